/*
 * Lists YYBBean rows from ServiceService.queryYYTList and appends each later page to them.
 * onCreate builds the list and footer, registers this class for scroll events and as BaseTask's
 * listener, then asks for page 1. BaseTask calls doDataConnection for the query and doProcessData
 * or doProcessError with the outcome. canGetMore starts true. It is set true by any non-empty page
 * and false by an empty page, a null result or an error. The next-page paths also need at least 20
 * held rows. Pull-to-refresh goes through reNewConnection, which restarts at page 1.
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
import com.pingan.paecss.domain.model.base.serv.YYBBean;
import com.pingan.paecss.domain.model.base.serv.YYBParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.YYTAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * Paged search for the YYBParams passed in the "params" extra, 20 rows per page. Next pages come
 * from onLastItemVisible or from onScroll, and both paths check canGetMore.
 */
public class QueryYYTActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
	/**
	 * Request type given to mBaseTask.connection and switched on in doDataConnection and
	 * doProcessData.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	
	PullToRefreshListView mPullListView;
	ProgressBar mProgressbar;
	ListView listView;
	BaseTask mBaseTask;
	YYTAdapter mYYTAdapter;
	
	private Button leftBtn;
	private ArrayList<YYBBean> mList;
	YYBParams params;
	/**
	 * Page number read by doDataConnection; it is reset to 1 before the first load and on refresh,
	 * raised before each next-page request and lowered when one fails.
	 */
	int currentPage = 1;
	/**
	 * Starts true, but paging still waits for 20 held rows, so with an empty list neither
	 * next-page path fires.
	 */
	boolean canGetMore = true;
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
		titleText.setText("营业部询价查询");
		leftBtn = (Button) findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);
		
		Intent mIntent = getIntent();
		
		mList = new ArrayList<YYBBean>();
		mYYTAdapter = new YYTAdapter(this);
		listView = mPullListView.getRefreshableView();
		listView.setAdapter(mYYTAdapter);
		listView.setOnItemClickListener(this);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
		// Scroll events go to onScroll, a second next-page path beside the last-item listener;
		// both clear canGetMore once they send a request.
		mPullListView.setOnScrollListener(this);

		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Hides a loading or end-of-data footer left from the previous results
						// before reloading.
						mFooterView.setVisibility(View.GONE);
						reNewConnection();
					}
				});
		mPullListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						Log.i("test", "last item~~~~~~~~~~~~~~~~~~~~~~~~~~");

						// Requires at least one full page of 20 held rows, no pull-refresh
						// running and canGetMore. With 20 rows page 2 is requested; with 7 rows nothing is.
						if (mList != null && (mList == null || mList.size()>=20)
								&& !mPullListView.isRefreshing()&&canGetMore) {
							mFooterView.setVisibility(View.VISIBLE);
							mFooterProgress.setVisibility(View.VISIBLE);
							mFooterTipTextView.setText(getString(R.string.loading));
							currentPage++;
							mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
							// After this, further last-item or scroll events at the bottom send
							// nothing until doProcessData receives a non-empty page.
							canGetMore = false;
						}

					}
				});

		// Built after the listeners are registered; they only reach it when they fire, once the
		// list is on screen.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		if (mIntent.getSerializableExtra("params") != null) {
			params = (YYBParams) getIntent().getSerializableExtra("params");
			Log.e("test", "para: " + params.toString());
			mProgressbar.setVisibility(View.VISIBLE);
			currentPage = 1;
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}

	}

	/**
	 * Resets the held rows and the page before asking for page 1; the adapter is handed mList
	 * again in doProcessData once rows arrive.
	 */
	private void reNewConnection() {
		if (mList != null) {
			mList.clear();
		}
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}


	/**
	 * Empty: tapping a row does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		// The values passed to connection are not read: the page comes from currentPage, the size
		// is fixed at 20, and the filters, including the agent number, come from params.
		switch(type){
		case DATA_CONNECTION_SEARCH:
			mObject = new ServiceService().queryYYTList(params.getQuotationNo(), params.getCustomerName(), params.getStartDate(), params.getEndDate(), params.getAgentNo(), currentPage,20);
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
				ArrayList<YYBBean> list= (ArrayList<YYBBean>) value;
				if (list == null || list.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					// canGetMore is cleared below; the tip differs for an empty first page and an
					// empty later page.
					mFooterTipTextView.setText(currentPage == 1?"暂无数据!":"没有数据了!");
					canGetMore = false;
				}else{
					mList.addAll(list);
					mYYTAdapter.setmData(mList);
					mFooterView.setVisibility(View.GONE);
					// Example: pages of 20 and then 5 rows leave 25 held and this true, so
					// reaching the bottom asks for page 3; an empty page 3 then shows the end tip
					// and stops paging.
					canGetMore = true;
				}
				dismissPullRefresh();
			}else {
				// A null result stops paging, hides the footer and closes any refresh header; rows
				// already shown are kept.
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore = false;
				mFooterView.setVisibility(View.GONE);
				dismissPullRefresh();
			}
			break;
		}
	}
	
	
	/**
	 * Acts only during a pull-refresh: it stamps the header with the current time, then closes it.
	 */
	private void dismissPullRefresh(){
        if(mPullListView.isRefreshing()){
        	mPullListView.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
        	mPullListView.onRefreshComplete();
        }
    }

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressbar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "查询失败");
		canGetMore = false;
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
		// Example: if page 3 fails, currentPage goes back to 2, the last page that loaded; a
		// failed page 1 leaves it at 1.
		if (currentPage > 1) {
			currentPage--;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_btn:
			finish();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last item is on screen. Example: first visible 15 plus 6 visible equals a
		// total of 21. This runs on every scroll event, so canGetMore keeps one bottom from
		// sending several requests.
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
	

}
