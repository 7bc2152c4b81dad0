/*
 * Shows one customer account's details, lets the user edit its address, zip code, registered
 * capital and industry, and links to its contacts, activities and opportunities. onCreate wires
 * the views and sends a GET_CUSTOMER_DETAIL request through a BaseTask that has this activity as
 * its listener. doDataConnection performs each request type against AccountService, and the result
 * or exception comes back to doProcessData or doProcessError under the same type constant. Until
 * the loaded account is set, onClick ignores the buttons that act on it. Editing is a mode kept in
 * isEditing and drawn by setEdit; saving runs validInput first, because the update request reads
 * the capitalString it leaves behind.
 */
package com.pingan.paecss.ui.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.model.base.Account;
import com.pingan.paecss.domain.model.base.Address;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.domain.model.list.ActivityListCell;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeActivityActivity;
import com.pingan.paecss.ui.activity.HomeOpptyActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManListActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyNewActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 客户详细界面
 * 
 */
public class CustomerDetailActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener, View.OnClickListener {

	/**
	 * Id passed to showDialog for the industry picker; onCreateDialog switches on it.
	 */
	private static final int DIALOG_INDUSTRY = 3;

	/**
	 * Request types given to mBaseTask.connection; doDataConnection, doProcessData and
	 * doProcessError each switch on them, so every value here needs a case in all three.
	 */
	private static final int CONNECTION_TYPE_GET_CUSTOMER_DETAIL = 1;
	private static final int CONNECTION_TYPE_UPDATE_CUSTOMER_DETAIL = 2;
	private static final int CONNECTION_TYPE_ADD_MY_CUSTOMER = 3;

	private TextView mOpptyNumView;

	private Dialog mProgressDialog;

	private TextView customerNameText;

	private TextView orgText;

	private LinearLayout addressLayout;

	private TextView addressText;
	private EditText addressEdit;

	private LinearLayout orgLayout;

	private LinearLayout zipcodeLayout;

	private TextView zipText;
	private EditText zipEdit;

	private LinearLayout capitalLayout;

	private TextView capitalText;

	private EditText capitalEdit;

	private LinearLayout industryLayout;

	private TextView industryText;

	private Button addToMyCustomerButton;

	private Button contactButton, activityButton, opptyButton;

	/**
	 * Id read from the launching intent; the detail, update and add requests are all sent for it.
	 */
	private String accountID;
	/**
	 * Null until a detail request returns a value; onResume retries while it is null, and most
	 * buttons in onClick do nothing until it is set.
	 */
	private Account account;

	private Button btnLeft;
	private Button btnEdit;

	/**
	 * True while the edit rows are shown; cleared before the save request is sent and set back in
	 * doProcessError if the save fails.
	 */
	private Boolean isEditing = false;

	private ProgressBar progressBar;
	private BaseTask mBaseTask;

	/**
	 * Capital in yuan, written by validInput and read by the update request, so validInput must
	 * run before that request.
	 */
	private String capitalString;

	public ArrayList<Contact> contactList;
	public ArrayList<ActivityListCell> activityList;
	/**
	 * Created up front so the size check on the opportunity button works before the detail loads.
	 */
	public ArrayList<OpportunityListCell> opptyList = new ArrayList<OpportunityListCell>();

	private Account mTestCustomerData;

	/**
	 * Industry text shown in read mode; setEdit restores it when an edit is cancelled and keeps it
	 * when no new industry was picked.
	 */
	private String lastIndustry;
	/**
	 * Last row picked in the industry dialog; the value is shown after saving, while the code is
	 * only logged here.
	 */
	private String selectedIndustryCode, selectedIndustryValue;
	/**
	 * Registered capital in ten-thousand-yuan units, prefilled into capitalEdit when editing
	 * starts.
	 */
	private String defaultNum;

	/**
	 * Lookup rows behind the industry dialog; the clicked index maps to both the shown text and
	 * the code.
	 */
	private ArrayList<PaecssValue> industryLov;

	private Context mContext;

