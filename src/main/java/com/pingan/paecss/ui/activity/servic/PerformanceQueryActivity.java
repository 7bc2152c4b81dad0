/*
 * Shows one month's pay and performance figures, fetched with ServiceService.queryPerformance for
 * a "yyyy-MM" period kept in performanceDateParm. initViewContent labels the rows and sets the
 * period to the previous month. onResume then starts the first request through BaseTask when no
 * data has arrived yet and none is running. The right title button opens a month picker; picking a
 * month in 2012 or later updates the period and queries again. If a request is still running, the
 * pick sets mPendingQuery instead, and doProcessData or doProcessError sends the follow-up in
 * place of showing the older result.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.Performance;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.CustomerDatePickerDialog;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.Calendar;

public class PerformanceQueryActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {
	
	/**
	 * Request key passed to BaseTask and switched on in doDataConnection and the result callbacks.
	 */
	private static final int CONNECTION_TYPE_GET_DETAIL_PERFORMANCE =1;// 获得员工业绩
	
	private CustomerDatePickerDialog mDialog;
	private Button btnLeft;
	private TextView tvTitle;//title显示栏
	
	private TextView performanceDateTitle;// 业绩所属期
	private TextView monthSalaryTitle;// 当月工资
	private TextView performanceOneTitle;
	private TextView performanceTwoTitle;
	private TextView quarterBonusTitle;// 季度奖金
	private TextView allowanceTitle;// 津贴
	private TextView ztSalaryTitle;// 外勤人员中台工资
	private TextView sumSalaryTitle;

	private TextView performanceDate;// 业绩所属期
	private TextView monthSalary;// 当月工资
	private TextView performanceOne;
	private TextView performanceTwo;
	private TextView quarterBonus;// 季度奖金
	private TextView allowance;// 津贴
	private TextView ztSalary;// 外勤人员中台工资
	private TextView sumSalary;// 薪资合计

	private ProgressBar mProgressBar;
	
	/**连接获取的数据对象*/
	private Performance performanceData;
	/**
	 * Period in "yyyy-MM" form; it is the only input the query reads.
	 */
	private String performanceDateParm;
	/**
	 * Set by onDateSet when a pick arrives mid-request, and cleared by whichever result callback
	 * runs next.
	 */
	private boolean mPendingQuery;

	/** 获取当前年份，月份，日期 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/** 得到Context */
	private Context mContext;
	private BaseTask mBaseTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_new_detail);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
	}

	@Override
	protected void onResume() {
	
		// performanceData stays null until a non-null result arrives, so every return to the
		// screen retries until one succeeds; the running check keeps a resume during a request
		// from starting a second one.
		if(performanceData==null && !mBaseTask.isConnection())
		{
			mBaseTask.connection(CONNECTION_TYPE_GET_DETAIL_PERFORMANCE);
		}
		
		super.onResume();
	}
	
	private void initViewContent() {
		
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		
		Button btnRight = (Button) findViewById(R.id.right_btn);
		// The right title button becomes the month-picker trigger handled in onClick.
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("绩效详情");
		
		performanceDateTitle = (TextView) findViewById(R.id.tv_service_title1);
		performanceDateTitle.setText(getResources().getString(R.string.performanceDate));
		
		monthSalaryTitle = (TextView) findViewById(R.id.tv_service_title2);
		monthSalaryTitle.setText(getResources().getString(R.string.monthSalary));
		
		performanceOneTitle = (TextView) findViewById(R.id.tv_service_title3);
		performanceOneTitle.setText(getResources().getString(R.string.performanceOne));
		
		performanceTwoTitle = (TextView) findViewById(R.id.tv_service_title4);
		performanceTwoTitle.setText(getResources().getString(R.string.performanceTwo));
		
		quarterBonusTitle = (TextView) findViewById(R.id.tv_service_title5);
		quarterBonusTitle.setText(getResources().getString(R.string.quarterBonus));
		
		allowanceTitle = (TextView) findViewById(R.id.tv_service_title6);
		allowanceTitle.setText(getResources().getString(R.string.allowance));
		
		ztSalaryTitle = (TextView) findViewById(R.id.tv_service_title7);
		ztSalaryTitle.setText(getResources().getString(R.string.ztSalary));
		
		sumSalaryTitle = (TextView) findViewById(R.id.tv_service_title8);
		sumSalaryTitle.setText(getResources().getString(R.string.sumSalary));

		// The value rows reuse the ids of the shared layout; tv_oppty_name, for example, holds the
		// period.
		performanceDate = (TextView) findViewById(R.id.tv_oppty_name);
		monthSalary = (TextView) findViewById(R.id.tv_oppty_code);
		performanceOne = (TextView) findViewById(R.id.tv_customer_name);
		performanceTwo = (TextView) findViewById(R.id.tv_oppty_amount);
		quarterBonus = (TextView) findViewById(R.id.tv_sales_stage);
		allowance = (TextView) findViewById(R.id.tv_create_date);
		ztSalary = (TextView) findViewById(R.id.tv_revenue_category);
		sumSalary = (TextView) findViewById(R.id.tv_revenue_name);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		mMonth = cal.get(Calendar.MONTH);
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		
		// 默认查询上个月；日取1号，避免月末日期溢出到下个月
		Calendar sc = Calendar.getInstance();	
		// Example: on the 31st of March, mMonth is 2, so set(year, 1, 1) gives 1 February and the
		// period becomes that year's "-02". In January mMonth is 0, and month -1 rolls back to
		// December of the previous year under Calendar's default lenient handling.
		sc.set(mYear, mMonth-1, 1);
		performanceDateParm=DateUtil.date2CustomString(sc.getTime(),"yyyy-MM");
		Logs.e("performanceDateParm默认:"+performanceDateParm);
		performanceDate.setText(performanceDateParm);		
		Log.e("test","performanceDateParm默认:"+performanceDateParm);
	}

	/**
	 * 捕获回退键并处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// The key is still passed to super after finish, so the default back handling also
			// runs.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Calendar cal = Calendar.getInstance();
			// The dialog opens on today's date, not on the period currently shown.
			mDialog = new CustomerDatePickerDialog(mContext, dateSetListener,
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
							.get(Calendar.DAY_OF_MONTH));
			mDialog.show();
			
			// 隐藏日期选择器中的“日”列
			DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
					.getDecorView());
			if (dp != null) {
				// Relies on the picker's inner view layout: it hides the third child of the first
				// child, and if that child is absent the day column stays visible.
				if (((ViewGroup) dp.getChildAt(0)).getChildAt(2) != null) {
					((ViewGroup) dp.getChildAt(0)).getChildAt(2).setVisibility(
							View.GONE);
				}
			}
			
			break;
		default:
			break;
		}

	}

	
	
	/**
	 * 日期选择监听器
	 * */
	private final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear	;
			mDay = dayOfMonth;

			Calendar sc = Calendar.getInstance();
			// The day is stored but only year and month reach the period string.
			sc.set(mYear, mMonth, mDay);
		
			// performanceDateParm takes the picked month only when the year is accepted. Otherwise
			// it and the shown period stay as they were.
			Logs.e("(onDateSet)performanceDateParm:" + DateUtil.date2CustomString(sc.getTime(),"yyyy-MM"));
			
			Logs.v( "sc.get(Calendar.YEAR):" + sc.get(Calendar.YEAR));
			// For example, picking any month of 2011 only shows the toast and leaves the period
			// and the shown figures unchanged.
			if(sc.get(Calendar.YEAR)>=2012){
				performanceDateParm=DateUtil.date2CustomString(sc.getTime(),"yyyy-MM");
				performanceDate.setText(performanceDateParm);
				
				// A pick made while a request is still running is queried once that request ends.
				if(!mBaseTask.isConnection())
				{
					// The progress bar is shown only here; in the pending case it is still visible
					// from the running request.
					mProgressBar.setVisibility(View.VISIBLE);
					mBaseTask.connection(CONNECTION_TYPE_GET_DETAIL_PERFORMANCE);
				}
				else
				{
					mPendingQuery = true;
				}
						
			}else{
				AndroidUtils.Toast(mContext, "必须大于2012年");
			}

		}
	};

	@Override
	public Object doDataConnection(int type, Object... params) throws Exception {

		Object mObject = null;

		switch (type) {
		case CONNECTION_TYPE_GET_DETAIL_PERFORMANCE:
			mObject = new ServiceService().queryPerformance(performanceDateParm);
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// The response that just finished belongs to an older period, so it is dropped and a new
		// request uses the latest performanceDateParm; the progress bar stays visible until that
		// one ends.
		if (mPendingQuery) {
			mPendingQuery = false;
			mBaseTask.connection(CONNECTION_TYPE_GET_DETAIL_PERFORMANCE);
			return;
		}
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_GET_DETAIL_PERFORMANCE:

			// A null value leaves the previous figures on screen and performanceData unchanged, so
			// a later onResume fetches again if nothing has loaded yet.
			if (value != null) {
				performanceData = (Performance)value;

				// Each figure is trimmed, and "暂无" is shown when StringUtils.isNull reports it
				// missing; the period row is not set from the response, only by the default or a
				// pick.
				if (!StringUtils.isNull(performanceData.getMonthSalary())) {
					monthSalary.setText(performanceData.getMonthSalary().trim());
				} else {
					monthSalary.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getPerformanceOne())) {
					performanceOne.setText(performanceData.getPerformanceOne().trim());
				} else {
					performanceOne.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getPerformanceTwo())) {
					performanceTwo.setText(performanceData.getPerformanceTwo().trim());
				} else {
					performanceTwo.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getQuarterBonus())) {
					quarterBonus.setText(performanceData.getQuarterBonus().trim());
				} else {
					quarterBonus.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getAllowance())) {
					allowance.setText(performanceData.getAllowance().trim());
				} else {
					allowance.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getZtSalary())) {
					ztSalary.setText(performanceData.getZtSalary().trim());
				} else {
					ztSalary.setText("暂无");
				}
				
				if (!StringUtils.isNull(performanceData.getSumSalary())) {
					sumSalary.setText(performanceData.getSumSalary().trim());
				} else {
					sumSalary.setText("暂无");
				}
				
			}
			break;

		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// The failure also belongs to the older period, so it is not shown and the pending query
		// is sent instead.
		if (mPendingQuery) {
			mPendingQuery = false;
			mBaseTask.connection(CONNECTION_TYPE_GET_DETAIL_PERFORMANCE);
			return;
		}
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		
		case CONNECTION_TYPE_GET_DETAIL_PERFORMANCE:
			// The exception's own message is preferred; without one a generic network-busy string
			// is shown.
			if (!StringUtils.isNull(exception.getMessage()))
				AndroidUtils.Toast(mContext, exception.getMessage()
						,Gravity.CENTER);
			else
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg),
						Gravity.CENTER);
			break;
		}
	}

	/**
	 * 递归方法查找日期选择器
	 * 
	 * @param group
	 * @return
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Searches depth-first in child order and returns the first DatePicker found, or null when
		// the group is null or holds none.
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

}
