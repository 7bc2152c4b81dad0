/*
 * Runs a two-tab screen: the first tab pages through product-type icons for one selected company,
 * and the second shows a paged, pull-to-refresh list of risk articles filtered by keyword and sort
 * order. Both kinds of request go through one BaseTask: connection(action) leads to
 * doDataConnection, which reads the activity's fields at that moment, and the result comes back in
 * doProcessData or doProcessError, all switching on the same action codes. The selected company,
 * currentPage, riskTitle and orderBy are fields shared between the click handlers and those
 * callbacks, while listData gathers the loaded pages. Tapping an article opens InfoDetailActivity
 * with the article-id list that is rebuilt alongside the visible rows.
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.KwInfoService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.knowlegeinfo.MarketInfoListitem;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeIcon;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.RiskInfo;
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
import java.util.LinkedList;

/**
 * Acts as its own listener for clicks, BaseTask results, list item taps and tab changes, so each
 * handler switches on a view id or an action code.
 */
public class KnowledgeRiskActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{
	
	/**
	 * 每页产品类型的数量
	 */	
	private static final int ITEM_COLUMN_NUM = 4;
	/**
	 * Action codes passed to mBaseTask.connection and matched again in doDataConnection,
	 * doProcessData and doProcessError.
	 */
	private static final int CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY =2;
	private static final int CONNECTION_TYPE_QUERY_RISK_INFO =3;
	
	/**
	 * One-based page number sent with each risk-info query. reNewConnection resets it to 1, the
	 * last-item listener raises it, and doProcessError lowers it again after a failed later page.
	 */
	private int currentPage = 1;
	private ViewPager viewPageProductkw;
	private TextView btnLeft,btnRight;
	private LinearLayout llTitleBarText,llList;
	private FrameLayout flProductKw;
	private QuickAction mCompanyQA;
	private ProdTypeIconPagerAdapter prodAdapter;
	private RadioGroup rgTab;
	private RadioButton rb1,rb2;
	private PullToRefreshListView lvPullRefresh;
	private ListView listView;
	private TwoColumnListAdapter listAdapter;
	
	private EditText etKeyword;
	private Button btnSearch;
	private TextView publishTimeBar;
	private TextView tvTitleBar;
	private LinearLayout llPageIndictor;
	private ImageView imgPageIndectorIcon;
	private ImageView[] imgPageIndectorIcons ;
	/**
	 * Null until the first risk-info response arrives, and showMarkInfoList uses that null to
	 * decide whether to fetch. Each later page is appended here.
	 */
	private ArrayList<RiskInfo> listData;
	private BaseTask mBaseTask;
	private int mLastCheckedID;
	/**
	 * 分页View
	 */
	private View mFooterView;
	/**
	 * 分页View的进度条
	 */
	private View mFooterProgress;
	/**
	 * 分页View的文本提示
	 */
	private TextView mFooterTipTextView;
	
