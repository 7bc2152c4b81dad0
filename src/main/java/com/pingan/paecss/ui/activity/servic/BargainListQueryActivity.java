/*
 * Shows a paged two-column list of contract-tracking results (policy holder, signed premium) for
 * query parameters passed in by the previous screen. The activity registers itself as the listener
 * of one BaseTask and starts a request whenever it needs a page. doDataConnection runs the query
 * for the page held in currentPage, doProcessData appends each returned page to bargainListData
 * and rebuilds the adapter, and doProcessError shows an error in the list footer. onScroll decides
 * from the accumulated row count whether to ask for the next page, stop, or retry a failed page,
 * and onItemClick opens a detail screen for the tapped row.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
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
import com.pingan.paecss.domain.model.base.serv.BargainListitem;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.TwoColumnListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * Acts as its own click, scroll, item-click and BaseTask data listener, so all request results and
 * UI events come back into this one instance.
 */
public class BargainListQueryActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * The only request type that the connection, result and error handlers act on; any other type
	 * falls through to their default branches.
	 */
	private static final int CONNECTION_TYPE_BARGAIN_DATA = 1;
	private static final int REQUEST_RESULT_SEARCH = 2;
	private Button btnLeft;

	private Context mContext;

	private BaseTask mBaseTask;

	private ProgressBar mProgressBar;

	private ListView mListView;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;

	public TwoColumnListAdapter mListAdapter;

	private ArrayList<BargainListitem> bargainListData; // 查询结果列表
	private TextView tvTitle;

	/**
	 * Query filters read once from the launching intent and reused unchanged for every page
	 * request.
	 */
	private String planCode, carCard, policyBeginDate, policyEndDate, accountName;
	/**
	 * One-based page number; doDataConnection reads this field directly, so it must be set before
	 * each request starts.
	 */
	private int currentPage = 1;
	private boolean isLoadOver = false;
	/**
	 * Set by doProcessError and cleared by doProcessData; onScroll uses it to retry the same page
	 * instead of ending paging.
	 */
	private boolean isLoadFail = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.claim_result_list);

		// The listener must be attached before initViewContent, because that method starts the
		// first request.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		initViewContent();// 初始化视图

	}

	private void initViewContent() {

		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("契约追踪");
		((TextView) findViewById(R.id.title_left)).setText("投保人");
		((TextView) findViewById(R.id.title_right)).setText("签单保费(元)");


		/** 获取上个页面传入的查询参数 */
		planCode = getIntent().getExtras().getString("planCode");
		// These reads assume the intent carries an extras bundle; getExtras() returning null would
		// make the first read throw.
		carCard = getIntent().getExtras().getString("carCard");
		policyBeginDate = getIntent().getExtras().getString("policyBeginDate");
		policyEndDate = getIntent().getExtras().getString("policyEndDate");
		accountName = getIntent().getExtras().getString("accountName");
		Logs.e("BargainListQueryActivity", "initViewContent()get->planCode:" + planCode + " accountName:" + accountName + " carCard:" + carCard
				+ " policyBeginDate" + policyBeginDate + " policyEndDate:" + policyEndDate);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		// The footer shows loading progress or an error message below the rows; it stays hidden
		// until a further page is requested or a request fails.
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_footer_view, null);

		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.list_view);
		// The footer is added before setAdapter, which older ListView versions require for footers
		// to appear.
		mListView.addFooterView(mFooterView);

		mListAdapter = new TwoColumnListAdapter(mContext, false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		// First load with currentPage still 1; the progress bar stays visible until a result or an
		// error arrives.
		mBaseTask.connection(CONNECTION_TYPE_BARGAIN_DATA);

	}

	/**
	 * 初始化程序测试数据
	 */
	private ArrayList<BargainListitem> getDataTest() {

		bargainListData = new ArrayList<BargainListitem>();
		BargainListitem oppty = new BargainListitem();
		for (int i = 0; i < 21; i++) {
			oppty.setInsuredName("测试投保单位");
			oppty.setAssetAmt("10000000.00");
			oppty.setCurrencyName("元");
			oppty.setPlanCode("planCode");
			oppty.setPolicyDate("policyDate");
			oppty.setPolicyHoderName("policyHoderName");
			oppty.setPolicyNo("policyNo");
			bargainListData.add(oppty);

		}
		return bargainListData;

	}

	/**
	 * Fires on every scroll. Example: after page 1 returns 20 rows, 20 < 20*1 is false, so
	 * currentPage becomes 2 and page 2 is requested. If page 2 returns 15 rows, 35 < 40 ends
	 * paging; if page 2 failed instead, 20 < 40 with isLoadFail true requests page 2 again. The
	 * isConnection check keeps one request at a time.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		/*
		 * 每页请求20条数据，不足20条即视为最后一页
		 */
		if (firstVisibleItem + visibleItemCount >= totalItemCount && !mBaseTask.isConnection()
				&& !mListAdapter.isEmpty()) {
			// bargainListData holds every page added so far. Fewer than 20 rows a page means the last
			// page was short, so paging ends unless the last request failed.
			if (bargainListData == null || bargainListData.size() < 20 * currentPage) {
				if (!isLoadFail) {
					isLoadOver = true;
					mFooterView.setVisibility(View.GONE);
				} else {
					// Retries the page that failed without advancing currentPage, because the rows
					// of that page were never added.
					mBaseTask.connection(CONNECTION_TYPE_BARGAIN_DATA, currentPage);
					mFooterView.setVisibility(View.VISIBLE);
				}
			} else {
				// The increment must come before the request, because doDataConnection reads
				// currentPage rather than the value passed here.
				currentPage++;
				mBaseTask.connection(CONNECTION_TYPE_BARGAIN_DATA, currentPage);
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterTipTextView.setText(getString(R.string.data_loading));
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {

		Intent intent = new Intent();
		intent.setClass(mContext, BargainDetailActivity.class);
		// No header view is added, so position indexes bargainListData directly.
		intent.putExtra("policyHoderName", bargainListData.get(position).getPolicyHoderName());
		intent.putExtra("policyNo", bargainListData.get(position).getPolicyNo());
		intent.putExtra("insuredName", bargainListData.get(position).getInsuredName());
		intent.putExtra("planCode", bargainListData.get(position).getPlanCode());
		intent.putExtra("assetAmt", bargainListData.get(position).getAssetAmt());
		intent.putExtra("policyDate", bargainListData.get(position).getPolicyDate());
		intent.putExtra("currencyName", bargainListData.get(position).getCurrencyName());

		Logs.e("onItem()put Data:" + bargainListData.get(position).toString());

		startActivity(intent);
	}

	/**
	 * Builds the request for the given type and ignores the extra values; page size is fixed at 20
	 * and the page number is taken from currentPage.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {

		Object mObject = null;

		switch (type) {

		case CONNECTION_TYPE_BARGAIN_DATA:
			mObject = new ServiceService().queryBargainList(accountName, policyBeginDate, policyEndDate, planCode,
					carCard, 20, currentPage);
			break;
		default:
			break;
		}

		return mObject;
	}

	/**
	 * Handles a successful result; the progress bar is hidden first for every type, since only the
	 * first load shows it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);

		switch (type) {

		case CONNECTION_TYPE_BARGAIN_DATA:
			// A success clears the failure flag, so the next scroll to the end ends paging or
			// advances instead of retrying.
			isLoadFail = false;
			if (null != value) { // 如果请求有数据，则加入数据 否则提醒无数据
				if (null == bargainListData) {
					bargainListData = new ArrayList<BargainListitem>();
				}
				// Each page is appended to the running list and the whole list is converted again,
				// so the adapter always holds every page loaded so far.
				bargainListData.addAll((ArrayList<BargainListitem>) value);
				Logs.v("size:" + bargainListData.size());
				mListAdapter.setData(convertToPairList(bargainListData));
				mFooterView.setVisibility(View.GONE);

				// The count can be zero only when the first page came back as an empty list,
				// because earlier pages would already fill the adapter.
				if (mListAdapter.getCount() == 0) {
					Logs.v("debug" + "没有续保数据");
					AndroidUtils.ToastMsg(this, "没有您要查找的数据");
				}

				Logs.v("debug(ClaimResultActivity)" + "doProcessData" + " 1");

			} else {
				Logs.v("debug(ClaimResultActivity)" + "doProcessData" + " - 无数据");
				// A null result on a later page adds nothing and shows no message; only an empty
				// first page is reported.
				if (currentPage == 1) {
					AndroidUtils.ToastMsg(this, getResources().getString(R.string.sorry_for_no_data));
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Shows the failure in the footer with its spinner hidden, for the first page as well as later
	 * ones, and sets isLoadFail so onScroll retries.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {

		case CONNECTION_TYPE_BARGAIN_DATA:
			isLoadFail = true;
			if (Logs.IS_DEBUG)
				Log.v("debug", "连接异常 doProcessError");
			mProgressBar.setVisibility(View.GONE);
			if (currentPage == 1) {
				mProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(getString(R.string.data_loading_error));
			} else {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(getString(R.string.data_loading_error));
			}
			// The exception text is shown when it is not empty; otherwise a generic busy-network
			// message is used.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Both the back button and the search button close the screen; the footer's click reaches the
	 * default branch and does nothing.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Log.v("debug", "搜索按钮");
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Restarts from page 1 after clearing the adapter, but only when no request is running;
	 * otherwise it only shows the progress bar and hides the footer.
	 */
	private void refresh() {
		mProgressBar.setVisibility(View.VISIBLE);
		mListAdapter.clearDataList();
		mFooterView.setVisibility(View.GONE);
		if (!mBaseTask.isConnection()) {
			currentPage = 1;
			mBaseTask.connection(CONNECTION_TYPE_BARGAIN_DATA, currentPage);
		}
	}

	/**
	 * 转换为两列列表所需的数据（投保人，签单保费）
	 * 
	 * @param listData
	 * @return
	 */
	private ArrayList<Pair<String, String>> convertToPairList(ArrayList<BargainListitem> listData) {
		// One pair per item in list order, holding the policy holder name and the signed premium;
		// an empty list gives an empty result.
		ArrayList<Pair<String, String>> pairlist = new ArrayList<Pair<String, String>>();
		for (BargainListitem m : listData) {
			pairlist.add(new Pair<String, String>(m.getPolicyHoderName(), m.getAssetAmt()));
		}
		return pairlist;
	}
}
