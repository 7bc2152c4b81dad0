/*
 * Lists claim reports page by page, with pull-to-refresh, a search button and a detail screen for
 * each row. initViewContent wires the title bar, the footer row, the pull-to-refresh list and the
 * listeners, reads the "from" extra, creates the BaseTask and calls loadData for page 1. A
 * non-empty "from" extra changes the back button, hides search and makes the back key finish the
 * screen; onResume then calls loadData, which reloads only an empty list. doDataConnection fetches
 * pageSize rows of the page held in currentPage, and onScroll, loadData and reNewConnection each
 * set that page before requesting. doProcessData adds each page to the adapter, and onPause asks
 * BaseTask to stop any running request.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.pingan.paecss.domain.model.base.ClaimNew;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ReportAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class ReportListActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener,
									AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
	private Button btnLeft;

	private View mFooterProgress;

	/** 调用来源 */
	private final int dataResource = 0;

	private TextView mFooterTipTextView;
	private View mFooterView;
	private TextView tvTitle;
	private Context mContext;
	/**
	 * 列表的适配器
	 */
	public ReportAdapter mListAdapter;

	private ListView mListView;
	/**
	 * Pull-to-refresh wrapper; the ListView inside it holds the adapter and the footer.
	 */
	private PullToRefreshListView lvPullRefresh;
	private int currentPage = 1;
	/**
	 * Rows per page. It is sent to queryClaimListNew and also used by onScroll to judge whether
	 * another page may exist.
	 */
	private final int pageSize = 20; 	
	private BaseTask mBaseTask;
	private ProgressBar mProgressBar;
	private final boolean mIsconneted = false;

	/**
	 * Holds only the most recent page result; the adapter keeps the accumulated rows.
	 */
	private ArrayList<ClaimNew> reportListData;	
	private boolean isLoadOver = false;
	private boolean isLoadFail = false;
	
	private final static int CONNECTION_TYPE_LIST_DATA = 0x01;	

	private String fromActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_alarm_activity);
		
		initViewContent();
	}
	
	@Override
	protected void onPause() {
		// BaseTask is asked to stop each time the screen leaves the foreground.
		mBaseTask.disConnection();
		super.onPause();
	}
	
	//进入其他页面，又回到报案提醒的界面刷新数据
	@Override
	protected void onResume(){
		
		// Only the return-mode screen reloads here. loadData does nothing unless the adapter is
		// empty and no request is running, so a filled list is kept.
		if(!StringUtils.isNull(fromActivity)){
			loadData();
		}
	
		super.onResume();
	}
	
	/**
	 * 初始化界面，并获取数据（首次访问网络）
	 */
	private void initViewContent() {
		mContext = this;
		
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		// A local variable is enough here, because onClick later matches this button by its id.
		Button btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("报案提醒");
		

		 LayoutInflater inflater = (LayoutInflater)  
	        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    mFooterView = inflater.inflate(R.layout.list_footer_view,null);
	    mFooterProgress = mFooterView.findViewById(R.id.progressbar);           
	    mFooterTipTextView = (TextView)mFooterView.findViewById(R.id.tip_text);
	    mFooterView.setOnClickListener(this);
	    mFooterView.setVisibility(View.GONE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		// The adapter, footer and listeners are attached to the inner ListView, not to the
		// wrapper.
		mListView = lvPullRefresh.getRefreshableView();
		mListView.addFooterView(mFooterView);		
		mListAdapter = new ReportAdapter(mContext);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// A pull starts over from page 1.
				reNewConnection();
			}
		});
		
		// Read after the buttons exist, so that return mode can restyle them just below.
		fromActivity=getIntent().getStringExtra("from");
		
		if(!StringUtils.isNull(fromActivity)){
			btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
			btnRight.setVisibility(View.INVISIBLE);
		}
		
		// Created after the list is set up and before loadData, which checks isConnection on it.
		// onPause and onResume also rely on it being set here.
		mBaseTask =new BaseTask();
		mBaseTask.setDataListener(this);
		loadData();
	}
					
			
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Same end-of-list trigger as the renewal list: the last position reaches the total, no
		// request is running and the adapter holds rows.
		if(firstVisibleItem + visibleItemCount >= totalItemCount && !mBaseTask.isConnection() && !mListAdapter.isEmpty()){
			
	
			// reportListData holds only the last page, so a full page means more may follow. After
			// 20 rows page 2 is fetched; a page of 12 then gives 12 < 20 and paging stops.
			if(reportListData != null && reportListData.size() >= pageSize){
				
				// Advanced before connection because doDataConnection reads this field.
				currentPage = currentPage + 1;
				mBaseTask.connection(CONNECTION_TYPE_LIST_DATA,currentPage);
				
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
			    mFooterTipTextView.setText(getString(R.string.data_loading));
			
			}else if(!isLoadFail){
				isLoadOver = true;
				mFooterView.setVisibility(View.GONE);
		    	
			}else{
				// When the last page was short and the last request failed, the request is
				// repeated with the current page number.
				mBaseTask.connection(CONNECTION_TYPE_LIST_DATA,currentPage);
				mFooterView.setVisibility(View.VISIBLE);
			}
			
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent =new Intent();
		intent.setClass(mContext, ReportResultDetailActivity.class);	
		// The click position is lowered by one before the adapter lookup, so position 1 reads
		// adapter item 0.
		ClaimNew mClaimNew = mListAdapter.getReportDataItem(arg2-1);
		intent.putExtra("dataResource", dataResource);
		intent.putExtra("obj", mClaimNew);		
		Log.e("test", "被保险人： "+mClaimNew.getInsuredName());		
		Log.e("test", "金额： "+mClaimNew.getPaySum());	

		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		
		// When launched with "from", the back key event is consumed and the screen finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && !StringUtils.isNull(fromActivity)){
			finish();
			flag = true;
		}else{
			flag = super.onKeyDown(keyCode, event);
		}
		
		return flag;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent =new Intent();
		
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;		
		// Search opens as a new screen, and this list stays beneath it.
		case R.id.right_btn:
			intent.setClass(mContext, SearchReportActivity.class);
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}

	private void loadData(){
		// Both checks keep a second first-page request from starting while one is already running
		// or while rows are shown.
		if(mListAdapter.isEmpty() && !mBaseTask.isConnection()){
			currentPage = 1;
				
			mProgressBar.setVisibility(View.VISIBLE);
		
			// No page argument is passed; doDataConnection uses currentPage, which was just reset
			// to 1.
			mBaseTask.connection(CONNECTION_TYPE_LIST_DATA);
		}
	}
	
	private void reNewConnection(){
		// Rows are cleared and the adapter is notified before the request, so the list empties
		// while page 1 reloads.
		currentPage = 1;
		
		mListAdapter.clearDataList();
		mListAdapter.notifyDataSetChanged();
	
		// A pull already shows its own indicator, so the central spinner is used only when no pull
		// is in progress.
		if(!lvPullRefresh.isRefreshing()){
			mProgressBar.setVisibility(View.VISIBLE);
		}		
	
		mBaseTask.connection(CONNECTION_TYPE_LIST_DATA);
	}
		
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;

		switch (type) {
		
		case CONNECTION_TYPE_LIST_DATA:
			// Reads currentPage at call time, so the page number must be set before connection is
			// called.
			mObject = new ServiceService().queryClaimListNew(pageSize, currentPage);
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
		case CONNECTION_TYPE_LIST_DATA:

			if(value != null){ 
				
				// Replaces the previous page reference; rows accumulate only in the adapter,
				// through addReportList.
				reportListData = (ArrayList<ClaimNew>)value;
				isLoadFail = false;
			  
				if(reportListData != null && reportListData.size() > 0) {
					  mListAdapter.addReportList(reportListData);
					            
				}else if(mListAdapter.getCount() == 0) {
					// An empty page with an empty adapter means there are no reports at all: the
					// footer is hidden and the search screen opens.
					Logs.v("debug没有报案数据");
					AndroidUtils.ToastMsg(this, "没有您要查找的数据");
					
					isLoadFail = false;//隐藏足部布局
					mFooterView.setVisibility(View.GONE);					
					Intent intent = new Intent();
					intent.setClass(mContext, SearchReportActivity.class);
					startActivity(intent);
				}

				Logs.v("debug(HomeServiceActivity)doProcessData 1");

			}else{
				Logs.v("debug(HomeServiceActivity)doProcessData - 无数据");
			    // A null result produces a toast only for the first page.
			    if(currentPage == 1) {
						AndroidUtils.ToastMsg(this,getResources().getString(R.string.sorry_for_no_data));
					    }
			}			
			
			// Ends any pull animation whether or not data came back.
			dismissPullRefresh();
			
			break;
	
		default:
			break;
		}

	}

	private void dismissPullRefresh() {
		if(lvPullRefresh.isRefreshing()){
			// Stamps the pull header with the completion time before closing it; nothing happens
			// when no pull is active.
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()) );
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		
		mProgressBar.setVisibility(View.GONE);
		dismissPullRefresh();
		
		switch (type) {
		case CONNECTION_TYPE_LIST_DATA:
			// Makes onScroll's last branch retry the request rather than mark the list finished.
			isLoadFail = true;
			
			if(Logs.IS_DEBUG){
				Log.v( "debug","连接异常 doProcessError");
				}

			mProgressBar.setVisibility(View.GONE);
			// The footer becomes an error note with its spinner hidden.
			if(currentPage == 1){
				 mProgressBar.setVisibility(View.GONE);
			     mFooterView.setVisibility(View.VISIBLE);
			     mFooterProgress.setVisibility(View.GONE);
			  
			     mFooterTipTextView.setText(getString(R.string.data_loading_error));
			}else{
		    	mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(getString(R.string.data_loading_error));
				 
			}
			
			// The exception's own text is shown when StringUtils.isNull does not flag it;
			// otherwise the busy-network string is shown.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			
			break;
		
		default:
			break;
		}

		
	}
}
