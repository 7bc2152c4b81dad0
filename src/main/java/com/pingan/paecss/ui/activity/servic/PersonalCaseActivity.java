/*
 * Lists a person's case records from a paged query built from the search parameters in the
 * starting Intent, and opens a detail screen for a tapped row. onCreate reads the parameters and
 * starts the first load through reNewConnection. doDataConnection queries the page held in
 * currentPage, and doProcessData appends the rows to mPerList and the adapter. Pull to refresh
 * restarts at page 1, while reaching the last row loads the next page when canGetMore allows.
 * currentPage and canGetMore are shared by these callbacks, and doProcessError rolls them back
 * after a failed next-page load.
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
import com.pingan.paecss.domain.model.base.serv.PerParams;
import com.pingan.paecss.domain.model.base.serv.PersonalBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.PersonalCaseAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class PersonalCaseActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener,
				AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * Type code shared by connection, doDataConnection and doProcessData for the case-list query;
	 * it is the only type this screen handles.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private ListView listView;
	
	private TextView titleTV;
	private Button btnLeft;
	private Button btnRight;
	private ArrayList<PersonalBean> mPerList;
	private ProgressBar mProgressBar;
	private PerParams params;
	// 当前页
		private int currentPage;
		private PullToRefreshListView proPullRefresh;
		private BaseTask mBaseTask;
		PersonalCaseAdapter mPersonalCaseAdapter;
		/**
		 * True only after a full page of 20 rows. It is cleared when a next-page request starts,
		 * so repeated last-item callbacks start at most one request.
		 */
		boolean canGetMore = false;
		private View mFooterView;
		private TextView mFooterTipTextView;
		private View mFooterProgress;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.problem_list);
			btnLeft=(Button) findViewById(R.id.left_btn);
			btnRight=(Button) findViewById(R.id.right_btn);
			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);
			titleTV=(TextView) findViewById(R.id.title_bar_text);
			titleTV.setText("个人案件查询");
			Intent mIntent = getIntent();
			mProgressBar = (ProgressBar) findViewById(R.id.progress);
			mPerList = new ArrayList<PersonalBean>();
			
			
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

					/**
					 * 如果第一次没有拿到一页数据或者第一次的数据结束了,就不去加载下一页 否则如果刷新的时候,如果最后一行刚好是在末尾,就直接去查数据了
					 * 不需要再手工滚动一下列表了
					 */
					if (canGetMore) {
						// A next page is fetched only when the last page was full, no page request
						// is running and no pull refresh is running. Reaching the bottom mid-refresh
						// therefore starts no second request.
						if (!proPullRefresh.isRefreshing()) {
							canGetMore = false;
							mFooterView.setVisibility(View.VISIBLE);
							mFooterProgress.setVisibility(View.VISIBLE);
							mFooterTipTextView.setText(getString(R.string.loading));
							// currentPage is raised before connection because doDataConnection
							// reads the field, not the page argument passed here.
							currentPage++;
							mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);
						}
					}
				}

			});
			
			
			mBaseTask = new BaseTask();
			mBaseTask.setDataListener(this);
			
			mPersonalCaseAdapter = new PersonalCaseAdapter(this);
			listView = proPullRefresh.getRefreshableView();
			listView.setAdapter(mPersonalCaseAdapter);
			listView.setOnItemClickListener(this);

			// Without search parameters there is nothing to query, so the screen toasts and
			// finishes. With them, the progress bar stays up until doProcessData or doProcessError
			// hides it.
			if (mIntent.getSerializableExtra("params") != null) {
				params = (PerParams) getIntent().getSerializableExtra("params");
				mProgressBar.setVisibility(View.VISIBLE);
				reNewConnection();
			} else {
				AndroidUtils.Toast(this, "请填写必要搜索条件！");
				finish();
			}
			
			mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_footer_view,
					null);
			mFooterProgress = mFooterView.findViewById(R.id.progressbar);
			mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
			mFooterView.setOnClickListener(this);
			mFooterView.setVisibility(View.GONE);
			
			listView.addFooterView(mFooterView);
		}
		/**
		 * Serves both the first load and pull to refresh. The rows held here and in the adapter
		 * are dropped first, so the new result is not appended after stale pages.
		 */
		private void reNewConnection() {
			if (mPerList != null) {
				mPerList.clear();
				mPersonalCaseAdapter.clearDataList();
			}
			currentPage = 1;
			mBaseTask.connection(DATA_CONNECTION_SEARCH);
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
			// the pull-to-refresh header occupies the first list position
			int position = itemPosition-1;
			// The index into mPerList matches the adapter rows because doProcessData hands this
			// same list to setmData.
			PersonalBean mPersonalBean=mPerList.get(position);
			if(mPersonalBean!=null){
				Intent mIntent=new Intent();
				mIntent.setClass(this, PersonalCaseDetailActivity.class);
				mIntent.putExtra("params", mPersonalBean);
				startActivity(mIntent);
				
			}
			
		}
		@Override
		public Object doDataConnection(int type, Object... values) throws Exception {
			Object mObject = null;
			switch (type) {
			case DATA_CONNECTION_SEARCH:
				mObject = new ServiceService().queryPersonalCaseList(params.getPolno(), params.getIdno(), params.getClientName(),
								params.getDocuNo(), currentPage, 20);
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
					ArrayList<PersonalBean> list = (ArrayList<PersonalBean>) value;
					if (list != null && list.size() != 0) {
						mPerList.addAll(list);
						mPersonalCaseAdapter.setmData(mPerList);
						mFooterView.setVisibility(View.GONE);
						// A full page may be followed by more: 20 rows set canGetMore, while 13
						// rows mean the last page was reached.
						canGetMore = list.size() >= 20;
					} else {
						// An empty page ends paging and shows the footer as a message without its
						// spinner, with one text for an empty first page and another for a later
						// page.
						canGetMore = false;
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.GONE);
						mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
					}
					dismissPullRefresh();
				} else {
					mFooterView.setVisibility(View.GONE);
					dismissPullRefresh();
					AndroidUtils.Toast(this, "没查询到记录！");
				}
				break;
			default:
				break;
			}
		}
		/**
		 * Only an active pull refresh is closed, after its label is stamped with the current time;
		 * loads started from onCreate or the last-item listener leave the header alone.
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
			mFooterView.setVisibility(View.GONE);
			dismissPullRefresh();
			// A failed next-page load rolls the page back and re-enables paging, so reaching the
			// bottom retries it; a failure on page 3 returns currentPage to 2. A failed first page
			// leaves paging off.
			if (currentPage > 1) {
				currentPage--;
				canGetMore = true;
			}
			AndroidUtils.Toast(this, "查询失败！");
		}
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
