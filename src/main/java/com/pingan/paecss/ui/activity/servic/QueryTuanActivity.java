/*
 * Lists TuanBean rows returned by ServiceService.queryTuanList and appends each later page to
 * them. onCreate wires pull-to-refresh, the footer and BaseTask, then requests page 1 directly.
 * BaseTask calls doDataConnection for the query and doProcessData or doProcessError with the
 * outcome. A pull-refresh goes through reNewConnection, which clears the rows and restarts at page
 * 1. Any non-empty page sets canGetMore. An empty page, a null result or an error clears it. The
 * next-page paths also require at least 20 held rows.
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
import com.pingan.paecss.domain.model.base.serv.TuanBean;
import com.pingan.paecss.domain.model.base.serv.TuanParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.TuanAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Paged search for the TuanParams passed in the "params" extra, 20 rows per page. A next page can
 * be triggered from onLastItemVisible or from onScroll, and canGetMore gates both paths.
 */
public class QueryTuanActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Request type given to mBaseTask.connection and switched on in doDataConnection and
	 * doProcessData.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;

	PullToRefreshListView mPullListView;
	ProgressBar mProgressbar;
	ListView listView;
	BaseTask mBaseTask;
	TuanAdapter mTuanAdapter;

	private Button leftBtn;
	private ArrayList<TuanBean> mList;
	TuanParams params;
	/**
	 * Page number read by doDataConnection; it is set to 1 for the first load and on refresh, and
	 * raised before each next-page request.
	 */
	int currentPage;
	/**
	 * Starts false and becomes true only after a non-empty page arrives, so no next page is
	 * requested before the first result.
	 */
	boolean canGetMore=false;
	private View mFooterProgress;
	private View mFooterView;
	private TextView mFooterTipTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sj_list_layout);

		mPullListView = (PullToRefreshListView) findViewById(R.id.sj_list_view);
		mProgressbar = (ProgressBar) findViewById(R.id.progress);
		TextView titleText = (TextView) findViewById(R.id.title_bar_text);
		titleText.setText("团险询价查询");
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);

		Intent mIntent = getIntent();

		mList = new ArrayList<TuanBean>();
		mTuanAdapter = new TuanAdapter(this);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Hides any loading or end-of-data footer left from the old results before
						// the list is reloaded.
						mFooterView.setVisibility(View.GONE);
						reNewConnection();
					}
				});
		mPullListView
		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Requires at least 20 held rows (one full page), no pull-refresh in progress and
				// canGetMore set.
				if (mList != null && (mList == null || mList.size() >= 20)
						&& !mPullListView.isRefreshing() && canGetMore) {
					// Cleared before the request so that repeated last-item events do not ask for
					// the same page again.
					canGetMore = false;
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					currentPage++;
					mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
				}
			}
		});
		listView = mPullListView.getRefreshableView();
		listView.setAdapter(mTuanAdapter);
		// Scroll events go to onScroll, which is the second path to a next page besides the
		// last-item listener.
		mPullListView.setOnScrollListener(this);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		if (mIntent.getSerializableExtra("params") != null) {
			params = (TuanParams) getIntent().getSerializableExtra("params");
			Log.i("test", "params: "+params.toString());
			mProgressbar.setVisibility(View.VISIBLE);
			currentPage = 1;
			// The list is new and empty here, so page 1 is requested without going through
			// reNewConnection.
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}

	}

	/**
	 * Clearing the adapter as well as mList makes the refreshed rows replace the old ones instead
	 * of following them.
	 */
	private void reNewConnection() {
		if (mList != null) {
			mList.clear();
			mTuanAdapter.clearDataList();
		}
		currentPage=1;

		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is on screen. Example: with first visible 15, 6 visible and 21
		// in total, 15 + 6 = 21. This runs on every scroll event, so canGetMore is what stops one
		// bottom from sending several requests.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			Log.e("test", "~~~~~~~~~~~~~~~~底部~~~~~~~~~");
			if (mList != null && (mList == null || mList.size() >= 20)
					&& !mPullListView.isRefreshing()&&canGetMore) {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterTipTextView.setText(getString(R.string.loading));
				currentPage++;
				mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
				canGetMore = false;
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			// The values passed to connection are not read: the page comes from currentPage and
			// the filters from params, with a fixed size of 20.
			mObject = new ServiceService().queryTuanList(params.getQuotationNo(), params.getCustomerName(), params.getStartDate(), params.getEndDate(),  params.getQuotationState(), params.getQuotationType(), currentPage, 20);

			break;
		}
		return mObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object value) {
		mProgressbar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if (value != null) {
				ArrayList<TuanBean> list = (ArrayList<TuanBean>) value;
				if (list == null || list.size() == 0) {
					
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					// canGetMore is cleared so neither path asks further; the tip differs for an
					// empty first page and an empty later page.
					mFooterTipTextView.setText(currentPage == 1?"暂无数据!":"没有数据了!");
					canGetMore = false;
				}else{
					
					// Set on any non-empty page. Example: page 1 gives 20 rows, page 2 gives 5
					// rows (25 held) and this stays true, so reaching the bottom requests page 3.
					// An empty page 3 then shows the end tip and stops paging.
					canGetMore = true; 
					mFooterView.setVisibility(View.GONE);
					mList.addAll(list);
					mTuanAdapter.setmData(mList);
				}
				dismissPullRefresh();
			} else {
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore = false;
			}
			break;
		}
	}

	/**
	 * Acts only during a pull-refresh: it stamps the header with the current time, then closes it.
	 */
	private void dismissPullRefresh() {
		if (mPullListView.isRefreshing()) {
			mPullListView
					.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
							+ DateUtil.date2String(new Date()));
			mPullListView.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressbar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "查询失败");
		// After an error currentPage keeps the failed page number and paging stays off until a
		// pull-refresh resets the page to 1 and a non-empty page sets canGetMore again.
		canGetMore = false;
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; footer clicks are also routed here and do nothing.
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}

	

}
