/*
 * Shows a paged list of opportunities fetched through OpptyService, filtered by type, minimum
 * amount, keyword or an advanced parameter set returned from a search screen. Every fetch goes
 * through mBaseTask. connection(type[, page]) leads to doDataConnection, which builds the service
 * query from the shared filter fields and currentPage. doProcessData or doProcessError then update
 * the list and adapter. opportunityListCells accumulates pages and is set to null by
 * reNewConnection before a page-1 reload. Pushed opportunities held by the application object are
 * put at the top on resume and on an "updateOpptyListShow" broadcast, which is registered only
 * between onStart and onStop. When the "from" extra is set, the screen either lists a customer's
 * opportunities locally or returns a picked opportunity to the caller.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.oppty.OpptyScope;
import com.pingan.paecss.domain.model.base.serv.OpptyAdvancedParams;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.ui.activity.act.ActivityNewActivity;
import com.pingan.paecss.ui.activity.customer.CustomerDetailActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyMainActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyNewActivity;
import com.pingan.paecss.ui.activity.oppty.OpptySearchActivity;
import com.pingan.paecss.ui.activity.risksurvey.RiskSurveyInquiryNewActivity;
import com.pingan.paecss.ui.adapter.OpptyListAdapter;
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
 * Acts as its own click, item-click and BaseTask data listener, so every callback below reads and
 * writes the same field state.
 */
public class HomeOpptyActivity extends BaseActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener {
	//普通查询
	private static final int CONNECTION_TYPE_GET_MY_OPPTYS = 1;
	//高级查询
	private static final int CONNECTION_TYPE_ADVANCED_QUERY = 2;
	private Context mContext;
	/**
	 * Holds the rows loaded so far across pages, with pushed rows at the front. Null means nothing
	 * is loaded yet: onResume treats that as a cue to fetch, and addPushOpptyToFirst as a cue to
	 * start a fresh list.
	 */
	private ArrayList<OpportunityListCell> opportunityListCells;
	private ArrayList<OpportunityListCell> opptyFromCustomer;
	private OpptyListAdapter mListAdapter;
	private View mProgressBar; // 进度条
	private BaseTask mBaseTask;
	private ListView listView;
	private Button btnSearch, btnAdvancedSearch;
	private View mFooterView;
	private View mFooterProgress;
	private TextView mFooterTipTextView;
	private PullToRefreshListView lvPullRefresh;
	private EditText etSearchContent;
	/**
	 * 1-based page index sent with every query at a fixed page size of 20. Search and
	 * reNewConnection reset it to 1, and the last-item listener increments it.
	 */
	private int currentPage = 1;
	/**
	 * Chooses in doDataConnection between a keyword query and the plain query that sends "N" as
	 * its second argument.
	 */
	private boolean mIsSearch;// 是否是点击搜索按钮的？
	/**
	 * Type code picked in the title-bar menu; the empty string is also the code of that menu's
	 * trailing all-types entry.
	 */
	private String selectedOpptyType = "";
	private QuickAction mOpptyTypeQuiciAction;
	private String[] mOpptyTypeValue;
	private String[] mOpptyTypeCode;
	private TextView tvTitle;
	private LinearLayout llTitleBarText;
	private View mTipview;
	private String[] opptyAmtFilterTypes;
	private String selectedOpptyAmtFilter;
	private QuickAction opptyAmtQA;
	private TextView tvOpptyAmtFilterBar;
	private String fromActivity;
	/**
	 * Amount bounds sent as strings to both query kinds; the amount menu only ever sets the
	 * minimum and always leaves the maximum empty.
	 */
	private String minSumRevnAmt ="";
	private String maxSumRevnAmt = "";
	/**
	 * Set when pushed rows created the list before any fetch, so onResume rebinds the adapter; a
	 * keyword query clears it.
	 */
	private boolean isFromPushData = false;
	/**
	 * Counts the rows inserted by one addPushOpptyToFirst call so the count can be broadcast, then
	 * goes back to 0.
	 */
	private int pushDataCount = 0;
	private boolean isAdvanced = false;//是否是高级查询
	private boolean mResumeConnection = false;

