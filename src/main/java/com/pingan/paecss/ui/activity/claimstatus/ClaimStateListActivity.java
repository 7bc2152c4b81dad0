/*
 * Shows a pull-to-refresh list of claim states found with search criteria passed in the launching
 * intent, and lets the user void the checked rows in one batch request. onCreate builds the views,
 * reads the criteria, then gives a BaseTask this activity as its data listener. BaseTask calls
 * doDataConnection for the service call and then doProcessData or doProcessError, keyed by a
 * connection type. The claimStateList field mirrors the rows handed to the adapter, so clicked and
 * checked positions can be mapped back to ClaimState objects. Each request shows the loading bar
 * and makes the discard button unclickable until a result or error arrives.
 */
package com.pingan.paecss.ui.activity.claimstatus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.ClaimHandleResult;
import com.pingan.paecss.domain.model.base.serv.ClaimState;
import com.pingan.paecss.domain.model.base.serv.ClaimStateParams;
import com.pingan.paecss.domain.model.base.serv.ReturnResult;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.ClaimStateAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *@description认领状态查询列表
 * 
 */
public class ClaimStateListActivity extends GloabalActivity implements View.OnClickListener ,AdapterView.OnItemClickListener,BaseTask.OnDataConnectionListener{
	private ListView listView;
	private ProgressBar loadingProgressBar;
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView tvFooterTip;
	private BaseTask baseTask;
	private Button btnLeft;
	private Button btnRight;
	private TextView tvTitle;
	private Intent intent;
	private ClaimStateAdapter claimStateAdapter;
	private PullToRefreshListView pulltoListView;
	/**
	 * Rows received so far, kept in step with the adapter: refresh clears both, and a successful
	 * query appends the same list to both.
	 */
	private ArrayList<ClaimState> claimStateList;
	private Context context;
	/**
	 * Search criteria read from the "params" extra; while null, the list query returns no result.
	 */
	private ClaimStateParams params;
	/**
	 * Opens the detail screen; a successful return reloads the list.
	 */
	private static final int REQUEST_CODE_DETAIL = 1;
	private Button discardBtn;
	/**
	 * Connection type codes given to BaseTask and handed back to doDataConnection and
	 * doProcessData to choose the branch.
	 */
	private static final int CONNECTION_TYPE_FILTER_LIST_DATA = 1;
	private static final int CONNECTION_TYPE_DISCARD = 3;
	private static final String ACTION_DISCARD = "02";
	/**
	 * Login name stored under "LOGIN_NAME", sent with each discard request.
	 */
	private String salerCode;
	/**
	 * Comma-joined confirmation numbers of the checked rows, set just before the discard
	 * connection starts and read by doDataConnection.
	 */
	private String applyConfirmNo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.claim_status_result_layout);
		intent = getIntent();
		claimStateList = new ArrayList<ClaimState>();
		salerCode = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		initView();
		getParameters();
		// The listener must be set before initData starts the first query, because every result
		// comes back through this activity's callbacks.
		baseTask = new BaseTask();
		baseTask.setDataListener(this);
		initData();
		
	}
	private void initView(){
		btnLeft = (Button)this.findViewById(R.id.left_btn);
		btnRight = (Button)this.findViewById(R.id.right_btn);
		tvTitle = (TextView)this.findViewById(R.id.title_bar_text);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		tvTitle.setText("认领状态查询");
		
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView = layoutInflater.inflate(R.layout.list_footer_view, null);
		footerProgressBar = (ProgressBar)footerView.findViewById(R.id.progressbar);
		tvFooterTip = (TextView)footerView.findViewById(R.id.tip_text);
		footerView.setOnClickListener(this);
		footerView.setVisibility(View.GONE);
		pulltoListView = (PullToRefreshListView)findViewById(R.id.claim_status_result_view);
		listView = pulltoListView.getRefreshableView();
		loadingProgressBar = (ProgressBar)findViewById(R.id.claim_progressbar);
		discardBtn = (Button)findViewById(R.id.claim_status_discard_btn);
		discardBtn.setOnClickListener(this);
		// The footer starts hidden and is later shown with the empty-result tip; it is added
		// before the adapter is set on the list.
		listView.addFooterView(footerView);
		listView.setOnItemClickListener(this);
		claimStateAdapter = new ClaimStateAdapter(this);
		listView.setAdapter(claimStateAdapter);
        // A pull gesture reloads the whole list from scratch through refresh.
        pulltoListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		
	}
	
	private void initData(){
		// Loads only when nothing is shown yet and no request is running, so a repeated call
		// cannot start a second query or duplicate rows.
		if(claimStateAdapter.isEmpty() && !baseTask.isConnection()){
			loadingProgressBar.setVisibility(View.VISIBLE);
			discardBtn.setClickable(false);
			claimStateAdapter.clearCheckedItems();
			baseTask.connection(CONNECTION_TYPE_FILTER_LIST_DATA);
		}
		
	}
	private void refresh(){
		loadingProgressBar.setVisibility(View.VISIBLE);
		discardBtn.setClickable(false);
		// Both row stores and the checked marks are cleared first, so the new result replaces the
		// old rows instead of being appended to them.
		if(claimStateList != null){
			claimStateList.clear();
			claimStateAdapter.clearDataList();
		}
		claimStateAdapter.clearCheckedItems();
		baseTask.connection(CONNECTION_TYPE_FILTER_LIST_DATA);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.claim_status_discard_btn:
			// Checked rows are resolved against claimStateList; with none checked the user is told
			// to pick at least one.
			final List<ClaimState> items = getCheckedItem();
			if(items == null || items.size() <=0){
				AndroidUtils.Toast(this, "请至少选择一项!");
				break;
			}
			// The positive button starts the discard only if no other request is running; the
			// confirmation numbers are built at that moment from the rows captured when the button
			// was pressed.
			showDialog("您确定要作废吗？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(!baseTask.isConnection()){
						loadingProgressBar.setVisibility(View.VISIBLE);
						discardBtn.setClickable(false);
						applyConfirmNo = buildApplyConfirmNo(items);
						baseTask.connection(CONNECTION_TYPE_DISCARD);
					}
				}
			});
			
		
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For example, a tap on the first data row arrives as position 1 and maps to index 0 of
		// claimStateList.
		int index = position -1;//减去header
		if(claimStateList == null || claimStateList.size() <= 0){
			return ;
		}
		ClaimState state = claimStateList.get(index);
		if(state == null){
			return ;
		}
		Intent intent = new Intent(this,ClaimStateDetailActivity.class);
		intent.putExtra("state", state);
		// Opened for a result so that a change made on the detail screen reloads this list.
		startActivityForResult(intent, REQUEST_CODE_DETAIL);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with a non-null data intent triggers the reload; a plain back press
		// leaves the list as it is.
		if(resultCode != RESULT_OK || data == null){
			return ;
		}
		switch (requestCode) {
		case REQUEST_CODE_DETAIL:
			refresh();
			break;

		default:
			break;
		}
	}
	
	private void getParameters(){
		// Without criteria the screen shows a toast and finishes.
		if(intent.getSerializableExtra("params") != null){
			params = (ClaimStateParams)intent.getSerializableExtra("params");
		}else{
			AndroidUtils.Toast(this, "请填写必要搜索条件！");
			finish();
		}
	}
	@Override
	public Object doDataConnection(int connectionType, Object... params)
			throws Exception {
		// Stays null when criteria or confirmation numbers are missing, and doProcessData treats a
		// null result as failure.
		Object connecObject = null;
		switch (connectionType) {
		case CONNECTION_TYPE_FILTER_LIST_DATA:
			if(this.params != null){
				connecObject = new ServiceService().queryClaimState(
						this.params.getDepartmentCode(), this.params.getFinanceDeptCode(), this.params.getCurrencyCode(),
						this.params.getBankAccount(), this.params.getClientName(),
						this.params.getApplyStatus(), this.params.getGainDateBegin(),
						this.params.getGainDateEnd(), this.params.getSalerCode(), this.params.getPatchFlag());
			}
			break;
		case CONNECTION_TYPE_DISCARD:
			if(!StringUtils.isNull(applyConfirmNo)){
				connecObject = new ServiceService().handleClaimResult(salerCode, applyConfirmNo, ACTION_DISCARD);
			}else{
				AndroidUtils.Toast(this,"作废出现异常！");
			}
		}
		return connecObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int connectionType, Object connectionResult) {
		loadingProgressBar.setVisibility(View.GONE);
		switch (connectionType) {
		case CONNECTION_TYPE_FILTER_LIST_DATA:
			if(connectionResult != null ){
				// An empty list shows the "no data" tip in the footer; a non-empty one is appended
				// to claimStateList and passed to the adapter.
				ArrayList<ClaimState> list = (ArrayList<ClaimState>)connectionResult;
				if(list == null || list.size() == 0){
					footerView.setVisibility(View.VISIBLE);
					footerProgressBar.setVisibility(View.GONE);
					tvFooterTip.setText("暂无数据!");
				}else{
					claimStateList.addAll(list);
					claimStateAdapter.setDataSource(list);
					footerView.setVisibility(View.GONE);
				}
			}else{
				AndroidUtils.Toast(this, "未查询到认领状态！");
				footerView.setVisibility(View.VISIBLE);
				footerProgressBar.setVisibility(View.GONE);
				tvFooterTip.setText("暂无数据!");
			}
			discardBtn.setClickable(true);
			dismissPullRefresh();
			break;
		case CONNECTION_TYPE_DISCARD:
			if(connectionResult != null ){
				ArrayList<ClaimHandleResult> results = (ArrayList<ClaimHandleResult>)connectionResult;
				if(results == null || results.size() <= 0){
					AndroidUtils.Toast(this, "作废失败！");
					discardBtn.setClickable(true);
				}else{
					// Counts per-record outcomes: an rtnCode of "Y" is a success, any other code a
					// failure, and an entry without a ReturnResult is skipped. For results Y, N
					// and one missing, the user sees one success toast and one failure toast, then
					// the list reloads.
					int successNum = 0;
					int failedNum = 0;
					ClaimHandleResult result = new ClaimHandleResult();
					for(ClaimHandleResult tempResult : results){
						result = tempResult;
						ReturnResult rResult = result.getResult();
						if(rResult == null){
							continue;
						}
						if("Y".equals(rResult.getRtnCode())){
							successNum ++;
						}else{
							failedNum ++;
						}
					}
					if(successNum > 0){
						AndroidUtils.Toast(this, successNum+"条记录作废成功！");
					}
					if(failedNum > 0){
						AndroidUtils.Toast(this, failedNum+"条记录作废失败！");
					}
					refresh();
				}
			}else{
				AndroidUtils.Toast(this, "批量作废失败！");
			}
			discardBtn.setClickable(true);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void doProcessError(int connectionType, Exception e) {
		// Any failed request, list or discard, ends in the same empty-list state with the discard
		// button clickable again.
		loadingProgressBar.setVisibility(View.GONE);
		discardBtn.setClickable(true);
		AndroidUtils.Toast(this, "未查询到记录！");
		footerView.setVisibility(View.VISIBLE);
		footerProgressBar.setVisibility(View.GONE);
		tvFooterTip.setText("暂无数据!");
		dismissPullRefresh();
		
	}
	
	private void dismissPullRefresh(){
		//判断是否有下拉刷新
		if (pulltoListView.isRefreshing()) {
			pulltoListView.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time) + DateUtil.date2String(new Date()));
			pulltoListView.onRefreshComplete();
		}
	}
	
	private List<ClaimState> getCheckedItem(){
		List<ClaimState> items = new ArrayList<ClaimState>();
		// Each key of the adapter's checked map is taken as an index into claimStateList, whatever
		// its Boolean value; an empty list, never null, comes back when nothing is checked.
		HashMap<Integer, Boolean> checkedItems = this.claimStateAdapter.getCheckedItems();
		if(checkedItems != null && checkedItems.size() > 0){
			Iterator<Integer> iter = checkedItems.keySet().iterator();
			while(iter.hasNext()){
				Integer key = iter.next();
				if(claimStateList != null){
					ClaimState claimState = claimStateList.get(key);
					if(claimState != null){
						items.add(claimState);
					}
				}
			}
			return items;
		}else{
			return items;
		}
	}
	
	private void showDialog(String msg, DialogInterface.OnClickListener onClickListner){
		// The dialog cannot be cancelled, so the user must choose confirm or cancel.
		new AlertDialog.Builder(this).setCancelable(false)
		.setTitle("请确认您的操作").setMessage(msg)
		.setPositiveButton("确定", onClickListner)
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		}).create().show();
	}
	private String buildApplyConfirmNo(List<ClaimState> items){
		if(items == null || items.size() <= 0){
			return null;
		}
		StringBuilder sb = new StringBuilder("");
		for(ClaimState claimState : items){
			// The separator goes in only once the builder holds text; for numbers A1 and B2 the
			// result is "A1,B2". A null or empty list gives null.
			if(StringUtils.isNull(sb.toString())){
				sb.append(claimState.getApplyConfirmNo());
			}else{
				sb.append(",");
				sb.append(claimState.getApplyConfirmNo());
				
			}
			
		}
		return sb.toString();
	}


}
