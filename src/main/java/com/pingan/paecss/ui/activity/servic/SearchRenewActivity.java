/*
 * Lets the user pick a renewal month and type an account name, then starts RenewListQueryActivity
 * with both as extras. initViewContent seeds renewDate with the current month, so a query can be
 * sent without opening the picker. Tapping the date row opens a CustomerDatePickerDialog whose day
 * field is hidden, and its dateSetListener overwrites renewDate and the label. The right button
 * fills accountName inside validateInput and launches the query only when renewDate is not empty.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.CustomerDatePickerDialog;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.Calendar;

public class SearchRenewActivity extends GloabalActivity implements View.OnClickListener {
    private Button btnLeft;
    private Button btnRight;
    private TextView tvTitle;
    private Context mContext;
    /**
     * Query value in yyyyMM form, sent as the renewDate extra, while the label shows the same
     * month as yyyy-MM. It is written by initViewContent and dateSetListener and read by
     * validateInput and the right-button handler.
     */
    private String renewDate;
    private String accountName;
    /**
     * Last chosen date parts, with mMonth zero-based as in Calendar. The picker is opened from a
     * fresh Calendar, not from these fields, so it starts at today.
     */
    private int mYear,mMonth,mDay,mHour,mMinute;
    private TableRow renewDateRow ;
    private TextView renewDateText;
    private CustomerDatePickerDialog mDialog;
    private EditText accountNameEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_renew);
        initViewContent();
    }
    
    private void initViewContent() {
        mContext =this;
        btnLeft =(Button) findViewById(R.id.left_btn);
        btnLeft.setOnClickListener(this);        
        tvTitle =(TextView) findViewById(R.id.title_bar_text);
        tvTitle.setText("续保查询");
        btnRight =(Button) findViewById(R.id.right_btn);
        btnRight.setOnClickListener(this);
        btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
        renewDateRow =(TableRow) findViewById(R.id.report_start_row);
        renewDateRow.setOnClickListener(this);
        renewDateText = (TextView) findViewById(R.id.tv_reportStartDate);
        accountNameEdit =(EditText) findViewById(R.id.ed_reportNo);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth=c.get(Calendar.MONTH);// month started from 0
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute=c.get(Calendar.MINUTE);
        // Rebuilding from the date parts keeps the current time of day, but only year and month
        // survive the yyyyMM format; month index 0 is written as 01.
        Calendar sc= Calendar.getInstance();
        sc.set(mYear,mMonth,mDay);
        renewDate =DateUtil.date2CustomString(sc.getTime(),"yyyyMM");
        Logs.e("(initViewContent)renewDate:" + DateUtil.date2CustomString(sc.getTime(),"yyyyMM"));
        String renewDateString =DateUtil.date2CustomString(sc.getTime(),"yyyy-MM");
        renewDateText.setText(renewDateString);
      
    }
    
    @Override
    public void onClick(View view) {
        Intent intent =new Intent();
        switch(view.getId()) {
            case R.id.report_start_row:{                   
                                    
                    Calendar cal = Calendar.getInstance();
                    // Each tap builds a new dialog seeded with today's date, so a month picked
                    // earlier is not preselected.
                    mDialog =new CustomerDatePickerDialog(mContext, dateSetListener, cal.get(Calendar.YEAR),cal.get(Calendar.MONTH), 
                                                  cal.get(Calendar.DAY_OF_MONTH) );
                    mDialog.show();                   
                    DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow().getDecorView());
                    // hide the day field so only year and month can be picked
                    if (dp != null) {  
                        // Assumes the picker's first child holds the date fields with the day at
                        // index 2. The null check only guards a missing child, not a different
                        // order.
                        if ((((ViewGroup) dp.getChildAt(0)).getChildAt(2)) !=null) {
                        ((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
                        }
                    }
            }
            break;
            case R.id.left_btn:{
                finish();
            }
            break;
            case R.id.right_btn: {
                    // accountName is filled by validateInput, so validation must run before
                    // putExtra. An empty account name is sent as an empty string.
                    if (validateInput()) {
                        intent.setClass(mContext, RenewListQueryActivity.class);
                        intent.putExtra("renewDate", renewDate);
                        intent.putExtra("accountName", accountName);
                        Logs.e("search put string->renewDate:" + renewDate +" accountName:" + accountName);
                        startActivity(intent);
                    }
                   
            }
            break;
        }  
    }
    /**
     * Depth-first search in child order. Returns the first DatePicker at any depth, or null when
     * the group is null or holds none.
     */
    private DatePicker findDatePicker(ViewGroup group) {  
        if (group != null) {  
            for (int i = 0, j = group.getChildCount(); i < j; i++) {  
                View child = group.getChildAt(i);  
                if (child instanceof DatePicker) {  
                    return (DatePicker) child;  
                } else if (child instanceof ViewGroup) {  
                    DatePicker result = findDatePicker((ViewGroup) child);  
                    if (result != null)  
                        return result;  
                }  
            }  
        }
        return null;  
    }  
    /**
     * Trims the account name into the field for the caller. Only renewDate is checked, so an empty
     * name still passes, and the toast shows only when StringUtils.isNull rejects renewDate.
     */
    private boolean validateInput() {
    	boolean isNext = true;
    	accountName=accountNameEdit.getText().toString().trim();
    	//if date is not choose 
        if (StringUtils.isNull(renewDate)) {
        	AndroidUtils.Toast(mContext , this.getString(R.string.day_null_msg));
        	isNext = false;            
        }
    	return isNext;
    }
    private final DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            Calendar sc= Calendar.getInstance();
            sc.set(mYear,mMonth,mDay);
            // The picked day is dropped by the yyyyMM format; month index 11 of year Y gives Y
            // followed by 12, shown as Y-12.
            renewDate =DateUtil.date2CustomString(sc.getTime(),"yyyyMM");
            Logs.e("(onDateSet)performanceDateParm:" + DateUtil.date2CustomString(sc.getTime(),"yyyyMM"));
            Logs.v("sc.get(Calendar.YEAR):" + sc.get(Calendar.YEAR));
            String renewDateString =DateUtil.date2CustomString(sc.getTime(),"yyyy-MM");
            renewDateText.setText(renewDateString);
        }
    };
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes on the first press only (repeat count 0), and the event still goes on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            finish();
           
        }
        return super.onKeyDown(keyCode, event);
    }
     
}
