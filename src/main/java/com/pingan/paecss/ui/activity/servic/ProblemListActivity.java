/*
 * Lists problem items matching the search parameters from the intent, loading them in pages of 20
 * and opening a detail screen on tap. The first load, a pull-to-refresh and a scroll to the last
 * row all go through one shared BaseTask, whose callbacks query the current page and then append
 * the results or roll the page back on failure. mProList collects every loaded page, and
 * currentPage holds the page the next query asks for. query_type chooses between the contract
 * ("qiyue") and the preservation query and is passed on to ProblemDetailActivity.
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

public class ProblemListActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private static final int DATA_CONNECTION_SEARCH = 1;

	private Button btnLeft, btnRight;
	private ListView listView;
	private ProgressBar mProgressBar;
	private QueryProParams params;
	private BaseTask mBaseTask;

	private PullToRefreshListView proPullRefresh;

	private ArrayList<ProblemBean> mProList;
	boolean canGetMore = false;
	/**
	 * 1-based page number that doDataConnection reads; it is set to 1 on refresh, raised before
	 * each next-page request and lowered again on failure.
	 */
	private int currentPage;

	// 下拉加载更多的旋转进度条
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;

	ProblemListAdapter mProblemListAdapter;

	private TextView titleTV;

	String query_type;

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

		// Only "qiyue" selects the contract title and query; any other value gets the preservation
		// ones.
		if (query_type.equals("qiyue")) {
			titleTV.setText("契约问题件查询");
		} else {
			titleTV.setText("保全问题件查询");
		}

		mProgressBar = (ProgressBar) this.findViewById(R.id.progress);

		mProList = new ArrayList<ProblemBean>();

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
				// The condition amounts to at least 20 loaded items, and because it checks the
				// total, every later last-row event after the first full page requests another
				// page; no request is made during a pull-to-refresh.
				if (mProList != null
						&& (mProList == null || mProList.size() >= 20)) {
					if (!proPullRefresh.isRefreshing()) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView.setText(getString(R.string.loading));
						currentPage++;
						// doDataConnection does not read this argument; it uses the currentPage
						// field.
						mBaseTask.connection(DATA_CONNECTION_SEARCH,
								currentPage);
					}
				}

			}
		});

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		mProblemListAdapter = new ProblemListAdapter(this);

		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mProblemListAdapter);
		listView.setOnItemClickListener(this);

		// Without search parameters the activity finishes at once; with them page 1 is requested
		// before the footer below is built.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (QueryProParams) getIntent().getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(ProblemListActivity.this, "请填写必要搜索条件！");
			this.finish();
		}

		// doProcessData and doProcessError both use mFooterView, so these lines must have run
		// before either callback arrives.
		mFooterView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);

		// hidden until more data is being loaded
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
	}

	/**
	 * Clears both mProList and the adapter so that the new page 1 is not added to old results.
	 */
	private void reNewConnection() {
		if (mProList != null) {
			mProList.clear();
			mProblemListAdapter.clearDataList();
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
		// 详细说明

		int position = arg2 - 1;

		// The clicked position is reduced by one before indexing mProList, so row 1 opens the
		// first loaded problem.
		ProblemBean mProblemBean = mProList.get(position);

		String status = mProblemBean.getStatus();
		// Withdrawn items open as type "03", which shows the stored reason without a query; the
		// other statuses except 00 and 04 open as type "01" and fetch details.
		if (status.equals("03")) {
		
			Intent intent = new Intent(this, ProblemDetailActivity.class);
			intent.putExtra("query_type", query_type);
			intent.putExtra("type", "03");
			intent.putExtra("problem", mProblemBean);
			startActivity(intent);
		}else if (status.equals("00") || status.equals("04"))
		{
			// pending and failed items have no detail view
		} else {
			Intent intent = new Intent(this, ProblemDetailActivity.class);
			intent.putExtra("query_type", query_type);
			intent.putExtra("type", "01");
			intent.putExtra("problem", mProblemBean);
			startActivity(intent);
		}

	}// onitemclick

	@Override
	public Object doDataConnection(int type, Object... values)
			throws Exception {
		Object mObject = null;
		switch (type) {

		case DATA_CONNECTION_SEARCH:
			if (query_type.equals("qiyue")) {
				// The page size 20 here must match the threshold in the last-item listener.
				mObject = new ServiceService()
						.queryProblemList(params.getStartDate(),
								params.getEndDate(), params.getBarCode(),
								params.getCustomerName(), params.getStatus(),
								params.getAgentNo(), currentPage, 20);
			} else {
				mObject = new ServiceService()
						.queryPOSProblemList(params.getStartDate(),
								params.getEndDate(), params.getBarCode(),
								params.getCustomerName(), params.getStatus(),
								params.getAgentNo(), currentPage, 20);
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
				if (list != null) {
					// An empty page turns the footer into a message: "暂无数据!" on page 1, otherwise
					// "没有数据了!"; for example, if page 1 held 20 items and page 2 returns none, the
					// second text appears.
					if (list.isEmpty() || list.size() == 0) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.GONE);
						mFooterTipTextView
								.setText(currentPage == 1 ? "暂无数据!"
										: "没有数据了!");
					} else {

						mProList.addAll(list);
						// The adapter receives the whole accumulated list, not just the new page.
						mProblemListAdapter.setmData(mProList);
						mFooterView.setVisibility(View.GONE);
					}
					dismissPullRefresh();

				} else {
					AndroidUtils.Toast(ProblemListActivity.this, "没查询到记录！");
				}
			} else {
				mFooterView.setVisibility(View.GONE);
				dismissPullRefresh();
				AndroidUtils.Toast(ProblemListActivity.this, "没查询到记录！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while a pull-to-refresh is running: it stamps the current time into the header
	 * label and ends the refresh.
	 */
	private void dismissPullRefresh() {
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		// If page 3 fails, currentPage goes back to 2, so the next scroll asks for page 3 again;
		// page 1 is never lowered.
		if (currentPage > 1) {
			currentPage--;
		}
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
		AndroidUtils.Toast(this, "没查询到记录！");
	}

	@Override
	public void onClick(View v) {
		// Only the left button acts; clicks on the right button and the footer, which are also
		// registered here, fall to default.
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		

		default:
			break;
		}
	}

}
