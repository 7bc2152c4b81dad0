/*
 * Shows a paged, pull-to-refresh list of NBSBean records, using either the NBS or the NBU query as
 * chosen by the "query_type" intent extra, with criteria from the "params" extra. reNewConnection
 * reloads from page 1, and reaching the last row asks for the next page. mBaseTask calls
 * doDataConnection to run the query for currentPage, and its callbacks doProcessData and
 * doProcessError update mProList, the footer and the page count. Tapping a row opens
 * NbsuDetailActivity with that bean and the same query_type.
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
import com.pingan.paecss.domain.model.base.serv.NBSBean;
import com.pingan.paecss.domain.model.base.serv.NbsuParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.NbsAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class NbsListActivity extends GloabalActivity implements
View.OnClickListener, BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener,
AbsListView.OnScrollListener {
	private static final int DATA_CONNECTION_SEARCH = 1;
	private Button btnLeft;
	private Button btnRight;
	private ArrayList<NBSBean> mProList;
	private ProgressBar mProgressBar;
	private PullToRefreshListView proPullRefresh;
	private BaseTask mBaseTask;
	private ListView listView;
	private NbsuParams params;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	private int currentPage;
	boolean canGetMore = false;

	/**
	 * Exactly "nbs" selects the NBS title and query. Any other value selects NBU.
	 */
	String query_type;

	NbsAdapter mNbsAdapter;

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
		Intent mIntent = getIntent();

		// equals is called on the extra, so the intent must carry "query_type".
		query_type = mIntent.getStringExtra("query_type");
		if (query_type.equals("nbs")) {
			titleTV.setText("契约进度NBS");
		} else {
			titleTV.setText("契约进度NBU");
		}
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProList = new ArrayList<NBSBean>();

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
				// Only the list size is tested, so with 25 items from pages 1 and 2, reaching the
				// end again asks for page 3.
				if (mProList != null && mProList.size() >= 20 ) {
					if (!proPullRefresh.isRefreshing()) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView
						.setText(getString(R.string.loading));
						// Bumped before connecting because doDataConnection reads the field rather
						// than the passed value.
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
		mNbsAdapter = new NbsAdapter(this);
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mNbsAdapter);
		listView.setOnItemClickListener(NbsListActivity.this);

		// Without params there is nothing to query, so the screen toasts and closes.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (NbsuParams) getIntent().getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();

		} else {
			AndroidUtils.Toast(NbsListActivity.this, "请填写必要搜索条件！");
			finish();
		}
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
	}

	/**
	 * Resets list, adapter and page together so that a pull refresh shows only fresh page-1 rows.
	 */
	private void reNewConnection() {
		if (mProList != null) {
			mProList.clear();
			mNbsAdapter.clearDataList();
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
		// The clicked position is treated as one ahead of the data index: the first data row
		// arrives as arg2 = 1 and maps to mProList index 0.
		int position = arg2 - 1;
		NBSBean mNBSBean = mProList.get(position);
		Intent mIntent = new Intent(NbsListActivity.this,
				NbsuDetailActivity.class);
		// query_type is passed on so the detail screen picks the matching title and bean type. The
		// bean itself travels as "params".
		mIntent.putExtra("query_type", query_type);
		mIntent.putExtra("params", mNBSBean);
		startActivity(mIntent);
	}

	/**
	 * Both branches send the same criteria and page size 20, which must match the 20 in
	 * onLastItemVisible. Only the service method differs.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			ServiceService service = new ServiceService();
			if (query_type.equals("nbs")) {
				mObject = service.queryNBSList(params.getDateType(),
						params.getStartDate(), params.getEndDate(),
						params.getPolicyApplicationNo(),
						params.getApplicantName(), params.getPrimaryAgentNo(),
						params.getContactAgentNo(), currentPage, 20);
			} else {
				mObject = service.queryNBUList(params.getDateType(),
						params.getStartDate(), params.getEndDate(),
						params.getPolicyApplicationNo(),
						params.getApplicantName(), params.getPrimaryAgentNo(),
						params.getContactAgentNo(), currentPage, 20);
			}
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
				ArrayList<NBSBean> list = (ArrayList<NBSBean>) value;
				if (list != null && list.size() != 0) {
					mProList.addAll(list);
					mNbsAdapter.setmData(mProList);
					mFooterView.setVisibility(View.GONE);
				} else {
					// Empty page: the footer shows a text with no spinner. The text is for "no
					// data at all" on page 1 and "no more data" on later pages.
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView
							.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
				}
				dismissPullRefresh();
			} else {
				// A null result leaves the footer as it was and only ends the refresh and toasts.
				dismissPullRefresh();
				AndroidUtils.Toast(NbsListActivity.this, "没查询到记录！");
			}
			break;
		default:
			break;
		}
	}

	private void dismissPullRefresh() {
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh
					.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
							+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	/**
	 * Any type of error steps a later page back by one so that the next scroll retries it. The
	 * footer is hidden only in that case, so a page-1 error leaves it unchanged. The toast uses
	 * the same text as a null result.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		if (currentPage > 1) {
			currentPage = currentPage - 1;
			mFooterView.setVisibility(View.GONE);
		}
		dismissPullRefresh();
		AndroidUtils.Toast(NbsListActivity.this, "没查询到记录！");
	}

	/**
	 * Only the left button is handled, and it closes the screen.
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
