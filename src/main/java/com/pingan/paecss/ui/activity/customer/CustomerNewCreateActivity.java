/*
 * Collects a new customer's name, organization code, broker industry and application note, checks
 * them, and submits them through AccountService.AddAccount on a BaseTask. The name and code fields
 * can be prefilled from the "accountName" and "orgNumber" extras that CustomerNewCreatePreActivity
 * sends. The industry is picked from a list dialog built from PaecssValueDAO rows; the pick fills
 * tvIndustryName and the two selectedIndustry fields. On success it raises
 * CustomerNewCreatePreActivity.Param.isFinish so that screen closes itself when it resumes, then
 * finishes this one. The request constant passed to mBaseTask.connection is the one each listener
 * callback switches on.
 */
package com.pingan.paecss.ui.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/** 新建客户Activity **/
public class CustomerNewCreateActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener {

	private static final String TAG = CustomerNewCreateActivity.class.getSimpleName();

	private Context mContext;
	private BaseTask mBaseTask;
	private Dialog dialog;

	/****************** view start ******************/
	private TextView tvTitle;
	private Button btnLeft;
	private Button btnRight;

	private EditText customerEdit;
	private EditText orgNumberEdit;// 组织机构代码

	private TextView tvIndustryName;// 经纪行业名称
	private TableRow trIndustry;// 经纪行业
	private EditText applyDeclareEdit;// 申请说明

	/****************** view end *******************/

	/******************** data start ********************/
	private static final int CONNECTION_TYPE_CREATE_CUSTOMER = 1;// 提交创建的新客户
	/**
	 * Id for showDialog; Android calls onCreateDialog once per id and reuses that dialog, so the
	 * industry list is read from the database only on the first tap.
	 */
	private static final int DIALOG_INDUSTRY = 3;// 选择经纪行业

	private String accountName;// 输入的客户名称
	private String orgNumber;// 输入组织机构代码
	private ArrayList<PaecssValue> industryLov;// 经纪行业lov
	/**
	 * Taken from the picked row's getName, the value from its getVal; only the value is sent to
	 * the server.
	 */
	private String selectedIndustryCode;
	private String selectedIndustryValue;
	private String applyDeclare;

