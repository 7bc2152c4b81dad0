/*
 * Collects search criteria for claim reports and starts ReportResultListActivity with them as
 * extras. A radio group picks the plan code, auto or upc, which decides whether the chosen start
 * and end dates travel as report dates or as accident dates; the other pair is sent as empty
 * strings. Both date pickers are managed dialogs keyed by the two dialog ids and share
 * mYear/mMonth/mDay, so each picker opens at the date set last in either one. The right button
 * runs validateInput, which stops at the first failed check with a toast, before the extras are
 * sent.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * search report 
 *
 */
public class SearchReportActivity extends GloabalActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private TableRow reportEndRow;
    private TableRow reportStartRow;
    
    private EditText reportNoEdit;
    private EditText policyNoEdit;
    private EditText insuredNameEdit;
    
    private TextView startDateText;
    private TextView endDateText;
    private TextView tvTitle;
    private TextView startTimePreText;
    private TextView endTimePreText;
    
    private Button btnLeft;
    private Button btnRight;
    private Context mContext;
    private ProgressDialog dialog;
    private BaseTask mBaseTask;
    
    private RadioGroup planCodeGroup;
    
    /**
     * mYear, mMonth and mDay hold the date last chosen in either picker (mMonth zero-based) and
     * seed both dialogs. The Start* and End* fields are written only by updateDisplay and
     * updateDisplay1.
     */
    private int mYear,mMonth,mDay,mHour,mMinute,StartYear,StartDay,StartMonth,EndYear,EndDay,EndMonth,CurrYear,CurrMonth,CurrDay;
    /**
     * startDateString and endDateString hold the chosen range in DateUtil.date2YMDString form and
     * drive validation. The report and accident pairs are copies of them routed by planCode.
     * single is set only once, to N, so it is always sent as N.
     */
    private String reportStartDate,reportEndDate,accidentBeginDate,accidentEndDate,startDateString,endDateString,reportNo,policyNo,insuredName,single,planCode;
    
    /**
     * Ids passed to showDialog and matched in onCreateDialog and onPrepareDialog.
     */
    final static int DATE_START_DIALOG_ID=1;
    final static int DATE_END_DIALOG_ID=2;
    private static final int CONNECTION_TYPE_SEARCH_CLAIM = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_claim);
        initViewContent();
    }
    
    private void initViewContent() {
        mContext =this;
        btnLeft =(Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);        
        tvTitle =(TextView) findViewById(R.id.title_bar_text);
        tvTitle.setText("搜索");
        btnRight =(Button) findViewById(R.id.right_btn);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		
		planCodeGroup =(RadioGroup) findViewById(R.id.planCode_group);
		// The auto button is checked before the listener is registered, so onCheckedChanged does
		// not run for this default and planCode is set by hand.
		planCodeGroup.check(R.id.auto_radiobtn);		
		planCode="auto";
		planCodeGroup.setOnCheckedChangeListener(this);
		
		startTimePreText =(TextView) findViewById(R.id.tv_start_time);
		endTimePreText =(TextView) findViewById(R.id.tv_end_time);
		        
        startDateText =(TextView) findViewById(R.id.tv_reportStartDate);
        endDateText =(TextView) findViewById(R.id.tv_reportEndDate);
        
        reportStartRow =(TableRow) findViewById(R.id.report_start_row);
        reportStartRow.setOnClickListener(this);
        
        reportEndRow =(TableRow) findViewById(R.id.report_end_row);
        reportEndRow.setOnClickListener(this);
        
        reportNoEdit =(EditText) findViewById(R.id.ed_reportNo);
        policyNoEdit =(EditText) findViewById(R.id.ed_policyNo);
        insuredNameEdit =(EditText) findViewById(R.id.ed_insuredName);
        
        single="N";//set single default
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth=c.get(Calendar.MONTH);// month started from 0
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute=c.get(Calendar.MINUTE);
        
		// End defaults to yesterday and start to seven days ago. Calendar is lenient, so on day 3
		// of a month mDay-7 is -4, which resolves into the previous month.
		Calendar sc= Calendar.getInstance();
		sc.set(mYear,mMonth,mDay-1);
		endDateText.setText(DateUtil.date2YMDString(sc.getTime()));
		
		Calendar sc1= Calendar.getInstance();
		sc1.set(mYear,mMonth,mDay-7);
		startDateText.setText(DateUtil.date2YMDString(sc1.getTime()));
		//set startDateString endDateString default
		startDateString=startDateText.getText().toString();
		endDateString=endDateText.getText().toString();
		// set default startDate endDate
		if (!StringUtils.isNull(planCode)) {
		    // planCode was just set to auto, so the first branch runs here. The else branch
		    // mirrors the upc routing used elsewhere.
		    if (planCode.equals("auto")) {
		        reportStartDate = startDateText.getText().toString();
		        reportEndDate= endDateText.getText().toString();
		        accidentBeginDate = "";
		        accidentEndDate ="";
		    } else {
		        accidentBeginDate = startDateText.getText().toString();
		        accidentEndDate = endDateText.getText().toString();
		        reportStartDate ="";
		        reportEndDate ="";
		    }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent =new Intent();
        switch(view.getId()) {
            // Only the dialog id is passed. The managed dialog is created once by onCreateDialog
            // and refreshed by onPrepareDialog before each show.
            case R.id.report_start_row:{
                showDialog(DATE_START_DIALOG_ID);
            }
            break;
            case R.id.report_end_row:{
                showDialog(DATE_END_DIALOG_ID);
            }
            break;
            case R.id.left_btn:{
                finish();
            }
            break;
            case R.id.right_btn: {
                    // validateInput copies the trimmed text fields into reportNo, policyNo and
                    // insuredName, so it must run before the extras are put. Keys must match the
                    // receiver exactly, including reportStartDateSring.
                    if (validateInput()) {
                        intent.setClass(mContext, ReportResultListActivity.class);
                        intent.putExtra("planCode", planCode);
                        intent.putExtra("reportStartDateSring", reportStartDate);
                        intent.putExtra("reportEndDateString", reportEndDate);
                        intent.putExtra("accidentBeginDateString", accidentBeginDate);
                        intent.putExtra("accidentEndDateString", accidentEndDate);
                        intent.putExtra("reportNo", reportNo);
                        intent.putExtra("policyNo", policyNo);
                        intent.putExtra("insuredName", insuredName);
                        intent.putExtra("single", single);
                        startActivity(intent);
                    }
                   
            }
            break;
        }  
    }

    /**
     * Checks run in this order, and the first failure shows a toast and returns false: missing
     * plan code, missing start, missing end, start after end, span over 31 days, and a range
     * covering today with neither a report nor a policy number. Insured name is read but never
     * required.
     */
    private boolean validateInput() {
        boolean isNext = false;
        reportNo=reportNoEdit.getText().toString().trim();
        policyNo=policyNoEdit.getText().toString().trim();
        insuredName=insuredNameEdit.getText().toString().trim();
        
        if (StringUtils.isNull(planCode)) {
            AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.plancode_null_msg),Gravity.CENTER);
            planCodeGroup.requestFocus();
        }else if (StringUtils.isNull(startDateString)) {
            AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.start_day_msg),Gravity.CENTER);
            startDateText.requestFocus();
        } else if (StringUtils.isNull(endDateString)) {
            AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.start_day_msg),Gravity.CENTER);
            endDateText.requestFocus();
        } else if (isStartAboveEnd()) {
            AndroidUtils.Toast(mContext , this.getString(R.string.start_time_above_end));
        } else if (!isInOneMonth()) {
            AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.reprot_period_month_msg),Gravity.CENTER);
            reportNoEdit.requestFocus();
        } else if (isBetweenDay() && StringUtils.isNull(reportNo) && StringUtils.isNull(policyNo)){
            AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.reportNo_policyNo_either),Gravity.CENTER);
            reportNoEdit.requestFocus();
            }else {
            isNext = true;
        }
        return isNext;
    }
    
    /**
     * True when today lies strictly between the parsed bounds, or when today's date string equals
     * either bound. The before/after test compares the current time of day with whatever time
     * DateUtil.string2Date gives the bounds.
     */
    private boolean isBetweenDay() {
        Date today=new Date();
        String todayString =DateUtil.date2YMDString(today);
        if ((today.before(DateUtil.string2Date(endDateString)) && today.after(DateUtil.string2Date(startDateString))) || 
                todayString.equals(endDateString) ||todayString.equals(startDateString)){
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// Returns null for unknown ids. Both pickers open at the shared mYear/mMonth/mDay date.
    	Dialog dialog = null;   	  	
        switch (id) {
        case DATE_START_DIALOG_ID:
        	dialog = new DatePickerDialog(this,mDateSetListener,mYear,mMonth
            		,mDay);
            break;
        case DATE_END_DIALOG_ID:
        	dialog = new DatePickerDialog(this,mEndDateSetListener,mYear,mMonth
            		,mDay);
        	break;
        default:
        	break;
        }      	
    	return dialog;
    }
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are reused after the first show, so the date is reset here each time.
        // Both cases read the shared fields, so the start picker opens at the last end date chosen
        // and the end picker at the last start date.
        switch (id) {
        case DATE_START_DIALOG_ID:
            ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);
            break;
        case DATE_END_DIALOG_ID:
            ((DatePickerDialog)dialog).updateDate(mYear, mMonth, mDay);
            break;
        default:
            break;
    }
    }

    /**
     * Writes the label without zero padding, so month index 2 and day 5 show as year-3-5. It then
     * copies the parts into the Start fields and rebuilds startDateString in DateUtil's format.
     */
    private void updateDisplay() {
    	startDateText.setText(
                new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-")
                .append(mDay));
        StartYear = mYear;
        StartMonth = mMonth;
        StartDay = mDay;
		Calendar sc= Calendar.getInstance();
		sc.set(mYear,mMonth,mDay);
		startDateString=DateUtil.date2YMDString(sc.getTime());
        Logs.v("debugstartTime "+startDateString);
    }
    
    /**
     * Writes the same unpadded label for the end date and copies the parts into the End fields.
     * endDateString is left unchanged, so validation keeps the previous end value, and the
     * isBetweenDay result is discarded.
     */
    private void updateDisplay1() {
        endDateText.setText(
                new StringBuilder().append(mYear).append("-").append(mMonth+1).append("-")
                .append(mDay));
        EndYear = mYear;
        EndMonth = mMonth;
        EndDay = mDay;
        isBetweenDay();
    }
    private final DatePickerDialog.OnDateSetListener mDateSetListener =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            
            // Picking a start date also moves the shared date fields, so the end picker then opens
            // at this date.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            
            // Rebuilding through Calendar puts the date into DateUtil's format, which is both
            // stored and shown, so the label and startDateString match.
            Calendar sc= Calendar.getInstance();
            sc.set(mYear,mMonth,mDay);
            startDateString=DateUtil.date2YMDString(sc.getTime());
            startDateText.setText(startDateString);
            if (Logs.IS_DEBUG) {
                Log.e("debug1","startTime "+startDateString);
            }
            // Routes the start date into the pair matching the current plan code and blanks the
            // other pair.
            if (!StringUtils.isNull(planCode)) {
                if (planCode.equals("auto")) {
                    reportStartDate =startDateString;
                    accidentBeginDate ="";
                } else {
                    accidentBeginDate =startDateString;
                    reportStartDate ="";
                }
            }
        }
    };
    private final DatePickerDialog.OnDateSetListener mEndDateSetListener =new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            Calendar sc= Calendar.getInstance();
            sc.set(mYear,mMonth,mDay);
            endDateString = DateUtil.date2YMDString(sc.getTime());
            endDateText.setText(endDateString);
            if (Logs.IS_DEBUG) {
                Log.e("debug1","endTime "+endDateString);
            }
            // Routes the end date the same way as the start listener does.
            if (!StringUtils.isNull(planCode)) {
                if (planCode.equals("auto")) {
                    reportEndDate =endDateString;
                    accidentEndDate ="";
                } else {
                    accidentEndDate =endDateString;
                    reportEndDate ="";
                }
            }
        }
    };
    


    /**
     * Accepts a getDays result from 0 to 31 inclusive: 31 passes, 32 fails. A negative result also
     * fails here, but validateInput catches it first through isStartAboveEnd.
     */
    private boolean isInOneMonth() {
        long days =DateUtil.getDays(endDateString, startDateString);
        if (days>=0 && days <=31) {
            return true;
        } else {
            return false;
        }
        
    }
    
    /**
     * Treats a negative getDays(end, start) as a start later than the end. Zero, a range of a
     * single day, passes.
     */
    private boolean isStartAboveEnd() {
        long days =DateUtil.getDays(endDateString, startDateString);
        if (days <0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Routes the current start and end strings into the report or accident pair by plan code, as
     * onCheckedChanged does, and returns true in every case.
     */
    private boolean isBetweenDay1() {
        
        if (!StringUtils.isNull(planCode)) {
            if (planCode.equals("auto")) {
                reportStartDate = startDateString;
                reportEndDate =endDateString;
                accidentBeginDate ="";
                accidentEndDate ="";
            }else {
                accidentBeginDate =startDateString;
                accidentEndDate =endDateString;
                reportStartDate ="";
                reportEndDate="";
            }
        }

        SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar Cal = Calendar.getInstance();
        Calendar StartC = Calendar.getInstance();
        Calendar EndC = Calendar.getInstance();

        return true;

    }
    
    /**
     * Zero-pads to two digits: 7 gives 07, and 12 stays 12.
     */
    private static String pad(int c) {
        if (c >= 10)
           return String.valueOf(c);
        else
           return "0" + String.valueOf(c);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on the first press only, and the event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            finish();
           
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switching the plan code changes the label prefixes and moves the current start and end
     * strings into the matching pair, blanking the other. The extras therefore follow the
     * selection without the dates being picked again. Other ids change nothing.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.upc_radiobtn:{
            planCode ="upc";
            startTimePreText.setText(this.getString(R.string.start_time_upc_pre));
            endTimePreText.setText(this.getString(R.string.end_time_upc_pre));
            accidentBeginDate = startDateString;
            accidentEndDate = endDateString;
            reportStartDate ="";
            reportEndDate="";
        }
        break;
        case R.id.auto_radiobtn:{
            planCode ="auto";
            startTimePreText.setText(this.getString(R.string.start_time_auto_pre));
            endTimePreText.setText(this.getString(R.string.end_time_auto_pre));
            reportStartDate = startDateString;
            reportEndDate = endDateString;
            accidentBeginDate ="";
            accidentEndDate ="";
        }
        break;
        }
    }

}
