/*
 * Shows a list of customer accounts, seeded with a first page passed in the "account" intent
 * extra, and fetches more pages of 20 as the user scrolls to the bottom. Scrolling calls onScroll,
 * which asks mBaseTask to run CONNECTION_TYPE_GET_CUSTOMER; the task calls back into
 * doDataConnection for the query, then doProcessData or doProcessError with the outcome. Paging
 * state is shared across these methods: currentPage, the isLoading guard, the isLoadFail retry
 * flag and mCustomerList, which holds only the most recent page. The footer view shows the loading
 * or error message, and the bottom button moves on to creating a new customer.
 */
package com.pingan.paecss.ui.activity.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.CustomerListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class CustomerCheckListActivity extends GloabalActivity implements View.OnClickListener , BaseTask.OnDataConnectionListener, AbsListView.OnScrollListener {
	private Context mContext;
	private TextView tvTitle;
	private Button btnLeft;	
	private ListView mListView;
	public ArrayList<AccountListCell> mCustomerList;
	public CustomerListAdapter mListAdapter;
	private BaseTask mBaseTask;
	/**
	 * Task type that doDataConnection, doProcessData and doProcessError all switch on.
	 */
	private final static int CONNECTION_TYPE_GET_CUSTOMER = 1;	
	private View mFooterView, mFooterProgress;
	private TextView mFooterTipTextView;
	//是否已加载完全部数据
	private boolean isLoadOver = false;
	//加载下一分页是否失败
	private boolean isLoadFail = false;
	//是否有分页请求正在进行
	private boolean isLoading = false;
	
	/**
	 * Starts at 1 because the first page arrives through the intent, so the first scroll-triggered
	 * request asks for page 2.
	 */
	private int currentPage = 1;
	private String accountName;
	private String orgNumber;
	private ProgressBar mProgressBar;
	private Button customerContineBtn;
	/** 加载等待Dialog */
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.customer_check_list);
		
		
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		
		initViewContent();
	}
	
	private void initViewContent(){

		mContext = this;		
		
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		
		Button btnRight = (Button)findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.quxiao_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		
		tvTitle = (TextView)findViewById(R.id.title_bar_text);
		tvTitle.setText("校验客户");
		
		TextView tvLeft = (TextView)findViewById(R.id.title_left);
		tvLeft.setText("客户名称");
		TextView tvRight = (TextView)findViewById(R.id.title_right);
		tvRight.setText("行业类型");				
		
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and attached below as a ListView footer.
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		
		mFooterView.setOnClickListener(this);
		// Kept hidden until a page request starts or fails.
		mFooterView.setVisibility(View.GONE);
		
		mListView = (ListView) findViewById(R.id.customer_check_list_view);	
		// Added before setAdapter, which older ListView versions require for footers.
		mListView.addFooterView(mFooterView);
		mListAdapter = new CustomerListAdapter(mContext);
		mListAdapter.isShowImage(false);
		mListAdapter.isShowStatus(false);
		mListView.setAdapter(mListAdapter);
		mListView.setOnScrollListener(this);
		
		//获取从其他页传过来的客户名称,用于取得下一页的数据
		Bundle bundle = getIntent().getExtras();
		
		if(bundle != null){
			accountName = bundle.getString("accountName");
			orgNumber = bundle.getString("orgNumber");
		}		
		
		// Without this extra the adapter stays empty and the top progress bar stays visible;
		// onScroll never requests a page, because it requires a non-empty adapter.
		Object obj = getIntent().getSerializableExtra("account");
		if(obj != null){
			ArrayList<AccountListCell> accounDataList = (ArrayList<AccountListCell>)obj;
			mListAdapter.addCustomerList(accounDataList);
			mProgressBar.setVisibility(View.GONE);
			mCustomerList = accounDataList;
		}
		
		customerContineBtn = (Button)findViewById(R.id.customer_continue_new_btn);
		customerContineBtn.setOnClickListener(this);
	}
	
	

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
		// True whenever the last row, which may be the footer, is on screen, the adapter holds
		// data and no page request is running.
		if (firstVisibleItem + visibleItemCount >= totalItemCount
				&& !mListAdapter.isEmpty() && !isLoading) {
			// A page of 20 rows, the page size requested in doDataConnection, means another page
			// may follow. For example, if page 2 returned 20 rows, page 3 is requested; if it
			// returned 13, loading stops and the footer is hidden. After an error mCustomerList is
			// null, so control falls into the else branch.
			if (mCustomerList != null && mCustomerList.size() >= 20) {
				currentPage = currentPage+1;				
				// isLoading is set right after, so repeated onScroll calls while this request runs
				// do not start another.
				mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER,currentPage);
				mProgressBar.setVisibility(View.VISIBLE);
				
				isLoading = true;
				mFooterView.setVisibility(View.VISIBLE);
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterTipTextView.setText(getString(R.string.data_loading));
			} else {
				// 上一页加载失败时重新请求当前页
				if (!isLoadFail) {
					isLoadOver = true;
					mFooterView.setVisibility(View.GONE);
				} else {
					// Retries the same page without advancing currentPage, because the failed page
					// was never added.
					mBaseTask.connection(CONNECTION_TYPE_GET_CUSTOMER,currentPage);
					isLoading = true;
					mProgressBar.setVisibility(View.VISIBLE);
					mFooterView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	

	public Object doDataConnection(int taskType, Object... params)throws Exception {
		 AccountService mAccountService = null;
		 Object mObject = null;
		 switch (taskType) {
         case CONNECTION_TYPE_GET_CUSTOMER:
             mAccountService = new AccountService();
             // Reads currentPage from the field rather than from params, so it uses the value
             // onScroll set before calling connection.
             mObject = mAccountService.queryAccountList(accountName,"03",orgNumber,20,currentPage);
             break;
		 }
		return mObject;
	}

	

	public void doProcessData(int taskType, Object object) {
		// Any completed response clears isLoading, so scrolling can trigger the next request.
		customerContineBtn.setVisibility(View.VISIBLE);
		isLoading = false;
		mProgressBar.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        switch (taskType) {
			case CONNECTION_TYPE_GET_CUSTOMER:
                // A response arrived, so the next scroll moves forward instead of retrying.
                isLoadFail = false;
                if (object != null) {
                	// Replaces the previous page; the adapter keeps the displayed rows, while this
                	// field only feeds the size check in onScroll.
                	mCustomerList = (ArrayList<AccountListCell>)object;
                	if (mCustomerList != null && mCustomerList.size() > 0){
                		mListAdapter.addCustomerList(mCustomerList);             		
                	} else if(mListAdapter.getCount() == 0){//如果此时adapter中没有数据就清除失败标志并隐藏底部
                		Logs.v("debug没有客户数据");
                		isLoadFail = false;
                		mFooterView.setVisibility(View.GONE);
                	}
                	Logs.v("debug(ClaimResultActivity)doProcessData 1");
                } else {
                	Logs.v("debug(ClaimResultActivity)doProcessData - 无数据");
                	// Clearing the list makes onScroll treat loading as finished on the next
                	// bottom scroll, since isLoadFail is false.
                	mCustomerList = null;
                	if(currentPage == 1){
                		AndroidUtils.ToastMsg(this,
                				this.getResources().getString(R.string.sorry_for_no_data));
                	}
                    
                }
                
                break;
        }
        
		
	}

	

	public void doProcessError(int taskType, Exception exception) {
		
		mProgressBar.setVisibility(View.GONE);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        
        switch (taskType) {
			case CONNECTION_TYPE_GET_CUSTOMER:
				isLoading = false;
				// Null list plus isLoadFail make the next bottom scroll retry currentPage.
				mCustomerList = null;
				isLoadFail = true;				

                if (Logs.IS_DEBUG) {
                    Log.v("debug", "连接异常 doProcessError");
                }
				mProgressBar.setVisibility(View.GONE);
                // Either branch shows the footer with the error text and no spinner, so the user
                // sees why nothing loaded.
                if (currentPage == 1) {
        			// 加载失败进度状态
        			mProgressBar.setVisibility(View.GONE);									
        			mFooterView.setVisibility(View.VISIBLE);
        			mFooterProgress.setVisibility(View.GONE);
        			mFooterTipTextView.setText(getString(R.string.data_loading_error));
    			} else {
    				// 加载失败进度状态
    				mFooterView.setVisibility(View.VISIBLE);
    				mFooterProgress.setVisibility(View.GONE);
    				mFooterTipTextView.setText(getString(R.string.data_loading_error));
    			}
                
                // The exception message is shown when it is non-empty; otherwise a generic
                // busy-network message is shown.
                if (!StringUtils.isNull(exception.getMessage())) {
                    AndroidUtils.Toast(mContext, exception.getMessage(),Gravity.CENTER);
                } else {
                    AndroidUtils.Toast(mContext,getString(R.string.network_connection_busy_msg),Gravity.CENTER);
                }
                break;
 
        }
		
		
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			
			// Sets the static flag on CustomerNewCreatePreActivity.Param before closing, unlike
			// the left button, which only closes.
			CustomerNewCreatePreActivity.Param.isFinish = true;
			finish();
			break;
		case R.id.customer_continue_new_btn:
			Logs.v("debug", "继续添加");
			// Passes the same name and organisation number this screen received, so the create
			// screen starts from the values that were checked.
			intent.setClass(mContext,CustomerNewCreateActivity.class);
			intent.putExtra("accountName", accountName);
			intent.putExtra("orgNumber", orgNumber);
			startActivity(intent);
			// Closed after starting the next screen, so going back from it skips this list.
			finish();
			break;
		default:
			break;
		}

	}


}
