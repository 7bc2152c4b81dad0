/*
 * Collects claim status search criteria and opens ClaimStateListActivity with them. On create, it
 * fills fixed currency and status choices. It then chains three BaseTask queries: the second-level
 * department, then the financial departments under it, then the bank accounts for the chosen
 * financial department and currency. Each result handled in doProcessData starts the next query,
 * while a progress bar shows and the inputs are not clickable. Choosing another department or
 * currency re-runs only the bank account query. The search button validates the fields and passes
 * a ClaimStateParams built from the shared fields to the list screen.
 */
package com.pingan.paecss.ui.activity.claimstatus;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.ClaimStateParams;
import com.pingan.paecss.domain.model.base.serv.DepartmentBean;
import com.pingan.paecss.domain.model.base.serv.FinAccountBean;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class ClaimStateSearchActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener {
	private Button gobackBtn;
	private Button searchBtn;
	private TextView titleBarTextView;
	private View organizationView;
	private View currencyView;
	private View bankAccountView;
	private View statusView;
	private ProgressBar loadingProgressBar;
	private TextView organizationTextview;
	private TextView currencyTextview;
	private TextView bankAccountTextview;
	private TextView statusTextview;
	private EditText payerEt;
	private Button timeStartBtn;
	private Button timeEndBtn;

	private String payer;
	/**
	 * Epoch milliseconds of the chosen dates, used only by the date listeners to compare start and
	 * end; the search sends the formatted dateStart and dateEnd strings instead.
	 */
	private Long startTime;
	private Long endTime;
	private String dateStart;
	private String dateEnd;
	/**
	 * Set by the second-department query and passed into both later queries, so an empty value
	 * stops the chain before any department or account lookup.
	 */
	private String secondDepartment;
	private String financialDepartment;
	private String currencyCode;
	private String bankAccount;
	private String status;

	private String salerCode;
	private BaseTask baseTask;
	/**
	 * Each type constant is passed to baseTask.connection and comes back as the type argument of
	 * doDataConnection, doProcessData and doProcessError, which pick their branch by it.
	 */
	private static final int CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT = 1;
	private static final int CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT = 2;
	private static final int CONNECTION_TYPE_QUERY_BANK_ACCOUNT = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_status_search_layout);
		initView();
		bindListener();
		buildCurrency();
		buildStatus();
		// Read from stored preferences under this key; validateValue refuses the search while it
		// is empty.
		salerCode = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		// buildCurrency and buildStatus must run before these lines, or the arrays would still be
		// null; the first entry of each list is the default choice.
		currencyCode = currencyCodes[0];
		status = statusCodes[0];
		currencyTextview.setText(currencyNames[0]);
		statusTextview.setText(statusNames[0]);
		// Called after the defaults are set because the bank account query at the end of the chain
		// reads currencyCode.
		initData();
	}

	private void initView() {
		gobackBtn = (Button) findViewById(R.id.left_btn);
		searchBtn = (Button) findViewById(R.id.right_btn);
		titleBarTextView = (TextView) findViewById(R.id.title_bar_text);
		searchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		searchBtn.setVisibility(View.VISIBLE);
		titleBarTextView.setText("认领状态查询");
		organizationView = findViewById(R.id.claim_organization_view);
		currencyView = findViewById(R.id.claim_currency_view);
		bankAccountView = findViewById(R.id.claim_bank_account_view);
		statusView = findViewById(R.id.claim_status_view);
		loadingProgressBar = (ProgressBar) findViewById(R.id.claim_status_progressbar);
		
		organizationTextview = (TextView) findViewById(R.id.claim_organization_textview);
		currencyTextview = (TextView) findViewById(R.id.claim_currency_textview);
		bankAccountTextview = (TextView) findViewById(R.id.claim_bank_account_textview);
		statusTextview = (TextView) findViewById(R.id.claim_status_textview);
		payerEt = (EditText) findViewById(R.id.claim_payer_edittext);
		timeStartBtn = (Button) findViewById(R.id.btn_time_start);
		timeEndBtn = (Button) findViewById(R.id.btn_time_end);

	}

	private void bindListener() {
		gobackBtn.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		organizationView.setOnClickListener(this);
		currencyView.setOnClickListener(this);
		bankAccountView.setOnClickListener(this);
		statusView.setOnClickListener(this);
		timeStartBtn.setOnClickListener(this);
		timeEndBtn.setOnClickListener(this);
	}

	private void initData() {
		baseTask = new BaseTask();
		baseTask.setDataListener(this);
		loadingProgressBar.setVisibility(View.VISIBLE);
		disableUI();
		// Only the first query is started here; the later queries are started from doProcessData
		// once the previous result arrives.
		baseTask.connection(CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT);
	}

	private final DatePickerDialog.OnDateSetListener dateStartListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// Month is zero-based as DatePicker delivers it. The time of day is set to the start of
			// the day, so a start on the same day as the end never exceeds it.
			c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			// A rejected date leaves startTime, dateStart and the button label unchanged.
			if (endTime != null && c.getTimeInMillis() > endTime) {
				AndroidUtils.Toast(ClaimStateSearchActivity.this, "开始时间不能晚于结束时间！");
			} else {
				startTime = c.getTimeInMillis();
				dateStart = DateUtil.date2YMDString(c.getTime());
				timeStartBtn.setText(dateStart);
			}
		}
	};

	private final DatePickerDialog.OnDateSetListener dateEndListner = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// Only the date fields are set, so the time of day stays the current clock time. For
			// example, an end chosen on the same day as a start at 00:00 compares as later and is
			// accepted.
			c.set(year, monthOfYear, dayOfMonth);
			// Compared in milliseconds against startTime. A rejected date keeps the previous end
			// values.
			if (startTime != null && c.getTimeInMillis() < startTime) {
				AndroidUtils.Toast(ClaimStateSearchActivity.this, "结束时间不能早于开始时间！");
			} else {
				endTime = c.getTimeInMillis();
				dateEnd = DateUtil.date2YMDString(c.getTime());
				timeEndBtn.setText(dateEnd);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.claim_organization_view:
			// The department list fills only after the financial department query succeeds, so a
			// tap before then, or after an empty result, shows the loading toast.
			if (departmentNames != null && departmentNames.length > 0) {
				UIHelper.showListDialog(getSupportFragmentManager(), "请选择机构", departmentNames,
						deparmentOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载机构，请稍候！");
			}
			break;
		case R.id.claim_currency_view:
			// The currency and status arrays are filled in onCreate, so these pickers always have
			// entries.
			if(currencyCodes != null && currencyCodes.length > 0){
				UIHelper.showListDialog(getSupportFragmentManager(), "请选择币种", currencyNames, currencyOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载币种，请稍候！");
			}
			break;
		case R.id.claim_bank_account_view:
			if(bankAccountCodes != null && bankAccountCodes.length > 0){
				UIHelper.showListDialog(getSupportFragmentManager(), "请选择银行账号", bankAccountNames, bankAccountOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载银行账号，请稍候！");
			}
			break;
		case R.id.claim_status_view:
			if(statusCodes != null && statusCodes.length > 0){
				UIHelper.showListDialog(getSupportFragmentManager(), "请选择认领状态", statusNames, statusOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载认领状态，请稍候！");
			}
			break;
		case R.id.btn_time_start:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), dateStartListner);
			break;
		case R.id.btn_time_end:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), dateEndListner);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// Only criteria that pass every check in validateValue reach the list screen.
			if (validateValue()) {
				Intent intent = new Intent(this,ClaimStateListActivity.class);
				intent.putExtra("params", buildClaimStateParams());
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		// An unknown type returns null.
		Object object = null;
		switch (type) {
		case CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT:
			object = new ServiceService().jigouSearch(secondDepartment, 1, 20);
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			object = new ServiceService().querySecondDept();
			break;
		case CONNECTION_TYPE_QUERY_BANK_ACCOUNT:
			object = new ServiceService().accountSearch(secondDepartment, financialDepartment, currencyCode, 1, 20);
			break;
		default:
			break;
		}
		return object;
	}

	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {
		case CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT:
			if (value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<DepartmentBean> departments = (ArrayList<DepartmentBean>) value;
				// Clears the earlier selection and lists first, so an empty result cannot leave
				// stale codes from a previous department.
				financialDepartment = null;
				departmentCodes = null;
				departmentNames = null;
				if (departments != null && departments.size() > 0) {
					parseDepartment(departments);
					// The first department becomes the default choice, and its code drives the
					// bank account query that follows.
					String item = departmentNames[0];
					organizationTextview.setText(item);
					financialDepartment = departmentCodes[0];
					if (!StringUtils.isNull(financialDepartment)) {
						// 查询银行账号
						baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
						organizationView.setEnabled(true);
						organizationView.setClickable(true);
						// This return skips enableUI and the final progress bar hide, because the
						// bank account result handler re-enables the screen.
						return;
					} else {
						AndroidUtils.Toast(this, "未查询到财务机构！");
						enableUI();
						// With a blank first code, the organization picker is both disabled and
						// non-clickable until a later successful result enables it.
						organizationView.setEnabled(false);
						organizationView.setClickable(false);
						loadingProgressBar.setVisibility(View.GONE);
						return;
					}
				} else {
					AndroidUtils.Toast(this, "未查询到财务机构！");
				}
				// Reached when the list is empty. enableUI makes the organization view clickable
				// again, but its arrays are null, so a tap only shows the loading toast.
				enableUI();
				loadingProgressBar.setVisibility(View.GONE);
				
			} else {
				AndroidUtils.Toast(this, "未查询到财务机构！");
				financialDepartment = null;
				enableUI();
				organizationTextview.setText(null);
				organizationTextview.setHint("未查询到机构");
				organizationView.setEnabled(false);
				organizationView.setClickable(false);
				loadingProgressBar.setVisibility(View.GONE);
				return;
			}
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			if (value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<SecondDeptBean> SecondDept = (ArrayList<SecondDeptBean>) value;
				secondDepartment = null;
				if (SecondDept != null && SecondDept.size() > 0) {
					// Each pass overwrites the value, so only the last entry's code is kept. For
					// example, entries with codes A then B leave secondDepartment as B.
					for (SecondDeptBean secondDeptBean : SecondDept) {
						secondDepartment = secondDeptBean.getDepartmentCode();
					}
					if (!StringUtils.isNull(secondDepartment)) {
						// 查询财务机构
						baseTask.connection(CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT);
						// Returns with the progress bar still visible, since the financial
						// department query continues the chain.
						return;
					} else {
						AndroidUtils.Toast(this, "未查询到财务机构！");
						loadingProgressBar.setVisibility(View.GONE);
						enableUI();
						return;
					}
				} else {
					AndroidUtils.Toast(this, "未查询到对应的二级机构！");
				}
				enableUI();
				loadingProgressBar.setVisibility(View.GONE);
				
			} else {
				AndroidUtils.Toast(this, "未查询到对应的二级机构！");
				secondDepartment = null;
				loadingProgressBar.setVisibility(View.GONE);
				enableUI();
				return;
			}
			break;
		case CONNECTION_TYPE_QUERY_BANK_ACCOUNT:
			if (value != null) {
				@SuppressWarnings("unchecked")
				ArrayList<FinAccountBean> bankAccounts = (ArrayList<FinAccountBean>) value;
				bankAccount = null;
				bankAccountCodes = null;
				bankAccountNames = null;
				if (bankAccounts != null && bankAccounts.size() > 0) {
					// The first account becomes the preselected value. This branch ends the chain,
					// so it re-enables the UI and hides the progress bar.
					parseBankAccount(bankAccounts);
					String item = bankAccountNames[0];
					bankAccountTextview.setText(item);
					bankAccount = bankAccountCodes[0];
					bankAccountView.setEnabled(true);
					bankAccountView.setClickable(true);
					enableUI();
					loadingProgressBar.setVisibility(View.GONE);
				} else {
					AndroidUtils.Toast(this, "未查询到银行账号！");
					enableUI();
					// The account view is disabled as well as made non-clickable; only a later
					// non-empty result enables it again.
					bankAccountTextview.setText(null);
					bankAccountTextview.setHint("未查询到银行账号");
					bankAccountView.setEnabled(false);
					bankAccountView.setClickable(false);
					loadingProgressBar.setVisibility(View.GONE);
					return;
				}
			} else {
				AndroidUtils.Toast(this, "未查询到银行账号！");
				bankAccount = null;
				enableUI();
				bankAccountTextview.setText(null);
				bankAccountTextview.setHint("未查询到银行账号");
				bankAccountView.setEnabled(false);
				bankAccountView.setClickable(false);
				loadingProgressBar.setVisibility(View.GONE);
				return;
			}
			break;
		default:
			break;
		}
		// Reached only by paths that break out of the switch instead of returning: the empty-list
		// branches of the department queries, and unknown types.
		loadingProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Any failed query ends the chain here, so the UI is re-enabled whichever step failed.
		loadingProgressBar.setVisibility(View.GONE);
		enableUI();
		switch (type) {
		case CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT:
			AndroidUtils.Toast(this, "查询财务机构失败！");
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			AndroidUtils.Toast(this, "查询二级机构失败！");
			break;
		case CONNECTION_TYPE_QUERY_BANK_ACCOUNT:
			AndroidUtils.Toast(this, "查询银行账号失败！");
			break;
		default:
			AndroidUtils.Toast(this, "未查询到记录！");
			break;
		}
	}

	private String[] departmentCodes;
	private String[] departmentNames;

	/**
	 * Indices from the dialog match departmentNames and departmentCodes, which parseDepartment
	 * fills in the same order.
	 */
	private final DialogInterface.OnClickListener deparmentOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = departmentNames[which];
			organizationTextview.setText(item);
			financialDepartment = departmentCodes[which];
			loadingProgressBar.setVisibility(View.VISIBLE);
			disableUI();
			// A new financial department invalidates the account list, so the accounts are queried
			// again and the first one found replaces bankAccount.
			baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
		}

	};

	private String[] currencyNames;
	private String[] currencyCodes;
	private final DialogInterface.OnClickListener currencyOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = currencyNames[which];
			currencyTextview.setText(item);
			currencyCode = currencyCodes[which];
			loadingProgressBar.setVisibility(View.VISIBLE);
			disableUI();
			// The account query filters by currencyCode, so changing the currency also reloads the
			// accounts.
			baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
		}
	};

	private String[] bankAccountNames;
	private String[] bankAccountCodes;
	/**
	 * Only records the choice; no query depends on the bank account.
	 */
	private final DialogInterface.OnClickListener bankAccountOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = bankAccountNames[which];
			bankAccountTextview.setText(item);
			bankAccount = bankAccountCodes[which];
		}
	};

	private String[] statusNames;
	private String[] statusCodes;

	private final DialogInterface.OnClickListener statusOnClickListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = statusNames[which];
			statusTextview.setText(item);
			status = statusCodes[which];
		}
	};

	/**
	 * Builds two parallel arrays of equal length, the codes sent in requests and the labels shown
	 * in the dialog. For example, a department with code X1 and name Branch gives code X1 and
	 * label X1-Branch.
	 */
	private void parseDepartment(ArrayList<DepartmentBean> departments) {
		departmentCodes = new String[departments.size()];
		departmentNames = new String[departments.size()];
		for (int i = 0; i < departments.size(); i++) {
			departmentCodes[i] = departments.get(i).getDepartmentCode();
			departmentNames[i] = departments.get(i).getDepartmentCode() + "-" + departments.get(i).getDepartmentName();
		}
	}

	private void parseBankAccount(ArrayList<FinAccountBean> bankAccounts) {
		bankAccountCodes = new String[bankAccounts.size()];
		bankAccountNames = new String[bankAccounts.size()];
		for (int i = 0; i < bankAccounts.size(); i++) {
			bankAccountCodes[i] = bankAccounts.get(i).getAccountNo();
			bankAccountNames[i] = bankAccounts.get(i).getAccountNo() + "-" + bankAccounts.get(i).getAccountName();
		}
	}

	// 构建币种
	private void buildCurrency() {
		// Names and codes pair by index, and index 0 is the default set in onCreate, so both
		// arrays must keep the same length and order.
		currencyNames = new String[] { "人民币", "美元", "港币" };
		currencyCodes = new String[] { "01", "03", "02" };
	}

	// 构建认领状态
	private void buildStatus() {
		// Index 0 is the default status, so a search made without opening the status picker uses
		// the first code.
		statusNames = new String[] { "全部", "已认领未确认", "已确认未复核", "已复核", "已退回" };
		statusCodes = new String[] { "00", "05", "06", "07", "08" };
	}

	private ClaimStateParams buildClaimStateParams() {
		// The payer text is read only when the search runs, and trimmed, so a blank field sends an
		// empty string.
		payer = payerEt.getText().toString().trim();
		ClaimStateParams params = new ClaimStateParams();
		params.setApplyStatus(status);
		params.setBankAccount(bankAccount);
		params.setClientName(payer);
		params.setCurrencyCode(currencyCode);
		params.setDepartmentCode(secondDepartment);
		params.setFinanceDeptCode(financialDepartment);
		params.setGainDateBegin(dateStart);
		params.setGainDateEnd(dateEnd);
		params.setSalerCode(salerCode);
		params.setPatchFlag("false");
		return params;
	}

	/**
	 * Checks run in this order and only the first failure is shown. Bank account and financial
	 * department are not checked.
	 */
	private boolean validateValue() {
		boolean verifyResult = false;
		if (StringUtils.isNull(secondDepartment)) {
			AndroidUtils.Toast(this, "二级机构不能为空！");
		} else if (StringUtils.isNull(status)) {
			AndroidUtils.Toast(this, "认领申请状态不能为空！");
		} else if (StringUtils.isNull(dateStart)) {
			AndroidUtils.Toast(this, "认领开始时间不能为空！");
		} else if (StringUtils.isNull(dateEnd)) {
			AndroidUtils.Toast(this, "认领结束时间不能为空！");
		} else if (!isInOneMonth()) {
			AndroidUtils.ToastMsg(this, "认领时间跨度在一个月内，请重新选择时间", Gravity.CENTER);
		} else if (StringUtils.isNull(salerCode)) {
			AndroidUtils.Toast(this, "业务员不能为空！");
		} else
			verifyResult = true;

		return verifyResult;
	}

	private void enableView(View view) {
		view.setClickable(true);
	}

	private void disableView(View view) {
		view.setClickable(false);
	}

	/**
	 * Only clickability is cleared, not the enabled state, which is why doProcessData sets enabled
	 * separately for the organization and account views.
	 */
	private void disableUI() {
		disableView(searchBtn);
		disableView(timeStartBtn);
		disableView(timeEndBtn);
		disableView(organizationView);
		disableView(currencyView);
		disableView(bankAccountView);
		disableView(statusView);
	}

	private void enableUI() {
		enableView(searchBtn);
		enableView(timeStartBtn);
		enableView(timeEndBtn);
		enableView(organizationView);
		enableView(currencyView);
		enableView(bankAccountView);
		enableView(statusView);
	}
	
	// 判断时间是否在一个月内
	private boolean isInOneMonth() {
		long days = DateUtil.getDays(dateEnd, dateStart);
		return days >= 0 && days <= 31 ;
	}
}
