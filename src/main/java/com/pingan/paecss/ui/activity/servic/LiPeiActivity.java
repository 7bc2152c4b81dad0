/*
 * Builds a claim-query screen with three input modes: person, company and progress. Two radio
 * groups switch the mode. Each keeps the other checked on the same mode, shows one of three input
 * layouts and records the choice in currentType. Date buttons open a picker; the picked day is
 * written back into the button's text as yyyy-MM-dd, and that text is later read as the query
 * date. The right title button runs doSearch, which checks the active mode's fields and starts one
 * of three result activities with a params object under the extra key "params".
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
import com.pingan.paecss.domain.model.base.serv.ComParams;
import com.pingan.paecss.domain.model.base.serv.PerParams;
import com.pingan.paecss.domain.model.base.serv.ProgressParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LiPeiActivity extends GloabalActivity implements View.OnClickListener {
	private LinearLayout personLayout;
	private LinearLayout companyLayout;
	private LinearLayout processLayout;
	private RadioButton gTopRb;
	private RadioButton cTopRb;
	private RadioButton pTopRb;
	private RadioButton gBottomRb;
	private RadioButton cBottomRb;
	private RadioButton pBottomRb;
	private EditText perAccountNumET;
	private EditText perNameET;
	private EditText perCardNumET;
	private EditText perSignNumET;
	private EditText comNameET;
	private EditText comCaseNumET;
	
	Button comStart,comEnd;
	EditText touNameET,polnoET,outNameET;
	Button proStart,proEnd,caseStatusBtn;
	Button btnLeft,btnRight;
	/**
	 * Today's date, captured once in onCreate; every date picker opens on it, whatever date was
	 * picked before.
	 */
	int mYear, mMonth, mDay; 
	/**
	 * Active query mode read by doSearch: 1 person, 2 company, 3 progress. It starts at 1, so the
	 * person form is assumed until a radio button changes it.
	 */
	int currentType=1;
	/**
	 * Value code of the chosen case state, sent as-is with progress queries; it stays empty until
	 * a state is picked in showStateDialog.
	 */
	String caseStatus="";
	/**
	 * Labels shown in the state dialog; arrayValue holds the codes at the same indexes, so both
	 * arrays must keep the same order and length.
	 */
	String[] arrayState;
	String[] arrayValue;
	/**
	 * Binds the views, wires the listeners and loads the state arrays before any dialog can read
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lipei_main_layout);
		Resources res=getResources();
		arrayState=res.getStringArray(R.array.li_state_array);
		arrayValue=res.getStringArray(R.array.li_state_value);
		btnLeft=(Button)findViewById(R.id.left_btn);
		btnRight=(Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		RadioGroup topRG=(RadioGroup)findViewById(R.id.li_top_radio_group);
		RadioGroup botRG=(RadioGroup)findViewById(R.id.bottom_radio_group);
		topRG.setOnCheckedChangeListener(cListener);
		botRG.setOnCheckedChangeListener(cListener);
		
		personLayout=(LinearLayout)findViewById(R.id.input_left_layout);
		companyLayout=(LinearLayout)findViewById(R.id.input_mid_layout);
		processLayout=(LinearLayout)findViewById(R.id.input_right_layout);
		
		gTopRb=(RadioButton)findViewById(R.id.rb_li_left);
		cTopRb=(RadioButton)findViewById(R.id.rb_li_mid);
		pTopRb=(RadioButton)findViewById(R.id.rb_li_right);
		gBottomRb=(RadioButton)findViewById(R.id.btm_left);
		cBottomRb=(RadioButton)findViewById(R.id.btm_mid);
		pBottomRb=(RadioButton)findViewById(R.id.btm_right);
		
		perAccountNumET=(EditText)findViewById(R.id.et_per_account_num);
		perCardNumET=(EditText)findViewById(R.id.et_per_card_num);
		perNameET=(EditText)findViewById(R.id.et_per_name);
		perSignNumET=(EditText)findViewById(R.id.et_sign_num);
		TextView mText=(TextView)findViewById(R.id.title_bar_text);
		mText.setText("理赔追踪");
		// Calendar.MONTH is zero-based, so mMonth is passed unchanged to DatePickerDialog, which
		// expects the same base.
		Calendar c = Calendar.getInstance(); 
		mYear = c.get(Calendar.YEAR); 
		mMonth = c.get(Calendar.MONTH); 
		mDay = c.get(Calendar.DAY_OF_MONTH); 
		initComUI();
		initProUI();
	}
	private void initProUI(){
		proStart=(Button)findViewById(R.id.pro_start);
		proStart.setOnClickListener(this);
		proEnd=(Button)findViewById(R.id.pro_end);
		proEnd.setOnClickListener(this);
		touNameET=(EditText)findViewById(R.id.tou_name_et);
		polnoET=(EditText)findViewById(R.id.pro_polno_et);
		outNameET=(EditText)findViewById(R.id.out_name_et);
		caseStatusBtn=(Button)findViewById(R.id.case_status_btn);
		caseStatusBtn.setOnClickListener(this);
	}
	private void initComUI(){
		comStart=(Button)findViewById(R.id.btn_com_start);
		comEnd=(Button)findViewById(R.id.btn_com_end);
		comStart.setOnClickListener(this);
		comEnd.setOnClickListener(this);
		comNameET=(EditText)findViewById(R.id.com_name_et);
		comCaseNumET=(EditText)findViewById(R.id.com_num_et);
	}
	/**
	 * Sends each of the four date buttons to showDateDialog with its own id; that id later tells
	 * the shared listener which button gets the picked date.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_com_start:
			showDateDialog( R.id.btn_com_start).show();
			break;
		case R.id.btn_com_end:
			showDateDialog( R.id.btn_com_end).show();
			break;
		case R.id.pro_start:
			showDateDialog( R.id.pro_start).show();
			break;
		case R.id.pro_end:
			showDateDialog( R.id.pro_end).show();
			break;
		case R.id.case_status_btn:
			showStateDialog();
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			doSearch();
			break;
		default:
			break;
		}
	}
	//选择状态
	private void showStateDialog(){
		// Picking a row sets both the button label and caseStatus from the same index, so the
		// shown text and the sent code match.
		Dialog mDialog=new AlertDialog.Builder(this)
		.setTitle("请选择状态")
		.setIcon(null)
		.setItems(arrayState, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String mState=arrayState[which];
				caseStatus=arrayValue[which];
				caseStatusBtn.setText(mState);
			}
		})
		.create();
		mDialog.show();
	}
	/**
	 * Records the requesting button in currentBtnId before building the dialog, because
	 * mDateSetListener is shared and has no other way to know its target. Ids not listed here
	 * return null.
	 */
	private Dialog showDateDialog(int id) { 
		 Dialog dg=null;
		 switch (id) {
		 case R.id.btn_com_start:
			 currentBtnId=R.id.btn_com_start;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 case R.id.btn_com_end:
			 currentBtnId=R.id.btn_com_end;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 case R.id.pro_start:
			 currentBtnId=R.id.pro_start;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 case R.id.pro_end:
			 currentBtnId=R.id.pro_end;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 // These two ids are never passed in by onClick, and the listener's switch has no branch
		 // for them.
		 case R.id.btn_t_start:
			 currentBtnId=R.id.btn_t_start;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 case R.id.btn_t_end:
			 currentBtnId=R.id.btn_t_end;
			 dg = new DatePickerDialog(this, 
					 mDateSetListener, 
					 mYear, mMonth, mDay); 
			 break;
		 default:break;
		 }
		 
		 return dg; 
	} 
	 /**
	  * Id of the button whose date picker is open; it is written by showDateDialog and read by
	  * mDateSetListener.
	  */
	 int currentBtnId;
	 DatePickerDialog.OnDateSetListener mDateSetListener = 
		 new DatePickerDialog.OnDateSetListener() { 
		 @Override 
		 public void onDateSet(DatePicker view, int year, 
				 int monthOfYear, int dayOfMonth) {
			 // Adds one to the zero-based month and zero-pads single digits. For example, month
			 // index 0 and day 5 become "-01-05", which matches the yyyy-MM-dd pattern that
			 // MonthCompare parses.
			 StringBuilder time_builder = new StringBuilder()
			 .append(year).append("-")
			 .append((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1): (monthOfYear + 1)).append("-")
			 .append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
			 // Only the button text is kept; doSearch reads the date back from it.
			 switch (currentBtnId) {
			case R.id.btn_com_start:
				 Calendar mStartCalendar = Calendar.getInstance(); 
				 mStartCalendar.set(year, monthOfYear, dayOfMonth); 
				 
				comStart.setText(time_builder);
				break;
			case R.id.btn_com_end:
				Calendar mEndCalendar = Calendar.getInstance(); 
				mEndCalendar.set(year, monthOfYear, dayOfMonth); 
				
				comEnd.setText(time_builder);
				break;
			case R.id.pro_start:
				Calendar tstartCalendar = Calendar.getInstance(); 
				tstartCalendar.set(year, monthOfYear, dayOfMonth); 
				
				proStart.setText(time_builder);
				break;
			case R.id.pro_end:
				Calendar tendCalendar = Calendar.getInstance(); 
				tendCalendar.set(year, monthOfYear, dayOfMonth); 
				
				proEnd.setText(time_builder);
				break;
			default:
				break;
			}
		 }
	};

	/**
	 * Serves both radio groups, so top and bottom ids are handled in one switch with matching
	 * pairs.
	 */
	RadioGroup.OnCheckedChangeListener cListener=new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			
			case R.id.btm_left:
				personLayout.setVisibility(View.VISIBLE);
				companyLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.GONE);
				// Checking the twin button in the other group calls this listener again with the
				// twin's id. That call applies the same layout and type, and then stops, because
				// checking an already-checked button raises no further change.
				gTopRb.setChecked(true);
				currentType=1;
				break;
			case R.id.btm_mid:
				personLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.VISIBLE);
				processLayout.setVisibility(View.GONE);
				cTopRb.setChecked(true);
				currentType=2;
				break;
			case R.id.btm_right:
				personLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.VISIBLE);
				pTopRb.setChecked(true);
				currentType=3;
				
				break;
			case R.id.rb_li_left:
				personLayout.setVisibility(View.VISIBLE);
				companyLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.GONE);
				gBottomRb.setChecked(true);
				currentType=1;
				break;
			case R.id.rb_li_mid:
				personLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.VISIBLE);
				processLayout.setVisibility(View.GONE);
				cBottomRb.setChecked(true);
				currentType=2;
				break;
			case R.id.rb_li_right:
				personLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.GONE);
				processLayout.setVisibility(View.VISIBLE);
				pBottomRb.setChecked(true);
				currentType=3;
				break;
			default:
				break;
			}
		}
	}; 
	//查询按钮
	private void doSearch(){
		// Each mode validates its fields in order and shows a toast at the first rule that fails;
		// an activity starts only if every check passes.
		if(currentType==1){
			//个人
			String accountNum=perAccountNumET.getText().toString().trim();
			if(accountNum==null||accountNum.equals("")){
				AndroidUtils.Toast(this, "请输入保单号！");
			}else{
				//拥有四个参数
				PerParams mPerParams=new PerParams();
				mPerParams.setPolno(accountNum);
				String cardNum=perCardNumET.getText().toString().trim();
				String perName=perNameET.getText().toString().trim();
				String perNum=perSignNumET.getText().toString().trim();
				// trim() never returns null, so these branches always pass the trimmed text, which
				// may be empty.
				if(cardNum!=null){
					mPerParams.setIdno(cardNum);
				}else{
					mPerParams.setIdno("");
				}
				if(perName!=null){
					mPerParams.setClientName(perName);
				}else{
					mPerParams.setClientName("");
				}
				if(perNum!=null){
					mPerParams.setDocuNo(perNum);
				}else{
					mPerParams.setDocuNo("");
				}
				
				// The policy number alone is not enough: at least one of ID number, name or
				// registration number must also be non-empty.
				if((cardNum==null||cardNum.equals(""))
						&&(perName==null||perName.equals(""))&&(perNum==null||perNum.equals(""))){
					AndroidUtils.Toast(this, "证件号、姓名、登记号至少填写一项！");
				}else{
					//传递参数
					Intent mIntent=new Intent();
					mIntent.setClass(this, PersonalCaseActivity.class);
					mIntent.putExtra("params", mPerParams);
					startActivity(mIntent);
				}
			}

		}else if(currentType==2){
			//单位
			ComParams mComParams=new ComParams();
			// Dates come from the button texts written by mDateSetListener. Start and end must
			// both be set, and the range must pass MonthCompare, before the name and policy number
			// are checked.
			String comName=comNameET.getText().toString().trim();
			String comNum=comCaseNumET.getText().toString().trim();
			String timeStart=comStart.getText().toString().trim();
			String timeEnd=comEnd.getText().toString().trim();
			if(timeStart==null||timeStart.equals("")){
				AndroidUtils.Toast(this, "请输入开始时间！");
			}else{
				mComParams.setStartDate(timeStart);
				if(timeEnd==null||timeEnd.equals("")){
					AndroidUtils.Toast(this, "请输入结束时间！");	
				}else{
					mComParams.setEndDate(timeEnd);
					
					boolean isBig=MonthCompare(timeStart, timeEnd);
					if(isBig){
						AndroidUtils.Toast(this, "时间跨度不能超过3个月！");
					}else{
						if(comName==null&&comNum==null){
							AndroidUtils.Toast(this, "请输入单位名称或保单号！");
						}else{
							// Either the company name or the policy number may be empty, but not
							// both.
							if(comName.equals("")&&comNum.equals("")){
								AndroidUtils.Toast(this, "请输入单位名称或保单号！");
							}else{
								mComParams.setClientName(comName);
								mComParams.setPolno(comNum);
								//传递参数
								Intent mIntent=new Intent();
								mIntent.setClass(this, QueryComActivity.class);
								mIntent.putExtra("params", mComParams);
								startActivity(mIntent);
							}
						}
					}
					
				}
			}
		}else if(currentType==3){
			// The policy number is required here. The applicant name, insured name and case status
			// may be empty and are passed along as they are.
			ProgressParams mProgressParams=new ProgressParams();
			String polno=polnoET.getText().toString().trim();
			String touName=touNameET.getText().toString().trim();
			String outName=outNameET.getText().toString().trim();
			
			String timeEnd=proEnd.getText().toString().trim();
			String timeStart=proStart.getText().toString().trim();
			if(polno==null||polno.equals("")){
				AndroidUtils.Toast(this, "投保人、保单号至少填写一项！");
			}else{
				mProgressParams.setPolicyNo(polno);
				mProgressParams.setAcciName(outName);
				mProgressParams.setAppName(touName);
				// Sends the empty string when no state was chosen in the dialog.
				mProgressParams.setCaseStatus(caseStatus);
				if(timeStart==null||timeStart.equals("")){
					AndroidUtils.Toast(this, "请输入开始时间！");
				}else{
					mProgressParams.setStartDate(timeStart);
					if(timeEnd==null||timeEnd.equals("")){
						AndroidUtils.Toast(this, "请输入结束时间！");	
					}else{
						mProgressParams.setEndDate(timeEnd);
						
						boolean isBig=MonthCompare(timeStart, timeEnd);
						if(isBig){
							AndroidUtils.Toast(this, "时间跨度不能超过3个月！");
						}else{
							//传递参数
							Intent mIntent=new Intent();
							mIntent.setClass(this, LipeiProgressListActivity.class);
							mIntent.putExtra("params", mProgressParams);
							startActivity(mIntent);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Both strings must be in yyyy-MM-dd form.
	 */
	public int nDaysBetweenTwoDate(String firstString, String secondString)
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		Date firstDate = null;
		Date secondDate = null;
		try
		{
			firstDate = df.parse(firstString);
			secondDate = df.parse(secondString);
		}
		catch (Exception e)
		{
		} 
		// The millisecond difference is divided by one day and cut to a whole number. For example,
		// dates ten days apart give 864000000 / 86400000 = 10. A second date earlier than the
		// first gives a negative count.
		return (int)((secondDate.getTime() - firstDate.getTime()) / (24 * 60 * 60 * 1000));
	}
	
	/**
	 * 判断两个日期的月差不能超过三个月
	 */
    public boolean MonthCompare(String firstString, String secondString)
    {
		// Both strings must be in yyyy-MM-dd form, as written by the date listener.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd"); 
		Date firstDate = null;
		Date secondDate = null;
		boolean isBig;
		try
		{
			firstDate = df.parse(firstString);
			secondDate = df.parse(secondString);
		}
		catch (Exception e)
		{
		} 
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(firstDate);
		// Calendar is lenient by default, so a month past December moves into the next year; an
		// October start moves to January. A day missing from the target month rolls forward, so
		// January 31 plus three months becomes May 1 instead of April 31.
		calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 3);
		Date afterDate = calendar.getTime();
		//判断两个日期
		if (afterDate.getTime() < secondDate.getTime())
		{
			isBig = true;
		}
		else
		{
			isBig = false;
		}
		return isBig;
    }
}