	/**
	 * Advanced-query criteria set by onActivityResult and read field by field in doDataConnection
	 * for CONNECTION_TYPE_ADVANCED_QUERY.
	 */
	private OpptyAdvancedParams params;
	/**
	 * Pairs startActivityForResult in onClick with the matching branch in onActivityResult.
	 */
	private static final int REQUEST_CODE_ADVANCED = 6;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_oppty);

		// The "advanced" extra only chooses which query type later reloads and paging use;
		// initContentView still starts its own first fetch.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			isAdvanced = bundle.getBoolean("advanced");

		}
		initContentView();
	}


	@Override
	protected void onPause() {
		// Drops any request still in flight; onResume asks again for a dropped request, or while
		// opportunityListCells is still null.
		mResumeConnection = mBaseTask.isConnection();
		mBaseTask.disConnection();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		PaecssApp app = (PaecssApp)getApplication();
		Logs.v("(HomeOpptyActivity)onResume()->ListChanged: " + app.getisHomeOpptyListChanged());
		// The change flag on the application object is cleared in dismissPullRefresh after each
		// result. When it is set, returning to the home-entry list forces a page-1 reload; screens
		// opened with "from" ignore it.
		if(StringUtils.isNull(fromActivity) && app.getisHomeOpptyListChanged()){
			reNewConnection();
		}
		// Restarts, in the current mode, the request that onPause dropped, unless reNewConnection
		// above has already started one.
		if(mResumeConnection && !mBaseTask.isConnection()){
			if(isAdvanced){
				mBaseTask.connection(CONNECTION_TYPE_ADVANCED_QUERY);
			}else{
				mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS);
			}
		}
		mResumeConnection = false;

		if(StringUtils.isNull(fromActivity)){
			// A null list with no request running means no rows were loaded, so the current mode's
			// query starts.
			if(opportunityListCells==null && !mBaseTask.isConnection()){
				if(isAdvanced){
					mBaseTask.connection(CONNECTION_TYPE_ADVANCED_QUERY);
				}else{
					mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS);
				}
			}
			
			// Pushed rows waiting in the application object are moved to the top of the list.
			if(app.getOpptList() != null && app.getOpptList().size() > 0){
				addPushOpptyToFirst(app.getOpptList());
			}
			// When pushes created the list, the adapter is handed the list again so it shows that
			// object.
			if(isFromPushData){
				mListAdapter.setmData(opportunityListCells);
			}
		}
		super.onResume();
	}
	
	/**
	 * 添加推送过来的数据到首行
	 * @param oppLs
	 */
	public void addPushOpptyToFirst(HashMap<OpportunityListCell,String> oppLs){
		// Each map key is a row and its value is the message id stored on that row. Each entry is
		// inserted at index 0, so pushed rows end up ahead of fetched rows and in reverse of the
		// map's iteration order. A null list is replaced by a new one, and isFromPushData records
		// that.
		if(oppLs != null && oppLs.size() > 0){
			Logs.v("推送商机条数:" + oppLs.size());
			if(opportunityListCells == null){
				opportunityListCells = new ArrayList<OpportunityListCell>();
				pushDataCount = 0;
				isFromPushData = true;
			}
			Iterator<Map.Entry<OpportunityListCell, String>> it = oppLs.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<OpportunityListCell, String> entry = it.next();
				OpportunityListCell opptyCell = entry.getKey();
				opptyCell.setMsgId(entry.getValue());
				Logs.v("推送的商机ID:" + opptyCell.getOpptyId() + "msgID:" + opptyCell.getMsgId());
				opportunityListCells.add(0,opptyCell);
				pushDataCount ++;
			}
			//发送推送数量给主页
			Intent bIntent = new Intent("updateOpptyNumShow");
			// The "pushNum" extra carries how many rows this call added; a three-entry map, for
			// example, sends 3.
			bIntent.putExtra("pushNum", pushDataCount);
			sendBroadcast(bIntent);
			
			Logs.v("添加到前几行");
			mListAdapter.setmData(opportunityListCells);
			pushDataCount = 0;
			PaecssApp app = (PaecssApp)getApplication();
			// The application's pending map is cleared once consumed, so onResume and the
			// broadcast receiver do not insert the same pushes twice.
			app.clearOpptyList();
		}
	}
	

	/* 初始化数据 */
	public void initContentView() {
		// Wires views and listeners, reads the "from" and "opptyList" extras, then either shows
		// the passed list or starts the first page fetch. mBaseTask is created here, so every
		// later connection call depends on this method having run.
		mContext = this;
		btnSearch = (Button) findViewById(R.id.btn_search);
		btnAdvancedSearch = (Button) findViewById(R.id.btn_advanced_search);
		btnAdvancedSearch.setOnClickListener(this);
		btnAdvancedSearch.setVisibility(View.VISIBLE);

		// Kept so the search button can be moved to the right edge when the advanced button is
		// hidden for the customer-detail caller.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)btnSearch.getLayoutParams();

		mProgressBar = findViewById(R.id.progress);
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		Button btnSearch = (Button)findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		etSearchContent = (EditText) findViewById(R.id.et_search);
		btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_icon_btn));
		btnLeft.setOnClickListener(this);

		// Only users with the stored customer-manager flag get the add button, which opens
		// OpptyNewActivity.
		boolean isCustomerManager = AndroidUtils.getBooleanByKey(this, "IS_CUSTOMER_MANAGER_ROLE");

		Button btnRight = (Button) findViewById(R.id.right_btn);
		if(isCustomerManager){
			btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.tianjia_btn));
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setOnClickListener(this);
		} else {
			findViewById(R.id.right_btn).setVisibility(View.INVISIBLE);
		}


		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("商机(全部)");
		llTitleBarText = (LinearLayout) findViewById(R.id.ll_title_bar_text);
		// The same drop-down arrow marks both the type menu in the title and the amount filter
		// bar.
		Drawable drawable = getResources().getDrawable(R.drawable.spinner_drop_down);
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		llTitleBarText.setOnClickListener(this);

		tvOpptyAmtFilterBar = (TextView)findViewById(R.id.tv_oppty_amt_filter_bar);
		tvOpptyAmtFilterBar.setOnClickListener(this);
		tvOpptyAmtFilterBar.setText("规模(万)");
		tvOpptyAmtFilterBar.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();

		// The footer is inflated with no parent and added under the list. The last-item listener
		// shows it with loading text, and doProcessData shows it with a no-data or end-of-list
		// text.
		mFooterView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);

		mListAdapter = new OpptyListAdapter(mContext);
		listView.setOnItemClickListener(this);
		listView.setAdapter(mListAdapter);

		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-down reloads page 1 with the current filters and mode.
				reNewConnection();
			}
		});

		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Paging is off for the customer-detail caller, whose rows came in the intent.
				if (!CustomerDetailActivity.class.getName().equals(fromActivity)) {
					// The next page is requested only when at least 20 rows are loaded (the page
					// size every query uses) and no pull refresh is running. For example, with 20
					// rows from page 1, page 2 is fetched and doProcessData appends it.
					if (opportunityListCells != null
							&& (opportunityListCells == null || opportunityListCells.size() >= 20) && !lvPullRefresh.isRefreshing()) {
						mFooterView.setVisibility(View.VISIBLE);
						mFooterProgress.setVisibility(View.VISIBLE);
						mFooterTipTextView.setText(getString(R.string.loading));
						currentPage++;
						Logs.v("上拉显示 下一页:" + currentPage);
						if(isAdvanced){
							mBaseTask.connection(CONNECTION_TYPE_ADVANCED_QUERY,currentPage);
						}else{
							mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS,currentPage);
						}
					}
				}
			}
		});
		// The "from" extra holds the caller's class name; a null or empty value means the screen
		// was opened as the home entry.
		fromActivity = getIntent().getStringExtra("from");//获取是否从客户管理的客户详情页面来
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		// 从客户-单客户,客户页面跳转过来不能刷新，不能用pulltorefresh
		boolean isFromCustomerDetail = false;
		if (!StringUtils.isNull(fromActivity) && (fromActivity.equals(CustomerDetailActivity.class.getName()))) {
			isFromCustomerDetail = true;
		}
		lvPullRefresh.setPullToRefreshEnabled(!isFromCustomerDetail);
		tvOpptyAmtFilterBar.setClickable(!isFromCustomerDetail);

		/* 取出数据 */
		opportunityListCells = (ArrayList<OpportunityListCell>) getIntent().getSerializableExtra("opptyList");
		mProgressBar.setVisibility(View.VISIBLE);
		if(!StringUtils.isNull(fromActivity)){
			btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
			if(fromActivity.equals(CustomerDetailActivity.class.getName())){
				btnRight.setVisibility(View.INVISIBLE);
				tvTitle.setText("商 机");
				tvTitle.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
				llTitleBarText.setOnClickListener(null);
				btnAdvancedSearch.setVisibility(View.GONE);
				//将搜索按钮居右
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				btnSearch.setLayoutParams(layoutParams);
			}

		}else{
			// Without a caller, the outer layout's background drawable is removed.
			LinearLayout ll = (LinearLayout) findViewById(R.id.ll_gloable);
			ll.setBackgroundDrawable(null);
		}

		if (opportunityListCells != null) {
			mProgressBar.setVisibility(View.GONE);
			mListAdapter.addOpptyList(opportunityListCells);
		} else {
			mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS);
		}
	}
	private void refresh(){
		if(!mBaseTask.isConnection()){
			mBaseTask.popConnQueue();
		}

	}
	@Override
	protected void onStop() {
		Logs.v("注销商机更新推送广播");
		// Pairs with the registration in onStart, so the receiver is live only while the screen is
		// started.
		unregisterReceiver(receiver);
		super.onStop();
	}
	@Override
	protected void onStart() {
		// Pushes that arrive while the screen is stopped stay in the application object, and
		// onResume picks them up.
		IntentFilter filter = new IntentFilter();
		filter.addAction("updateOpptyListShow");
		registerReceiver(receiver, filter);
		Logs.v("注册更新推送列表广播");
		super.onStart();
	}
	/**
	 * 广播接受者
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(StringUtils.isNull(fromActivity)){//首页跳转过来的才刷新
				// Consumes any pending pushes, then sets the application's list to null.
				PaecssApp app = (PaecssApp)getApplication();
				if(app.getOpptList() != null && app.getOpptList().size() > 0){
					addPushOpptyToFirst(app.getOpptList());
				}
				((PaecssApp)getApplication()).setOpptList(null);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Any click hides the progress indicator; the search branch shows it again when it starts
		// a fetch.
		if(mProgressBar != null){
			mProgressBar.setVisibility(View.GONE);
		}
		switch (v.getId()) {
		case R.id.btn_search:
			String keyWords = etSearchContent.getText().toString().trim();
			// For home-entry and picker callers, the search runs a server query from page 1 in
			// plain mode, with or without a keyword. The customer-detail caller filters its local
			// rows instead.
			if (!(CustomerDetailActivity.class.getName().equals(fromActivity))) {
				mListAdapter.clearDataList();
				mListAdapter.notifyDataSetChanged();
				mProgressBar.setVisibility(View.VISIBLE);
				currentPage = 1;
				if (opportunityListCells != null) {
					opportunityListCells.clear();
				}
				if (!StringUtils.isNull(keyWords)) {
					mIsSearch = true;
				} else {
					mIsSearch = false;
				}
				// Pressing the search button always leaves advanced mode, so later paging and
				// reloads use the plain query.
				isAdvanced = false;
				mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS);
			} else {
				if (!StringUtils.isNull(keyWords)) {
					// searcheOpptyList keeps the rows whose name contains the keyword; an empty
					// box shows the full local list again.
					mListAdapter.setmData(searcheOpptyList(keyWords));
				} else {
					mListAdapter.setmData(opportunityListCells);
				}
			}
			break;
		case R.id.btn_advanced_search:
			Intent it = new Intent(this,OpptySearchActivity.class);
			// The current keyword and type code prefill OpptySearchActivity; its result arrives in
			// onActivityResult.
			it.putExtra("opptyName",etSearchContent.getText() == null ? null : etSearchContent.getText().toString());//带出名称
			it.putExtra("opptyType", selectedOpptyType);//带出商机类型

			startActivityForResult(it,REQUEST_CODE_ADVANCED);

			break;
		case R.id.tv_oppty_amt_filter_bar:
			// The menu is built on first use and reused afterwards.
			initFilterQuickAction();
			if (opptyAmtQA != null) {
				opptyAmtQA.show(v);
			}
			break;
		case R.id.left_btn:
			finish();
			Log.v("debug", "返回到首页");
			break;
		case R.id.ll_title_bar_text:
			initOpptyTypeFilterQuickAction();
			if (mOpptyTypeQuiciAction != null) {
				mOpptyTypeQuiciAction.show(v);
			}
			break;
		case R.id.right_btn:// 新建商机
			Intent intent = new Intent(this, OpptyNewActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Builds the title menu from PaecssApp.opptyScopeList once. While that list is null or empty,
	 * no menu exists and clicks on the title do nothing.
	 */
	private void initOpptyTypeFilterQuickAction() {
		if (mOpptyTypeQuiciAction != null && mOpptyTypeCode != null) {
			return;
		}
		ArrayList<OpptyScope> pvList = PaecssApp.opptyScopeList;
		if(pvList == null || pvList.size() == 0){
			return ;
		}

		mOpptyTypeQuiciAction = new QuickAction(this, 1);

		ActionItem ai;
		// The arrays hold one extra slot for the all-types entry. Three scopes, for example, give
		// four entries, and index 3 holds an empty code.
		mOpptyTypeValue = new String[pvList.size()+1];
		mOpptyTypeCode = new String[pvList.size()+1];
		for (int i=0; i<pvList.size(); i++){

			// Labels that already contain the wrapper's prefix text are kept as they are; other
			// labels are wrapped with the scope value in brackets.
			if(pvList.get(i).getValue().contains("商机")){
				mOpptyTypeValue[i] = pvList.get(i).getValue();
			}else{
				mOpptyTypeValue[i] = "  商机("+pvList.get(i).getValue()+")  ";
			}

			mOpptyTypeCode[i] = pvList.get(i).getCode();
			// Action ids equal the array index, and onItemClick uses pos to read both arrays, so
			// each label stays aligned with its code.
			ai = new ActionItem(i,mOpptyTypeValue[i]);
			mOpptyTypeQuiciAction.addActionItem(ai);
		}
		mOpptyTypeValue[mOpptyTypeValue.length-1] = "  商机(全部)  ";
		mOpptyTypeCode[mOpptyTypeCode.length-1] ="";
		ai = new ActionItem(mOpptyTypeValue.length-1, mOpptyTypeValue[mOpptyTypeValue.length-1]);
		mOpptyTypeQuiciAction.addActionItem(ai);
		mOpptyTypeQuiciAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener(){
			@Override
			public void onItemClick(com.pingan.paecss.ui.widget.quicaction.QuickAction source, int pos, int actionId) {
				// Choosing an entry sets the title text and type code, then reloads page 1 in the
				// current mode.
				tvTitle.setText(mOpptyTypeValue[pos]);
				selectedOpptyType = mOpptyTypeCode[pos];
				source.getActionItem(pos).setSelected(true);
				reNewConnection();
			}});
	}

	/**
	 * Builds the amount menu once. Each item's position maps to a minimum amount, and the maximum
	 * is always sent empty.
	 */
	private void initFilterQuickAction(){
		if (opptyAmtQA != null && opptyAmtFilterTypes != null) {
			return;
		}
		String[] txts = {"全部", "大于5万元", "大于50万元", "大于100万元", "大于1000万元"};
		opptyAmtFilterTypes = txts;
		opptyAmtQA = new QuickAction(this, 1);
		for (int i=0; i<txts.length; i++){
			ActionItem ai = new ActionItem(i, txts[i]);
			opptyAmtQA.addActionItem(ai);
		}


		opptyAmtQA.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener(){

			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				selectedOpptyAmtFilter = opptyAmtFilterTypes[pos];
				Log.e("debug1", "seclect " + selectedOpptyAmtFilter);
				source.getActionItem(pos).setSelected(true);

				// Position 0 clears both bounds; position 1 sets minSumRevnAmt to "50000" and
				// position 4 sets it to "10000000". The labels in txts and these cases must stay
				// in the same order.
				switch (pos){
					case 0:
						minSumRevnAmt = "";
						maxSumRevnAmt = "";

						break;
					case 1:
						minSumRevnAmt = "50000";
						maxSumRevnAmt = "";
						break;
					case 2:
						minSumRevnAmt = "500000";
						maxSumRevnAmt = "";
						break;
					case 3:
						minSumRevnAmt = "1000000";
						maxSumRevnAmt = "";
						break;
					case 4:
						minSumRevnAmt = "10000000";
						maxSumRevnAmt = "";
						break;
				}

				reNewConnection();
			}

		});
	}

	/**
	 * Resets to page 1 and drops the loaded rows, so the next result replaces the list rather than
	 * extending it. During a pull refresh the old rows stay visible until the result arrives.
	 */
	private void reNewConnection(){
		currentPage = 1;
		opportunityListCells = null;
		if (!lvPullRefresh.isRefreshing())
			{
				mListAdapter.clearDataList();
				mProgressBar.setVisibility(View.VISIBLE);
			}
		if(isAdvanced){
			mBaseTask.connection(CONNECTION_TYPE_ADVANCED_QUERY);
		}else{
			mBaseTask.connection(CONNECTION_TYPE_GET_MY_OPPTYS);
		}
	}

	/**
	 * Returns a new list of matching rows, empty when nothing is loaded; matching is a
	 * case-sensitive substring test on the name.
	 */
	private ArrayList<OpportunityListCell> searcheOpptyList(String key){
		ArrayList<OpportunityListCell> r = new ArrayList<OpportunityListCell>();
		if (opportunityListCells != null){
			for (OpportunityListCell c:opportunityListCells){
				if (c.getOpptyName().contains(key)) {
					r.add(c);
				}
			}
			return r;
		}
		return r;
	}

	@Override
	public void onIntoScreen() {
	}

	@Override
	public void onLeaveScreen() {

	}

	@Override
	public void onIntoScreenEnd() {
	}

	@Override
	public void onLeaveScreenEnd() {

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		// Runs the query for the given type, reading the filters and currentPage from fields at
		// call time, and returns the row list that doProcessData then receives.
		Object mObject = null;
		OpptyService service = new OpptyService();

		switch (type) {
		case CONNECTION_TYPE_GET_MY_OPPTYS:
			Logs.v("(HomeOpptyActivity)开始连接 doDataConnection");
			if (mIsSearch) {// 是否按关键字查询
				// The keyword query sends the trimmed text with an empty second argument, while
				// the plain query sends an empty keyword with "N".
				isFromPushData = false;
				mObject = service.queryOpptyList(etSearchContent.getText().toString().trim(), "",
						selectedOpptyType, minSumRevnAmt, maxSumRevnAmt, 20, currentPage);
			} else {
				mObject = service.queryOpptyList("", "N",
						selectedOpptyType, minSumRevnAmt, maxSumRevnAmt, 20, currentPage);
			}
			Logs.v("(HomeOpptyActivity)doDataConnection currentPage " + currentPage);
			break;
		case CONNECTION_TYPE_ADVANCED_QUERY:

			// Advanced queries take every criterion from params except type and amount, which
			// still come from the two menus.
			mObject = service.advancedQueryOpptyList(
					params.getOpptyName(),
					selectedOpptyType,
					params.getBeginCreateTime(),
					params.getEndCreateTime(),
					params.getBeginTagTime(),
					params.getEndTagTime(),
					params.getMarketingTag(),
					params.getCompanyId(),
					params.getProductTypeId(),
					params.getIsRenewal(),
					minSumRevnAmt, maxSumRevnAmt,
					20, currentPage);
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// Both types are handled the same way: a non-empty page is appended to
		// opportunityListCells and the adapter is rebound, while an empty or null page shows the
		// footer with a message chosen by currentPage.
		mProgressBar.setVisibility(View.GONE);
		ArrayList<OpportunityListCell> optCel;
		switch (type) {
		case CONNECTION_TYPE_GET_MY_OPPTYS:
			optCel = (ArrayList<OpportunityListCell>) value;

			if (optCel != null && optCel.size() > 0) {
				if (opportunityListCells == null) {
					opportunityListCells = new ArrayList<OpportunityListCell>();
				}
				Logs.v("第" + currentPage + "页,增加了" + optCel.size() + "条");
				opportunityListCells.addAll(optCel);
				mListAdapter.setmData(opportunityListCells);

				mFooterView.setVisibility(View.GONE);
			} else {
				mFooterView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				mFooterProgress.setVisibility(View.GONE);
				// An empty result on page 1, for example, shows the no-data text, and one on page
				// 3 shows the end-of-list text.
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!": "没有数据了!");
			}
			Logs.v("(HomeOpptyActivity)doProcessData");
			// Ends any pull refresh and clears the application's change flag.
			dismissPullRefresh();
			break;
		case CONNECTION_TYPE_ADVANCED_QUERY:
			ArrayList<OpportunityListCell> opptyList = (ArrayList<OpportunityListCell>) value;
			if (opptyList != null && opptyList.size() > 0) {
				if (opportunityListCells == null) {
					opportunityListCells = new ArrayList<OpportunityListCell>();
				}
				Logs.v("第" + currentPage + "页,增加了" + opptyList.size() + "条");
				opportunityListCells.addAll(opptyList);
				mListAdapter.setmData(opportunityListCells);

				mFooterView.setVisibility(View.GONE);
			} else {
				mFooterView.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!": "没有数据了!");
			}
			Logs.v("(HomeOpptyActivity)doProcessData");
			dismissPullRefresh();
			break;
		}
	}

	private void dismissPullRefresh() {
		//重置列表变更标示
		PaecssApp app = (PaecssApp)getApplication();
		// Clearing the flag here stops onResume from reloading again for a change this result
		// already covers.
		app.setisHomeOpptyListChanged(false);


		if (lvPullRefresh.isRefreshing()) {
			// The label records the time this refresh completed.
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Ends the refresh and hides the progress indicator. An exception with no message gets a
		// generic toast; otherwise its message is shown and the task is disconnected.
		dismissPullRefresh();
		Logs.v("(HomeOpptyActivity)连接异常 doProcessError");
		mProgressBar.setVisibility(View.GONE);
		if (currentPage == 1) {
			Logs.v("debug", "第一次加载第一页异常");
		}
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, getString(R.string.no_data_with_sorry));
		} else {
			AndroidUtils.Toast(this, exception.getMessage());
			mBaseTask.disConnection();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (Logs.IS_DEBUG) {
			Log.e("debug", "(HomeOpptyActivity)onDestroy");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter items are read at position - 1, so the list's first position is treated as a
		// non-data row; tapping the first data row gives position 1 and reads item 0.
		Intent intent = new Intent();

		if (!StringUtils.isNull(fromActivity)) {
			// 客户详情
			if (fromActivity.equals(CustomerDetailActivity.class.getName())) {
				intent.setClass(mContext, OpptyMainActivity.class);
				intent.putExtra("opptyId",	mListAdapter.getOpptyDataItem(position - 1).getOpptyId());// 取必传的
				intent.putExtra("opptyName", mListAdapter.getOpptyDataItem(position - 1).getOpptyName());
				String msgId = mListAdapter.getOpptyDataItem(position - 1).getMsgId();//保存msgID 抹掉未读消息.
				// A row with a message id came from a push: the id is saved on the application
				// object, and the row is removed from the list once it is opened.
				if (!StringUtils.isNull(msgId)) {
					((PaecssApp)getApplication()).setMsgId(msgId);
					//把来自推送的数据点击以后，在列表里面去掉
					if(opportunityListCells != null){
						opportunityListCells.remove(position-1);
						mListAdapter.setmData(opportunityListCells);
					}
				}
				
				mContext.startActivity(intent);
			}
			// 新建活动, 风险调查
			if (fromActivity.equals(ActivityNewActivity.class.getName()) || fromActivity.equals(RiskSurveyInquiryNewActivity.class.getName())) {
				//判断商机状态,是否需要清空重选
				//商机状态
				String isClosedStr = mListAdapter.getOpptyDataItem(position - 1).getIsClosed();
				// Picker callers get the row back only if it is not closed. A closed flag of "Y",
				// after trimming and upper-casing, shows a centred toast and keeps the screen
				// open.
				if (!StringUtils.isNull(isClosedStr) && "Y".equals(isClosedStr.toUpperCase().trim())) {
					AndroidUtils.ToastMsg(mContext, "该商机已关闭,请重选", Gravity.CENTER);
				} else {
					intent.putExtra("opptyId",mListAdapter.getOpptyDataItem(position - 1).getOpptyId());// 取必传的
					intent.putExtra("opptyName", mListAdapter.getOpptyDataItem(position - 1).getOpptyName());
					intent.putExtra("accountId", mListAdapter.getOpptyDataItem(position - 1).getAccountId());
					intent.putExtra("accountName", mListAdapter.getOpptyDataItem(position - 1).getAccountName());
					// The caller receives the ids and names of both the opportunity and its
					// account as extras, with RESULT_OK.
					setResult(Activity.RESULT_OK, intent);//回传
					finish();
				}
			}

		} else {
			// Home-entry taps open the opportunity detail, handling push message ids the same way
			// as the customer-detail branch.
			intent.setClass(mContext, OpptyMainActivity.class);
			intent.putExtra("opptyId",	mListAdapter.getOpptyDataItem(position - 1).getOpptyId());// 取必传的
			intent.putExtra("opptyName", mListAdapter.getOpptyDataItem(position - 1).getOpptyName());
			String msgId = mListAdapter.getOpptyDataItem(position - 1).getMsgId();//保存msgID 抹掉未读消息.
			if (!StringUtils.isNull(msgId)) {
				((PaecssApp)getApplication()).setMsgId(msgId);
				//把来自推送的数据点击以后，在列表里面去掉
				if(opportunityListCells != null){
					opportunityListCells.remove(position-1);
					mListAdapter.setmData(opportunityListCells);
				}
			}
			
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When opened from another screen, the back key closes this screen; other keys and the
		// home entry keep the default handling.
		if (!StringUtils.isNull(fromActivity) && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a successful result that carries data is used.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		if(intent == null){
			return;
		}
		Bundle bundle = null;
		switch (requestCode){
			case REQUEST_CODE_ADVANCED://高级查询返回的数据.
				bundle = intent.getExtras();
				if(bundle != null){
					// params may come back null. In that case the keyword box is cleared and no
					// reload starts, but isAdvanced still takes the returned value.
					params = (OpptyAdvancedParams) bundle.getSerializable("params");
					isAdvanced = bundle.getBoolean("advanced");
					etSearchContent.setText(params==null ? null : params.getOpptyName());
				}
				if(params != null){

					// Reloads page 1; with advanced set, doDataConnection now uses these params.
					reNewConnection();
				}
				break;
		}
	}
}
