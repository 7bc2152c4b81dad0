/*
 * Lets the user pick one or more products, held as Revenue rows, for one company, and returns them
 * to the calling screen. The company comes from an "id,name" extra or a saved preference, and the
 * company and product-type pop-up menus change the filters that drive each reload. BaseTask passes
 * each request to doDataConnection by connection type: products are fetched 20 per page and
 * product types up to 200. Results come back through doProcessData, which appends products to
 * revenueList or rebuilds the type menu. The fields currentComponyId, currentProductTypeId,
 * searchKey and currentPage are read at query time, so they must be set before connection is
 * called. Taps toggle picks in selectedNewRevenueList under quantity, annuity and duplicate rules,
 * and the done button returns them.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.oppty.Product;
import com.pingan.paecss.domain.model.base.oppty.ProductType;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.RevenueChooserAdapter;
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

public class RevenueChooserActivity extends GloabalActivity
		implements BaseTask.OnDataConnectionListener, View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;

	/**
	 * One footer serves two roles: the load-more spinner and the end-of-data or error tip.
	 */
	private View mFooterView;// 尾部布局对象
	private TextView mFooterTipTextView;
	private View mFooterProgress;

	private BaseTask mBaseTask;
	private Button btnLeft, btnRight, btnSearche;
	private EditText etSearche;
	private RevenueChooserAdapter adapter;

	private ProgressBar progressBar;
	private PullToRefreshListView lvPullRefresh;

	/**
	 * 1-based page sent to queryProduct; every fresh load resets it to 1 so that refreshData
	 * rebinds the adapter.
	 */
	private int currentPage = 1;
	/**
	 * Rows from all loaded pages; onItemClick indexes this list after shifting the tapped position
	 * down by one.
	 */
	private ArrayList<Revenue> revenueList = null;
	/**
	 * Picks made on this screen; these are returned by the done button.
	 */
	private ArrayList<Revenue> selectedNewRevenueList = null;
	/**
	 * Revenues the caller already holds; only read, for annuity and duplicate checks.
	 */
	private ArrayList<Revenue> selectedOldRevenueList = null;
	private String fromActivity;

	private TextView tvProductType, tvBarTitle;
	private LinearLayout llTitleBar;

	private QuickAction mCompanyQA;
	private ArrayList<PaecssValue> mCompanyList;
	/**
	 * currentComponyId holds a PaecssValue name and currentCompanyName its val, which is the shown
	 * title.
	 */
	private String currentComponyId, currentCompanyName, searchKey;
	private String currentProductTypeId, currentProductTypeName;
	private QuickAction mProductTypeQA;
	private ArrayList<ProductType> mProductTypeList;
	/**
	 * True only when the caller supplied a company, which then locks company switching to that id.
	 */
	private boolean isAddedRevenue = false;
	/**
	 * An "id,name" string, taken from the intent or from the saved preference.
	 */
	private String selectedCompanyId;

	/**
	 * Connection type ids that doDataConnection and doProcessData both switch on.
	 */
	private static final int CONNECTION_TYPE_GET_PRODUCT = 1;
	private static final int CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.revenue_chooser);

		mBaseTask = new BaseTask();
		// The listener must be set before initContentView, because that method already starts both
		// requests.
		mBaseTask.setDataListener(this);

		initContentView();

	}

	/**
	 * 初始化界面
	 */
	private void initContentView() {
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnSearche = (Button) findViewById(R.id.btn_search);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnSearche.setOnClickListener(this);

		tvBarTitle = (TextView) findViewById(R.id.title_bar_text);
		tvBarTitle.setVisibility(View.VISIBLE);
		tvBarTitle.setText("选择公司");
		Drawable topDrawable = getResources().getDrawable(R.drawable.spinner_drop_down);
		tvBarTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, topDrawable, null);
		tvProductType = (TextView) findViewById(R.id.tv_product_line);
		tvProductType.setOnClickListener(this);
		llTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar_text);
		llTitleBar.setOnClickListener(this);

		etSearche = (EditText) findViewById(R.id.et_search);
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// Null when the caller passed no previous picks; every later use checks for null.
		selectedOldRevenueList = (ArrayList<Revenue>) getIntent().getSerializableExtra("selectedRevenues");
		selectedCompanyId = getIntent().getStringExtra("selectedCompanyId");

		fromActivity = getIntent().getStringExtra("from");
		revenueList = new ArrayList<Revenue>();

		// With no company from the caller, fall back to the one saved under
		// "LAST_SELECTED_COMPNANY", which initFilterCompnayQA writes.
		if (StringUtils.isNull(selectedCompanyId)) {
			selectedCompanyId = AndroidUtils.getStringByKey(this, "LAST_SELECTED_COMPNANY");
			isAddedRevenue = false;
		} else {
			isAddedRevenue = true;
		}

		// The literal text "null" counts as absent too; building the menu then takes the first
		// company as current.
		if (StringUtils.isNull(selectedCompanyId) || "null".equals(selectedCompanyId)) {
			initFilterCompnayQA();
		} else {
			Logs.v("已存的com:" + selectedCompanyId);
			// Expects "id,name": "G00,养老险" gives id G00 and name 养老险. A value with no comma throws
			// at comArray[1].
			String[] comArray = selectedCompanyId.split(",");
			currentComponyId = comArray[0];
			currentCompanyName = comArray[1];
			// Building the menu now lets it replace the placeholder name 我的公司 with the list's name
			// for the same id.
			if (currentCompanyName.equals("我的公司"))
				initFilterCompnayQA();
			tvBarTitle.setText(currentCompanyName);
		}

		LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = mInflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);

		mFooterView.setOnClickListener(this);
		// Hidden until a load-more starts or a result reports no more rows.
		mFooterView.setVisibility(View.GONE);

		lvPullRefresh = (PullToRefreshListView) this.findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		// On older Android versions addFooterView must run before setAdapter, which happens later
		// in refreshData.
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);

		// 下拉刷新
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down drops all rows and restarts at page 1, so refreshData clears the
				// selection marks and rebinds.
				currentPage = 1;
				revenueList.clear();
				reNewConnection();
			}
		});

		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (revenueList != null && !lvPullRefresh.isRefreshing()) {
					// Paging size is 20, matching the query below. The next page is requested only
					// while every page loaded so far was full. currentPage advances before the
					// request, so the request asks for the new page.
					if (revenueList == null || revenueList.size() >= currentPage * 20) {// 显示 上拉加载
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView.setText(getString(R.string.loading));
						currentPage++;
						mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT, currentPage);
						Logs.v("上拉显示 下一页:" + currentPage);
					}
				}
			}
		});
		// Both requests use currentComponyId, which is why the company is resolved above before
		// they start.
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT);
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY);
		progressBar.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void reNewConnection() {
		// Shows the central spinner only when the pull-to-refresh header is not already showing
		// its own.
		if (progressBar.getVisibility() != View.VISIBLE && !lvPullRefresh.isRefreshing()) {
			progressBar.setVisibility(View.VISIBLE);
		}
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT);
	}

	/**
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every search restarts at page 1. Non-empty text becomes searchKey; empty text resets the
		// type filter to all types for the company.
		case R.id.btn_search:
			currentPage = 1;
			revenueList.clear();
			if (!StringUtils.isNull(etSearche.getText())) {
				searchKey = etSearche.getText().toString();
				mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT);
				progressBar.setVisibility(View.VISIBLE);
			} else {// 如果搜索字为空 显示该公司全部类别
				currentProductTypeId = "";
				currentProductTypeName = "产品大类(全部)";
				tvProductType.setText(currentProductTypeName);
				mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT);
				progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_product_line:
			// The menu stays null until the first product-type result arrives, so earlier taps do
			// nothing.
			if (mProductTypeQA != null)
				mProductTypeQA.show(tvProductType);
			break;
		case R.id.left_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.ll_title_bar_text:
			if (mCompanyQA == null) {
				initFilterCompnayQA();
			}
			mCompanyQA.show(llTitleBar);

			break;
		case R.id.right_btn:
			// Done needs at least one new pick. "id,name" is returned so the caller can pass it
			// back as selectedCompanyId, which then locks the company.
			if (selectedNewRevenueList != null && selectedNewRevenueList.size() > 0) {
				// 将选择好的Revenues返回
				Intent intent = new Intent();
				intent.putExtra("selectedRevenues", selectedNewRevenueList);
				intent.putExtra("selectedCompanyId", currentComponyId + "," + currentCompanyName);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				AndroidUtils.Toast(RevenueChooserActivity.this, "请至少选择一个产品!");
			}
			break;
		default:
			break;
		}
	}

	private void initFilterCompnayQA() {
		// Built once. Companies come from the local DAO by a type key from resources, and the
		// fixed list is used when that yields nothing.
		if (mCompanyQA == null) {
			PaecssValueDAO pvDao = new PaecssValueDAO(this);
			mCompanyList = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
			if (mCompanyList == null || mCompanyList.size() == 0) {
				mCompanyList = getTestCompanyList();
			}

			// Action ids equal list indexes, so pos in the click handler indexes mCompanyList
			// directly.
			mCompanyQA = new QuickAction(this, 1);
			for (int i = 0; i < mCompanyList.size(); i++) {
				// 没有当前公司时默认显示第一个；当前为“我的公司”时用列表中对应公司的名称更新
				if (StringUtils.isNull(currentComponyId) && i == 0) {

					tvBarTitle.setText(mCompanyList.get(i).getVal().trim());
					currentComponyId = mCompanyList.get(i).getName();
					currentCompanyName = mCompanyList.get(i).getVal();

				} else if (currentCompanyName.equals("我的公司") && currentComponyId.equals(mCompanyList.get(i).getName())) {// 我的公司锁定的情况下
																														// 以我的公司 为准
																														// 选定商机里记录的公司value
					currentCompanyName = mCompanyList.get(i).getVal();
					tvBarTitle.setText(mCompanyList.get(i).getVal().trim());
					// This "id,name" value is what initContentView reads back on the next open.
					AndroidUtils.saveStringByKey(this, "LAST_SELECTED_COMPNANY",
							currentComponyId + "," + currentCompanyName.trim());
				}
				ActionItem ai = new ActionItem();
				ai.setActionId(i);
				ai.setTitle(mCompanyList.get(i).getVal());
				mCompanyQA.addActionItem(ai);
			}

			mCompanyQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					// When the caller passed a company, switching is only allowed to a company
					// whose id equals the id part of that "id,name" string.
					if (isAddedRevenue) {
						if (!selectedCompanyId.split(",")[0].equals(mCompanyList.get(pos).getName())) {
							AndroidUtils.Toast(RevenueChooserActivity.this, "不能跨公司选择产品!");
							return;
						}
					}

					// The displayed title is compared with the tapped title, so picks are cleared
					// only when the company actually changes.
					String prodName = tvBarTitle.getText().toString();
					if (!StringUtils.isNull(prodName) && !prodName.equals(source.getActionItem(pos).getTitle().trim())) {// 切换到其他公司时清空已选产品
						if (selectedNewRevenueList != null) {
							selectedNewRevenueList.clear();
						}
					}

					tvBarTitle.setText(source.getActionItem(pos).getTitle().trim());
					// Product types belong to a company, so the type filter is reset and both
					// products and types are reloaded.
					currentProductTypeId = "";
					tvProductType.setText("全部类别");
					currentComponyId = mCompanyList.get(pos).getName();
					currentCompanyName = mCompanyList.get(pos).getVal();
					currentPage = 1;
					revenueList.clear();
					reNewConnectionGetProduct();
					reNewConnectionGetProductType();

				}

			});
		}
	}

	/**
	 * Fallback list of six fixed companies; each name is the id sent to queries and each val is
	 * the menu title.
	 */
	private ArrayList<PaecssValue> getTestCompanyList() {
		ArrayList<PaecssValue> comList = new ArrayList<PaecssValue>();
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
		pv3.setDescText("00000示例银行总行");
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

		return comList;
	}

	private void initFilterProductTypeQA() {
		// Rebuilt on every type result. Item 0 means no type filter (empty id), and item i+1 maps
		// to mProductTypeList[i]: pos 3 selects element 2.
		mProductTypeQA = new QuickAction(this, 1);
		ActionItem ai = new ActionItem();
		ai.setActionId(0);
		ai.setTitle("全部类别");
		mProductTypeQA.addActionItem(ai);

		mProductTypeQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (pos == 0) {
					currentProductTypeId = "";
					currentProductTypeName = "产品大类(全部)";
				} else {

					currentProductTypeId = mProductTypeList.get(pos - 1).getProductTypeId();
					currentProductTypeName = mProductTypeList.get(pos - 1).getProductTypeName();
				}
				tvProductType.setText(currentProductTypeName);
				currentPage = 1;
				revenueList.clear();
				reNewConnectionGetProduct();
			}

		});
	}

	private void reNewConnectionGetProduct() {
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT);
		progressBar.setVisibility(View.VISIBLE);
	}

	private void reNewConnectionGetProductType() {
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY);
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private ArrayList<Product> getProductData() {
		ArrayList<Product> list = new ArrayList<Product>();
		for (int i = 0; i < 10; i++) {
			Product r = new Product();
			r.setProductTypeName(tvProductType.getText().toString());
			r.setProductName("产品项" + i);
			r.setProductId("TDB-001" + i);
			list.add(r);
		}
		for (int i = 0; i < 10; i++) {
			Product r = new Product();
			r.setProductTypeName("人寿险");
			r.setProductName("人寿险产品项" + i);
			r.setProductId("TDEB-001" + i);
			list.add(r);
		}
		return list;
	}

	/**
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * @see com.pingan.paecss.utils.BaseTask.OnDataConnectionListener#doDataConnection(int,
	 *      java.lang.Object[])
	 */
	@Override
	public Object doDataConnection(int connectionType, Object... values) throws Exception {
		// Returns the raw list for the connection type; doProcessData casts it by the same type.
		ArrayList list = null;
		switch (connectionType) {
		case CONNECTION_TYPE_GET_PRODUCT:
			if (StringUtils.isNull(etSearche.getText())) {
				searchKey = etSearche.getText().toString().trim();
			}
			OpptyService service = new OpptyService();
			// Reads the shared filter fields at call time. The page size of 20 matches the
			// load-more test in onLastItemVisible.
			list = service.queryProduct(currentComponyId, currentProductTypeId, searchKey, currentPage, 20);
			break;
		case CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY:
			OpptyService service2 = new OpptyService();
			// Only the first page of up to 200 types is requested. In debug builds a null result
			// is replaced by 15 generated types.
			list = service2.queryProductType(currentComponyId, 1, 200);
			if (list == null && Logs.IS_DEBUG) {
				list = getTestProductLine();
			}
			break;
		default:
			break;
		}
		return list;
	}

	/**
	 * Generates 15 types with ids pt0 to pt14 and company ids alternating between p0 and p1.
	 */
	private ArrayList<ProductType> getTestProductLine() {
		ArrayList<ProductType> list = new ArrayList<ProductType>();
		for (int i = 0; i < 15; i++) {
			ProductType pt = new ProductType();
			pt.setComponyId("p" + i % 2);
			pt.setComponyName("人寿");
			pt.setProductTypeId("pt" + i);
			pt.setProductTypeName("企财险XXX类别" + i);

			list.add(pt);
		}

		return list;
	}

	/**
	 * @see com.pingan.paecss.utils.BaseTask.OnDataConnectionListener#doProcessData(int,
	 *      java.lang.Object)
	 */
	@Override
	public void doProcessData(int connectionType, Object resultObj) {
		switch (connectionType) {
		case CONNECTION_TYPE_GET_PRODUCT:
			if (resultObj != null) {
				// Each Product becomes a Revenue, and its product id becomes the revenue id that
				// the duplicate and quantity checks compare.
				ArrayList<Product> prodList = (ArrayList<Product>) resultObj;
				if (revenueList == null) {
					revenueList = new ArrayList<Revenue>();
				}
				for (int i = 0; i < prodList.size(); i++) {
					Revenue r = new Revenue();
					r.setProductLine(prodList.get(i).getProductTypeName());
					r.setProductName(prodList.get(i).getProductName());
					r.setRevenueId(prodList.get(i).getProductId());
					r.setOpenProductType(prodList.get(i).getOpenProductType());
					r.setCustomizeType(prodList.get(i).getCustomizeType());
					r.setRevnSeqId(prodList.get(i).getRevnSeqId());
					revenueList.add(r);
				}

				// The whole accumulated list is passed each time, not only the new page.
				refreshData(revenueList);

				// A page with no rows shows "no more data". A null result shows 暂无数据 on page 1 and
				// "no more data" on later pages.
				if (prodList.size() > 0) {
					mFooterView.setVisibility(View.GONE);
				} else {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText("没有数据了!");
				}
			} else {
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setVisibility(View.VISIBLE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
			}

			dismissPullRefresh();

			break;

		case CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY:
			if (resultObj != null) {
				// The list is replaced and the menu rebuilt from scratch, so types from an earlier
				// company do not remain.
				mProductTypeList = (ArrayList<ProductType>) resultObj;

				initFilterProductTypeQA();
				for (int i = 0; i < mProductTypeList.size(); i++) {
					ActionItem ai = new ActionItem();
					ai.setActionId(i + 1);
					ai.setTitle(mProductTypeList.get(i).getProductTypeName());
					mProductTypeQA.addActionItem(ai);
				}

			}

			break;
		default:
			break;
		}

		// 关闭Loading框
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Acts only while a pull gesture is active, and stamps the last-updated label with the current
	 * time.
	 */
	private void dismissPullRefresh() {
		// 收起上拉
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	private void refreshData(ArrayList<Revenue> dataList) {
		// The adapter is created once, and later results only swap its data.
		if (adapter == null) {
			adapter = new RevenueChooserAdapter(this, dataList);
		} else {
			adapter.setData(dataList);
		}

		// On page 1 the old selection indexes point at replaced rows, so they are cleared and the
		// adapter is set again; setAdapter also returns the list to the top. Later pages keep the
		// marks and the scroll position.
		if (currentPage == 1) {
			adapter.selectedPosition.clear();
			listView.setAdapter(adapter);
		}

	}

	/**
	 * @see com.pingan.paecss.utils.BaseTask.OnDataConnectionListener#doProcessError(int,
	 *      java.lang.Exception)
	 */
	@Override
	public void doProcessError(int connectionType, Exception error) {
		// Undoes the page increment from onLastItemVisible, so the next scroll retries the same
		// page: a failure on page 3 returns currentPage to 2.
		if (connectionType == CONNECTION_TYPE_GET_PRODUCT && currentPage > 1) {
			currentPage--;
		}
		dismissPullRefresh();
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		mFooterView.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		mFooterTipTextView.setText(error.getMessage());
		// The footer shows the message in any case, but a toast appears only when the message is
		// not empty.
		if (!StringUtils.isNull(error.getMessage())) {
			AndroidUtils.Toast(RevenueChooserActivity.this, error.getMessage());
		}

	}

	/**
	 * 选择产品项
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The list position is taken to be one ahead of revenueList: position 1 selects
		// revenueList[0].
		int realpostion = position - 1;
		if (selectedNewRevenueList == null) {
			selectedNewRevenueList = new ArrayList<Revenue>();
		}

		// 实现开户商机、理财商机只能选一个产品单选
		if (isOverQuantityLimit(selectedNewRevenueList, revenueList.get(realpostion).getRevenueId(), revenueList.get(realpostion).getOpenProductType())) {
			return;
		}

		// 选择且 产品大类不能重复 带出年金的商机可以跨任何大类选年金，但不能选其他大类 带出 其他非年金则反之

		for (Revenue revenue : selectedNewRevenueList) {
			if (isProductlineConflict(revenue.getProductLine(), revenueList.get(realpostion).getProductLine())) {
				AndroidUtils.Toast(RevenueChooserActivity.this, "年金不可跨大类选择!");
				return;
			}
		}

		if (selectedOldRevenueList != null) {
			for (Revenue revenue : selectedOldRevenueList) {
				if (isProductlineConflict(revenue.getProductLine(), revenueList.get(realpostion).getProductLine())) {
					AndroidUtils.Toast(RevenueChooserActivity.this, "年金不可跨大类选择!");
					return;
				}
			}
		}

		if (selectedOldRevenueList != null) {
			// 如果已添加过的和最终选中且准备保存的 有重复 则 不能添加此产品(注意productID 无法区分相同产品 所以这种比较的方法可能有瑕疵)

			Logs.v(selectedOldRevenueList.size() + "");
			String tappedRevenueId = revenueList.get(realpostion).getRevenueId();
			for (Revenue revenue : selectedOldRevenueList) {
				if (revenue.getRevenueId().equals(tappedRevenueId)) {
					AndroidUtils.Toast(RevenueChooserActivity.this, "该产品已添加!");
					return;
				}
			}

		}

		// selectedPosition maps a row index to its check mark; a missing key is treated as false
		// and then flipped.
		if (!(adapter.selectedPosition.containsKey(realpostion)))
			adapter.selectedPosition.put(realpostion, false);
		adapter.selectedPosition.put(realpostion, !adapter.selectedPosition.get(realpostion));

		adapter.notifyDataSetChanged();

		// contains and remove compare using Revenue's equals, with the object taken from
		// revenueList, so a second tap on a row removes it.
		if (selectedNewRevenueList.contains(revenueList.get(realpostion))) {
			selectedNewRevenueList.remove(revenueList.get(realpostion));
		} else {
			selectedNewRevenueList.add(revenueList.get(realpostion));
		}

	}

	/**
	 * 如果 之前已选的跟即将新加的 一个是年金 一个 不是年金 且不相同 则冲突
	 */
	private boolean isProductlineConflict(String oldProductline, String frashProductline) {
		// A conflict exists when exactly one side contains 年金 and the two strings differ; null or
		// empty counts as not annuity. For example, 年金A against 企财险 conflicts, 年金A against 年金B
		// does not, and two non-annuity lines never conflict.
		boolean result = false;

		Logs.v("第一个: " + oldProductline + " 第二个: " + frashProductline);
		if (!StringUtils.isNull(oldProductline) && oldProductline.contains("年金")) {
			Logs.v("年金");
			if (!(StringUtils.isNull(frashProductline) || !frashProductline.contains("年金"))) {
				// 都是年金 可以 直接添加
				return result;
			}

			if (!oldProductline.equals(frashProductline)) {
				return true;
			}

		}

		if (!(StringUtils.isNull(frashProductline) || !frashProductline.contains("年金"))) {
			Logs.v("年金");
			if (!(!StringUtils.isNull(oldProductline) && oldProductline.contains("年金")))// 如果是之前已选的不是年金
			{

				if (!frashProductline.equals(oldProductline)) {
					return true;
				}

			}

		}
		return result;

	}

	/**
	 * Applies only when the tapped product's type is "Y" or "F". It blocks the tap if any picked
	 * product with a different id has type Y or F, and the toast names the picked product's type.
	 * Example: with F product P1 picked, tapping Y product P2 shows the 理财 toast and returns true.
	 * Tapping P1 again passes, so it can be unpicked.
	 */
	private boolean isOverQuantityLimit(ArrayList<Revenue> revenueList, String currentProductId, String currentOpenType) {
		if("Y".equals(currentOpenType) || "F".equals(currentOpenType)) {
			if (null != revenueList && revenueList.size() > 0) {
				for (Revenue revenue : revenueList) {
					String revenueId = revenue.getRevenueId();
					if (!StringUtils.isNull(currentProductId)) {
						if (!currentProductId.equals(revenueId)) {
							if ("Y".equals(revenue.getOpenProductType())) {
								AndroidUtils.Toast(RevenueChooserActivity.this, "抱歉！开户商机只能选择一个产品。");
								return true;
							} else if ("F".equals(revenue.getOpenProductType())) {
								AndroidUtils.Toast(RevenueChooserActivity.this, "抱歉！理财商机只能选择一个产品。");
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
