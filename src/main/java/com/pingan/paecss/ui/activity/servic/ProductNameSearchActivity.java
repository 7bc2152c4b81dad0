/*
 * Lets the user choose a product type and enter a code and name, search products page by page, and
 * return the picked product's name and id to the caller with result code 10. onCreate starts a
 * type-list request through BaseTask. Its doProcessData branch sets the company id (cpAround) and
 * fills the parallel type-name and type-id arrays. The right button sends the first search, and
 * onScroll asks for each later page of 20. doProcessData appends each page to mList, while
 * currentPage and canGetMore keep more than one page request from starting at once.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.CPBean;
import com.pingan.paecss.domain.model.base.serv.ProductObject;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.CPAdapter;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class ProductNameSearchActivity extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener, AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	
	/**
	 * Request codes passed to BaseTask.connection and routed by type in doDataConnection,
	 * doProcessData and doProcessError.
	 */
	private static final int DATA_CONNECTION_SEARCH = 1;
	private static final int TYPE_DATA_CONNECTION_SEARCH = 2;
	
	/**
	 * Footer row under the list that shows either a loading spinner or a tip such as the no-data
	 * text.
	 */
	private View mFooterView; 
	
	private View mFooterProgress; 
	private TextView mFooterTipTextView;
	private ProgressBar mProgressbar; 
	
	BaseTask mBaseTask;
	
	LinearLayout cpInputLayout;
	String cpAround;
	/**
	 * Gate for paging: cleared when a page request starts or a search ends with no rows or an
	 * error, and set again only when a non-empty page arrives.
	 */
	boolean canGetMore=true;

	EditText cpCodeET,cpNameET;
	TextView cpAroundTV,cpBigTV;
	LinearLayout cpAroundLayout,cpBigLayout;
	
	Button leftBtn, rightBtn;
	PullToRefreshListView mPullListView;
	ListView listView;
	LinearLayout listLayout;
	CPAdapter mCPAdapter;
	ArrayList<CPBean> mList;
	int currentPage;
	/**
	 * arrayBig and arrayBigValue are parallel by index (display name, id), so the dialog's index
	 * picks both.
	 */
	String[] arrayBig,arrayType,arrayBigValue;
	/**
	 * cpBig stays empty until a type is picked in the dialog and is sent to the query as it
	 * stands.
	 */
	String cpBig = "",cpCode="",cpName="",cpAroundName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_search);
		TextView titleTV = (TextView)findViewById(R.id.title_bar_text);
		titleTV.setText("产品查询");
		arrayType = this.getResources().getStringArray(R.array.sj_around_array);
		mList = new ArrayList<CPBean>();
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		// Loads the company and type list at start; searchCP refuses to run until that response
		// has set cpAround.
		mBaseTask.connection(TYPE_DATA_CONNECTION_SEARCH);

		cpInputLayout = (LinearLayout)findViewById(R.id.layout_sj);
		listLayout = (LinearLayout)findViewById(R.id.product_list);
		cpCodeET=(EditText)findViewById(R.id.et_cp_code);
		cpNameET=(EditText)findViewById(R.id.et_cp_name);
		cpAroundTV=(TextView)findViewById(R.id.tv_cp_around);
		cpBigTV=(TextView)findViewById(R.id.tv_cp_big);
		cpAroundLayout=(LinearLayout)findViewById(R.id.cp_around_layout);
		cpBigLayout=(LinearLayout)findViewById(R.id.cp_big_layout);
		leftBtn = (Button)findViewById(R.id.left_btn);
		rightBtn = (Button)findViewById(R.id.right_btn);
		rightBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_service_btn));
		rightBtn.setVisibility(View.VISIBLE);
	    leftBtn.setOnClickListener(this);
	    rightBtn.setOnClickListener(this);
	    cpAroundLayout.setOnClickListener(this);
	    cpBigLayout.setOnClickListener(this);
	    
	    // Pages are 1-based; the first search asks for page 1.
	    currentPage = 1;
	    mPullListView = (PullToRefreshListView)findViewById(R.id.cp_list_view);
	    mPullListView.setOnScrollListener(this);
		mProgressbar = (ProgressBar)findViewById(R.id.cp_progress);
		listView = mPullListView.getRefreshableView();
		mFooterView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView)mFooterView.findViewById(R.id.tip_text);
		
		mFooterView.setOnClickListener(this);
		mFooterView.setVisibility(View.GONE);
		// The footer is added before setAdapter so it sits below the data rows; it stays hidden
		// until paging needs it.
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);
		mCPAdapter = new CPAdapter(this);
		listView.setAdapter(mCPAdapter);
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cp_around_layout:
				showStateDialog();
				break;
			case R.id.cp_big_layout:
				// The type dialog opens only while the progress bar is hidden.
				if (mProgressbar.getVisibility() != View.VISIBLE)
					showBigDialog();
				break;
			case R.id.left_btn:
				// On the results screen, back returns to the form and resets the list and paging
				// so the next search starts clean at page 1; on the form it closes the activity.
				if (listLayout.getVisibility() == View.VISIBLE) {
					cpInputLayout.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.GONE);
					mProgressbar.setVisibility(View.GONE);
					mList.clear();
					mCPAdapter.notifyDataSetChanged();
					rightBtn.setVisibility(View.VISIBLE);
					canGetMore = true;
					currentPage = 1;
				}
				else
					finish();
				break;
			case R.id.right_btn:
				searchCP();
				break;
		}
		
	}
	
	private void showStateDialog() {
		Dialog dialog =new AlertDialog.Builder(this)   
	    .setTitle("请选择状态")   
	    .setIcon(null)   
	    .setItems(arrayType, new DialogInterface.OnClickListener() {
	      @Override
	      public void onClick(DialogInterface dialog, int which) {
	      	String mState = arrayType[which];
	      	cpAroundTV.setText(mState);
	      }

	    }).create();  
	    dialog.show();  
	}

	private void showBigDialog() {
		Dialog dialog =new AlertDialog.Builder(this)   
	    .setTitle("请选择产品大类")   
	    .setIcon(null)   
	    .setItems(arrayBig, new DialogInterface.OnClickListener() {
		@Override
	      public void onClick(DialogInterface dialog, int which) {
	      	// The same index reads both arrays, so the shown name and the stored id always come
	      	// from the same ProductObject.
	      	String mState = arrayBig[which];
	      	String value= arrayBigValue[which];
	      	cpBigTV.setText(mState);
	      	cpBig = value;
	      }
	    }).create();  
	    dialog.show();  
	}
	
	private void testSearch(){
		cpAround = "1-1LHRO3";
		listLayout.setVisibility(View.VISIBLE);
		cpInputLayout.setVisibility(View.GONE);
		mProgressbar.setVisibility(View.VISIBLE);
		mBaseTask.connection(DATA_CONNECTION_SEARCH);
	}

	private void searchCP(){
		// Runs only from the form; once the results layout is visible, a second press is ignored.
		if(listLayout.getVisibility() != View.VISIBLE){
			cpCode = cpCodeET.getText().toString().trim();
			cpName = cpNameET.getText().toString().trim();
			// cpAround comes from the first entry of the type-list response, so an empty or failed
			// load leaves it unset and shows the toast.
			if(cpAround!=null&&!cpAround.equals("")){
				// The button is shown again when returning to the form.
				rightBtn.setVisibility(View.INVISIBLE);
				listLayout.setVisibility(View.VISIBLE);
				cpInputLayout.setVisibility(View.GONE);
				mProgressbar.setVisibility(View.VISIBLE);
				mBaseTask.connection(DATA_CONNECTION_SEARCH);
			}else{
				AndroidUtils.Toast(this, "请选择产品大类！");
			}
		}
	}
	

	private void backToup(){
		Intent data = new Intent();
		this.setResult(10, data);
		finish();
		}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// load the next page once the end of a full page is reached
		if((firstVisibleItem+visibleItemCount) == totalItemCount
				&& mList != null && (mList == null || mList.size() >= 20) && !mPullListView.isRefreshing() && canGetMore) {
			mFooterView.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
			mFooterTipTextView.setText(getString(R.string.loading));
			currentPage++;
			mBaseTask.connection(DATA_CONNECTION_SEARCH, currentPage);
			canGetMore = false;
		}
		
		}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The item position is shifted down by one before indexing mList, so position 1 reads
		// mList.get(0).
		int position = arg2-1;
		CPBean mCPBean = mList.get(position);
		String pName = mCPBean.getProductName();
		String pId = mCPBean.getProductId();
		Intent data = new Intent();
		data.putExtra("product_name", pName);
		data.putExtra("product_id", pId);
		this.setResult(10, data);
		finish();
	}
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			mObject = new ServiceService()
					.queryCPList(cpAround, cpBig,cpName,cpCode,currentPage,20);
			break;
		case TYPE_DATA_CONNECTION_SEARCH:
			mObject = new ServiceService().queryXunTypeList();
			break;
		}
		return mObject;
	}
	@Override
	public void doProcessData(int type, Object value) {
		mProgressbar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			if(value!=null){
				@SuppressWarnings("unchecked")
				ArrayList<CPBean> list = (ArrayList<CPBean>) value;
				// An empty page shows the no-data tip for page 1 and the no-more-data tip for
				// later pages. It does not roll back currentPage, because canGetMore stays false
				// and no further page is asked for.
				if (list == null || list.size() == 0) {
					mFooterView.setVisibility(View.VISIBLE);
					mFooterProgress.setVisibility(View.GONE);
					mFooterTipTextView.setText(currentPage == 1 ?"暂无数据!":"没有数据了!");
					canGetMore=false;
				} else {
					canGetMore = true;
					// Pages are appended in arrival order, and the adapter is handed the same
					// mList each time.
					mList.addAll(list);
					mCPAdapter.setmData(mList);
				}
				dismissPullRefresh();
			}else{
				AndroidUtils.Toast(this, "没查询到记录！");
				canGetMore=false;
				stopFooterLoading();
			}
			break;
		case TYPE_DATA_CONNECTION_SEARCH:
			if(value!=null){
				@SuppressWarnings("unchecked")
				ArrayList<ProductObject> list = (ArrayList<ProductObject>) value;
				if (list == null || list.size() == 0) {
				} else{
					int size = list.size();
					ArrayList<String> productTypeNameList = new ArrayList<String>();
					ArrayList<String> productTypeList = new ArrayList<String>();
					ProductObject mPO = list.get(0);
					// The company id and name are taken only from the first entry; every entry
					// supplies one type name and id.
					cpAround = mPO.getProductCompanyId();
					cpAroundName = mPO.getProductCompanyName();
					cpAroundTV.setText(cpAroundName);
					for (int i = 0;i<size;i++){
						ProductObject mPO1 = list.get(i);
						productTypeNameList.add(mPO1.getProductTypeName());
						productTypeList.add(mPO1.getProductTypeId());
					}
					arrayBig = productTypeNameList.toArray(new String[size]);
					arrayBigValue = productTypeList.toArray(new String[size]);
				}
			}else{
				AndroidUtils.Toast(this, "没查询到产品范围！");
			}
			
			break;
		}
	}
	

	
	
	private void dismissPullRefresh() {
		if (mPullListView.isRefreshing()) {
			mPullListView.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			mPullListView.onRefreshComplete();
		}
	}
	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressbar.setVisibility(View.GONE);
		dismissPullRefresh();
		switch (type) {
		case DATA_CONNECTION_SEARCH:
			// A failed page ends paging and hides the footer; the type-list request has no error
			// branch here beyond hiding the progress bar.
			canGetMore=false;
			stopFooterLoading();
			break;
		}
	}

	/**
	 * Rolls the page counter back so it again names the last page that loaded, for example 3 back
	 * to 2 after page 3 fails. Page 1 is never lowered.
	 */
	private void stopFooterLoading() {
		if (currentPage > 1) {
			currentPage--;
		}
		mFooterProgress.setVisibility(View.GONE);
		mFooterView.setVisibility(View.GONE);
	}
}
