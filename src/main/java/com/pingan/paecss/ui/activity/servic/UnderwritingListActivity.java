/*
 * Lists underwriting query results for the QueryPacPolicyParams in the "params" extra, loaded 20
 * per page through BaseTask into a pull-to-refresh list of two-column rows. initData requires the
 * params and starts the first load through reNewConnection, the same reset a pull refresh uses.
 * Reaching the last item of a list holding at least 20 rows requests the next page. isLoadingMore
 * stays set until doProcessData or doProcessError clears it, so only one such request runs at a
 * time. Each page is appended to mList and the whole list is rebuilt into pairs for the adapter.
 * Tapping a row opens UnderwritingDetailActivity with that PacPolicy under "pacPolicy".
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.PacPolicy;
import com.pingan.paecss.domain.model.base.serv.QueryPacPolicyParams;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.TwoColumnListAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**核保列表*/
public class UnderwritingListActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener,View.OnClickListener, 
AdapterView.OnItemClickListener{
	private static final int DATA_CONNECTION_SEARCH = 1;
	private ProgressBar mProgressBar;
	private Button btnLeft;
	private Button btnRight;
	private PullToRefreshListView lvPullRefresh;
	private BaseTask mBaseTask;
	/**
	 * Null until the first non-empty page arrives; it then holds every loaded row, indexed by
	 * onItemClick.
	 */
	private ArrayList<PacPolicy> mList;
	private TwoColumnListAdapter mAdapter;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	/**
	 * Page last requested; doDataConnection reads it and reNewConnection resets it to 1.
	 */
	private int currentPage = 1;
	/**
	 * True from a load-more request until its reply or failure; a pull refresh also clears it.
	 */
	private boolean isLoadingMore = false;
	private ListView listView;
	private QueryPacPolicyParams params;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pac_policy_list);
		initView();
		initData();
	}

	private void initView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title_bar_text);
		title.setText("核保查询");
		
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		
		listView = lvPullRefresh.getRefreshableView();
		// 如果有更多
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		// The footer is added before setAdapter, which is the order older ListView versions
		// require for footers.
		listView.addFooterView(mFooterView);
		
		mAdapter = new TwoColumnListAdapter(this, false);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		
		lvPullRefresh
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reNewConnection();
			}
		});
		
		lvPullRefresh
		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// No list yet, or fewer than 20 rows, means the first page was short or empty, so
				// there is nothing more to fetch.
				if (mList == null
						|| (mList != null && mList.size() < 20)) {
					return;
				}
				if (!lvPullRefresh.isRefreshing() && !isLoadingMore) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					
					isLoadingMore = true;
					// Advanced before the request because doDataConnection reads the field;
					// doProcessError steps it back if this request fails.
					currentPage++;
					mBaseTask.connection(DATA_CONNECTION_SEARCH,
							currentPage);
					Logs.v("上拉显示 下一页:" + currentPage);
				}
			}
		});
		
	}
	
	private void initData(){
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		// Without params the screen closes after a toast.
		if (getIntent().getSerializableExtra("params") != null) {
			params = (QueryPacPolicyParams) getIntent().getSerializableExtra("params");
			mProgressBar.setVisibility(View.VISIBLE);
			reNewConnection();
		} else {
			AndroidUtils.Toast(UnderwritingListActivity.this, "请填写必要搜索条件！");
			finish();
		}
	}
	
	/**
	 * <b>[功能說明]</b>：重新連接請求數據
	 */
	private void reNewConnection() {
		// mList is still null if no non-empty page has loaded yet.
		if (mList != null) {
			mList.clear();
			mAdapter.clearDataList();
		}
		currentPage = 1;
		isLoadingMore = false;
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			// This service takes the page size of 20 before the page number.
			mObject = new ServiceService().queryPolicyList(params.getPlanCode(),params.getApplyPolicyNo()
					,params.getInsuranceDateBegin(),params.getInsuranceDateEnd(),params.getPolicyState()
					,params.getAppName(),params.getInsuranceName(),20,currentPage);
			break;
		default:
			break;
		}
		return mObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object value) {
		// Cleared first so that a later load-more can start whatever this reply holds.
		isLoadingMore = false;
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			ArrayList<PacPolicy> ppList = (ArrayList<PacPolicy>) value;
			// A null or empty page keeps the footer visible with its spinner off. It shows "暂无数据!"
			// when page 1 is empty and "没有数据了!" when a later page is, for example an empty page 2
			// after 20 rows.
			if (ppList == null || ppList.size() == 0) {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!"
						: "没有数据了!");
			} else {
				Logs.v("value:" + value.toString());
				if (mList == null) {
					mList = new ArrayList<PacPolicy>();
				}
				mList.addAll((ArrayList<PacPolicy>) value);
				// The adapter gets a fresh pair list built from every loaded row, not just this
				// page.
				mAdapter.setData(getPairList(mList));
				mFooterView.setVisibility(View.GONE);
			}
			dismissPullRefresh();
			
			break;
		default:
			break;
		}
	}
	/**
	 * Builds one row per policy: the left cell holds the apply policy number and applicant name on
	 * two lines, and the right cell holds the policy state. For example, "A1", "X" and state "S"
	 * give ("A1\nX", "S").
	 */
	private ArrayList<Pair<String, String>> getPairList(ArrayList<PacPolicy> list){
		ArrayList<Pair<String, String>> pairList = new ArrayList<Pair<String, String>>();
		for(PacPolicy pp : list){
			String first = pp.getApplyPolicyNo()+"\n"+pp.getAppName();
			pairList.add(new Pair(first, pp.getPolicyState()));
		}
		return pairList;
	}
	/**
	 * <b>[功能說明]</b>：關閉下拉刷新動畫
	 */
	private void dismissPullRefresh() {
		// Acts only while a pull refresh is showing, so replies to load-more skip it.
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}
	@Override
	public void doProcessError(int type, Exception exception) {
		dismissPullRefresh();
		// Only a failed load-more steps the page back; for example, a failed page 2 returns
		// currentPage to 1, so the next bottom reach asks for page 2 again.
		if (isLoadingMore) {
			isLoadingMore = false;
			currentPage--;
		}
		mProgressBar.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
		if (exception != null
				&& !StringUtils.isNull(exception.getMessage()))
			AndroidUtils.Toast(UnderwritingListActivity.this,
					exception.getMessage());
	}

	@Override
	public void onClick(View v) {
		// Only the back button acts; the right button and the footer fall to the default branch.
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one past the mList index, so row 1 opens mList.get(0).
		int index = position - 1;
		Intent intent = new Intent(this,UnderwritingDetailActivity.class);
		// UnderwritingDetailActivity reads this extra without a check, so it must hold a
		// PacPolicy.
		intent.putExtra("pacPolicy", mList.get(index));
		Logs.v("deliver" + mList.get(index).toString());
		startActivity(intent);
	}

}