	/******************** data end **********************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customer_new_create);
		initViewContent();
		mBaseTask = new BaseTask();
		// The listener is this activity, so results come back to doProcessData or doProcessError.
		mBaseTask.setDataListener(this);
	}

	private void initViewContent() {
		mContext = this;

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("新增客户");
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);

		customerEdit = (EditText) findViewById(R.id.ed_add_customer_name);
		orgNumberEdit = (EditText) findViewById(R.id.ed_add_customer_orgnumber);
		applyDeclareEdit = (EditText) findViewById(R.id.ed_add_customer_declare);

		// 页面获取参数 并赋值显示
		Bundle bundle = this.getIntent().getExtras();
		// Extras exist when this screen is opened from the pre screen; with no bundle both fields
		// stay empty.
		if(bundle != null){
			String cusomer_search_name = bundle.getString("accountName");
			customerEdit.setText(cusomer_search_name);
			String orgNumber = bundle.getString("orgNumber");
			orgNumberEdit.setText(orgNumber);
		}

		tvIndustryName = (TextView) findViewById(R.id.tv_industry_name);
		trIndustry = (TableRow) findViewById(R.id.industry_name_row);

		trIndustry.setOnClickListener(this);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {

		case CONNECTION_TYPE_CREATE_CUSTOMER:
			// Reads the fields that validateInput filled just before connection was called.
			Logs.e(TAG, "customerName: " + accountName + " orgNumber: " + orgNumber + " applyDeclare: " + applyDeclare + " industry: " + selectedIndustryValue);
			// Sends the industry display value, not its code; the returned object is not read in
			// doProcessData.
			mObject = new AccountService().AddAccount(accountName, orgNumber,
					selectedIndustryValue, applyDeclare);
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// The progress dialog from onClick is closed before either outcome is handled.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		switch (type) {
		// 提交新客户成功
		case CONNECTION_TYPE_CREATE_CUSTOMER:
			AndroidUtils.ToastMsg(mContext,getString(R.string.customer_new_success_msg), Gravity.CENTER);
			// Static flag read in the pre screen's onResume, so returning there after this finish
			// closes that screen too.
			CustomerNewCreatePreActivity.Param.isFinish = true;
			finish();
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		switch (type) {
		case CONNECTION_TYPE_CREATE_CUSTOMER:
			// Falls back to the generic busy message when StringUtils.isNull reports the exception
			// message empty.
			if (!StringUtils.isNull(exception.getMessage()))
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			else
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.right_btn:
			if (validateInput()) {
				// A new progress dialog is made per submit and kept in the field so the callbacks
				// can dismiss it; cancelling only hides it and the request still runs.
				dialog = new Dialog(mContext, R.style.theme_dialog_alert);
				dialog.setContentView(R.layout.progress_dialog_layout);
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
				dialog.show();

				// The validated values live in fields that doDataConnection reads.
				mBaseTask.connection(CONNECTION_TYPE_CREATE_CUSTOMER);
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		// 经纪行业
		case R.id.industry_name_row:
			showDialog(DIALOG_INDUSTRY);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 输入验证
	 * @return 输入是否有效
	 */
	private boolean validateInput(){
		// 读取输入内容并逐项校验
		boolean flag = false;
		// Fields set here are the ones submitted; checks stop at the first failure, show a toast
		// and move focus.
		accountName = customerEdit.getText().toString().trim();
		orgNumber = orgNumberEdit.getText().toString().trim();
		applyDeclare = applyDeclareEdit.getText().toString().trim();
		if(StringUtils.isNull(accountName)){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.customername_null_msg), Gravity.CENTER);
			customerEdit.requestFocus();
		}else if(StringUtils.isNull(orgNumber)){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.orgnumber_null_msg), Gravity.CENTER);
			orgNumberEdit.requestFocus();
		}else if(!StringUtils.isNumOrLetter(orgNumber)){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.orgnumber_numorletter_msg));
			orgNumberEdit.requestFocus();
		}else if(StringUtils.strLength(orgNumber)[0] != 9){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.orgnumber_length_msg));
			orgNumberEdit.requestFocus();
		}else if(StringUtils.isNull(tvIndustryName.getText().toString())){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.industry_null_msg), Gravity.CENTER);
			customerEdit.requestFocus();
		}else if(StringUtils.isNull(applyDeclare)){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.applyDeclare_null_msg), Gravity.CENTER);
			applyDeclareEdit.requestFocus();
		}else{
			flag = true;
		}
		return flag;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		/* 经纪行业 */
		case DIALOG_INDUSTRY:
			// Loads the rows whose type matches the industry type string resource.
			PaecssValueDAO pvDao = new PaecssValueDAO(this);
			industryLov = pvDao
					.getPaecssValuesByType(getString(R.string.paecss_v_pa_industry_code));


			// Item positions match industryLov positions, so the clicked index arg1 picks both the
			// label and the row.
			final String[] industryItems = new String[industryLov.size()];
			for (int i = 0; i < industryLov.size(); i++) {
				industryItems[i] = industryLov.get(i).getVal();
			}
			/* 生成dialog */
			dialog = new AlertDialog.Builder(mContext)
					.setTitle("经纪行业")
					.setItems(industryItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							tvIndustryName.setText(industryItems[arg1]);
							selectedIndustryCode = industryLov.get(arg1)
									.getName();
							selectedIndustryValue = industryLov.get(arg1)
									.getVal();
							Logs.v("选择经纪行业code:" + selectedIndustryCode);
							Logs.v("选择经纪行业value:" + selectedIndustryValue);
						}
					}).create();

			break;

		default:
			break;
		}
		return dialog;
	}
}
