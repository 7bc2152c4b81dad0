/*
 * Looks up one policy or notice from the department, salesperson, document type and number in the
 * "params" extra and shows the returned fields. On Next it forwards a copy of the result, together
 * with the "arrayList" extra, to LiushuiDetailActivity. onCreate runs initView and getParameters
 * before loadData, because loading shows the progress bar and the query reads params.
 * doDataConnection calls queryPolicyNoDetail, and doProcessData fills the views and sets mPolicy,
 * which Next requires.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.domain.model.base.serv.Policy;
import com.pingan.paecss.domain.model.base.serv.PolicyParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.car.LiushuiDetailActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class PolicyDetailActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener {
	private Button btnLeft;
	private Button btnNext;
	private TextView tvTitle;

	private TextView tvPolicyNoLabel;
	private TextView tvPolicyNo;
	private TextView tvInsuredName;
	private TextView tvMoney;
	private TextView tvTermNo;
	private TextView tvSalesman;

	private Intent intent;
	private Context context;

	private ProgressBar loadingProgressBar;

	private static final int CONNECTION_TYPE_FILTER_DATA = 1;

	private BaseTask baseTask;

	private PolicyParams params;
	private Policy mPolicy;

	/**
	 * List taken from the "arrayList" extra and forwarded unchanged on Next; it stays null when
	 * that extra is absent.
	 */
	ArrayList<LiushuiListBean> mLiushuiList;
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.policy_result_layout);
		intent = getIntent();

		initView();
		// If params is missing, getParameters calls finish, but onCreate still goes on to
		// loadData. doDataConnection then returns null, and doProcessData shows its not-found
		// toast.
		getParameters();
		
		if (getIntent().getSerializableExtra("arrayList") != null) {
			mLiushuiList= (ArrayList<LiushuiListBean>) getIntent().getSerializableExtra("arrayList");
			
		}
		
		
		baseTask = new BaseTask();
		baseTask.setDataListener(this);

		loadData();
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);

		btnLeft.setOnClickListener(this);

		tvTitle.setText("开单查询");
		btnNext = (Button) findViewById(R.id.btn_policy_next);
		loadingProgressBar = (ProgressBar) findViewById(R.id.policy_detail_progressbar);

		tvPolicyNoLabel = (TextView) findViewById(R.id.policy_no_text_label);
		tvPolicyNo = (TextView) findViewById(R.id.policy_no_textview);
		tvInsuredName = (TextView) findViewById(R.id.policy_insurer_textview);
		tvMoney = (TextView) findViewById(R.id.policy_money_textview);
		tvTermNo = (TextView) findViewById(R.id.policy_term_no_textview);
		tvSalesman = (TextView) findViewById(R.id.policy_salesman_textview);

		btnNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.btn_policy_next:
			Intent intent = new Intent();
			intent.setClass(this, LiushuiDetailActivity.class);
			// Next does nothing but toast until a query result has set mPolicy. Only the listed fields
			// are copied into the forwarded Policy.
			if (mPolicy != null) {
				Policy policy = new Policy();
				policy.setAmount(mPolicy.getAmount());
				policy.setDocument_no(mPolicy.getDocument_no());
				policy.setDocument_type(mPolicy.getDocument_type());
				policy.setApplicant_name(mPolicy.getApplicant_name());
				policy.setCurrency_code(mPolicy.getCurrency_code());
				policy.setInsured_name(mPolicy.getInsured_name());
				policy.setSale_agent_code(mPolicy.getSale_agent_code());
				policy.setTerm_no(mPolicy.getTerm_no());
				
				intent.putExtra("policy", policy);
				// The list is passed as received, possibly null.
				intent.putExtra("arrayList", mLiushuiList);
			} else {
				AndroidUtils.Toast(this, "未获取到保单/投保单信息，无法继续!");
				return;
			}
			startActivity(intent);
			break;
		// 返回
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object object = null;
		switch (type) {
		// 查询保单详情数据
		case CONNECTION_TYPE_FILTER_DATA:
			// Without params no query is made and null is returned.
			if (params != null) {
				ServiceService service = new ServiceService();
				object = service.queryPolicyNoDetail(
								params.getDepartmentCode(), 
								params.getSalerCode(),
								params.getPolicyOrNoticType(),
								params.getPolicyOrNoticNo());
			}
			break;
		}
		return object;
	}

	@Override
	public void doProcessData(int type, Object value) {
		loadingProgressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_FILTER_DATA:
			if (value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<Policy> list = (ArrayList<Policy>) value;
				if (list != null && list.size() != 0) {
					// The loop overwrites this placeholder, so for a three-element list mPolicy
					// ends as the third element. A null last element leaves mPolicy null and the
					// views unchanged.
					mPolicy = new Policy();
					// the last entry of the result is shown
					for (Policy policy : list) {
						mPolicy = policy;
					}
					if (mPolicy != null) {
						// The label text comes from the reply's document type followed by a colon.
						tvPolicyNoLabel.setText(mPolicy.getDocument_type() + ":");
						tvPolicyNo.setText(mPolicy.getDocument_no().trim());
						// The amount is shown after whatever StringUtils.parseCurrencyCode returns
						// for the currency code.
						tvMoney.setText(StringUtils.parseCurrencyCode(mPolicy.getCurrency_code())+mPolicy.getAmount().trim());
						tvInsuredName.setText(mPolicy.getInsured_name().trim());
						tvTermNo.setText(mPolicy.getTerm_no().trim());
						tvSalesman.setText(mPolicy.getSale_agent_code().trim());
					}
				} else {
					// An empty list means the query ran but matched nothing; a null value,
					// including the no-params case, gets the toast further below.
					AndroidUtils.Toast(this, "未查询到数据，请确认输入信息是否正确!");
				}
			} else {
				AndroidUtils.Toast(this, "未查询到保单/投保单！");
			}
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Errors only hide the progress bar and toast. mPolicy keeps its earlier value, so Next
		// stays blocked if no result was ever shown.
		loadingProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "未查询到记录！");
	}

	/**
	 * A query starts only when baseTask.isConnection() is false; otherwise the call shows no
	 * progress bar and starts nothing.
	 */
	private void loadData() {
		if (!baseTask.isConnection()) {
			loadingProgressBar.setVisibility(View.VISIBLE);
			baseTask.connection(CONNECTION_TYPE_FILTER_DATA);
		}
	}

	private void getParameters() {
		if (intent.getSerializableExtra("params") != null) {
			params = (PolicyParams) intent.getSerializableExtra("params");
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
	}
}
