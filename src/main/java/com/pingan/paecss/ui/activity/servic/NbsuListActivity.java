/*
 * Shows a paged list of NBS or NBU contract-progress records, chosen by the "query_type" intent
 * extra, for the NbsuParams search passed in as "params". onCreate wires up a pull-to-refresh
 * list: pulling down calls reNewConnection to reload page 1, and reaching the last item asks for
 * the next page. Both go through BaseTask, which calls doDataConnection to run the ServiceService
 * query with the currentPage field and a page size of 20. BaseTask then hands the result to
 * doProcessData or doProcessError. Each page is appended to mProList, which the adapter shows, and
 * tapping a row opens NbsuDetailActivity with that record.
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
import com.pingan.paecss.domain.model.base.serv.NBSUBean;
import com.pingan.paecss.domain.model.base.serv.NbsuParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.NbsuAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 契约进度列表（NBS/NBU）
 */
public class NbsuListActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	
	/**
	 * Request key passed to BaseTask and switched on in doDataConnection and doProcessData.
	 */
	private static final int DATA_CONNECTION_SEARCH=1;
	
	private BaseTask mBaseTask;
	private Button btnLeft, btnRight;
	private TextView titleTV;
	
	private PullToRefreshListView proPullRefresh;
	private ListView listView;
	
	private View mFooterView;
	private View mFooterProgress;
	private ProgressBar mProgressBar;
	private TextView mFooterTipTextView;
    /**
     * Holds the rows of every page loaded since the last reset, and onItemClick reads from it.
     */
    private ArrayList<NBSUBean> mProList;
    
    NbsuAdapter mNbsuAdapter;
    
    /**
     * 1-based page number sent to the query; reNewConnection resets it to 1 and load-more bumps
     * it.
     */
    private int currentPage;
    
    String query_type;
    
    private NbsuParams params ;//查询对象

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
		// Only the exact value "nbs" gives the NBS title; any other value gives NBU, the same
		// split doDataConnection uses to pick the query.
		if(query_type.equals("nbs")){
			titleTV.setText("契约进度NBS");
		}else{
			titleTV.setText("契约进度NBU");
		}
		
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProList = new ArrayList<NBSUBean>();

		proPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		proPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			public void onRefresh() {
				reNewConnection();
			}
		});
		proPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				// The size test matches the page size of 20: after a first page of 20 rows,
				// load-more asks for page 2, while a first page of 7 rows never triggers it;
				// nothing is requested while a pull refresh is running.
				if (mProList != null
						&& (mProList == null || mProList.size() >= 20)
						&& !proPullRefresh.isRefreshing()) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					// currentPage is advanced before the request because doDataConnection reads
					// the field; the extra argument given to connection is not read there.
					currentPage++;
					mBaseTask.connection(DATA_CONNECTION_SEARCH,currentPage);
				}
			}
		});
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		mNbsuAdapter = new NbsuAdapter(this);
		listView = proPullRefresh.getRefreshableView();
		listView.setAdapter(mNbsuAdapter);
		listView.setOnItemClickListener(this);
		// With no "params" extra there is nothing to search for, so the screen shows a toast and
		// closes.
		if(mIntent.getSerializableExtra("params") != null)
		{
			params = (NbsuParams)getIntent().getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		}else
		{
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
		// Footer that shows load-more progress and the end-of-list messages; it stays hidden until
		// needed, and its clicks go to onClick, where only left_btn acts.
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);		
		listView.addFooterView(mFooterView);
		
	}
	/**
	 * 清空列表并重新查询第一页
	 */
	private void reNewConnection()
	{
		// Clears both the local list and the adapter's copy so a refresh replaces the rows instead
		// of appending to them.
		if(mProList != null)
		{
			mProList.clear();
			mNbsuAdapter.clearDataList();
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

	//列表项点击，进入详情
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
		// Shifts the clicked list position down by one before indexing mProList, so list position
		// 1 maps to mProList.get(0).
		int position = arg2-1;;
		NBSUBean mNBSUBean = mProList.get(position);
		Intent intent = new Intent(this,NbsuDetailActivity.class);
		intent.putExtra("query_type", query_type);//查询类型，nbu、nbs
		intent.putExtra("params", mNBSUBean);//参数
		startActivity(intent);
	}
	//异步请求处理
	@Override
	public Object doDataConnection(int type, Object... params)
			throws Exception {
		Object mObject = null;
		switch (type) {
			case DATA_CONNECTION_SEARCH:
				// Same nbs/NBU split as the title; both queries take the same NbsuParams fields,
				// the current page and a page size of 20.
				if(query_type.equals("nbs")){
					
					mObject = new ServiceService().queryNBSList(this.params.getDateType(),this.params.getStartDate(),this.params.getEndDate(),this.params.getPolicyApplicationNo(),this.params.getApplicantName(),this.params.getPrimaryAgentNo(),this.params.getContactAgentNo(),currentPage, 20);
				}else{
					mObject = new ServiceService().queryNBUList(this.params.getDateType(),this.params.getStartDate(),this.params.getEndDate(),this.params.getPolicyApplicationNo(),this.params.getApplicantName(),this.params.getPrimaryAgentNo(),this.params.getContactAgentNo(),currentPage, 20);
				}
				break;	
		}
		return mObject;
	}
	//列表查询结果处理
	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
			case DATA_CONNECTION_SEARCH:
				if (value != null) {				
					ArrayList<NBSUBean> mArrayList = (ArrayList<NBSUBean>) value;
					// A non-empty page is appended and the whole list is handed to the adapter. An
					// empty page shows the footer instead: "暂无数据!" when page 1 is empty, and
					// "没有数据了!" when a later one is, for example page 3 after 40 rows.
					if (mArrayList != null && mArrayList.size() != 0) {
						mProList.addAll(mArrayList);
						mNbsuAdapter.setmData(mProList);
						mFooterView.setVisibility(View.GONE);						
					} else {						
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.GONE);
						mFooterTipTextView.setText(currentPage==1?"暂无数据!":"没有数据了!");
					}
					dismissPullRefresh();
				} else {
					// A null result only shows a toast; rows already loaded stay on screen.
					AndroidUtils.Toast(this, "没查询到记录！");
					dismissPullRefresh();
				}
				break;

		}
	}

	
	private void dismissPullRefresh(){
		// Only a running pull refresh gets its timestamp label and is completed; the first load
		// and load-more leave this alone.
		if(proPullRefresh.isRefreshing()){
			proPullRefresh.setLastUpdatedLabel( getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			proPullRefresh.onRefreshComplete();
		}
	}
	
	@Override
	public void doProcessError(int type, Exception exception) {
		// Hides both the full-screen and footer indicators so a failed load-more does not leave
		// its footer spinner showing.
		mProgressBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		dismissPullRefresh();
		AndroidUtils.Toast(this, "没查询到记录！");
	}
	
	@Override
	public void onClick(View v) {
		// right_btn is registered in onCreate but falls through to the default case.
		switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
			default:
				break;
		}
	}

}
