/*
 * Shows a paged, pull-to-refresh list of people who can accompany a visit, lets the user mark
 * several of them, and returns their ids and names to the caller. initContentView reads the intent
 * extras and starts the first fetch through BaseTask. doDataConnection asks ActivityService for
 * page currentPage of 20 rows, and doProcessData appends or replaces accompanyList and hands it to
 * the adapter. doProcessError rolls the page counter back. currentPage, searchKey and opptyId are
 * read by doDataConnection when the task runs, so callers set them before calling connection. Item
 * clicks toggle both the adapter's selectedPosition map and selectedNewAccompnayList.
 */
package com.pingan.paecss.ui.activity.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.AccompanyListItem;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.AccompanyChooserAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.ui.widget.quicaction.ActionItem;
import com.pingan.paecss.ui.widget.quicaction.QuickAction;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 陪访拜访人员选择
 */
public class AccompanyChooserActivity extends GloabalActivity implements
		BaseTask.OnDataConnectionListener, View.OnClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Flag passed to BaseTask.connection; doDataConnection, doProcessData and doProcessError all
	 * switch on it.
	 */
	private static final int CONNECTION_TYPE_GET_ACCOMPANY_lIST = 1 ;
	private ListView listView ;
	private AccompanyChooserAdapter adapter ;
	/**按每页20条数据做分页查询*/
	private int currentPage = 1 ;//当前请求第几页
	/**
	 * One task instance serves every fetch, and this activity is its listener for the data and
	 * error callbacks.
	 */
	private BaseTask mBaseTask ;
	private ProgressBar progressBar ;
	/**联系人数据源*/
	private ArrayList<AccompanyListItem> accompanyList = null ;
	/**当前选择的联系人*/
	private ArrayList<AccompanyListItem> selectedNewAccompnayList = null ;
	/**已存在的联系人*/
	private HashMap<Integer, String> selectedOldAccompanyList = null ;

	private PullToRefreshListView lvPullRefresh;

	private TextView tvBarTitle, tvProductType ;
	private Button btnRight, btnLeft, btnSearche ;
	private LinearLayout llTitleBar ;
	private QuickAction mCompanyQA ;
	private ArrayList<PaecssValue> mCompanyList ;


	/**footerview*/
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	/**
	 * Keyword sent to queryAccompanyList; set by the search button and emptied in doDataConnection
	 * when the box is empty.
	 */
	String searchKey ;
	EditText etSearche ;
	String fromActivity ;//从哪个页面进来
	/**
	 * Opportunity id from the intent; a keyword search sets it to an empty string before querying.
	 */
	private String opptyId ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accompany_chooser);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initContentView() ;
	}

	/**
	 * 初始化事件监听,数据连接
	 */
	private void initContentView() {
		btnLeft = (Button) findViewById(R.id.left_btn) ;
		btnRight = (Button) findViewById(R.id.right_btn) ;
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn)) ;
		btnRight.setVisibility(View.VISIBLE);
		btnSearche = (Button) findViewById(R.id.btn_search) ;
		btnLeft.setOnClickListener(this) ;
		btnRight.setOnClickListener(this) ;
		btnSearche.setOnClickListener(this) ;
		tvBarTitle = (TextView) findViewById(R.id.title_bar_text) ;
		tvBarTitle.setVisibility(View.VISIBLE);
		tvBarTitle.setText("选择陪访人员");
		tvProductType = (TextView) findViewById(R.id.tv_product_line) ;
		tvProductType.setOnClickListener(this);
		llTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar_text);
		etSearche = (EditText) findViewById(R.id.et_search);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// Map of people already attached, or null when the extra is absent. Each value is a
		// comma-separated string whose first field isHasExisted compares with a user id.
		selectedOldAccompanyList = (HashMap<Integer, String>) this.getIntent().getSerializableExtra("selectedAccompanys");
		fromActivity = this.getIntent().getStringExtra("from");
		opptyId = this.getIntent().getStringExtra("opptyId");
		Log.e("test", "~~~opptyId: " + opptyId);
		// Footer row used both as the "loading" indicator while paging and as the tip text for
		// empty results and errors; it stays hidden until needed.
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		listView.addFooterView(mFooterView);
		
		listView.setOnItemClickListener(this);
		
		// A pull resets to page 1 and empties the current list before refetching, so doProcessData
		// replaces rather than appends.
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				currentPage = 1;
				if (accompanyList != null) {
					accompanyList.clear();
				}
				reNewConnection();
			}

		});
		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Loads the next page only when a list exists, no pull refresh is running and at
				// least 20 rows are held. For example, after a full first page of 20, currentPage
				// becomes 2 and the footer shows the loading text.
				if ((accompanyList != null && !lvPullRefresh.isRefreshing())
						&& (accompanyList == null || accompanyList.size() >= 20)) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					currentPage++;
					mBaseTask.connection(CONNECTION_TYPE_GET_ACCOMPANY_lIST);
					Logs.v("下拉显示 下一页:" + currentPage);
				}
			}
		});		
		
		// First fetch with currentPage at 1; the central progress bar stays up until doProcessData
		// or doProcessError hides it.
		mBaseTask.connection(CONNECTION_TYPE_GET_ACCOMPANY_lIST) ;
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the central progress bar only when neither it nor the pull header is already active,
	 * then refetches.
	 */
	private void reNewConnection(){
		if (progressBar.getVisibility() != View.VISIBLE && !lvPullRefresh.isRefreshing()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		mBaseTask.connection(CONNECTION_TYPE_GET_ACCOMPANY_lIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Left cancels and right returns the selection. Search restarts paging with the typed
		// keyword, and the title bar opens the company filter.
		switch (v.getId()) {
			case R.id.left_btn :
				setResult(RESULT_CANCELED);
				finish() ;
				break;
			case R.id.right_btn:
				// Needs at least one newly chosen person. The ids and names go back as two String
				// arrays in the same order, so index i of "userIds" matches index i of
				// "userNames".
				if (selectedNewAccompnayList != null && selectedNewAccompnayList.size() > 0) {
					ArrayList<String> userIds = new ArrayList<String>();
					ArrayList<String> userNames = new ArrayList<String>();
					for (AccompanyListItem ali : selectedNewAccompnayList) {
						userIds.add(ali.getUserId());
						userNames.add(ali.getUserName());
					}
					Intent intent = new Intent();
					intent.putExtra("userIds", userIds.toArray(new String[userIds.size()]));
					intent.putExtra("userNames", userNames.toArray(new String[userNames.size()]));
					setResult(RESULT_OK, intent);
					finish() ;
				} else {
					AndroidUtils.Toast(this, "请至少选择一个人员!");
				}
				break ;
			case R.id.btn_search :
				// A search clears opptyId, empties the list and restarts from page 1 with the
				// typed text as searchKey.
				if (!StringUtils.isNull(etSearche.getText())) {
					opptyId = "";
					searchKey = etSearche.getText().toString() ;
					currentPage = 1 ;
					if (accompanyList != null) {
						accompanyList.clear() ;
					}
					mBaseTask.connection(CONNECTION_TYPE_GET_ACCOMPANY_lIST) ;
					progressBar.setVisibility(View.VISIBLE);
		
				} else {
					AndroidUtils.Toast(this, "请输入搜索关键字!");
				}
				break ;
			// The first click only builds the filter popup; later clicks show it anchored to the
			// title bar.
			case R.id.ll_title_bar_text:
				if (mCompanyQA == null) {
					initFilterCompnayQA() ;
				} else {
					mCompanyQA.show(llTitleBar);
				}
				break;
		}
	}
	
	/**
	 * Builds the filter entries from the local value table for the company type resource, or from
	 * the built-in list when that lookup returns none. Each action id equals its index in
	 * mCompanyList. Choosing an entry sets the title and reloads from page 1.
	 */
	private void initFilterCompnayQA(){
		if (mCompanyQA == null) {
			PaecssValueDAO pvDao = new PaecssValueDAO(this) ;
			mCompanyList = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
			if (mCompanyList == null || mCompanyList.size() == 0) {
				mCompanyList = getTestCompanyList() ;
			}
			mCompanyQA = new QuickAction(this, 1);
			for (int i = 0 ; i < mCompanyList.size(); i++) {
				ActionItem ai = new ActionItem() ;
				ai.setActionId(i);
				ai.setTitle(mCompanyList.get(i).getVal());
				mCompanyQA.addActionItem(ai);
			}
			mCompanyQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					tvBarTitle.setText(source.getActionItem(pos).getTitle());
					reNewConnectionGetProduct();
				}
			});
		}
	}
	
	/**
	 * Six fixed entries. Name holds the code, val holds the label shown in the popup, and descText
	 * holds the long form.
	 */
	private ArrayList<PaecssValue> getTestCompanyList(){
		ArrayList<PaecssValue> comList = new ArrayList<PaecssValue>() ;
		PaecssValue pv1 = new PaecssValue();
		pv1.setName("2");
		pv1.setVal("产险");
		pv1.setDescText("2产险总公司");
		comList.add(pv1);
		PaecssValue pv2 = new PaecssValue();
		pv2.setName("G00");
		pv2.setVal("养老险");
		pv2.setDescText("G00养老险总公司");
		comList.add(pv2);
		PaecssValue pv3 = new PaecssValue();
		pv3.setName("00000");
		pv3.setVal("银行");
		pv3.setDescText("00000平安银行总行");
		comList.add(pv3);
		
		PaecssValue pv4 = new PaecssValue();
		pv4.setName("0");
		pv4.setVal("信托");
		pv4.setDescText("0信托总公司");
		comList.add(pv4);
		PaecssValue pv5 = new PaecssValue();
		pv5.setName("S");
		pv5.setVal("证券");
		pv5.setDescText("S证券总公司");
		comList.add(pv5);
		PaecssValue pv6 = new PaecssValue();
		pv6.setName("H");
		pv6.setVal("健康险");
		pv6.setDescText("H健康险总公司");
		comList.add(pv6);
		return comList ;
	}
	
	/**
	 * Resets to page 1 without clearing accompanyList; this is enough because doProcessData
	 * replaces the list whenever currentPage is 1.
	 */
	private void reNewConnectionGetProduct() {
		currentPage = 1;
		mBaseTask.connection(CONNECTION_TYPE_GET_ACCOMPANY_lIST);
		progressBar.setVisibility(View.VISIBLE);
	}
	/**
	 * Builds 20 sample rows in two groups of ten, with ids "ab0" to "ab9" and "dc0" to "dc9".
	 * Every row carries a non-empty alert.
	 */
	private ArrayList<AccompanyListItem> getAccompanyData(){
		ArrayList<AccompanyListItem> list = new ArrayList<AccompanyListItem>() ;
		for (int i = 0 ; i < 10 ; i++ ) {
			AccompanyListItem r = new AccompanyListItem() ;
			r.setAlert("测试泡泡");
			r.setDepartment("团E行销部");
			r.setRole("经理");
			r.setUserId("ab"+ i);
			r.setUserName("王三" + i);
			list.add(r);
		}
		for (int i = 0 ; i < 10 ; i++ ) {
			AccompanyListItem r = new AccompanyListItem() ;
			r.setAlert("泡泡");
			r.setDepartment("人寿行销部");
			r.setRole("职员");
			r.setUserId("dc" + i);
			r.setUserName("李强" + i);
			list.add(r);
		}
		return list ;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns the fetched rows, or null for an unknown flag or when the service returns null.
	 */
	@Override
	public Object doDataConnection(int flag, Object... mValue) throws Exception {
		ArrayList<AccompanyListItem> mData = null;
		switch (flag) {
		case CONNECTION_TYPE_GET_ACCOMPANY_lIST:
			// When the search box is empty, searchKey becomes that empty text, so a cleared box
			// drops the earlier keyword. A filled box keeps searchKey as the search button set it.
			if (StringUtils.isNull(etSearche.getText())) {
				searchKey = etSearche.getText().toString().trim() ;
			}
			ActivityService as = new ActivityService();
			// The page size of 20 must match the threshold of 20 in onLastItemVisible, or paging
			// will stop early or fire on short pages.
			mData = as.queryAccompanyList(opptyId , searchKey, currentPage, 20) ;
			Log.e("test", "opptyId: " + opptyId + " searchKey  " + mData);
			break;
		default:
			break;
		}
		return mData;
	}

	/**
	 * Merges a fetched page into accompanyList, updates the footer and ends any pull refresh. The
	 * central progress bar is hidden for every flag.
	 */
	@Override
	public void doProcessData(int flag, Object mValue) {
		switch (flag) {
			case CONNECTION_TYPE_GET_ACCOMPANY_lIST:
				if (mValue != null) {
					ArrayList<AccompanyListItem> list = (ArrayList<AccompanyListItem>) mValue;
					// Later pages append, so a second page of 20 grows the list from 20 to 40.
					// Page 1 replaces the list outright.
					if (currentPage > 1) {
						if (accompanyList == null) {
							accompanyList = new ArrayList<AccompanyListItem>();
						}
						accompanyList.addAll(list);
					} else {
						accompanyList = list;
					}
					refreshData(accompanyList);
		
					// An empty page shows the "no data" tip in the footer; any rows hide the
					// footer again.
					if (list == null || list.size() == 0) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.GONE);
						mFooterTipTextView.setText("暂无数据!");
					} else {
						mFooterView.setVisibility(View.GONE);
					}
				} else {
					// A null result shows "no data" on page 1 and "no more data" on later pages.
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!"
							: "没有数据了!");
		
				}
				dismissPullRefresh();
				break;
			default:
				break;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(ArrayList<AccompanyListItem> data) {
		// The adapter is created once and only has its data swapped after that. On page 1 its
		// selection marks are cleared and it is reattached to the list.
		if (adapter == null) {
			adapter = new AccompanyChooserAdapter(this, data);
		} else {
			adapter.setData(data);
		}
		
		if (currentPage == 1) {
			adapter.selectedPosition.clear();
			listView.setAdapter(adapter);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.pingan.paecss.utils.BaseTask.OnDataConnectionListener#doProcessError(int, java.lang.Exception)
	 */
	@Override
	public void doProcessError(int flag, Exception e) {
		// A failed page fetch steps the counter back so the next scroll asks for the same page
		// again. For example, a failing page 3 leaves currentPage at 2. Page 1 is never lowered.
		if (flag == CONNECTION_TYPE_GET_ACCOMPANY_lIST && currentPage > 1) {
			currentPage--;
		}
		dismissPullRefresh();
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		mFooterView.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		// The footer always shows the error message, but the toast appears only when that message
		// is not empty.
		mFooterTipTextView.setText(e.getMessage());
		if (!StringUtils.isNull(e.getMessage())) {
			AndroidUtils.Toast(this, e.getMessage());
		}
	}
	
	/**
	 * Acts only while the pull header is refreshing: it stamps the label with the current time,
	 * then closes the header.
	 */
	private void dismissPullRefresh(){
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+ DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	/**
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// List positions are shifted down by one before indexing accompanyList and the selection
		// map, so the first data row is expected at list position 1.
		position = position -1 ;
		// People already attached are refused with a toast and are never added to the new
		// selection.
		if (selectedOldAccompanyList != null && isHasExisted(selectedOldAccompanyList, accompanyList.get(position).getUserId())) {
			AndroidUtils.Toast(this, "已添加!");
			return ;
		}
		if (selectedNewAccompnayList == null) {
			selectedNewAccompnayList = new ArrayList<AccompanyListItem>();
		}
		// Missing entries default to false so the toggle below always has a value to flip.
		if (!adapter.selectedPosition.containsKey(position)) {
			adapter.selectedPosition.put(position, false);			
		}
		adapter.selectedPosition.put(position, !adapter.selectedPosition.get(position));
		adapter.notifyDataSetChanged();
		// The chosen list is toggled in step with the adapter mark; contains and remove depend on
		// AccompanyListItem equality. The row's alert is shown only when the person is added.
		if (selectedNewAccompnayList.contains(accompanyList.get(position))) {
			selectedNewAccompnayList.remove(accompanyList.get(position));
		} else {
			if (!StringUtils.isNull(accompanyList.get(position).getAlert())) {
				AndroidUtils.Toast(this, accompanyList.get(position).getAlert());
			}
			selectedNewAccompnayList.add(accompanyList.get(position));
		}
	}
	
	/**
	 * Scans every value and compares the text before its first comma with contactId, so a value
	 * "ab3,x" matches "ab3". contactId must not be null, since equals is called on it.
	 */
	private boolean isHasExisted(HashMap<Integer, String> map , String contactId){
		boolean result = false ;
		Iterator<Map.Entry<Integer, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, String> entry = iter.next();
			if (contactId.equals(entry.getValue().toString().split(",")[0])) {
				result = true ;
				break ;
			}
		}
		return result ;
	}

}
