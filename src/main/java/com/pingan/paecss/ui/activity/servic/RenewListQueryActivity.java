/*
 * Lists renewal records page by page as two columns, account name and total premium, filtered by
 * the "renewDate" and "accountName" extras. initViewContent wires a footer row, the adapter and
 * the scroll and click listeners, then asks BaseTask for page 1. Each later page is requested from
 * onScroll once the last row shows. doDataConnection reads the shared currentPage field, so
 * callers advance it before calling connection. doProcessData appends each page to renewListData
 * and hands the adapter pairs built from the whole list. isLoadFail, set by doProcessError and
 * cleared on success, makes the next scroll to the bottom retry the same page; tapping a row opens
 * RenewDetailActivity for that record's task.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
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
import com.pingan.paecss.domain.model.base.serv.RenewListitem;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.TwoColumnListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * 续保查询列表
 * 
 *
 */
public class RenewListQueryActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener,
															AdapterView.OnItemClickListener, AbsListView.OnScrollListener{
	private Button btnLeft;
	/**
	 * Footer row parts: the spinner and the tip text show loading or error state below the last
	 * record.
	 */
	private View mFooterProgress;

	private TextView mFooterTipTextView;
	private View mFooterView;
	private TextView tvTitle;
	private Context mContext;
	/**
	 * 列表的适配器
	 */
	public TwoColumnListAdapter mListAdapter;

	private ListView mListView;
	/**
	 * 1-based page number read by doDataConnection. It is raised in onScroll and left unchanged on
	 * failure, so that page can be asked for again.
	 */
	private int currentPage=1;

	private BaseTask mBaseTask;
	private ProgressBar mProgressBar;
	/**
	 * Collects every page received, in arrival order. It stays null until the first non-null
	 * result, and onItemClick indexes into it.
	 */
	private ArrayList<RenewListitem> renewListData;
	private String renewDate;

	private String accountName;

	private boolean isLoadOver = false;
	/**
	 * Set when the last request failed, so onScroll retries instead of treating the list as
	 * finished.
	 */
	private boolean isLoadFail = false;
	
	private final static int CONNECTION_TYPE_RENEW_DATA = 0x01;	
	private final static int REQUEST_RESULT_SEARCH=0x02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_result_list);
		
		mBaseTask =new BaseTask();
		mBaseTask.setDataListener(this);
		 
		initViewContent();
	}
	private void initViewContent() {
		mContext = this;
		
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("续保查询");
		
		((TextView)findViewById(R.id.title_left)).setText("客户名称");
		((TextView)findViewById(R.id.title_right)).setText("总保费(元)");
		
		renewDate=getIntent().getExtras().getString("renewDate");
		accountName=getIntent().getExtras().getString("accountName");
		Logs.e("QueryRenewListActivity", "inInintenContentView->"+"renewDate:"+renewDate+" accountName:"+accountName);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
	
		 LayoutInflater inflater = (LayoutInflater)  
	        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflated with no parent and added below as a ListView footer, so it scrolls after the
	    // last row. It stays hidden until a load or an error needs it.
	    mFooterView = inflater.inflate(R.layout.list_footer_view,null);
	    mFooterProgress = mFooterView.findViewById(R.id.progressbar);           
	    mFooterTipTextView = (TextView)mFooterView.findViewById(R.id.tip_text);
	    mFooterView.setOnClickListener(this);
	    mFooterView.setVisibility(View.GONE);
	
	    mListView = (ListView) findViewById(R.id.list_view);
	    mListView.addFooterView(mFooterView);
		// Attached empty before the first request, so onScroll's isEmpty check blocks paging until
		// page 1 arrives.
		mListAdapter = new TwoColumnListAdapter(mContext, false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mBaseTask.connection(CONNECTION_TYPE_RENEW_DATA);
	}

	private ArrayList<RenewListitem> getDataTest() {  // test data
		renewListData = new ArrayList<RenewListitem>();
		RenewListitem oppty = new RenewListitem();
		for (int i = 0; i < 21; i++) {
			oppty.setAccountName("accountName示例客户");
			oppty.setPremiumSum("20000000.00");
			oppty.setTaskId("75341");
			renewListData.add(oppty);
		}
		return renewListData;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Runs when the last visible position reaches the total item count (the footer is counted
		// too), no request is running and the adapter has rows. The isConnection check keeps
		// repeated scroll events from starting duplicate page loads.
		if(firstVisibleItem + visibleItemCount >= totalItemCount && !mBaseTask.isConnection() && !mListAdapter.isEmpty()){						
	
			// Full pages so far (20 rows each, the page size passed to queryRenewList) mean another
			// page may exist.
			if(renewListData != null && renewListData.size() >= 20 * currentPage){
				
				// Advanced before connection because doDataConnection reads this field. Example:
				// page 1 brings 20 rows, 20 >= 20, so page 2 is fetched; if page 2 brings 15, then
				// 35 < 40 and the else branches below take over.
				currentPage = currentPage + 1;
				mBaseTask.connection(CONNECTION_TYPE_RENEW_DATA,currentPage);
				
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
			    mFooterTipTextView.setText(getString(R.string.data_loading));
			
			}else if(!isLoadFail){
				// A short page with no failure means the end of the data was reached, so the
				// footer is hidden.
				isLoadOver = true;
				mFooterView.setVisibility(View.GONE);
		    	
			}else{
				// currentPage still names the failed page, so that page is repeated. For example,
				// if page 2 failed while 20 rows were kept, 20 < 40 leads here and page 2 is
				// requested again.
				mBaseTask.connection(CONNECTION_TYPE_RENEW_DATA,currentPage);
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
		intent.setClass(mContext, RenewDetailActivity.class);	
		// The click position indexes renewListData directly, since this list has no header rows.
		intent.putExtra("taskId",renewListData.get(arg2).getTaskId());
		// The premium and account name travel along; RenewDetailActivity uses accountName as its
		// title.
		intent.putExtra("premiumSum", renewListData.get(arg2).getPremiumSum());
		intent.putExtra("accountName", renewListData.get(arg2).getAccountName());
		Logs.e("onItem()put taskId:" + renewListData.get(arg2).getTaskId());
		Logs.e("RenewList:onItem()put :" + renewListData.get(arg2).toString());

		startActivity(intent);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;

		switch (type) {
		case CONNECTION_TYPE_RENEW_DATA:
				// The page size of 20 must match the 20 used in onScroll's full-page test, or
				// paging stops early or runs past the end.
				mObject = new ServiceService().queryRenewList( renewDate,  accountName,20, currentPage);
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
		case CONNECTION_TYPE_RENEW_DATA:

			if(value != null){ 
				
              // Created on the first result so that every page, including the first, takes the
              // same append path.
              if(renewListData == null){
            	  renewListData = new ArrayList<RenewListitem>();
			  }
              
              // The cast assumes queryRenewList returns RenewListitem objects.
              renewListData.addAll((ArrayList<RenewListitem>)value);
              isLoadFail = false;
              Logs.v("size:"+renewListData.size());
			  // The adapter is handed pairs converted from the whole accumulated list, not only
			  // the new page.
			  mListAdapter.setData(convertToPairList(renewListData));
			  mFooterView.setVisibility(View.GONE);   
			  
			  // Can be true only when page 1 came back empty, because any earlier page would
			  // already have added rows.
			  if(mListAdapter.getCount() == 0){
					Logs.v("debug没有续保数据");
					AndroidUtils.ToastMsg(this, "没有您要查找的数据");
				}
							
				Logs.v("debug(ClaimResultActivity)doProcessData 1");
				
			}else {
				Logs.v("debug(ClaimResultActivity)doProcessData - 无数据");
			    // A null result after the first page is silent; only a null first page produces a
			    // toast.
			    if(currentPage == 1){
					AndroidUtils.ToastMsg(this,getResources().getString(R.string.sorry_for_no_data));
			    }
			}			
			
			break;
	
		default:
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		
		mProgressBar.setVisibility(View.GONE);
				
		switch (type) {
		case CONNECTION_TYPE_RENEW_DATA:
			// onScroll reads this flag to retry currentPage on the next scroll to the bottom.
			isLoadFail = true;
			if(Logs.IS_DEBUG){
				Log.v( "debug","连接异常 doProcessError");
				}

			mProgressBar.setVisibility(View.GONE);
			// The footer becomes an error note with its spinner hidden, so the user sees why
			// loading stopped.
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
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;		
		case R.id.right_btn:
			Log.v("debug", "搜索按钮");
			finish();
			break;
		default:
			break;
		}
	}

	private void refresh() {
		mProgressBar.setVisibility(View.VISIBLE);
			
		mListAdapter.clearDataList();
		mFooterView.setVisibility(View.GONE);

		if(!mBaseTask.isConnection()){
			
			currentPage = 1;
			mBaseTask.connection(CONNECTION_TYPE_RENEW_DATA,currentPage);
		}
	
	}
									
	/**
	 * Maps each record to an (account name, total premium) pair, in the order of the two column
	 * headers set in initViewContent. An empty list gives an empty result.
	 */
	private ArrayList<Pair<String, String>> convertToPairList(ArrayList<RenewListitem> listData)
	{
		ArrayList<Pair<String,String>> pairlist=new ArrayList<Pair<String,String>>();
		for(RenewListitem m:listData)
		{
			pairlist.add(new Pair(m.getAccountName(),m.getPremiumSum()));
		}
		return pairlist;
	}
}
