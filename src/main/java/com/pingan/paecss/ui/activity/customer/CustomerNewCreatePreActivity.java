/*
 * First step of adding a customer: the name and/or organization code entered are checked, then
 * used to query AccountService.queryAccountList for the first page of ten accounts of a fixed
 * customer type. A non-null result opens CustomerCheckListActivity with the list; a null result
 * opens CustomerNewCreateActivity; both receive the entered name and code. The static
 * Param.isFinish lets the create screen ask this one to close on resume, and mQueryCancelled lets
 * cancelling the progress dialog suppress that navigation.
 */
package com.pingan.paecss.ui.activity.customer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/** 新建客户跳转前页面 **/
public class CustomerNewCreatePreActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener {

	private Context mContext;
	private BaseTask mBaseTask;
	private Dialog mProgressDialog;// 加载进度
	/**
	 * Set by the progress dialog's cancel listener, reset before each query, read in
	 * doProcessData.
	 */
	private boolean mQueryCancelled;// 用户已取消查询

	private static final int CONNECTION_TYPE_GET_CUSTOMER = 1;// 客户列表数据请求
	public static final int PAGE_SIZE = 10; // 账户列表中一页的数量

	private TextView tvTitle;
	private Button btnLeft;
	private Button btnRight;
	
	private EditText customerEdit;
	private EditText orgNumberEdit;

	private String accountName;// 输入的客户名称
	private String orgNumber;// 输入组织机构代码
	
	/**
	 * Fixed, so the query always asks for page 1.
	 */
	private final int currentPage = 1;// 当前页码
	/**
	 * Fixed customer-type code passed unchanged to queryAccountList.
	 */
	private final String selectedCustomerType = "03";// 客户类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.customer_new_create_pre);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
	}

	private void initViewContent() {
		mContext = this;

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("新增客户");
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.nextstep_btn));
		btnRight.setVisibility(View.VISIBLE);
		
		customerEdit = (EditText) findViewById(R.id.ed_add_customer_name);
		orgNumberEdit = (EditText) findViewById(R.id.ed_add_customer_orgnumber);

		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			// The incoming key is "cusomer_search_name", while this screen passes the name on as
			// "accountName".
			String cusomer_search_name = bundle.getString("cusomer_search_name");
			customerEdit.setText(cusomer_search_name);
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The flag is static and outlives this instance, so it is cleared after finishing;
		// otherwise the next instance of this screen would close on its first resume.
		if (Param.isFinish) {
			finish();
			Param.isFinish = false;
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			if (validateInput()) {
				mProgressDialog = new Dialog(mContext, R.style.theme_dialog_alert);
				mProgressDialog.setContentView(R.layout.progress_dialog_layout);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mQueryCancelled = true;
					}
				});
				// Cleared before showing so an earlier cancel does not block this query's result.
				mQueryCancelled = false;
				mProgressDialog.show();
				mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER);
			}
			break;
		default:
			break;
		}

	}
	
	private boolean validateInput(){
		// 读取输入的客户名称和组织机构代码并校验
		boolean flag = false;
		accountName = customerEdit.getText().toString().trim();
		orgNumber = orgNumberEdit.getText().toString().trim();
		// At least one field is needed; a name alone passes, while a code, when given, must be
		// letters or digits and have a first strLength element of 9.
		if(StringUtils.isNull(accountName) && StringUtils.isNull(orgNumber)){
			AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.customername_org_null_msg), Gravity.CENTER);
			customerEdit.requestFocus();
		}else{
			if(!StringUtils.isNull(orgNumber)){
				if(!StringUtils.isNumOrLetter(orgNumber)){
					AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.orgnumber_numorletter_msg));
					orgNumberEdit.requestFocus();
					return flag;
				}
				if(StringUtils.strLength(orgNumber)[0] != 9){
					AndroidUtils.ToastMsg(mContext,mContext.getString(R.string.orgnumber_length_msg));
					orgNumberEdit.requestFocus();
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {

			case CONNECTION_TYPE_GET_CUSTOMER:
				AccountService service = new AccountService();
				// The result is cast to ArrayList<AccountListCell> in doProcessData.
				mObject = service.queryAccountList(accountName, selectedCustomerType, orgNumber,PAGE_SIZE, currentPage);
			break;
		}

		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		if (mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		// After a cancel the result is dropped and no screen opens; doProcessError has no such
		// check.
		if (mQueryCancelled) {
			return;
		}
		Intent i = new Intent();
		i.putExtra("accountName", accountName);
		i.putExtra("orgNumber", orgNumber);
		switch (type) {
			case CONNECTION_TYPE_GET_CUSTOMER:
				// Only null leads to the create screen; any non-null list, even an empty one, goes
				// to the check list.
				if (value != null) {
					@SuppressWarnings("unchecked")
					ArrayList<AccountListCell> tempAccount = (ArrayList<AccountListCell>) value;
					i.putExtra("account", tempAccount);
					i.setClass(mContext, CustomerCheckListActivity.class);
				}
				else {
					i.setClass(mContext, CustomerNewCreateActivity.class);
				}
				// This activity stays open behind the next screen and closes through
				// Param.isFinish when creation succeeds.
				startActivity(i);
				
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
		switch (type) {

			case CONNECTION_TYPE_GET_CUSTOMER:
				if (!StringUtils.isNull(exception.getMessage())) {
					AndroidUtils.Toast(this, exception.getMessage());
				}
				else {
					// Shown when the exception has no message.
					AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
				}
			break;
		}
	}
	
	/**
	 * Holds the cross-screen close flag that CustomerNewCreateActivity sets and onResume clears.
	 */
	public static class Param {
		public static boolean isFinish = false;
	}

}
