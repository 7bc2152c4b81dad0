/*
 * Shows a paged, pull-to-refresh list of search results for a date range and policy number passed
 * in the "params" extra, and opens a detail screen for a tapped row. reNewConnection resets to
 * page 1 and starts a query through BaseTask; doDataConnection calls ServiceService.queryBQScList
 * for page currentPage with 20 rows. doProcessData appends each non-empty page to mSearchList and
 * gives that list to the adapter. Reaching the bottom, by onScroll or the last-item listener, asks
 * for the next page, gated by canGetMore and the held row count.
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
import com.pingan.paecss.domain.model.base.serv.BSearchBean;
import com.pingan.paecss.domain.model.base.serv.BSearchParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.BQSearchAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class BQSearchListActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener,
		AdapterView.OnItemClickListener, android.widget.AbsListView.OnScrollListener {

	private Button btnLeft;
	private Button btnRight;
	private ListView listView;
	private TextView titleTV;
	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;
	private ProgressBar mProgressBar;
	private BaseTask mBaseTask;
	private PullToRefreshListView proPullRefresh;
	/**
	 * Set only when a non-empty page arrives; cleared when a next-page request is sent, on an
	 * empty or null result and on failure, so repeated bottom events do not request the same page
	 * twice.
	 */
	boolean canGetMore = false;
	/**
	 * Page of the most recent request; reNewConnection sets it to 1 and each bottom-of-list
	 * request adds 1 before querying.
	 */
	private int currentPage;

	/**
	 * Holds every row received since the last reNewConnection; the adapter shows this same list
	 * and onItemClick indexes into it.
	 */
	private ArrayList<BSearchBean> mSearchList;
	BQSearchAdapter mSearchAdapter;

	private static final int DATA_CONNECTION_SEARCH = 1;
	private BSearchParams params;// 搜索界面那边得条件对象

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
		titleTV.setText("保全查询");
		Intent mIntent = this.getIntent();// 得到intent
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mSearchList = new ArrayList<BSearchBean>();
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
					public void onLastItemVisible() {
						// A further page is requested only when at least 20 rows are held. With 12
						// rows after page 1 this never fires. canGetMore must also be set, as on the
						// scroll path.
						if (mSearchList != null
								&& (mSearchList == null || mSearchList.size() >= 20)) {
							// Not while a pull refresh runs, because that refresh already restarts
							// from page 1.
							if (!proPullRefresh.isRefreshing() && canGetMore) {
								mFooterView.setVisibility(View.VISIBLE);
								mFooterProgress.setVisibility(View.VISIBLE);
								mFooterTipTextView.setText(getString(R.string.loading));
								// Raised before connection because doDataConnection builds the
								// request from this field, not from the passed value.
								currentPage += 1;
								mBaseTask.connection(DATA_CONNECTION_SEARCH,
										currentPage);
								canGetMore = false;
							}
						}
					}
				});
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		mSearchAdapter = new BQSearchAdapter(this);
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mSearchAdapter);
		listView.setOnItemClickListener(this);
		proPullRefresh.setOnScrollListener(this);
		// Every query reads params, so without criteria the screen shows a toast and closes.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (BSearchParams) this.getIntent().getSerializableExtra(
					"params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}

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
		// Clearing both the held list and the adapter's data makes a refresh replace the rows
		// rather than append to them.
		if(mSearchList != null) {
			mSearchList.clear();
			mSearchAdapter.clearDataList();
		}
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	public void onScroll(AbsListView view, int first, int count, int total) {
		// True whenever the last item, footer included, is visible; it fires on each scroll step,
		// so the canGetMore check below keeps one request per page.
		if (count + first == total) {
			Log.e("test", "~~~~~~~~~~~~~~~~底部~~~~~~~~~");
			if (mSearchList != null
					&& (mSearchList == null || mSearchList.size() >= 20)) {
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
		// After the header offset is removed, position indexes mSearchList, the same list the
		// adapter was given.
		BSearchBean mBSearchBean = mSearchList.get(position);
		if (mBSearchBean != null) {
			Intent mItent = new Intent();
			mItent.setClass(this, BQSDetailActivity.class);
			mItent.putExtra("params", mBSearchBean);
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
			// Page size is fixed at 20, matching the row-count threshold in the bottom-of-list
			// checks.
			object = mPcaseSer.queryBQScList(params.getStartDate(),params.getEndDate(),
					params.getPolno(),currentPage,20);
			break;
		}
		return object;
	}

	@Override
	public void doProcessData(int methodId, Object object) {
		// The first-load spinner is hidden on every result, whichever page it answers.
		mProgressBar.setVisibility(View.GONE);
		switch (methodId) {
		case DATA_CONNECTION_SEARCH:
			if (object != null) {
				ArrayList<BSearchBean> searchList = (ArrayList<BSearchBean>) object;
				// Example: pages of 20 and 20 give 40 rows and keep paging on; a third page of 3
				// makes 43; a fourth empty page shows the end-of-data footer text and stops
				// paging.
				if (searchList != null && searchList.size() != 0) {
					canGetMore = true;
					mSearchList.addAll(searchList);
					mSearchAdapter.setmData(mSearchList);
					mFooterView.setVisibility(View.GONE);
				} else {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView
							.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
					canGetMore = false;
				}

				dismissPullRefresh();
			} else {
				// A null result shows a toast and stops paging; the footer and pull indicator are
				// not changed here.
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore = false;
			}
			break;
		}
	}

	private void dismissPullRefresh() {
		// Works only while the pull indicator shows, so scroll-triggered loads keep the old
		// last-updated label; otherwise it stamps the current time and ends the refresh.
		if (proPullRefresh.isRefreshing()) {
			// 设置更新信息
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int methodId, Exception error) {
		mProgressBar.setVisibility(View.GONE);
		// After a failure no more pages are requested until a later query returns rows.
		canGetMore = false;
		dismissPullRefresh();
		AndroidUtils.Toast(this, "查询失败！");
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
