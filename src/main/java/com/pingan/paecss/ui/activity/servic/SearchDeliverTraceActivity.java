/*
 * Collects delivery-trace query criteria and opens DeliverTraceListActivity with them bundled in a
 * QueryDeliverParams extra named "params". initData loads business types from PaecssValueDAO:
 * their display values fill the choice list, and the matching names become the query code. The
 * date rows and list rows open dialogs through UIHelper, and the dialog listeners write the
 * selected values into fields. getDeliverParams reads those fields only after validateForm
 * confirms that a business type was chosen. The radio group and the status list both write
 * mOverOrNot, so whichever was used last decides the completion filter.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.serv.deliverbill.QueryDeliverParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class SearchDeliverTraceActivity extends GloabalActivity implements View.OnClickListener {

	private final static int DATA_CONNECTION_SEARCH = 0X01;
	private EditText etReceiveNum;
	private EditText etInsurenceNum;
	private EditText etBarcode;
	private RadioGroup rgOverorNot;
	private TextView tvBusinessType;// 业务类型
	private TextView tvStartRecieveTime;// 从
	private TextView tvFinishRecieveTime;// 到
	private TextView tvStatus;
	private Button btnLeft;
	private Button btnRight;

	private String[] mBusinessTypes;
	/**
	 * Runs parallel to mBusinessTypes: one dialog index picks both the shown value and the code
	 * from the same position.
	 */
	private ArrayList<PaecssValue> mPaecssValueType;
	private String mSelectedBusinessType;
	private String mDeliverDateStart;
	private String mDeliverDateEnd;
	
	/**
	 * Millisecond times of the last accepted start and end picks, null until one is made. Each
	 * date listener checks the other one to reject an inverted range.
	 */
	private Long mStartCal;
	private Long mEndCal;
	// 结束状态（Y已经结束，N未结束，为空查询全部）
	private String mOverOrNot = "N";
	/**
	 * Indexed together with mStatusCode, so a status-list choice maps by position; for example,
	 * index 2 gives "N".
	 */
	private final String[] mStatusName = {"全部","已结束","未结束"};
	private final String[] mStatusCode = {"","Y","N"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_deliver_trace);
		initView();
		initData();
	}

	private void initView() {
		etReceiveNum = (EditText) findViewById(R.id.et_receive_num);
		etInsurenceNum = (EditText) findViewById(R.id.et_insurence_num);
		etBarcode = (EditText) findViewById(R.id.et_barcode);
		tvBusinessType = (TextView) findViewById(R.id.tv_business_type);
		tvStartRecieveTime = (TextView) findViewById(R.id.tv_start_receive_time);
		tvFinishRecieveTime = (TextView) findViewById(R.id.tv_finish_receive_time);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		// The label starts at the first status name, which pairs with the empty code in
		// mStatusCode.
		tvStatus.setText(mStatusName[0]);
		
		findViewById(R.id.ll_start_time).setOnClickListener(this);
		findViewById(R.id.ll_finishe_time).setOnClickListener(this);
		findViewById(R.id.ll_business_type).setOnClickListener(this);
		findViewById(R.id.ll_status).setOnClickListener(this);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		((TextView) findViewById(R.id.title_bar_text)).setText("受理跟踪监控查询");
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		rgOverorNot = (RadioGroup) findViewById(R.id.rg_over_or_not);
		// The listener is registered before the check call below, so that selection can reach
		// mOverOrNot through it.
		rgOverorNot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_yes:
					mOverOrNot = "Y";
					break;
				case R.id.rb_no:
					mOverOrNot = "N";
					break;
				case R.id.rb_all:
					mOverOrNot = "";
					break;
				}
				Logs.v("changed overOrnot:"+mOverOrNot);
			}
		});
		rgOverorNot.check(R.id.rb_all);
		
	}

	private void initData() {
		PaecssValueDAO dao = new PaecssValueDAO(this);
		mPaecssValueType = dao.getPaecssValuesByType(getString(R.string.paecss_v_pa_business_type));
		// A null result leaves mBusinessTypes null. The business type row then opens nothing, and
		// validateForm keeps failing because no type can be chosen.
		if (mPaecssValueType != null) {
			mBusinessTypes = new String[mPaecssValueType.size()];
			for (int i = 0; i < mPaecssValueType.size(); i++) {
				mBusinessTypes[i] = mPaecssValueType.get(i).getVal();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_business_type:
			if (mBusinessTypes != null) {
				UIHelper.showListDialog(getSupportFragmentManager(), "选择类型", mBusinessTypes, mDialogListBusinessTypeOnclickListnenr);
			}
			break;
		case R.id.ll_start_time:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), mDeliverDateStartListner);
			break;
		case R.id.ll_finishe_time:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), mDeliverDateEndListner);
			break;
		case R.id.ll_status:
			UIHelper.showListDialog(getSupportFragmentManager(), "选择状态", mStatusName, mDialogListStatusOnclickListnenr);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:// 查询
			// Only the business type is required; the numbers and dates may be left empty.
			if(validateForm()){
				Intent intent = new Intent(this,DeliverTraceListActivity.class);
				intent.putExtra("params", getDeliverParams());
				startActivity(intent);
			}
			break;
		}
		
	}
	
	private boolean validateForm(){
		boolean flag = true;
		if(StringUtils.isNull(mSelectedBusinessType)){
			AndroidUtils.Toast(this, "必循选择一个业务类型!");
			flag = false;
		}
		return flag;
	}
	private QueryDeliverParams getDeliverParams(){
		QueryDeliverParams params = new QueryDeliverParams();
		
		// The text fields are copied only when StringUtils.isNull reports them non-empty, and they
		// are passed untrimmed.
		if(!StringUtils.isNull(etBarcode.getText())){
			params.setBarCode(etBarcode.getText().toString());
		}
		
		if(!StringUtils.isNull(etInsurenceNum.getText())){
			params.setPolNo(etInsurenceNum.getText().toString());
		}
		
		if(!StringUtils.isNull(etReceiveNum.getText())){
			params.setDeliverNo(etReceiveNum.getText().toString());
		}
		
		// The dates stay null if they were never picked. The completion filter is whatever the
		// radio group or the status dialog set last.
		params.setBusinessActivityTypeCode(mSelectedBusinessType);
		params.setDeliverDateEnd(mDeliverDateEnd);
		params.setDeliverDateStart(mDeliverDateStart);
		params.setOverOrNot(mOverOrNot);
		return params;
	}

	private final DatePickerDialog.OnDateSetListener mDeliverDateStartListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar mStartCalendar = Calendar.getInstance();
			mStartCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
			mStartCalendar.set(Calendar.MILLISECOND, 0);
			// The start pick is rejected only once an end exists and the start is later. The
			// start is taken at the beginning of its day, so a same-day end never precedes it. A
			// rejected pick leaves the previous start and its text unchanged.
			if(mEndCal != null && mStartCalendar.getTimeInMillis() > mEndCal){
				AndroidUtils.Toast(SearchDeliverTraceActivity.this, "开始时间不能晚于结束时间！");
			}else{
				// Only an accepted pick updates the millis that the end listener checks against.
				mStartCal = mStartCalendar.getTimeInMillis();
				mDeliverDateStart = DateUtil.date2YMDString(mStartCalendar.getTime());
				tvStartRecieveTime.setText(mDeliverDateStart);
			}
		}
	};

	private final DatePickerDialog.OnDateSetListener mDeliverDateEndListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Unlike the start, set here keeps the current time of day and milliseconds. An end on
			// the same day as the start is therefore later than the midnight start and is
			// accepted.
			Calendar mEndCalendar = Calendar.getInstance();
			mEndCalendar.set(year, monthOfYear, dayOfMonth);
			if(mStartCal != null && mEndCalendar.getTimeInMillis() < mStartCal){//结束时间不能早于开始时间
				AndroidUtils.Toast(SearchDeliverTraceActivity.this, "结束时间不能早于开始时间！");
			}else{
				mEndCal = mEndCalendar.getTimeInMillis();
				mDeliverDateEnd = DateUtil.date2YMDString(mEndCalendar.getTime());
				tvFinishRecieveTime.setText(mDeliverDateEnd);
			}
			
		}
	};

	private final DialogInterface.OnClickListener mDialogListBusinessTypeOnclickListnenr = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which indexes both parallel lists: the visible text comes from getVal, and the
			// stored code comes from getName of the same DAO entry.
			String item = mBusinessTypes[which];
			Logs.v("选择的：" + item);
			mSelectedBusinessType = mPaecssValueType.get(which).getName();
			tvBusinessType.setText(item);
		}
	};

	private final DialogInterface.OnClickListener mDialogListStatusOnclickListnenr = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Maps the choice through the parallel arrays; for example, picking index 1 stores
			// "Y".
			String item = mStatusName[which];
			Logs.v("选择的：" + item);
			mOverOrNot = mStatusCode[which];
			tvStatus.setText(item);
		}
	};
}
