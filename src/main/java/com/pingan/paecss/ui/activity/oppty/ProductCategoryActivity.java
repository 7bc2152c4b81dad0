/*
 * Lets the user pick a product category for one company and returns it to the calling screen. The
 * company starts from the stored "LAST_SELECTED_COMPNANY" value and can be changed from a
 * QuickAction menu built from PaecssValueDAO values. The initial load, a pull-to-refresh and a
 * menu choice all go through reNewConnectionGetProductType, which clears the list, shows the
 * progress bar and asks BaseTask for the query. doProcessData then fills the adapter or shows the
 * footer message, and doProcessError shows the footer message instead. Tapping a row finishes with
 * RESULT_OK and the chosen ProductType; the back button finishes with RESULT_CANCELED.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.oppty.ProductType;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ProductCategoryAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.ui.widget.quicaction.ActionItem;
import com.pingan.paecss.ui.widget.quicaction.QuickAction;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 选择产品大类
 */
public class ProductCategoryActivity extends GloabalActivity implements
		BaseTask.OnDataConnectionListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int REQUEST_CODE_SELECT_PRODUCT = 0x001;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvBarTitle;
	private TextView tvProductType;
	private ListView listView;
	private ProductCategoryAdapter adapter;
	private PullToRefreshListView lvPullRefresh;
	/**
	 * Footer row under the list; hidden while results are shown, visible with a message when the
	 * query returns nothing or fails.
	 */
	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;
	/**
	 * Last fetched categories; the same list is given to the adapter and indexed by onItemClick.
	 */
	private ArrayList<ProductType> productTypeList;
	private ProgressBar progressBar;
	private BaseTask mBaseTask;

	private static final int CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY = 2;
	private QuickAction mCompanyQA;
	/**
	 * Companies in the same order as the menu items, so a menu position indexes straight into this
	 * list.
	 */
	private ArrayList<PaecssValue> mCompanyList;
	/**
	 * The company pair used by the next query; doDataConnection reads both fields.
	 */
	private String currentCompanyId;
	private String currentCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_category_layout);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initContentView();
	}

	private void initContentView() {
		// 初始化导航栏上的按钮
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		// 设置导航栏右边的按钮不显示
		btnRight.setVisibility(View.GONE);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		tvBarTitle = (TextView) findViewById(R.id.title_bar_text);
		tvBarTitle.setVisibility(View.VISIBLE);
		tvBarTitle.setText("选择产品大类");

		tvProductType = (TextView) findViewById(R.id.tv_product_line);
		tvProductType.setOnClickListener(this);

		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.progress);

		// 初始化上次选择公司为当前搜索默认的公司
		String lastSelectedComp = AndroidUtils.getStringByKey(this,
				"LAST_SELECTED_COMPNANY");
		// The stored value is read as "id,name", so it must contain a comma; for example "G00,养老险"
		// gives id G00 and name 养老险.
		String[] comArray = lastSelectedComp.split(",");
		currentCompanyId = comArray[0];
		currentCompanyName = comArray[1];

		// Called after the company fields are set so the header can show the stored company name.
		initFilterCompnayQA();

		// 初始化PullToRefreshList的footer_view
		mFooterView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);
		adapter = new ProductCategoryAdapter(this);
		listView.setAdapter(adapter);
		// 下拉刷新
		lvPullRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
					@Override
					public void onRefresh() {
						if (productTypeList != null) {
							productTypeList.clear();
							adapter.clearDataList();
						}
						// 重新搜索
						reNewConnectionGetProductType();
					}
				});

		// Initial load for the stored company.
		reNewConnectionGetProductType();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.tv_product_line:
			// When the menu is missing, a tap only builds it; it is shown from the next tap on.
			if (mCompanyQA == null) {
				initFilterCompnayQA();
			} else {
				mCompanyQA.show(tvProductType);
			}
			break;
		case R.id.left_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	/** (进入)请求搜索条件中公司筛选的QA初始化在此，只初始化一次 */
	private void initFilterCompnayQA() {
		if (mCompanyQA == null) {
			// 获取选择的几家公司
			PaecssValueDAO pvDao = new PaecssValueDAO(this);
			mCompanyList = pvDao
					.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
			// Falls back to the fixed list from getTestCompanyList when the DAO returns null or
			// nothing.
			if (mCompanyList == null || mCompanyList.size() == 0) {
				mCompanyList = getTestCompanyList();
			}
			mCompanyQA = new QuickAction(this, 1);
			for (int i = 0; i < mCompanyList.size(); i++) {
				ActionItem ai = new ActionItem();
				// The action id is the index i, and the click handler uses the position pos to
				// look the company up in mCompanyList.
				ai.setActionId(i);
				ai.setTitle(mCompanyList.get(i).getVal());
				mCompanyQA.addActionItem(ai);
			}
			if (!StringUtils.isNull(currentCompanyName)) {
				tvProductType.setText(currentCompanyName);
			}
			mCompanyQA
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							// 重新搜索
							currentCompanyId = mCompanyList.get(pos).getName();
							currentCompanyName = mCompanyList.get(pos).getVal();
							if (!StringUtils.isNull(currentCompanyName)) {
								tvProductType.setText(currentCompanyName);
							}
							reNewConnectionGetProductType();
						}
					});
		}
	}

	/** 测试公司名称类 */
	private ArrayList<PaecssValue> getTestCompanyList() {
		// Each entry's name serves as the company id and its val as the menu text.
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

	/**
	 * 重新搜索
	 * 
	 */
	private void reNewConnectionGetProductType() {
		// 清空adapter中的数据列表
		if (productTypeList != null) {
			// Clears the old company's categories so they are not shown while the new query runs.
			productTypeList.clear();
			adapter.clearDataList();
		}
		mBaseTask.connection(CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY);
		// Hidden again by doProcessData or doProcessError.
		if (progressBar.getVisibility() != View.VISIBLE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object obj = null;
		switch (type) {
		case CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY:
			// Reads the company pair once so the same id and name used for the query are stamped
			// on every returned item.
			String companyId = currentCompanyId;
			String companyName = currentCompanyName;
			obj = new OpptyService().queryProductType(companyId, 1, 200);
			if (obj != null) {
				// The result is cast to ArrayList<ProductType> and each item gets the company name
				// and id.
				for (ProductType p : (ArrayList<ProductType>) obj) {
					p.setComponyName(companyName);
					p.setComponyId(companyId);
				}
			}
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {
		case CONNECTION_TYPE_GET_PRODUCT_LINE_BY_COMMPONY:
			if (value != null) {
				productTypeList = (ArrayList<ProductType>) value;
				// An empty result shows the "暂无数据!" footer instead of rows.
				if (productTypeList == null || productTypeList.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText("暂无数据!");
				} else {
					// Each product type was already stamped in doDataConnection with the company
					// it was fetched for.
					adapter.setDataSource(productTypeList);
					mFooterView.setVisibility(View.GONE);
				}
				dismissPullRefresh();
			} else {
				// A null result shows the same message as an empty list.
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText("暂无数据!");
				dismissPullRefresh();
			}
			break;
		default:
			break;
		}
		// The progress bar is hidden for any type code.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 消失刷新
	 */
	private void dismissPullRefresh() {
		// Only a pull in progress is finished, with a label of the resource text plus the current
		// date; the initial load and company switches have nothing to complete.
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)
					+ DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		dismissPullRefresh();
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		mFooterView.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		// The footer shows the exception message, and a toast appears only when StringUtils.isNull
		// reports that message as not null.
		mFooterTipTextView.setText(exception.getMessage());
		if (!StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one before indexing, so position 1 selects
		// productTypeList.get(0).
		int i = position - 1;
		if (productTypeList != null) {
			ProductType productType = productTypeList.get(i);
			if (productType != null) {
				Intent intent = new Intent();
				// The chosen category goes back to the caller under the "productType" extra.
				intent.putExtra("productType", productType);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
