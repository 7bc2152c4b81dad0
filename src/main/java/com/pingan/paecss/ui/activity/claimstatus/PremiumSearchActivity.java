/*
 * Runs a two-tab search screen for claimed premiums. The premium tab gathers a second-level
 * department, finance department, currency, income account, a gain-date range and optional client
 * and amount filters, then opens LiushuiListActivity with a LiushuiParams. The claim-state tab
 * gathers department, currency, bank account, status, payer and a date range, then opens
 * ClaimStateListActivity with a ClaimStateParams. At start one shared BaseTask chains a
 * second-department query into a finance-department query, and choosing a department or currency
 * runs a bank-account query. The isPremium flag, set by the tabs, decides which tab's fields that
 * query reads and fills.
 */
package com.pingan.paecss.ui.activity.claimstatus;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.ClaimStateParams;
import com.pingan.paecss.domain.model.base.serv.DepartmentBean;
import com.pingan.paecss.domain.model.base.serv.FinAccountBean;
import com.pingan.paecss.domain.model.base.serv.LiushuiParams;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.car.LiushuiListActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 认领保费查询界面
 */
public class PremiumSearchActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener, CompoundButton.OnCheckedChangeListener{

	/**
	 * Request codes passed to baseTask.connection; BaseTask hands the same code back to
	 * doDataConnection, doProcessData and doProcessError, which switch on it to pick the service
	 * call and how its result is handled.
	 */
	private static final int CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT 	= 1;
	private static final int CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT 		= 2;
	private static final int CONNECTION_TYPE_QUERY_BANK_ACCOUNT 			= 3;

	private View organizationView, currencyView, bankAccountView, statusView;
	private TextView organizationTextview, currencyTextview, bankAccountTextview, statusTextview;
	private ProgressBar loadingProgressBar;
	private BaseTask baseTask;
	private EditText payerEt;//交款人姓名
	private String status, payer;
	/**
	 * Parallel arrays for the premium tab: account numbers and their "number-name" labels at the
	 * same index. They stay null until a premium bank-account query returns rows, and a null
	 * arrayFinCode blocks the income-account dialog.
	 */
	String[] arrayFinCode;
	String[] arrayFinName;
	/**
	 * Each pair is index-aligned: a list dialog shows the names array, and the clicked index picks
	 * the code from the codes array.
	 */
	private String[] departmentCodes, departmentNames;
	private String[] currencyCodes, currencyNames;
	private String[] bankAccountCodes, bankAccountNames;
	private String[] statusCodes, statusNames;
	/**
	 * Current selections on the claim-state tab. They are read by the bank-account query when
	 * isPremium is false, and by buildClaimStateParams.
	 */
	private String financialDepartment, currencyCode, bankAccount;
	/**
	 * Claim-state date range as text from DateUtil.date2YMDString. It is null until the user picks
	 * a date, and validateValue rejects null.
	 */
	private String dateStart, dateEnd;
	private String salerCode;

