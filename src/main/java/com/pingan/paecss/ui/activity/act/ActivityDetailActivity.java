/*
 * Shows one activity record loaded from the server. The owner can edit it, other users can add
 * feedback, and it can be deleted when the server allows. Each integer passed to
 * mBaseTask.connection picks a service call in doDataConnection and matching handling in
 * doProcessData or doProcessError. A successful detail load fills the views, seeds mEditContent
 * and the picker fields, and then starts the delete-permission check. setEditView and
 * cancelEditView switch between edit and read mode. mEditContent holds the last loaded or saved
 * values, used to refill editors, restore the read view and build the result returned on exit.
 */
package com.pingan.paecss.ui.activity.act;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.Accompany;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.help.FeedbackContentActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManListActivity;
import com.pingan.paecss.ui.activity.servic.SearchDeliverTraceActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>活动详情明细程序 创建类。</p>
 * 
 */
public class ActivityDetailActivity extends GloabalActivity 
		implements View.OnClickListener, 
		BaseTask.OnDataConnectionListener {
	
	/** 常量. */
	private static final int REQUEST_GET_EDIT_FEEDBACK_CONTENT = 1;
	/**
	 * Connection types select the branch taken in doDataConnection, doProcessData and
	 * doProcessError; their values overlap the dialog ids below but are used in a separate place,
	 * so the overlap is harmless.
	 */
	private static final int CONNECTION_TYPE_GET_ACTIVITY_DETAIL = 1;             // 获取活动明细
	private static final int CONNECTION_TYPE_UPDATE_ACTIVITY_DETAIL = 2;          // 更新活动
	private static final int CONNECTION_TYPE_UPDATE_ACTIVITY_FEEDBACK = 3;         // 增加反馈意见
	private static final int CONNECTION_TYPE_CHECK_ACTIVITY = 4;                 // 查看是否能删除活动   
	private static final int CONNECTION_TYPE_DELETE_ACTIVITY = 5;                 // 删除活动
	/**
	 * Dialog ids for showDialog; onCreateDialog builds each dialog the first time its id is shown,
	 * and onPrepareDialog refreshes only the start-date picker on later shows.
	 */
	private static final int DIALOG_DATE_PICKER = 1;
	private static final int DIALOG_ACTIVITY_STATUS_PICKER = 3;
	private static final int DIALOG_ACTL_DATE_PICKER = 4;
	private static final int DIALOG_PRE_START_TIME_PICKER = 5;  
	
	
	/** 编辑内容的键. */
	private static final int PRE_START_DATE = 1;		       // 预计开始时间  
	/**
	 * Keys into mEditContent; PRE_START_DATE, ACTIVITY_TYPE and SUMMARY are also read when
	 * building the result intent after a successful update.
	 */
	private static final int ACTIVITY_TYPE = 2;
	private static final int DESCRIPTION = 3;
	private static final int SUMMARY = 4;          
	private static final int FEEDBACK = 5;					   // 反馈意见
	private static final int ACTIVTY_NEXT_STEP = 6;
	private static final int PRE_START_TIME = 7;
	
	/** 变量. */
	
	private Context mContext;
	/**
	 * Only one popup is tracked; showPopupWindow dismisses the showing one before creating its
	 * replacement.
	 */
	private PopupWindow mPopupWindow;
	
	// 账号ID
	private String accountId;
	
	/*******************************活动主题*********************************/
	private TextView tvActivitySubject;
	/*******************************客户名称*********************************/
	private TextView tvCustomerName;
	/*******************************机会信息*********************************/
	private TextView tvOpptyName;
	/*******************************活动类型*********************************/
	private TextView tvActivityType;
	/**
	 * Initially checked row of the status dialog, set by prepareCreateDialog to the position of
	 * defaultSelectedStatusType among the status values.
	 */
	private int selectedStatusIndex = 0;
	/*******************************日期时间*********************************/
	private TextView tvPreStartDate;
	private TextView tvPreStartTime;
	/*******************************实际/计划结束日期**********************************/
	private TextView tvActlFinishDate;
	/*******************************负责人*********************************/
	private TextView tvOwner;
	/*******************************活动状态*********************************/
	private TextView tvActivityState;
	/*******************************活动描述*********************************/
	private TextView tvActivityDescription;
	/*******************************反馈内容*********************************/
	private TextView tvFeedbackContent;
	/**
	 * Feedback text returned by FeedbackContentActivity, with a timestamp and user name appended;
	 * it is sent by the feedback update and stored under FEEDBACK once that succeeds.
	 */
	private String feedbackContentEdit;
	/*******************************活动总结*********************************/
	private TextView tvActivitySummary;
	/*******************************下一步工作*********************************/
	private TextView tvActivityNextStep;
	/*******************************是否提醒*********************************/
	private TextView tvIsRemind;
	/*******************************get_type********************************************/
	private  LinearLayout gt_type_layout;
	/**
	 * Visit level, visit type and first-visit rows, filled and made visible only for 拜访洽谈
	 * activities when the user has the SearchDeliverTraceActivity menu permission.
	 */
	private  LinearLayout gt_level_Layout;
	private  LinearLayout gt_is_Layout;
	private  TextView levelTV;
	private  TextView typeTV;
	private  TextView  isFirstTV;
	
	/*******************************get_type********************************************/
	private RadioGroup rgIsRemind;
	
	/**
	 * Editors shown only in edit mode, in place of the matching TextViews; their text is what the
	 * update request sends and what becomes the new saved content.
	 */
	private EditText etActivityDescription;
	private EditText etActivitySummary;
	private EditText etActivityNextStep;
	
	/**
	 * Row containers; setEditView gives them backgrounds and padding, and click handlers for the
	 * date, time, finish-date and status rows, and cancelEditView takes these away again.
	 */
	private LinearLayout llActivitySubject;
	private LinearLayout llCustomerName;
    private LinearLayout llOpptyName;
	private LinearLayout llActivityType;
	private LinearLayout llPreDatetime;
	private LinearLayout llPreTime;
	private LinearLayout llOwner;
	private LinearLayout llActivityDescription;
	private LinearLayout llActivitySummary;
	private LinearLayout llFeedbackContent;
	private LinearLayout llActlFinishDate;
	private LinearLayout llActivityNextStep;
	private LinearLayout llActivityStatus;
	private LinearLayout llAccompany;
	private LinearLayout llAccompanyMans;
	private LinearLayout llRemind;
	
	/**
	 * btnRight starts editing, saves while editing, or opens the feedback screen for users without
	 * edit rights; it stays invisible until the detail has loaded.
	 */
	private Button btnLeft;
	private Button btnRight;
	private Button btnLinkman;
	private Button btnDelete;
	
	private Intent intent;
	
	/**
	 * Runs every server request of this screen; isConnection reports whether a request is in
	 * progress, which onResume and refresh check before starting another.
	 */
	private BaseTask mBaseTask;
	
	/**
	 * Id of the displayed activity, read from the "activityId" extra and sent with every request
	 * and with the result intent.
	 */
	private String mActivityId;
	
	/**
	 * Loaded record; null until a detail request succeeds, which is how onResume decides whether
	 * to load again.
	 */
	private Activity activty;
	
	// 是否处在编辑状态
	private Boolean isEditing = false;
	
	// 是否提醒
	private Boolean isRemind = false;
	
	// 是否有编辑权限
	private Boolean hasEditPrivit = true;
	
	/**
	 * Shown during the detail load and delete; doProcessData and doProcessError hide it after
	 * every response.
	 */
	private ProgressBar progressBar;

	// 用于控制编辑过程中,取消编辑的还原
	private final HashMap<Integer, String> mEditContent = new HashMap<Integer, String>();
	
	// 用于控制编辑过程中，是否选择了完成
	private boolean isClosedInEdit = false;
	
	// 是否更新成功
	private boolean isUpdateSuccess = false;
	
	// 默认选择活动状态
	private String defaultSelectedStatusType;
	
	// 更新条件：计划，实际完成日期，活动总结，下一步工作计划, 联系人列表, 反馈意见，是否提醒, 提醒时间
	private String preStartDate; // YMD
	/**
	 * Sent only when the activity is marked done; if it is still empty at save time the update
	 * fills it with DateUtil.getCustomToday().
	 */
	private String actlFinishDate; // YMD 
	private ArrayList<Contact> contactList; // 更新时通过getContactIds方法使用
	
	/********************************下拉列表*************************************/
	private String[] statusItmes;
	
	// 伴随人信息
	private ArrayList<Accompany> accompanyList;
	
	/**
	 * Status values from the local database, filled by prepareCreateDialog; a dialog choice index
	 * addresses both this list and statusItmes, and a value whose name is "done" in any case marks
	 * the activity complete.
	 */
	private ArrayList<PaecssValue> activityStatusLovs;
	
	/**
	 * Right margin in pixels, from 2 dip, placed after each accompanying person's name.
	 */
	private int textMargin;
	
	/**
	 * Progress dialog for the update and feedback requests; doProcessData and doProcessError
	 * dismiss it if it is still showing.
	 */
	private Dialog mDialog;
	
	/**
	 * Picker state shared by both date dialogs and the time dialog; seeded from the loaded plan
	 * date and remind time, or from the current date and time when those are empty. mMonth is
	 * zero-based as Calendar expects.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	
	/**
	 * Set by the check request that follows each detail load; setEditView shows the delete button
	 * only when it is true.
	 */
	private boolean isCanDelete = false;
	
	/**
	 * Rejects a picked date that is not after the date DateUtil.dateAddDays2Date(-7) returns,
	 * keeping the previous values; otherwise the date goes into the picker fields and into
	 * preStartDate, which the update request sends.
	 */
	private final DatePickerDialog.OnDateSetListener mPreStartDateSetListener
			= new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Calendar.set with year, month and day keeps the current time of day, so the chosen
			// day is compared at the present hour and minute.
			Calendar c=Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			if(!c.getTime().after(DateUtil.dateAddDays2Date(-7 ))){
				    AndroidUtils.Toast(ActivityDetailActivity.this, "计划开始时间不能大于7天之前!");
				    return;
			    }
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
		    Calendar sc = Calendar.getInstance();
		    sc.set(year, monthOfYear, dayOfMonth);
		    preStartDate = DateUtil.date2YMDString(sc.getTime());
		    tvPreStartDate.setText("预计开始日期: "
				+ preStartDate);
		}
	};
	
	/**
	 * No range check here; the picked day becomes actlFinishDate, which is sent only if the
	 * activity is saved as done.
	 */
	private final DatePickerDialog.OnDateSetListener mActlFinishDateSetListener
		= new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			Calendar sc = Calendar.getInstance();
			sc.set(year, monthOfYear, dayOfMonth);
			actlFinishDate = DateUtil.date2YMDString(sc.getTime());
			tvActlFinishDate.setText("实际完成日期: "
					+ actlFinishDate);
		}
	};
	
	/**
	 * Stores the picked time and writes it as HH:mm into tvPreStartTime; doDataConnection reads
	 * that label, not mHour and mMinute, to build the remind time. Example: 9 and 5 give "09:05".
	 */
	private final TimePickerDialog.OnTimeSetListener mTimeSetListner
			= new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			 mHour = hourOfDay;
			 mMinute = minute;
			 String time= pading(mHour)+":"+ pading(mMinute);
			 tvPreStartTime.setText(time);
		}
	};
	
	/**
	 * Pads to two digits: 7 becomes "07", while 12 stays "12".
	 */
	private String pading(int num) {
		return num < 10 ? "0" + String.valueOf(num) : String.valueOf(num);
	}
	
	/**
	 * Binds the extra visit rows and then lets initContentView wire the rest and start the detail
	 * load; mContext is set here before any progress dialog can be built from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		((TextView) findViewById(R.id.title_bar_text)).setText("活动详情");
		gt_level_Layout=(LinearLayout)findViewById(R.id.gt_level_layout);
		gt_type_layout=(LinearLayout)findViewById(R.id.gt_type_layout);
		gt_is_Layout=(LinearLayout)findViewById(R.id.gt_is_layout);
		
		levelTV = (TextView)findViewById(R.id.tv_gt_level);
		typeTV =  (TextView)findViewById(R.id.tv_gt_type);
		isFirstTV =  (TextView)findViewById(R.id.tv_gt_isfirst);
		
		mContext = this;
		initContentView();
	}
	
	@Override
    protected void onResume() {
		
		// On the first resume the detail request from initContentView is normally still running,
		// and isConnection keeps a second one from starting. Later resumes take contactList from
		// app slot CONTACT_IDS_ACTIVITY only when that slot is non-null, and the button label
		// changes with it.
		if (activty == null && !mBaseTask.isConnection()) {
			mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_DETAIL);			
		} else {
			PaecssApp app = (PaecssApp) getApplication();
			ArrayList<Contact> slotContacts = app.getContactList(PaecssApp.CONTACT_IDS_ACTIVITY);

			if (slotContacts != null) {
				contactList = slotContacts;
				btnLinkman.setText("联系人:" + contactList.size());
			}
		}
		
		super.onResume();
	}
	
	/**
	 * Binds views and listeners, hides the optional rows and then creates mBaseTask and requests
	 * the detail at once. The date, time, status and finish-date rows get their click listeners
	 * only later, in setEditView.
	 */
	public void initContentView() {
		
		btnLeft = (Button)findViewById(R.id.left_btn);
		btnRight = (Button)findViewById(R.id.right_btn);
		
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		
		// Kept hidden until doProcessData knows whether the user may edit, so neither editing nor
		// feedback can start before the record exists.
		btnRight.setVisibility(View.INVISIBLE);
		
		btnLinkman = (Button)findViewById(R.id.btn1);
		btnLinkman.setOnClickListener(this);
		
		btnDelete = (Button)findViewById(R.id.btn_detele);
		btnDelete.setOnClickListener(this);
		// Stays hidden outside edit mode; setEditView shows it only when isCanDelete is true.
		btnDelete.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.GONE);
		
		tvActivitySubject = (TextView)findViewById(R.id.tv_activity_subject);
		tvCustomerName = (TextView)findViewById(R.id.tv_customer_name);
		tvOpptyName = (TextView)findViewById(R.id.tv_oppty_name);
		tvActivityType = (TextView)findViewById(R.id.tv_activity_type);
		tvPreStartDate = (TextView)findViewById(R.id.tv_pre_datetime);
		tvActlFinishDate = (TextView)findViewById(R.id.tv_actl_finish_date);
		tvOwner = (TextView)findViewById(R.id.tv_owner);
		tvActivityState = (TextView)findViewById(R.id.tv_activity_state);
		tvActivityDescription = (TextView)findViewById(R.id.tv_activity_description);
		tvFeedbackContent = (TextView)findViewById(R.id.tv_feedback_content);
		tvActivitySummary = (TextView)findViewById(R.id.tv_activity_summary);
		tvActivityNextStep = (TextView)findViewById(R.id.tv_activity_net_step);
		tvIsRemind = (TextView)findViewById(R.id.tv_remind_flag);
		tvPreStartTime = (TextView)findViewById(R.id.tv_pre_datetime_hm);
		
		
		rgIsRemind = (RadioGroup)findViewById(R.id.rg_remind_flag);
		// Toggles isRemind and shows the time row only for yes; this also runs when doProcessData
		// checks a button after a load, so the time row follows the loaded remind flag.
		rgIsRemind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rb_yes:
					isRemind = true;
					llPreTime.setVisibility(View.VISIBLE);
					break;
				case R.id.rb_no:
					isRemind = false;
					llPreTime.setVisibility(View.GONE);
					break;
				}
			}
		});
		
		etActivityDescription = (EditText)findViewById(R.id.et_activity_description);
		etActivitySummary = (EditText)findViewById(R.id.et_activity_summary);
		etActivityNextStep = (EditText)findViewById(R.id.et_activity_net_step);
		
		mActivityId = getIntent().getStringExtra("activityId");
		
		llActivitySubject = (LinearLayout)findViewById(R.id.ll_activity_subject);
		llCustomerName = (LinearLayout)findViewById(R.id.ll_customer_name);
		llOpptyName = (LinearLayout)findViewById(R.id.ll_oppty_name);
		llActivityType = (LinearLayout)findViewById(R.id.ll_activity_type);
		llPreDatetime = (LinearLayout)findViewById(R.id.ll_pre_date);
		llPreTime = (LinearLayout)findViewById(R.id.ll_pre_date_time);
		llOwner = (LinearLayout)findViewById(R.id.ll_owner);
		llActivityDescription = (LinearLayout)findViewById(R.id.ll_actl_datetime);
		
		llActivitySummary = (LinearLayout)findViewById(R.id.ll_activity_summary);
		llFeedbackContent = (LinearLayout)findViewById(R.id.ll_feedback_content);
		llActlFinishDate = (LinearLayout)findViewById(R.id.ll_actl_datetime);
		llActivityNextStep = (LinearLayout)findViewById(R.id.ll_activity_next_step);
		llActivityStatus = (LinearLayout)findViewById(R.id.ll_activity_status);
		
		llAccompany = (LinearLayout)findViewById(R.id.ll_accompany);
		llAccompanyMans = (LinearLayout)findViewById(R.id.ll_accompany_man);
		llRemind = (LinearLayout)findViewById(R.id.ll_remind);

		// 机会信息为非必录项，初始化后为不可见状态
		llOpptyName.setVisibility(View.GONE);
		
		// 活动总结、反馈内容、实际完成日期、下一步工作计划，初始化后为不可见状态
		llActivitySummary.setVisibility(View.GONE);
		llFeedbackContent.setVisibility(View.GONE);
		llActlFinishDate.setVisibility(View.GONE);
		llActivityNextStep.setVisibility(View.GONE);
		
		//透明背景（item的选择背景）
		llActivitySubject.setBackgroundDrawable(null);
		llCustomerName.setBackgroundDrawable(null);
		llOpptyName.setBackgroundDrawable(null);
		llActivityType.setBackgroundDrawable(null);
		llPreDatetime.setBackgroundDrawable(null);
		llPreTime.setBackgroundDrawable(null);
		llOwner.setBackgroundDrawable(null);
		llRemind.setBackgroundDrawable(null);
		llAccompany.setBackgroundDrawable(null);
		llActivityDescription.setBackgroundDrawable(null);
		llActivitySummary.setBackgroundDrawable(null);
		llFeedbackContent.setBackgroundDrawable(null);
		llActivityStatus.setBackgroundDrawable(null);
		gt_is_Layout.setBackgroundDrawable(null);
		gt_level_Layout.setBackgroundDrawable(null);
		gt_type_layout.setBackgroundDrawable(null);
		
		mActivityId = getIntent().getStringExtra("activityId");
		
		// Computed once here because createTextView uses it for every accompanying person.
		textMargin = AndroidUtils.dip2px(this, 2);
		
		// The listener is set before the first connection so that its result and any error reach
		// this screen.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		
		progressBar.setVisibility(View.VISIBLE);
		mBaseTask.connection(CONNECTION_TYPE_GET_ACTIVITY_DETAIL);
	}
	
	/**
	 * Takes the next queued request only when none is running, so two requests never overlap from
	 * here.
	 */
	private void refresh() {

		if (!mBaseTask.isConnection()) {
			mBaseTask.popConnQueue();
		}
	}
	
	@Override
	public void onClick(View v) {
		
		// Dispatches by view id; the date, time, status and finish-date rows can only reach this
		// method in edit mode, since only setEditView attaches their listener.
		switch (v.getId()) {  
            case R.id.btn1:
            	
            	// Ignored until the detail has loaded, because accountId and contactList come from
            	// the record; the contact screen gets the current contacts and the edit right as
            	// extras.
            	if (activty != null) {

            		intent = new Intent(this, LinkManListActivity.class);
            		intent.putExtra("from", ActivityDetailActivity.class.getName());
            		intent.putExtra("actvityId", mActivityId);
            		
            		// 参数中添加accountId用于参与人联系人的选择
            		// 活动id用于更新参与人
            		intent.putExtra("accountId", accountId);
            		intent.putExtra("hasPrivit", hasEditPrivit);
            		intent.putExtra("contactList", contactList);

            		startActivity(intent);
            	}
            	
				break;
            case R.id.ll_pre_date:
            	
            	Logs.v("预计开始时间事件");
            	
            	showDialog(DIALOG_DATE_PICKER);
            	
            	break;
            case R.id.ll_pre_date_time:
            	
            	showDialog(DIALOG_PRE_START_TIME_PICKER);
            	
            	break;
            case R.id.ll_activity_status:
    
            	showDialog(DIALOG_ACTIVITY_STATUS_PICKER);
            	
            	break;
            case R.id.ll_actl_datetime:
            	
            	showDialog(DIALOG_ACTL_DATE_PICKER);
            	
            	break;
            case R.id.btn_detele:
            	
            	showDeleteDialog();
            	
            	break;
            case R.id.left_btn:
    
            	// While editing, asks before discarding changes; otherwise the screen finishes,
            	// returning RESULT_OK with the saved values only if at least one update succeeded.
            	if (isEditing) {

            		showCancelDialog();
            		
            	} else {
            		if (isUpdateSuccess) {

            			intent = new Intent();
            			intent.putExtra("activityId", mActivityId);
            			// The status is derived from the saved summary: a summary such as "ok"
            			// gives 已完成, and a null or empty one gives 未完成.
            			intent.putExtra("status", !StringUtils.isNull(mEditContent.get(SUMMARY)) ? "已完成" : "未完成");
            			intent.putExtra("preStartDate", mEditContent.get(PRE_START_DATE));
            			intent.putExtra("type", mEditContent.get(ACTIVITY_TYPE));
            			setResult(RESULT_OK, intent);
            		}

            		finish();
            	}	
            	
            	break;
            case R.id.right_btn:	
            	
            	// Saving runs validateUpdate first; the progress dialog can be cancelled, but
            	// cancelling only hides it, the request continues and doProcessData still applies
            	// the result.
            	if (isEditing) {

            		// POP验证
            		if (validateUpdate()) {

            			// 显示进度对话框
						mDialog = new Dialog(mContext,
								R.style.theme_dialog_alert);
						mDialog.setContentView(R.layout.progress_dialog_layout);
						mDialog.setCancelable(true);
						mDialog
								.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {

									}
								});
						mDialog.show();
						
            			mBaseTask.connection(CONNECTION_TYPE_UPDATE_ACTIVITY_DETAIL);            			
            		}
            		
            	} else {           		
            		// Users without edit rights add feedback instead; the text comes back through
            		// onActivityResult under REQUEST_GET_EDIT_FEEDBACK_CONTENT.
            		if (!hasEditPrivit) {

            			intent = new Intent(this, FeedbackContentActivity.class);
            			intent.putExtra("feedbackContent", mEditContent.get(FEEDBACK));
            			intent.putExtra(FeedbackContentActivity.Param.PARAM_LAUCHER_TYPE, FeedbackContentActivity.LauncherType.LAUNCHER_TYPE_ACTIVITY_DETAIL_FEEDBACK);
            			startActivityForResult(intent, REQUEST_GET_EDIT_FEEDBACK_CONTENT);
            		} else {

            			// 设置成可编辑状态
                		setEditView();
            		}
            	}
            	
            	break;
		} 
	}
	
	// 取联系人列表（逗号分隔）
	private String getContactIds() {
		
		// A null or empty list yields an empty string, which the updates send as the contact list.
		if (contactList == null || contactList.size() == 0) {

			return "";
		}
		
		StringBuilder sb = new StringBuilder();

		for (Contact c : contactList) {

			sb.append(c.getContactId());
			sb.append(",");
		}
		
		String  result = sb.toString();
		
		// Every id is followed by a comma, so the last character is dropped: ids 11 and 12 give
		// "11,12".
		return result.substring(0, result.length() - 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			
			switch (requestCode) {  
            case REQUEST_GET_EDIT_FEEDBACK_CONTENT:
            	
            	// 反馈意见
            	feedbackContentEdit = data.getStringExtra("feedbackContent");
            	
            	if (!StringUtils.isNull(feedbackContentEdit)) {

            		// 格式化反馈信息
            		feedbackContentEdit = new StringBuilder(feedbackContentEdit)
            				.append("[")
            				.append(DateUtil.date2String(new Date()))
            				.append(",")
            				.append(AndroidUtils.getStringByKey(this, "USER_NAME"))
            				.append("]")
            				.toString();
            	}
            	
            	// 显示进度对话框
				mDialog = new Dialog(mContext,
						R.style.theme_dialog_alert);
				mDialog.setContentView(R.layout.progress_dialog_layout);
				mDialog.setCancelable(true);
				mDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
				mDialog.show();
            	
            	// The feedback update carries only contacts, feedback and remind settings; the
            	// other fields are passed as null.
            	mBaseTask.connection(CONNECTION_TYPE_UPDATE_ACTIVITY_FEEDBACK);
            	
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * <p>准备弹出Dialog的活动状态的选择框数据.</p>.
	 *
	 */
	private void prepareCreateDialog() {
		
		// Rebuilds the status list from the local LOV table. If no value matches
		// defaultSelectedStatusType, selectedStatusIndex keeps its previous value (0 at first). This
		// must run before the status dialog is first shown, because that dialog is created once from
		// statusItmes and selectedStatusIndex.
		PaecssValueDAO pvDao = new PaecssValueDAO(this);
		activityStatusLovs = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_event_status));          	
		
		// An empty status table leaves statusItmes empty, so the status dialog would show no
		// choices.
		statusItmes = new String[activityStatusLovs.size()];
		
		for (int i = 0; i < activityStatusLovs.size(); i++) {

			statusItmes[i] = activityStatusLovs.get(i).getVal();
			
			if (activityStatusLovs.get(i).getVal().equals(defaultSelectedStatusType)) {
				
				selectedStatusIndex = i;
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog mDialog = null;
		
		switch (id) {
			case DIALOG_DATE_PICKER:
				mDialog = new DatePickerDialog(this, mPreStartDateSetListener, mYear, mMonth, mDay);
				
				break;
			case DIALOG_ACTL_DATE_PICKER:
				mDialog = new DatePickerDialog(this, mActlFinishDateSetListener, mYear, mMonth, mDay);
				
				break;
			case DIALOG_PRE_START_TIME_PICKER:
				mDialog = new TimePickerDialog(this, mTimeSetListner, mHour, mMinute, true);
				
				break;
			// Choosing a value whose name is "done" switches to the completed form and makes
			// saving require finish date, description, next step and summary; any other choice
			// hides those rows and skips the checks.
			case DIALOG_ACTIVITY_STATUS_PICKER:
				
				// Create the Dialog
				mDialog = new AlertDialog.Builder(this)
				         .setTitle("活动状态")
				         .setSingleChoiceItems(statusItmes, selectedStatusIndex, 
								new DialogInterface.OnClickListener() {
									 
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										tvActivityState.setText(statusItmes[which]);
										
										// The name, not the displayed value, decides completion,
										// and the index from the dialog picks it from
										// activityStatusLovs, which lines up with statusItmes.
										if ("done".equals(activityStatusLovs.get(which).getName().toLowerCase())) {

											isClosedInEdit = true;
											showDoneForm();
										} else {

											isClosedInEdit = false;
											showUnDoneForm();
										}
										
										dialog.dismiss();
									}
								}
							)	
				         .create(); 
		}
		
		return mDialog;
	}
	
	/**
	 * Shows the completion rows and, if the finish-date label is empty, displays today's date;
	 * actlFinishDate itself is left as is, and an empty one is filled in when the update runs.
	 */
	private void showDoneForm() {
		
		llActlFinishDate.setVisibility(View.VISIBLE);
		llActivitySummary.setVisibility(View.VISIBLE);
		llActivityNextStep.setVisibility(View.VISIBLE);
		
		if (StringUtils.isNull(tvActlFinishDate.getText().toString())) {
			
			tvActlFinishDate.setText("实际完成日期:" + DateUtil.date2YMDString(new Date()));
		}
	}
	
	// 用于复位编辑的是完成时间的情况
	private void showUnDoneForm() {
		
		llActlFinishDate.setVisibility(View.GONE);
		llActivitySummary.setVisibility(View.GONE);
		llActivityNextStep.setVisibility(View.GONE);
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		
		switch (id) {
			case DIALOG_DATE_PICKER:
				DatePickerDialog datePicker = (DatePickerDialog)dialog;
				
				datePicker.updateDate(mYear, mMonth, mDay);		
				
				break;
		}
	}
	
	// pop验证
	private boolean validateUpdate() {
		
		// All checks apply only when the activity is marked done; a save that is not done always
		// passes. The first failing check marks or toasts its field and stops, in the order finish
		// date, remind time, description, next step, summary.
		if (isClosedInEdit) {
			
			if (StringUtils.isNull(tvActlFinishDate.getText().toString())) {
				
				tvActlFinishDate.setError("请填写活动完成时间！");	
				tvActlFinishDate.requestFocus();
				
				return false;
			}
			//判断是否设置了开始时间
			if(isRemind&&"未设定".equals(tvPreStartTime.getText().toString())){
				AndroidUtils.Toast(this, "请选择计划开始时间!");
				return false;
			}
			if (StringUtils.isNull(etActivityDescription.getText().toString())) {
				
				etActivityDescription.setError("请填写活动描述！");	
				etActivityDescription.requestFocus();
				
				return false;
			}
			
			if (StringUtils.isNull(etActivityNextStep.getText().toString())) {
				
				etActivityNextStep.setError("请填写下一步！");	
				etActivityNextStep.requestFocus();
				
				return false;
			}
			
			if (StringUtils.isNull(etActivitySummary.getText().toString())) {

				etActivitySummary.setError("请填写活动总结内容！");	
				etActivitySummary.requestFocus();

				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns to read mode by removing edit styling and row listeners and swapping the editors for
	 * text views. After a successful update the text views show what mEditContent holds; otherwise
	 * they keep the loaded text.
	 */
	private void cancelEditView() {
		
		btnLinkman.setVisibility(View.VISIBLE);
		btnDelete.setVisibility(View.GONE);
		
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
		
		tvActlFinishDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvActivityState.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvActivityNextStep.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvPreStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvPreStartTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		llActivitySubject.setBackgroundDrawable(null);
		llCustomerName.setBackgroundDrawable(null);
		llOpptyName.setBackgroundDrawable(null);
		llActivityType.setBackgroundDrawable(null);
		llPreDatetime.setBackgroundDrawable(null);
		llPreTime.setBackgroundDrawable(null);
		llAccompany.setBackgroundDrawable(null);
		llOwner.setBackgroundDrawable(null);
		llRemind.setBackgroundDrawable(null);
		llActivityStatus.setBackgroundDrawable(null);
		llActivityDescription.setBackgroundDrawable(null);
		llFeedbackContent.setBackgroundDrawable(null);
		llActivitySummary.setBackgroundDrawable(null);
		llActivityNextStep.setBackgroundDrawable(null);
		gt_is_Layout.setBackgroundDrawable(null);
		gt_level_Layout.setBackgroundDrawable(null);
		gt_type_layout.setBackgroundDrawable(null);
		
		llActivitySubject.setPadding(5, 0, 0, 5);
		llCustomerName.setPadding(5, 0, 0, 5);
		llOpptyName.setPadding(5, 0, 0, 5);
		llActivityType.setPadding(5, 0, 0, 5);
		llPreDatetime.setPadding(5, 0, 0, 10);
		llPreTime.setPadding(5, 0, 0, 10);
		llActlFinishDate.setPadding(5, 0, 0, 5);
		llActivityStatus.setPadding(5, 0, 0, 5);
		llOwner.setPadding(5, 0, 0, 5);
		llActivityDescription.setPadding(5, 0, 0, 5);
		llFeedbackContent.setPadding(5, 0, 0, 5);
		
		llPreDatetime.setOnClickListener(null);
		llPreTime.setOnClickListener(null);
		llActivityStatus.setOnClickListener(null);
		llActlFinishDate.setOnClickListener(null);
		
		etActivityDescription.setVisibility(View.GONE);
		etActivitySummary.setVisibility(View.GONE);
		etActivityNextStep.setVisibility(View.GONE);
		rgIsRemind.setVisibility(View.GONE);
		
		tvActivityDescription.setVisibility(View.VISIBLE);
		tvActivitySummary.setVisibility(View.VISIBLE);
		tvActivityNextStep.setVisibility(View.VISIBLE);
		tvIsRemind.setVisibility(View.VISIBLE);
		
		// Follows the current isRemind, which the radio group sets and this method does not reset.
		tvIsRemind.setText(this.isRemind?"是":"否");
		// 更新成功后，显示更新后的内容
		if (isUpdateSuccess) {

			tvActivityDescription.setText(mEditContent.get(DESCRIPTION));
			tvActivitySummary.setText(mEditContent.get(SUMMARY));
			tvActivityNextStep.setText(mEditContent.get(ACTIVTY_NEXT_STEP));
		} 
		
		// A saved summary forces the completed rows and the status text 已完成; with no summary the
		// rows hide and the status shows defaultSelectedStatusType, the loaded status.
		if (StringUtils.isNull(mEditContent.get(SUMMARY))) {
			
			showUnDoneForm();
		} else {
			
			showDoneForm();
			defaultSelectedStatusType = "已完成";
		}
		
		tvActivityState.setText(defaultSelectedStatusType);
		
		isEditing = false;
	}
	
	/**
	 * Enters edit mode: marks selectable rows with an arrow icon and backgrounds, attaches the row
	 * listeners and fills the editors from mEditContent, so they start from the last loaded or
	 * saved values, not from text typed before a cancel.
	 */
	@SuppressWarnings("deprecation")
	private void setEditView() {
		
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnLinkman.setVisibility(View.GONE);
		// isCanDelete comes from the check request chained after the detail load, so the delete
		// button reflects the most recent check result.
		if (this.isCanDelete) {
			btnDelete.setVisibility(View.VISIBLE);	
		} else {
			btnDelete.setVisibility(View.GONE);
		}
		
		Drawable drw = getResources().getDrawable(R.drawable.next_icon);
		
		tvActlFinishDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);
		tvActivityState.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);
		tvActivityNextStep.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);
		tvPreStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);
		tvPreStartTime.setCompoundDrawablesWithIntrinsicBounds(null, null, drw, null);
		
		llActivitySubject.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		llCustomerName.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		llOpptyName.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		llPreDatetime.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llPreTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llActivityType.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llActlFinishDate.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llPreTime.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llRemind.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llAccompany.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llActivityStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_gray_bg));
		llOwner.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		llActivityDescription.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		gt_is_Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		gt_level_Layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		gt_type_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_faddow));
		
		llActivitySubject.setPadding(5, 5, 5, 5);
		llCustomerName.setPadding(5, 5, 5, 5);
		llOpptyName.setPadding(5, 5, 5, 5);
		llActivityType.setPadding(5, 5, 5, 5);
		llPreDatetime.setPadding(5, 5, 5, 10);
		llActlFinishDate.setPadding(5, 5, 5, 5);
		llActivityStatus.setPadding(5, 5, 5, 5);
		llOwner.setPadding(5, 5, 5, 5);
		llActivityDescription.setPadding(5, 5, 5, 5);
		llFeedbackContent.setPadding(5, 5, 5, 5);
		
		llPreDatetime.setOnClickListener(this);
		llPreTime.setOnClickListener(this);
		llActlFinishDate.setOnClickListener(this);
		llActivityStatus.setOnClickListener(this);
		
		etActivityDescription.setVisibility(View.VISIBLE);
		etActivitySummary.setVisibility(View.VISIBLE);
		etActivityNextStep.setVisibility(View.VISIBLE);
		rgIsRemind.setVisibility(View.VISIBLE);
		
		// 编辑框填入当前内容
		etActivityDescription.setText(mEditContent.get(DESCRIPTION));
		etActivitySummary.setText(mEditContent.get(SUMMARY));
		etActivityNextStep.setText(mEditContent.get(ACTIVTY_NEXT_STEP));
		
		tvActivitySummary.setVisibility(View.GONE);
		tvActivityDescription.setVisibility(View.GONE);
		tvActivityNextStep.setVisibility(View.GONE);
		tvIsRemind.setVisibility(View.GONE);
		
		isEditing = true;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		
		Object mObject = null;	
		String remindTime = "";
		if(!StringUtils.isNull(tvPreStartTime.getText().toString())&&!"未设定".equals(tvPreStartTime.getText().toString())){
			remindTime =new StringBuilder()
				.append(preStartDate)
				.append(" ")
				.append(tvPreStartTime.getText().toString())
				.append(":00")
				.toString();	
		}

		switch (type) {			      

			case CONNECTION_TYPE_GET_ACTIVITY_DETAIL:

				Log.e("test", "activity id: " + mActivityId);
				mObject = new ActivityService().queryActivityDetail(mActivityId);
				
				break;
			// 更新活动：描述，计划日期，实际完成日期、活动总结、下一步工作计划（完成时），联系人列表，是否提醒，提醒时间
			case CONNECTION_TYPE_UPDATE_ACTIVITY_DETAIL:
				
				// Reset before the call; only a successful result in doProcessData sets it back to
				// true.
				isUpdateSuccess = false;
				
				// 如果实际完成日期为空，则自动填上当前日期
				if (StringUtils.isNull(actlFinishDate)) {

					actlFinishDate = DateUtil.getCustomToday();
				}
				
				// Finish date, summary and next step are sent only when the activity is marked
				// done; otherwise each is null.
				String actlFinishDatepram = isClosedInEdit ? actlFinishDate : null;
				
				String summary = isClosedInEdit ? etActivitySummary.getText().toString() : null;
				
				String nextStep = isClosedInEdit ? etActivityNextStep.getText().toString() : null;
				
				// The description is trimmed before sending, and the remind time goes out only
				// when the reminder is on, else as an empty string.
				mObject = new ActivityService().updateActivity(mActivityId, 
								accountId, etActivityDescription.getText().toString().trim(), 
								preStartDate, 
								actlFinishDatepram, summary, nextStep, 
								getContactIds(), null, isRemind, isRemind ? remindTime : "");
			        
				break;
			// 反馈意见, 是否提醒, 提醒时间
			case CONNECTION_TYPE_UPDATE_ACTIVITY_FEEDBACK:
				
				// The feedback update passes null for every editable field and sends remindTime
				// whether or not isRemind is set.
				mObject = new ActivityService().updateActivity(mActivityId, 
						accountId, null, null,	null, null, null, getContactIds(), feedbackContentEdit,isRemind,remindTime);
				
				break;
			case CONNECTION_TYPE_CHECK_ACTIVITY:
				
				mObject = new ActivityService().checkActivity(mActivityId);
				
				break;
			case CONNECTION_TYPE_DELETE_ACTIVITY:
				
				mObject = new ActivityService().deleteActivity(mActivityId);
				
				break;
		}

		return mObject;
	}
    
	@Override
	public void doProcessData(int type, Object value) {

		// Runs with the object doDataConnection returned for the same type; every branch ends at
		// the common tail that hides the progress bar and dialog.
		switch (type) {
		
			case CONNECTION_TYPE_GET_ACTIVITY_DETAIL:

				// A null detail leaves the screen unfilled and btnRight hidden, and activty stays
				// null so the next onResume requests the detail again.
				if (value == null) {
					AndroidUtils.Toast(this, getString(R.string.sorry_for_no_data));
					break;
				}	
				
				// 清空
				PaecssApp app = (PaecssApp) getApplication();
				// Clears contact slot CONTACT_IDS_ACTIVITY in the application. onResume then picks up
				// only lists stored there after this load, such as by the contact screen.
				app.setContactList(PaecssApp.CONTACT_IDS_ACTIVITY, null);
				
				// The record's account is read here without a null check, so the account is
				// expected to be present on every loaded record.
				activty = (Activity)value;
				accountId = activty.getAccount().getAccountId();
				
				// Without a name the subject is composed as plan date without dashes, 与, account
				// name, 进行 and type.
				if (StringUtils.isNull(activty.getName())) {
					
					String aSubject = activty.getPlanStartDate().replace("-", "") + "与"
							+ activty.getAccount().getAccountName() + "进行"
							+ activty.getType();
					
					tvActivitySubject.setText(aSubject);
				} else {
					
					tvActivitySubject.setText(activty.getName());
				}
				
				// 客户名称
				if (activty.getAccount() != null) {
					llCustomerName.setVisibility(View.VISIBLE);
					tvCustomerName.setText(activty.getAccount().getAccountName());
				}
				
				if (activty.getOpportunity() != null && !StringUtils.isNull(activty.getOpportunity().getOpptyName())) {
					llOpptyName.setVisibility(View.VISIBLE);
					tvOpptyName.setText(activty.getOpportunity().getOpptyName());
				}
				
				tvActivityType.setText(activty.getType());//活动类型
				if(activty.getType().trim().equals("拜访洽谈")&&Commons.hasPermissionServiceMenu(this, SearchDeliverTraceActivity.class.getName())){
					//当活动类型属于拜访洽谈时，且用户拥有对应菜单权限
					//显示相关信息
					levelTV.setText(activty.getVisitLevelType());
					typeTV.setText(activty.getVisitType());
					String  isFist =activty.getIsFirstVisit();
					if((isFist!=null)&&isFist.equals("Y")){
						isFirstTV.setText("是");
					}else{
						isFirstTV.setText("否");
					}
					gt_type_layout.setVisibility(View.VISIBLE);
					gt_level_Layout.setVisibility(View.VISIBLE);
					gt_is_Layout.setVisibility(View.VISIBLE);
				}
				mEditContent.put(ACTIVITY_TYPE, activty.getType());
				
				tvPreStartDate.setText("预计开始日期: " + activty.getPlanStartDate());
				// The plan date is parsed by fixed positions: characters 0 to 4 give the year, 5
				// to 7 the month (minus one for Calendar) and 8 to 10 the day, so a yyyy-MM-dd
				// string is expected.
				String preDate=activty.getPlanStartDate();
				if(StringUtils.isNull(preDate)){
					Calendar c = Calendar.getInstance();
					mYear=c.get(Calendar.YEAR);
					mMonth=c.get(Calendar.MONTH);
					mDay=c.get(Calendar.DAY_OF_MONTH);
				}else{
					mYear=Integer.parseInt(preDate.substring(0, 4));
					mMonth=Integer.parseInt(preDate.substring(5, 7))-1;
					mDay=Integer.parseInt(preDate.substring(8, 10));
				    Logs.v("year:"+mYear+"mMonth:"+mMonth+"mDay:"+mDay);
				}
				//是否提醒
				tvIsRemind.setText("Y".equals(activty.getRemindFlag())?"是":"否");
				
				// The remind time is split at colons and only the first two parts are used, so
				// both HH:mm and HH:mm:ss parse to the same hour and minute.
				String preTime = activty.getRemindTime();
				if(StringUtils.isNull(preTime)){
					Calendar c = Calendar.getInstance();
					mHour=c.get(Calendar.HOUR_OF_DAY);
					mMinute=c.get(Calendar.MINUTE);
					tvPreStartTime.setText("未设定");
				}else{
					String [] time= preTime.split(":");
					mHour=Integer.parseInt(time[0]);
					mMinute=Integer.parseInt(time[1]);
					tvPreStartTime.setText(preTime);
					Logs.v("mHour:"+mHour+"mMinute:"+mMinute);
				}
				
				// 处理伴随人信息
				accompanyList = activty.getAccompanyList();
				// Wraps names into horizontal rows. Each name adds StringUtils.strLength(name)[0]
				// to a running count, and a new row starts when the count exceeds 24; the count is
				// reset to 0 when a row opens, so a row's first name is not counted. Example with
				// lengths 10, 10, 10, 10: the first opens a row, counts reach 10 and 20 for the
				// next two, and the fourth makes 30 and opens a second row.
				int rows = 0;
				LinearLayout rowsLay = null;
				int rowsLength = 0;	
				
				if (accompanyList != null && accompanyList.size() > 0) {

					for (int i = 0; i < accompanyList.size(); i++) {

						String userName = accompanyList.get(i).getUserName();
						
						rowsLength = rowsLength + StringUtils.strLength(userName)[0];
						TextView tv = createTextView(i, userName);
						
						if (rowsLay != null && rowsLength <= 24) {
							rowsLay.addView(tv);
						} else {							
							rowsLength = 0;
							
							rowsLay = createLayout(rows);
							rows = rows + 1;
							rowsLay.addView(tv);
							llAccompanyMans.addView(rowsLay);
						}
					}
				}
				
				// preStartDate starts as the loaded plan date and is only replaced by a picker
				// choice, so saving without touching the date resends the loaded one.
				preStartDate = activty.getPlanStartDate();

				mEditContent.put(PRE_START_DATE, activty.getPlanStartDate());
				mEditContent.put(PRE_START_TIME, activty.getRemindTime());
				tvActivityState.setText(activty.getStatus());
				defaultSelectedStatusType = activty.getStatus();
				if("Y".equals(activty.getRemindFlag())){
					rgIsRemind.check(R.id.rb_yes);
				}else{
					rgIsRemind.check(R.id.rb_no);
				}
				

				// 弹出框
				prepareCreateDialog();
				// Treated as completed when the status reads 已完成 or an actual end date exists;
				// only then are summary and next step loaded into mEditContent, so cancelEditView
				// shows the completed form for it.
				if ("已完成".equals(activty.getStatus()) || !StringUtils.isNull(activty.getActlEndDate())) {
					llActlFinishDate.setVisibility(View.VISIBLE);
					llActivitySummary.setVisibility(View.VISIBLE);
					llActivityNextStep.setVisibility(View.VISIBLE);
					llActivityStatus.setVisibility(View.VISIBLE);
					isClosedInEdit = true;
					tvActlFinishDate.setText("实际完成日期: " + activty.getActlEndDate());
					actlFinishDate = activty.getActlEndDate();
					
					tvActivitySummary.setText(activty.getSummary());
					tvActivityNextStep.setText(activty.getNextStepPlan());
					// 初始化编辑集合
					mEditContent.put(SUMMARY, activty.getSummary());
					mEditContent.put(ACTIVTY_NEXT_STEP, activty.getNextStepPlan());
				} 
				
				tvOwner.setText(activty.getOwnerPerson());
				tvActivityDescription.setText(activty.getDescription());
				mEditContent.put(DESCRIPTION, activty.getDescription());
				
				// 反馈内容
				if (!StringUtils.isNull(activty.getManagersComment())) {
					llFeedbackContent.setVisibility(View.VISIBLE);
					tvFeedbackContent.setText(activty.getManagersComment());
					mEditContent.put(FEEDBACK, activty.getManagersComment());
				} 
				
				// Users under the activity role who do not own the record get feedback-only mode;
				// all others may edit.
				Boolean isUnderActRole = "Y".equals(AndroidUtils.getStringByKey(this, "UNDER_ACT_ROLE")) ? true : false;
				String userId = AndroidUtils.getStringByKey(this, "USER_ID");
				btnRight.setVisibility(View.VISIBLE);
				
				if (isUnderActRole && !userId.equals(activty.getOwnerPersonId())) {
					hasEditPrivit = false;
					btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.fankui_btn));
				} else {
					hasEditPrivit = true;
					btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.bianji_btn));
				}			
				
				// Replaced later by onResume if the contact screen stores a list in the
				// application slot.
				contactList = activty.getContacts();
				
				if (contactList != null) {
					btnLinkman.setText("联系人:" + contactList.size());
				} else {
					btnLinkman.setText("联系人:" + 0);
				}
				
				// Chained here so the delete check runs only after the record has loaded and no
				// second request overlaps the first.
				mBaseTask.connection(CONNECTION_TYPE_CHECK_ACTIVITY);
				
				break;
			// 更新活动成功
			case CONNECTION_TYPE_UPDATE_ACTIVITY_DETAIL:
				
				// The editor contents become the new saved baseline before cancelEditView reads
				// them back.
				mEditContent.put(SUMMARY, etActivitySummary.getText().toString());
				mEditContent.put(DESCRIPTION, etActivityDescription.getText().toString());
				mEditContent.put(ACTIVTY_NEXT_STEP, etActivityNextStep.getText().toString());
				isUpdateSuccess = true;
				cancelEditView();
				
				AndroidUtils.Toast(this, getString(R.string.success_for_update));
				
				   break;
			case CONNECTION_TYPE_UPDATE_ACTIVITY_FEEDBACK:

				// Stored only after the server accepted it, so the feedback screen opened next
				// time starts from this text.
				mEditContent.put(FEEDBACK, feedbackContentEdit);
				
				llFeedbackContent.setVisibility(View.VISIBLE);
				tvFeedbackContent.setText(feedbackContentEdit);
				llFeedbackContent.postInvalidate();

				AndroidUtils.Toast(this, "添加反馈意见成功!");
				
				   break;
			case CONNECTION_TYPE_CHECK_ACTIVITY:
				// Only the exact string "Y" enables delete; a null result keeps the previous
				// value.
				if (value != null) {
					String canDetele = (String) value;
					if ("Y".equals(canDetele)) {
						isCanDelete = true;
					} else {
						isCanDelete = false;
					}
				}			
				break;
			case CONNECTION_TYPE_DELETE_ACTIVITY:
				if (value != null) {
					String result = (String) value;
					// The screen closes only when the result is exactly "success"; any other
					// non-null text shows a failure toast and stays.
					if ("success".equals(result)) {
						AndroidUtils.Toast(this, "删除活动成功");
						finish();
					} else {
						AndroidUtils.Toast(this, "删除活动失败");
					}
				}
				break;
		}
		
		// Runs after every handled type, including a null detail.
		progressBar.setVisibility(View.GONE);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * Uses the row number as view id; each row spans the width of llAccompanyMans and lays names
	 * out side by side.
	 */
	private LinearLayout createLayout(int rows) {
		
		LinearLayout lay = new LinearLayout(this);
		
		lay.setId(rows);
		lay.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		
		return lay;
	}
	
	/**
	 * The id indexes accompanyList, so accompanyList must be set before this is called; a person
	 * with no status shows 状态:未响应 in the popup.
	 */
	private TextView createTextView(int id, String sText) {
		
		 TextView tv = new TextView(this);
 		 tv.setId(id);
 		 tv.setText(sText);
		 tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		 tv.setTextColor(Color.BLACK);
		 LinearLayout.LayoutParams lp = 
				 new LinearLayout.LayoutParams(
						 LinearLayout.LayoutParams.WRAP_CONTENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT);
	      lp.setMargins(0, 0, textMargin, 0);
	      tv.setLayoutParams(lp);
	      
	      String status = "状态:";
	      
	      if (StringUtils.isNull(accompanyList.get(id).getStatus())) {
	    	  status = status + "未响应";
	      } else {
	    	  status += accompanyList.get(id).getStatus(); 
	      }
	      
	      final String showStauts = status;
	      
	      tv.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The popup opens 100 ms later on a Timer thread. ShowPopupTask therefore
					// hands it to mHandler, which shows it on the thread that owns the views.
					final Timer timer = new Timer();
					PopProperties pop =  new PopProperties(v, showStauts);
					timer.schedule(new ShowPopupTask(pop) {
						@Override
						public void run() {
							super.run();
							timer.cancel();
						}
					}, 100);	      			    
				}
			});
	      
	      return tv;
	}
	
	/**
	 * Shows msg in a popup anchored at the right edge of the tapped name and lifted above it. With
	 * WRAP_CONTENT the stored height is -2, so wh is 2; for a view 40 px high and 32 dip equal to
	 * 64 px, offy is 42 + 6 + 64 = 112 px.
	 */
	public void showPopupWindow(PopProperties popPro) {
		
		View pop = LayoutInflater.from(this).inflate(
                R.layout.description_pop_view_long,
                null);
		String msg = popPro.msg;
		TextView acceptName = (TextView)pop.findViewById(R.id.pop_description);
		acceptName.setText(msg);
		dismissPopWindown();
		mPopupWindow = new PopupWindow(pop, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int wh = Math.abs(mPopupWindow.getHeight());
		int y = wh + popPro.v.getHeight() ; 
		int offy = y + wh * 3 + AndroidUtils.dip2px(this, 32);
		mPopupWindow.showAsDropDown(popPro.v, popPro.v.getWidth(), -offy);
		mPopupWindow.update();
		pop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 mPopupWindow.dismiss();
				
			}
		});
		
	}

	/**
	 * Clears the field only when a popup is showing; a popup closed by tapping it is left in
	 * mPopupWindow until the next call.
	 */
	public void dismissPopWindown() {
		
		if (mPopupWindow != null && mPopupWindow.isShowing()) {

			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	
	/**
	 * A failed update returns to read mode with the last saved values, while other failures keep
	 * the current mode. The toast shows the exception message, or a generic text when it is empty.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {
		
		progressBar.setVisibility(View.GONE);
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		
		// 更新失败时恢复非编辑状态
		if (CONNECTION_TYPE_UPDATE_ACTIVITY_DETAIL == type) {
			isUpdateSuccess = false;
			cancelEditView();
		}
		
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, getString(R.string.sorry_for_process_request));
		} else {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}
	
	/**
	 * Only the first back press while editing is intercepted, so the cancel prompt opens once; in
	 * read mode, and for other keys, the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		
		boolean result = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && isEditing) {
			
			showCancelDialog();
			
			result = true;
		} else {
			
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * Confirming leaves edit mode and drops typed text, because setEditView refills the editors
	 * from mEditContent next time; declining keeps editing.
	 */
	public void showCancelDialog() {
		
		AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
		cancelDialog.setTitle("编辑取消")
		.setMessage("确定取消编辑?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				cancelEditView();				
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();

		cancelDialog.show();	
	}
	
	/**
	 * Confirming shows the progress bar and starts the delete request; the screen closes only if
	 * doProcessData gets "success".
	 */
	public void showDeleteDialog() {
		
		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this);
		deleteDialog.setTitle("删除活动")
		.setMessage("确定删除该活动?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				progressBar.setVisibility(View.VISIBLE);
				mBaseTask.connection(CONNECTION_TYPE_DELETE_ACTIVITY);			
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();

		deleteDialog.show();
	}
	
	/**
	 * Runs on the Timer thread and only posts a message with what 1 carrying the popup data to
	 * mHandler, so no view is touched from that thread.
	 */
	class ShowPopupTask extends TimerTask {
		private final PopProperties properties;
		public ShowPopupTask(PopProperties p){
			properties=p;
		}
		public  void run() {
			Message message = new Message();
			message.what = 1;
			message.obj = properties ;
			mHandler.sendMessage(message);
		}
	};
	/**
	 * Created with no Looper argument, so it uses the looper of the thread that builds the
	 * activity, where message 1 shows the popup and other codes are ignored.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showPopupWindow((PopProperties)msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Pairs the tapped name view, used as the popup anchor, with the status text to display.
	 */
	class PopProperties{
		private final View v;
		private final String msg;
		public PopProperties(View v,String msg){
			this.v=v;
			this.msg=msg;
		}
	}
}
