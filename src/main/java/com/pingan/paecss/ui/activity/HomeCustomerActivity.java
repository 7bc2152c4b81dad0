/*
 * Shows the user's customer accounts in a pull-to-refresh list, fetched 20 at a time through
 * BaseTask. A request is started with mBaseTask.connection, doDataConnection runs the
 * AccountService query, and doProcessData or doProcessError then updates the list, the footer and
 * the flags. The fields currentPage, mCustomerList, isLoadOver, isLoadFail and
 * selectedCustomerType are shared by these callbacks and decide whether the next page is fetched.
 * A type filter popup is built from the ACCOUNT_TYPE_LIMIT codes matched against stored
 * PaecssValue names. When started with a non-empty "from" extra, tapping a row returns that
 * account to the caller instead of opening its detail page.
 */
package com.pingan.paecss.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.pingan.paecss.ui.activity.customer.CustomerDetailActivity;
import com.pingan.paecss.ui.activity.customer.CustomerNewCreatePreActivity;
import com.pingan.paecss.ui.adapter.CustomerListAdapter;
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

public class HomeCustomerActivity extends BaseActivity implements View.OnClickListener , BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener {

	/**
	 * Request id passed to BaseTask and matched in doDataConnection, doProcessData and
	 * doProcessError.
	 */
	private static final int CONNECTION_TYPE_GET_CUSTOMER = 1;
	private Dialog mCustomerDialog;
	private TextView mCustomerType;
	private PullToRefreshListView lvPullRefresh;
	private ListView mCustomerTypeListView;
	private View mFooterView;
	private TextView mFooterTipTextView;
	private View mFooterProgress;
	private EditText etSearchContent;
	private ProgressBar mProgressBar;
	public CustomerListAdapter mListAdapter;
	/**
	 * Holds only the page-one result; null means no first page has arrived yet. onResume and the
	 * next-page check both test it, so setting it to null blocks paging until page one comes back.
	 */
	public ArrayList<AccountListCell> mCustomerList;
	private LinearLayout llTitleBarText;
	private ArrayList<AccountListCell> mTestCustomerDataList;
	private BaseTask mBaseTask;
	private Context mContext;
	private static final int DIALOG_ACCOUNT_TYPE = 1;
	private ListView mCustomerListView;
	/**
	 * Page number sent as the last argument of queryAccountList, starting at 1. It is raised
	 * before a next-page request is made, so after a failure it still holds the page that failed.
	 */
	private int currentPage = 1;
	private final boolean mIsSearch = false;
	private final boolean isGetDataFinished = false;
	public HashMap<Integer, String> mAccountTypes = new HashMap<Integer, String>();	
	private QuickAction mCustomerTypeQA;
	private TextView titleRight;
	/**
	 * Code sent with every query; it also picks the list columns, and whether a keyword is needed.
	 */
	private String selectedCustomerType = "01";//客户类型
	public String[] accountTypeCode;
	public String[] accountTypeValue;
	private LinearLayout customerNewTipLayout;
	private Button customerNewTipBtn;
	private String fromActivity;//非空表示由其他页面打开，选中客户后返回结果
	private boolean canCreateAccount;
	private LinearLayout mLoadLayout;
	private final ViewGroup.LayoutParams mProgressBarLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private final ViewGroup.LayoutParams mTipContentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Set when a result is empty; stops further next-page requests until a non-empty page one
	 * resets it.
	 */
	private boolean isLoadOver = false;
	/**
	 * Set by doProcessError; stops paging until a non-empty page-one result clears it.
	 */
	private boolean isLoadFail = false;
	/**
	 * Records in onPause whether a request was cut off, so onResume can send it again.
	 */
	private boolean mResumeConnection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_customer);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
	}
	
	@Override
	protected void onPause() {
		// Reads the running state before disConnection stops it, since afterwards isConnection
		// could no longer tell.
		mResumeConnection = mBaseTask.isConnection();
		mBaseTask.disConnection();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
			// Loads while no first page has arrived, or a page was cut by onPause, and no request is
			// running. A screen left before data came back retries here.
			if((mCustomerList == null || mResumeConnection) && !mBaseTask.isConnection()){
				// No page is given here, but doDataConnection reads the currentPage field, so a
				// next-page load cut off by onPause is retried for that same page.
				mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER);
			}
			mResumeConnection = false;
	
		super.onResume();
	}
	private void initViewContent(){
		// Kept as a field because the dialog and popup listeners use it to start activities.
		mContext = this;
		Button btnLeft = ((Button)findViewById(R.id.left_btn));
		btnLeft.setOnClickListener(this);
		btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_icon_btn));
		Button btnRight = ((Button)findViewById(R.id.right_btn));
		titleRight = ((TextView)findViewById(R.id.title_right));
		etSearchContent = (EditText)findViewById(R.id.et_content);
		Button btnSearch = (Button)findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		// 下面的两个控件要放在inflater之后，防止出现空指针异常
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		// The footer starts hidden and shows either a loading spinner or a text message such as no
		// data or an error.
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.customerList);
		mCustomerListView = lvPullRefresh.getRefreshableView();
		// The footer is added before setAdapter, which older Android versions require.
		mCustomerListView.addFooterView(mFooterView);//添加脚
		mListAdapter = new CustomerListAdapter(mContext);
		// Default columns show the industry image; type "04" switches to the status column
		// instead.
		mListAdapter.isShowStatus(false);
		mListAdapter.isShowImage(true);
		mCustomerListView.setOnItemClickListener(this);
		mCustomerListView.setAdapter(mListAdapter);

		llTitleBarText = ((LinearLayout) findViewById(R.id.ll_title_bar_text));
		llTitleBarText.setOnClickListener(this);
		mCustomerType = ((TextView) findViewById(R.id.title_bar_text));
		mCustomerType.setText("我的目标客户");
		Drawable mDrawable = getResources().getDrawable(R.drawable.spinner_drop_down);
		mCustomerType.setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);

		// Read before the loading code below, because picker mode starts its first request during
		// creation.
		fromActivity = getIntent().getStringExtra("from");
		Logs.v("debugfromActivity"+fromActivity);
		// Picker mode shows a back icon, hides the add button and starts loading at once. The
		// canCreateAccount check below runs later and can show the add button again.
		if(!StringUtils.isNull(fromActivity)){
			btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
			btnRight.setVisibility(View.INVISIBLE);
			// Right after creation the adapter is empty, so picker mode always loads page one
			// here. onResume then sees the request running and does not start a second one.
			if(mListAdapter.isEmpty() && !mBaseTask.isConnection()){
				currentPage = 1;
				mProgressBar.setVisibility(View.VISIBLE);
				mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER);
			}
		}else{
			((LinearLayout) findViewById(R.id.ll_gloable)).setBackgroundDrawable(null);
		}
		
		customerNewTipLayout = (LinearLayout) findViewById(R.id.customer_new_tip);
		customerNewTipBtn = (Button) findViewById(R.id.customer_new_btn_tip);
		customerNewTipBtn.setOnClickListener(this);
		Logs.v("HomeCustomerActivity","右上角添加新客户权限："+AndroidUtils.getStringByKey(this,"CREATE_ACCOUNT").toUpperCase());
		// The stored CREATE_ACCOUNT value is upper-cased before the comparison, so "y" also grants
		// the add button. The same flag later decides whether the new-customer tip may appear.
		canCreateAccount = "Y".equals(AndroidUtils.getStringByKey(this,"CREATE_ACCOUNT").toUpperCase());
		if(canCreateAccount){
			btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.tianjia_btn));
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(this);
		}else{
			btnRight.setVisibility(View.INVISIBLE);
		}
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down reloads from page one; reNewConnection leaves the current rows
				// visible while the pull header is spinning.
				reNewConnection();
			}
		});
		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				Log.e("test", "cus show~~~~~~~~~~~");
				// More pages are fetched only when the first page came back full. mCustomerList is
				// set only from page-one results, and the page size is 20. Nothing is fetched
				// during a pull refresh, while a request runs, after the last page or after a failure.
				if (mCustomerList != null && ((mCustomerList == null)
						|| (mCustomerList.size() >= 20))
						&& !lvPullRefresh.isRefreshing() && !mBaseTask.isConnection() && !isLoadOver && !isLoadFail) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mFooterTipTextView.setText(getString(R.string.loading));
					currentPage += 1;
					// Example: a first page of 20 rows lets scrolling to the end request page 2. A
					// first page of 7 rows fails the size check, so no page 2 is ever requested.
					mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER, currentPage);
					Logs.v("上拉显示 下一页:" + currentPage);
				} 
			}
		});

	}
	
	@Override
	public void onIntoScreen() {}

	@Override
	public void onIntoScreenEnd() {
		// Loads page one only when nothing is shown and no request runs, so coming back to a
		// filled list does not reload it.
		if(mListAdapter.isEmpty() && !mBaseTask.isConnection()){
			currentPage = 1;
			mProgressBar.setVisibility(View.VISIBLE);
			mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER);
		}
	}

	@Override
	public void onLeaveScreen() {}

	@Override
	public void onLeaveScreenEnd() {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		// There is no break here, so the add button falls through and does the same thing as the
		// tip button below.
		case R.id.right_btn:
			Logs.v("HomeCustomerActivity","右上角添加新客户按钮");
		case R.id.customer_new_btn_tip:
			Intent mIntent = new Intent();
			mIntent.setClass(mContext, CustomerNewCreatePreActivity.class);
			// The current search text is passed on trimmed, so the create screen can start from
			// the name the user searched for.
			if(!StringUtils.isNull(etSearchContent.getText())){
				mIntent.putExtra("cusomer_search_name", etSearchContent.getText().toString().trim());
				Logs.v("etSearchContent:"+etSearchContent.getText().toString().trim());
			}
			mContext.startActivity(mIntent);
			break;
		case R.id.ll_title_bar_text:
			// The filter only opens while no request runs, so the type cannot change under a query
			// that is still running.
			if(!mBaseTask.isConnection()){
				initFilterQuickAction();
				mCustomerTypeQA.show(v);
			}
			break;
		case R.id.btn_search:
			((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etSearchContent.getWindowToken(), 0);
			reNewConnection();
			break;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog mDialog = null;
		switch (id) {
		case DIALOG_ACCOUNT_TYPE:
			// The code and label arrays are shared with initFilterQuickAction and are only built
			// here when they are still empty.
			if(accountTypeCode == null || accountTypeCode.length ==0){
				PaecssValueDAO pvDao = new PaecssValueDAO(this);
				ArrayList<PaecssValue> paecssValues = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_account_scope));
				accountTypeCode = AndroidUtils.getStringByKey(this,"ACCOUNT_TYPE_LIMIT").split("\\,");

				accountTypeValue = new String[accountTypeCode.length];

				// Labels are matched by comparing each code with PaecssValue names. A code with no
				// match keeps a null label, and when names repeat the last value wins.
				for(int i = 0 ;i<accountTypeCode.length;i++){
					for(PaecssValue pv : paecssValues){
						if(accountTypeCode[i].equals(pv.getName())){
							accountTypeValue[i] = pv.getVal();
						}
					}
				}
			}
				
			mDialog = new AlertDialog.Builder(mContext).setItems(accountTypeValue,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mCustomerType.setText(accountTypeValue[which]);//UI的显示从权限字段中的值进行取
							selectedCustomerType = accountTypeCode[which];
							if(Logs.IS_DEBUG)
								Logs.v("客户类型:"+selectedCustomerType);
							// Types "03", "05", "06" and "08" are only queried with a keyword.
							// Without one, the list is emptied and the keyboard is shown instead
							// of sending a request.
							if(selectedCustomerType.equals("03") || selectedCustomerType.equals("05") || selectedCustomerType.equals("06") || selectedCustomerType.equals("08")){
								if(!StringUtils.isNull(etSearchContent.getText().toString().trim())){
									reNewConnection();
								}else{
									AndroidUtils.Toast(HomeCustomerActivity.this, "请输入关键字筛选!");
									etSearchContent.requestFocus();
									((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
									currentPage = 1;
									mCustomerList = null;
									mListAdapter.clearCustomerList();
									mListAdapter.notifyDataSetChanged();
								}
							}else{
								reNewConnection();
							}

						}
					})
			.create();
			break;
		}
		return mDialog;
	}
	private void initFilterQuickAction(){
		// Built once and reused on later taps, unless the code array is still missing.
		if(mCustomerTypeQA == null ||accountTypeCode == null){
		PaecssValueDAO pvDao = new PaecssValueDAO(this);
		ArrayList<PaecssValue> paecssValues = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_account_scope));
		accountTypeCode = AndroidUtils.getStringByKey(this,"ACCOUNT_TYPE_LIMIT").split("\\,");
		accountTypeValue = new String[accountTypeCode.length];
		mCustomerTypeQA = new QuickAction(this, 1);
		// An item is added only for a code that has a matching name. Its action id is the code's
		// index, so gaps do no harm. Example: with codes "01,03,04" and no match for "03", the
		// items get ids 0 and 2, and tapping the second one picks accountTypeCode[2], "04".
		for(int i = 0 ;i<accountTypeCode.length;i++){
			for(PaecssValue pv : paecssValues){
				if(accountTypeCode[i].equals(pv.getName())){
					accountTypeValue[i] = pv.getVal();
					ActionItem ai = new ActionItem(i, pv.getVal());
					mCustomerTypeQA.addActionItem(ai);
				}
			}
		}
		mCustomerTypeQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {  
			@Override
			public void onItemClick(QuickAction source, int pos,
					int actionId) {
				// actionId is the accountTypeCode index the item was added with.
				mCustomerType.setText(accountTypeValue[actionId]);//UI的显示从权限字段中的值进行取
				selectedCustomerType = accountTypeCode[actionId];
				if(Logs.IS_DEBUG)
					Logs.v("客户类型:"+selectedCustomerType);
				customerNewTipLayout.setVisibility(View.GONE);
				
				// Type "04" shows the approval status column. onItemClick also ignores taps on
				// rows for this type.
				if(selectedCustomerType.equals("04")){
					titleRight.setText("审批状态");
					mListAdapter.isShowStatus(true);
					mListAdapter.isShowImage(false);
				}else{
					titleRight.setText("行业类型");
					mListAdapter.isShowStatus(false);
					mListAdapter.isShowImage(true);
				}
				// Same keyword rule as in the dialog: these types with an empty search box clear
				// the list and ask for a keyword.
				if(selectedCustomerType.equals("03") || selectedCustomerType.equals("05") || selectedCustomerType.equals("06") || selectedCustomerType.equals("08")){
					if(!StringUtils.isNull(etSearchContent.getText().toString().trim())){
						reNewConnection();
					}else{
						AndroidUtils.Toast(HomeCustomerActivity.this, "请输入关键字筛选!");
						etSearchContent.requestFocus();
						((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						currentPage = 1;
						mCustomerList = null;
						mListAdapter.clearCustomerList();
						mListAdapter.notifyDataSetChanged();
					}
				}else{
					reNewConnection();
				}
			}
		});
		} 
	}
	/**
	 * Starts a new query from page one with the current keyword and type. Setting mCustomerList to
	 * null keeps onLastItemVisible from paging until the first page arrives.
	 */
	private void reNewConnection(){
		customerNewTipLayout.setVisibility(View.GONE);
		currentPage = 1;
		mCustomerList = null;
		// During a pull refresh the old rows stay on screen, and the pull header shows progress
		// instead of the center spinner.
		if(!lvPullRefresh.isRefreshing()){
			mListAdapter.clearCustomerList();
			mListAdapter.notifyDataSetChanged();
			mProgressBar.setVisibility(View.VISIBLE);
		}
		mFooterView.setVisibility(View.GONE);
		mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER);
	}
	
	/**
	 * Builds a 50-entry list in which every entry is the same cell object filled with sample
	 * values.
	 */
	private ArrayList<AccountListCell> getDataTest(){
		mTestCustomerDataList = new ArrayList<AccountListCell>();
		AccountListCell cell = new AccountListCell();
		
		for(int i=0;i< 50; i++){
			cell.setIndustry("[金融]");
			cell.setAccountName("样例贸易集团甲部");
			cell.setOrgNumber("5W2963");
			mTestCustomerDataList.add(cell);
		}
		return mTestCustomerDataList;
		
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER:
			AccountService service = new AccountService();
			// The keyword is trimmed, the third argument is always empty, and the page size is
			// fixed at 20, which matches the size check in onLastItemVisible.
			mObject = service.queryAccountList(etSearchContent.getText().toString().trim(),selectedCustomerType,"",20,currentPage);
			break;
		}
		return mObject;
	}
	
	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		customerNewTipLayout.setVisibility(View.GONE);
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER:
			if(value!=null){
				ArrayList<AccountListCell> tempAccountList = (ArrayList<AccountListCell>)value;
				if(tempAccountList!=null && tempAccountList.size()>0){
					// A later page is appended to the adapter. mCustomerList is only set to a new
					// empty list if it was null, so it otherwise keeps the page-one result.
					if(currentPage>1){
							if(mCustomerList ==null){
								mCustomerList = new ArrayList<AccountListCell>();
							}
							mListAdapter.addCustomerList(tempAccountList);
					}else{
						// A non-empty page one replaces the adapter data and clears both stop
						// flags, so paging can start again.
						mCustomerList = tempAccountList;
						isLoadOver = false;
						isLoadFail = false;
						mListAdapter.setmData(mCustomerList);
					}
					Logs.e("(HomeCustomerActivity)doProcessData value!=null temp!=null");
				}else{
					//第一次加载即未查询到数据, 第二次加载即未查询到更多数据
					mFooterView.setVisibility(View.VISIBLE);
					mProgressBar.setVisibility(View.GONE);
					mFooterProgress.setVisibility(View.GONE);
					// The footer text tells "no data" on page one apart from "no more data" on
					// later pages. Setting isLoadOver stops further paging.
					mFooterTipTextView.setText((currentPage==1)?"暂无数据!":"没有数据了!");
					isLoadOver = true;
					// Only for type "03" on an empty first page, and only when the user may create
					// accounts, the create-customer tip is offered.
					if(selectedCustomerType.equals("03") && (currentPage==1) && (canCreateAccount)){
						customerNewTipLayout.setVisibility(View.VISIBLE);
					}
					Logs.e("(HomeCustomerActivity)doProcessData value!=null temp==null");
				}
			}else{
				//第一页提示"暂无数据"，之后的页提示"没有数据了"
				mFooterView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText((currentPage==1)?"暂无数据!":"没有数据了!");
				isLoadOver = true;
				if(selectedCustomerType.equals("03") && (currentPage==1) && (canCreateAccount)){
					customerNewTipLayout.setVisibility(View.VISIBLE);
				}
				Logs.e("(HomeCustomerActivity)doProcessData value==null");
			}
			// Ends any pull refresh once the result has been handled, whether or not it held rows.
			dismissPullRefresh();
			break;
		}
		
	}
	/**
	 * Only touches the pull header when a refresh is running, and then stamps it with the current
	 * time.
	 */
	private void dismissPullRefresh() {
		if(lvPullRefresh.isRefreshing()){
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
		
	}
	@Override
	public void doProcessError(int type, Exception exception) {
		// The pull header is closed first, so a failed pull refresh does not keep spinning.
		dismissPullRefresh();
		switch (type) {
		case CONNECTION_TYPE_GET_CUSTOMER:
			if(Logs.IS_DEBUG){
			Log.v("debug", "连接异常 doProcessError");
			}
			mProgressBar.setVisibility(View.GONE);
			customerNewTipLayout.setVisibility(View.GONE);
			// Both branches show the same error text in the footer; the page-one branch also hides
			// the center progress bar again.
			if(currentPage==1){
				//第一页数据没有
				mProgressBar.setVisibility(View.GONE);
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(getString(R.string.data_loading_error));
			}else{
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(getString(R.string.data_loading_error));
			}
			// Blocks automatic paging, so reaching the end of the list does not retry a failed
			// page over and over.
			isLoadFail = true;
			// Shows the exception's own message when it has one, and a general no-data apology
			// otherwise.
			if(StringUtils.isNull(exception.getMessage())){
				AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
			}else{
				AndroidUtils.Toast(this, exception.getMessage());
			}
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!selectedCustomerType.equals("04")){
			// The list position is reduced by one before the adapter lookup, so list row 1 maps to
			// data item 0.
			position--;
			Intent i = new Intent();
			// In normal mode a tap opens the detail screen with the account id and type. In picker
			// mode the id and name go back to the caller and this screen closes.
			if(StringUtils.isNull(fromActivity)){
				i.setClass(mContext, CustomerDetailActivity.class);
				i.putExtra("accountId", mListAdapter.getAccountDataItem(position).getAccountId());
				i.putExtra("accountType", selectedCustomerType);
				mContext.startActivity(i);
			}else{//返回所选客户
				i.putExtra("accountId", mListAdapter.getAccountDataItem(position).getAccountId());
				i.putExtra("accountName", mListAdapter.getAccountDataItem(position).getAccountName());
				Logs.v("item click account id");
				setResult(RESULT_OK, i);
				finish();
			}
		}
	}
	 private void disConnection(){
		 mBaseTask.disConnection();
	 }
	 
	 @Override
	 public void finish(){
		 super.finish();
	 }
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any running request when the activity is destroyed, so no result is handled after
		// that.
		disConnection();	
		if(Logs.IS_DEBUG){
			Log.e("debug","(HomeCustomerActivity)onDestroy");
		}
	}
	 
		/**
		 * Row count and row text both come from the customerType array given to the constructor.
		 * The map from setData and the index list built by setCount do not change what getView
		 * shows.
		 */
		public class AccountTypeAdapter extends BaseAdapter{
			private final Context context;
			private final String[] customerType;
			private HashMap<Integer, String> listContent;
			private int mCount;  
			private ArrayList<String> customerTypeList;
			private ArrayList<Integer> arrayInt;
			    public AccountTypeAdapter(Context context, String[] customerType) {
			        this.context = context;
			        this.customerType = customerType;
			    }
			    
			    public void setData(HashMap<Integer, String> addData) {  
			        listContent = addData;
			        setCount(listContent.size());
			        notifyDataSetChanged();  
			    }  
			      
			    public HashMap<Integer, String> getData(){
			    	return listContent;	
			    }
			    
				@Override
				public int getCount() {
					return customerType.length;
				}
				
				public void setCount(int count) {
					arrayInt = new ArrayList<Integer>();
					for(int i = 0; i < count; i++){
						arrayInt.add(i);
					}
					mCount = count;
				}
				
				@Override
				public Object getItem(int position) {
					return null;
				}
				
				@Override
				public long getItemId(int position) {
					return 0;
				}
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder;
					// A new row view is inflated only when none is given for reuse; its ViewHolder
					// is kept in the view's tag to avoid repeated findViewById calls.
					if (convertView == null) {   
						holder = new ViewHolder();    
						convertView = LayoutInflater.from(context).inflate(R.layout.customer_type_list_item, null);
						holder.tvCustomerType = (TextView) convertView.findViewById(R.id.cb_position);
						convertView.setTag(holder);  
					} else {  
						holder = (ViewHolder) convertView.getTag();  
					}  
					holder.tvCustomerType.setText(customerType[position]);
					return convertView;
				}
				class ViewHolder {
					public TextView tvCustomerType;
				}

		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// In picker mode Back just closes the screen and uses up the key, so no result is set.
			// In every other case the key goes to the superclass.
			if(!StringUtils.isNull(fromActivity) && keyCode == KeyEvent.KEYCODE_BACK){
				finish();
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}


}