	private RadioButton rbtnPremium,rbtnState;
	private View premiumView, stateView;
	private TextView titleBarTextView;
	Button dateStartBtn, dateEndBtn;
	private EditText clientNameET, payAccountET, tradeAmountMinET,tradeAmountMaxET;
	private String premiumFinanceDeptCode = null;  // 收入财务机构代码
	private String premiumCurrencyCode; // 收入币种code
	private TextView finTV, moneyTypeTV, inAccountTV; // 收入机构名称，币种
	/**
	 * Captured once in initView, so both premium date pickers always open on the day the screen
	 * was created, not on the date currently shown.
	 */
	int mYear, mMonth, mDay;
	private Button timeStartBtn, timeEndBtn;
	/**
	 * Millisecond values of the claim-state picks, used only to reject an inverted range. Null
	 * means that side is not picked yet, so the first pick on either side is never rejected.
	 */
	private Long startTime, endTime;
	/**
	 * Query values for the premium tab. gainDateBegin and gainDateEnd are yyyy-MM-dd text, either
	 * set by initView or picked through mDateSetListener.
	 */
	private String secondDepartment, clientName,  premiumBankAccount, clientBankAccount, tradeAmountMax, tradeAmountMin,
	gainDateBegin, gainDateEnd;
	private Button gobackBtn, searchBtn;
	private boolean isPremium = true; // 是否认领保费
	LiushuiParams mLiushuiParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_claim_and_state_search_layout);

		// Read before initView, because initView builds the saved-selection preference keys from
		// the login name.
		salerCode = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		initView();
		bindListener();
		// Both arrays must exist before the index-0 defaults below. If they were null, those lines
		// would throw a NullPointerException.
		buildCurrency();
		buildStatus();

		premiumCurrencyCode = currencyCodes[0];
		currencyCode = currencyCodes[0];
		status = statusCodes[0];
		currencyTextview.setText(currencyNames[0]);
		statusTextview.setText(statusNames[0]);
		// Runs last, because it needs loadingProgressBar and the views found in initView.
		initData();
	}

	private void initView(){
		rbtnPremium = (RadioButton) findViewById(R.id.rb_tab1);
		rbtnState = (RadioButton) findViewById(R.id.rb_tab2);
		premiumView = findViewById(R.id.premium_claim_container);
		stateView = findViewById(R.id.state_search_container);
		// Checked before bindListener attaches the listener, so onCheckedChanged does not fire
		// here. isPremium is already true from its initializer.
		rbtnPremium.setChecked(true);
		gobackBtn = (Button)findViewById(R.id.left_btn);
		searchBtn = (Button)findViewById(R.id.right_btn);
		titleBarTextView = (TextView) findViewById(R.id.title_bar_text);
		searchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		searchBtn.setVisibility(View.VISIBLE);
		titleBarTextView.setText("认领保费");

		dateStartBtn = (Button) findViewById(R.id.date_start_btn);
		dateEndBtn = (Button) findViewById(R.id.date_end_btn);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		gainDateEnd = simpleDateFormat.format(new Date());
		dateEndBtn.setText(gainDateEnd);
		// 默认开始时间为查询的结束时间的前一个月
		Calendar calender = Calendar.getInstance();
		Date date = new Date();
		calender.setTime(date);
		// Calendar clamps the day when it moves back a month, so day 31 becomes the last day of a
		// shorter previous month.
		calender.add(Calendar.MONTH, -1);
		gainDateBegin = simpleDateFormat.format(calender.getTime());
		dateStartBtn.setText(gainDateBegin);

		clientNameET = (EditText) findViewById(R.id.client_name_et);
		payAccountET = (EditText) findViewById(R.id.pay_account_et);
		tradeAmountMinET = (EditText) findViewById(R.id.et_pay_start);
		tradeAmountMaxET = (EditText) findViewById(R.id.et_pay_end);
		finTV = (TextView) findViewById(R.id.tv_fin_num);
		moneyTypeTV = (TextView) findViewById(R.id.tv_money_kind);
		inAccountTV = (TextView) findViewById(R.id.tv_in_account);
		dateStartBtn.setOnClickListener(this);
		dateEndBtn.setOnClickListener(this);
		finTV.setOnClickListener(this);
		moneyTypeTV.setOnClickListener(this);
		inAccountTV.setOnClickListener(this);
		// 初始化机构和银行账号
		String organ = AndroidUtils.getStringByKey(this, salerCode+"_LAST_SELECTED_ORGAN");
		String bank = AndroidUtils.getStringByKey(this, salerCode+"_LAST_SELECTED_BANK_ACCOUNT");
		if(!StringUtils.isNull(organ)) {
			finTV.setText(organ);
			premiumFinanceDeptCode = splitString(organ)[0];
			secondDepartment = splitString(organ)[1];
		}
		if(!StringUtils.isNull(bank)) {
			inAccountTV.setText(bank);
			// The bank string is stored as "accountNo-accountName", so its first piece is the
			// account number.
			premiumBankAccount = splitString(bank)[0];
		}

		final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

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

	/**
	 * Attaches listeners for both tabs and for the claim-state views. The premium-tab views got
	 * theirs in initView. This must run after initView, or the fields are still null.
	 */
	private void bindListener() {
		rbtnPremium.setOnCheckedChangeListener(this);
		rbtnState.setOnCheckedChangeListener(this);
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
		// A single BaseTask serves every query, and this activity receives all of its callbacks.
		baseTask = new BaseTask();
		baseTask.setDataListener(this);

		loadingProgressBar.setVisibility(View.VISIBLE);
		disableUI();
		// Starts the chain: a successful second-department result triggers the finance-department
		// query from doProcessData. Bank accounts load only when the user picks a department or
		// currency.
		baseTask.connection(CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT);
	}

	private final DatePickerDialog.OnDateSetListener dateStartListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// The time of day is reset to midnight, so a start on the same day as the chosen end
			// is never later than it.
			c.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			c.set(Calendar.MILLISECOND, 0);
			// If the pick is rejected, the previous start is kept and the button text is
			// unchanged.
			if(endTime != null && c.getTimeInMillis() > endTime) {
				AndroidUtils.Toast(PremiumSearchActivity.this, "开始时间不能晚于结束时间！");
			} else {
				startTime = c.getTimeInMillis();
				// This text becomes gainDateBegin in buildClaimStateParams.
				dateStart = DateUtil.date2YMDString(c.getTime());
				timeStartBtn.setText(dateStart);
			}
		}
	};

	private final DatePickerDialog.OnDateSetListener dateEndListner = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			// Only the date is set, so the time of day stays at the moment of picking. That makes
			// an end on the same day later than a midnight start, so it is accepted.
			c.set(year, monthOfYear, dayOfMonth);
			if(startTime != null && c.getTimeInMillis() < startTime) {
				AndroidUtils.Toast(PremiumSearchActivity.this, "结束时间不能早于开始时间！");
			} else {
				endTime = c.getTimeInMillis();
				dateEnd = DateUtil.date2YMDString(c.getTime());
				timeEndBtn.setText(dateEnd);
			}
		}
	};

	/*** 机构选择对话框 */
	private final DialogInterface.OnClickListener deparmentOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Stores the claim-state finance department and reloads accounts. Which department
			// field the query reads is decided by isPremium at the time doDataConnection runs.
			String item = departmentNames[which];
			organizationTextview.setText(item);
			financialDepartment = departmentCodes[which];
			loadingProgressBar.setVisibility(View.VISIBLE);
			disableUI();
			// The UI stays unclickable until the bank-account result or error arrives.
			baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
		}
	};
	/*** 币种选择对话框 */
	private final DialogInterface.OnClickListener currencyOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = currencyNames[which];
			currencyTextview.setText(item);
			// A currency change also changes which accounts match, so the account list is queried
			// again.
			currencyCode = currencyCodes[which];
			loadingProgressBar.setVisibility(View.VISIBLE);
			disableUI();
			baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
		}
	};
	/*** 银行账户选择对话框 */
	private final DialogInterface.OnClickListener bankAccountOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = bankAccountNames[which];
			bankAccountTextview.setText(item);
			// Only records the choice; no query follows.
			bankAccount = bankAccountCodes[which];
		}
	};
	/*** 认领状态选择对话框 */
	private final DialogInterface.OnClickListener statusOnClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			String item = statusNames[which];
			statusTextview.setText(item);
			status = statusCodes[which];
		}
	};

	@Override
	public void onClick(View v) {
		// Routes the clicks for both tabs by view id.
		switch(v.getId()) {
		case R.id.claim_organization_view:
			// departmentNames stays empty until the finance-department query has returned rows.
			if(departmentNames != null && departmentNames.length > 0) {
				UIHelper.showListDialog(getSupportFragmentManager(),"请选择机构",departmentNames, deparmentOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载机构，请稍候！");
			}
			break;
		case R.id.claim_currency_view:

			// Checks the codes but shows the names. buildCurrency fills both together, so their
			// lengths match.
			if(currencyCodes != null && currencyCodes.length > 0) {
				UIHelper.showListDialog(getSupportFragmentManager(),"请选择币种",currencyNames, currencyOnClickListener);
			} else {
				AndroidUtils.Toast(this, "正在加载币种，请稍候！");
			}
			break;
		case R.id.claim_bank_account_view:
			// bankAccountCodes is null before any claim-state account query, and again after a
			// null or empty result.
			if(bankAccountCodes != null && bankAccountCodes.length > 0) {
				UIHelper.showListDialog(getSupportFragmentManager(),"请选择银行账号",bankAccountNames, bankAccountOnClickListener);
			} else {
				AndroidUtils.Toast(this, "此机构无银行账号！");
			}
			break;
		case R.id.claim_status_view:
			if(statusCodes != null && statusCodes.length > 0) {
				UIHelper.showListDialog(getSupportFragmentManager(), "请选择认领状态",statusNames, statusOnClickListener);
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
		case R.id.tv_fin_num:
			showOrganDialog();
			break;
		case R.id.tv_money_kind:
			showMoneyDialog();
			break;
		case R.id.tv_in_account:
			// arrayFinCode is filled only by a premium bank-account result that has at least one
			// row.
			if(arrayFinCode == null || arrayFinCode.length <= 0) {
				AndroidUtils.Toast(this, "此机构收入账号！");
			} else {
				showAccountDialog();
			}
			break;
		case R.id.date_start_btn:
			// showDateDialog records which button opened the picker, because mDateSetListener is
			// shared by both buttons.
			showDateDialog(R.id.date_start_btn).show();
			break;
		case R.id.date_end_btn:
			showDateDialog(R.id.date_end_btn).show();
			break;
		case R.id.left_btn:
			finish();
			break;
		// The search button does different work per tab: the premium tab validates inside
		// search(), and the claim-state tab validates with validateValue before building its
		// intent.
		case R.id.right_btn:
			if(isPremium) {
				search();
			} else {
				if(validateValue()) {
					Intent intent = new Intent(this, ClaimStateListActivity.class);
					intent.putExtra("params", buildClaimStateParams());
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object object = null;
		switch(type) {
		case CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT:
			// Depends on secondDepartment, which the second-department step sets just before
			// starting this query.
			object = new ServiceService().jigouSearch(secondDepartment, 1, 20);
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			object = new ServiceService().querySecondDept();
			break;
		case CONNECTION_TYPE_QUERY_BANK_ACCOUNT:
			// isPremium decides whether the premium department and currency or the claim-state
			// ones are sent. The two tabs keep separate selections.
			if(isPremium) {
				object = new ServiceService().accountSearch(secondDepartment, premiumFinanceDeptCode, premiumCurrencyCode, 1, 20);
			} else {
				object = new ServiceService().accountSearch(secondDepartment, financialDepartment, currencyCode, 1, 20);
			}
			break;
		}
		return object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object values) {
		switch(type) {
		case CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT:
			// A null result clears the finance department on both tabs, because both tabs' dialogs
			// share departmentNames.
			if(values == null) {
				AndroidUtils.Toast(this, "未查询到财务机构！");
				financialDepartment = null;
				premiumFinanceDeptCode = null;
				enableUI();

				organizationTextview.setText(null);
				organizationTextview.setHint("未查询到机构");
				loadingProgressBar.setVisibility(View.GONE);
				return;
			}

			ArrayList<DepartmentBean> departmentBeans = (ArrayList<DepartmentBean>) values;
			// Old codes are cleared before parsing. An empty result therefore leaves the
			// department dialog unavailable instead of showing a stale list.
			financialDepartment = null;
			departmentCodes = null;
			departmentNames = null;
			if(departmentBeans != null && departmentBeans.size() > 0) {
				parseDepartment(departmentBeans);
			} else {
				AndroidUtils.Toast(this, "未查询到财务机构！");
			}
			loadingProgressBar.setVisibility(View.GONE);
			enableUI();
			loadingProgressBar.setVisibility(View.GONE);
			break;
		case CONNECTION_TYPE_QUERY_SECOND_DEPARTMENT:
			if(values == null) {
				AndroidUtils.Toast(this, "未查询到对应的二级机构！");
				secondDepartment = null;
				loadingProgressBar.setVisibility(View.GONE);
				enableUI();
				return;
			}

			ArrayList<SecondDeptBean> secondDepts = (ArrayList<SecondDeptBean>) values;
			secondDepartment = null;
			if(secondDepts != null && secondDepts.size() > 0) {
				// Only the last bean's code is kept; with one row, that row's code is used.
				for(SecondDeptBean secondDept : secondDepts) {
					secondDepartment = secondDept.getDepartmentCode();
				}
				if(StringUtils.isNull(secondDepartment)) {
					AndroidUtils.Toast(this, "未查询到财务机构！");
					loadingProgressBar.setVisibility(View.GONE);
					enableUI();
					return;
				}

				// Returns without enabling the UI, so the screen stays locked and the progress bar
				// visible until the finance-department step finishes.
				baseTask.connection(CONNECTION_TYPE_QUERY_FINANCIAL_DEPARTMENT);
				return;
			} else {
				AndroidUtils.Toast(this, "未查询到对应的二级机构！");
			}
			enableUI();
			loadingProgressBar.setVisibility(View.GONE);
			break;
		case CONNECTION_TYPE_QUERY_BANK_ACCOUNT:
			ArrayList<FinAccountBean> finAccountBeans;
			if(isPremium) {
				// Previous premium accounts are dropped first, so a failed reload never leaves
				// accounts from an older department or currency.
				premiumBankAccount = null;
				arrayFinCode = null;
				arrayFinName = null;
				if(values == null) {
					premiumBankAccount = null;
					arrayFinCode = null;
					AndroidUtils.Toast(this, "未查询到收入账号");
					enableUI();

					inAccountTV.setText(null);
					inAccountTV.setHint("未查询到收入账号");
					loadingProgressBar.setVisibility(View.GONE);
					return;
				}
				finAccountBeans = (ArrayList<FinAccountBean>) values;
				int fSize = finAccountBeans.size();
				if (fSize < 1) {
					arrayFinCode = null;
					// Set to an empty string here (null above); search() rejects both the same
					// way.
					premiumBankAccount = "";
					enableUI();
					AndroidUtils.Toast(this, "没有查询到收入账号");
					inAccountTV.setText(null);
					inAccountTV.setHint("未查询到收入账号");
					loadingProgressBar.setVisibility(View.GONE);
					return;
				}
				arrayFinCode = new String[fSize];
				arrayFinName = new String[fSize];
				for (int i = 0; i < fSize; i++) {
					// Builds code and label side by side; for example, account "A1" named "Main"
					// gives code "A1" and label "A1-Main".
					arrayFinCode[i] = finAccountBeans.get(i).getAccountNo();

					arrayFinName[i] =  finAccountBeans.get(i).getAccountNo() + "-" + finAccountBeans.get(i).getAccountName();
				}
				// The first account is selected automatically, and its label is saved so the next
				// launch restores it. splitString turns "A1-Main" back into "A1".
				premiumBankAccount = arrayFinCode[0];
				inAccountTV.setText(arrayFinName[0]);
				AndroidUtils.saveStringByKey(this, salerCode+"_LAST_SELECTED_BANK_ACCOUNT", arrayFinName[0]);
				inAccountTV.setEnabled(true);
				inAccountTV.setClickable(true);
				enableUI();
				loadingProgressBar.setVisibility(View.GONE);
			} else {
				if(values == null) {
					AndroidUtils.Toast(this, "未查询到银行账号！");
					bankAccount = null;
					enableUI();

					bankAccountTextview.setText(null);
					bankAccountTextview.setHint("未查询到银行账号");
					loadingProgressBar.setVisibility(View.GONE);
					return;
				}

				ArrayList<FinAccountBean> accountBeans = (ArrayList<FinAccountBean>) values;
				bankAccount = null;
				bankAccountCodes = null;
				bankAccountNames = null;
				if(accountBeans != null && accountBeans.size() > 0) {
					// Fills the arrays, then selects the first account so bankAccount is never
					// left null after a non-empty result.
					parseBankAccount(accountBeans);
					String item = bankAccountNames[0];
					bankAccountTextview.setText(item);
					bankAccount = bankAccountCodes[0];
					enableUI();
				} else {
					AndroidUtils.Toast(this, "未查询到银行账号！");
					enableUI();
					bankAccountTextview.setText(null);
					bankAccountTextview.setHint("未查询到银行账号");
					loadingProgressBar.setVisibility(View.GONE);
					return;
				}
			}
			loadingProgressBar.setVisibility(View.GONE);
			break;
		}
		// Hides the progress bar on the paths that break out of the switch instead of returning.
		loadingProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Restores the UI before any toast, so a failed step, including the first link of the
		// start-up chain, leaves the screen usable.
		loadingProgressBar.setVisibility(View.GONE);
		enableUI();
		switch(type) {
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

	private void parseDepartment(ArrayList<DepartmentBean> departments) {
		// Labels are "code-name". showOrganDialog appends "-secondDepartment" when saving, and
		// splitString recovers the code and the second department by taking the first and last
		// pieces, even if a name contains dashes.
		departmentCodes = new String[departments.size()];
		departmentNames = new String[departments.size()];
		for(int index = 0; index < departments.size(); index++) {
			departmentCodes[index] = departments.get(index).getDepartmentCode();
			departmentNames[index] = departments.get(index).getDepartmentCode() + "-" + departments.get(index).getDepartmentName();
		}
	}

	private void parseBankAccount(ArrayList<FinAccountBean> bankAccounts) {
		bankAccountCodes = new String[bankAccounts.size()];
		bankAccountNames = new String[bankAccounts.size()];
		for(int index = 0; index < bankAccounts.size(); index++) {
			bankAccountCodes[index] = bankAccounts.get(index).getAccountNo();
			bankAccountNames[index] = bankAccounts.get(index).getAccountNo() + "-" + bankAccounts.get(index).getAccountName();
		}
	}

	private void buildCurrency() {
		// Names and codes are paired by index. Index 0 is the default that onCreate applies to
		// both tabs.
		currencyNames = new String[]{"人民币", "美元", "港币"};
		currencyCodes = new String[]{"01", "03", "02"};
	}

	private void buildStatus() {
		// Paired by index. Index 0 is the status that onCreate selects by default.
		statusNames = new String[] {"全部", "已认领未确认", "已确认未复核", "已复核", "已退回"};
		statusCodes = new String[] {"00", "05",  "06", "07", "08"};
	}

	private ClaimStateParams buildClaimStateParams() {
		// The payer name is read and trimmed at search time, not while the user types.
		payer = payerEt.getText().toString().trim();
		ClaimStateParams params = new ClaimStateParams();
		params.setApplyStatus(status);
		params.setBankAccount(bankAccount);
		params.setClientName(payer);
		params.setCurrencyCode(currencyCode);
		// The department code comes from the same secondDepartment that the premium tab uses.
		params.setDepartmentCode(secondDepartment);
		params.setFinanceDeptCode(financialDepartment);
		params.setGainDateBegin(dateStart);
		params.setGainDateEnd(dateEnd);
		params.setSalerCode(salerCode);
		params.setPatchFlag("false");
		return params;
	}

	private boolean validateValue() {
		// The checks run in order, and only the first failure is toasted. The end date is passed
		// first to isInOneMonth.
		boolean result = false;
		if(StringUtils.isNull(secondDepartment)) {
			AndroidUtils.Toast(this, "二级机构不能为空！");
		} else if(StringUtils.isNull(status)) {
			AndroidUtils.Toast(this, "认领申请状态不能为空！");
		} else if(StringUtils.isNull(dateStart)) {
			AndroidUtils.Toast(this, "认领开始时间不能为空！");
		} else if(StringUtils.isNull(dateEnd)) {
			AndroidUtils.Toast(this, "认领结束时间不能为空！");
		} else if (!isInOneMonth(dateEnd, dateStart)) {
			AndroidUtils.ToastMsg(this, "认领时间跨度在一个月内，请重新选择时间", Gravity.CENTER);
		} else if(StringUtils.isNull(salerCode)) {
			AndroidUtils.Toast(this, "业务员不能为空！");
		} else {
			result = true;
		}
		return result;
	}

	private void enableView(View view) {
		// Changes clickability only, not the enabled state or appearance. The premium-tab text
		// views are not in the lists below, so they remain clickable during queries.
		view.setClickable(true);
	}

	private void disableView(View view) {
		view.setClickable(false);
	}

	private void disableUI() {
		disableView(searchBtn);
		disableView(timeStartBtn);
		disableView(timeEndBtn);
		disableView(organizationView);
		disableView(currencyView);
		disableView(bankAccountView);
		disableView(statusView);
		disableView(rbtnPremium);
		disableView(rbtnState);
	}

	private void enableUI() {
		enableView(searchBtn);
		enableView(timeStartBtn);
		enableView(timeEndBtn);
		enableView(organizationView);
		enableView(currencyView);
		enableView(bankAccountView);
		enableView(statusView);
		enableView(rbtnPremium);
		enableView(rbtnState);
	}

	// 判断时间是否在是一个月内
	private boolean isInOneMonth(String endDate, String beginDate) {
		// Accepts only when DateUtil.getDays returns 0 to 31 inclusive: 31 passes, 32 fails, and
		// any negative value fails.
		long days = DateUtil.getDays(endDate, beginDate);
		return days >= 0 && days <= 31;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each tab change fires for both buttons. Only the newly checked one acts, and neither tab
		// requeries or clears its selections.
		switch(buttonView.getId()){
		case R.id.rb_tab1:
			if(isChecked){
				isPremium = true;
				premiumView.setVisibility(View.VISIBLE);
				stateView.setVisibility(View.GONE);
				titleBarTextView.setText("认领保费");
			}
			break;
		case R.id.rb_tab2:
			if(isChecked){
				isPremium = false;
				premiumView.setVisibility(View.GONE);
				stateView.setVisibility(View.VISIBLE);
				titleBarTextView.setText("认领查询");
			}
			break;
		}
	}

	/** 机构号对话框 */
	private void showOrganDialog() {
		// Lists the same departmentNames as the claim-state dialog, but stores the choice in
		// premiumFinanceDeptCode.
		Dialog dialog = new AlertDialog.Builder(PremiumSearchActivity.this)
				.setTitle("请选择机构号").setIcon(null)
				.setItems(departmentNames, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String item = departmentNames[which];
						finTV.setText(item);
						premiumFinanceDeptCode = departmentCodes[which];
						loadingProgressBar.setVisibility(View.VISIBLE);
						disableUI();
						// Saved as "code-name-secondDepartment" so initView can restore both
						// codes; for example "A1-North-S9" splits to "A1" and "S9".
						AndroidUtils.saveStringByKey(PremiumSearchActivity.this, salerCode+"_LAST_SELECTED_ORGAN",item + "-" + secondDepartment);
						baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
					}
				}
				).create();
		dialog.show();

	}

	/**币种对话框 */
	private void showMoneyDialog(){
		// Picking a currency reloads the premium income accounts for the current finance
		// department.
		Dialog dialog = new AlertDialog.Builder(PremiumSearchActivity.this)
				.setTitle("请选择币种").setIcon(null)
				.setItems(currencyNames, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String item = currencyNames[which];
						moneyTypeTV.setText(item);
						premiumCurrencyCode = currencyCodes[which];
						loadingProgressBar.setVisibility(View.VISIBLE);
						disableUI();
						baseTask.connection(CONNECTION_TYPE_QUERY_BANK_ACCOUNT);
					}
				}
				).create();
		dialog.show();
	}

	/**收入账号对话框 */
	private void showAccountDialog(){
		// Only selects from the loaded accounts and saves the label. It runs no query.
		Dialog dialog = new AlertDialog.Builder(PremiumSearchActivity.this)
				.setTitle("请选择收入账号").setIcon(null)
				.setItems(arrayFinName, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String accountText = arrayFinName[which];
						premiumBankAccount = arrayFinCode[which];
						inAccountTV.setText(accountText);
						AndroidUtils.saveStringByKey(PremiumSearchActivity.this, salerCode+"_LAST_SELECTED_BANK_ACCOUNT",accountText);
					}
				}
				).create();
		dialog.show();
	}

	/**
	 * 初始化查询日期 Date 日期控件要根据自定义Button来显示
	 */
	private int currentBtnId;
	/**
	 * Zero-pads the month and day; the month gets +1 because DatePicker months start at 0. So
	 * monthOfYear 2 and day 5 give "-03-05". No range check happens here; search() checks the span
	 * later through isInOneMonth.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			StringBuilder time_builder = new StringBuilder().append(year)
					.append("-")
					.append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
					.append("-")
					.append(dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
			switch (currentBtnId) {
			case R.id.date_start_btn:
				dateStartBtn.setText(time_builder);
				gainDateBegin = time_builder.toString();
				break;
			case R.id.date_end_btn:
				dateEndBtn.setText(time_builder);
				gainDateEnd = time_builder.toString();
				break;
			}
		}
	};
	//设置日历
	private Dialog showDateDialog(int id) {
		// Returns null for any other id. onClick passes only these two ids before calling show().
		DatePickerDialog dialog = null;
		switch (id) {
		case R.id.date_start_btn:
			currentBtnId = R.id.date_start_btn;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		case R.id.date_end_btn:
			currentBtnId = R.id.date_end_btn;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	//搜索按钮
	private void search() {
		// Text filters are read and trimmed here. Empty client, account or amount fields are
		// passed through as empty strings.
		mLiushuiParams = new LiushuiParams();
		clientName = clientNameET.getText().toString().trim();
		clientBankAccount = payAccountET.getText().toString().trim();
		tradeAmountMin =tradeAmountMinET.getText().toString().trim();
		tradeAmountMax = tradeAmountMaxET.getText().toString().trim();
		// The checks run in order, and only the first failure is shown. The intent is built only
		// when every check passes.
		if(secondDepartment == null || secondDepartment.equals("")) {
			AndroidUtils.Toast(this, "机构号不能为空");
		} else if(premiumFinanceDeptCode == null || premiumFinanceDeptCode.equals("")) {
			AndroidUtils.Toast(this, "机构号不能为空");
		}else if(premiumBankAccount == null || premiumBankAccount.equals("")) {
			AndroidUtils.Toast(this, "收入账号不能为空");
		}else if(gainDateBegin == null || gainDateBegin.equals("")) {
			AndroidUtils.Toast(this, "起始时间不能为空");
		}else if (!isInOneMonth(gainDateEnd, gainDateBegin)) {
			AndroidUtils.ToastMsg(this, "认领时间跨度在一个月内，请重新选择时间", Gravity.CENTER);
		}else if(gainDateEnd == null || gainDateEnd.equals("")) {
			AndroidUtils.Toast(this, "结束时间不能为空");
		} else {
			mLiushuiParams.setDepartmentCode(secondDepartment);
			mLiushuiParams.setFinanceDeptCode(premiumFinanceDeptCode);
			mLiushuiParams.setBankAccount(premiumBankAccount);
			mLiushuiParams.setGainDateBegin(gainDateBegin);
			mLiushuiParams.setGainDateEnd(gainDateEnd);
			mLiushuiParams.setCurrencyCode(premiumCurrencyCode);
			mLiushuiParams.setClientName(clientName);
			mLiushuiParams.setClientBankAccount(clientBankAccount);
			mLiushuiParams.setTradeAmountMax(tradeAmountMax);
			mLiushuiParams.setTradeAmountMin(tradeAmountMin);
			Intent mIntent = new Intent();
			mIntent.setClass(PremiumSearchActivity.this, LiushuiListActivity.class);
			mIntent.putExtra("params", mLiushuiParams);
			startActivity(mIntent);
		}
	}

	//将String 字符串分隔
	private String[] splitString(String str) {
		// Always returns two elements, trimmed: the first and the last dash-separated piece. For
		// example "A-B-C" gives {"A","C"}, and "X" gives {"X","X"}. String.split drops trailing
		// empty pieces, so "A-" also gives {"A","A"}. A null or empty input gives two empty
		// strings.
		String[] values = {"",""};
		if(!StringUtils.isNull(str)) {
			String[] s = str.split("-");
			if(s != null && s.length > 0) {
				String s1 = s[0];
				String s2 = s[s.length-1];
				if(!StringUtils.isNull(s1)) {
					values[0] = s1.trim();
				}
				if(!StringUtils.isNull(s2)) {
					values[1] = s2.trim();
				}
			}
		}
		return values;
	}

}
