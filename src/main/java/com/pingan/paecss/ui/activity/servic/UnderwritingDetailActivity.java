/*
 * Fills a detail screen from the PacPolicy in the "pacPolicy" extra, then fetches notice text for
 * it in the background through BaseTask. initData writes into the views that initView looks up, so
 * onCreate must call them in that order. documentNo carries the apply policy number from initData
 * to doDataConnection. doProcessData then puts the returned notice_out text into tvNoticeOut,
 * which is the one field not filled from the extra.
 */
package com.pingan.paecss.ui.activity.servic;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.NoticeInfo;
import com.pingan.paecss.domain.model.base.serv.PacPolicy;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

public class UnderwritingDetailActivity extends GloabalActivity implements
		BaseTask.OnDataConnectionListener, View.OnClickListener {

	private static final int DATA_CONNECTION_SEARCH = 1;
	private ProgressBar mProgressBar;
	private BaseTask mBaseTask;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvApplyPolicyNo;//投保单号
	private TextView tvAppName;
	private TextView tvPolicyState;
	private TextView tvPlancode;//产品名称
	private TextView tvInsuranceDate;
	private TextView tvInsuranceName;
	private TextView tvPolicyNo;//保单号
	private TextView tvPremium;//表定保费
	private TextView tvComment;//意见
	private TextView tvNoticeOut;
	/**
	 * Apply policy number taken from the extra; it is the key for the notice query, and it is
	 * separate from the policy number shown in tvPolicyNo.
	 */
	private String documentNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pac_policy_detail);
		initView();
		initData();

	}

	private void initView() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText("核保详情");
		tvApplyPolicyNo=(TextView) findViewById(R.id.tv_apply_policy_no);
		tvAppName=(TextView) findViewById(R.id.tv_app_name);
		tvPolicyState=(TextView) findViewById(R.id.tv_policy_state);
		tvPlancode=(TextView) findViewById(R.id.tv_plan_code);
		tvInsuranceDate=(TextView) findViewById(R.id.tv_insurence_date);
		tvInsuranceName=(TextView) findViewById(R.id.tv_insurance_name);
		tvPolicyNo=(TextView) findViewById(R.id.tv_policy_no);
		tvPremium=(TextView) findViewById(R.id.tv_prmium);
		tvNoticeOut=(TextView) findViewById(R.id.tv_notice_out);
		tvComment=(TextView) findViewById(R.id.tv_comment);
	}
	
	private void initData(){
		// The extra is used with no null check, so the caller must always put a PacPolicy under
		// "pacPolicy".
		PacPolicy pacPolicy=(PacPolicy) getIntent().getSerializableExtra("pacPolicy");
		tvApplyPolicyNo.setText(pacPolicy.getApplyPolicyNo());
		tvAppName.setText(pacPolicy.getAppName());
		tvPolicyState.setText(pacPolicy.getPolicyState());
		tvPlancode.setText(pacPolicy.getPlanKind());
		tvInsuranceDate.setText(pacPolicy.getInsuranceBeginDate());
		tvInsuranceName.setText(pacPolicy.getInsuranceName());
		
		documentNo=pacPolicy.getApplyPolicyNo();
		Log.e("test", "保单号："+documentNo);
		tvPolicyNo.setText(pacPolicy.getPolicyNo());
		// A premium that StringUtils.isNull rejects shows as an empty string; otherwise
		// surrounding whitespace is trimmed.
		String premium=StringUtils.isNull(pacPolicy.getPremiun()) ? "" :
				pacPolicy.getPremiun().trim();
		tvPremium.setText(premium);
		tvComment.setText(pacPolicy.getInsuranceOpinion());
		
		
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Started last so that documentNo is already set when doDataConnection runs.
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {

		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			Log.e("test", "保单号："+documentNo);
			// Queries the notice for the apply policy number stored by initData.
			mObject = new ServiceService().queryNotice(documentNo);
			break;

		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// The progress bar is hidden on success here and on failure in doProcessError.
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			// value is cast and dereferenced unchecked, so the query must yield a NoticeInfo. Its
			// notice_out text fills tvNoticeOut.
			NoticeInfo mNoticeInfo=(NoticeInfo) value;
			tvNoticeOut.setText(mNoticeInfo.getNotice_out());
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Hides the progress bar; a toast appears only when the exception carries a message that
		// StringUtils.isNull accepts as present, and tvNoticeOut keeps its layout text.
		mProgressBar.setVisibility(View.GONE);

		if (exception != null
				&& !StringUtils.isNull(exception.getMessage()))
			AndroidUtils.Toast(UnderwritingDetailActivity.this,
					exception.getMessage());
	}

	@Override
	public void onClick(View v) {
		// Only the back button acts; the right button is wired to this listener but falls to the
		// default branch.
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		default:
			break;
		}

	}
}
