/*
 * Collects search conditions for problem cases in one of two sections, QY or BQ, and opens
 * ProblemListActivity with them. Two linked radio groups switch the section, which updates
 * isQueryQY, the static Constants.queryType, the visible input layout and the shared status code.
 * Date pickers store each section's start and end as text and as milliseconds, refusing an end
 * earlier than the start. The state dialog turns a label into a status code. The title bar's right
 * button checks the current section's fields in a fixed order and starts the list screen only when
 * every required field is filled.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Constants;
import com.pingan.paecss.domain.model.base.serv.QueryProParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.util.Calendar;

//问题件管理
public class ProblemManageActivity extends GloabalActivity implements
		View.OnClickListener {
	/**
	 * Both title bar buttons are routed to the activity's own onClick: the left one finishes the
	 * screen and the right one starts the search.
	 */
	private Button btnLeft;
	private Button btnRight;

	private LinearLayout Q_state_layout;
	private LinearLayout B_state_layout;
	private TextView qy_state_tv;
	private TextView bq_state_tv;// 保全状态
	private LinearLayout qy_time_start_layout, qy_time_end_layout;// 契约开始时间，结束时间
	private TextView qy_time_start_tv, qy_time_end_tv;
	private LinearLayout bq_time_start_layout, bq_time_end_layout;// 保全开始时间，结束时间
	private TextView bq_time_start_tv, bq_time_end_tv;// 保全开始时间，结束时间
	/**
	 * Set by showDateDialog or onCreateDialog before a picker opens, and read by mDateSetListener
	 * to decide which field gets the date. A picker must therefore be built through those methods,
	 * or its date would go to whichever field was picked last.
	 */
	private int currentId;// 判断是那个入口选择的时间。
	private Context mContext;

	private LinearLayout qyLayout, bqLayout;
	private EditText qy_t_et, bq_t_et;
	private EditText qyNameEt, bqNameEt;

	private RadioButton qy_bom_rb, bp_bom_rb, qy_top_rb, bp_top_rb;
	
	/**
	 * Kept in step with Constants.queryType. It chooses which inputs getNBSParams reads, which
	 * state label the dialog writes to, and the query_type extra.
	 */
	private boolean isQueryQY = true;// 是否查询契约

	private Button qp_search, bp_search;

	/**
	 * Today's date, captured once in onCreate. Every picker opens on it rather than on a date
	 * chosen earlier; mMonth is zero-based, as in Calendar.MONTH.
	 */
	int mYear;
	int mMonth;
	int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_main_layout);
		mContext = this;

		TextView title_tv = (TextView) findViewById(R.id.title_bar_text);
		title_tv.setText("问题件管理");

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);

		qy_time_start_layout = (LinearLayout) findViewById(R.id.pro_time_start);
		qy_time_end_layout = (LinearLayout) findViewById(R.id.pro_time_end);
		qy_time_start_tv = (TextView) findViewById(R.id.tv_pro_qy_start);
		qy_time_end_tv = (TextView) findViewById(R.id.tv_pro_qy_end);
		bq_time_start_layout = (LinearLayout) findViewById(R.id.pro_bq_time_start);
		bq_time_end_layout = (LinearLayout) findViewById(R.id.pro_bq_time_end);
		bq_time_start_tv = (TextView) findViewById(R.id.tv_pro_bq_start);
		bq_time_end_tv = (TextView) findViewById(R.id.tv_pro_bq_end);

		qp_search = (Button) findViewById(R.id.qp_search_btn);
		bp_search = (Button) findViewById(R.id.bp_search_btn);
		qp_search.setOnClickListener(listener);
		bp_search.setOnClickListener(listener);

		qy_time_start_layout.setOnClickListener(listener);
		qy_time_end_layout.setOnClickListener(listener);
		bq_time_start_layout.setOnClickListener(listener);
		bq_time_end_layout.setOnClickListener(listener);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		
		// The top and bottom radio groups each hold a QY and a BQ button. cListener checks the
		// twin in the other group so that both groups always show the same section.
		qy_top_rb = (RadioButton)findViewById(R.id.rb_qy_pro);
		qy_bom_rb = (RadioButton)findViewById(R.id.rb_btm_qy);
		bp_top_rb = (RadioButton)findViewById(R.id.rb_bq_pro);
		bp_bom_rb = (RadioButton)findViewById(R.id.rb_btm_bq);

		RadioGroup group = (RadioGroup) findViewById(R.id.pro_radio_group);
		RadioGroup bottom_group = (RadioGroup)findViewById(R.id.bottom_radio_group);
		// Both groups share one listener, so a change in either group runs the same section
		// switch.
		bottom_group.setOnCheckedChangeListener(cListener);
		group.setOnCheckedChangeListener(cListener);

		qyLayout = (LinearLayout) findViewById(R.id.input_qiyue);
		bqLayout = (LinearLayout) findViewById(R.id.input_baoquan);
		qy_t_et = (EditText) findViewById(R.id.qy_tiao_et);
		bq_t_et = (EditText) findViewById(R.id.bq_tiao_et);
		qyNameEt = (EditText) findViewById(R.id.qy_name_edit);
		bqNameEt = (EditText) findViewById(R.id.bq_name_et);

		// QY is the default section, which must match the button that the layout checks first.
		isQueryQY = true;
		Constants.queryType = "QY";
		
		qy_state_tv = (TextView) findViewById(R.id.tv_qy_status);
		bq_state_tv = (TextView) findViewById(R.id.tv_bq_status);
		Q_state_layout = (LinearLayout) findViewById(R.id.pro_qy_status_layout);
		B_state_layout = (LinearLayout) findViewById(R.id.pro_bq_status_layout);

		Q_state_layout.setOnClickListener(listener);
		B_state_layout.setOnClickListener(listener);

		/** 获取当前年月日 */
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
 
	}

	// 契约起始时间，终止时间
	long startQTime = 0, endQTime = 0;
	String qStartTime = "", qEndTime = "";
	// 保全起始时间，终止时间
	long startBTime = 0, endBTime = 0;
	String bStartTime = "", bEndTime = "";

	/**
	 * Calling setChecked on the twin fires this listener a second time with the twin's id, which
	 * applies the same state. No loop follows, because checking a button that is already checked
	 * raises no change.
	 */
	RadioGroup.OnCheckedChangeListener cListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_qy_pro:
				qyLayout.setVisibility(View.VISIBLE);
				bqLayout.setVisibility(View.GONE);
				qy_bom_rb.setChecked(true);
				isQueryQY = true;
				Constants.queryType = "QY";
				// The label and status are reset together so the shown state matches the code
				// sent. status is one field shared by both sections, so switching sections clears
				// any filter chosen in the other one.
				qy_state_tv.setText("全部");
				status = "";
				break;
			case R.id.rb_bq_pro:
				qyLayout.setVisibility(View.GONE);
				bqLayout.setVisibility(View.VISIBLE);
				bp_bom_rb.setChecked(true);
				isQueryQY = false;
				Constants.queryType = "BQ";
				bq_state_tv.setText("全部");
				status = "";
				break;
			case R.id.rb_btm_qy:
				qyLayout.setVisibility(View.VISIBLE);
				bqLayout.setVisibility(View.GONE);
				qy_top_rb.setChecked(true);
				isQueryQY = true;
				Constants.queryType = "QY";
				qy_state_tv.setText("全部");
				status = "";
				break;
			case R.id.rb_btm_bq:
				qyLayout.setVisibility(View.GONE);
				bqLayout.setVisibility(View.VISIBLE);
				bp_top_rb.setChecked(true);
				isQueryQY = false;
				Constants.queryType = "BQ";
				bq_state_tv.setText("全部");
				status = "";
				break;
			default:
				break;
			}
		}
	};

	// 选择状态和时间
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pro_qy_status_layout:
			case R.id.pro_bq_status_layout:
				showStateDialog();
				break;
			case R.id.pro_time_start:
				showDateDialog(R.id.pro_time_start).show();
				break;
			case R.id.pro_time_end:
				showDateDialog(R.id.pro_time_end).show();
				break;
			case R.id.pro_bq_time_start:
				showDateDialog(R.id.pro_bq_time_start).show();
				break;
			case R.id.pro_bq_time_end:
				showDateDialog(R.id.pro_bq_time_end).show();
				break;

			default:
				break;
			}
		}
	};

	DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is zero-based, hence the +1, and single digits are zero-padded. For
			// example, monthOfYear 2 with dayOfMonth 5 gives the suffix "-03-05", so the text is
			// always yyyy-MM-dd.
			StringBuilder time_builder = new StringBuilder()
					.append(year)
					.append("-")
					.append(((monthOfYear + 1) < 10) ? "0" + (monthOfYear + 1)
							: (monthOfYear + 1)).append("-")
					.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);

			Calendar mstartCalendar;
			// There is no default case, so an id other than the four date layouts leaves every
			// field unchanged.
			switch (currentId) {
			case R.id.pro_time_start:
				Calendar mQstartCalendar = Calendar.getInstance();
				// The start date is pinned to midnight with milliseconds cleared, so it stands for
				// the very beginning of the chosen day.
				mQstartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				mQstartCalendar.set(Calendar.MILLISECOND, 0);
				// The old value is kept so that a rejected date can be restored.
				long prevStartQTime = startQTime;
				startQTime = mQstartCalendar.getTimeInMillis();
				Log.e("test","契约 start time:"+qStartTime);
				// A millisecond value of 0 means that end is not chosen yet, so order is only
				// checked once both ends exist. On rejection startQTime, qStartTime and the label
				// keep their previous value.
				if(endQTime>0 && (endQTime<startQTime)){
					AndroidUtils.Toast(ProblemManageActivity.this,"开始时间不能晚于结束时间！");
					startQTime = prevStartQTime;
				}else{
					qStartTime = time_builder.toString();
					qy_time_start_tv.setText(time_builder);
				}
				break;
			case R.id.pro_time_end:
				Calendar mQEndCalendar = Calendar.getInstance();
				// The three-argument set keeps the clock time that getInstance read, so the end
				// lands later in the day. An end on the same day as the start is therefore later
				// than the start's midnight and is accepted.
				mQEndCalendar.set(year, monthOfYear, dayOfMonth);
				long prevEndQTime = endQTime;
				endQTime = mQEndCalendar.getTimeInMillis();
				Log.e("test","契约 end time:"+qEndTime);
				// Same rule as the start branch, mirrored. A rejected end leaves endQTime, qEndTime
				// and its label unchanged.
				if(startQTime>0 && (endQTime<startQTime)){
					AndroidUtils.Toast(ProblemManageActivity.this,"结束时间不能早于开始时间！");
					endQTime = prevEndQTime;
				}else{
					qEndTime = time_builder.toString();
					qy_time_end_tv.setText(time_builder);
				}
				break;
			case R.id.pro_bq_time_start:
				// The calendar is declared before the switch, but only this branch uses it.
				mstartCalendar = Calendar.getInstance();
				mstartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
				mstartCalendar.set(Calendar.MILLISECOND, 0);
				long prevStartBTime = startBTime;
				startBTime = mstartCalendar.getTimeInMillis();
				// qStartTime-style rule for the other section: startBTime, bStartTime and its label
				// change only when the order check passes.
				if(endBTime>0 && (endBTime<startBTime)){
					AndroidUtils.Toast(ProblemManageActivity.this,"开始时间不能晚于结束时间！");
					startBTime = prevStartBTime;
				}else{
					bStartTime = time_builder.toString();
					bq_time_start_tv.setText(time_builder);
				}
				break;
			case R.id.pro_bq_time_end:
				Calendar mEndCalendar = Calendar.getInstance();
				mEndCalendar.set(year, monthOfYear, dayOfMonth);
				long prevEndBTime = endBTime;
				endBTime = mEndCalendar.getTimeInMillis();
				// This mirrors the QY end check for the BQ section: a rejected end restores
				// endBTime and leaves bEndTime and its label as they were.
				if(startBTime>0&&(endBTime<startBTime)){
					AndroidUtils.Toast(ProblemManageActivity.this, "结束时间不能早于开始时间！");
					endBTime = prevEndBTime;
				}else{
					bEndTime = time_builder.toString();
					bq_time_end_tv.setText(time_builder);
				}
				
				break;
			}
		}
	};

	/** 状态选择框 */
	private String status = "";
	/**
	 * The label picked last. It is only used inside the dialog callback.
	 */
	private String mState;

	private void showStateDialog() {
		// The items come from a resource array, and the chosen text is matched against fixed
		// labels below. A change to the array's wording must be made in that chain as well.
		final String[] arrayState = getResources().getStringArray(
				R.array.pro_state_array);
		Dialog dialog = new AlertDialog.Builder(ProblemManageActivity.this)
				.setTitle("请选择状态")
				.setIcon(null)
				.setItems(arrayState, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mState = arrayState[which];
						if(isQueryQY){
							qy_state_tv.setText(mState);
						}else{
							bq_state_tv.setText(mState);
						}
						
						// The match is on exact text: picking "已退回" gives "02", and "待处理" gives
						// "00". An unmatched label falls through to "".
						if (mState.equals("全部"))
							status = "";
						else if (mState.equals("待处理"))
							status = "00";
						else if (mState.equals("已完成"))
							status = "01";
						else if (mState.equals("已退回"))
							status = "02";
						else if (mState.equals("已撤回"))
							status = "03";
						else if (mState.equals("处理失败"))
							status = "04";
						else
							status = "";
					}
				}).create();
		dialog.show();
	}

	/**
	 * Records which field the picker serves before building it, opened on today's date. It returns
	 * null for any other id; the shown callers pass only the four date layout ids before calling
	 * show().
	 */
	private Dialog showDateDialog(int id) {
		DatePickerDialog dialog = null;
		switch (id) {
		case R.id.pro_time_start:
			currentId = R.id.pro_time_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_time_end:
			currentId = R.id.pro_time_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_bq_time_start:
			currentId = R.id.pro_bq_time_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_bq_time_end:
			currentId = R.id.pro_bq_time_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		DatePickerDialog dialog = null;

		switch (id) {
		case R.id.pro_time_start:
			currentId = R.id.pro_time_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_time_end:
			currentId = R.id.pro_time_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_bq_time_start:
			currentId = R.id.pro_bq_time_start;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case R.id.pro_bq_time_end:
			currentId = R.id.pro_bq_time_end;
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			searchBegin();
			break;
		}
	}

	/**
	 * The query_type extra is "qiyue" or "baoquan" depending on isQueryQY. The list screen opens
	 * only when getNBSParams returns an object, because each failed check has already shown a
	 * toast and returned null.
	 */
	private void searchBegin() {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, ProblemListActivity.class);
		if (isQueryQY)
			mIntent.putExtra("query_type", "qiyue");
		else
			mIntent.putExtra("query_type", "baoquan");
		QueryProParams mQueryProParams = getNBSParams();
		if (mQueryProParams != null) {
			mIntent.putExtra("params", mQueryProParams);
			startActivity(mIntent);
		}

	}

	/**
	 * Checks run in a fixed order: barcode, then customer name, then start date, then end date.
	 * The first missing field shows its toast and makes the method return null, so only one
	 * message appears per search. The date order is not checked again here; it relies on the check
	 * made when each date is picked.
	 */
	private QueryProParams getNBSParams() {
		QueryProParams queryParams = new QueryProParams();
		if (isQueryQY) {
			// Trimming makes input of only spaces count as empty, so it is rejected like a blank
			// field.
			String qBarCode = qy_t_et.getText().toString().trim();
			if (qBarCode != null && !qBarCode.equals("")) {
				queryParams.setBarCode(qBarCode);
				String cName = qyNameEt.getText().toString().trim();
				if (cName != null && !cName.equals("")) {
					queryParams.setCustomerName(cName);
					if (qStartTime != null && !qStartTime.equals("")) {
						queryParams.setStartDate(qStartTime);
						if (qEndTime != null && !qEndTime.equals("")) {
							queryParams.setEndDate(qEndTime);
							// In the QY branch, status is set only after every required field has
							// passed.
							queryParams.setStatus(status);
							Log.e("test", "start: "+ qStartTime+ " end time:"+ qEndTime+ " status: "+ status);
						} else {
							AndroidUtils.Toast( this, "请选择结束时间！");
							queryParams = null;
						}
					} else {
						AndroidUtils.Toast(this, "请选择开始时间！");
						queryParams = null;
					}
				} else {
					AndroidUtils.Toast(this, "请输入客户名称！");
					queryParams = null;
				}
			} else {
				AndroidUtils.Toast(this, "请输入条形码！");
				queryParams = null;
			}
		} else {
			String bBarCode = bq_t_et.getText().toString().trim();
			if (bBarCode != null && !bBarCode.equals("")) {
				queryParams.setBarCode(bBarCode);
				String cName = bqNameEt.getText().toString().trim();
				if (cName != null && !cName.equals("")) {
					queryParams.setCustomerName(cName);
					// In the BQ branch, status is set before the date checks. A later failure
					// still returns null, so the result is the same as in the QY branch.
					queryParams.setStatus(status);
					if (bStartTime != null && !bStartTime.equals("")) {
						queryParams.setStartDate(bStartTime);
						if (bEndTime != null && !bEndTime.equals("")) {
							queryParams.setEndDate(bEndTime);
						} else {
							AndroidUtils.Toast(this, "请选择结束时间！");
							queryParams = null;
						}
					} else {
						AndroidUtils.Toast(this, "请选择开始时间！");
						queryParams = null;
					}
				} else {
					AndroidUtils.Toast(this, "请输入客户名称！");
					queryParams = null;
				}
			} else {
				AndroidUtils.Toast(ProblemManageActivity.this, "请输入条形码！");
				queryParams = null;
			}
		}

		return queryParams;
	}
	
	/**
	 * Builds a QueryProParams with fixed values for every field, without reading the form or the
	 * selected section.
	 */
	private QueryProParams getTestParams(){
		QueryProParams queryParams = new QueryProParams();
		queryParams.setBarCode("8006W000460605");
		queryParams.setCustomerName("上海P0131");
		queryParams.setStatus("03");
		queryParams.setStartDate("2013-08-13");
		queryParams.setEndDate("2013-08-20");
		return queryParams;
	}

}
