/*
 * Shows the activities of the opportunity held by PaecssApp, split into a not-done tab and a done
 * tab, and lets the user add or open activities. initViewContent reads the opportunity from the
 * application object, fills the header and keeps the full activity list. refreshListView sorts
 * that list into two derived lists and binds a fresh adapter for whichever tab is checked. The add
 * button opens ActivityNewActivity and a returned activity is prepended. Tapping a row opens
 * ActivityDetailActivity, and the fields returned from it are written back into the matching
 * entries before the lists are rebuilt.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.ui.activity.BaseActivity;
import com.pingan.paecss.ui.activity.act.ActivityDetailActivity;
import com.pingan.paecss.ui.activity.act.ActivityNewActivity;
import com.pingan.paecss.ui.adapter.ActivityPlanListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class OpptyActiveActivity extends BaseActivity implements View.OnClickListener,
									BaseTask.OnDataConnectionListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener
									,AbsListView.OnScrollListener
{
	//跳转ActivityNewActivity页面requestCode
	public static final int REQUEST_RESULT_NEW_ACTIVITY = 2;
	
	//跳转ActivityDetailActivity页面requestCode
	public static final int REQUEST_RESULT_EDIT_ACTIVITY = 3;
	
	
	/**
	 * Request type handled by doDataConnection and doProcessData; doProcessData swaps the full
	 * list for the returned value and rebuilds the tabs.
	 */
	private static final int CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST = 1;
	/**
	 * Full activity list as returned by the opportunity's getActivities; the two final lists below
	 * are always rebuilt from it by refreshListView.
	 */
	private ArrayList<Activity> opptyActivities;
	//未完成活动
	private final ArrayList<Activity> opptyActivitiesUnDo = new ArrayList<Activity>();
	//已完成活动
	private final ArrayList<Activity> opptyActivitiesDone = new ArrayList<Activity> ();
	private String opptyId;
	private String opptyName;
	private String accountId;
	private String accountName;
	private ListView listView;
	private int connctionType;
	private Button btnLeft;
	private Button btnRight;
	private BaseTask mBaseTask;
	private LinearLayout mCatalogLinearGroup;

	private TextView  tvTitileBar;
	private TextView  tvOpptyName;
	private RadioGroup rgTab;
	private RadioButton rb1;
	private RadioButton rb2;
	private Activity addedActivity;
	private Intent intent;
	private int mLastCheckedID;
	
	private ActivityPlanListAdapter activityPlanListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppty_activity_plan);
		initViewContent();
	}

	/**
	 * 初始化view内容
	 */
	private void initViewContent()
	{
		//返回按钮
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.tianjia_btn));
		// The add button starts hidden and is only shown further down when the opportunity is not
		// closed.
		btnRight.setVisibility(View.INVISIBLE);
		btnRight.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		tvTitileBar = (TextView) findViewById(R.id.title_bar_text);
		tvOpptyName = (TextView) findViewById(R.id.tv_oppty_name);
		rgTab = (RadioGroup) findViewById(R.id.tab_radio_group);
		rgTab.setOnCheckedChangeListener(this);
		rb1 = (RadioButton) findViewById(R.id.rb_tab1);
		rb2 = (RadioButton) findViewById(R.id.rb_tab2);
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		LinearLayout llgabolLayout=(LinearLayout) findViewById(R.id.ll_gloable);
		llgabolLayout.setBackgroundDrawable(null);
		mLastCheckedID = R.id.rb_tab1;
		PaecssApp app = (PaecssApp) getApplication();
		opptyActivities = app.getOpportunity().getActivities();
		tvTitileBar.setText(app.getOpportunity().getOpptyId());
		tvOpptyName.setText(app.getOpportunity().getOpptyName());
		
		// isClosed becomes true only when getIsClosed is exactly "Y"; null, empty or any other
		// value leaves the add button visible.
		boolean isClosed = false;
		if (!StringUtils.isNull(app.getOpportunity().getIsClosed())) {
			isClosed = "Y".equals(app.getOpportunity().getIsClosed());
		}
		if(!isClosed){
			btnRight.setVisibility(View.VISIBLE);
		}
		
		opptyId = app.getOpportunity().getOpptyId();
		opptyName = app.getOpportunity().getOpptyName();
		// The opportunity must already be stored on the application object and must carry an
		// account, because getAccount is dereferenced with no null check.
		accountId = app.getOpportunity().getAccount().getAccountId();
		accountName = app.getOpportunity().getAccount().getAccountName();
		
		refreshListView();
	}
	
	/**
	 * Clears and refills both tab lists on every call, so each keeps the order of opptyActivities.
	 * A new adapter is then attached for the checked tab.
	 */
	private void refreshListView()
	{
	    // 对所有活动进行分类
        opptyActivitiesDone.clear();
        opptyActivitiesUnDo.clear();
        for (Activity act : opptyActivities)
        {
            // Only the exact status "已完成" counts as done; any other status, including null, goes
            // to the not-done list.
            if ("已完成".equals(act.getStatus()))
            {
                opptyActivitiesDone.add(act);
                continue;
            }
            opptyActivitiesUnDo.add(act);
        }
        // rb1 is the not-done tab and rb2 is the done tab, matching the cases in onCheckedChanged
        // and onItemClick.
        if(rb1.isChecked())
        {
        	if(opptyActivitiesUnDo!=null)
    		{
    			activityPlanListAdapter = new ActivityPlanListAdapter(this, opptyActivitiesUnDo);  
    		}
        }
        else
        {
        	if(opptyActivitiesDone!=null)
    		{
    			activityPlanListAdapter = new ActivityPlanListAdapter(this, opptyActivitiesDone);  
    		}
        }
        listView.setAdapter(activityPlanListAdapter);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// Passes the opportunity and account identity to the new-activity screen, and expects
			// the new Activity back under "activityNew".
			intent = new Intent(this,ActivityNewActivity.class);
			intent.putExtra("from", OpptyActiveActivity.class.getName());
			intent.putExtra("opptyId", opptyId);
			intent.putExtra("opptyName", opptyName);
			intent.putExtra("accountId", accountId);
			intent.putExtra("accountName", accountName);
			startActivityForResult(intent, REQUEST_RESULT_NEW_ACTIVITY);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs only rebinds one of the already sorted lists and does not sort again. An
		// unknown id keeps the previous adapter but still reattaches it.
		switch (checkedId) {
		case R.id.rb_tab1:
			if(opptyActivitiesUnDo!=null)
    		{
    			activityPlanListAdapter = new ActivityPlanListAdapter(this, opptyActivitiesUnDo);  
    		}
			break;
			
		case R.id.rb_tab2:
			if(opptyActivitiesDone!=null)
    		{
    			activityPlanListAdapter = new ActivityPlanListAdapter(this, opptyActivitiesDone);  
    		}
			break;
		default:
			break;
		}
		listView.setAdapter(activityPlanListAdapter);
	}

	@Override
	public void onIntoScreen()
	{

	}

	@Override
	public void onIntoScreenEnd()
	{

	}

	@Override
	public void onLeaveScreen()
	{

	}

	@Override
	public void onLeaveScreenEnd()
	{

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception
	{
		Object mObject = null;
		switch (type){
		case CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value)
	{
		switch (type){
		case CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST:
			if(value == null)
			{
				// A null result shows the no-data toast, but the assignment and refresh below
				// still run.
				AndroidUtils.ToastMsg(OpptyActiveActivity.this, getResources().getString(R.string.no_data_with_sorry));
			}
			opptyActivities = (ArrayList<Activity>) value;
			
			refreshListView();
			
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception)
	{

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled; anything else falls straight through to the super
		// call.
		if(android.app.Activity.RESULT_OK==resultCode)
		{
			switch (requestCode) {
			case REQUEST_RESULT_NEW_ACTIVITY:
				//获取新增的活动
				addedActivity = (Activity) data.getSerializableExtra("activityNew");
				Logs.v("新增的活动:"+addedActivity);
				if(addedActivity!=null)
				{
					// The new activity goes to the front of both the full list and the not-done
					// list without a status check. The adapter gets the new data only while the
					// not-done tab is showing.
					opptyActivities.add(0, addedActivity);	//所有活动
					opptyActivitiesUnDo.add(0, addedActivity);	//未完成活动
					if(rb1.isChecked())
					{
						activityPlanListAdapter.setData(opptyActivitiesUnDo);
					}
					addedActivity = null;
				}
				break;
			case REQUEST_RESULT_EDIT_ACTIVITY:
				// Every entry whose id matches gets the returned status, planned start date and
				// type. refreshListView then sorts again, so a status changed to "已完成" moves the
				// activity to the done tab.
				String editActivityId = data.getStringExtra("activityId");
				String preStartDate=data.getStringExtra("preStartDate");
				if(opptyActivities != null)
				{
					for (Activity activity : opptyActivities) {		//所有活动
						if(editActivityId.equals(activity.getActivityId()))
						{
							activity.setStatus(data.getStringExtra("status"));
							activity.setPlanStartDate(preStartDate);
							activity.setType(data.getStringExtra("type"));
						}
					}
				}
				refreshListView();
				break;
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this,ActivityDetailActivity.class);
		String activityId = null;
		if(rb1.isChecked())
		{
			// position indexes into the same list the current adapter was built from, because both
			// the adapter and this lookup follow rb1's checked state.
			activityId = opptyActivitiesUnDo.get(position).getActivityId();
			
		}
		else
		{
			activityId = opptyActivitiesDone.get(position).getActivityId();
		}
		
		intent.putExtra("activityId", activityId);
		startActivityForResult(intent, REQUEST_RESULT_EDIT_ACTIVITY);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
}
