/*
 * Collects search criteria for an underwriting query and launches UnderwritingListActivity with
 * them bundled in a QueryPacPolicyParams extra. initView wires the widgets and sets the default
 * date range and checkbox state. initData loads the status choices from PaecssValueDAO. The date
 * and status listeners keep the shared fields that the later steps read. When the right button is
 * pressed, validateForm checks the product-type selection. It calls getPlancode, which also
 * refreshes count. getQueryParams then builds the extra from the text views, mSelectedState and
 * the checkbox flags.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.serv.QueryPacPolicyParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Each pick and checkbox change is kept in fields rather than re-read from the widgets, so the
 * listeners below must run before the search button is pressed.
 */
public class SearchUnderwritingActivity extends GloabalActivity implements View.OnClickListener {
	private Button btnLeft;
	private Button btnRight;
	private CheckBox cbAuto,cbUPC, cbYijianxian;
	private EditText etApplyPolicyNo,etAppName,etInsuranceName;
	private TableRow trPolicyState,trInsuranceDateEnd,trInsuranceDateBegin;
	private TextView tvTitle,tvPolicyState,tvInsurenceDateEnd,tvInsuranceDateBegin;
	private ArrayList<PaecssValue> mPaecssValueList;
	/**
	 * Millisecond bounds used only to reject a start later than the end, or an end earlier than
	 * the start; both are set in initView, so neither is null after startup.
	 */
	private Long mStartCal, mEndCal;
	/**
	 * mSelectedState holds the name, not the label, of the chosen status; it stays null if the DAO
	 * returns no list.
	 */
	private String mSelectedState,mDateStart,mDateEnd;
	private String[] mItems;
	/**
	 * These mirror the three checkboxes through their listeners and decide which codes getPlancode
	 * emits.
	 */
	private boolean isAutoChecked = false, isUPCChecked = false, isYJXChecked = false;
    /**
     * Number of product codes found by the latest getPlancode call; validateForm reads it right
     * after that call.
     */
    private int count = 0;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_policy);
		initView();
		initData();
	}
	private void initView()
	{
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle =  (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("核保查询");

		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		
		tvInsuranceDateBegin = (TextView) findViewById(R.id.tv_insurance_date_begin);
		tvInsurenceDateEnd = (TextView) findViewById(R.id.tv_insurance_date_end);
		// The end text shows today and the begin text shows the same day one month earlier.
		// mStartCal keeps the current clock time of that earlier day. mEndCal is today at
		// 23:59:59, so picking today as the start still passes the start check.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 Calendar c = Calendar.getInstance(); 
		 Date currentTime = c.getTime(); 
		 tvInsurenceDateEnd.setText(sdf.format(currentTime));
		 c.add(Calendar.MONTH, -1);
		 Date laseMoth = c.getTime();
		 tvInsuranceDateBegin.setText(sdf.format(laseMoth));
		 mStartCal = laseMoth.getTime();
		 Calendar endOfToday = Calendar.getInstance();
		 endOfToday.set(Calendar.HOUR_OF_DAY, 23);
		 endOfToday.set(Calendar.MINUTE, 59);
		 endOfToday.set(Calendar.SECOND, 59);
		 mEndCal = endOfToday.getTimeInMillis();
		tvPolicyState = (TextView) findViewById(R.id.tv_policy_state);
		
		trInsuranceDateBegin = (TableRow) findViewById(R.id.tr_insurance_date_start);
		trInsuranceDateBegin.setOnClickListener(this);
		trInsuranceDateEnd = (TableRow) findViewById(R.id.tr_insurance_date_end);
		trInsuranceDateEnd.setOnClickListener(this);
		trPolicyState = (TableRow) findViewById(R.id.tr_policy_state);
		trPolicyState.setOnClickListener(this);
		
		etApplyPolicyNo = (EditText) findViewById(R.id.et_apply_policy_no);
		etAppName = (EditText) findViewById(R.id.et_app_name);
		etInsuranceName = (EditText) findViewById(R.id.et_insurance_name);
		
		cbAuto = (CheckBox) findViewById(R.id.auto_checkbox);
		cbUPC = (CheckBox) findViewById(R.id.upc_checkbox);
		cbYijianxian = (CheckBox) findViewById(R.id.yjjian_insure_checkbox);
		
		// The listeners are registered before the boxes are checked at the end of this method, so
		// all three flags start as true; checking first would leave the flags false while the
		// boxes show checked.
		cbAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isAutoChecked = isChecked;
			}
		});
		
        cbUPC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isUPCChecked = isChecked;
			}
		});
		
		cbYijianxian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isYJXChecked = isChecked;
			}
		});
        //设置3个checkbox为选中状态
		cbUPC.setChecked(true);
        cbAuto.setChecked(true);
        cbYijianxian.setChecked(true);
	}
	
	/**
	 * If the DAO returns null, mItems stays null, so the status row does nothing when tapped and
	 * no status is sent.
	 */
	private void initData()
	{
		PaecssValueDAO dao = new PaecssValueDAO(this);
		mPaecssValueList = dao.getPaecssValuesByType(getString(R.string.paecss_v_pa_pac_asset_status));
		if (mPaecssValueList != null)
		{
			PaecssValue pv = new PaecssValue();
			pv.setName("");
			pv.setVal("全选");
			// The blank entry goes in at index 0 before mItems is filled, so each dialog index
			// points to the same entry in both arrays; choosing index 0 sets an empty status name.
			mPaecssValueList.add(0,pv);
			mItems = new String[mPaecssValueList.size()];
			for (int i = 0; i < mPaecssValueList.size(); i++)
				mItems[i] = mPaecssValueList.get(i).getVal();
			tvPolicyState.setText("全选");
			mSelectedState = "";
		}
	}
	
	private final DatePickerDialog.OnDateSetListener mDateStartListner = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			Calendar mStartCalendar = Calendar.getInstance();
			// clear() zeroes the time fields, so the start becomes midnight of the chosen day.
			mStartCalendar.clear();
			mStartCalendar.set(year, monthOfYear, dayOfMonth);
			if(mEndCal !=null && mStartCalendar.getTimeInMillis()>mEndCal){
				AndroidUtils.Toast(SearchUnderwritingActivity.this, "开始时间不能晚于结束时间！");
			}else{
				mStartCal = mStartCalendar.getTimeInMillis();
				mDateStart = DateUtil.date2YMDString(mStartCalendar.getTime());
				tvInsuranceDateBegin.setText(mDateStart);
			}
		}
	};
	
	private final DatePickerDialog.OnDateSetListener mDateEndListner = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
		{
			Calendar mEndCalendar = Calendar.getInstance();
			// Without clear(), the end keeps the current time of day. A start and an end on the
			// same day are therefore accepted, since midnight is earlier than any later clock time
			// that day.
			mEndCalendar.set(year, monthOfYear, dayOfMonth);
			if(mStartCal !=null && mEndCalendar.getTimeInMillis()<mStartCal){
				AndroidUtils.Toast(SearchUnderwritingActivity.this, "结束时间不能早于开始时间！");
			}else{
				mEndCal = mEndCalendar.getTimeInMillis();
				mDateEnd = DateUtil.date2YMDString(mEndCalendar.getTime());
				tvInsurenceDateEnd.setText(mDateEnd);
			}
		}
	};
	
	private final DialogInterface.OnClickListener mDialogListitemOnclickListnenr = new DialogInterface.OnClickListener() 
	{
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
			// which indexes mItems and mPaecssValueList alike, because both were built in the same
			// order in initData.
			String item = mItems[which];
			tvPolicyState.setText(item);
			Logs.v("选择的："+item);
			mSelectedState = mPaecssValueList.get(which).getName();
		}
	};

	@Override
	public void onClick(View view) 
	{
		switch(view.getId()) 
		{
		case R.id.tr_insurance_date_start:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), mDateStartListner);
			break;
		case R.id.tr_insurance_date_end:
			UIHelper.showDatepickerDialog(getSupportFragmentManager(), mDateEndListner);
			break;
		case R.id.tr_policy_state:
			if (mItems != null) 
			{
				UIHelper.showListDialog(getSupportFragmentManager(), "选择状态", mItems, mDialogListitemOnclickListnenr);
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// The params are built only after validation passes, and validateForm has just
			// refreshed count through getPlancode.
			if(validateForm()){
				Intent intent = new Intent(this, UnderwritingListActivity.class);
				intent.putExtra("params", getQueryParams());
	            startActivity(intent);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * The dates are read from the text views, not from mDateStart/mDateEnd, so the one-month
	 * default range is sent even when no date was picked.
	 */
	private QueryPacPolicyParams getQueryParams()
	{
		QueryPacPolicyParams pa = new QueryPacPolicyParams();
		if(!StringUtils.isNull(etAppName.getText()))
			pa.setAppName(etAppName.getText().toString());
		if(!StringUtils.isNull(etApplyPolicyNo.getText()))
			pa.setApplyPolicyNo(etApplyPolicyNo.getText().toString());
		if(!StringUtils.isNull(etInsuranceName.getText()))
			pa.setInsuranceName(etInsuranceName.getText().toString());
		if(!StringUtils.isNull(tvInsuranceDateBegin.getText()))
			pa.setInsuranceDateBegin(tvInsuranceDateBegin.getText().toString());
		if(!StringUtils.isNull(tvInsurenceDateEnd.getText()))
			pa.setInsuranceDateEnd(tvInsurenceDateEnd.getText().toString());
		if(!StringUtils.isNull(mSelectedState))
			pa.setPolicyState(mSelectedState);
        pa.setPlanCode(getPlancode());
		Logs.v("param:"+pa.toString());
		return pa;
	}

    /**
     * Builds a comma-separated list in the fixed order auto, upc, ahs and resets count first, so
     * repeated calls never add up. For example, auto and ahs checked gives "auto,ahs" with count
     * 2; nothing checked gives "" with count 0.
     */
    private String getPlancode() {
        count = 0;
        StringBuilder sb = new StringBuilder();
        if (isAutoChecked) {
            sb.append("auto");
            count ++;
        }
        if (isUPCChecked) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("upc");
            count ++;
        }
        if (isYJXChecked) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("ahs");
            count ++;
        }
        return sb.toString();
    }
	private boolean validateForm() {
        // getPlancode must run here, before the next check, because that check relies on the count
        // it sets.
        if (StringUtils.isNull(getPlancode())) {
            AndroidUtils.Toast(this, "至少要选择一个产品类型！");
            return false;
        } 
        // An application number limits the search to one product type. With two boxes checked,
        // count is 2 and the search is refused.
        if (!StringUtils.isNull(etApplyPolicyNo.getText()) && count > 1) {
            AndroidUtils.Toast(this, "当投保单号不为空时，只能对单险种进行查询");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held back key calls finish; the event is still passed to
		// the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
