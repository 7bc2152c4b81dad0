/*
 * Shows a two-tab knowledge screen. One tab pages through product-line icons for a chosen company
 * in a ViewPager with dot indicators. The other shows a pull-to-refresh market-info list that
 * loads 20 rows per page. Every request goes through mBaseTask: connection(type) leads to
 * doDataConnection, which calls KwInfoService by type and reads the currentPage and
 * currentCompanyId fields, and its result comes back through doProcessData or doProcessError. The
 * chosen company is stored as "id,name" under LAST_SELECTED_COMPNANY and restored on the next
 * visit.
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
 * 知识资讯主界面
 */
public class KwinfoMainActivity extends GloabalActivity implements View.OnClickListener,BaseTask.OnDataConnectionListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
	private TextView btnLeft;
	private TextView btnRight;
	/**
	 * 1-based number of the market-info page last requested; doDataConnection reads this field
	 * rather than the value passed to connection, so it must be updated before each request.
	 */
	private int currentPage=1;
	private RadioGroup rgTab;
	private RadioButton rb1;
	private RadioButton rb2;
	private ProgressBar progressBar;
	private TextView tvTitleBar;
	private ViewPager viewPageProductkw;
	private ImageView imgPageIndectorIcon;
	/**
	 * Holds one indicator dot per pager page, rebuilt by refreshViewPagerProductType and set to
	 * null when another company is picked.
	 */
	private ImageView[] imgPageIndectorIcons;
	private ProdTypeIconPagerAdapter prodAdapter;

	private LinearLayout llList;
	private PullToRefreshListView lvPullRefresh;
	private BaseTask mBaseTask;
	private ListView listView;
	private TwoColumnListAdapter listAdapter;
	private int mLastCheckedID;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	private LinearLayout llTitleBarText;
	/**
	 * Stays null until the first non-null market-info response, then gathers every loaded page in
	 * order; showMarkInfoList uses the null state to decide whether to fetch.
	 */
	private ArrayList<MarketInfoListitem> listData;
	private FrameLayout flProductKw;
	private LinearLayout llPageIndictor;
	private QuickAction mCompanyQA;
	/**
	 * Company code sent to queryProductTypeInfoList; it comes from the saved preference, the first
	 * company in mCompanyList, or a QuickAction pick.
	 */
	private String currentCompanyId;
	private String currentCompanyName;
	/**
	 * Company options whose index order matches the action ids and positions of the items in
	 * mCompanyQA.
	 */
	private ArrayList<PaecssValue> mCompanyList;
	//产品线列表
	public ArrayList<ProductTypeInfo> mProductTypeList;
	//产品线图标对象列表
	private LinkedList<ProductTypeIcon> productTypeIcons;
	//每页显示的产品线图标数
	private static final int ITEM_COLUMN_NUM=4;
	//获取市场信息list
	private static final int CONNECTION_TYPE_GET_MARKET_INFO=1;
	//根据公司编码获取产品线列表
	private static final int CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY=2;
	//存放列表中所有的infoid
	private final ArrayList<CharSequence> infoIds=new ArrayList<CharSequence>();
	/**
	 * Tab 1 is treated as the starting tab, so showProductType is called directly here instead of
	 * waiting for the radio listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kwinfo_main);
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setVisibility(View.INVISIBLE);  //隐藏
		tvTitleBar=(TextView) findViewById(R.id.title_bar_text);
		tvTitleBar.setText("知识资讯");
		tvTitleBar.setVisibility(View.VISIBLE);
		
		llTitleBarText=(LinearLayout) findViewById(R.id.ll_title_bar_text);
		rgTab = (RadioGroup) findViewById(R.id.tab_radio_group);
		rgTab.setOnCheckedChangeListener(this);
		rb1=(RadioButton) findViewById(R.id.rb_tab1);
		rb2=(RadioButton) findViewById(R.id.rb_tab2);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		flProductKw=(FrameLayout) findViewById(R.id.fl_product_kw);
		viewPageProductkw=(ViewPager) findViewById(R.id.view_pager);
		llList=(LinearLayout) findViewById(R.id.ll_list_view);
		initListviewMarketInfolist();
		showProductType();
	}

	/**
	 * Wires the market-info list: a hidden footer for load-more status, the row adapter, and
	 * pull-to-refresh and last-item listeners that both go through mBaseTask.
	 */
	private void initListviewMarketInfolist() {
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();
		llPageIndictor=(LinearLayout) findViewById(R.id.guid_indector);
		// The footer is inflated with no parent and added before setAdapter; doProcessData and
		// doProcessError later toggle it between a spinner and a text tip.
		mFooterView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView
				.findViewById(R.id.tip_text);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);
		listAdapter=new TwoColumnListAdapter(this,false);
		listView.setAdapter(listAdapter);
		mLastCheckedID = R.id.rb_tab1;
		mBaseTask=new BaseTask();
		mBaseTask.setDataListener(this);
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				reNewConnection();
			}
		});
		
		// 滑到列表底部时加载下一页
		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Loads more only when every page loaded so far came back full, 20 each (the size
				// asked for in doDataConnection), and no pull refresh is running.
				if (listData != null && listData.size() >= currentPage * 20 && !lvPullRefresh.isRefreshing()) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					// The page is incremented first because doDataConnection reads currentPage; if
					// the request fails, doProcessError steps it back so the same page is asked
					// for again. Example: with 40 rows after two pages, 40 >= 2*20, so page 3 is
					// requested; if it returns 13 rows, 53 < 60 and no further page loads.
					currentPage++;
					mBaseTask.connection(CONNECTION_TYPE_GET_MARKET_INFO,currentPage);
					Logs.v("上拉显示 下一页:"+currentPage);
				}
			}
		});
	}
	/**
	 * 刷新产品列表view pager
	 */
	private void refreshViewPagerProductType(){
		// Integer division truncates, and any remainder adds one more page. Example: 15 icons
		// gives 15/4 = 3, and 15%4 = 3 > 0 makes 4 pages; 8 icons gives 2 pages; an empty list
		// gives 0 pages and no dots.
		int tempPage=Math.round(productTypeIcons.size()/ITEM_COLUMN_NUM);
		int totalPageNum;
		totalPageNum=(productTypeIcons.size()%ITEM_COLUMN_NUM>0)?(tempPage+1):tempPage;
		Logs.v("totalPage:"+totalPageNum);
		viewPageProductkw.setPageMargin((int) getResources().getDimension(R.dimen.info_detail_pager_margin));
		int padding=AndroidUtils.dip2px(this, 10);
		imgPageIndectorIcons=new ImageView[totalPageNum];
		for(int i=0;i<totalPageNum;i++){
			imgPageIndectorIcon=new ImageView(this);
			imgPageIndectorIcon.setLayoutParams(new ViewGroup.LayoutParams(padding,padding));
			imgPageIndectorIcon.setPadding(padding, 0, padding, 0);
			imgPageIndectorIcons[i]=imgPageIndectorIcon;
			// The pager is shown at page 0 below, so that dot starts orange.
			if(i==0){
				imgPageIndectorIcons[i].setBackgroundResource(R.drawable.template_point_orange);
			}else{
				imgPageIndectorIcons[i].setBackgroundResource(R.drawable.template_point_white);
			}
			// Dots are appended to llPageIndictor, so existing ones must be removed first (the
			// company picker does this); otherwise each refresh would add another row of dots.
			llPageIndictor.addView(imgPageIndectorIcons[i]);
		}
		viewPageProductkw.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each pass marks the selected dot orange and every other dot white, so exactly
				// one dot is orange once the loop ends.
				for(int i=0;i<imgPageIndectorIcons.length;i++){
					imgPageIndectorIcons[position].setBackgroundResource(R.drawable.template_point_orange);
					if(position!=i){
						imgPageIndectorIcons[i].setBackgroundResource(R.drawable.template_point_white);
					}
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		 
		// The adapter keeps a reference to productTypeIcons, the same list that doProcessData
		// clears and refills, and it is rebuilt with the new page count on every refresh.
		prodAdapter=new ProdTypeIconPagerAdapter(getSupportFragmentManager(),totalPageNum,productTypeIcons);
		viewPageProductkw.setAdapter(prodAdapter);
		//显示第一页
		viewPageProductkw.setCurrentItem(0);
	}
	/**
	 * Starts the market list over at page 1. listData is emptied here, but the adapter keeps
	 * showing the old rows until the response calls setData.
	 */
	private void reNewConnection() {
		currentPage=1;
		if(listData!=null)
			listData.clear(); 
		if(!lvPullRefresh.isRefreshing())
			progressBar.setVisibility(View.VISIBLE);  //下拉触发刷新时不显示progressbar
		mBaseTask.connection(CONNECTION_TYPE_GET_MARKET_INFO);
	}
	/** 监听点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		// The title works as a company picker only while the product tab is active, because
		// showMarkInfoList removes this click listener and showProductType adds it back.
		case R.id.ll_title_bar_text:
			if(mCompanyQA==null)
				initFilterCompnayQA();
			mCompanyQA.show(llTitleBarText);
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.rb_tab1:
			showProductType();
			break;
		case R.id.rb_tab2:
			showMarkInfoList();
			break;
		}
	}
	/**
	 * 显示市场信息 list
	 */
	private void showMarkInfoList() {
		// Shows the list and hides the pager, and drops the title's drop-down arrow and click
		// handler. It fetches only if no response has filled listData yet, so switching tabs back
		// and forth does not reload.
		tvTitleBar.setText("市场信息");
		tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null,null, null,null);
		llTitleBarText.setOnClickListener(null);
		flProductKw.setVisibility(View.GONE);
		llList.setVisibility(View.VISIBLE);
		if(listData==null){
			reNewConnection();
		}
	}
	/**
	 * 显示产品线 grid
	 */
	private void showProductType() {
		// Restores the saved "id,name" pair on first entry (part 0 is the id, part 1 the name).
		// When nothing is saved, the picker is built, and that build also picks the first company.
		// Product lines are fetched only while no icons are loaded, so returning to this tab later
		// skips the request.
		final String lastSelectedCompany=AndroidUtils.getStringByKey(this, "LAST_SELECTED_COMPNANY");
		if(StringUtils.isNull(currentCompanyName)){
			if(!StringUtils.isNull(lastSelectedCompany)){
				Logs.v("已存的com:"+lastSelectedCompany);
				final String[] companyParts=lastSelectedCompany.split(",");
				currentCompanyId=companyParts[0];
				currentCompanyName=companyParts[1];
				// The placeholder name "我的公司" means the real name has to be looked up; building
				// the picker replaces it with the matching company's value and saves the pair
				// again.
				if(currentCompanyName.equals("我的公司")){
					initFilterCompnayQA();
				}
			}else{
				//初始化所有公司过滤QA
				initFilterCompnayQA();
			}
			if(productTypeIcons==null || productTypeIcons.size()==0){
				reNewConnectionGetProductType();
			}
		}else if(currentCompanyName.equals("我的公司")){
			initFilterCompnayQA();
		}
		tvTitleBar.setText(currentCompanyName.trim());
		tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.spinner_drop_down),null);
		llTitleBarText.setOnClickListener(this);
		flProductKw.setVisibility(View.VISIBLE);
		llList.setVisibility(View.GONE);
	}
	/**
	 * 初始化过滤公司 QuickAction
	 */
	private void initFilterCompnayQA(){
		// Builds the picker only once; later calls reuse it. In debug builds an empty company
		// table is replaced with the sample list from getTestCompanyList.
		if(mCompanyQA==null){
			PaecssValueDAO pvDao=new PaecssValueDAO(this);
			mCompanyList=pvDao.getPaecssValuesByType(getString(R.string.paecss_v_pa_product_company));
			if(Logs.IS_DEBUG){
				if(mCompanyList==null || mCompanyList.size()==0){
					mCompanyList=getTestCompanyList();
				}
			}
			mCompanyQA = new QuickAction(this,1);
			for(int i=0;i<mCompanyList.size();i++){
				// With no company chosen yet, the first entry becomes the current company and sets
				// the title.
				if(StringUtils.isNull(currentCompanyId) && i==0){
					currentCompanyId=mCompanyList.get(i).getName();
					tvTitleBar.setText(mCompanyList.get(i).getVal());
					tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.spinner_drop_down),null);
					currentCompanyName=mCompanyList.get(i).getVal();
					
				}else if(currentCompanyName.equals("我的公司")){
					if(currentCompanyId.equals(mCompanyList.get(i).getName())){
						currentCompanyName=mCompanyList.get(i).getVal();
						tvTitleBar.setText(mCompanyList.get(i).getVal());
						tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.spinner_drop_down),null);
						AndroidUtils.saveStringByKey(this,"LAST_SELECTED_COMPNANY", new StringBuilder(currentCompanyId).append(",").append(currentCompanyName.trim()).toString());
					}
				}
				ActionItem ai = new ActionItem();
				ai.setActionId(i);
				ai.setTitle(mCompanyList.get(i).getVal());
				mCompanyQA.addActionItem(ai);
			}
			mCompanyQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
				@Override
				public void onItemClick(QuickAction source, int pos,int actionId) {
					// Switching company clears the old dots and their views before requesting the
					// new product lines, because refreshViewPagerProductType appends fresh dots.
					tvTitleBar.setText(source.getActionItem(pos).getTitle().trim());
					tvTitleBar.setCompoundDrawablesWithIntrinsicBounds(null,null, getResources().getDrawable(R.drawable.spinner_drop_down),null);
					// pos matches the index in mCompanyList because items were added in list
					// order.
					currentCompanyId=mCompanyList.get(pos).getName();
					currentCompanyName=mCompanyList.get(pos).getVal();
					imgPageIndectorIcons=null;
					llPageIndictor.removeAllViews(); 
					reNewConnectionGetProductType();
				}
			});
		}
	}
	/**
	 * The progress bar is hidden again by doProcessData or doProcessError.
	 */
	private void reNewConnectionGetProductType() {
		mBaseTask.connection(CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY);
		if(progressBar.getVisibility()!=View.VISIBLE)
			progressBar.setVisibility(View.VISIBLE); 
	}
    /**
     * 模拟产生 公司数据
     */
	private ArrayList<PaecssValue> getTestCompanyList(){
		ArrayList<PaecssValue> comList=new ArrayList<PaecssValue>();
		PaecssValue pv1=new PaecssValue();
		pv1.setName("2");
		pv1.setVal("产险");
		pv1.setDescText("2产险总公司");
		comList.add(pv1);
		
		PaecssValue pv2=new PaecssValue();
		pv2.setName("G00");
		pv2.setVal("养老险");
		pv2.setDescText("G00养老险总公司");
		comList.add(pv2);
		
		PaecssValue pv3=new PaecssValue();
		pv3.setName("00000");
		pv3.setVal("银行");
		pv3.setDescText("00000示例银行总行");
		comList.add(pv3);
		PaecssValue pv4=new PaecssValue();
		pv4.setName("0");
		pv4.setVal("信托");
		pv4.setDescText("0信托总公司");
		comList.add(pv4);
		
		PaecssValue pv5=new PaecssValue();
		pv5.setName("S");
		pv5.setVal("证券");
		pv5.setDescText("S证券总公司");
		comList.add(pv5);
		PaecssValue pv6=new PaecssValue();
		pv6.setName("H");
		pv6.setVal("健康险");
		pv6.setDescText("H健康险总公司");
		comList.add(pv6);
		return comList;
	}
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object obj=null;
		switch (type) {
		case CONNECTION_TYPE_GET_MARKET_INFO:
			obj=(new KwInfoService()).queryMarketInfoList(currentPage, 20);
			break;
		case CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY:
			obj=(new KwInfoService()).queryProductTypeInfoList(currentCompanyId);

			break;
		default:
			break;
		}

		return obj;
	}
	/**
	 * 模拟产生产品线 list
	 */
	private ArrayList<ProductTypeInfo> getTestProductTypeList() {
		ArrayList<ProductTypeInfo> list=new ArrayList<ProductTypeInfo>();
		for(int i=0;i<15;i++){
			ProductTypeInfo pt=new ProductTypeInfo();
			pt.setComponyId("p"+(i%2));
			pt.setComponyName("人寿");
			pt.setProductTypeId("pt"+i);
			pt.setProductTypeName("企财险"+i);
			list.add(pt);
		}
		return list;
	}
    /**
     * 模拟产生 市场信息数据
     */
	private ArrayList<MarketInfoListitem> getMarketDateTest() {
		ArrayList<MarketInfoListitem> list=new ArrayList<MarketInfoListitem>();
		for(int i=0;i<20;i++){
			MarketInfoListitem item=new MarketInfoListitem();
			item.setInfoDate(DateUtil.date2String(new Date()));
			item.setInfoId(new StringBuilder().append(i).toString());
			item.setTitle("市场信息"+i);
			list.add(item);
		}
		return list;
	}
	
	@Override
	public void doProcessData(int type ,Object value) {
		progressBar.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_GET_MARKET_INFO:
			if(value!=null){
				if(listData==null)
					listData=new ArrayList<MarketInfoListitem>();
				listData.addAll((ArrayList<MarketInfoListitem>) value);
				Logs.v("size:"+listData.size());
				// The whole accumulated list is converted again each time, which also rebuilds
				// infoIds to match.
				listAdapter.setData(convertToPairList(listData));
				mFooterView.setVisibility(View.GONE);
			}else{
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage ==1 ? "暂无数据!" : "没有数据了!");
			}
			dismissPullRefresh();
			break;
		case CONNECTION_GET_PRODUCT_TYPE_BY_COMPANY:
			// A null product-line result leaves the previous icons and pager unchanged.
			if(value!=null){
				mProductTypeList=(ArrayList<ProductTypeInfo>) value;
				// The list is cleared in place rather than replaced, since the pager adapter holds
				// a reference to it.
				if(productTypeIcons==null)
					productTypeIcons=new LinkedList<ProductTypeIcon>();
				else
					productTypeIcons.clear();
				for(int i=0;i<mProductTypeList.size();i++){
					ProductTypeIcon pti=new ProductTypeIcon();
					pti.setTypeId(mProductTypeList.get(i).getProductTypeId());
					pti.setTypeName(mProductTypeList.get(i).getProductTypeName());
					pti.setDrawableId(getDrawableByType(mProductTypeList.get(i)));
					productTypeIcons.add(pti);
				}
				refreshViewPagerProductType();
			}
			break;
		}
	}

	/**
	 * Only a running pull refresh is closed, after it is stamped with the current time; load-more
	 * and button-started requests skip this.
	 */
	private void dismissPullRefresh() {
		if (lvPullRefresh.isRefreshing()) {
			lvPullRefresh.setLastUpdatedLabel(new StringBuilder(getString(R.string.pull_to_refresh_refreshing_Time)).append(
					DateUtil.date2String(new Date())).toString());
			lvPullRefresh.onRefreshComplete();
		}
	}
	/**
	 * Index-aligned with productTypeName: the icon at position i belongs to the name at position
	 * i, and both arrays hold 15 entries.
	 */
	private int[] productTypeIcos={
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
			R.drawable.prod_type_icon_yiwaijiankangxian};
	private String[] productTypeName={
			"财产险","长险","车险","存款",
			"贷款","短险","固定收益业务","年金",
			"社区服务","税延","信托","养老保障委托管理业务",
			"医疗保险","医疗基金","意外健康险"};

	/**
	 * Returns commoninsure unless the classified name equals an entry in productTypeName. Example:
	 * "健康险" classifies to "意外健康险", found at index 14, which gives the last icon.
	 */
	private int getDrawableByType(ProductTypeInfo pti){
		int drawableType=R.drawable.commoninsure;
		for(int i=0;i<productTypeName.length;i++){
			Logs.v(pti.getProductTypeName());
			if(productTypeName[i].equals(classifyProductTypeIcos(pti.getProductTypeName()))){
				drawableType=productTypeIcos[i];
				break;
			}
		}
		return drawableType;
	}
	/**
	 * 归类产品线图标
	 * @param pname
	 */
	private String classifyProductTypeIcos(String pname){
		// The check is a substring test on a comma-joined string, so any name that appears inside
		// it, such as "工程险", maps to "财产险". Names found in none of the three strings are returned
		// unchanged.
		if("企财险,工程险,船舶险,货运险,责任险,信用险,特殊风险,保证险,消费信用保证险".contains(pname)){
			pname="财产险";
		}else if("意外险,健康险".contains(pname)){
			pname="意外健康险";
		}else if("年金-单一计划,年金-集合计划".contains(pname)){
			pname="年金";
		}
		return pname;
	}
	
	/**
	 * 转化list data
	 */
	private ArrayList<Pair<String, String>> convertToPairList(
			ArrayList<MarketInfoListitem> listItems) {
		// infoIds is filled in the same order as the rows, so a row index also indexes its id when
		// passed on to InfoDetailActivity.
		ArrayList<Pair<String,String>> pairlist=new ArrayList<Pair<String,String>>();

		infoIds.clear();
		for (MarketInfoListitem m : listItems) {
			Logs.v(m.toString());
			pairlist.add(new Pair<String, String>(m.getTitle(), m.getInfoDate()));
			infoIds.add(m.getInfoId());
		}
		return pairlist;
	}
	/**
	 * viewPage 适配器,用于装载 产品图标
	 */
	private	class ProdTypeIconPagerAdapter extends FragmentStatePagerAdapter{
		private final	 int mSize;
		private final LinkedList<ProductTypeIcon> prodTypeIcons;
		/**
		 * size is the page count from refreshViewPagerProductType, not the icon count; each page
		 * fragment gets its page index and the full icon list.
		 */
		public ProdTypeIconPagerAdapter(FragmentManager fm,int size,LinkedList<ProductTypeIcon> source) {
			super(fm);
			this.mSize=size;
			this.prodTypeIcons=source;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			if(Logs.IS_DEBUG){
				String methodName = Thread.currentThread().getStackTrace()[1]  
		                 .getMethodName();
				Logs.v("调用自己的方法:"+methodName);
			}
			Logs.v("vp pos:"+position);
			// Records the position most recently passed to getItem, which need not be the visible
			// page, since the pager also builds neighbouring pages.
			pagePosition=position;
			return ProductTypeFragment.newInstance(position,prodTypeIcons);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	}
	int pagePosition=0;
	@Override
	public void doProcessError(int type, Exception exception) {
		progressBar.setVisibility(View.GONE);
		if(type==CONNECTION_TYPE_GET_MARKET_INFO){
			mFooterView.setVisibility(View.GONE);
			dismissPullRefresh();
			if(currentPage>1)
				currentPage--;
		}
		if(StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, "请求错误");
		}else {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is reduced by one before it indexes listData, and any index at or
		// past listData.size(), such as the footer row, is ignored.
		position=position-1;
		if(listData==null || position>=listData.size())
			return;
		Intent intent=new Intent(this, InfoDetailActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("infoId", listData.get(position).getInfoId()); 
		Logs.v("pre infoids:"+infoIds.size());
		// The full id list and the clicked index are passed together, so the detail screen gets
		// every loaded item's id in list order.
		intent.putCharSequenceArrayListExtra("infoIds", infoIds);
		intent.putExtra("from",KwinfoMainActivity.class.getName()); 
		startActivity(intent);
	}
}
