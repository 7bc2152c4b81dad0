/*
 * Shows a paged list of problem items for search criteria passed in by the calling screen.
 * onCreate reads the query_type and params extras, then reNewConnection starts page 1 through
 * BaseTask. doDataConnection runs the service call for currentPage with a page size of 20, and
 * doProcessData appends the result to mProList and hands it to the adapter. Pull-to-refresh
 * restarts from page 1, reaching the last row fetches the next page, and doProcessError rolls the
 * page counter back. Tapping a row opens ProblemDetailActivity with a type chosen from the item's
 * status.
 */
package com.pingan.paecss.ui.activity.servic;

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
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.pingan.paecss.domain.model.base.serv.QueryProParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ProblemListAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 基本查询结果列表页面
 */
public class BSearchListActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * 查询数据
	 */
	private final static int DATA_CONNECTION_SEARCH = 1;
	/**
	 * 异步后台任务
	 */
	private BaseTask mBaseTask;
	/**
	 * 顶部左侧按钮
	 */
	private Button btnLeft;
	/**
	 * 顶部右侧按钮
	 */
	private Button btnRight;
	/**
	 * 列表
	 */
	private ListView listView;
	/**
	 * progress
	 */
	private ProgressBar mProgressBar;
	/**
	 * 问题件列表集合
	 */
	private ArrayList<ProblemBean> mProList;

	/**
	 * Search criteria from the "params" extra; every page request reads its fields, so it must be
	 * set before the first connection.
	 */
	private QueryProParams params;

	ProblemListAdapter mProblemListAdapter;

	/**
	 * 问题件查询下拉刷新列表
	 */
	private PullToRefreshListView proPullRefresh;

	private TextView titleTV;

	/**
	 * One-based page number sent with each request; reNewConnection sets it to 1, load-more
	 * increments it before requesting, and a failed request steps it back.
	 */
	private int currentPage;
	/**
	 * 底部加载更多视图
	 */
	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;

	/**
	 * Extra from the calling Intent; "qiyue" picks the title in onCreate and queryProblemList in
	 * doDataConnection, and any other value picks the POS query.
	 */
	String query_type;

	boolean canGetMore = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_list);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		titleTV = (TextView) findViewById(R.id.title_bar_text);

		Intent mIntent = getIntent();
		query_type = mIntent.getStringExtra("query_type");

		if (query_type.equals("qiyue")) {
			titleTV.setText("契约问题件查询");
		} else {
			titleTV.setText("保全问题件查询");
		}

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProList = new ArrayList<ProblemBean>();
		proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			public void onRefresh() {
				reNewConnection();
			}
		});

		proPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				// 只有当前列表已满一页（20条）时才加载下一页
				if (mProList != null
						&& (mProList == null || mProList.size() >= 20)
						&& !proPullRefresh.isRefreshing()) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					// The page is advanced before the request because doDataConnection reads the
					// currentPage field, not the value passed here.
					currentPage++;
					mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);
				}
			}
		});

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		mProblemListAdapter = new ProblemListAdapter(this);
		listView = (proPullRefresh).getRefreshableView();
		listView.setAdapter(mProblemListAdapter);
		listView.setOnItemClickListener(this);
		// Without search criteria the screen shows a toast and finishes instead of querying.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (QueryProParams) this.getIntent().getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		// The footer starts hidden; the load-more listener and doProcessData show it for the
		// loading or no-more-data messages.
		listView.addFooterView(mFooterView);
	}

	/**
	 * 重置请求
	 */
	private void reNewConnection() {
		// Both the backing list and the adapter are cleared so that the new page 1 replaces the
		// old rows instead of being appended to them.
		if (mProList != null) {
			mProList.clear();
			mProblemListAdapter.clearDataList();
		}
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one ahead of the list index, so position 1 maps to mProList
		// element 0.
		ProblemBean mProblemBean = mProList.get(position - 1);
		String status = mProblemBean.getStatus();
		// Status "03" opens details with type "03", "00" and "04" do nothing, and every other
		// status opens details with type "01".
		if (status.equals("03")) {
			Intent intent = new Intent(this, ProblemDetailActivity.class);
			intent.putExtra("query_type", query_type);
			intent.putExtra("type", "03");
			intent.putExtra("problem", mProblemBean);
			this.startActivity(intent);
		} else if (status.equals("00") || status.equals("04")) {
			/**
			 * 待领取和未归还问题件不给用户查看详情
			 */
		} else {
			Intent intent = new Intent(this, ProblemDetailActivity.class);
			intent.putExtra("query_type", query_type);
			intent.putExtra("type", "01");
			intent.putExtra("problem", mProblemBean);
			this.startActivity(intent);
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			// Called through BaseTask; both queries ask for page currentPage with 20 rows, the
			// same size the load-more listener checks against.
			if (query_type.equals("qiyue")) {
				mObject = new ServiceService().queryProblemList(params.getStartDate(),
						params.getEndDate(), params.getBarCode(), params.getCustomerName(),
						params.getStatus(), params.getAgentNo(), currentPage, 20);
			} else {
				mObject = new ServiceService().queryPOSProblemList(params.getStartDate(),
						params.getEndDate(), params.getBarCode(), params.getCustomerName(),
						params.getStatus(), params.getAgentNo(), currentPage, 20);
			}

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
				ArrayList<ProblemBean> list = (ArrayList<ProblemBean>) value;
				// An empty page leaves mProList unchanged and shows a footer message: on page 1 it
				// reads "暂无数据!", on page 3 "没有数据了!". currentPage is not rolled back here.
				if (list == null || list.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
				} else {
					mProList.addAll(list);
					// The adapter gets the whole accumulated list, so after two full pages it
					// holds 40 rows.
					mProblemListAdapter.setmData(mProList);
					mFooterView.setVisibility(View.GONE);
				}
				
				dismissPullRefresh();

			} else {
				// A null result only shows a toast.
				AndroidUtils.Toast(this, "没查询到记录！");
			}
			break;
		}
	}

	private void dismissPullRefresh() {
		// Only a running pull-to-refresh is completed, and its label is stamped with the current
		// time; load-more requests pass through without effect.
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "没查询到记录！");
		canGetMore = false;
		// Stepping back keeps the next load-more on the failed page: a failure on page 3 returns
		// to 2, and the next scroll to the end requests 3 again.
		if (currentPage > 1) {
			currentPage--;
		}
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left button closes the screen; the right button has no action.
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			break;
		}
	}
}
