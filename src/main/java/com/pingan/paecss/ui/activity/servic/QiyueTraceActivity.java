/*
 * Builds a contract-tracking query screen with three forms (chengbao, NBS, NBU), one visible at a
 * time, chosen through a top and a bottom radio group that one shared listener keeps in step while
 * recording the form in currentType. Date buttons open a picker through showDateDialog, which
 * stores the pressed button's id in currentId; mDateSetListener reads currentId to route the
 * formatted date back to that button. Date-type buttons open a list dialog that stores the chosen
 * label. The title bar's right button runs searchBegin, which validates the visible form and
 * starts the matching result list activity with a parameter object.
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
import com.pingan.paecss.domain.model.base.serv.CBParams;
import com.pingan.paecss.domain.model.base.serv.NbsuParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.util.Calendar;

public class QiyueTraceActivity extends GloabalActivity implements View.OnClickListener{
	Button nbsStart;
	Button nbsEnd;
	Button nbuStart;
	Button nbuEnd;
	Button chengbaoStartBtn;
	Button chengbaoEndBtn;
	Button baodanRadioButton;
	Button nameRadioButton;
	Button codeRadiobutton;
	Button ChengbaoRadioButton;  /** 契约追踪 - 成保 - 时间类型 */
	LinearLayout nbuLayout;
	LinearLayout nbsLayout;
	LinearLayout chengbaoLayout;
	EditText numET;
	EditText nameET;
	EditText codeET;
	EditText nbsPolnoET;
	EditText nbsNameET;
	EditText nbuPolnoET;
	EditText nbuNameET;
	
	/**
	 * Id of the date button whose picker was opened last; it is set in showDateDialog and read in
	 * mDateSetListener to route the picked date, so it holds for one open picker at a time.
	 */
	int currentId;	
	
	/** 底部单选按钮 */
	RadioButton bom_chenbao_rb;
	RadioButton bom_nbs_rb;
	RadioButton bom_nbu_rb;
	
	RadioButton top_chenbao_rb;
	RadioButton top_nbs_rb;
	RadioButton top_nbu_rb;
	
	int screenHeight ;
	int screenWidth;
	
	/**
	 * 0 means no start chosen; otherwise it is the millisecond value of local midnight on the
	 * picked day. The checks in mDateSetListener skip the comparison whenever the other bound is
	 * 0.
	 */
	long startQTime = 0;	// 契约追踪 - 成保 - 首要起始时间
	long endQTime = 0;   // 契约追踪 - 成保 - 首要结束时间
	
	
	Button btnLeft;
	Button btnRight;
	/**
	 * Date the pickers open on; it is filled once in onCreate with today and never changed by a
	 * pick, so every picker starts at the day the screen was created.
	 */
	int mYear;
	int mMonth;
	int mDay;
	String[] timeTypeArray;
	String[] timeTypeValue;
	int currentType = 1; // 查询类型 （1-成保，2-NBS，3-NBU）
	
	Button btnNbsTimeType;
	Button btnNbuTimeType;
	
	/**
	 * Both stay null until an entry is picked in showArrayDialog; searchBegin refuses the matching
	 * query while the value is null or empty.
	 */
	String nbsTimeType = null;  // 契约追踪 - NBS - 日期类型
	String nbuTimeType = null;  // 契约追踪 - NBU - 日期类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiyue_main_layout);
		
		
		// Both groups share cListener, so checking a form in either group shows that form and
		// checks the matching button in the other group.
		RadioGroup group = (RadioGroup)findViewById(R.id.qiyue_radio_group);
		RadioGroup bottom_group = (RadioGroup)findViewById(R.id.bottom_radio_group);
		
		bottom_group.setOnCheckedChangeListener(cListener);
		group.setOnCheckedChangeListener(cListener);
		
		Resources res = getResources();
		// The picked entry of timeTypeArray is itself stored as the date type and sent with the
		// query.
		timeTypeArray = res.getStringArray(R.array.time_type_array);
		timeTypeValue = res.getStringArray(R.array.time_type_array);
		
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnRight = (Button)findViewById(R.id.right_btn);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(Button.VISIBLE);
		
		nbsStart = (Button)findViewById(R.id.nbs_start);
		nbsEnd = (Button)findViewById(R.id.nbs_end);
		
		nbuStart = (Button)findViewById(R.id.nbu_start);
		nbuEnd = (Button)findViewById(R.id.nbu_end);
		
		// Date buttons go to the field listener, while the title bar and date-type buttons go to
		// this activity's own onClick.
		nbsStart.setOnClickListener(listener);
		nbsEnd.setOnClickListener(listener);
		nbuStart.setOnClickListener(listener);
		nbuEnd.setOnClickListener(listener);
		
		btnNbsTimeType = (Button)findViewById(R.id.nbs_time_type);
		btnNbuTimeType = (Button)findViewById(R.id.nbu_time_type);
		
		btnNbuTimeType.setOnClickListener(this);
		btnNbsTimeType.setOnClickListener(this);
		
		TextView titleText = (TextView)findViewById(R.id.title_bar_text);
		titleText.setText("契约追踪");
		
		nbsLayout = (LinearLayout)findViewById(R.id.input_nbs_layout);
		nbuLayout = (LinearLayout)findViewById(R.id.input_nbu_layout);
		chengbaoLayout = (LinearLayout)findViewById(R.id.input_chengbao);
		
		ChengbaoRadioButton = (Button)findViewById(R.id.chengbao_time_rbtn);
		baodanRadioButton = (Button)findViewById(R.id.chengbao_num_rbtn);
		nameRadioButton = (Button)findViewById(R.id.chengbao_name_rbtn);
		codeRadiobutton = (Button)findViewById(R.id.chengbao_code_rbtn);
		
		chengbaoStartBtn = (Button)findViewById(R.id.chengbao_time_start);
		chengbaoEndBtn = (Button)findViewById(R.id.chengbao_time_end);
		
		chengbaoStartBtn.setOnClickListener(listener);
		chengbaoEndBtn.setOnClickListener(listener);
		
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		
		numET = (EditText)findViewById(R.id.bd_num_et);
		nameET = (EditText)findViewById(R.id.bd_name_et);
		codeET = (EditText)findViewById(R.id.bd_code_et);
		
		nbsPolnoET = (EditText)findViewById(R.id.nbs_polno_et);
		nbsNameET = (EditText)findViewById(R.id.nbs_name_et);
		
		nbuPolnoET = (EditText)findViewById(R.id.nbu_polno_et);
		nbuNameET = (EditText)findViewById(R.id.nbu_name_et);
		
		// Only the three chengbao text fields get the focus listener, which moves the selection
		// indicator to the field being edited.
		numET.setOnFocusChangeListener(onFocusChangeListener);
		nameET.setOnFocusChangeListener(onFocusChangeListener);
		codeET.setOnFocusChangeListener(onFocusChangeListener);
		
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		bom_chenbao_rb = (RadioButton)findViewById(R.id.rb_btm_left);
		bom_nbs_rb = (RadioButton)findViewById(R.id.rb_btm_mid);
		bom_nbu_rb = (RadioButton)findViewById(R.id.rb_btm_right);
		top_chenbao_rb = (RadioButton)findViewById(R.id.rb_qy_chengbao);
		top_nbs_rb = (RadioButton)findViewById(R.id.rb_qy_nbs);
		top_nbu_rb = (RadioButton)findViewById(R.id.rb_qy_nbu);
		
	}
	
	/**
	 * Moves the chengbao indicator (four buttons whose background is radio_select or
	 * radio_unselect) to the criterion whose field gained focus. Losing focus changes nothing, so
	 * the indicator stays on the last focused field until another field or a chengbao date button
	 * takes it.
	 */
	View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			switch(v.getId()){
			
			case R.id.bd_num_et:
				
				if(hasFocus){
					ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					baodanRadioButton.setBackgroundResource(R.drawable.radio_select);
					nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				}
				break;
				
			case R.id.bd_name_et:
				
				if(hasFocus){
					ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					nameRadioButton.setBackgroundResource(R.drawable.radio_select);
					codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				}
				break;
				
			case R.id.bd_code_et:
				
				if(hasFocus){
					ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
					codeRadiobutton.setBackgroundResource(R.drawable.radio_select);
				}
				break;	
			}	
		}
	};
	
	/**
	 * Chengbao date buttons move the indicator to the time criterion before opening the picker;
	 * NBS and NBU date buttons only open the picker. The text-field cases set the same backgrounds
	 * as onFocusChangeListener.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.chengbao_time_start:  /** 成保 - 首要起始时间 - 点击 */
				
				ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_select);
				baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				
				// showDateDialog records currentId before returning the dialog, so the id is in
				// place before any date can be picked.
				showDateDialog(R.id.chengbao_time_start).show();
			break;
			case R.id.chengbao_time_end:   /** 成保 - 首要结束时间 - 点击 */
				
				ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_select);
				baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				
				showDateDialog(R.id.chengbao_time_end).show();
			break;
			
			case R.id.bd_num_et:  /** 保单号码 - 输入框 - 点击 */
				
				ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				baodanRadioButton.setBackgroundResource(R.drawable.radio_select);
				nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				break;
				
			case R.id.bd_name_et:  /** 投保人姓名 - 输入框 - 点击 */
				
				ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				nameRadioButton.setBackgroundResource(R.drawable.radio_select);
				codeRadiobutton.setBackgroundResource(R.drawable.radio_unselect);
				
				break;
				
			case R.id.bd_code_et:  /** 投保人证件号码 - 输入框 - 点击 */
				
				ChengbaoRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				baodanRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				nameRadioButton.setBackgroundResource(R.drawable.radio_unselect);
				codeRadiobutton.setBackgroundResource(R.drawable.radio_select);
				
				break;
				
			case R.id.nbs_start:    /** NBS 开始日期 */
				showDateDialog(R.id.nbs_start).show();
				break;
			case R.id.nbs_end:    /** NBS 结束日期 */
				showDateDialog(R.id.nbs_end).show();
				break;
				
			case R.id.nbu_start:   /** NBU 开始日期 */
				showDateDialog(R.id.nbu_start).show();
			break;
			
			case R.id.nbu_end:   /** NBU 结束日期 */
				showDateDialog(R.id.nbu_end).show();
			break;
		
			default:
				break;
			}
		}
	};
	
	/**
	 * Each case shows one layout, hides the other two, sets currentType and checks the twin button
	 * in the other group. Checking the twin fires this listener again for the twin's id, which
	 * repeats the same layout change and calls setChecked on the already-checked original;
	 * CompoundButton ignores a setChecked that does not change state, so the chain ends after one
	 * round. Example: tapping top NBS shows nbsLayout, sets currentType to 2 and checks
	 * rb_btm_mid, whose callback re-checks rb_qy_nbs with no further event.
	 */
	RadioGroup.OnCheckedChangeListener cListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			switch (checkedId) {
			case R.id.rb_qy_chengbao:    /** 顶部 成保 被点击 */
				chengbaoLayout.setVisibility(LinearLayout.VISIBLE);
				nbsLayout.setVisibility(LinearLayout.GONE);
				nbuLayout.setVisibility(LinearLayout.GONE);
				
				bom_chenbao_rb.setChecked(true);
				
				currentType = 1;
				break;
				
			case R.id.rb_qy_nbs:    /** 顶部 NBS 被点击  */
				chengbaoLayout.setVisibility(LinearLayout.GONE);
				nbsLayout.setVisibility(LinearLayout.VISIBLE);
				nbuLayout.setVisibility(LinearLayout.GONE);
				
				bom_nbs_rb.setChecked(true);
				
				currentType = 2;
				break;
				
			case R.id.rb_qy_nbu:  /** 顶部 NBU 被点击  */
				chengbaoLayout.setVisibility(LinearLayout.GONE);
				nbsLayout.setVisibility(LinearLayout.GONE);
				nbuLayout.setVisibility(LinearLayout.VISIBLE);
				
				bom_nbu_rb.setChecked(true);
				
				currentType = 3;
				break;
			
				case R.id.rb_btm_left:    /** 底部 成保 被点击 */
					chengbaoLayout.setVisibility(LinearLayout.VISIBLE);
					nbsLayout.setVisibility(LinearLayout.GONE);
					nbuLayout.setVisibility(LinearLayout.GONE);
					
					currentType = 1;
					
					top_chenbao_rb.setChecked(true);
					
					break;
					
				case R.id.rb_btm_mid:    /** 底部 NBS 被点击 */
					chengbaoLayout.setVisibility(LinearLayout.GONE);
					nbsLayout.setVisibility(LinearLayout.VISIBLE);
					nbuLayout.setVisibility(LinearLayout.GONE);
					
					top_nbs_rb.setChecked(true);
					
					currentType = 2;
					break;
					
				case R.id.rb_btm_right:  /** 底部 NBU 被点击 */
					chengbaoLayout.setVisibility(LinearLayout.GONE);
					nbsLayout.setVisibility(LinearLayout.GONE);
					nbuLayout.setVisibility(LinearLayout.VISIBLE);
					
					top_nbu_rb.setChecked(true);
					
					currentType = 3;
					break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * Creates a fresh picker opened on mYear, mMonth and mDay and records id in currentId; the six
	 * cases differ only in the recorded id. An id outside the six returns null, so callers pass
	 * only these ids before calling show.
	 */
	protected Dialog showDateDialog(int id){
       
        DatePickerDialog dialog = null;
        
        switch(id){
        
        case R.id.chengbao_time_start:  /** 成保 - 首要起始时间 - 点击 */
        	currentId = R.id.chengbao_time_start;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        	
        case R.id.chengbao_time_end:  /** 成保 - 首要结束时间 - 点击 */
        	currentId = R.id.chengbao_time_end;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        	
        case R.id.nbs_start:  /** NBS - 开始时间 - 点击 */
        	currentId = R.id.nbs_start;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        	
        case 	R.id.nbs_end:  /** NBS - 结束时间 - 点击 */
        	currentId = R.id.nbs_end;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        	
        case R.id.nbu_start:  /** NBU - 开始时间 - 点击 */
        	currentId = R.id.nbu_start;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        	
        case 	R.id.nbu_end:  /** NBU - 结束时间 - 点击 */
        	currentId = R.id.nbu_end;
        	dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        	break;
        }
        
        return dialog;
        
	}
    
	// 显示日期的不同类型
	private void showArrayDialog(final int id) {

		Dialog dialog = new AlertDialog.Builder(QiyueTraceActivity.this)
				.setTitle("请选择日期类型").setIcon(null).setItems(timeTypeArray,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String timeType = timeTypeArray[which];
						
						if (id == R.id.nbu_time_type) {
							btnNbuTimeType.setText(timeType); //显示下拉列表内容
							
							nbuTimeType = timeType;
						} else {
							btnNbsTimeType.setText(timeType); //显示下拉列表内容
							
							nbsTimeType = timeType;
						}
						

					}
				}).create();
		dialog.show();
	}
	
	/**
	 * Formats the picked day as year-MM-dd and writes it to the button named by currentId.
	 * DatePicker months count from 0, hence the +1; month and day below 10 get a leading zero, so
	 * monthOfYear 8 and dayOfMonth 7 give "-09-07", while monthOfYear 11 and dayOfMonth 25 give
	 * "-12-25". NBS and NBU dates are written without any range check; only the chengbao pair is
	 * compared.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, 
                                  int monthOfYear, int dayOfMonth) {
            	
            	StringBuilder   time_builder = new StringBuilder() 
								            .append(year).append("-")
								            .append((monthOfYear + 1) < 10 ? "0"  + (monthOfYear + 1) : (monthOfYear + 1)).append("-")
								            .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
				switch(currentId){
				
				case R.id.chengbao_time_start:  /** 成保 - 首要起始时间 */
					// The start is taken at the beginning of the picked day, so a same-day end never
					// precedes it.
					Calendar mstartCalendar = Calendar.getInstance();	
					mstartCalendar.clear();
					mstartCalendar.set(year, monthOfYear, dayOfMonth);
					long previousStartQTime = startQTime;
					startQTime = mstartCalendar.getTimeInMillis();
					
					// A start later than a set end is rejected. The time goes back to its previous
					// value and the button keeps its previous text, so the two stay in step.
					if(endQTime > 0 && endQTime < startQTime){
						AndroidUtils.Toast(QiyueTraceActivity.this, "开始时间不能晚于结束时间！");
						
						startQTime = previousStartQTime;
					} else {
						chengbaoStartBtn.setText(time_builder);
					}
					
					break;
				case R.id.chengbao_time_end:  /** 成保 - 首要结束时间 */
					
					// This calendar is not cleared, so the end value is the picked day plus the
					// current time of day, which puts a same-day end after a midnight start.
					Calendar mEndCalendar = Calendar.getInstance();	
					mEndCalendar.set(year, monthOfYear, dayOfMonth);
					endQTime = mEndCalendar.getTimeInMillis();
					
					// A rejected end resets endQTime to 0 rather than to its previous value, while
					// the button keeps its earlier text; with endQTime at 0, the next start pick
					// is not compared against any end.
					if(startQTime > 0 && endQTime < startQTime){
						AndroidUtils.Toast(QiyueTraceActivity.this, "结束时间不能早于开始时间！");
						
						endQTime = 0;
					} else {
						chengbaoEndBtn.setText(time_builder);
					}
					
					break;
					
				case R.id.nbs_start:
					
					nbsStart.setText( time_builder);
					break;
					
				case R.id.nbs_end:
					
					nbsEnd.setText(time_builder);
					break;
					
				case R.id.nbu_start:
					
					nbuStart.setText( time_builder);
					break;
					
				case R.id.nbu_end:
					nbuEnd.setText( time_builder);
					
					break;
				}
            }
        };
        
	/**
	 * Handles the title bar and date-type buttons: the left button closes the screen and the right
	 * one runs searchBegin.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.nbs_time_type:   // NBS - 日期类型选择按钮 //初始化下拉单列表显示数据源
			showArrayDialog(R.id.nbs_time_type);
		break;
		case R.id.nbu_time_type:   // NBU - 日期类型选择按钮//初始化下拉单列表显示数据源
			showArrayDialog(R.id.nbu_time_type);
		break;
		
		case R.id.left_btn:   // 头部 返回 按钮
			
			this.finish();
		break;
		
		case R.id.right_btn:   // 头部 查询 按钮
			
			searchBegin();
			break;
		}
		
	}

	/**
	 * Reads the form selected by currentType, checks its required inputs, and on the first missing
	 * one shows a toast and returns without starting anything. Values are read from the views at
	 * this moment, so the dates are whatever the date buttons currently display.
	 */
	private void searchBegin(){
		
		if(currentType == 1){ // 成保查询
			
			CBParams mCBParams = new CBParams();
			
			// Chengbao dates are optional and are copied into the params only when the button
			// shows text.
			String startDate = chengbaoStartBtn.getText().toString();
			String endDate = chengbaoEndBtn.getText().toString();
			
			if(startDate != null && !startDate.equals("") ){
				
				mCBParams.setStartDate(startDate);
			}
			
			if(endDate != null && !endDate.equals("")){
				mCBParams.setEndDate(endDate);
			}
			
			String polno = numET.getText().toString().trim();
			String clientName = nameET.getText().toString().trim();
			String clientNo = codeET.getText().toString().trim();
			
			// A policy number alone is enough to search; without it, at least one of applicant
			// name, certificate number, start date or end date must be present. Example: empty
			// number and name but a filled certificate number passes; if all four are empty as
			// well, a toast is shown and no search starts.
			if(polno != null && !polno.equals("")){
				mCBParams.setPolno(polno);
			} else {
				// 投保人姓名、投保人证件号码、起止日期至少填写一项
				if( (clientName == null || clientName.equals(""))
						&& (clientNo == null || clientNo.equals(""))
						&& (startDate == null || startDate.equals("")) 
						&& (endDate == null || endDate.equals("")) ){
					
					AndroidUtils.Toast(QiyueTraceActivity.this, "请输入一条查询条件！");
					
					return ;
				}
				
			}
			
			// Name and certificate number are set even when empty, unlike the dates, which are set
			// only when present.
			mCBParams.setClientName(clientName);
			mCBParams.setClientNo(clientNo);
			
			Intent mIntent = new Intent();
			mIntent.setClass(QiyueTraceActivity.this,ChengbaoListActivity.class);
			
			mIntent.putExtra("params", mCBParams);
			startActivity(mIntent);
		} else if(currentType == 2){
			
			// NBS requires a date type, a start date and an end date, checked in that order;
			// policy number and applicant name are optional and passed even when empty.
			NbsuParams mNbsuParams = new NbsuParams();
			
			if(nbsTimeType == null || nbsTimeType.equals("")){
				AndroidUtils.Toast(QiyueTraceActivity.this, "请选择日期类型！");
				return;
			}
			
			mNbsuParams.setDateType(nbsTimeType); // 设置日期类型
			String startTime = nbsStart.getText().toString();
			String endTime = nbsEnd.getText().toString();
			if(startTime == null || startTime.equals("")){  // 开始日期
				AndroidUtils.Toast(QiyueTraceActivity.this, "请选择开始日期！");
				return;
			} else {
				mNbsuParams.setStartDate(startTime); // 设置开始日期
				
				if(endTime == null || endTime.equals("")){  // 结束日期
					AndroidUtils.Toast(QiyueTraceActivity.this, "请选择结束日期！");
					return;
				} else {
					mNbsuParams.setEndDate(endTime); // 设置结束日期
				}
			}
			
			String polno = nbsPolnoET.getText().toString().trim();
			mNbsuParams.setPolicyApplicationNo(polno);
			
			String name = nbsNameET.getText().toString().trim();
			mNbsuParams.setApplicantName(name);
			
			Intent mIntent = new Intent();
			mIntent.setClass(QiyueTraceActivity.this,NbsListActivity.class);
			
			mIntent.putExtra("params", mNbsuParams);
			mIntent.putExtra("query_type", "nbs");
			startActivity(mIntent);
			
		} else if(currentType == 3){
			
// NBU requires the same three inputs as NBS, but only the date type and the date range go into the
// params before NbsuListActivity starts with query_type "nbu".
NbsuParams mNbsuParams = new NbsuParams();
			
			if(nbuTimeType == null || nbuTimeType.equals("")){
				AndroidUtils.Toast(QiyueTraceActivity.this, "请选择日期类型！");
				return;
			}
			
			mNbsuParams.setDateType(nbuTimeType); // 设置日期类型
			String startTime = nbuStart.getText().toString();
			String endTime = nbuEnd.getText().toString();
			if(startTime == null || startTime.equals("")){  // 开始日期
				AndroidUtils.Toast(QiyueTraceActivity.this, "请选择开始日期！");
				return;
			} else {
				mNbsuParams.setStartDate(startTime); // 设置开始日期
				
				if(endTime == null || endTime.equals("")){  // 结束日期
					AndroidUtils.Toast(QiyueTraceActivity.this, "请选择结束日期！");
					return;
				} else {
					mNbsuParams.setEndDate(endTime); // 设置结束日期
				}
			}
			
			Intent mIntent = new Intent();
			mIntent.setClass(QiyueTraceActivity.this,NbsuListActivity.class);
			
			mIntent.putExtra("params", mNbsuParams);
			mIntent.putExtra("query_type", "nbu");
			
			startActivity(mIntent);
			
		}
	}
	
}
