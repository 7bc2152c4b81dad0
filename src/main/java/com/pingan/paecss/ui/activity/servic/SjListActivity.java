/*
 * Shows the rows returned by the search in the SJParams passed as the "params" extra, in a
 * pull-to-refresh list loaded 20 at a time through BaseTask. BaseTask calls doDataConnection,
 * which reads the currentPage field rather than the values passed to connection. It then hands the
 * result to doProcessData, or the failure to doProcessError. A pull refresh clears the list and
 * reloads page 1. Reaching the end of a list that holds at least 20 rows advances currentPage and
 * asks for the next page. canGetMore is cleared as each next-page request goes out and set again
 * only when a non-empty page returns, so only one load-more runs at a time.
 */
package com.pingan.paecss.ui.activity.servic;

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
import com.pingan.paecss.domain.model.base.serv.SJBean;
import com.pingan.paecss.domain.model.base.serv.SJParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.SJAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 商机查询列表页
 */
public class SjListActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Request type passed to BaseTask; doDataConnection and doProcessData act only on this value.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private Button leftBtn;
	PullToRefreshListView mPullListView;
	/**
	 * Rows accumulated across every loaded page; onItemClick indexes into it, and the adapter is
	 * handed this same list after each page.
	 */
	private ArrayList<SJBean> mList;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	BaseTask mBaseTask;
	ProgressBar mProgressbar;
	ListView listView;
	/**
	 * Page being or last requested, starting at 1; it is advanced before a load-more request and
	 * stepped back by one in doProcessError.
	 */
	int currentPage;
	SJParams params;
	/**
	 * Load-more gate: false while a next-page request is in flight, after a null or empty page,
	 * and after any error.
	 */
	boolean canGetMore=true;
	SJAdapter mSJAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sj_list_layout);
		mPullListView = (PullToRefreshListView) findViewById(R.id.sj_list_view);
		mProgressbar = (ProgressBar) findViewById(R.id.progress);
		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText("商机询价查询");
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);
		Intent mIntent = getIntent();
		mList = new ArrayList<SJBean>();
		mSJAdapter = new SJAdapter(this);
		mPullListView.setOnScrollListener(this);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Hides the load-more footer before the list is reloaded from page 1.
				mFooterView.setVisibility(View.GONE);
				reNewConnection();
			}
		});

		mPullListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Fewer than 20 loaded rows means the first page was already short, so there is no
				// further page to ask for.
				if (mList == null
						|| (mList != null && mList.size() < 20)) {
					return;
				}
				if (!mPullListView.isRefreshing() && canGetMore) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					
					// Advanced before the request because doDataConnection reads the field;
					// doProcessError steps it back on failure.
					currentPage++;
					mBaseTask.connection(DATA_CONNECTION_SEARCH,
							currentPage);
					// Stops onScroll, which runs the same check, from sending a second request for
					// this page.
					canGetMore=false;
					
				}
			}
		});

		listView = mPullListView.getRefreshableView();
		listView.setAdapter(mSJAdapter);
		listView.setOnItemClickListener(this);
		
		
		
		// 如果有更多
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated after the listeners above are installed; they only use mFooterView when they
		// fire, and it is set by then.
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
			
		

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		// Without search parameters there is nothing to query, so the screen closes right after
		// the toast.
		if (mIntent.getSerializableExtra("params") != null) {
			params = (SJParams) getIntent().getSerializableExtra("params");
			Log.e("test", "商机查询："+params.toString());
			mProgressbar.setVisibility(View.VISIBLE);
			currentPage=1;
			// First page load; doDataConnection picks up the currentPage of 1 set just above.
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
		} else {
			AndroidUtils.Toast(SjListActivity.this, "请填写必要搜索条件！");
			finish();
		}

	}

	/**
	 * Clears the old rows from both the list and the adapter before page 1 is fetched again;
	 * canGetMore is left alone and is set again by the result.
	 */
	private void reNewConnection() {
		if (mList != null) {
			mList.clear();
			mSJAdapter.clearDataList();
		}
		currentPage=1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last row, the footer included, is on screen; for example 16 + 6 == 22
		// rows. The checks that follow repeat onLastItemVisible, and canGetMore keeps the two from
		// both sending a request.
		if((visibleItemCount+firstVisibleItem)==totalItemCount)
		{
			Log.e("test", "~~~~~~~~~~~~~~~~底部~~~~~~~~~");
			if (mList == null
					|| (mList != null && mList.size() < 20)) {
				return;
			}
			if (!mPullListView.isRefreshing() && canGetMore) {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterTipTextView.setText(getString(R.string.loading));
				currentPage++;
				mBaseTask.connection(DATA_CONNECTION_SEARCH,
						currentPage);
				canGetMore=false;
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
			long id) {
        // The list position runs one ahead of mList, so row 1 maps to mList.get(0).
        int position=itemPosition-1;
        SJBean mSJBean=mList.get(position);
        Intent intent=new Intent(SjListActivity.this,SJDetailActivity.class);
        intent.putExtra("params", mSJBean);
		startActivity(intent);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			mObject = new ServiceService()
					.querySJList(params.getOptyName(),
							params.getQuotationStatus(),
							params.getAccountName(),
							params.getMinApplyDate(),
							params.getMaxApplyDate(),
							params.getProductName(),
							params.getQuotationIdCondition(),
							currentPage,
							20);
			break;

		default:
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
			// A null result counts as no records: a toast is shown and load-more stops.
			if (value != null) {
				ArrayList<SJBean> list=(ArrayList<SJBean>) value;
				if (list == null || list.size() == 0) {
					Log.e("test", "========================");
					mFooterView.setVisibility(View.GONE);
					canGetMore=false;
				} else {
					// Appends the page and gives the adapter the whole list. For example, 20 rows
					// and then a page of 5 gives 25 and turns canGetMore on; the next bottom reach
					// asks for page 3, and an empty page 3 turns it off.
					mList.addAll(list);
					mSJAdapter.setmData(mList);
					mFooterView.setVisibility(View.GONE);
					canGetMore=true;
				}
				dismissPullRefresh();
				
			} else {
				AndroidUtils.Toast(this, "没查询到记录！");
				mFooterView.setVisibility(View.GONE);
				canGetMore=false;
				dismissPullRefresh();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while the pull-refresh header is showing: it stamps the last-update label with the
	 * current time and ends the animation, so replies to load-more leave it untouched.
	 */
	private void dismissPullRefresh() {
		if (mPullListView.isRefreshing()) {
			mPullListView.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			mPullListView.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressbar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		if (currentPage > 1) {
			currentPage--;
		}
		canGetMore=false;
		dismissPullRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		default:
			break;
		}

	}

}