	Intent intent;
	/**
	 * Set true once the first detail request ends, with or without data; here it is only read in a
	 * log line.
	 */
	public boolean isLoadFromCustomer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_detail);
		mContext = this;
		accountID = getIntent().getStringExtra("accountId");
		Logs.v("debugaccountID: " + accountID);

		((TextView) findViewById(R.id.title_bar_text)).setText("客户详情");
		progressBar = (ProgressBar) findViewById(R.id.progress);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnEdit = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
		btnEdit.setVisibility(View.VISIBLE);

		customerNameText = (TextView) findViewById(R.id.tv_customer_name);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		addressText = (TextView) findViewById(R.id.tv_address);
		addressEdit = (EditText) findViewById(R.id.ed_address);

		orgLayout = (LinearLayout) findViewById(R.id.org_layout);
		orgText = (TextView) findViewById(R.id.tv_orgName);

		zipcodeLayout = (LinearLayout) findViewById(R.id.zipcode_layout);
		zipText = (TextView) findViewById(R.id.tv_zipcode);
		zipEdit = (EditText) findViewById(R.id.ed_zipcode);

		capitalLayout = (LinearLayout) findViewById(R.id.capital_layout);
		capitalText = (TextView) findViewById(R.id.tv_capital);
		capitalEdit = (EditText) findViewById(R.id.ed_capital);

		industryLayout = (LinearLayout) findViewById(R.id.industry_layout);
		industryText = (TextView) findViewById(R.id.tv_industry);
		industryLayout.setOnClickListener(this);

		contactButton = (Button) findViewById(R.id.contact_btn);
		activityButton = (Button) findViewById(R.id.activity_btn);
		opptyButton = (Button) findViewById(R.id.oppty_btn);
		contactButton.setOnClickListener(this);
		activityButton.setOnClickListener(this);
		opptyButton.setOnClickListener(this);
		findViewById(R.id.customer_oppty_new).setOnClickListener(this);
		addToMyCustomerButton = (Button) findViewById(R.id.add_my_target_btn);
		addToMyCustomerButton.setOnClickListener(this);

		// The add button only shows for accountType "03"; the extra is compared directly, so the
		// launching intent must carry it.
		if (!getIntent().getStringExtra("accountType").equals("03")) {
			addToMyCustomerButton.setVisibility(View.GONE);
		} else {
			addToMyCustomerButton.setVisibility(View.VISIBLE);
		}

		mOpptyNumView = (TextView) findViewById(R.id.customer_oppty_num);
		mOpptyNumView.setText("0");

		// The activity is its own listener, so the request below comes back through doProcessData
		// or doProcessError.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER_DETAIL);
	}

	@Override
	protected void onResume() {
		// Retries the detail load when no account has been produced yet, e.g. after an earlier
		// failure; the isConnection check keeps this from sending a second request while the one
		// started in onCreate is still running.
		if (account == null) {
			if (!mBaseTask.isConnection()) {
				mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER_DETAIL);
			}
		}
		super.onResume();
	}

	/**
	 * Builds an Account with fixed sample values and keeps it in mTestCustomerData.
	 */
	private Account getDataTest() {
		mTestCustomerData = new Account();
		Address address = new Address();
		address.setAddress("环中线,龙华线，环中线,龙华线，环中线,龙华线，环中线,龙华线，环中线,龙华线");
		address.setZipcode("330022");

		for (int i = 0; i < 50; i++) {
			mTestCustomerData.setIndustry("[金融]");
			mTestCustomerData.setAccountName("测试客户甲");
			mTestCustomerData.setOrgNumber("5W2963");
			mTestCustomerData.setRegCapital("100000000");
			mTestCustomerData.setOrgNumber("5W2963");
			mTestCustomerData.setAddress(address);
		}

		return mTestCustomerData;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object result = null;
		AccountService service = new AccountService();
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER_DETAIL:
			result = service.queryAccountDetail(accountID);
			break;
		// Only reached from the save button, which needs a loaded account (for its address id) and
		// a passed validInput (for capitalString).
		case CONNECTION_TYPE_UPDATE_CUSTOMER_DETAIL:
			Address address = new Address();
			address.setAddress(addressEdit.getText().toString().trim());
			address.setZipcode(zipEdit.getText().toString().trim());
			address.setAddressId(account.getAddressId());

			// The industry sent is whatever industryText shows, which is the value picked in the
			// dialog or the loaded one, not selectedIndustryCode.
			result = service.updateAccount(accountID, industryText.getText().toString().trim(), capitalString, address);
			break;
		case CONNECTION_TYPE_ADD_MY_CUSTOMER:
			result = service.addToMyAccount(accountID);
			break;

		default:
			break;
		}

		return result;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// Progress indicators are cleared for every response type before it is handled.
		progressBar.setVisibility(View.GONE);
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER_DETAIL:
			if (value != null) {
				account = (Account) value;
				customerNameText.setText(account.getAccountName());
				orgText.setText(account.getOrgNumber());

				account.getContacts();

				// Rows whose value StringUtils.isNull rejects are hidden instead of shown blank;
				// setEdit makes them visible again when editing starts.
				if (!StringUtils.isNull(account.getAddress().getAddress())) {
					addressText.setText(account.getAddress().getAddress());
				} else {
					addressLayout.setVisibility(View.GONE);
				}

				if (!StringUtils.isNull(account.getAddress().getZipcode())) {
					zipText.setText(account.getAddress().getZipcode());
				} else {
					zipcodeLayout.setVisibility(View.GONE);
				}

				// Capital arrives in yuan and is shown in ten-thousand-yuan units, e.g.
				// "123456789" shows as "12345.68(万元)"; the same number is kept in defaultNum for
				// the edit field.
				if (!StringUtils.isNull(account.getRegCapital() + "")) {
					// 注册资本以万元显示
					capitalText.setText(tenThousand(account.getRegCapital())+"(万元)");
					defaultNum = tenThousand(account.getRegCapital())+"";
				} else {
					capitalLayout.setVisibility(View.GONE);
				}

				if (!StringUtils.isNull(account.getIndustry())) {
					industryText.setText(account.getIndustry());
					lastIndustry = account.getIndustry();
				} else {
					industryLayout.setVisibility(View.GONE);
				}

				// The activity and opportunity cell lists are only built inside this check, so
				// when the account has no opportunity list, activityList keeps its earlier value.
				if (account.getOpportunities() != null) {
					opptyButton.setText("商机");
					mOpptyNumView.setText("" + account.getOpportunities().size());
					ArrayList<Opportunity> oportunity = account.getOpportunities();

					ArrayList<Activity> as = account.getActivities();
					activityList = new ArrayList<ActivityListCell>();
					// A null activity list is treated as empty, giving an empty activityList.
					for(Activity a : as != null ? as : new ArrayList<Activity>()){
						ActivityListCell allc = new ActivityListCell();
						allc.setActivityId(a.getActivityId());
						allc.setName(a.getName());
						allc.setOwnerPerson(a.getOwnerPerson());
						allc.setOwnerPersonId(a.getOwnerPersonId());
						allc.setPlanStartDate(a.getPlanStartDate());
						allc.setStatus(a.getStatus());
						allc.setTotalRecordNum(a.getTotalRecordNum());
						allc.setType(a.getType());
						activityList.add(allc);
					}

	               contactList= account.getContacts();
					
					// Each Opportunity is copied into a list cell at the same index; opptyList is
					// what the opportunity button passes on.
					for (int i = 0; i < oportunity.size(); i++) {
						OpportunityListCell opptyListCell = new OpportunityListCell();
						opptyListCell.setAccountId(oportunity.get(i).getAccountId());
						opptyListCell.setAccountName(oportunity.get(i).getAccountName());
						opptyListCell.setIsClosed(oportunity.get(i).getIsClosed());
						opptyListCell.setOpptyId(oportunity.get(i).getOpptyId());
						opptyListCell.setOpptyName(oportunity.get(i).getOpptyName());
						opptyListCell.setSummaryRevnAmt(oportunity.get(i).getSummaryRevnAmt());
						opptyListCell.setTotalRecordNum(oportunity.get(i).getTotalRecordNum());
						opptyList.add(i, opptyListCell);
					}
				}
				// Button counts come from the raw account lists, not from the cell lists built
				// above.
				if (account.getActivities() != null) {
					activityButton.setText("活动:" + account.getActivities().size());
				}
				if (account.getContacts() != null) {
					contactList = account.getContacts();
					contactButton.setText("联系人:" + account.getContacts().size());
				}
			} else {
				Logs.e("debug", "(CustomerDetailActivity)doProcessData - 无数据");
			}
			isLoadFromCustomer = true;
			break;
		case CONNECTION_TYPE_UPDATE_CUSTOMER_DETAIL:
			Logs.e("debug", "(CustomerDetailActivity)doProcessData - 数据");
			// The returned value is not inspected; the handler leaves edit mode and setEdit(false,
			// true) copies the edited fields into the read-only views.
			AndroidUtils.ToastMsg(mContext, "更新成功!", Gravity.CENTER);
			isEditing = false;
			setEdit(false, true);
			break;
		case CONNECTION_TYPE_ADD_MY_CUSTOMER:
			if (value != null) {
				// The add response is a Boolean that picks the failure or success toast; a null
				// response is only logged.
				Boolean result = (Boolean) value;
				if (!result) {
					AndroidUtils.ToastMsg(mContext, "添加失败!", Gravity.CENTER);
				} else {
					Logs.e("debug", "(CustomerDetailActivity)doProcessData - 数据");
					AndroidUtils.ToastMsg(mContext, "添加成功!", Gravity.CENTER);
				}
			} else {
				Logs.e("debug", "(CustomerDetailActivity)doProcessData - 无数据");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (Logs.IS_DEBUG)
			Log.e("debug", "doProcessError");
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		progressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER_DETAIL:
			// Shows the exception message when there is one, otherwise a generic network-busy
			// string; the other two cases repeat this.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			isLoadFromCustomer = true;
			break;
		case CONNECTION_TYPE_UPDATE_CUSTOMER_DETAIL:
			// Restores the edit mode that the save button cleared before sending, so the edits
			// stay open for another try; the views were never switched back.
			isEditing = true;
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		case CONNECTION_TYPE_ADD_MY_CUSTOMER:
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		default:
			break;
		}
	}

	/** 元转换为万元 */
	public String tenThousand(String capital){
		// Empty or null input counts as "0", giving "0.00"; a non-numeric string makes
		// Double.parseDouble throw NumberFormatException. The result has two decimals and no
		// grouping, e.g. "123456789" → 12345.6789 → "12345.68".
		BigDecimal bg=new BigDecimal(Double.parseDouble(StringUtils.isNull(capital)?"0":capital));
		DecimalFormat df=new DecimalFormat("###0.00");
		return df.format(bg.divide(new BigDecimal(10000)));
	}
	
	
	/** 万元转换为元 */
	public String yuan(String capital){
		// Inverse of tenThousand with the same parsing and format, e.g. "12.5" → 125000 →
		// "125000.00".
		BigDecimal bg=new BigDecimal(Double.parseDouble(StringUtils.isNull(capital)?"0":capital));
		DecimalFormat df=new DecimalFormat("###0.00");
		return df.format(bg.multiply(new BigDecimal(10000)));
	}
		
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.industry_layout:
			// The industry row only opens the picker in edit mode.
			if (isEditing) {
				showDialog(DIALOG_INDUSTRY);
			}
			break;

		case R.id.add_my_target_btn:
			if (account != null) {

				// A cancellable spinner dialog; the cancel handler is empty, so cancelling just
				// closes it, and the response handlers dismiss it if it is still showing.
				mProgressDialog = new Dialog(mContext, R.style.theme_dialog_alert);
				mProgressDialog.setContentView(R.layout.progress_dialog_layout);
				mProgressDialog.setCancelable(true);
				mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
				mProgressDialog.show();
				mBaseTask.connection(CONNECTION_TYPE_ADD_MY_CUSTOMER);

			}
			break;
		case R.id.customer_oppty_new:
			if (account != null) {
				intent = new Intent();
				intent.setClass(mContext, OpptyNewActivity.class);
				intent.putExtra("accountId", account.getAccountId());
				intent.putExtra("accountName", account.getAccountName());
				Logs.v("CustomerDetail--->OpptyNew  accountId:"+account.getAccountId()+"  accountName:"+account.getAccountName());
				mContext.startActivity(intent);
			}
			break;
		case R.id.contact_btn:
			if (account != null) {
				// The contact list built from the detail response goes into the intent, so the
				// next screen gets it without a new query.
				intent = new Intent(this, LinkManListActivity.class);
				intent.putExtra("from", CustomerDetailActivity.class.getName());
				intent.putExtra("accountId", accountID);
				intent.putExtra("hasPrivit", false);
				intent.putExtra("contactList", contactList);
				startActivity(intent);
			}
			break;
		case R.id.activity_btn:
			if (account != null) {
				intent = new Intent(this, HomeActivityActivity.class);
				intent.putExtra("from", CustomerDetailActivity.class.getName());
				intent.putExtra("accountId", accountID);
				intent.putExtra("accountName", account.getAccountName());
				intent.putExtra("activityList", activityList);
				startActivity(intent);
			}
			break;
		case R.id.oppty_btn:
			if (account != null) {
				// Opens the opportunity list only when the loaded account produced cells,
				// otherwise shows a no-opportunity toast.
				if (opptyList != null && opptyList.size() > 0) {
					intent = new Intent();
					intent.setClass(mContext, HomeOpptyActivity.class);
					intent.putExtra("from", CustomerDetailActivity.class.getName());
					Logs.v("debugisLoadFromCustomer put detail  " + isLoadFromCustomer);
					intent.putExtra("opptyList", opptyList);
					mContext.startActivity(intent);
				} else {
					AndroidUtils.Toast(this, "暂无对应商机");
				}
			}
			break;
		case R.id.left_btn:
			// In edit mode the back button discards the edits through setEdit(false, false)
			// instead of leaving the screen.
			if (isEditing) {
				isEditing = false;
				setEdit(isEditing, false);
			} else {
				this.finish();
			}
			break;
		case R.id.right_btn:
			// The first press enters edit mode, once the account is loaded; the second press
			// validates and saves.
			if (!isEditing) {
				if (account != null) {
					isEditing = true;
					setEdit(isEditing, false);
				}
			} else {
				if (validInput()) {
					// Cleared before sending, so the next press of this button starts a new edit
					// instead of saving again; doProcessError sets it back on failure.
					isEditing = false;
					mProgressDialog = new Dialog(mContext, R.style.theme_dialog_alert);
					mProgressDialog.setContentView(R.layout.progress_dialog_layout);
					mProgressDialog.setCancelable(true);
					mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

						}
					});
					mProgressDialog.show();
					mBaseTask.connection(CONNECTION_TYPE_UPDATE_CUSTOMER_DETAIL);
				}
			}
			break;

		default:
			break;
		}
	}

	public boolean validInput() {
		// Accepts only input that StringUtils.isNumber passes, then stores it converted from
		// ten-thousand yuan to yuan, e.g. "50" becomes "500000.00" in capitalString.
		capitalString = capitalEdit.getText().toString().trim();
		if (!StringUtils.isNumber(capitalString)) {
			AndroidUtils.Toast(mContext, "请输入数字");
			return false;
		} else {
			capitalString = yuan(capitalString);
			return true;
		}
	}

	/**
	 * With showDialog, Android calls this once per id and reuses the returned dialog, so the
	 * industry list is read from the database only on the first open.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog;
		switch (id) {
		case DIALOG_INDUSTRY:
			PaecssValueDAO pvDao = new PaecssValueDAO(this);
			industryLov = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_industry_code));
			// Dialog items are the value fields; the clicked index maps back to the same row for
			// its name, used as the code.
			final String industryItems[] = new String[industryLov.size()];
			for (int i = 0; i < industryLov.size(); i++) {
				industryItems[i] = industryLov.get(i).getVal();
			}
			dialog = new AlertDialog.Builder(mContext).setTitle("经纪行业").setItems(industryItems, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only changes what is shown; setEdit(false, true) keeps the change and
					// setEdit(false, false) undoes it.
					industryText.setText(industryItems[which]);
					selectedIndustryCode = industryLov.get(which).getName();
					selectedIndustryValue = industryLov.get(which).getVal();
					Logs.v("选择经纪行业code:" + selectedIndustryCode);
					Logs.v("选择经纪行业value:" + selectedIndustryValue);
				}
			}).create();
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	/**
	 * Draws one of three states: editing shows every editable row with its current text copied
	 * into the edit field; update copies the edited fields back into the text views; plain cancel
	 * returns to read mode and resets the industry from lastIndustry without copying anything.
	 */
	public void setEdit(boolean isEditing, boolean update) {
		if (isEditing) {
			btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
			orgLayout.setBackgroundResource(R.drawable.list_item_faddow);

			addressLayout.setBackgroundResource(R.drawable.list_item_faddow);
			// Rows hidden for empty data are shown again so they can be filled in.
			addressLayout.setVisibility(View.VISIBLE);
			addressText.setVisibility(View.GONE);
			addressEdit.setVisibility(View.VISIBLE);
			addressEdit.setText(addressText.getText());

			zipcodeLayout.setBackgroundResource(R.drawable.list_item_faddow);
			zipcodeLayout.setVisibility(View.VISIBLE);
			zipText.setVisibility(View.GONE);
			zipEdit.setVisibility(View.VISIBLE);
			zipEdit.setText(zipText.getText());

			capitalLayout.setBackgroundResource(R.drawable.list_item_faddow);
			capitalLayout.setVisibility(View.VISIBLE);
			capitalText.setVisibility(View.GONE);
			capitalEdit.setVisibility(View.VISIBLE);
			// Capital is prefilled from defaultNum, in ten-thousand-yuan units, not from the label
			// with its suffix.
			capitalEdit.setText(defaultNum);

			industryLayout.setBackgroundResource(R.drawable.list_item_faddow);
			industryLayout.setVisibility(View.VISIBLE);
			Drawable drw = getResources().getDrawable(R.drawable.next_icon);
			industryText.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);

			// Navigation buttons are hidden while editing; both exit branches show them again.
			contactButton.setVisibility(View.GONE);
			activityButton.setVisibility(View.GONE);
			opptyButton.setVisibility(View.GONE);

			mOpptyNumView.setVisibility(View.GONE);
		} else {
			if (update) {
				btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
				orgLayout.setBackgroundResource(0);

				addressLayout.setBackgroundResource(0);
				addressText.setVisibility(View.VISIBLE);
				addressEdit.setVisibility(View.GONE);
				addressText.setText(addressEdit.getText());

				zipcodeLayout.setBackgroundResource(0);
				zipText.setVisibility(View.VISIBLE);
				zipEdit.setVisibility(View.GONE);
				zipText.setText(zipEdit.getText());

				capitalLayout.setBackgroundResource(0);
				capitalText.setVisibility(View.VISIBLE);
				capitalEdit.setVisibility(View.GONE);
				// The label keeps the ten-thousand-yuan value the user typed, while the server
				// received it in yuan through capitalString.
				capitalText.setText(capitalEdit.getText().toString().trim() + "(万元)");
				defaultNum = capitalEdit.getText().toString().trim();
				

				industryLayout.setBackgroundResource(0);
				industryText.setVisibility(View.VISIBLE);
				industryText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

				// The dialog choice wins; without one the previous industry stays, and the result
				// becomes the new lastIndustry.
				if (StringUtils.isNull(selectedIndustryValue)) {
					industryText.setText(lastIndustry);
				} else {
					industryText.setText(selectedIndustryValue);
				}
				lastIndustry = industryText.getText().toString();

				contactButton.setVisibility(View.VISIBLE);
				activityButton.setVisibility(View.VISIBLE);
				opptyButton.setVisibility(View.VISIBLE);

				mOpptyNumView.setVisibility(View.VISIBLE);
			} else {
				// Cancel only toggles visibility; the edit fields keep their text, which the next
				// entry into edit mode overwrites.
				btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
				orgLayout.setBackgroundResource(0);

				addressLayout.setBackgroundResource(0);
				addressText.setVisibility(View.VISIBLE);
				addressEdit.setVisibility(View.GONE);

				zipcodeLayout.setBackgroundResource(0);
				zipText.setVisibility(View.VISIBLE);
				zipEdit.setVisibility(View.GONE);

				capitalLayout.setBackgroundResource(0);
				capitalText.setVisibility(View.VISIBLE);
				capitalEdit.setVisibility(View.GONE);

				industryLayout.setBackgroundResource(0);
				// Drops any pick from the industry dialog by restoring the last saved industry.
				industryText.setText(lastIndustry);
				industryText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

				contactButton.setVisibility(View.VISIBLE);
				activityButton.setVisibility(View.VISIBLE);
				opptyButton.setVisibility(View.VISIBLE);

				mOpptyNumView.setVisibility(View.VISIBLE);
			}
		}
	}
}