	private ProgressBar progressBar;
	/**
	 * Search keyword sent with every risk-info query; it stays in effect for later refreshes and
	 * sort changes.
	 */
	private String riskTitle;
	/**
	 * Holds the company entry's name and is the id sent to queryProductTypeInfoList. It is stored
	 * with currentCompanyName under the preference key LAST_SELECTED_COMPNANY as "id,name".
	 */
	private String currentCompanyId;
	private String currentCompanyName;
	private ArrayList<PaecssValue> mCompanyList;
	public ArrayList<ProductTypeInfo> mProductTypeList;
	/**
	 * Built in doProcessData and handed to the pager adapter by reference, so clearing it also
	 * empties the list that the current adapter still holds.
	 */
	private LinkedList<ProductTypeIcon> productTypeIcons;
	
	
    private QuickAction riskSortAction;
    private String riskSortFilter;
    private String[] riskSortFilterTypes;
	/**
	 * Sort clause passed to queryRiskInfoList; it is null until a choice is made in the
	 * publish-time menu.
	 */
	private String orderBy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowledge_risk_layout);


		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		btnRight =(Button) findViewById(R.id.right_btn);
		btnRight.setVisibility(View.INVISIBLE);
		tvTitleBar = (TextView) findViewById(R.id.title_bar_text);
		tvTitleBar.setText("知识资讯");
		tvTitleBar.setVisibility(View.VISIBLE);
		llTitleBarText =(LinearLayout)findViewById(R.id.ll_title_bar_text);
		rgTab = (RadioGroup) findViewById(R.id.tab_radio_group);
		rgTab.setOnCheckedChangeListener(this);
		rb1 =(RadioButton) findViewById(R.id.rb_tab1);
		rb2 = (RadioButton) findViewById(R.id.rb_tab2);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		flProductKw =(FrameLayout) findViewById(R.id.fl_product_kw);
		viewPageProductkw = (ViewPager) findViewById(R.id.view_pager);
		llList = (LinearLayout) findViewById(R.id.ll_list_view);


		// Must run before showProductType, because it creates mBaseTask, and showProductType may
		// start a product-type request through it.
		initListviewMarketInfolist();
		showProductType();
	}
	
	private void initListviewMarketInfolist() {
		publishTimeBar = (TextView) findViewById(R.id.publish_time_bar);
		btnSearch = (Button) findViewById(R.id.btn_search);
		etKeyword =(EditText) findViewById(R.id.et_content) ;
		btnSearch.setOnClickListener(this);
		
		Drawable drawable = getResources().getDrawable(R.drawable.spinner_drop_down);
		publishTimeBar.setOnClickListener(this);
		publishTimeBar.setText("发布时间");
		publishTimeBar.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		llPageIndictor = (LinearLayout) findViewById(R.id.guid_indector);
		
		// The footer shows paging progress or an end-of-data tip. It is added before setAdapter,
		// which ListView on older platform versions requires.
		mFooterView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_footer_view, null);
		// 分页的进度条
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setVisibility(View.GONE);
		mFooterView.setClickable(false);
		mFooterView.setEnabled(false);
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);
		listAdapter = new TwoColumnListAdapter(this, false);
    	listView.setAdapter(listAdapter);
    	mLastCheckedID = R.id.rb_tab1;
    	// A single task serves both action codes, and its results come back to this activity's
    	// doProcessData and doProcessError.
    	mBaseTask =new BaseTask();
  		mBaseTask.setDataListener(this);
		lvPullRefresh
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down discards the loaded pages and starts again from page 1 with the
				// current keyword and sort.
				reNewConnection();
			}
		});
		lvPullRefresh
	    		.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
	    			@Override
	    			public void onLastItemVisible() {
	    				// The next page is loaded only when every page loaded so far came back full
	    				// and no pull-to-refresh is running. 20 is the page size passed to
	    				// queryRiskInfoList.
	    				if (listData!= null && listData.size() >= currentPage * 20
	    						&& !lvPullRefresh.isRefreshing()) {
	    					mFooterView.setVisibility(View.VISIBLE);
	    					mFooterProgress.setVisibility(View.VISIBLE);
	    					mFooterTipTextView.setText(getString(R.string.loading));
	    					// The page is raised before the request is made, because
	    					// doDataConnection reads the currentPage field rather than the value
	    					// passed here.
	    					++currentPage;
	    					mBaseTask.connection(CONNECTION_TYPE_QUERY_RISK_INFO, currentPage);
	    					Logs.v("上拉显示 下一页:"+currentPage);
	    				}
	    			}
	    		});
	}

	int pagePosition=0;
	private void refreshViewPagerProductType() {
		// Integer division, so this counts only full pages of ITEM_COLUMN_NUM types. For
		// example, 15 types gives 3, and the remainder check below raises it to 4. 16 types gives
		// 4 with no extra page.
		int totalPageNum = Math.round(productTypeIcons.size()/ITEM_COLUMN_NUM);
		if(productTypeIcons.size() % ITEM_COLUMN_NUM >0){
			totalPageNum += 1;
		}
		Logs.v("totalPage:"+totalPageNum);
		// Sets the gap between product-type pages, using a dimension resource converted to pixels.
		viewPageProductkw.setPageMargin((int)getResources().getDimension(R.dimen.info_detail_pager_margin));
		// Each indicator dot is 10dp square, converted to pixels for the layout params and the
		// horizontal padding.
		int indicatorIcosize = AndroidUtils.dip2px(this, 10);
		// Dots are appended to llPageIndictor. The company picker empties that layout with
		// removeAllViews before it asks for a new product-type list.
		imgPageIndectorIcons = new ImageView[totalPageNum];

		for (int i = 0; i < totalPageNum; i++) {
			imgPageIndectorIcon = new ImageView(this);
			imgPageIndectorIcon.setLayoutParams(new ViewGroup.LayoutParams(indicatorIcosize, indicatorIcosize));
			imgPageIndectorIcon.setPadding(indicatorIcosize, 0, indicatorIcosize, 0);
			imgPageIndectorIcons[i] = imgPageIndectorIcon;
			// The pager is reset to page 0 below, so only that dot starts highlighted.
			if(i==0){
				imgPageIndectorIcons[i].setBackgroundResource(R.drawable.template_point_orange);
			}else{
				imgPageIndectorIcons[i].setBackgroundResource(R.drawable.template_point_white);
			}
			// 5.将imageview:加入到ViewGroup
			llPageIndictor.addView(imgPageIndectorIcons[i]);
			
		}
		
		viewPageProductkw
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int postion) {
				// Lights the dot for the selected page and dims every other dot. For example,
				// selecting page 2 of 4 leaves dots 0, 1 and 3 white and dot 2 orange.
				for (int i = 0; i < imgPageIndectorIcons.length; i++) {
					// 6.设置imageview：小圆点点亮 or 变暗
					imgPageIndectorIcons[postion]
							.setBackgroundResource(R.drawable.template_point_orange);
					if (postion != i) {
						imgPageIndectorIcons[i]
								.setBackgroundResource(R.drawable.template_point_white);
					}
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The page count is fixed when the adapter is built, so a new product list needs a new
		// adapter, which this method creates on every call.
		prodAdapter = new ProdTypeIconPagerAdapter(getSupportFragmentManager(), totalPageNum, productTypeIcons);
		viewPageProductkw.setAdapter(prodAdapter);
		viewPageProductkw.setCurrentItem(0);
	}
	
	/**
	 * Starts the risk-info query over from page 1. It empties listData so that the response
	 * replaces the old rows, and shows the spinner only when the pull-to-refresh header is not
	 * already showing progress.
	 */
	private void reNewConnection(){
		currentPage = 1;
		if(listData!=null){
			listData.clear();
		}
		if(!lvPullRefresh.isRefreshing()){
			progressBar.setVisibility(View.VISIBLE);
		}
		mBaseTask.connection(CONNECTION_TYPE_QUERY_RISK_INFO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:
			// The keyword is trimmed. An empty keyword only shows a toast and sends no request.
			riskTitle = etKeyword.getText()==null?null:etKeyword.getText().toString().trim();
			if(StringUtils.isNull(riskTitle)){
				AndroidUtils.Toast(this, "请输入关键字");
				return;
			}
			reNewConnection();

			break;
	
		case R.id.publish_time_bar:
			// The sort menu is built on first use and then anchored under the publish-time bar.
			initRiskSortAction();
			if(riskSortAction != null) riskSortAction.show(v);
			break;
		case R.id.left_btn:
			finish();
			break;
		// This click only arrives while the product tab is shown, because showProductType sets the
		// title listener and showMarkInfoList removes it.
		case R.id.ll_title_bar_text:
			if(mCompanyQA == null){
				initFilterCompnayQA();
			}
			mCompanyQA.show(llTitleBarText);
				break;
		default : break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_tab1:
			showProductType();
			break;
		case R.id.rb_tab2:
			showMarkInfoList();
			break;
		default:break;
		}
	}

	/**
	 * Hides the product pager and shows the article list. Data is fetched only on the first visit,
	 * so returning to the tab keeps the pages already loaded.
	 */
	private void showMarkInfoList() {
		tvTitleBar.setText("风险知识");
		tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		llTitleBarText.setOnClickListener(null);
		flProductKw.setVisibility(View.GONE);
		llList.setVisibility(View.VISIBLE);
		if(listData ==null)reNewConnection();
		
	}

	/**
	 * 显示公司及产品下的险种列表
	 */
	private void showProductType() {
		String savedCompany=AndroidUtils.getStringByKey(this, "LAST_SELECTED_COMPNANY");
		if(!StringUtils.isNull(currentCompanyName)){
			if(currentCompanyName.equals("我的公司")){
				initFilterCompnayQA();
			}
		} else{
			if(!StringUtils.isNull(savedCompany)){
				Logs.v("已存的com:"+savedCompany);
				// 已存格式: 公司id,公司名称
				String[] comArray = savedCompany.split(",");
				currentCompanyId = comArray[0];
				currentCompanyName =comArray[1];
				// The name 我的公司 makes initFilterCompnayQA swap in the display name of the list
				// entry whose name equals the saved id.
				if(currentCompanyName.equals("我的公司")){
					initFilterCompnayQA();
				}
			}else{
				initFilterCompnayQA();
			}
			
			if(productTypeIcons == null ||productTypeIcons.size() ==0){
				reNewConnectionGetProductType();
			}
		}
		tvTitleBar.setText((currentCompanyName.trim()));
		tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.spinner_drop_down), null);
		llTitleBarText.setOnClickListener(this);
		flProductKw.setVisibility(View.VISIBLE);
		llList.setVisibility(View.GONE);
	}

	/**
	 * Builds the company menu only once. It loads company entries by type from PaecssValueDAO, and
	 * in debug builds it falls back to the sample list when that lookup returns nothing. While
	 * adding items, it takes the first entry as current when no id is set. Otherwise it replaces
	 * the name 我的公司 with the matching entry's display name and saves the pair.
	 */
	private void initFilterCompnayQA() {
		if(mCompanyQA==null){
			PaecssValueDAO pvDao = new PaecssValueDAO(KnowledgeRiskActivity.this);
			mCompanyList = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
			if(Logs.IS_DEBUG && (mCompanyList == null ||mCompanyList.size()==0)){
				mCompanyList = getTestCompanyList();
			}
			mCompanyQA = new QuickAction(this, 1);
			for (int i = 0; i < mCompanyList.size(); i++) {
				if(StringUtils.isNull(currentCompanyId) && i == 0){
					currentCompanyId = mCompanyList.get(i).getName();
					tvTitleBar.setText(mCompanyList.get(i).getVal());
					tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.spinner_drop_down), null);
					currentCompanyName = mCompanyList.get(i).getVal();
				}else if((currentCompanyName.equals("我的公司")) && (currentCompanyId.equals(mCompanyList.get(i).getName()))){
					currentCompanyName = mCompanyList.get(i).getVal();
					tvTitleBar.setText(mCompanyList.get(i).getVal());
					tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.spinner_drop_down), null);
					AndroidUtils.saveStringByKey(this, "LAST_SELECTED_COMPNANY", new StringBuilder(String.valueOf(currentCompanyId)).append(",").append(currentCompanyName.trim()).toString());
				}
				ActionItem ai = new ActionItem();
				// The action id equals the list index, so the pos reported on click indexes
				// mCompanyList directly.
				ai.setActionId(i);
				ai.setTitle(mCompanyList.get(i).getVal());
				mCompanyQA.addActionItem(ai);
			}
			mCompanyQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				
				@Override
				public void onItemClick(QuickAction source, int pos, int actionId) {
					tvTitleBar.setText( source.getActionItem(pos).getTitle().trim());
					tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.spinner_drop_down), null);
					currentCompanyId = mCompanyList.get(pos).getName();
					currentCompanyName =mCompanyList.get(pos).getVal();
					imgPageIndectorIcons = null;
					llPageIndictor.removeAllViews();
					reNewConnectionGetProductType();
				}
			});
		}
	}
	
	/**
	 * Starts the product-type request for currentCompanyId and shows the spinner, which
	 * doProcessData or doProcessError hides again.
	 */
	private void reNewConnectionGetProductType(){
		mBaseTask.connection(CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY);
		if(progressBar.getVisibility()!=View.VISIBLE){
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 测试公司list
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

	/**
	 * Both requests use the field values at call time: the company id for product types, and page,
	 * page size 20, keyword and sort for risk info. The extra values are not read, and an unknown
	 * action returns null.
	 */
	@Override
	public Object doDataConnection(int action, Object... values)throws Exception {
		Object result = null;
		switch (action) {
		case CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY:
			result =  new KwInfoService().queryProductTypeInfoList(currentCompanyId);
			break;
		case CONNECTION_TYPE_QUERY_RISK_INFO:
			result = new KwInfoService().queryRiskInfoList(currentPage, 20, riskTitle, orderBy);
			
			break;
		default:break;
		}
		return result;
	}

	/**
	 * Fifteen sample product types with ids pt0 to pt14; the company id alternates between p0 and
	 * p1.
	 */
	private ArrayList<ProductTypeInfo> getTestProductTypeList() {
		ArrayList<ProductTypeInfo> list = new ArrayList<ProductTypeInfo>();
		for ( int i =0; i <15;i++){
			ProductTypeInfo pt = new ProductTypeInfo();
			pt.setComponyId("p"+i%2);
			pt.setComponyName("人寿");
			pt.setProductTypeId("pt"+i);
			pt.setProductTypeName("企财险"+i);
			list.add(pt);
		}
		return list;
	}
	
	/**
	 * Twenty sample market items, each dated with the current date and numbered 0 to 19 in id and
	 * title.
	 */
	private ArrayList<MarketInfoListitem> getMarketDateTest(){
		ArrayList<MarketInfoListitem> list = new ArrayList<MarketInfoListitem>();
		MarketInfoListitem item;
		for(int i=0;i<20;i++){
			item = new MarketInfoListitem();
			item.setInfoDate(DateUtil.date2String(new Date()));
			item.setInfoId(i+"");
			item.setTitle("市场信息"+i);
			list.add(item);
		}
		return list;
	}
	@Override
	public void doProcessData(int action, Object value) {
		// The spinner is hidden for every action before the result is examined.
		progressBar.setVisibility(View.GONE);
		switch (action) {
		case CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY:
			// A null product-type result leaves the existing pager unchanged. Otherwise each type
			// is turned into an icon entry, keeping the list order, and the pager is rebuilt.
			if (value!= null) {
				mProductTypeList = (ArrayList<ProductTypeInfo>) value;
				if(productTypeIcons ==null){
					productTypeIcons = new LinkedList<ProductTypeIcon>() ;
				}else{
					productTypeIcons.clear();
				}
				for ( int i=0;i<mProductTypeList.size();i++){
					ProductTypeIcon pti =new ProductTypeIcon();
					pti.setTypeId(mProductTypeList.get(i).getProductTypeId());
					pti.setTypeName(mProductTypeList.get(i).getProductTypeName());
					pti.setDrawableId(getDrawableByType(mProductTypeList.get(i)));
					productTypeIcons.add(pti);
				}
				refreshViewPagerProductType();
			}
			break;
		case CONNECTION_TYPE_QUERY_RISK_INFO:
			if(value != null){
				if (listData== null){
					listData = new ArrayList<RiskInfo>();
				}
				ArrayList<RiskInfo> infos = (ArrayList<RiskInfo>) value;
				// Reached only when nothing has been loaded at all. The list is cleared and the
				// footer reads 暂无数据! on page 1 or 没有数据了! on a later page.
				if(listData.size() <= 0 && infos.size()<=0){
					AndroidUtils.Toast(this,"未查询到数据");
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!":"没有数据了!");
					listAdapter.setData(convertToPairList(listData));
					dismissPullRefresh();
					break;
				}
				// An empty later page adds nothing, and this also stops further loading. For
				// example, with 40 rows loaded and page 3 empty, 40 is below 3 × 20, so the
				// last-item listener stops asking.
				listData.addAll(infos);	
				Logs.v("size:"+listData.size());
				listAdapter.setData(convertToPairList(listData));
				mFooterView.setVisibility(View.GONE);
			}else{
				// A null result shows the no-data tip, and currentPage keeps the value it was
				// raised to.
				AndroidUtils.Toast(this, "未查询到数据");
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!":"没有数据了!");
			}
			dismissPullRefresh();
			break;
		default:break;
		}
		
	}
	
	/**
	 * Acts only while a pull-to-refresh is running. It stamps the label with the current time and
	 * collapses the header.
	 */
	private void dismissPullRefresh(){
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh
			.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	/**
	 * 根据产品类型名称返回对应的图标，未匹配时返回默认图标
	 * 
	 * @param pti 产品类型
	 */
	private int getDrawableByType(ProductTypeInfo pti) {
		
		int[] productTypeIcos= new int[]{ 
									R.drawable.prod_type_icon_caichanxian,
									R.drawable.prod_type_icon_changxian,	
									R.drawable.prod_type_icon_chexian,
									R.drawable.prod_type_icon_cunkuan,		
									R.drawable.prod_type_icon_daikuan,	
									R.drawable.prod_type_icon_duanxian,	
									R.drawable.prod_type_icon_gudingshouyi,	
									R.drawable.prod_type_icon_nianjin,	
									R.drawable.prod_type_icon_shequfuwu,	
									R.drawable.prod_type_icon_shuiyan,	
									R.drawable.prod_type_icon_xintuo,		
									R.drawable.prod_type_icon_yanglaobaozhang,	
									R.drawable.prod_type_icon_yiliaobaoxian,
									R.drawable.prod_type_icon_yiliaojijin,	
									R.drawable.prod_type_icon_yiwaijiankangxian,
								};

		String[] productTypeName = new String[]{
										"财产险",
										"长险",
										"车险",
										"存款",
										"贷款",
										"短险",
										"固定收益业务",
										"年金",
										"社区服务",
										"税延",
										"信托",
										"养老保障委托管理业务",
										"医疗保险",
										"医疗基金",
										"意外健康险"};
		
		int dreawbleRes = R.drawable.commoninsure;
		
		for(int typeIndex=0;typeIndex<productTypeName.length;typeIndex++){
			Logs.v(pti.getProductTypeName());
			if(productTypeName[typeIndex].equals(classifyProductTypeIcos(pti.getProductTypeName()))){
			    dreawbleRes=productTypeIcos[typeIndex];
			    return dreawbleRes;
			}
		}
		return dreawbleRes;
	}
	
	private String classifyProductTypeIcos(String productTypeName){
		// Matching uses String.contains on a comma-joined list, so a name that appears anywhere
		// inside it matches. For example, 信用险 maps to 财产险, and so does a fragment such as 工程.
		if("企财险,工程险,船舶险,货运险,责任险,信用险,特殊风险,保证险,消费信用保证险".contains(productTypeName)){
			productTypeName = "财产险";
		}else if("意外险,健康险".contains(productTypeName)){
			productTypeName = "意外健康险";
		}else if("年金-单一计划,年金-集合计划".contains(productTypeName)){
			productTypeName = "年金";
		}
		return productTypeName;
	}
	
	/**
	 * Rebuilds infoIds in the same order as the returned pairs, so row i, listData index i and
	 * infoIds index i all refer to the same article. The second value of each pair is the publish
	 * date, with true appended when VIEWCOUNT is 0. VIEWCOUNT must parse as an integer.
	 */
	private ArrayList<Pair<String, String>> convertToPairList(ArrayList<RiskInfo> riskInfos) {
		ArrayList<Pair<String, String>> pairlist = new ArrayList<Pair<String, String>>();
		String date ;
		infoIds.clear();
		for(RiskInfo m : riskInfos){
			Logs.v(m.toString());
			date = m.getPUBLISH_DATE();
			// 未浏览过的资讯在日期后加true标记
			if(Integer.parseInt(m.getVIEWCOUNT().trim())==0){
				date = date+"true";
			}
			pairlist.add(new Pair<String, String>(m.getRISKTITLE(),date));
			infoIds.add(m.getARTICLE_ID());
		}
		return pairlist;
	}

	@Override
	public void doProcessError(int action, Exception exception) {
		progressBar.setVisibility(View.GONE);
		dismissPullRefresh();
		// Undoes the page increment from the last-item listener so the next scroll retries the
		// same page. For example, a failed page 3 sets currentPage back to 2.
		if(action == CONNECTION_TYPE_QUERY_RISK_INFO && currentPage > 1){
			--currentPage;
			mFooterView.setVisibility(View.GONE);
		}
		// Shows the exception message, or a generic request-error text when the message is empty.
		if(StringUtils.isNull(exception.getMessage())){
		AndroidUtils.Toast(this,"请求错误");
		}else{
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	/* 资讯id列表
	 */
	private final ArrayList<CharSequence> infoIds = new ArrayList<CharSequence>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter position is reduced by one before indexing listData, and positions at or
		// past its end are ignored.
		position -=1;
		if(listData == null || position >= listData.size()){
			return;
		}
		Intent intent =new Intent(KnowledgeRiskActivity.this, InfoDetailActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("infoId",listData.get(position).getARTICLE_ID());
		Logs.v("pre infoids:"+infoIds.size());
		intent.putCharSequenceArrayListExtra("infoIds", infoIds);
		intent.putExtra("from", KnowledgeRiskActivity.class.getName());
		//设置已读 前面加true
		String date = listData.get(position).getPUBLISH_DATE();
		date ="true"+date;
		listData.get(position).setPUBLISH_DATE(date);

		
		startActivity(intent);
	}
	
	/**
	 * Builds the two-entry sort menu once. Position 0 sorts by PUBLISH_DATE DESC and position 1 by
	 * HITS DESC, and either choice restarts the query from page 1 with the current keyword.
	 */
	private void initRiskSortAction(){
    	if(riskSortAction == null || riskSortFilterTypes == null){
	    	String[] txts = {"  时  间  ","  热  门  "};
	    	riskSortFilterTypes = txts;
			riskSortAction = new QuickAction(this, 1);

			for (int i = 0; i < txts.length; i++) {
				ActionItem ai = new ActionItem(i, txts[i]);
				riskSortAction.addActionItem(ai);
				
			}
	    	
			riskSortAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos,
						int actionId) {
					riskSortFilter = riskSortFilterTypes[pos];
					Log.e("debug1", "seclect "+riskSortFilter);
					source.getActionItem(pos).setSelected(true);
					switch (pos) {
					case 0:
						orderBy = "PUBLISH_DATE DESC";
						break;
					case 1:
						orderBy = "HITS DESC";
						break;
					default:
						break;
					}
					reNewConnection();
				}
			});
		}
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the rows and infoIds from listData so that read markers set in onItemClick
		// appear when the screen is shown again.
		if(listData!=null){
			listAdapter.setData(convertToPairList(listData));
			listAdapter.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Creates one ProductTypeFragment per page, passing the page index and the whole shared icon
	 * list. The page count comes from the constructor. pagePosition records the last page created,
	 * which can be a neighbour of the visible one, because ViewPager also builds off-screen pages.
	 */
	private class ProdTypeIconPagerAdapter extends FragmentStatePagerAdapter{
		
		private final int mSize;
		private final LinkedList<ProductTypeIcon> prodTypeIcons;
		
		public ProdTypeIconPagerAdapter(FragmentManager fm,int size,LinkedList<ProductTypeIcon> source) {
			super(fm);
			mSize = size;
			prodTypeIcons = source;
		}

		
		@Override
		public int getCount() {
			return mSize;
		}
		@Override
		public Fragment getItem(int postion) {
			if(Logs.IS_DEBUG){
				String methodName = Thread.currentThread().getStackTrace()[1].getMethodName(); 
				Logs.v("调用自己的方法:"+methodName);
			}
			Logs.v("vp pos:"+postion);
			pagePosition = postion;
			return ProductTypeFragment.newInstance(postion,prodTypeIcons);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
}
