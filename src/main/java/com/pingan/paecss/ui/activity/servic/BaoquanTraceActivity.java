/*
 * Two query forms, a process form and a search form, are shown one at a time and switched by two
 * mirrored radio groups. Each date button opens a date picker. One shared listener writes the
 * picked yyyy-MM-dd text onto the pressed button and stores a millisecond value, and it refuses an
 * end date before its start. The right title-bar button runs Search. Search reads the form that
 * currentType selects, requires both dates and a span of at most one year, packs the values into a
 * parameter object and starts the matching list screen.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.BProParams;
import com.pingan.paecss.domain.model.base.serv.BSearchParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BaoquanTraceActivity extends GloabalActivity implements View.OnClickListener { 
   private EditText perNameET,perCardNumET,comNameET,comCaseNumET;
	
	
	Button typeBtn, proStart, proEnd, btnLeft, btnRight;

	private RadioButton pTopRb, sTopRb, pBottomRb, sBottomRb;

	private LinearLayout searchLayout, processLayout;
	private EditText proPolnoET,bSearchET;
	EditText polnoET,touNameET,outNameET;

	Button searchStart, searchEnd;

	/**
	 * Id of the date button whose dialog was opened last. showDateDialog sets it before the dialog
	 * appears, and mDateSetListener reads it to decide which field gets the picked date.
	 */
	int currentBtnId;

	/**
	 * 1 selects the process form and 2 the search form. Search treats any value other than 1 as
	 * the search form.
	 */
	int currentType = 1;
	
	/**
	 * Parallel arrays loaded from resources: arrayState holds the labels shown in the type dialog,
	 * and arrayValue holds the code at the same index. Both must have the same length.
	 */
	String[] arrayState;
	String[] arrayValue;
    /**
     * Type code picked in the dialog. It stays empty until a choice is made and is passed as is to
     * the process query.
     */
    String type ="";
    /**
     * Millisecond values of the picked dates, where 0 means no date is set. Each order check skips
     * a side that is 0.
     */
    long proStartTime=0,proEndTime=0;
    long scStartTime=0,scEndTime=0;
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoquan_trace_layout);
		
		Resources res = getResources();
		arrayState = res.getStringArray(R.array.pro_type_array);
		arrayValue = res.getStringArray(R.array.pro_type_value);

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		
		typeBtn=(Button)findViewById(R.id.type_btn);
		typeBtn.setOnClickListener(this);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable((getResources()
				.getDrawable(R.drawable.search_service_btn)));
		btnRight.setVisibility(View.VISIBLE);
		
		RadioGroup topRG = (RadioGroup) findViewById(R.id.top_radio_group);
		RadioGroup botRG = (RadioGroup) findViewById(R.id.bottom_radio_group);
		// Both groups share one listener, which keeps them in step.
		topRG.setOnCheckedChangeListener(cListener);
		botRG.setOnCheckedChangeListener(cListener);

		searchLayout = (LinearLayout) findViewById(R.id.input_right_layout);
		processLayout = (LinearLayout) findViewById(R.id.input_left_layout);

		pTopRb = (RadioButton) findViewById(R.id.rb_top_left);
		sTopRb = (RadioButton) findViewById(R.id.rb_top_right);
		pBottomRb = (RadioButton) findViewById(R.id.btm_left);
		sBottomRb = (RadioButton) findViewById(R.id.btm_right);

		proPolnoET = (EditText) findViewById(R.id.et_pro_polno);
		bSearchET = (EditText) findViewById(R.id.bq_sc_et);
	     TextView title_bartext =(TextView)findViewById(R.id.title_bar_text);
	     title_bartext.setText("保全追踪");

		
		// Today's date is taken once here and is the starting point of every date dialog; later
		// picks do not move it.
		Calendar c = Calendar.getInstance();  
        mYear = c.get(Calendar.YEAR);  
        mMonth = c.get(Calendar.MONTH);  
        mDay = c.get(Calendar.DAY_OF_MONTH); 
		initSearchUI();
		initProUI();

	}

	private void initSearchUI() {
		searchStart = (Button) findViewById(R.id.btn_sc_start);
		searchEnd = (Button) findViewById(R.id.btn_sc_end);

		searchStart.setOnClickListener(this);
		searchEnd.setOnClickListener(this);

	}

	// Process
	private void initProUI() {
		proStart = (Button) findViewById(R.id.btn_pro_start);
		proEnd = (Button) findViewById(R.id.btn_pro_end);

		proStart.setOnClickListener(this);
		proEnd.setOnClickListener(this);

	}

	

	/**
	 * The tapped row index selects both the label shown on the button and the code kept in type.
	 */
	private void showArrayDialog() {  
		 Dialog dialog = new AlertDialog.Builder(this)  
         .setTitle("请选择状态")  
         .setIcon(null)  
         .setItems( arrayState,new DialogInterface.OnClickListener() {  
             public void onClick(DialogInterface dialog, int which) {  
            	 String mState=arrayState[which];
            	 type = arrayValue[which];
            	 typeBtn.setText(mState);
             }  
         }).create();  
		 dialog.show();
	}  
	
	/**
	 * Each group has a left (process) and a right (search) button. Checking one shows its form,
	 * checks the partner button in the other group and sets currentType. Checking the partner runs
	 * this listener again for the other group, which then checks a button that is already checked.
	 * setChecked does nothing in that case, so the calls stop after one round.
	 */
	RadioGroup.OnCheckedChangeListener cListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.rb_top_left:
				searchLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.VISIBLE);
				pBottomRb.setChecked(true);
				currentType = 1;
				break;
			case R.id.rb_top_right:

				searchLayout.setVisibility(View.VISIBLE);
				processLayout.setVisibility(View.GONE);
				sBottomRb.setChecked(true);
				currentType = 2;
				break;

			case R.id.btm_left:

				searchLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.VISIBLE);
				pTopRb.setChecked(true);

				currentType = 1;
				break;
			case R.id.btm_right:

				searchLayout.setVisibility(View.VISIBLE);
				processLayout.setVisibility(View.GONE);
				sTopRb.setChecked(true);

				currentType = 2;
				break;
			}
		}
	};

	
	
    /**
     * Initial year, month (0-based, as Calendar gives it) and day for every date dialog, set in
     * onCreate.
     */
    int mDay,mMonth,mYear;
	/* 监听事件 */  
	DatePickerDialog.OnDateSetListener mDateSetListener =  
			new DatePickerDialog.OnDateSetListener()  
    {  
  
        public void onDateSet(DatePicker view, int year, int monthOfYear,  
                int dayOfMonth)  
        {  
        	   // monthOfYear is 0-based, so 1 is added, and month and day below 10 get a leading
        	   // zero. For example, month index 2 and day 5 give yyyy-03-05, the form that
        	   // MonthCompare parses.
        	   StringBuilder time_builder=  
                 new StringBuilder()  
               .append(year).append("-")  
               .append(((monthOfYear+1)<10)?("0"+(monthOfYear+1)):(monthOfYear+1)).append("-")  
               .append((dayOfMonth<10)?("0"+dayOfMonth):dayOfMonth);  
               
               
               switch (currentBtnId) {
			case R.id.btn_pro_start:
				
				 // The time of day is cleared, so the order check compares the picked dates
				 // from the start of the day.
				 Calendar mStartCalendar = Calendar.getInstance();  
				 mStartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);  
				 mStartCalendar.set(Calendar.MILLISECOND, 0);
				 long prevStartTime = proStartTime;
				 proStartTime = mStartCalendar.getTimeInMillis();
				 // A rejected date keeps the previous value and the button text is not changed.
				 if (proEndTime>0&&proEndTime<proStartTime) {
					AndroidUtils.Toast(BaoquanTraceActivity.this, "结束时间不能早于开始时间！");
					proStartTime=prevStartTime;
				} else {
					proStart.setText(time_builder);
				}
                 
				break;

			case R.id.btn_pro_end:
				
				Calendar mEndCalendar = Calendar.getInstance();  
				// Only the date fields are set here, so the hour, minute and second keep the
				// current time of day. An end on the same day as the start is therefore never
				// earlier than it and passes the check.
				mEndCalendar.set(year, monthOfYear, dayOfMonth);  
				proEndTime = mEndCalendar.getTimeInMillis();
				 if (proStartTime>0&&proEndTime<proStartTime) {
					AndroidUtils.Toast(BaoquanTraceActivity.this, "开始时间不能晚于结束时间！");
					// A rejected end is cleared to 0 rather than restored, so a later start pick
					// is not checked against any end.
					proEndTime=0;
				}else {
					proEnd.setText(time_builder);
				}
			
				break;
			// Search form start: same steps as the process start, using the sc fields and the
			// searchStart button.
			case R.id.btn_sc_start:
				Calendar tstartCalendar = Calendar.getInstance();  
				tstartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);  
				tstartCalendar.set(Calendar.MILLISECOND, 0);
				long prevScStartTime = scStartTime;
				scStartTime = tstartCalendar.getTimeInMillis();
				 if (scEndTime>0&&scEndTime<scStartTime) {
					AndroidUtils.Toast(BaoquanTraceActivity.this, "开始时间不能晚于结束时间！");
					scStartTime=prevScStartTime;
				} else {
					searchStart.setText(time_builder);
				}
				break;
			case R.id.btn_sc_end:
				Calendar tendCalendar = Calendar.getInstance();  
				// As with the process end, only the date is set and the current time of day stays.
				tendCalendar.set(year, monthOfYear, dayOfMonth);  
				scEndTime = tendCalendar.getTimeInMillis();
				 if (scStartTime>0&&scEndTime<scStartTime) {
					AndroidUtils.Toast(BaoquanTraceActivity.this, "开始时间不能晚于结束时间！");
					scEndTime=0;
				} else {
					searchEnd.setText(time_builder);
				}
				break;

			default:
				break;
			}
        }  
    };  
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_pro_start:// 开始时间
			showDateDialog(R.id.btn_pro_start).show();

			break;

		case R.id.btn_pro_end:// 结束时间
			showDateDialog(R.id.btn_pro_end).show();
			break;
		case R.id.btn_sc_start:// 开始时间
			showDateDialog(R.id.btn_sc_start).show();

			break;

		case R.id.btn_sc_end:// 结束时间
			showDateDialog(R.id.btn_sc_end).show();
			break;
		case R.id.type_btn:// 类型
			showArrayDialog();

			break;
		case R.id.left_btn:// 返回
			finish();
			break;
		// The right title-bar button, given the search drawable in onCreate, runs the query for
		// the form on show.
		case R.id.right_btn:// 搜索
			Search();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Dates are read back from the button texts that mDateSetListener writes; empty text means
	 * that date was not picked. The start/end order is not checked again here, because the
	 * listener already refuses an end before its start. When any check fails, a toast is shown and
	 * no screen is started.
	 */
	private void Search(){
		if (currentType == 1) {
			BProParams mBProParams =new BProParams();
			String startDate = proStart.getText().toString(); //开始日期
			String endDate = proEnd.getText().toString();//结束日期
		    String polno = proPolnoET.getText().toString().trim(); //保单号
		    
		    if (startDate != null && !startDate.equals("")) {
				mBProParams.setStartDate(startDate);

				if (endDate != null && !endDate.equals("")) {
					// True when the end lies more than one year after the start.
					boolean isBig = MonthCompare(startDate,endDate); //时间跨度比较
					
					if(isBig){
						AndroidUtils.Toast(this, "时间跨度不能超过1年！");
					}
					else
					{
					mBProParams.setEndDate(endDate);
					mBProParams.setEndoItemTypeCode(type);
					mBProParams.setPolno(polno);
					
					Intent mIntent = new Intent();
					mIntent.setClass(this, BProgressListActivity.class);
					// The parameter object travels as the extra named params, so it must be a type
					// an Intent can carry.
					mIntent.putExtra("params", mBProParams);
					
					startActivity(mIntent);
					}
					
				} else {
					AndroidUtils.Toast(this, "请选择结束时间！");

				}

			} else {
				AndroidUtils.Toast(this, "请选择开始时间！");

			}
		} else {

			String searchStartDate = searchStart.getText().toString(); //开始日期
			String searchEndDate = searchEnd.getText().toString();//结束日期

			BSearchParams mBSParams = new BSearchParams();

			if (searchStartDate != null && !searchStartDate.equals("")) {
				mBSParams.setStartDate(searchStartDate);

				if (searchEndDate != null && !searchEndDate.equals("")) {
					boolean isBig = MonthCompare(searchStartDate,searchEndDate); //时间跨度比较
					
					if(isBig){
						AndroidUtils.Toast(this, "时间跨度不能超过1年！");
					}
					else
					{
					mBSParams.setEndDate(searchEndDate);

					
					
					String polNo = bSearchET.getText().toString().trim(); //保单号
					if (polNo != null) {
						mBSParams.setPolno(polNo);
					}

					Intent mIntent = new Intent();
					mIntent.setClass(this, BQSearchListActivity.class);
					mIntent.putExtra("params", mBSParams);
					startActivity(mIntent);
					}

				} else {
					AndroidUtils.Toast(this, "请选择结束时间！");

				}

			} else {
				AndroidUtils.Toast(this, "请选择开始时间！");

			}

		}
		
	}
	
	/**
	 * Parses both yyyy-MM-dd strings, moves the start twelve months ahead and reports whether the
	 * end is later than that point. Calendar carries the extra months into the year, so month
	 * index 4 plus 12 becomes index 4 of the next year. Example: for a start on day 10 of a month,
	 * an end on day 10 of that month a year later returns false, and day 11 returns true.
	 */
	public boolean MonthCompare(String firstString, String secondString) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date firstDate = null;
		Date secondDate = null;
		try {
			firstDate = df.parse(firstString);
			secondDate = df.parse(secondString);
		} catch (Exception e) {
			// 日期型字符串格式错误
		}

		Calendar calendar = Calendar.getInstance();
		//设置开始日期
		calendar.setTime(firstDate);
		//开始日期加上一年
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 12);
		Date afterDate = calendar.getTime();
		boolean isBig = false;
		if (afterDate.getTime() < secondDate.getTime()) {
			isBig = true;
		} else {//开始日期加上一年不早于结束日期
			isBig = false;
		}
		return isBig;
	}

	
	/**
	 * The button id goes into currentBtnId before the dialog is built, because all four dialogs
	 * share mDateSetListener, which reads that id later. Every dialog opens on mYear, mMonth and
	 * mDay. Any other id gives null; onClick passes only the four date button ids.
	 */
	private Dialog showDateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case R.id.btn_pro_start:
			currentBtnId = R.id.btn_pro_start;
			dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
			break;
		case R.id.btn_pro_end:
			currentBtnId = R.id.btn_pro_end;
			dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
			break;
		case R.id.btn_sc_start:
			currentBtnId = R.id.btn_sc_start;
			dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
			break;
		case R.id.btn_sc_end:
			currentBtnId = R.id.btn_sc_end;
			dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth,mDay);
			break;
		default:
			dialog = null;
			break;
		}

		return dialog;
	}


	

}
