/*
 * Shows a paged list of underwriting query results, built from search criteria passed in the
 * "params" extra, and opens a detail screen for the tapped row. A search starts at page 1 through
 * reNewConnection. Further pages of 20 are requested from the scroll and last-item callbacks, and
 * results come back through the data-connection listener callbacks. Three fields tie these paths
 * together: currentPage, the accumulated mProList, and canGetMore, which gates the next-page
 * requests. The footer view shows either a loading spinner or an end-of-data message.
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
import com.pingan.paecss.domain.model.base.serv.CBParams;
import com.pingan.paecss.domain.model.base.serv.ChBaoBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ChenbaoAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 承保查询列表界面
 */
public class ChengbaoListActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private PullToRefreshListView proPullRefresh;
	/**
	 * Search criteria from the launching intent; doDataConnection reads them again for every page
	 * request.
	 */
	private CBParams params;
	private BaseTask mBaseTask;

	private TextView titleTV;
	private Button btnLeft;
	private Button btnRight;
	/**
	 * Number of the most recent page requested, starting at 1; reNewConnection resets it and each
	 * next-page request increments it before querying.
	 */
	private int currentPage ;
    private View mFooterView;
    private TextView mFooterTipTextView;
    
	ChenbaoAdapter mChenbaoAdapter;
	private ProgressBar mProgressBar;
	/**
	 * Holds every page loaded so far, in load order; onItemClick indexes into it, so it must stay
	 * in step with the adapter's rows.
	 */
	private ArrayList<ChBaoBean> mProList;
	 private View mFooterProgress;
	private static final int DATA_CONNECTION_SEARCH = 0x01;
	
	private ListView listView;
	String query_type;
	//记录是否还有更多的信息
	boolean canGetMore = false;

	/** * Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.problem_list);
		btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnRight = (Button) this.findViewById(R.id.right_btn);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		titleTV = (TextView) this.findViewById(R.id.title_bar_text);
		titleTV.setText("承保查询");
		
		Intent mIntent = this.getIntent();
		mProgressBar =(ProgressBar)findViewById(R.id.progress);
		mProList = new ArrayList<ChBaoBean>();
		proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		proPullRefresh.setOnScrollListener(this);

		// Pull-down refresh throws away the loaded rows and starts again from page 1.
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				reNewConnection();
			}
		});
		
		proPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				// Only pages further once at least one full page of 20 rows is loaded, so a first
				// page shorter than 20 never triggers a second request.
				if (mProList != null && ((mProList == null || mProList.size() >= 20))) {
					if (!proPullRefresh.isRefreshing() && canGetMore) {
						mFooterView.setVisibility(View.VISIBLE);
                        mFooterProgress.setVisibility(View.VISIBLE);
                        mFooterTipTextView.setText(getString(R.string.loading));
						currentPage++;
						mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
						// Cleared right after the request so that repeated callbacks cannot send
						// duplicate requests; a non-empty result sets it again.
						canGetMore = false;
					}
				}
			}
		});
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		
		mChenbaoAdapter=new ChenbaoAdapter(this);
		
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mChenbaoAdapter);
		listView.setOnItemClickListener(this);
		// Without criteria no query can be built, so the screen toasts a prompt and closes.
		if (mIntent.getSerializableExtra("params")!= null) {
	   
			this.params=(CBParams)getIntent().getSerializableExtra("params");
			
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
			
		} else {
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			this.finish();
		}
		//底部view
		 mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
        mFooterProgress = mFooterView.findViewById(R.id.progressbar);
        mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
        mFooterView.setOnClickListener(this);
        mFooterView.setVisibility(View.GONE);

		listView.addFooterView(mFooterView);
		
	}

	/**
	 * Clears both the list and the adapter before asking for page 1, so refreshed results are not
	 * appended to stale rows.
	 */
	private void reNewConnection() {
		if (mProList != null) {
			mProList.clear();
			mChenbaoAdapter.clearDataList();
		}
		currentPage=1;
		// No page argument is passed; doDataConnection takes the page from the currentPage field,
		// which was just set to 1.
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last row is on screen, e.g. first visible 14 plus 6 visible rows equals 20
		// total rows.
		if (visibleItemCount + firstVisibleItem == totalItemCount) {
			if (mProList != null
					&& ((mProList == null || mProList.size() >= 20))) {
				if (!proPullRefresh.isRefreshing()) {
					if (canGetMore) {// 有更多数据的时候显示出来
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView.setText(getString(R.string.loading));
						currentPage++;
						mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);
						canGetMore = false;
					}
				}
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 // Shifted down by one so that the list position maps to the matching index in mProList.
		 position=position-1;
		ChBaoBean mChBaoBean=mProList.get(position);
		
		Intent intent = new Intent(this,ChenbaoDetailActivity.class);
		intent.putExtra("params", mChBaoBean);
		startActivity(intent);
	
	}

	/**
	 * Issues the query for the tag using the stored criteria, currentPage and a page size of 20;
	 * any other tag returns null.
	 */
	public Object doDataConnection(int tag, Object... params) throws Exception {
		Object mObject = null;
		switch (tag) {
		case DATA_CONNECTION_SEARCH:
			
				mObject = new ServiceService()
				.queryChenbaoList( this.params.getStartDate(),this.params.getEndDate(),this.params
							.getPolno(), this.params.getClientName(), this.params.getClientNo(),
					currentPage,20);
		
			
			break;
		}
		return mObject;
	}
	public void doProcessData(int type, Object data) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if (data != null) {
				ArrayList<ChBaoBean> list = (ArrayList<ChBaoBean>) data;
				// An empty page ends paging: the footer shows a no-data text on page 1 and an
				// end-of-data text on later pages, with no spinner.
				if (list == null || list.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!"
							: "没有数据了!");
					canGetMore = false;
				} else {
					// A non-empty page re-enables paging, and the adapter is handed the whole
					// accumulated list, not just the new rows.
					canGetMore = true;
					mProList.addAll(list);
					mChenbaoAdapter.setmData(mProList);
					mFooterView.setVisibility(View.GONE);
				}
				dismissPullRefresh();
				
			} else {
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore=false;
			}
			break;
		}
	}
	
	/**
	 * Acts only while a pull refresh is running: it stamps the last-updated label with the current
	 * time and ends the refresh animation.
	 */
	private void dismissPullRefresh() {
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	/**
	 * On failure paging stops and the footer hides; only a new refresh can restart loading.
	 */
	public void doProcessError(int type, Exception exception) {
		
		mProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "没查询到记录！");
		canGetMore=false;
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
	}
	
	/**
	 * Only the left back button is handled; clicks on the right button and the footer fall
	 * through.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn:// 返回
				this.finish();
				break;
			}
		}

}
