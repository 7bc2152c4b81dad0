/*
 * Builds a three-tab inquiry search form and starts a result screen with the entered filters. Two
 * radio groups, top and bottom, switch between the sjLayout, xjLayout (团险) and yybLayout (预约通)
 * panels, and the active tab is kept in currentType. onClick sends each control to a picker. List
 * dialogs store a code value beside the label they show. Date dialogs share one listener, which
 * learns from currentBtnId which button opened them. The right title-bar button calls searchBegin,
 * which reads the active panel into SJParams, TuanParams or YYBParams and starts SjListActivity,
 * QueryTuanActivity or QueryYYTActivity with it under the "params" extra.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.SJParams;
import com.pingan.paecss.domain.model.base.serv.TuanParams;
import com.pingan.paecss.domain.model.base.serv.YYBParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.util.Calendar;

/**
 * 询价管理
 */
public class XunjiaManageActivity extends GloabalActivity implements
		View.OnClickListener {
	private ImageButton searchNameBtn;
	private LinearLayout sjLayout, xjLayout, yybLayout;
	private RadioButton sjTopRb, sjBottomRb, xjTopRb, xjBottomRb, yybTopRb,
			yybBottomRb;
	private Context mContext;
	private Button btnLeft, btnRight;
	/**
	 * Active tab, read by searchBegin: 1 for the sjLayout panel, 2 for xjLayout (团险), 3 for
	 * yybLayout (预约通). It starts at 1, so the first panel's rules apply until a tab change event
	 * arrives.
	 */
	private int currentType = 1;
	// 产品Id
	private String product_id = "";
	private final String minApplyDate = null;
	private final String maxApplyDate = null;
	LinearLayout stateLayout;
	String[] arrayState, arrayValue, arrayType, tuanArrayState, tuanArrayValue;
	/**
	 * Today's date, taken once in onCreate. Every DatePickerDialog opens on this day, not on a
	 * date picked earlier.
	 */
	int mYear;
	int mMonth;
	int mDay;

	private EditText sjNameET, cusNameET, cpNameET, xjNumberET;
	private Button sjTimeStartBtn, sjTimeEndBtn;
	private TextView xjStateTV;
	// 团险
	EditText tuanXunNumET, tuanCusNameET;
	Button tuanStartBtn, tuanEndBtn;
	TextView tuanXJDStateTV, tuanXJTypeTV;
	String tuanValue;
	// 预约通
	EditText yytXunNumET, yytAgentET, yytCusNameET;
	Button yytStartBtn, yytEndBtn;

	/**
	 * 选择状态value
	 */
	String stateValue = "all";
	/**
	 * The same value is the request code for ProductNameSearchActivity and the result code that
	 * onActivityResult accepts.
	 */
	int RESULT_CODE = 10;
	private String tuanXJDState = "", tuanXJType = "";
	/**
	 * A value of 0 means no date has been accepted on that side yet. The date listener runs the
	 * start/end range check only when the other side is non-zero.
	 */
	private long tuanEndTime = 0, tuanStartTime = 0;
	private String tuanStartTimeStr = "", tuanEndTimeStr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xunjia_main_layout);
		Resources res = getResources();
		// arrayState and arrayValue are parallel. A pick at index i shows arrayState[i] and stores
		// arrayValue[i], so both arrays must have the same length and order. The same holds for
		// tuanArrayState and tuanArrayValue.
		arrayState = res.getStringArray(R.array.xj_state_array);
		arrayValue = res.getStringArray(R.array.xj_state_value);
		arrayType = res.getStringArray(R.array.xj_type_array);
		tuanArrayState = res.getStringArray(R.array.tuan_state_array);
		tuanArrayValue = res.getStringArray(R.array.tuan_state_value);
		mContext = this;
		TextView mTitle = (TextView) findViewById(R.id.title_bar_text);
		mTitle.setText("询价管理");
		btnLeft = (Button) findViewById(R.id.left_btn);
		stateLayout = (LinearLayout) findViewById(R.id.et_xj_state_layout);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		searchNameBtn = (ImageButton) findViewById(R.id.btn_search_name);
		searchNameBtn.setOnClickListener(this);
		sjNameET = (EditText) findViewById(R.id.et_sj_name);
		cusNameET = (EditText) findViewById(R.id.et_cus_name);
		cpNameET = (EditText) findViewById(R.id.et_cp_name);
		xjNumberET = (EditText) findViewById(R.id.et_xj_num);
		sjTimeStartBtn = (Button) findViewById(R.id.xj_time_start);
		sjTimeEndBtn = (Button) findViewById(R.id.xj_time_end);
		sjTimeEndBtn.setOnClickListener(this);
		sjTimeStartBtn.setOnClickListener(this);
		xjStateTV = (TextView) findViewById(R.id.et_xj_state);
		stateLayout.setOnClickListener(this);
		sjLayout = (LinearLayout) findViewById(R.id.layout_sj);
		xjLayout = (LinearLayout) findViewById(R.id.layout_xj);
		yybLayout = (LinearLayout) findViewById(R.id.layout_yyb);
		RadioGroup group = (RadioGroup) findViewById(R.id.top_radio_group);
		RadioGroup bottom_group = (RadioGroup) findViewById(R.id.bottom_radio_group);
		bottom_group.setOnCheckedChangeListener(cListener);
		group.setOnCheckedChangeListener(cListener);
		sjTopRb = (RadioButton) findViewById(R.id.top_sj);
		sjBottomRb = (RadioButton) findViewById(R.id.btm_sj);
		xjTopRb = (RadioButton) findViewById(R.id.top_tuan);
		xjBottomRb = (RadioButton) findViewById(R.id.btm_tuan);
		yybTopRb = (RadioButton) findViewById(R.id.top_yyb);
		yybBottomRb = (RadioButton) findViewById(R.id.btm_yyb);
		// The current year, month and day are captured here for the date dialogs. Calendar.MONTH
		// is zero-based, which DatePickerDialog also expects.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Both init methods look up views and attach listeners, so they must run after
		// setContentView.
		initYYT();
		initTuan();
	}

	// 顶部和底部tab切换，两组保持同步
	RadioGroup.OnCheckedChangeListener cListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each branch shows one panel, hides the other two, sets currentType and checks the
			// matching button in the other group. That check fires this listener once more for the
			// other group. Its branch then checks a button that is already checked, which raises
			// no new change event, so the back-and-forth stops after one round.
			switch (checkedId) {
			case R.id.top_sj:
				sjLayout.setVisibility(View.VISIBLE);
				xjLayout.setVisibility(View.GONE);
				yybLayout.setVisibility(View.GONE);
				sjBottomRb.setChecked(true);
				currentType = 1;
				break;
			case R.id.top_tuan:
				sjLayout.setVisibility(View.GONE);
				xjLayout.setVisibility(View.VISIBLE);
				yybLayout.setVisibility(View.GONE);
				xjBottomRb.setChecked(true);
				currentType = 2;
				break;
			case R.id.top_yyb:
				sjLayout.setVisibility(View.GONE);
				xjLayout.setVisibility(View.GONE);
				yybLayout.setVisibility(View.VISIBLE);
				yybBottomRb.setChecked(true);
				currentType = 3;
				break;
			case R.id.btm_sj:
				sjLayout.setVisibility(View.VISIBLE);
				xjLayout.setVisibility(View.GONE);
				yybLayout.setVisibility(View.GONE);
				sjTopRb.setChecked(true);
				currentType = 1;
				break;
			case R.id.btm_tuan:
				sjLayout.setVisibility(View.GONE);
				xjLayout.setVisibility(View.VISIBLE);
				yybLayout.setVisibility(View.GONE);
				xjTopRb.setChecked(true);
				currentType = 2;
				break;
			case R.id.btm_yyb:
				sjLayout.setVisibility(View.GONE);
				xjLayout.setVisibility(View.GONE);
				yybLayout.setVisibility(View.VISIBLE);
				yybTopRb.setChecked(true);
				currentType = 3;
				break;
			default:
				break;
			}
		}
	};

	// 初始化团险控件
	private void initTuan() {
		tuanXunNumET = (EditText) findViewById(R.id.et_t_xj_num);
		tuanCusNameET = (EditText) findViewById(R.id.et_t_c_name);
		tuanStartBtn = (Button) findViewById(R.id.btn_t_start);
		tuanEndBtn = (Button) findViewById(R.id.btn_t_end);
		tuanStartBtn.setOnClickListener(this);
		tuanEndBtn.setOnClickListener(this);
		tuanXJDStateTV = (TextView) findViewById(R.id.tv_xjd_state);
		tuanXJTypeTV = (TextView) findViewById(R.id.tv_xj_type);
		tuanXJDStateTV.setOnClickListener(this);
		tuanXJTypeTV.setOnClickListener(this);
	}

	// 初始化预约通控件
	private void initYYT() {
		yytXunNumET = (EditText) findViewById(R.id.yyt_xj_num);
		yytCusNameET = (EditText) findViewById(R.id.yyt_cus_name);
		yytStartBtn = (Button) findViewById(R.id.yyt_start);
		yytEndBtn = (Button) findViewById(R.id.yyt_end);
		yytStartBtn.setOnClickListener(this);
		yytEndBtn.setOnClickListener(this);
		yytAgentET = (EditText) findViewById(R.id.yyt_agent_no);
	}

	/**
	 * 选择状态对话框
	 * 
	 * @param rId
	 */
	private void showStateDialog(int rId) {
		// Lists arrayState. The pick writes the code into stateValue, which searchBegin sends as
		// the quotation status, and the label into xjStateTV. Until a pick is made, stateValue
		// stays "all".
		Dialog dialog = new AlertDialog.Builder(XunjiaManageActivity.this)
				.setTitle("请选择状态")
				.setIcon(null)
				.setItems(arrayState, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String mState = arrayState[which];
						stateValue = arrayValue[which];
						xjStateTV.setText(mState);
					}
				}).create();
		dialog.show();
	}

	/**
	 * 选择团险状态对话框
	 */
	private void showTuanStateDialog() {
		Dialog dialog = new AlertDialog.Builder(XunjiaManageActivity.this)
				.setTitle("请选择状态")
				.setIcon(null)
				.setItems(tuanArrayState,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								String mState = tuanArrayState[which];
								// The code goes into tuanXJDState for TuanParams. The label only
								// appears on tuanXJDStateTV.
								tuanXJDState = tuanArrayValue[which];
								tuanXJDStateTV.setText(mState);
							}
						}).create();
		dialog.show();
	}

	/**
	 * Lists arrayType for the 团险 panel. The picked label goes on tuanXJTypeTV and a type code goes
	 * into tuanXJType.
	 */
	private void showTypeDialog() {
		Dialog dialog = new AlertDialog.Builder(XunjiaManageActivity.this)
				.setTitle("请选择状态")
				.setIcon(null)
				.setItems(arrayType, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String mState = arrayType[which];
						tuanXJTypeTV.setText(mState);
						// The code comes from the position, not from a value array: index 0 or any
						// index past 3 gives "", and indexes 1 to 3 give "01", "02" and "03". For
						// example, picking the third entry (which = 2) stores "02".
						if (which == 0) {
							tuanXJType = "";
						} else if (which == 1) {
							tuanXJType = "01";
						} else if (which == 2) {
							tuanXJType = "02";
						} else if (which == 3) {
							tuanXJType = "03";
						} else {
							tuanXJType = "";
						}
					}
				}).create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		Intent mIntent;
		// Each date button asks showDateDialog for a dialog bound to its own id. The state and
		// type labels open list dialogs, and the title-bar buttons close the screen or start the
		// search.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			searchBegin();
			break;
		case R.id.et_xj_state_layout:
			showStateDialog(R.id.et_xj_state_layout);
			break;
		case R.id.xj_time_start:
			showDateDialog(R.id.xj_time_start).show();
			break;
		case R.id.xj_time_end:
			showDateDialog(R.id.xj_time_end).show();
			break;
		case R.id.btn_search_name:
			mIntent = new Intent();
			mIntent.setClass(this, ProductNameSearchActivity.class);
			// The picked product comes back through onActivityResult, with the result code
			// compared against RESULT_CODE.
			startActivityForResult(mIntent, RESULT_CODE);
			break;
		case R.id.btn_t_start:
			showDateDialog(R.id.btn_t_start).show();
			break;
		case R.id.btn_t_end:
			showDateDialog(R.id.btn_t_end).show();
			break;
		case R.id.tv_xjd_state:
			showTuanStateDialog();
			break;
		case R.id.tv_xj_type:
			showTypeDialog();
			break;
		case R.id.yyt_start:
			showDateDialog(R.id.yyt_start).show();
			break;
		case R.id.yyt_end:
			showDateDialog(R.id.yyt_end).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is tested. The "product_name" extra fills cpNameET, and the
		// "product_id" extra is kept for searchBegin.
		if (RESULT_CODE == resultCode) {
			String product_name = data.getExtras().getString("product_name");
			product_id = data.getExtras().getString("product_id");
			cpNameET.setText(product_name);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Written by showDateDialog before the dialog is shown and read by mDateSetListener when a
	 * date is set. Only one picker is open at a time, so the last id written tells the listener
	 * which field to update.
	 */
	private int currentBtnId;

	/**
	 * 显示时间
	 * 
	 * @param id
	 */
	private Dialog showDateDialog(int id) {
		// Returns null for an id not listed below. Every caller in onClick passes one of the six
		// ids handled here.
		Dialog dialog = null;
		switch (id) {
		case R.id.xj_time_start:
			currentBtnId = R.id.xj_time_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case R.id.xj_time_end:
			currentBtnId = R.id.xj_time_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case R.id.btn_t_start:
			currentBtnId = R.id.btn_t_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case R.id.btn_t_end:
			currentBtnId = R.id.btn_t_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case R.id.yyt_start:
			currentBtnId = R.id.yyt_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		case R.id.yyt_end:
			currentBtnId = R.id.yyt_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	private long sjEndTime = 0, sjStartTime = 0;
	private String sjEndTimeStr, sjStartTimeStr;
	DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Month and day are zero-padded to two digits, and the month is shifted from
			// zero-based. For example, monthOfYear 2 and dayOfMonth 7 append "-03-07" after the
			// year.
			StringBuilder time_builder = new StringBuilder().append(year)
					.append("-")
					.append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1)
							: (monthOfYear + 1))
					.append("-")
					.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
			switch (currentBtnId) {
			case R.id.xj_time_start:
				// The start is set to the start of the picked day, so a same-day end is never
				// earlier. The compare below is against the other bound's millis.
				long prevSjStartTime = sjStartTime;
				Calendar mStartCalendar = Calendar.getInstance();
				mStartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				mStartCalendar.set(Calendar.MILLISECOND, 0);
				sjStartTime = mStartCalendar.getTimeInMillis();
				// A value of 0 means no date is picked, so the range check only runs once both
				// sides exist. On conflict the millis go back to the previous value and the button
				// keeps its old label.
				if (sjEndTime > 0 && sjEndTime < sjStartTime) {
					AndroidUtils.Toast(XunjiaManageActivity.this, "结束时间不能早于开始时间！");
					sjStartTime = prevSjStartTime;
				} else {
					sjStartTimeStr = time_builder.toString();
					sjTimeStartBtn.setText(time_builder);
				}
				break;
			case R.id.xj_time_end:
				Calendar mEndCalendar = Calendar.getInstance();
				// Only year, month and day are set, so the end keeps the current time of day and
				// milliseconds. A same-day end is therefore at or after a start set to midnight.
				mEndCalendar.set(year, monthOfYear, dayOfMonth);
				sjEndTime = mEndCalendar.getTimeInMillis();

				if (sjStartTime > 0 && sjEndTime < sjStartTime) {
					AndroidUtils.Toast(XunjiaManageActivity.this, "开始时间不能晚于结束时间！");
					// On conflict the end millis become 0 and the button keeps its label. Later
					// start picks are not range-checked until another end is accepted.
					sjEndTime = 0;
				} else {
					sjEndTimeStr = time_builder.toString();
					sjTimeEndBtn.setText(time_builder);
				}
				break;
			case R.id.btn_t_start:
				long prevTuanStartTime = tuanStartTime;
				Calendar tstartCalendar = Calendar.getInstance();
				tstartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				tstartCalendar.set(Calendar.MILLISECOND, 0);
				tuanStartTime = tstartCalendar.getTimeInMillis();
				// The same rule as the first panel's start: the 团险 start is set to midnight, and a
				// rejected pick restores the previous millis.
				if (tuanEndTime > 0 && tuanEndTime < tuanStartTime) {
					AndroidUtils.Toast(XunjiaManageActivity.this, "开始时间不能晚于结束时间！");
					tuanStartTime = prevTuanStartTime;
				} else {
					tuanStartTimeStr = time_builder.toString();
					tuanStartBtn.setText(time_builder);
				}
				break;
			case R.id.btn_t_end:
				Calendar tendCalendar = Calendar.getInstance();
				tendCalendar.set(year, monthOfYear, dayOfMonth);
				tuanEndTime = tendCalendar.getTimeInMillis();
				// A rejected 团险 end clears tuanEndTime to 0 and leaves tuanEndBtn showing its old
				// text.
				if (tuanStartTime > 0 && tuanEndTime < tuanStartTime) {
					AndroidUtils.Toast(XunjiaManageActivity.this, "开始时间不能晚于结束时间！");
					tuanEndTime = 0;
				} else {
					tuanEndTimeStr = time_builder.toString();
					tuanEndBtn.setText(time_builder);
				}
				break;
			case R.id.yyt_start:
				// The 预约通 dates get no range check. Only the button label changes, and searchBegin
				// later reads that label as the date.
				Calendar yytStartCalendar = Calendar.getInstance();
				yytStartCalendar.set(year, monthOfYear, dayOfMonth);
				yytStartBtn.setText(time_builder);
				break;
			case R.id.yyt_end:
				yytEndBtn.setText(time_builder);
				break;
			default:
				break;
			}

		}
	};

	// 测试
	private void TextSearch() {
		// Builds SJParams from fixed literal values instead of the form and opens SjListActivity
		// with them under the same "params" key that searchBegin uses.
		SJParams mSJParams = new SJParams();
		mSJParams.setQuotationIdCondition("QS02000001237080");
		mSJParams.setAccountName("test001user");
		mSJParams.setMaxApplyDate("2012-12-25");
		mSJParams.setMinApplyDate("2012-12-21");
		mSJParams.setOptyName("");
		mSJParams.setProductName("综合福利");
		mSJParams.setQuotationStatus("");
		Intent mIntent = new Intent();
		mIntent.setClass(this, SjListActivity.class);
		mIntent.putExtra("params", mSJParams);
		startActivity(mIntent);
	}

	/**
	 * 查询
	 */
	@SuppressWarnings("static-access")
	private void searchBegin() {
		// The first panel needs both dates. The start label is checked first, so if both are empty
		// only the start toast appears and nothing is launched.
		if (currentType == 1) {
			String optyName = sjNameET.getText().toString().trim();
			String accountName = cusNameET.getText().toString().trim();
			String productName = cpNameET.getText().toString().trim();
			String quotationIdCondition = xjNumberET.getText().toString()
					.trim();
			SJParams mSJParams = new SJParams();
			if (null != optyName) {
				mSJParams.setOptyName(optyName);
			}
			if (null != accountName) {
				mSJParams.setAccountName(accountName);
			}
			// The product parameter carries product_id from the product search screen, not the
			// text in cpNameET. It stays "" until a product is picked.
			mSJParams.setProductName(product_id);
			if (null != quotationIdCondition) {
				mSJParams.setQuotationIdCondition(quotationIdCondition);
			}
			if (null != stateValue)
				mSJParams.setQuotationStatus(stateValue);
			// The dates are read back from the button labels rather than from the fields the date
			// listener stored, so the label text is what is sent.
			sjStartTimeStr = sjTimeStartBtn.getText().toString();
			if (null != sjStartTimeStr && !sjStartTimeStr.equals("")) {
				mSJParams.setMinApplyDate(sjStartTimeStr);
				sjEndTimeStr = sjTimeEndBtn.getText().toString();
				if (null != sjEndTimeStr && !sjEndTimeStr.equals("")) {
					mSJParams.setMaxApplyDate(sjEndTimeStr);
					Intent mIntent = new Intent();
					mIntent.setClass(this, SjListActivity.class);
					mIntent.putExtra("params", mSJParams);
					startActivity(mIntent);
				} else
					AndroidUtils.Toast(this, "请选择结束时间！");
			} else
				AndroidUtils.Toast(this, "请选择开始时间！");

		} else if (currentType == 2) { // 团险
			// The 团险 search has no required fields. Empty dates, number, name, state and type are
			// all sent as empty strings or as whatever the date buttons show.
			Intent mIntent = new Intent();
			mIntent.setClass(this, QueryTuanActivity.class);
			TuanParams mTuanParams = new TuanParams();
			tuanStartTimeStr = tuanStartBtn.getText().toString();
			tuanEndTimeStr = tuanEndBtn.getText().toString();
			mTuanParams.setStartDate(tuanStartTimeStr);
			mTuanParams.setEndDate(tuanEndTimeStr);
			String quoNo = tuanXunNumET.getText().toString().trim();
			String cusName = tuanCusNameET.getText().toString().trim();
			if (null != quoNo && !quoNo.equals("")) {
				mTuanParams.setQuotationNo(quoNo);
			} else {
				mTuanParams.setQuotationNo("");
			}
			if (null != cusName && !cusName.equals("")) {
				mTuanParams.setCustomerName(cusName);
			} else {
				mTuanParams.setCustomerName("");
			}
			
			if (null != tuanXJDState && !tuanXJDState.equals("")) {
				mTuanParams.setQuotationState(tuanXJDState);
			} else {
				mTuanParams.setQuotationState("");
			}
			
			if (null != tuanXJType && !tuanXJType.equals("")) {
				mTuanParams.setQuotationType(tuanXJType);
			} else {
				mTuanParams.setQuotationType("");
			}
			mIntent.putExtra("params", mTuanParams);
			startActivity(mIntent);
		} else if (currentType == 3) { // 预约通
			// The 预约通 search sends the trimmed fields and the raw date button labels with no
			// check, and always launches QueryYYTActivity.
			Intent mIntent = new Intent();
			mIntent.setClass(this, QueryYYTActivity.class);
			YYBParams mYYBParams = new YYBParams();
			String quoString = yytXunNumET.getText().toString().trim();
			String agentNo = yytAgentET.getText().toString().trim();
			String cusString = yytCusNameET.getText().toString().trim();
			String startTime = yytStartBtn.getText().toString();
			String endTime = yytEndBtn.getText().toString();
			Log.e("test", "start: " + startTime + " end: " + endTime);
			mYYBParams.setStartDate(startTime);
			mYYBParams.setEndDate(endTime);
			mYYBParams.setQuotationNo(quoString);
			mYYBParams.setCustomerName(cusString);
			mYYBParams.setAgentNo(agentNo);
			mIntent.putExtra("params", mYYBParams);
			startActivity(mIntent);
		}
	}
}
