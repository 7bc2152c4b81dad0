/*
 * Collects filters for a premium-claim search and opens LiushuiListActivity with them. Loading is
 * a chain of BaseTask requests: onCreate asks for the second-level department, its result sets
 * departmentCode and requests the finance departments, and the first of those is selected and
 * triggers the income-account query, whose first account becomes bankAccount. The
 * finance-department and currency pickers rerun the account query with the new choice, while the
 * account and date pickers only store values. Result handlers and dialogs share the label arrays
 * and selected-code fields, so each picker offers whatever the last response filled in. search
 * checks the required fields and packs them into LiushuiParams.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.DepartmentBean;
import com.pingan.paecss.domain.model.base.serv.FinAccountBean;
import com.pingan.paecss.domain.model.base.serv.LiushuiParams;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 保费认领Activity
 */
public class LiushuiActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener{
	/**
	 * Request types: JIGOU lists finance departments under departmentCode, ACCOUNT lists income
	 * accounts, NUM fetches the second-level department that starts the chain.
	 */
	private static final int DATA_CONNECTION_JIGOU = 1;
	private static final int DATA_CONNECTION_ACCOUNT = 2;
	private static final int DATA_CONNECTION_NUM = 3;
	private EditText PolnoET;
	private EditText cardET;
	private EditText volET;
	String code;
	Button btnLeft;
	Button btnRight;
	Button dateStart;
	Button dateEnd;
	String[] arrayMoneyValue;
	private EditText clientNameET;
	private EditText payAccountET;
	private EditText tradeAmountMinET;
	private EditText tradeAmountMaxET;
	private BaseTask mBaseTask;
    int currentType=1;
    /**
     * Which date button opened the picker; mDateSetListener reads it to decide whether a picked
     * date is the start or the end.
     */
    private int currentBtnId;

