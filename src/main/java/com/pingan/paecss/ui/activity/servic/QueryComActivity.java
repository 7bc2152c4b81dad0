/*
 * Shows a pull-to-refresh list of ComBean rows fetched 20 per page for the ComParams passed in the
 * "params" extra, and opens ComCaseDetailActivity for a tapped row. onCreate wires the list,
 * registers this class as BaseTask's listener and starts page 1 through reNewConnection. BaseTask
 * then calls doDataConnection to run the query, and doProcessData or doProcessError with the
 * outcome. The last-item listener, the result callbacks and the refresh path all share currentPage
 * and canGetMore, and a pull-refresh clears the rows and starts again from page 1.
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
import com.pingan.paecss.domain.model.base.serv.ComBean;
import com.pingan.paecss.domain.model.base.serv.ComParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ComAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class QueryComActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener{
	
	private static final int DATA_CONNECTION_SEARCH = 1;
	private TextView titleTV;
	private Button btnLeft;
	private Button btnRight;
	private ProgressBar mProgressBar;
	private PullToRefreshListView proPullRefresh;
	private ListView listView;
	/**
	 * Rows held across pages: each page is appended here, the whole list goes to the adapter, and
	 * onItemClick indexes into it.
	 */
	private ArrayList<ComBean> mComList;
	ComAdapter mComAdapter;
	private BaseTask mBaseTask;
	private ComParams params;
	/**
	 * Set from the size of each non-empty page and restored when a next-page request fails; it is
	 * cleared before each next-page request so a repeated last-item event cannot send a second
	 * one.
	 */
	boolean canGetMore=false;
	/**
	 * 1-based page number read by doDataConnection; it is reset to 1 on refresh, raised before
	 * each next-page request and lowered when that request fails.
	 */
	private int  currentPage;

	private View mFooterProgress;
	private View mFooterView;
	private TextView mFooterTipTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_list);
		
		
		btnLeft =  (Button) findViewById(R.id.left_btn);
		btnRight =  (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		titleTV = (TextView)findViewById(R.id.title_bar_text);
		titleTV.setText("单位赔付查询");
		
		Intent mIntent = getIntent();
		mProgressBar = (ProgressBar)findViewById(R.id.progress);
		mComList = new ArrayList<ComBean>();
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
            	// More rows are requested only when the last page received was a full page of 20,
            	// no page request is running and no pull-refresh is running.
            	if (canGetMore && !proPullRefresh.isRefreshing()) {
            		// Cleared before the request goes out; doProcessData sets it again from the
            		// size of the returned page.
            		canGetMore = false;
            		mFooterView.setVisibility(View.VISIBLE);
            		mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
            		currentPage++;
    				mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
    			}
            }
        });
        
	    mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
        mComAdapter = new ComAdapter(this);
        listView = proPullRefresh.getRefreshableView();
        listView.setAdapter(mComAdapter);
        listView.setOnItemClickListener(this);
        
        // Without search parameters there is nothing to query, so the screen closes; finish() does
        // not return from onCreate, so the footer below is still built.
        if(mIntent.getSerializableExtra("params") != null){
			params = (ComParams)getIntent().getSerializableExtra("params");
			
			mProgressBar.setVisibility(View.VISIBLE);
			 reNewConnection();
		}else{
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
        
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFooterView = inflater.inflate(R.layout.list_footer_view, null);
        mFooterProgress = mFooterView.findViewById(R.id.progressbar);
        mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
        mFooterView.setOnClickListener(this);
        mFooterView.setVisibility(View.GONE);
        listView.addFooterView(mFooterView);
	}
	
	/**
	 * Empties both the held rows and the adapter so a refresh never appends to old results;
	 * currentPage must be set before connection because doDataConnection reads it.
	 */
	private void reNewConnection(){
		if(mComList!=null){
			mComList.clear();
			mComAdapter.clearDataList();
		}
		currentPage = 1;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}
	
	/**
	 * Left empty: this class never sets itself as a scroll listener, so paging depends only on the
	 * last-item listener.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-to-refresh header occupies the first list position
		position = position-1;
		// Example: a tap on list position 3 reads mComList index 2.
		ComBean mComBean = mComList.get(position);
		if(mComBean!=null){
			Intent mIntent  = new Intent();
			mIntent.setClass(this, ComCaseDetailActivity.class);
			mIntent.putExtra("params", mComBean);
			this.startActivity(mIntent);
		}
	}
	
	/**
	 * The values passed to connection are not read: the page comes from currentPage and the
	 * filters from params, with a fixed page size of 20 that matches the check in doProcessData.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			Log.e("test", "combean: "+params.toString()+" currentPage:"+currentPage);
			mObject = new ServiceService().queryComList( params.getClientName(), params.getPolno(), params.getStartDate(), params.getEndDate(), currentPage, 20); 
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
				ArrayList<ComBean> list = (ArrayList<ComBean>) value;
				// An empty page leaves canGetMore false, so paging stops; the tip text differs for
				// an empty first page and an empty later page.
				if (list == null || list.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1?"暂无数据!":"没有数据了!");
				}else{
					// Example: a page of 20 rows sets true, so the next last-item event asks for
					// the following page; a page of 13 rows sets false and paging stops.
					canGetMore = list.size() >= 20;
					mComList.addAll(list);
					mComAdapter.setmData(mComList);
					mFooterView.setVisibility(View.GONE);
				}
				dismissPullRefresh();
			}else {
				dismissPullRefresh();
				AndroidUtils.Toast(this, "没查询到记录！");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only while a pull-refresh is showing: it stamps the header with the current time from
	 * DateUtil and then closes it.
	 */
	private void dismissPullRefresh() {
		if (proPullRefresh.isRefreshing()) {
			proPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+ DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Hides the first-load spinner, the footer and the refresh header; a failed next page
		// is requested again on the next attempt.
		mProgressBar.setVisibility(View.GONE);
		dismissPullRefresh();
		// Example: if page 3 fails, currentPage drops back to 2 and canGetMore is set again, so
		// the next last-item event asks for page 3 again; a failed first page changes neither.
		if (currentPage > 1) {
			currentPage--;
			canGetMore = true;
		}
		mFooterView.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "查询失败！");
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; clicks on the right button and the footer are also
		// routed here and do nothing.
		switch(v.getId()){
		case R.id.left_btn:
			finish();
			break;
		
		}
	}
	
}
