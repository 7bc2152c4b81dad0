/*
 * Collects contract search criteria (customer name, plate number, plan selections and a date
 * range) and, once they pass validation, opens BargainListQueryActivity with them as intent
 * extras. initViewContent fills the defaults: a range from one month ago to today, with all three
 * plan boxes ticked. The two date rows open managed DatePickerDialogs whose listeners write the
 * chosen dates into the policy date fields, which validateInput reads later. Unticking the first
 * box hides and clears the plate field, and that field decides whether validateInput checks the
 * dates at all.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SearchBargainActivity extends GloabalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them to choose the
	 * start or end listener.
	 */
	static final int DATE_START_DIALOG_ID = 1;
	static final int DATE_END_DIALOG_ID = 2;
	private Context mContext;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvTitle;
	private EditText accountNameEdit;
	private EditText carCardEdit;
	private TextView policyBeginText;
	private TextView policyEndText;
	private TableRow policyBeginRow;
	private TableRow policyEndRow;
	private TableRow carCardRow;
	private String planCode;// 保障1，保障2，保障3
	private String carCard;// 车牌号
	private String policyBeginDate;// 开始日期
	private String policyEndDate;// 结束日期
	private String accountName;
	/**
	 * Array order fixes the plan digits: validateInput appends index plus one for each ticked box,
	 * so a box's position here is its code.
	 */
	private CheckBox[] checkBoxs;
	/**
	 * Year, zero-based month and day that both date dialogs open on. Start and end share them, so
	 * each pick becomes the opening date of the next dialog of either kind.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private CheckBox auto_checkbox;
	private CheckBox upc_checkbox;
	private CheckBox yjjian_insure_checkbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_bargain);
		initViewContent();
	}

	/**
	 * 初始化布局控件
	 */
	private void initViewContent() {
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("契约查询");
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);

		accountNameEdit = (EditText) findViewById(R.id.ed_customerName);
		carCardEdit = (EditText) findViewById(R.id.ed_reportNo);

		policyBeginRow = (TableRow) findViewById(R.id.report_start_row);
		policyBeginRow.setOnClickListener(this);

		policyEndRow = (TableRow) findViewById(R.id.report_end_row);
		policyEndRow.setOnClickListener(this);

		carCardRow = (TableRow) findViewById(R.id.carCardRow);

		policyBeginText = (TextView) findViewById(R.id.tv_policyBeginDate);
		policyEndText = (TextView) findViewById(R.id.tv_policyEndDate);
		// 设置系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// One Calendar is reused: after today is formatted as the end date, it is moved back one
		// month for the start date, so the default range stays within the 31 days isInOneMonth
		// allows.
		Calendar calendar = Calendar.getInstance();
		Date currentTime = calendar.getTime();
		policyEndDate = sdf.format(currentTime);
		policyEndText.setText(policyEndDate);

		calendar.add(Calendar.MONTH, -1);
		Date laseMoth = calendar.getTime();
		policyBeginDate = sdf.format(laseMoth);
		policyBeginText.setText(policyBeginDate);
		
		auto_checkbox = (CheckBox) findViewById(R.id.auto_checkbox);
		upc_checkbox = (CheckBox) findViewById(R.id.upc_checkbox);
		yjjian_insure_checkbox = (CheckBox) findViewById(R.id.yjjian_insure_checkbox);
		
		// Boxes are ticked before the listener is attached below, so ticking them here does not
		// trigger onCheckedChanged.
		auto_checkbox.setChecked(true);
		upc_checkbox.setChecked(true);
		yjjian_insure_checkbox.setChecked(true);
		
		auto_checkbox.setOnCheckedChangeListener(this);
		upc_checkbox.setOnCheckedChangeListener(this);
		yjjian_insure_checkbox.setOnCheckedChangeListener(this);
		
		checkBoxs = new CheckBox[]{auto_checkbox,upc_checkbox,yjjian_insure_checkbox};
		// get the current date
		final Calendar c = Calendar.getInstance();
		// Seeds the shared dialog date with today; Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
		this.mYear = c.get(Calendar.YEAR);
		this.mMonth = c.get(Calendar.MONTH);
		this.mDay = c.get(Calendar.DAY_OF_MONTH);
		this.mHour = c.get(Calendar.HOUR_OF_DAY);
		this.mMinute = c.get(Calendar.MINUTE);

	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.report_start_row:// 保费起期
			showDialog(DATE_START_DIALOG_ID);
			break;
		case R.id.report_end_row:// 保费止期
			showDialog(DATE_END_DIALOG_ID);
			break;
		case R.id.left_btn:
			finish();
			break;
		// The extras come from fields that validateInput has just set, so it must run before they
		// are put on the intent.
		case R.id.right_btn:
			if (validateInput()) {
				intent.setClass(mContext, BargainListQueryActivity.class);
				intent.putExtra("planCode", planCode);
				intent.putExtra("carCard", carCard);
				intent.putExtra("policyEndDate", policyEndDate);
				intent.putExtra("policyBeginDate", policyBeginDate);
				intent.putExtra("accountName", accountName);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 验证录入项是否正确
	 */
	private boolean validateInput() {
		// Checks run in order and stop at the first failure, which shows a toast. flag becomes
		// true only on the plate-number branch or when every date check passes.
		boolean flag = false;
		accountName = accountNameEdit.getText().toString().trim();
		carCard = carCardEdit.getText().toString().trim();
		StringBuffer stringBuffer = new StringBuffer();
		// Builds planCode from the ticked positions: ticking the first and third gives "13", and
		// ticking none gives an empty string, which the first check rejects.
		for (int i = 0; i < checkBoxs.length; i++) {
			if (checkBoxs[i].isChecked()) {
				stringBuffer.append(i + 1);
			}
		}
		planCode = stringBuffer.toString();
		Logs.e("planCode:"+planCode);
		if(StringUtils.isNull(planCode)){
			AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.plancode_null_tip), Gravity.CENTER);
		}else if(!StringUtils.isNull(carCard)){
			planCode ="1";
			flag = true;
		}else if (StringUtils.isNull(policyBeginDate)) {
			AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.policyBeginDate_null_msg),
					Gravity.CENTER);
			policyBeginText.requestFocus();
		} else if (StringUtils.isNull(policyEndDate)) {
			AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.policyEndDate_null_msg), Gravity.CENTER);
			policyEndText.requestFocus();
		} else if (isStartAboveEnd()) {
			AndroidUtils.Toast(mContext, getString(R.string.start_time_above_end_bargain_msg));
			policyBeginText.requestFocus();
		} else if (!isInOneMonth()) {
			AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.policy_period_month_msg), Gravity.CENTER);
			policyBeginText.requestFocus();
		} else {
			flag = true;
		}
		return flag;

	}

	/**
	 * 创建起止日期选择对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// showDialog calls this once per id; after that the created dialog is reused and refreshed
		// by onPrepareDialog.
		DatePickerDialog dialog = null;
		switch (id) {
		case DATE_START_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;
		case DATE_END_DIALOG_ID:
			dialog = new DatePickerDialog(this, mEndDateSetListener, mYear, mMonth, mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Resets the reused dialog to the shared date each time it opens, so it shows the last
		// date picked in either dialog rather than its own last state.
		switch (id) {
		case DATE_START_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case DATE_END_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}

	// the callback received when the bargain start date is set
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Calendar.getInstance keeps the current time of day, which has no effect because only
		// year, month and day are formatted.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Calendar sc = Calendar.getInstance();
			sc.set(mYear, mMonth, mDay);
			policyBeginDate = DateUtil.date2YMDString(sc.getTime());
			policyBeginText.setText(policyBeginDate);
			if (Logs.IS_DEBUG) {
				Log.e("debug1", "startTime " + policyBeginDate);
			}
		}
	};
	private final DatePickerDialog.OnDateSetListener mEndDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Mirrors the start listener but writes the end date; it also moves the shared dialog
		// date.
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Calendar sc = Calendar.getInstance();
			sc.set(mYear, mMonth, mDay);
			policyEndDate = DateUtil.date2YMDString(sc.getTime());
			policyEndText.setText(policyEndDate);
			if (Logs.IS_DEBUG) {
				Log.e("debug1", "endTime " + policyEndDate);
			}
		}
	};

	/**
	 * 开始时间不能晚于结束时间校验
	 * 
	 * @return
	 */
	private boolean isStartAboveEnd() {
		// A count of zero, where start and end fall on the same day, is not treated as the start
		// being later.
		long days = DateUtil.getDays(policyEndDate, policyBeginDate);
		if (days < 0) {
			return true;
		}
		return false;
	}

	/**
	 * 校验保费起止期是否在一个月范围内
	 * 
	 * @return
	 */
	private boolean isInOneMonth() {
		boolean flag = false;
		long days = DateUtil.getDays(policyEndDate, policyBeginDate);
		// Accepts 0 to 31 days inclusive, so a span of 32 days is rejected.
		if (days >= 0 && days <= 31) {
			flag = true;
		}

		return flag;
	}

	/**
	 * Left-pads values below 10 with a zero: 7 gives "07" and 12 gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back press and still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the first plan box has a handler. Unticking it hides the plate row and empties the
		// field, so validateInput falls through to the date checks.
		switch (buttonView.getId()) {
		case R.id.auto_checkbox:
			if(isChecked){
				carCardRow.setVisibility(View.VISIBLE);
			}else{
				carCardRow.setVisibility(View.GONE);
				carCardEdit.setText("");
			}
			break;
		}
	}

}
