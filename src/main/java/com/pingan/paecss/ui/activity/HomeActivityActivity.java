/*
 * Shows the user's activity plans either as a month calendar or as a paged list split into
 * unfinished and finished tabs, and opens the screens for adding and viewing activities. When
 * started with a "from" extra it shows a list passed in the intent and does no initial server
 * request; otherwise it shows the calendar and asks BaseTask for that month's data. BaseTask runs
 * doDataConnection for the two connection types and hands the result to doProcessData or
 * doProcessError, which fill activityCalendar or activities. refreshListView then splits
 * activities by status into activitiesUnDo and activitiesDone for the two tabs. Results from the
 * new and edit screens are merged into these lists and into the calendar's date strings, so the
 * views update without another request.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.Calendar;
import com.pingan.paecss.domain.model.list.ActivityListCell;
import com.pingan.paecss.ui.activity.act.ActivityDetailActivity;
import com.pingan.paecss.ui.activity.act.ActivityNewActivity;
import com.pingan.paecss.ui.activity.customer.CustomerDetailActivity;
import com.pingan.paecss.ui.adapter.ActivityListAdapter;
import com.pingan.paecss.ui.widget.calendar.DateWidget;
import com.pingan.paecss.ui.widget.calendar.DateWidgetDayCell;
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

/**
 * Acts as the BaseTask data listener, the click and item-click handler and the tab radio-group
 * listener, so every callback below runs on this one instance.
 */
