/*
 * Shows a paged, pull-to-refresh list of progress records found with the criteria passed in the
 * "params" extra, and opens a detail screen for a tapped row. reNewConnection empties the list,
 * resets to page 1 and starts a query through BaseTask. doDataConnection asks ServiceService for
 * page currentPage with 20 rows, and doProcessData appends each non-empty page to mProgressList
 * and hands that list to the adapter. Reaching the bottom, through either onScroll or the
 * last-item listener, asks for the next page. canGetMore is cleared as each such request is sent
 * and set again only when a non-empty page arrives.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.pingan.paecss.domain.model.base.serv.BProParams;
import com.pingan.paecss.domain.model.base.serv.BProgressBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.BQproAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class BProgressListActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener,
		AdapterView.OnItemClickListener, android.widget.AbsListView.OnScrollListener {

	private Button btnLeft;
	private Button btnRight;
	private ListView listView;
	private TextView titleTV;
	/**
	 * Footer below the list that shows a loading spinner, the no-data text or the end-of-data
	 * text; it is created and attached at the end of onCreate.
	 */
	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;
	private ProgressBar mProgressBar;
	private BaseTask mBaseTask;
	private PullToRefreshListView proPullRefresh;
	/**
	 * Required by both bottom-of-list handlers. It is cleared on each next-page request, an empty
	 * or null result, and a failure, so the many scroll events near the bottom send a page request
	 * only once.
	 */
	boolean canGetMore = false;
	// 当前页,从第一页开始
	private int currentPage;

	/**
	 * Holds every page received since the last reNewConnection; the adapter is given this same
	 * list, and onItemClick indexes into it.
	 */
	private ArrayList<BProgressBean> mProgressList;
	BQproAdapter mProgressAdapter;

	/**
	 * Method id passed to BaseTask.connection and matched in doDataConnection and doProcessData;
	 * it is the only id handled here.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private BProParams params;// 搜索界面那边得条件对象

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_list);
		/******** init *********/
		btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnRight = (Button) this.findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.title_bar_text);
		titleTV.setText("保全进度查询");
		Intent mIntent = this.getIntent();// 得到intent
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressList = new ArrayList<BProgressBean>();
		proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reNewConnection();
			}
		});
		proPullRefresh
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {// 滚动到底部
						// Paging starts only once at least one full page of 20 is held. A first
						// page of 7 rows never leads to a request for page 2. This path also
						// checks canGetMore.
						if (mProgressList != null
								&& (mProgressList == null || mProgressList.size() >= 20)) {
							// Skipped while a pull refresh runs, since that refresh has already
							// reset the list to page 1.
							if (!proPullRefresh.isRefreshing() && canGetMore) {
								mFooterView.setVisibility(View.VISIBLE);
								mFooterProgress.setVisibility(View.VISIBLE);
								mFooterTipTextView.setText(getString(R.string.loading));
								// The page is raised before connection because doDataConnection
								// builds the request from this field.
								currentPage += 1;
								mBaseTask.connection(DATA_CONNECTION_SEARCH,
										currentPage);// 数据连接
								canGetMore = false;
							}
						}
					}
				});
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		mProgressAdapter = new BQproAdapter(this);
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mProgressAdapter);
		listView.setOnItemClickListener(this);
		proPullRefresh.setOnScrollListener(this);
		// doDataConnection reads params for every query, so without criteria the screen shows a
		// toast and closes.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (BProParams) this.getIntent().getSerializableExtra(
					"params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}

		// The footer starts hidden; doProcessData and the paging handlers later switch it, its
		// spinner and its text.
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = mLayoutInflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView
				.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
	}

	//刷新/重新连接 与初始化列表
	private void reNewConnection(){
		// Emptying both the held list and the adapter's data makes the page-1 result replace the
		// old rows instead of extending them.
		if(mProgressList != null) {
			mProgressList.clear();
			mProgressAdapter.clearDataList();
		}
		// Resetting here also restarts paging after a pull refresh, so the next bottom event asks
		// for page 2.
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	public void onScroll(AbsListView view, int first, int count, int total) {
		// first + count equals total when the last item, footer included, is on screen; this fires
		// on every scroll step.
		if (count + first == total) {// 滚动到底部
			Log.e("test", "~~~~~~~~~~~~~~~~底部~~~~~~~~~");
			if (mProgressList != null
					&& (mProgressList == null || mProgressList.size() >= 20)) {
				if (!proPullRefresh.isRefreshing() && canGetMore) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					currentPage += 1;
					mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);// 数据连接
					canGetMore = false;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// 列表带有下拉刷新的头部，所以position-1
		position -= 1;
		BProgressBean mBProgressBean = mProgressList.get(position);
		if (mBProgressBean != null) {
			Intent mItent = new Intent();
			mItent.setClass(this, BQprogressDetailActivity.class);
			mItent.putExtra("params", mBProgressBean);
			startActivity(mItent);

		}

	}

	@Override
	public Object doDataConnection(int methodId, Object... arg1)
			throws Exception {
		Object object = null;
		switch (methodId) {
		case DATA_CONNECTION_SEARCH:
			ServiceService mPcaseSer = new ServiceService();
			// Page size is fixed at 20, the same number the bottom-of-list checks compare the held
			// row count against.
			object = mPcaseSer.queryBProgressList(params.getStartDate(),params.getEndDate(),
					params.getPolno(),params.getEndoItemTypeCode(),currentPage,20);
			break;
		}
		return object;
	}

	@Override
	public void doProcessData(int methodId, Object object) {
		// The initial spinner is hidden on every result, including later pages and refreshes.
		mProgressBar.setVisibility(View.GONE);
		switch (methodId) {
		case DATA_CONNECTION_SEARCH:
			if (object != null) {
				ArrayList<BProgressBean> progressList = (ArrayList<BProgressBean>) object;
				// Example: page 1 gives 20 rows, so 20 are held and paging is allowed; page 2
				// gives 5, making 25 and allowing paging again; page 3 gives none, so the footer
				// shows the end-of-data text and paging stops.
				if (progressList != null && progressList.size() != 0) {
					canGetMore = true;
					mProgressList.addAll(progressList);
					mProgressAdapter.setmData(mProgressList);
					mFooterView.setVisibility(View.GONE);
				} else {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					// On page 1 an empty result means nothing matched; on later pages it means the
					// earlier pages held every row.
					mFooterTipTextView
							.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
					canGetMore = false;
				}

				dismissPullRefresh();// 结束刷新
			} else {
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore = false;
				mFooterView.setVisibility(View.GONE);
				dismissPullRefresh();// 结束刷新
			}
			break;
		}
	}

	// 刷新
	private void dismissPullRefresh() {
		// Acts only while the pull indicator shows, so loads started by scrolling leave the
		// last-updated label as it was; it stamps the current time and ends the refresh.
		if (proPullRefresh.isRefreshing()) {
			// 设置更新信息
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int methodId, Exception error) {
		mProgressBar.setVisibility(View.GONE);
		// After a failure no further page is requested until a query returns a non-empty page.
		canGetMore = false;
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();// 结束刷新
		AndroidUtils.Toast(this, "查询失败，请稍后重试！");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}

	}

}
