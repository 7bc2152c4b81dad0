/*
 * Lists claim reports matching search criteria received as intent extras, and opens a detail
 * screen for a tapped entry. onCreate reads the stored login name as the sale agent code, creates
 * a BaseTask with this activity as its data listener, and calls initViewContent. initViewContent
 * sets up the list with a footer and a ReportListAdapter, then starts a
 * CONNECTION_TYPE_QUERY_REPORT connection. The same type constants are switched on in
 * doDataConnection, which runs the ServiceService query, and in doProcessData and doProcessError,
 * which update the adapter, footer and toasts. The refresh button clears the list and requests
 * page one again.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.Claim;
import com.pingan.paecss.domain.model.base.ClaimNew;
import com.pingan.paecss.domain.model.base.serv.ReportWarning;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ClaimAdapter;
import com.pingan.paecss.ui.adapter.ReportListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * 理赔查询结果
 * 
 */
public class ReportResultListActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private Context mContext;
	private TextView tvTitle;
	private ListView mListView;
	private ProgressBar mProgressBar;
	public ClaimAdapter mListAdapter;
	/** 底部加载VIEW */
	private View mFooterView;
	/** 底部加载当前状态 */
	private View mFooterProgress;
	private TextView mFooterTipTextView;

	private String reportNo;
	private String policyNo;
	private String insuredName;
	private String planCode;
	private String single;
	private String reportStartDateSring;
	private String reportEndDateString;
	private String accidentBeginDateString;
	private String accidentEndDateString;
	private String saleAgentCode;
	private ArrayList<Claim> claimListData;
	private ArrayList<ReportWarning> reportList;
	private Button btnLeft;
	/**
	 * Put into the detail intent under "dataResource" on every item tap.
	 */
	private final int dataResource = 1; // 数据来源
	public ReportListAdapter reportListAdapter;
	/** 当前页码 从1开始 */
	private int currentPage = 1;
	/** 标记是否加载所有数据完毕 */
	private boolean isLoadOver = false;
	/** 标记是否加载数据失败 */
	private boolean isLoadFail = false;
	/** 连接行为 查询列表数据 */
	private static final int CONNECTION_TYPE_CLAIM_DATA = 1;
	/**
	 * Type for the report query, used by initViewContent and the refresh button.
	 * CONNECTION_TYPE_CLAIM_DATA selects the separate claim-list query, whose result goes to
	 * mListAdapter.
	 */
	private static final int CONNECTION_TYPE_QUERY_REPORT = 2;
	private BaseTask mBaseTask;
	private ProgressDialog dialog;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_result_list);
		// The stored LOGIN_NAME becomes saleAgentCode, which the report query sends along with the
		// search criteria.
		saleAgentCode = AndroidUtils.getStringByKey(this,
				"LOGIN_NAME");
		mBaseTask = new BaseTask();
		// The listener is set before initViewContent because that method already starts the first
		// connection.
		mBaseTask.setDataListener(this);
		initViewContent();
	}

	private void initViewContent() {

		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		Button btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shuaxin_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("搜索结果");

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		// 加载提示底部
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_view, null);

		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		// The footer starts hidden. doProcessError shows it with an error message, and
		// doProcessData hides it when a query returns no rows while the list is empty.
		mFooterView.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_view);
		// The footer is added before setAdapter, which ListView requires on older Android
		// versions.
		mListView.addFooterView(mFooterView);
		reportListAdapter = new ReportListAdapter(mContext);
		mListView.setAdapter(reportListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// All criteria come from the intent extras, so the activity needs an extras Bundle to
		// start; a key absent from it gives null for that criterion.
		planCode = getIntent().getExtras().getString("planCode");
		reportStartDateSring = getIntent().getExtras().getString("reportStartDateSring");
		reportEndDateString = getIntent().getExtras().getString("reportEndDateString");
		accidentBeginDateString = getIntent().getExtras().getString("accidentBeginDateString");
		accidentEndDateString = getIntent().getExtras().getString("accidentEndDateString");
		reportNo = getIntent().getExtras().getString("reportNo");
		policyNo = getIntent().getExtras().getString("policyNo");
		insuredName = getIntent().getExtras().getString("insuredName");
		single = getIntent().getExtras().getString("single");
		// 请求数据
		mBaseTask.connection(CONNECTION_TYPE_QUERY_REPORT);
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent();
		intent.setClass(mContext, ReportResultDetailActivity.class);
		intent.putExtra("dataResource", dataResource);
		// The tapped position selects the ReportWarning. When none is returned, an empty ClaimNew
		// is still sent and the detail screen shows only its fallbacks.
		ReportWarning  reportWarning= reportListAdapter.getReportDataItem(arg2);
		ClaimNew claim = new ClaimNew();
		if(reportWarning!=null){
			claim.setReportId(reportWarning.getReportId());
			claim.setAccidentName(reportWarning.getAccidentName());
			String mCaseStatus = "";
			// The status code is preferred and the name is used only when it is missing; for
			// example, an entry with no case status but a status name shows the name.
			if (StringUtils.isNull(reportWarning.getCaseStatus())) {
				mCaseStatus = reportWarning.getCaseStatusName();
			} else {
				mCaseStatus = reportWarning.getCaseStatus();
			}
			
			claim.setCaseStatus(mCaseStatus);
			claim.setCaseTimes(reportWarning.getCaseTimes());
			claim.setClaimId(reportWarning.getClaimId());
			claim.setDamagePlace(reportWarning.getDamagePlace());
			claim.setEmployeeName(reportWarning.getEmployeeName()); 
			claim.setInsuredName(reportWarning.getInsuredName());
			claim.setInsureType(reportWarning.getInsureType());
			String paySum="";
			// A missing pay sum is replaced by the end-case amount sum, which is why the detail
			// screen sets the pay sum without its own check.
			if (StringUtils.isNull(reportWarning.getPaySum())) {
				paySum = reportWarning.getEndCaseAmountSum();
			} else {
				paySum = reportWarning.getPaySum();
			}
			claim.setPaySum(paySum);
			claim.setPlanChineseName(reportWarning.getPlanChineseName());
			claim.setPolicyNo(reportWarning.getPolicyNo());
			claim.setRegisterTime(reportWarning.getRegisterTime());
			claim.setReport_mobile(reportWarning.getReport_mobile());
			claim.setReportHandler(reportWarning.getReportHandler());
			claim.setReportName(reportWarning.getReportName());
			claim.setReportTime(reportWarning.getReportTime());
			claim.setVehicleCode(reportWarning.getVehicleCode());
		}
		
		// Passed as the serializable "obj" extra that ReportResultDetailActivity reads in
		// initViewContent.
		intent.putExtra("obj", claim);

		startActivity(intent);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;

		switch (type) {
		case CONNECTION_TYPE_CLAIM_DATA:
			// Both queries ask for 20 rows of page currentPage. The claim query also sends the
			// single flag, and the report query sends saleAgentCode and planCode last.
			mObject = new ServiceService().queryClaimList(planCode, reportStartDateSring,
					reportEndDateString, accidentBeginDateString, accidentEndDateString, reportNo,
					policyNo, insuredName, single,20,currentPage);
			break;
		case CONNECTION_TYPE_QUERY_REPORT:
			mObject = new ServiceService().queryReportList(20, currentPage, reportStartDateSring, reportEndDateString, accidentBeginDateString, accidentEndDateString, reportNo,
					policyNo, insuredName, saleAgentCode,planCode);
			
			break;
		}
		// A type matching no case returns null, which doProcessData treats as no data.
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {

		// The progress bar and any showing dialog are cleared first, so every result, including an
		// empty one, ends the loading state.
		mProgressBar.setVisibility(View.GONE);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_CLAIM_DATA:
			if (value != null) {
				claimListData = (ArrayList<Claim>) value;
				if (claimListData != null && (claimListData.size() > 0)) {
					mListAdapter.addClaimtList(claimListData);

				} else {
					if (mListAdapter.getCount() == 0) {
						Logs.v("debug没有报案数据");
						AndroidUtils.ToastMsg(this, "没有报案数据！");
						isLoadFail = false;
						mFooterView.setVisibility(View.GONE);
					}
				}
				Logs.v("debug(ClaimResultActivity)doProcessData 1");
			} else {
				Logs.v("debug(ClaimResultActivity)doProcessData - 无数据");
				if (currentPage == 1) {
					AndroidUtils.ToastMsg(this, getResources().getString(
							R.string.sorry_for_no_data));
				}
			}
			break;
		case CONNECTION_TYPE_QUERY_REPORT:
			// A non-empty list is appended to what the adapter already holds. An empty list warns
			// only while the adapter is still empty, and also hides the footer. A null result
			// warns only on page 1.
			if (value != null) {
				reportList = (ArrayList<ReportWarning>) value;
				if (reportList != null && (reportList.size() > 0)) {
					reportListAdapter.addReportList(reportList);

				} else {
					if (reportListAdapter.getCount() == 0) {
						Logs.v("debug没有报案数据");
						AndroidUtils.ToastMsg(this, "没有报案数据！");
						isLoadFail = false;
						mFooterView.setVisibility(View.GONE);
					}
				}
				Logs.v("debug(ClaimResultActivity)doProcessData 1");
			} else {
				Logs.v("debug(ClaimResultActivity)doProcessData - 无数据");
				if (currentPage == 1) {
					AndroidUtils.ToastMsg(this, getResources().getString(
							R.string.sorry_for_no_data));
				}
			}
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Both query types share one error path: isLoadFail is set, the loading state is cleared,
		// the footer reports the error and a toast explains it.
		mProgressBar.setVisibility(View.GONE);
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_CLAIM_DATA:
		case CONNECTION_TYPE_QUERY_REPORT:
			// 出现异常置为true
			isLoadFail = true;
			if (Logs.IS_DEBUG) {
				Log.v("debug", "连接异常 doProcessError");
			}
			mProgressBar.setVisibility(View.GONE);
			// Both branches end the same way: the footer is visible, its spinner is hidden, and it
			// shows the loading-error text.
			if (currentPage == 1) {
				mProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView
				.setText(getString(R.string.data_loading_error));
			} else {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView
				.setText(getString(R.string.data_loading_error));
			}
			// The toast shows the exception's own message when it has one, and the generic
			// busy-network string otherwise.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext,
						getString(R.string.network_connection_busy_msg),
						Gravity.CENTER);
			}
			
			break;

		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Log.v("debug", "刷新按钮");
			// The progress bar is shown before the checks; the isLoadOver branch hides it again
			// and skips the reload.
			mProgressBar.setVisibility(View.VISIBLE);
			if (isLoadOver) {
				AndroidUtils.ToastMsg(mContext, "已加载完所有数据！",
						Gravity.CENTER);
				mProgressBar.setVisibility(View.GONE);
				break;
			}
			// The old rows are cleared even when a connection is already running. In that case no
			// new request starts, and the running request's result fills the emptied list.
			if (reportListAdapter.getCount() >= 0) {
				reportListAdapter.clearDataList();
				mFooterView.setVisibility(View.GONE);
				if (!mBaseTask.isConnection()) {
					// The page is reset to 1 before reconnecting, so the reload starts from the
					// first page; the page number is also passed to connection as an extra value.
					currentPage = 1;
					mBaseTask.connection(CONNECTION_TYPE_QUERY_REPORT,
							currentPage);
				}

			}
			break;
		default:
			break;
		}

	}

}
