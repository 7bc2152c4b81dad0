/*
 * Shows a paged, pull-to-refresh list of ProgressBean records for search criteria passed in the
 * intent as "params", and closes with a toast when they are missing. reNewConnection starts over
 * at page 1, and reaching the last row asks for the next page. Each request goes through
 * mBaseTask: doDataConnection runs the query for currentPage with a page size of 20, doProcessData
 * appends the result to mProgressList and refreshes the adapter, and doProcessError steps the page
 * back. currentPage, mProgressList and the footer view are shared across these callbacks, so their
 * order of updates matters.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pingan.paecss.domain.model.base.serv.ProgressBean;
import com.pingan.paecss.domain.model.base.serv.ProgressParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ProgressAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class LipeiProgressListActivity extends GloabalActivity implements
View.OnClickListener, BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener,
AbsListView.OnScrollListener {
	/**
	 * Request type passed to mBaseTask.connection and matched in doDataConnection and
	 * doProcessData; it is the only type this screen uses.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private Button btnLeft;
	private Button btnRight;
	/**
	 * Holds every item loaded since the last reset, across all pages; reNewConnection empties it.
	 */
	private ArrayList<ProgressBean> mProgressList;
	private ProgressBar mProgressBar;
	private PullToRefreshListView proPullRefresh;
	private BaseTask mBaseTask;
	private ListView listView;
	private ProgressParams params;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	/**
	 * 1-based page of the latest request. It rises before a next-page request, returns to 1 on a
	 * reset and falls back by one when a later page fails.
	 */
	private int currentPage;
	boolean canGetMore = false;

	ProgressAdapter mProgressAdapter;

	private TextView titleTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_list);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		titleTV = (TextView) findViewById(R.id.title_bar_text);
		titleTV.setText("理赔进度查询");
		Intent mIntent = getIntent();

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressList = new ArrayList<ProgressBean>();

		proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reNewConnection();
			}
		});
		proPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// More is requested only when every page asked for so far came back full of 20 and
				// no pull refresh is running. For example, with 20 items loaded, scrolling to the
				// end asks for page 2.
				if (mProgressList != null && mProgressList.size() >= 20 && mProgressList.size() >= currentPage * 20) {
					// A next-page request during a pull refresh would mix into the reload that has
					// just cleared the list, so it is skipped.
					if (!proPullRefresh.isRefreshing()) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView
						.setText(getString(R.string.loading));
						// The page is bumped before connecting because doDataConnection reads this
						// field, not the value passed to connection.
						currentPage = currentPage + 1;
						mBaseTask.connection(DATA_CONNECTION_SEARCH,
								currentPage);
					}
				}
			}
		});
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		// 绑定适配器
		mProgressAdapter = new ProgressAdapter(this);
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mProgressAdapter);
		listView.setOnItemClickListener(LipeiProgressListActivity.this);

		// The query cannot run without params, so the screen toasts and finishes instead of
		// loading.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (ProgressParams) getIntent().getSerializableExtra(
					"params");
			// The full-screen spinner is shown only for this first load; doProcessData and
			// doProcessError hide it.
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		
		} else {
			AndroidUtils.Toast(LipeiProgressListActivity.this, "请填写必要搜索条件！");
			finish();
		}
		// The footer sits below the rows, stays hidden until a next page is loading or the end is
		// reached, and is reused for the "no data" messages.
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
	}

	/**
	 * Clears the adapter as well as the list so page 1 replaces the old rows instead of being
	 * appended. currentPage is set to 1 before connecting because doDataConnection reads it.
	 */
	private void reNewConnection() {
		if (mProgressList != null) {
			mProgressList.clear();
			mProgressAdapter.clearDataList();
		}
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	/**
	 * Builds the query from params plus currentPage. The page size of 20 must match the 20 tested
	 * in onLastItemVisible, or paging stops early or never stops. An unknown type returns null.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			ServiceService service = new ServiceService();
			mObject = service.queryProgressList(params.getStartDate(),
					params.getEndDate(), params.getPolicyNo(),
					params.getAppName(), params.getCaseStatus(),
					params.getAcciName(), currentPage, 20);
			break;
		default:
			break;
		}
		return mObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if (value != null) {
				ArrayList<ProgressBean> list = (ArrayList<ProgressBean>) value;
				if (list != null && list.size() != 0) {
					// Pages accumulate in mProgressList, and the adapter is always handed the whole
					// list, not just the new page.
					mProgressList.addAll(list);
					mProgressAdapter.setmData(mProgressList);
					mFooterView.setVisibility(View.GONE);
				} else {
					// An empty page shows a message in the footer without its progress. If page 3
					// comes back empty with 40 items loaded, the tip reads the later-page text,
					// and since 40 < 3 * 20, no further page is requested.
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView
							.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
				}
				dismissPullRefresh();
			} else {
				// A null result hides the footer and only toasts, leaving loaded rows in place.
				mFooterView.setVisibility(View.GONE);
				dismissPullRefresh();
				AndroidUtils.Toast(LipeiProgressListActivity.this,
						"没查询到记录！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while a pull refresh is running: it stamps the label with the current time and
	 * ends the refresh animation. Every result and error path calls it so the header never stays
	 * spinning.
	 */
	private void dismissPullRefresh() {
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh
					.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
							+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Any failure hides the spinner and reports a failed query. Loaded items are left as they
		// are, and a failed later page is asked for again on the next scroll to the end.
		mProgressBar.setVisibility(View.GONE);
		// If page 2 fails, currentPage returns to 1, and with 20 items loaded the next scroll asks
		// for page 2 again. A failed page 1 keeps currentPage at 1.
		if (type == DATA_CONNECTION_SEARCH && currentPage > 1) {
			currentPage = currentPage - 1;
		}
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
		AndroidUtils.Toast(LipeiProgressListActivity.this, "查询失败！");
	}

	/**
	 * Only the left button acts (it closes the screen). Clicks on the right button and the footer
	 * reach the default case and do nothing.
	 */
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