    /**
     * Search criteria kept between callbacks: departmentCode comes from the NUM result,
     * financeDeptCode and bankAccount from the JIGOU and ACCOUNT results or the pickers, and the
     * gain dates from the date picker.
     */
    private String applyStatus;
    private String departmentCode;
    private String departmentCodeName;
    private String gainDateBegin;
    private String gainDateEnd;
    private String bankAccount;
    private String patchFlag;
    private String clientName;
    private String clientBankAccount;
    private String tradeAmountMin;
    private String tradeAmountMax;
    private String salerCode;
    private String currencyCode;
    /**
     * Stays null until a JIGOU result or the department picker sets it, and search will not run
     * while it is null or empty.
     */
    private String financeDeptCode=null;
    private TextView finTV;
    private TextView moneyTypeTV;
    private TextView inAccountTV;
    private ProgressBar mProgressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liushui_layout);
		// Currency codes; showMoneyDialog takes the entry at the same index as the picked name in
		// arrayMoneyType, so this resource's order has to follow that array.
		arrayMoneyValue = getResources().getStringArray(R.array.ls_money_value);
		
		mProgressBar = (ProgressBar)findViewById(R.id.progress);
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnRight = (Button)findViewById(R.id.right_btn);
		
		dateStart = (Button)findViewById(R.id.date_start_btn);
		dateEnd = (Button)findViewById(R.id.date_end_btn);
		clientNameET = (EditText)findViewById(R.id.client_name_et);
		payAccountET = (EditText)findViewById(R.id.pay_account_et);
		tradeAmountMinET = (EditText)findViewById(R.id.et_pay_start);
		tradeAmountMaxET = (EditText)findViewById(R.id.et_pay_end);
		
		finTV = (TextView)findViewById(R.id.tv_fin_num);
		moneyTypeTV = (TextView)findViewById(R.id.tv_money_kind);
		inAccountTV = (TextView)findViewById(R.id.tv_in_account);
		// Display names for renminbi, Hong Kong dollar and US dollar; currencyCode starts at "01"
		// so the first account query has a currency even if the picker is never opened.
		arrayMoneyType = new String[3];
		arrayMoneyType[0] = "人民币";
		arrayMoneyType[1] = "港元";
		arrayMoneyType[2] = "美元";
		currencyCode = "01";
		dateStart.setOnClickListener(this);
		dateEnd.setOnClickListener(this);
		finTV.setOnClickListener(this);
		moneyTypeTV.setOnClickListener(this);
		inAccountTV.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.title_bar_text);
		tv.setText("保费认领");
		// Today's date seeds both date pickers; it is read once here and not updated after a pick.
		Calendar c=Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH); 
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Starts the loading chain; each later step is issued from doProcessData when the previous
		// result arrives.
		mBaseTask.connection(DATA_CONNECTION_NUM);
	}

	   @Override
	    public Object doDataConnection(int type, Object... values) throws Exception {
	    	Object mObject= null;
	    	switch(type){
	        case DATA_CONNECTION_JIGOU:
	        	// Uses the departmentCode field rather than the value passed to connection; in the
	        	// shown calls both come from the same NUM result. Page 1, 20 rows.
	        	mObject =  new ServiceService().jigouSearch(departmentCode,1,20);
	            break;
	        case DATA_CONNECTION_ACCOUNT:
	        	Log.e("test", "departmentCode:"+departmentCode+" financeDeptCode: "+financeDeptCode+" currencyCode: "+currencyCode);
	        	// Sends the current department, finance department and currency, so all three must
	        	// already be set when this request runs.
	        	mObject =  new ServiceService().accountSearch(departmentCode,financeDeptCode,currencyCode,1,20);
	        	break;
	        case DATA_CONNECTION_NUM:
	        	mObject =  new ServiceService().querySecondDept();
	    	}
	    	return mObject;
	    }
	    
	    @SuppressWarnings("unchecked")
		public void doProcessData(int type,Object value) {
	        switch(type){
	        case DATA_CONNECTION_JIGOU:
	            	if(value == null){
	                	AndroidUtils.Toast(this, "没有查询到数据");
	                	mProgressBar.setVisibility(View.GONE);
	                }else{
	                	// Each entry gives a code for lookups and a "code-name" label for the
	                	// picker, kept at the same index so a picked label maps back to its code.
	                	ArrayList<DepartmentBean> departMents = (ArrayList<DepartmentBean>)value;
	    				int size = departMents.size();
	    				arrayCode = new String[size];
	    				arrayName = new String[size];
	    				for(int i =0;i<size;i++){
	    					arrayCode[i] = departMents.get(i).getDepartmentCode();
	    					arrayName[i] = departMents.get(i).getDepartmentCode()+"-"+departMents.get(i).getDepartmentName();
	    				}
	    				// The first finance department is selected automatically and the account
	    				// query follows; with an empty list the chain ends here and the progress
	    				// bar is hidden.
	    				if(arrayCode.length>0){
	    					financeDeptCode = arrayCode[0];
	    					departmentCodeName = arrayName[0];
	    					finTV.setText(departmentCodeName);
	    					mBaseTask.connection(DATA_CONNECTION_ACCOUNT);
	    				}else{
	    					mProgressBar.setVisibility(View.GONE);
	    				}
	    			}
	                break;
	        case DATA_CONNECTION_ACCOUNT:
	            // The account query is the last step of the chain, so the progress bar is hidden
	            // before the result is even checked.
	            mProgressBar.setVisibility(View.GONE);
	            if(value == null){
	            	AndroidUtils.Toast(this, "没有查询到数据");
	            }else{
	            	ArrayList<FinAccountBean> finAccounts = (ArrayList<FinAccountBean>)value;
	            	int fSize = finAccounts.size();
	            	// An empty list clears the account arrays and bankAccount, so search stops on
	            	// the missing account until a later query returns one.
	            	if(fSize<1){
	            		arrayFinCode = null;
	            		arrayFinName = null;
	            		inAccountTV.setText("");
	            		bankAccount="";
	            		AndroidUtils.Toast(this, "没有查询到收入账号");
	            	}else{
	            		arrayFinCode = new String[fSize];
	            		arrayFinName = new String[fSize];
	            		for(int i=0;i<fSize;i++){
	            			arrayFinCode[i] = finAccounts.get(i).getAccountNo();
	            			arrayFinName[i] = finAccounts.get(i).getAccountNo()+"-"+finAccounts.get(i).getAccountName();
	            		}
	            		// The first account becomes the default choice, as the first finance
	            		// department did above.
	            		bankAccount = arrayFinCode[0];
	            		inAccountTV.setText(arrayFinName[0]);
	            	}
	            }
	            break;
	        case DATA_CONNECTION_NUM:
	            if(value == null){
	            	AndroidUtils.Toast(this, "没有查询到数据");
	            	Log.i("test", "no data");
	            	mProgressBar.setVisibility(View.GONE);
	            }else{
	            	Log.i("test", "have data");
	            	ArrayList<SecondDeptBean> mObj= (ArrayList<SecondDeptBean>)value;
	            	if(mObj!=null&&mObj.size()>0){
	            		// Only the first second-level department is used; its code feeds the JIGOU
	            		// request.
	            		departmentCode = mObj.get(0).getDepartmentCode();
	            		mBaseTask.connection(DATA_CONNECTION_JIGOU,departmentCode);
	            	}else{
	            		mProgressBar.setVisibility(View.GONE);
	            	}
	            }
	            break;
	        }
	    }
	
	@Override
	public void doProcessError(int type, Exception exception) {
		// A failed request at any step of the chain ends it here with a failure toast, whatever
		// the type.
		mProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "查询失败");
		
	}
	
	
	//日期
	int mYear;
	int mMonth;
	int mDay;
	/**
	 * Formats the pick as yyyy-MM-dd, adding 1 to the zero-based month and padding to two digits:
	 * monthOfYear 2 and dayOfMonth 5 give "-03-05". The string goes to the start or end field
	 * according to currentBtnId.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	        	StringBuilder time_builder = new StringBuilder()
				.append(year)
				.append("-")
				.append((monthOfYear+1) < 10 ? ("0")+(monthOfYear+1):(monthOfYear+1))
				.append("-")
				.append(dayOfMonth < 10 ? ("0")+dayOfMonth:dayOfMonth);
	        	switch(currentBtnId){
	        	case R.id.date_start_btn:
	        		dateStart.setText(time_builder);
	        		gainDateBegin=time_builder.toString();
	        		break;
	        	case R.id.date_end_btn:
	        		dateEnd.setText(time_builder);
	        		gainDateEnd=time_builder.toString();
	        		break;
	        	}
	        }
	    };
	
	  
	    //账号信息
	    String[] arrayCode;
		/**
		 * Picker data: arrayCode and arrayName come from JIGOU, arrayFinCode and arrayFinName from
		 * ACCOUNT, each pair aligned by index so a picked label maps to its code.
		 */
		String[] arrayName;
		String[] arrayFinCode;
		String[] arrayFinName;
		String[] arrayMoneyType; 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fin_num:
			showArrayDialog();
			break;
		case R.id.tv_money_kind:
			showMoneyDialog();
			break;
		case R.id.tv_in_account:
			showAccountDialog();
			break;
		case R.id.date_start_btn:
			showDateDialog(R.id.date_start_btn).show();
			break;
		case R.id.date_end_btn:
			showDateDialog(R.id.date_end_btn).show();
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			search();
			break;
		}
		
	}
	
	/**
	 * Picking a finance department stores its code, shows its label and reruns the account query
	 * so the account list matches the new department.
	 */
	private void showArrayDialog(){
		  Dialog dialog = new AlertDialog.Builder(this)
	      .setTitle("请选择机构号") 
	      .setIcon(null)     
	      .setItems(arrayName, new DialogInterface.OnClickListener() { 
	    	  @Override    
	          public void onClick(DialogInterface dialog, int which)
	          {
	    		  String mState = arrayName[which];
	    		  financeDeptCode = arrayCode[which];
	    		  finTV.setText(mState);
	    		  mProgressBar.setVisibility(View.VISIBLE);
	    		  mBaseTask.connection(DATA_CONNECTION_ACCOUNT);
	    	  }
	      }) 
	     .create();
	 dialog.show();
	}
	
	/**
	 * Changing the currency also reruns the account query, since accounts are looked up per
	 * currency.
	 */
	private void showMoneyDialog(){
		Dialog dialog = new AlertDialog.Builder(this)
                .setTitle("请选择机构号")
                .setIcon(null)
                .setItems(arrayMoneyType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String mState = arrayMoneyType[which];
                        currencyCode =arrayMoneyValue[which];
                        moneyTypeTV.setText(mState);
                        mProgressBar.setVisibility(View.VISIBLE);
                        mBaseTask.connection(DATA_CONNECTION_ACCOUNT);
                    }
                })
                .create();
        dialog.show();
	}
	
	/**
	 * Only stores the chosen account and its label; no request follows.
	 */
	private void showAccountDialog(){
		  Dialog dialog = new AlertDialog.Builder(this)
	      .setTitle("请选择机构号") 
	      .setIcon(null)     
	      .setItems(arrayFinName, new DialogInterface.OnClickListener() { 
	    	  @Override    
	          public void onClick(DialogInterface dialog, int which)
	          {
	    		  String mState = arrayFinName[which];
	    		  bankAccount = arrayFinCode[which];
	    		  inAccountTV.setText(mState);
	    	  }
	      }) 
	     .create();
	 dialog.show();
	}
	  
	/**
	 * Records which button opened the picker before creating it, because the shared listener reads
	 * currentBtnId when a date is set.
	 */
	private Dialog showDateDialog(int id){
		Dialog dialog=null;
		switch (id) {
		case R.id.date_start_btn:
			currentBtnId = R.id.date_start_btn;
			dialog = new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
			break;
		case R.id.date_end_btn:
			currentBtnId =R.id.date_end_btn;
			 dialog = new DatePickerDialog(this,mDateSetListener,mYear, mMonth, mDay);
			break;
		}
		
		return dialog;
	}
	
	LiushuiParams mLiushuiParams;
	/**
	 * Checks department, income account, start date, end date and finance department in that
	 * order, stopping at the first empty one with a toast. Client name, payer account and amount
	 * bounds are optional and passed as typed, possibly empty. A new LiushuiParams is built on
	 * each call and sent under "params".
	 */
	private void search(){
		mLiushuiParams = new LiushuiParams();
		clientName = clientNameET.getText().toString().trim();
		clientBankAccount = payAccountET.getText().toString().trim();
		tradeAmountMin = tradeAmountMinET.getText().toString().trim();
		tradeAmountMax = tradeAmountMaxET.getText().toString().trim();
		
		if(departmentCode!=null&&!departmentCode.equals("")){
			mLiushuiParams.setDepartmentCode(departmentCode);
		}else{
			AndroidUtils.Toast(this,"机构号不能为空");
			return;
		}
		if(bankAccount!=null&&!bankAccount.equals("")){
			mLiushuiParams.setBankAccount(bankAccount);
		}else{
			AndroidUtils.Toast(this,"收入账号不能为空");
			return;
		}
		
		if(gainDateBegin!=null&&!gainDateBegin.equals("")){
			mLiushuiParams.setGainDateBegin(gainDateBegin);
		}else{
			AndroidUtils.Toast(this,"起始时间不能为空");
			return;
		}
		
		if(gainDateEnd!=null&&!gainDateEnd.equals("")){
			mLiushuiParams.setGainDateEnd(gainDateEnd);
		}else{
			AndroidUtils.Toast(this,"结束时间不能为空");
			return;
		}
		
		if(financeDeptCode!=null&&!financeDeptCode.equals("")){
			mLiushuiParams.setFinanceDeptCode(financeDeptCode);
		}else{
			AndroidUtils.Toast(this,"机构号不能为空");
			return;
		}
		mLiushuiParams.setCurrencyCode(currencyCode);
		mLiushuiParams.setClientName(clientName);
		mLiushuiParams.setClientBankAccount(clientBankAccount);
		mLiushuiParams.setTradeAmountMax(tradeAmountMax);
		mLiushuiParams.setTradeAmountMin(tradeAmountMin);
		
		Intent mIntent = new Intent();  
        mIntent.setClass(this,LiushuiListActivity.class);  
        mIntent.putExtra("params", mLiushuiParams);
        startActivity(mIntent);
	}
	
}