public class HomeActivityActivity extends BaseActivity implements
		android.view.View.OnClickListener, BaseTask.OnDataConnectionListener,
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	private DateWidget dw;

	/**
	 * Connection type codes are passed to BaseTask.connection and come back unchanged in
	 * doDataConnection, doProcessData and doProcessError to pick the request and its handling.
	 */
	private static final int CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST = 1;
	private static final int CONNECTION_TYPE_GET_ACTIVITY_CALENDAR = 2;
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; they are separate
	 * from the connection type codes even where the values match.
	 */
	public static final int REQUEST_RESULT_NEW_ACTIVITY = 2;
	public static final int REQUEST_RESULT_EDIT_ACTIVITY = 3;
	/* UI对象 */
	private Context mContext;
	private GestureDetector mGestureDetector;
	/**
	 * Built lazily by initFilterQuickAction the first time the title is clicked.
	 */
	private QuickAction mQuiciAction;
	private Button btnLeft;
	/**
	 * Checked means list mode and unchecked means calendar mode; getIsShowCalendar reads it.
	 */
	private CheckBox cbRight;
	private TextView tvTitle, mFooterTipTextView;
	/**
	 * Footer row of the list that shows the loading text or the "no data" messages.
	 */
	private View mFooterView;
	private View mFooterProgress;
	private LinearLayout llTitleBarText;
	private LinearLayout llCalendar;
	private LinearLayout llActivityList;

	private RadioGroup rgTab;
	private RadioButton rb1;
	private RadioButton rb2;

	private ProgressBar progressBar;
	private PullToRefreshListView lvPullRefresh;
	private ListView listView;

	/**
	 * mViewModeValue and mViewModeCode are parallel: index i holds the label shown and the
	 * view-mode name sent as selectedViewScope.
	 */
	private String[] mViewModeValue;
	private String[] mViewModeCode;

	private ActivityListAdapter activityPlanListAdapter;
	private Intent intent;

	/* 服务端返回参数 */
	private Calendar activityCalendar;
	/**
	 * Full set of loaded activities; activitiesUnDo and activitiesDone are derived from it by
	 * refreshListView and rebuilt on every call.
	 */
	private ArrayList<ActivityListCell> activities;
	private final ArrayList<ActivityListCell> activitiesUnDo = new ArrayList<ActivityListCell>();
	private final ArrayList<ActivityListCell> activitiesDone = new ArrayList<ActivityListCell>();

	/* 从某些地方跳转过来 */
	private String fromActivity;
	private String fromAccountId;
	private String fromAccountName;
	/**
	 * Day picked in the calendar; it is sent as both start and end date of a single-day query and
	 * passed to the new-activity screen.
	 */
	private String selectedDate;
	/**
	 * When true, the plan-list request asks for selectedDate only instead of the month range.
	 */
	private Boolean isFromCalendar = false;

	/* Task相关参数 */
	private BaseTask mBaseTask;
	private String lastYearMonth;
	/**
	 * Set by the month buttons and cleared when calendar data arrives.
	 */
	private Boolean isChangingMonth = false;
	/**
	 * Passed with currentMonth to DateUtil.getDateString to build the query range; the calendar's
	 * month buttons overwrite both.
	 */
	private int currentYear = 0;
	private int currentMonth = -2;
	/**
	 * One-based page number sent with a page size of 20; reset to 1 whenever a new list is
	 * started.
	 */
	private int currentPage = 1;
	private final Boolean isGetDataFinished = false;
	/* 查询参数 */
	private String selectedViewScope = "Personal";

	private int mLastCheckedID;
	/**
	 * Set to the DateWidget in showCalendar and used to push new calendar data into it; it stays
	 * null until showCalendar has run.
	 */
	private OnLoadedMonthCalendar onLoadedMonthCalendar;

	/**
	 * Activity returned by the new-activity screen, kept until its date has been added to the
	 * calendar.
	 */
	private ActivityListCell addedActvity;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViewContent looks up its views.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home_activity);
		/* 初始化UI控件 */
		initViewContent();
	}

	@Override
	protected void onPause() {
		// Stops any running request so its result is not delivered while the screen is paused.
		mBaseTask.disConnection();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// If both the list and the calendar are loaded, only the calendar is redrawn from the
		// cached data. Otherwise, when not opened from another screen, it loads the calendar if it
		// is missing or reloads the list if that is missing.
		if (activities != null && activityCalendar != null) {
			if (activityCalendar != null && getIsShowCalendar()) {
				showCalendar();
				onLoadedMonthCalendar.chageCalendar(activityCalendar);
			}
		} else if (StringUtils.isNull(fromActivity)) {
			if (activityCalendar == null && getIsShowCalendar()) {
				showCalendar();
				// Avoids starting a second request while one is still running.
				if (!mBaseTask.isConnection()) {
					mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_CALENDAR);
				}
			} else if (activities == null) {
				showActivityList();
			}
		}
		super.onResume();
	}

	/**
	 * Looks up the views and wires the listeners, then chooses between showing a list passed by
	 * the opening screen and loading the calendar from the server.
	 */
	private void initViewContent() {
		mContext = this;
		btnLeft = (Button) this.findViewById(R.id.left_btn);
		btnLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tianjia_btn));
		btnLeft.setOnClickListener(this);

		tvTitle = (TextView) this.findViewById(R.id.title_bar_text);
		tvTitle.setText("我的活动");
		llTitleBarText = (LinearLayout) this
				.findViewById(R.id.ll_title_bar_text);

		// Only users whose stored UNDER_ACT_ROLE value is "Y" get the clickable title with a
		// drop-down arrow that switches between personal and subordinate views.
		if ("Y".equals(AndroidUtils.getStringByKey(this,
				"UNDER_ACT_ROLE"))) {
			llTitleBarText.setOnClickListener(this);
			Drawable d = getResources().getDrawable(
					R.drawable.spinner_drop_down);
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, d,
					null);
		} else {
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		cbRight = (CheckBox) this.findViewById(R.id.right_btn);
		cbRight.setOnClickListener(this);

		llCalendar = (LinearLayout) this
				.findViewById(R.id.ll_activity_calendar);
		llActivityList = (LinearLayout) this.findViewById(R.id.ll_activity_list);

		rgTab = (RadioGroup) this.findViewById(R.id.tab_radio_group);
		rgTab.setOnCheckedChangeListener(this);

		rb1 = (RadioButton) this.findViewById(R.id.rb_tab1);
		rb2 = (RadioButton) this.findViewById(R.id.rb_tab2);

		progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		lvPullRefresh = (PullToRefreshListView) this.findViewById(R.id.list_view);
		listView = lvPullRefresh.getRefreshableView();

		// 创建listView底部View
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and added as a list footer; it stays hidden until a page is
		// loading or no data came back.
		mFooterView = inflater.inflate(R.layout.list_footer_view, null);
		mFooterProgress = mFooterView.findViewById(R.id.progressbar);
		mFooterTipTextView = (TextView) mFooterView.findViewById(R.id.tip_text);
		mFooterView.setVisibility(View.GONE);
		listView.addFooterView(mFooterView);
		listView.setOnItemClickListener(this);
		mLastCheckedID = R.id.rb_tab1;

		// One BaseTask serves both request types; this activity receives its callbacks.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		progressBar.setVisibility(View.VISIBLE);
		// A non-empty "from" extra means another screen opened this one: the title becomes plain,
		// the right button turns into an add button and the left button into a back button.
		fromActivity = this.getIntent().getStringExtra("from");
		if (!StringUtils.isNull(fromActivity)) {
			tvTitle.setText("活 动");
			tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			llTitleBarText.setOnClickListener(null);
			isFromCalendar = false;

			cbRight.setBackgroundDrawable(null);
			cbRight.invalidate();
			cbRight.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tianjia_btn));
			llCalendar.setVisibility(View.GONE);
			llActivityList.setVisibility(View.VISIBLE);
			btnLeft.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.fanhui_btn));
			// The opening screen supplies the list through the "activityList" extra, and the debug
			// loop below iterates over it.
			activities = (ArrayList<ActivityListCell>) this.getIntent()
					.getSerializableExtra("activityList");
			boolean isFromCustomerDetail = false;
			if((!StringUtils.isNull(fromActivity) && fromActivity.equals(CustomerDetailActivity.class.getName()))){
				isFromCustomerDetail = true;
			}
			// The pull-to-refresh gesture is turned off only when opened from the customer detail
			// screen.
			lvPullRefresh.setPullToRefreshEnabled(!isFromCustomerDetail);
			fromAccountId = this.getIntent().getStringExtra("accountId");
			fromAccountName = this.getIntent().getStringExtra("accountName");
			if (Logs.IS_DEBUG){
				for (ActivityListCell a : activities) {
					Logs.v("打印传来的列表:" + a.toString());
				}
			}
			Logs.v("客户:" + fromAccountName);
			refreshListView();
			progressBar.setVisibility(View.GONE); 
		} else {
			((LinearLayout) findViewById(R.id.ll_gloable)).setBackgroundDrawable(null);
			showCalendar();
			// Initial calendar request for the current scope; the result reaches the widget
			// through doProcessData.
			mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_CALENDAR);
		}

		// Pulling the list clears it and reloads from page 1.
		lvPullRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				showActivityList();
			}
		});
		
		lvPullRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// Loads the next page only when not opened from another screen, not
						// already refreshing, and the list holds at least 20 items, the page size.
						if (StringUtils.isNull(fromActivity)
								&& activities != null
								&& (activities == null || activities.size() >= 20)
								&& !lvPullRefresh.isRefreshing()) {
							mFooterView.setVisibility(View.VISIBLE);
							mFooterTipTextView.setText(getString(R.string.loading));
							mFooterProgress.setVisibility(View.VISIBLE);
							currentPage++;
							mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST,
									currentPage);
						}
					}
				});
	}

	/**
	 * 显示日历界面
	 */
	private void showCalendar() {

		llActivityList.setVisibility(View.GONE);
		llCalendar.setVisibility(View.VISIBLE);
		// The DateWidget is created and wired only once; later calls just switch visibility.
		if (llCalendar.getChildCount() < 1) {
			// The widget is given the screen width less 20 pixels.
			int width = getWindowManager().getDefaultDisplay().getWidth() - 20;
			if (Logs.IS_DEBUG) Logs.v("width:" + width);
			
			dw = new DateWidget(HomeActivityActivity.this, width, activityCalendar);
			dw.initDateData();
			
			llCalendar.addView(dw.generateContentView());
			dw.initDayCell();
			setOnLoadedMonthCalendarListner(dw);
			// Starts with the widget's current date so the add screen has a date even before any
			// day is tapped.
			selectedDate = dw.getDateString();
			dw.setOnDwItemListner(new DateWidget.OnDwItemClick() {
				@Override
				public void OnClick(DateWidgetDayCell item) {
					selectedDate = item.getDateString();
					// Only days marked delayed, pending or done trigger a single-day query for
					// page 1; tapping any other day only updates selectedDate.
					if (item.bDelay || item.bPreDo || item.bAccom) {
						isFromCalendar = true;
						currentPage = 1;
						mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST);
						if (Logs.IS_DEBUG) Logs.v("从日历跳转到列表");
					}
				}
			});

			// Both month buttons store the new year and month, cancel any running request and
			// request calendar data for that month.
			dw.setOnDwPreMonthClick(new DateWidget.OnDwPreMonthClick() {
				@Override
				public void onClick(View view, int year, int month) {
					currentYear = year;
					currentMonth = month;
					isChangingMonth = true;
					mBaseTask.disConnection();
					mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_CALENDAR);
				}
			});

			dw.setOnDwNextMonthClick(new DateWidget.OnDwNextMonthClick() {

				@Override
				public void onClick(View view, int year, int month) {
					currentYear = year;
					currentMonth = month;
					isChangingMonth = true;
					mBaseTask.disConnection();
					mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_CALENDAR);
				}

			});
		}
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 显示列表界面
	 */
	private void showActivityList() {
		// Clears the list and its adapter before requesting page 1, so pull-to-refresh and the
		// mode switch always start from an empty list.
		llCalendar.setVisibility(View.GONE);
		llActivityList.setVisibility(View.VISIBLE);
		if (activities != null) {
			activities.clear();
			if (activityPlanListAdapter != null) {
				activityPlanListAdapter.clearData();
				activityPlanListAdapter.notifyDataSetChanged();
			}
		}
		currentPage = 1;
		mFooterView.setVisibility(View.GONE);
		mFooterTipTextView.setText("正在加载中...");
		mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST);
	}

	/**
	 * Calendar mode is shown while the right check box is unchecked.
	 */
	private boolean getIsShowCalendar() {
		return !cbRight.isChecked();
	}

	/**
	 * The account id and name are passed only when this screen was opened with them, so a new
	 * activity can be tied to that customer.
	 */
	private void startActvityToAdd() {
		intent = new Intent(this, ActivityNewActivity.class);
		intent.putExtra("from", HomeActivityActivity.class.getName());
		if (!StringUtils.isNull(fromAccountId)) {
			intent.putExtra("accountId", fromAccountId);
			intent.putExtra("accountName", fromAccountName);// 客户名称
		}
		intent.putExtra("selectedDate", selectedDate);// 选中的日期
		this.startActivityForResult(intent, REQUEST_RESULT_NEW_ACTIVITY);
	}

	@Override
	public void onClick(View view) {
		// The left button closes the screen when opened from another screen and otherwise opens
		// the add screen.
		switch (view.getId()) {
		case R.id.left_btn:
			if (!StringUtils.isNull(fromActivity)) {// 跳转过来的时候
				finish();
			} else {
				startActvityToAdd();
			}
			break;
		case R.id.ll_title_bar_text:
			initFilterQuickAction();
			mQuiciAction.show(view);
			break;
		case R.id.right_btn:
			// The check box has already toggled itself by the time this runs; toggling it back
			// while a request is in progress cancels the mode switch.
			if (mBaseTask.isConnection()) {
				cbRight.setChecked(!cbRight.isChecked());
			} else {
				isFromCalendar = false;
				if (!StringUtils.isNull(fromActivity)) {// 跳转过来的时候
					startActvityToAdd();
				} else {
					showActivityView();
				}
			}
			break;
		}
	}

	private void initFilterQuickAction() {
		// The menu and its arrays are built only once per screen.
		if (mQuiciAction != null && mViewModeCode != null) {
			return;
		}
		PaecssValueDAO pvDao = new PaecssValueDAO(this);
		// View modes are read from the local PaecssValue table; a name equal to "personal" in any
		// case gets the personal label and every other name the subordinate label.
		final ArrayList<PaecssValue> pvList = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_view_mode));
		mQuiciAction = new QuickAction(this, 1);
		mViewModeValue = new String[pvList.size()];
		mViewModeCode = new String[pvList.size()];
		for (int i = 0; i < pvList.size(); i++) {
			if ("personal".equals(pvList.get(i).getName().toLowerCase())) {
				mViewModeValue[i] = "我的活动";
			} else {
				mViewModeValue[i] = "我的下属活动";
			}
			mViewModeCode[i] = pvList.get(i).getName();
			ActionItem ai = new ActionItem(i, mViewModeValue[i]);
			mQuiciAction.addActionItem(ai);
		}

		mQuiciAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Choosing a mode drops the cached calendar and reloads the current view
						// for the new scope; in list mode the three lists are emptied first so the
						// new pages do not mix with the old ones.
						tvTitle.setText(mViewModeValue[pos]);// 改变标题
						/* >>>>>> 请求结构改变 */
						selectedViewScope = mViewModeCode[pos];
						currentPage = 1;
						activityCalendar = null;
						progressBar.setVisibility(View.VISIBLE);
						if (getIsShowCalendar()) {
							mBaseTask
									.connection(CONNECTION_TYPE_GET_ACTIVITY_CALENDAR);
						} else {
							if (activities != null) activities.clear();
							activitiesDone.clear();
							activitiesUnDo.clear();
							currentPage = 1;
							mBaseTask
									.connection(CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST);
						}
					}
				});
	}

	/**
	 * 显示活动视图
	 */
	private void showActivityView() {
		// The progress bar is hidden again by showCalendar or by doProcessData.
		progressBar.setVisibility(View.VISIBLE);
		if (getIsShowCalendar()) {
			showCalendar();
		} else {
			showActivityList();
		}
	}

	/**
	 * 刷新List列表展示
	 */
	private void refreshListView() {
		// The split lists are emptied before setListView refills them from activities, so items
		// are not duplicated.
		llCalendar.setVisibility(View.GONE);
		llActivityList.setVisibility(View.VISIBLE);
		activitiesDone.clear();
		activitiesUnDo.clear();
		setListView();
	}

	private void setListView() {
		if (this.activities != null) {
			Logs.v("总活动个数:" + activities.size());
		}

		if (this.activities != null) {
			for (ActivityListCell act : activities) {
				// Only the status "已完成" counts as finished; every other status, null included,
				// goes to the unfinished tab.
				if ("已完成".equals(act.getStatus())) {
					activitiesDone.add(act);
				} else {
					activitiesUnDo.add(act);
				}
			}
		}

		// A new adapter is built for whichever tab is checked; rb1 shows unfinished and rb2
		// finished.
		activityPlanListAdapter = null;
		if (rb1.isChecked()) {
			if (activitiesUnDo != null) {
				activityPlanListAdapter = new ActivityListAdapter(this,
						activitiesUnDo);
			}
		} else {
			if (activitiesDone != null) {
				activityPlanListAdapter = new ActivityListAdapter(this,
						activitiesDone);
			}
		}
		// The footer stays visible while a page request is still running.
		if (!mBaseTask.isConnection()) {
			mFooterView.setVisibility(View.GONE);
		}
		listView.setAdapter(activityPlanListAdapter);
		activityPlanListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The new-activity result always switches to the list view, even when the add screen was
		// cancelled.
		switch (requestCode) {
		case REQUEST_RESULT_NEW_ACTIVITY:// 新增活动的返回值
			llCalendar.setVisibility(View.GONE);
			llActivityList.setVisibility(View.VISIBLE);
			if (Activity.RESULT_OK == resultCode) {
				addedActvity = (ActivityListCell) data.getSerializableExtra("activityNew");
				Logs.v("添加成功后的活动:" + addedActvity);
				if (addedActvity != null) {
					 if(this.activities == null){
						this.activities = new ArrayList<ActivityListCell>();
					 }
					 // The new item goes to the top of both the full list and the unfinished tab;
					 // it is assumed unfinished.
					 this.activities.add(0,addedActvity);
					 // Checking the box puts the screen in list mode so later resumes keep the
					 // list.
					 cbRight.setChecked(true);
					 isFromCalendar = false;
					 // With no adapter yet, setListView builds the tabs from activities, which
					 // already holds the new item.
					 if(activityPlanListAdapter == null){
						 setListView();
					 }else{
						 activitiesUnDo.add(0,addedActvity);
						 activityPlanListAdapter.setData(activitiesUnDo);
					 }
					 if(this.activityCalendar != null){
						 String tempTodoDate = activityCalendar.getTodoDate();
						 tempTodoDate = tempTodoDate + ","+addedActvity.getPlanStartDate();
						 activityCalendar.setTodoDate(tempTodoDate);
						 addedActvity = null;
					 }
				}
			}
			break;
		case REQUEST_RESULT_EDIT_ACTIVITY:// 编辑活动的返回值
			if (Activity.RESULT_OK == resultCode) {
				String editActivityId = data.getStringExtra("activityId");
				String preStartDate = data.getStringExtra("preStartDate");
				String status = data.getStringExtra("status");
				Logs.v("status:"+status);
				Logs.v("修改的活动ID:" + editActivityId);
				int dayTodoCount = 0;
				int dayUnfinishCount = 0;
				if (activities != null) {// 修改activitiesDone和其他列表
					for (ActivityListCell a : activities) {
						if (editActivityId.equals(a.getActivityId())) {
							a.setStatus(status);// 更改状态
							a.setPlanStartDate(preStartDate);
							a.setType(data.getStringExtra("type"));
						}
						if(preStartDate.equals(a.getPlanStartDate())){
							if("未完成".equals(a.getStatus())){
								dayUnfinishCount ++;
							}else{
									dayTodoCount ++;
							}
						}
					}
				}
				
				if(activityCalendar != null){
					String todoDate = activityCalendar.getTodoDate();
					String unFinishDate = activityCalendar.getUnfinishDate();
					Logs.v("前todo:"+todoDate+"unfinish:"+unFinishDate);
					if(dayTodoCount == 0){
							if(!StringUtils.isNull(todoDate) && todoDate.contains(preStartDate)){//前面有 并且当天todo为0
								if(todoDate.contains(preStartDate+",")){//结尾或者头部
									todoDate = todoDate.replace(preStartDate+",", "");
								}else{
									todoDate = todoDate.replace(preStartDate, "");
								}
								activityCalendar.setTodoDate(todoDate);
							}
							if(StringUtils.isNull(unFinishDate) || !unFinishDate.contains(preStartDate)){//前面没有才添加
								activityCalendar.setUnfinishDate(StringUtils.isNull(unFinishDate) ? preStartDate : unFinishDate +","+preStartDate);
							}
					}
					if(dayUnfinishCount == 0){
						if(!StringUtils.isNull(unFinishDate) && unFinishDate.contains(preStartDate) && dayUnfinishCount == 0){//前面有 并且当天未完成为0
							if(unFinishDate.contains(preStartDate+",")){//结尾或者头部
								unFinishDate = unFinishDate.replace(preStartDate+",", "");
							}else{
								unFinishDate = unFinishDate.replace(preStartDate, "");
							}
							activityCalendar.setUnfinishDate(unFinishDate);
							if(StringUtils.isNull(todoDate) || !todoDate.contains(preStartDate)){//前面没有才添加
								activityCalendar.setTodoDate(StringUtils.isNull(todoDate) ? preStartDate : todoDate +","+ preStartDate);
							}
						}
					}
						// A day with both kinds of items is added to both strings where missing.
						if(dayTodoCount > 0 && dayUnfinishCount > 0){
							if(StringUtils.isNull(unFinishDate) || !unFinishDate.contains(preStartDate)){//前面没有才添加
								activityCalendar.setUnfinishDate(StringUtils.isNull(unFinishDate) ? preStartDate : unFinishDate +","+preStartDate);
							}
							if(StringUtils.isNull(todoDate) || !todoDate.contains(preStartDate)){//前面没有才添加
								activityCalendar.setTodoDate(StringUtils.isNull(todoDate) ? preStartDate : todoDate +","+ preStartDate);
							}
						}
					Logs.v("后:todo:"+activityCalendar.getTodoDate()+"unfi:"+activityCalendar.getUnfinishDate());
				}
				// Only the calendar widget is refreshed when in calendar mode and not opened from
				// another screen; otherwise the tabs are rebuilt from the edited activities.
				if (StringUtils.isNull(fromActivity) && getIsShowCalendar()) {
					onLoadedMonthCalendar.chageCalendar(activityCalendar);
				} else {
					refreshListView();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Object doDataConnection(int connectionType, Object... obj)
			throws Exception {
		// Runs through BaseTask; it only builds the query and returns the raw result, and the
		// views are updated later in doProcessData.
		Object mObject = null;
		switch (connectionType) {
		case CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST:
			// A calendar day tap queries just that day; otherwise the range comes from
			// DateUtil.getDateString with -1 and 1 for the current year and month, cut to the
			// first ten characters. Both use a page size of 20.
			if (isFromCalendar) {
				mObject = new ActivityService().queryActivityList(selectedDate,
						selectedDate, "", selectedViewScope, 20,
						currentPage);
			} else {
				lastYearMonth = currentYear + "-" + currentMonth;
				mObject = new ActivityService().queryActivityList(
						DateUtil.getDateString(currentYear, currentMonth, -1).substring(0, 10),
						DateUtil.getDateString(currentYear, currentMonth, 1).substring(0, 10),
						"", selectedViewScope, 20,currentPage);
			}
			break;
		case CONNECTION_TYPE_GET_ACTIVITY_CALENDAR:
			// Calendar data uses the same month range as the month list, without paging.
			mObject = new ActivityService().queryActivityCalendar(
					DateUtil.getDateString(currentYear, currentMonth, -1).substring(0, 10),
					DateUtil.getDateString(currentYear, currentMonth, 1).substring(0, 10),
					selectedViewScope);
			break;
		}
		return mObject;
	}

	// 当翻页完成之后
	public static interface OnLoadedMonthCalendar {
		/**
		 * Implemented by the calendar widget to redraw itself with new calendar data.
		 */
		public void chageCalendar(Calendar calendar);
	}

	public void setOnLoadedMonthCalendarListner(
			OnLoadedMonthCalendar onLoadedMonthCalendar) {
		this.onLoadedMonthCalendar = onLoadedMonthCalendar;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int connectionType, Object result) {
		// The progress bar is hidden first for both request types.
		progressBar.setVisibility(View.GONE);
		switch (connectionType) {
		case CONNECTION_TYPE_GET_ACTIVITY_PLAN_LIST:
			dismissPullRefresh();
			// A null result and an empty list both rebuild the tabs from what is already loaded
			// and show "暂无数据!" on page 1 or "没有数据了!" on a later page.
			if (result == null) {
				refreshListView();
				mFooterView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				mFooterProgress.setVisibility(View.GONE);
				mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
			} else {
				ArrayList<ActivityListCell> actList = (ArrayList<ActivityListCell>) result;
				Logs.v("是否来自日历"+isFromCalendar+"大小:"+actList.size());
				if (actList == null || actList.size() == 0) {
					refreshListView();
					mFooterTipTextView.setText(currentPage == 1 ? "暂无数据!" : "没有数据了!");
					mFooterProgress.setVisibility(View.GONE);
					mFooterView.setVisibility(View.VISIBLE);
				} else {
					// A calendar day with exactly one activity opens its detail screen directly;
					// activities is set to that one item so the edit result can update it.
					if(actList.size() == 1 && isFromCalendar && currentPage == 1) {//只有一个切是从日历点击过来的 直接进入详情
						Logs.v("跳转到详情");
						activities = actList;
						intent = new Intent(this, ActivityDetailActivity.class);
						intent.putExtra("activityId", actList.get(0).getActivityId());
						isFromCalendar = false;
						this.startActivityForResult(intent,REQUEST_RESULT_EDIT_ACTIVITY);
						return;
					}
					 llCalendar.setVisibility(View.GONE);
					 llActivityList.setVisibility(View.VISIBLE);
					 // A calendar day query replaces the list on page 1; later pages and month
					 // queries are appended.
					 if(isFromCalendar && currentPage == 1) {
						 activities = actList;
					 } else{
						 if (this.activities == null) {
							 this.activities = new ArrayList<ActivityListCell>();
						 }
						 this.activities.addAll(actList);
					 }
					refreshListView();
					// Checking the box puts the screen into list mode to match the list just
					// shown.
					cbRight.setChecked(true);
				}
			}
			break;
		case CONNECTION_TYPE_GET_ACTIVITY_CALENDAR:// 显示日历
			// Anything other than a Calendar instance is ignored, and the previous calendar stays
			// on screen.
			if (result != null && result instanceof Calendar) {
				activityCalendar = (Calendar) result;
				if (isChangingMonth) {
					isChangingMonth = false;
				}
				onLoadedMonthCalendar.chageCalendar(activityCalendar);
			}
			break;
		}
	}

	private void dismissPullRefresh(){
		// Only an active pull refresh is closed, after its label is set to the current time.
		if(lvPullRefresh.isRefreshing()){
			lvPullRefresh.setLastUpdatedLabel(
					getString(R.string.pull_to_refresh_refreshing_Time)
							+ DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}
	
	@Override
	public void doProcessError(int connectionType, Exception exception) {
		progressBar.setVisibility(View.GONE);
		dismissPullRefresh();
		// A toast is shown only when the exception has a non-empty message.
		String exec = exception.getMessage();
		if (!StringUtils.isNull(exec)) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	// ---------------------------------TabHost----------------------------------//
	@Override
	public void onIntoScreen() {
	}

	@Override
	public void onIntoScreenEnd() {
	}

	@Override
	public void onLeaveScreen() {
	}

	@Override
	public void onLeaveScreenEnd() {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs only swaps in a new adapter over the lists already split; no request is
		// made.
		switch (checkedId) {
		case R.id.rb_tab1:
			if (activitiesUnDo != null) {
				activityPlanListAdapter = new ActivityListAdapter(this,
						activitiesUnDo);
			}
			break;
		case R.id.rb_tab2:
			if (activitiesDone != null) {
				activityPlanListAdapter = new ActivityListAdapter(this,
						activitiesDone);
			}
			break;
		}
		listView.setAdapter(activityPlanListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(this, ActivityDetailActivity.class);
		String activityId = "";
		// The click position is shifted down by one before indexing the tab's list; an index at or
		// past the end of that list opens nothing.
		int i = position -1;
		if (rb1.isChecked()) {
			if (i < activitiesUnDo.size()) {
				activityId = activitiesUnDo.get(i).getActivityId();
				intent.putExtra("activityId", activityId);
				startActivityForResult(intent,REQUEST_RESULT_EDIT_ACTIVITY);
			}
		} else {
			if (i < activitiesDone.size()) {
				activityId = activitiesDone.get(i).getActivityId();
				intent.putExtra("activityId", activityId);
				startActivityForResult(intent,REQUEST_RESULT_EDIT_ACTIVITY);
			}
		}
	}

	// 后退键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opened from another screen, the back key closes this screen.
		if (!StringUtils.isNull(fromActivity) && keyCode == KeyEvent.KEYCODE_BACK) {// 跳转过来的时候
			// When opened from another screen, the back key closes this screen; otherwise the
			// default handling applies.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
