/*
 * Lists the products of one product type in pages of 20, with a search box and a title-bar menu
 * for switching type. Every load goes through mBaseTask: reNewConnection or the load-more listener
 * starts it, and doDataConnection fetches the page for the current type, search text and page.
 * doProcessData then appends that page to mProductList and rebuilds the adapter rows, while
 * doProcessError steps the page back. Refresh, search and type change all reset currentPage to 1
 * and clear the list before reloading. Tapping a row opens InfoDetailActivity with that product's
 * id and the ids of all loaded rows.
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.KwInfoService;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeInfo;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.TwoColumnListAdapter;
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

/**
 *
 * 产品明细
 */
public class ProductKnowlegeListActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener {
	/**
	 * Request type used by every connection call and matched by the switch cases in
	 * doDataConnection, doProcessData and doProcessError.
	 */
	private final static int CONNECTION_TYPE_GET_PRODUCT_LIST = 1;
	/**产品明细列表*/
	public ArrayList<ProductInfo> mProductList = new ArrayList<ProductInfo>();
	/**查询时产品明细列表,备用*/
	public ArrayList<ProductInfo> mSearchedProductList;
	public ArrayList<ProductTypeInfo> mProductTypeList;
	private PullToRefreshListView lvPullRefresh;
	public TwoColumnListAdapter mListAdapter;
	/**
	 * Page last requested, counted from 1. Load-more increments it before requesting, and an error
	 * on a later page steps it back.
	 */
	private int currentPage = 1;
	/** Search text of the query whose pages are shown, taken when page 1 is requested. */
	private String mSearchText = "";
	/** Set when a load was cut off by onPause and must be requested again in onResume. */
	private boolean mReloadOnResume;
	private String currentProductTypeId, currentProductTypeName;
	private String fromActivity;
	private ListView mListview;
	private BaseTask mBaseTask;
	private Context mContext;
	private ProgressBar mProgressBar;
	private final int selectedShowType = 0;
	/**加载更多时显示对象progressbar*/
	private View mFooterProgress, mFooterView;
	private TextView mFooterTipTextView;
	private EditText etSearchContent;
	private QuickAction mProductTypeQA;
	private LinearLayout llTitleBarText;
	private TextView tvTitleBar;
	private final ViewGroup.LayoutParams mProgressBarLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private final ViewGroup.LayoutParams mTipContentLayoutParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Product ids in the same order as the adapter rows, rebuilt by listItemToPair, so a row index
	 * also indexes this list. The whole list is passed to the detail screen.
	 */
	private final ArrayList<CharSequence> infoIds = new ArrayList<CharSequence>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_knowledgeinfo);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
	}

	@Override
	protected void onPause() {
		// Outstanding work is disconnected whenever the screen leaves the foreground. onResume
		// requests it again.
		mReloadOnResume = mBaseTask.isConnection();
		mBaseTask.disConnection();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mReloadOnResume) {
			mReloadOnResume = false;
			reNewConnection();
		}
	}

	private void initViewContent() {
		mContext = this;
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		Button btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.INVISIBLE);
		etSearchContent = (EditText) findViewById(R.id.et_content);
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		/* 底部动态加载------------------------------------------------ */
		LayoutInflater mLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = mLayoutInflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);

		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		mListview = lvPullRefresh.getRefreshableView();
		mListview.addFooterView(mFooterView);
		mListview.setOnItemClickListener(this);
		mListAdapter = new TwoColumnListAdapter(this, false);
		mListview.setAdapter(mListAdapter);

		llTitleBarText = (LinearLayout) findViewById(R.id.ll_title_bar_text);
		llTitleBarText.setOnClickListener(this);
		tvTitleBar = (TextView) findViewById(R.id.title_bar_text);
		tvTitleBar.setText("选择产品");
		Drawable drawable = getResources().getDrawable(R.drawable.spinner_drop_down);
		tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 1 with the current search text, and
				// doProcessData refills the cleared list.
				currentPage = 1;
				mProductList.clear();
				reNewConnection();
			}
		});

		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Load-more runs only when no refresh or request is running and the last page came
				// back full. With 20 items on page 1, 20 < 1*20 is false, so page 2 is requested.
				// With 15 items, or after an empty page, the check stops further requests.
				if (mProductList != null) {
					// 如果正在刷新or加载更多 则 不需要再加载了.
					if (lvPullRefresh.isRefreshing() || mBaseTask.isConnection()
							|| (mProductList != null && mProductList.size() < currentPage * 20))
						return;
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					currentPage++;
					// Calls the task directly instead of reNewConnection, so mSearchText keeps the
					// page-1 text and the central progress bar stays hidden while the footer shows
					// loading.
					mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT_LIST, currentPage);
					Logs.v("上拉显示 下一页:" + currentPage);

				}
			}
		});
		// Type id and name come from the launching screen, and ProductTypeFragment puts them under
		// these keys. The name replaces the default title when present.
		currentProductTypeId = this.getIntent().getStringExtra("typeId");
		currentProductTypeName = this.getIntent().getStringExtra("typeName");
		if (!StringUtils.isNull(currentProductTypeName))
			tvTitleBar.setText(currentProductTypeName);
		// Type list for the title-bar menu. If it is absent, initFilterQuickAction uses an empty
		// list.
		mProductTypeList = (ArrayList<ProductTypeInfo>) this.getIntent().getSerializableExtra("productTypeList");
		initFilterQuickAction();
		reNewConnection();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			Log.v("debug", "添加新客户按钮");
			break;
		case R.id.btn_search:
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
			// A search restarts from page 1, and reNewConnection then takes the box's text as the
			// query for this page and later ones.
			currentPage = 1;
			mProductList.clear();
			reNewConnection();
			break;
		case R.id.ll_title_bar_text:
			// The type menu opens only when no request is running, so the type cannot change while
			// a page is loading.
			if (!mBaseTask.isConnection()) {
				if (mProductTypeQA == null) {
					initFilterQuickAction();
				}
				mProductTypeQA.show(v);
			}
			break;

		default:
			break;
		}

	}

	private void initFilterQuickAction() {
		mProductTypeQA = new QuickAction(this, 1);

		if (mProductTypeList == null) {
			mProductTypeList = new ArrayList<ProductTypeInfo>();
		}
		for (int i = 0; i < mProductTypeList.size(); i++) {
			ActionItem actionItem = new ActionItem();
			// The action id is the index in mProductTypeList, and the click handler maps the
			// clicked position back to that list.
			actionItem.setActionId(i);
			actionItem.setTitle(mProductTypeList.get(i).getProductTypeName());
			mProductTypeQA.addActionItem(actionItem);
		}
		mProductTypeQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				tvTitleBar.setText(source.getActionItem(pos).getTitle());
				currentProductTypeId = mProductTypeList.get(pos).getProductTypeId();
				currentProductTypeName = mProductTypeList.get(pos).getProductTypeName();
				tvTitleBar.setText(currentProductTypeName);
				currentPage = 1;
				mProductList.clear();
				// Empties the rows at once so the old type's products are not shown while the new
				// type loads.
				mListAdapter.setData(null);
				reNewConnection();
			}
		});
	}

	private void reNewConnection() {
		// The central progress bar is shown only when the pull-to-refresh header is not already
		// showing progress.
		if (mProgressBar.getVisibility() != View.VISIBLE) {
			if (lvPullRefresh.isRefreshing()) {
			} else {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}
		// Only a first-page request reads the search box. Later pages reuse mSearchText, so they
		// stay in the same query even if the box has been edited since.
		if (currentPage == 1)
			mSearchText = etSearchContent.getText().toString();
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT_LIST);
	}

	/**
	 * 内部集成的listview数据配对
	 */
	private ArrayList<Pair<String, String>> listItemToPair(final ArrayList<ProductInfo> temList) {
		ArrayList<Pair<String, String>> pairList;
		// Returns null for a missing or empty list. Otherwise it returns one (name, code) row per
		// product and rebuilds infoIds in the same order.
		if (temList == null || temList.size() == 0) {
			pairList = null;
		} else {
			pairList = new ArrayList<Pair<String, String>>();
			infoIds.clear();
			for (ProductInfo cell : temList) {
				pairList.add(new Pair<String, String>(cell.getProductName(), cell.getProductCode()));
				Logs.v("productId:" + cell.getProductId());
				infoIds.add(cell.getProductId());
			}
		}
		return pairList;
	}

	/**
	 * 获取测试数据
	 */
	private ArrayList<ProductInfo> getDataTest() {
		// Builds 50 placeholder products with only names and ids set. doDataConnection uses them
		// in debug builds when the service returns null.
		ArrayList<ProductInfo> tempList = new ArrayList<ProductInfo>();
		ProductInfo prod;
		for (int i = 0; i < 50; i++) {
			prod = new ProductInfo();
			prod.setProductName("某某产品说明" + i);
			prod.setProductId("" + i+"2");
			tempList.add(prod);
		}
		return tempList;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		ArrayList<ProductInfo> list = null;
		switch (type) {
		case CONNECTION_TYPE_GET_PRODUCT_LIST:// 获取产品知识数据
			// The search text is the one taken for page 1, so "load more" pages continue the same
			// query. The page size of 20 must match the check in onLastItemVisible.
			list = new KwInfoService().queryProductInfoList(currentProductTypeId, mSearchText,
					currentPage, 20);// 获取数据
			// A null result becomes the placeholder list only in debug builds. Otherwise null
			// reaches doProcessData, which treats it as no data.
			if (list == null && Logs.IS_DEBUG) {
				list = getDataTest();
			}
			break;
		default:
			break;
		}
		return list;
	}

	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_GET_PRODUCT_LIST:
			ArrayList<ProductInfo> tmpList = (ArrayList<ProductInfo>) value;
			if (tmpList != null && tmpList.size() > 0) {
				if (mProductList == null)
					mProductList = new ArrayList<ProductInfo>();
				// New pages are appended, and the adapter gets rows rebuilt from the whole
				// accumulated list, not just this page.
				mProductList.addAll(tmpList);
				mListAdapter.setData( listItemToPair(mProductList));
				Logs.v("(HomeCustomerActivity)doProcessData "+CONNECTION_TYPE_GET_PRODUCT_LIST);
				if (mFooterView.getVisibility() != View.GONE) {// 隐藏 上啦刷新后部数显加载.
					mFooterView.setVisibility(View.GONE);
				}

			} else {
				// An empty or null page leaves currentPage unchanged, so mProductList.size() stays
				// below currentPage * 20 and load-more stops. For example, 40 items with an empty
				// page 3 gives 40 < 60. Page 1 shows the no-data text, and later pages show the
				// end-of-list text.
				mFooterView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
			}
			// Runs in both branches so the pull-to-refresh header always closes after a load.
			dismissPullRefresh();
			break;
		default:
			break;
		}

	}

	/**
	 * Acts only while a pull-to-refresh is running: it stamps the update time and collapses the
	 * header.
	 */
	private void dismissPullRefresh() {
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		dismissPullRefresh();
		switch (type) {
		case CONNECTION_TYPE_GET_PRODUCT_LIST:
			if (Logs.IS_DEBUG) {
				Log.v("debug", "连接异常 doProcessError");
			}
			mProgressBar.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			mFooterView.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.GONE);
			// The exception message appears both in the footer and in a toast.
			mFooterTipTextView.setText(exception.getMessage());
			AndroidUtils.Toast(this, exception.getMessage());
			// Stepping back lets the next load-more request the failed page again. If page 3 fails
			// with 40 items loaded, currentPage returns to 2, and 40 < 40 is false, so scrolling
			// retries page 3.
			if (currentPage > 1)
				currentPage--;
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Shifts the adapter position down by one before indexing mProductList, so the first row
		// is skipped and row 1 opens product 0. Out-of-range positions, such as the footer, do
		// nothing.
		position = position - 1;
		if (position < 0 || position >= mProductList.size())
			return;
		Intent intent = new Intent();
		intent.setClass(mContext, InfoDetailActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("infoId", mProductList.get(position).getProductId());
		intent.putExtra("from", ProductKnowlegeListActivity.class.getName());
		// The detail screen gets the chosen index and the ids of all loaded rows, in the same
		// order.
		intent.putCharSequenceArrayListExtra("infoIds", infoIds);
		mContext.startActivity(intent);
	}

	private void disConnection() {
		mBaseTask.disConnection();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any outstanding request when the screen is destroyed.
		disConnection();
		if (Logs.IS_DEBUG)
			Log.e("debug", "(HomeCustomerActivity)onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!StringUtils.isNull(fromActivity)) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
