/*
 * Pages through delivery records that match the search parameters from the launching Intent, 20
 * per request, in a pull-to-refresh list. initData creates the BaseTask and starts the first
 * request. doDataConnection runs the ServiceService query using params and currentPage, and the
 * task passes results to doProcessData and failures to doProcessError. Pulling down restarts from
 * page 1 through reNewConnection, and reaching the last row asks for currentPage + 1, with the
 * footer showing either progress or an end-of-data message. mDeliverList holds every page loaded
 * so far; it backs the adapter and item taps, which open DeliverTraceDetailActivity.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;
import com.pingan.paecss.domain.model.base.serv.deliverbill.QueryDeliverParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.DeliverListAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * @Description 受理跟踪列表
 */
public class DeliverTraceListActivity extends GloabalActivity implements
		BaseTask.OnDataConnectionListener, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * This is the only request id; it is passed to BaseTask.connection and switched on in
	 * doDataConnection, doProcessData and doProcessError.
	 */
	private static final int DATA_CONNECTION_SEARCH = 0x01;

	private Button btnLeft;
	private Button btnRight;
	private ProgressBar mProgressBar;
	private PullToRefreshListView lvPullRefresh;
	private ListView listView;

	// 异步处理
	private BaseTask mBaseTask;

	// 请求网络的参数
	private QueryDeliverParams params;

	// 适配器支持
	private DeliverListAdapter mAdapter;
	/**
	 * Holds all loaded rows across pages. It stays null until the first non-empty page arrives,
	 * which is why the last-item listener and reNewConnection check it for null.
	 */
	private ArrayList<Deliver> mDeliverList;

	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;

	/** 当前页数，默认为1 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blist_trace);
		initView();
		initData();
	}

	/** 初始化控件 */
	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText("受理跟踪监控");
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer starts GONE and is shown only while a next page loads or when a page comes
		// back empty.
		mFooterView = lf.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		// The footer is added before setAdapter, as older Android versions require.
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);

		mAdapter = new DeliverListAdapter(this);
		listView.setAdapter(mAdapter);

		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reNewConnection();
			}
		});

		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (null != mDeliverList) {
					// Another page is tried only when at least 20 rows are loaded, which is one
					// full page. For example, 7 rows after page 1 means no request. The inner
					// check skips the request while a pull refresh is running or while the footer
					// spinner already shows, so the same page is not requested twice.
					if (null == mDeliverList || mDeliverList.size() >= 20) {
						if (!lvPullRefresh.isRefreshing() && !(mFooterView.getVisibility() == View.VISIBLE
								&& mFooterProgress.getVisibility() == View.VISIBLE)) {
							mFooterView.setVisibility(View.VISIBLE);
							mFooterProgress.setVisibility(View.VISIBLE);
							mFooterTipTextView.setText(getString(R.string.loading));
							// currentPage is raised before the request because doDataConnection
							// reads the field itself. doProcessError lowers it again on failure.
							currentPage = currentPage + 1;
							// 加载下一页数据
							mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);
							Logs.v("上拉显示 下一页:" + currentPage);
						}
					}
				}
			}
		});
	}

	/** 初始化数据 */
	private void initData() {
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Without search params no request is sent: the screen shows a toast and closes.
		if (null != getIntent().getSerializableExtra("params")) {
			params = (QueryDeliverParams) getIntent().getSerializableExtra("params");
			// 显示加载进度
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
	}

	/** 重新从第一页请求网络数据 */
	private void reNewConnection() {
		// Clears both the accumulated rows and the adapter's data, so a refresh replaces the list
		// instead of adding to it.
		if (mDeliverList != null) {
			mDeliverList.clear();
			mAdapter.clearDataList();
		}
		currentPage = 1;
		// No page number is passed here; doDataConnection reads currentPage, which is now 1.
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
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
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		// 查询受理列表
		case DATA_CONNECTION_SEARCH:
			// The page size is fixed at 20, the same number the last-item listener uses to decide
			// whether more pages may exist.
			mObject = new ServiceService().queryDeliverList(
					params.getBusinessActivityTypeCode(),
					params.getDeliverDateStart(),
					params.getDeliverDateEnd(),
					params.getOverOrNot(),
					params.getDeliverNo(),
					params.getPolNo(),
					params.getBarCode(), 20,
					currentPage);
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
			ArrayList<Deliver> mDelivers = (ArrayList<Deliver>) value;
			// An empty page leaves the footer visible with a message instead of a spinner: 暂无数据 on
			// page 1, 没有数据了 on later pages. Because the progress view is GONE, a later scroll to
			// the end passes the listener's check and asks for the following page.
			if (mDelivers == null || mDelivers.size() == 0) {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
			} else {
				if (mDeliverList == null) {
					mDeliverList = new ArrayList<Deliver>();
				}
				mDeliverList.addAll((ArrayList<Deliver>) value);
				// The adapter always gets the whole accumulated list, not just the new page.
				mAdapter.setmData(mDeliverList);
				mFooterView.setVisibility(View.GONE);
			}
			dismissPullRefresh();
			break;
		}
	}

	/** 关闭下拉刷新 */
	private void dismissPullRefresh() {
		// The update time is set and the animation ended only for a pull refresh; the first load
		// and next-page loads skip this.
		if (lvPullRefresh.isRefreshing()) {
			// 用于显示时间
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Undoes the page step from the last-item listener so the next scroll retries the same
		// page. Page 1 is never lowered.
		if (type == DATA_CONNECTION_SEARCH && currentPage > 1) {
			currentPage = currentPage - 1;
		}
		dismissPullRefresh();
		mProgressBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		// A toast appears only when the exception has a non-empty message.
		if (exception != null
				&& !StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 减去下拉刷新头部占用的位置
		position--;
		// The tapped Deliver is sent under "deliver", the key DeliverTraceDetailActivity reads.
		Intent intent = new Intent(this, DeliverTraceDetailActivity.class);
		intent.putExtra("deliver", mDeliverList.get(position));
		Logs.v("deliver" + mDeliverList.get(position).toString());
		startActivity(intent);
	}
}
