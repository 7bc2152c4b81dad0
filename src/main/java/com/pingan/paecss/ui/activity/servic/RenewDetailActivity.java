/*
 * Shows the policy rows of one renewal task, titled with the account name passed in. onCreate
 * creates the BaseTask and registers this activity as its listener before initViewContent runs.
 * initViewContent reads the "accountName" and "taskId" extras and then starts the single
 * CONNECTION_TYPE_RENEW_DETAIL request. doDataConnection fetches that task's policies using the
 * stored taskId. doProcessData binds a non-empty result to the list, and doProcessError reports a
 * failure; each callback switches on the request type passed to connection.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.list.PolicyListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.adapter.RenewPolicyListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class RenewDetailActivity extends GloabalActivity implements View.OnClickListener, BaseTask.OnDataConnectionListener{
	/**
	 * Request type passed to BaseTask.connection and matched in doDataConnection, doProcessData
	 * and doProcessError.
	 */
	private static final int CONNECTION_TYPE_RENEW_DETAIL = 1;	
	private TextView tvTitle;	
	private Button btnLeft;
	private BaseTask mBaseTask;
	private Context mContext;

	private RenewPolicyListAdapter mListAdapter;
		
	private ListView mListView;
	   private ProgressBar mProgressBar;
	   private String taskId;

	private ArrayList<PolicyListCell> mRenewPolicys;
		
	 @Override
		public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
			setContentView(R.layout.renew_detail);
			
		// Must exist before initViewContent, because that method starts the request at its end.
		mBaseTask =new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();
		}
	 private void initViewContent() {
			mContext = this;
			
			btnLeft = (Button) findViewById(R.id.left_btn);
			btnLeft.setOnClickListener(this);

			String accountName=getIntent().getExtras().getString("accountName");
			
			tvTitle = (TextView) findViewById(R.id.title_bar_text);
			tvTitle.setText(""+accountName);
			
			mProgressBar = (ProgressBar) findViewById(R.id.progress);
			
			// Read before the connection call below, because doDataConnection takes the task id
			// from this field and ignores its own arguments.
			taskId=getIntent().getExtras().getString("taskId");
			Logs.e("RenewDetailActivity get taskId:"+taskId);
	
			mListView = (ListView) findViewById(R.id.list_view);
			mBaseTask.connection(CONNECTION_TYPE_RENEW_DETAIL);
		}
	 
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_btn:
				finish();
				break;
				default:
					break;
		}
		}
		
		private ArrayList<PolicyListCell> getDataTest() {  // test data	 
			mRenewPolicys =new ArrayList<PolicyListCell>();
			PolicyListCell oppty =new PolicyListCell();
			for (int i = 0; i < 21; i++) {
				oppty.setPolicyNo("14355000101100025");
				oppty.setProductCode("productC");
				oppty.setPolicyPremium("75341000.00");
	
				mRenewPolicys.add(oppty);
			}

			return mRenewPolicys;
		}
				
		@Override
		public Object doDataConnection(int type, Object... values) throws Exception {
			Object mObject = null;

			switch (type) {
			case CONNECTION_TYPE_RENEW_DETAIL://续保查询
				mObject = new ServiceService().queryRenewDetail(taskId);
				break;

			}

			return mObject;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void doProcessData(int type, Object value) {
			// Hidden for any callback type, so the spinner never outlives the request.
			mProgressBar.setVisibility(View.GONE);
					
			switch (type) {
			case CONNECTION_TYPE_RENEW_DETAIL:
				if (value !=null) {
					// The cast assumes queryRenewDetail returns a list of PolicyListCell. The
					// adapter is built before the size check but is attached only when the list
					// has rows.
					mRenewPolicys = (ArrayList<PolicyListCell>) value;
					mListAdapter = new RenewPolicyListAdapter(this,mRenewPolicys);
					if(mRenewPolicys != null && mRenewPolicys.size() > 0) {

						mListView.setAdapter(mListAdapter);  

					}else if(mListAdapter.getCount() == 0) {
						// Reached for an empty, non-null list: the new adapter counts zero rows,
						// so the list view gets no adapter and a toast explains why.
						Logs.v("debug没有续保详情数据");
						AndroidUtils.ToastMsg(this, "没有续保详情数据！");
					}				

					Logs.v("debug(ClaimResultActivity)doProcessData 1");

				}else{
					Logs.v("debug(ClaimResultActivity)doProcessData - 无数据");
					// A null result gets the generic no-data string, which is separate from the
					// empty-list toast above.
					AndroidUtils.ToastMsg(this,getResources().getString(R.string.sorry_for_no_data));
				}							

				break;
		
			default:
				break;
			}

		}
		public void doProcessError(int type, Exception exception) {
			mProgressBar.setVisibility(View.GONE);
				
			switch (type) {
			case CONNECTION_TYPE_RENEW_DETAIL:
				// The exception's own text is shown when StringUtils.isNull does not flag it;
				// otherwise the busy-network string is shown instead.
				if (!StringUtils.isNull(exception.getMessage())) {
					AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
				} else {
					AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
				}
				break;
			default:
				break;
			}

			
		}
}
