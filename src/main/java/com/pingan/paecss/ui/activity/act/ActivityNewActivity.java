/*
 * Runs the new-activity form. It prefills customer, opportunity and date from the launching
 * Intent, lets the user pick the rest through dialogs and child screens, and sends everything as
 * one create request. Network work goes through mBaseTask: initContentView requests the
 * activity-type list and the communication attributes, the submit button requests creation, and
 * the connection constants pick the branch in doDataConnection, doProcessData and doProcessError.
 * Picked contacts and accompanying staff are kept in two maps whose integer keys are also the ids
 * of their removable chip views. The submit result is packed into a type chosen by the 'from'
 * extra and returned to the caller before the screen closes.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.domain.model.base.act.GoutongObj;
import com.pingan.paecss.domain.model.base.act.TodoType;
import com.pingan.paecss.domain.model.list.ActivityListCell;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeActivityActivity;
import com.pingan.paecss.ui.activity.HomeCustomerActivity;
import com.pingan.paecss.ui.activity.HomeLinkManActivity;
import com.pingan.paecss.ui.activity.HomeOpptyActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyActiveActivity;
import com.pingan.paecss.ui.activity.servic.SearchDeliverTraceActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.BaseTask.OnDataConnectionListener;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * ActivityNewActivity 活动-新增活动
 */
public class ActivityNewActivity extends GloabalActivity implements
		OnClickListener, OnDataConnectionListener ,OnKeyListener{

	/**
	 * Connection ids handed to mBaseTask.connection; doDataConnection, doProcessData and
	 * doProcessError switch on the same values, so a new request needs a case in all three.
	 */
	private static final int CONNECTION_NEW_SUBMIT = 1;
	private static final int CONNECTION_GET_TODO_TYPE_LIST = 2;
	private static final int CONNECTION_GET_GOUTONG = 6;
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult; each must stay
	 * distinct from the others.
	 */
	private static final int RESULT_REQUEST_FOR_OPPTY= 1;
	private static final int RESULT_REQUEST_FOR_ACCOUNT = 2;
	private static final int RESULT_REQUEST_FOR_CONTACTS_LIST = 4;
	private static final int RESULT_CHOOSE_ACCOMPANY = 5;

	/**
	 * Set to this in initContentView and used as the Context for the progress dialog and the
	 * activity-type dialog.
	 */
	private Context mContext;
	/**
	 * 页头按钮，返回，完成
	 */
	private Button btnLeft, btnRight;

	/**
	 * Opens the contact list; the pick comes back under RESULT_REQUEST_FOR_CONTACTS_LIST.
	 */
	private Button btnContact;

	/**
	 * 活动主题
	 */
	private TextView tvActivitySubject, tvCustomerName, tvOpptyName,
			tvPreStartDate, tvPreStartTime, tvActivityType;
	private EditText etActivityDescription;
	/**
	 * 活动主题，客户名称,计划开始日期，活动类型
	 */
	private LinearLayout llCustomerName, llOpptyName, llPreStartDate,llPreStartTime,
			llActivityType,llSelectedContactsList,llAccompanyAdd, llAccompanyAdded;

	private RadioGroup rgIsAccompany,rgIsRemind;

	private LinearLayout llAddContactByNew, llAddContactByList,
			llAddContactByPhone;

	/**
	 * Reused for every child screen launched from onClick, so it only holds the latest launch's
	 * Intent.
	 */
	private Intent mIntent;

	/**
	 * 活动相关数据
	 */
	private Contact contactFromPhone;
	/**
	 * accountId must be non-empty for validateForm to pass, while opptyId may stay null and is
	 * sent as it is. activitySubject is built in doDataConnection and read back in doProcessData.
	 */
	private String activitySubject, opptyName, accountName,
			selectedDate, opptyId, accountId, activType;

	/**
	 * Key: the id given to that person's chip TextView, taken from lastLinkmanIndex or
	 * lastAccompanyIndex; value: "id,name". Each chip's click handler removes by its own view id,
	 * so the key and the view id must stay equal.
	 */
	HashMap<Integer, String> contactList, selectedAccompany;

	/**
	 * Holds the getVal() of the chosen PaecssValue and is sent as the type argument of
	 * createActivity.
	 */
	private String selectedTodoType; // 从DB查到的活动类型关键字
	/**
	 * 日期，时间
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;

	/**
	 * Ids for the managed dialogs built in onCreateDialog; showDialog reuses a built dialog for
	 * each id until removeDialog is called for it.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private static final int TIME_DIALOG_ID = 2;
	private static final int DIALOG_LIST = 3;

	private final Boolean isEditing = false;

	/**
	 * Next key and view id for a contact chip or an accompanying chip; they only grow, so a
	 * removed key is not reused while this screen lives.
	 */
	private int lastLinkmanIndex = 0;
	private int lastAccompanyIndex = 0;

	/**
	 * Class name from the launcher's "from" extra; doProcessData compares it with
	 * OpptyActiveActivity and HomeActivityActivity to pick the result type.
	 */
	private String fromActivity;

	/**
	 * Null until CONNECTION_GET_TODO_TYPE_LIST succeeds; createTodoTypeListDialog shows an empty
	 * list while it is null or empty.
	 */
	private ArrayList<TodoType> todoTypeList; //活动类型列表
	/**
	 * Progress dialog shown while submitting; it is dismissed in doProcessData on a non-null
	 * result or in doProcessError.
	 */
	private Dialog mDialog ;	
	private BaseTask mBaseTask;
	/**
	 * Mirror the two radio groups. isAccompany gates getAccompanyIds and the accompany check in
	 * validateForm; isRemind gates the time check and the remind time that is sent.
	 */
	private boolean isAccompany,isRemind;
	
	//处理沟通模块
	private ArrayList<GoutongObj> goutongList;
	/**
	 * Communication section, shown only for the visit type when the permission check passes.
	 */
	private LinearLayout gtLayout,gt_level_layout,gt_type_layout;
	private TextView gt_level_tv,gt_type_tv;
	/**
	 * Filled by parseArrayList from the communication attribute list; while null or empty, the
	 * level and type pickers fetch again instead of opening.
	 */
	private  String[] typeArray,levelArray;
	/**
	 * Set only from the pickers and cleared when a non-visit activity type is picked; for the
	 * visit type with permission, validateForm requires both.
	 */
	private String gt_level = null;
	private String gt_type = null;
	/**
	 * Attribute ids taken from the communication list and sent with the create request; for level
	 * and type, the id of the last matching item is kept.
	 */
	private String level_id,type_id,isFirstId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initContentView, which looks up its views.
		setContentView(R.layout.activity_new);
		initContentView();
	}

	/**
	 * Binds views, applies the Intent prefills, sets both radio groups to no and starts the type
	 * and communication fetches; missing extras leave the matching rows clickable.
	 */
	public void initContentView() {

		((TextView) findViewById(R.id.title_bar_text))
				.setText("新增活动");
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnContact = (Button) findViewById(R.id.btn1);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		// Shows the right title button as the finish button; its clicks go to the submit branch of
		// onClick.
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);

		tvActivitySubject = (TextView) findViewById(R.id.tv_activity_subject);
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvOpptyName = (TextView) findViewById(R.id.tv_oppty_name);
		tvPreStartDate = (TextView) findViewById(R.id.tv_pre_datetime);
		tvPreStartTime = (TextView) findViewById(R.id.tv_pre_datetime_hm);
		etActivityDescription = (EditText) findViewById(R.id.et_activity_description);

		llOpptyName = (LinearLayout) findViewById(R.id.ll_oppty_name);
		llCustomerName = (LinearLayout) findViewById(R.id.ll_customer_name);
		llPreStartDate = (LinearLayout) findViewById(R.id.ll_pre_date);
		llActivityType = (LinearLayout) findViewById(R.id.ll_activity_type);

		llSelectedContactsList = (LinearLayout) findViewById(R.id.ll_selected_contact_list);
		llPreStartTime = (LinearLayout) findViewById(R.id.ll_pre_date_time);
		llAccompanyAdd = (LinearLayout)findViewById(R.id.ll_accompany_add);
		llAccompanyAdded = (LinearLayout)findViewById(R.id.ll_accompany_added);
		
		rgIsAccompany = (RadioGroup)findViewById(R.id.rg_accompany_flag);
		rgIsRemind = (RadioGroup)findViewById(R.id.rg_remind_flag);
		
		tvActivityType = (TextView) findViewById(R.id.tv_activity_type);

		// Seeds the pickers with the current date and time; the fields only change when the user
		// accepts a pick.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		// 处理默认日期，客户，商机
		fromActivity = getIntent().getStringExtra("from");
		opptyName = getIntent().getStringExtra("opptyName");
		accountName = getIntent().getStringExtra("accountName");
		opptyId = getIntent().getStringExtra("opptyId");
		accountId = getIntent().getStringExtra("accountId");
		selectedDate = getIntent().getStringExtra("selectedDate");

		// A date passed in is shown as it is and skips the past-date check in mDateSetListener.
		if (!StringUtils.isNull(selectedDate)) {
			tvPreStartDate.setText(selectedDate);
		}

		// The opportunity row is locked (no arrow drawable, no click listener) only when both the
		// opportunity name and the account name came in; otherwise it opens the opportunity
		// picker.
		if (StringUtils.areNotEmpty(opptyName, accountName)) {
			tvOpptyName.setText(opptyName);
			tvOpptyName.setCompoundDrawables(null, null, null, null);
		} else {
			llOpptyName.setOnClickListener(this);
		}

		// Likewise, the customer row is locked only when both accountId and accountName came in.
		if (StringUtils.areNotEmpty(accountId, accountName)) {

			tvCustomerName.setText(accountName);
			tvCustomerName.setCompoundDrawables(null, null, null, null);
		} else {
			llCustomerName.setOnClickListener(this);
		}
		
		// Toggles the accompanying section: yes shows the add button and the chip row, no hides
		// both, while entries already in selectedAccompany stay in the map.
		rgIsAccompany.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_yes:
					isAccompany = true;
					llAccompanyAdd.setVisibility(View.VISIBLE);
					llAccompanyAdded.setVisibility(View.VISIBLE);
					
					break;

				case R.id.rb_no:
					isAccompany = false;
					llAccompanyAdd.setVisibility(View.GONE);
					llAccompanyAdded.setVisibility(View.GONE);
					
					break;
				
				default:
					break;
				}
			}
		});
		// check fires the listener above, and the next lines set the same state directly, so the
		// form starts with accompanying off.
		rgIsAccompany.check(R.id.rb_no);
		isAccompany = false;
		llAccompanyAdd.setVisibility(View.GONE);
		llAccompanyAdded.setVisibility(View.GONE);
		
		// Remind yes reveals the start time row and no hides it; a time already picked keeps its
		// text.
		rgIsRemind.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_yes:
					isRemind = true;
					llPreStartTime.setVisibility(View.VISIBLE);
					
					break;

				case R.id.rb_no:
					isRemind = false;
					llPreStartTime.setVisibility(View.GONE);
					
					break;
				
				default:
					break;
				}
			}
		});
		// Same default as for accompanying: reminding starts off and the time row hidden.
		rgIsRemind.check(R.id.rb_no);
		isRemind = false;
		llPreStartTime.setVisibility(View.GONE);
		
		llAccompanyAdd.setOnClickListener(this);
		llPreStartDate.setOnClickListener(this);
		llActivityType.setOnClickListener(this);
		llPreStartTime.setOnClickListener(this);
		// The contact chip strip stays hidden until the first contact is added.
		findViewById(R.id.hs_added_contacts).setVisibility(View.GONE);

		contactList = new HashMap<Integer, String>();
		selectedAccompany = new HashMap<Integer, String>();
		// 活动类型加载

		mBaseTask = new BaseTask();
		// The listener must be set before the two requests below so their results reach
		// doProcessData; the requests are independent and may finish in either order.
		mBaseTask.setDataListener(this);
		AndroidUtils.Toast(this, "加载活动类型...");
		mBaseTask.connection(CONNECTION_GET_TODO_TYPE_LIST);
		mBaseTask.connection(CONNECTION_GET_GOUTONG);
		
		gtLayout = (LinearLayout)findViewById(R.id.goutong_layout);
		gt_level_layout = (LinearLayout)findViewById(R.id.goutong_level);
		gt_type_layout = (LinearLayout)findViewById(R.id.goutong_type);
		gt_level_tv = (TextView)findViewById(R.id.tv_goutong_level);
		gt_type_tv = (TextView)findViewById(R.id.tv_goutong_type);
		
		gt_level_layout.setOnClickListener(this);
		gt_type_layout.setOnClickListener(this);
		
		// Until a button in this group is picked, isFirst stays false and "N" is submitted.
		RadioGroup group = (RadioGroup)findViewById(R.id.rg_gt_first);
        group.setOnCheckedChangeListener(cListener);
	}
	
	// 是否首次拜访
	boolean isFirst = false;
	/**
	 * Tracks the first-visit radio group; doDataConnection turns isFirst into "Y" or "N".
	 */
	OnCheckedChangeListener cListener = new OnCheckedChangeListener(){  
		 
		@Override
		 public void onCheckedChanged(RadioGroup group, int checkedId) {
			 switch(checkedId){
		        case R.id.rb_gt_yes:
		            isFirst = true;
		            break;
		        case R.id.rb_gt_no:
		            isFirst= false;
		            break;
		       }
		}
		
	};
	 
	

	/** {@inheritDoc} */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called by showDialog on the first request for an id. The list dialog is built again
		// after removeDialog(DIALOG_LIST) in doProcessData, so it picks up the loaded types. An
		// unknown id returns null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			// Opens on the last accepted date, or on today the first time.
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			// true selects a 24-hour picker, matching the HH:mm text built in mTimeSetListner.
			dialog = new TimePickerDialog(this, mTimeSetListner, mHour,
					mMinute, true);
			break;
		case DIALOG_LIST:
			dialog = createTodoTypeListDialog();
			break;
		}
		return dialog;
	}
	
	
	private void showLevelDialog(){
		// A pick sets gt_level to the chosen string and shows it. When the levels have not loaded,
		// the tap fetches the communication list again instead, and the user must tap once more
		// after it arrives.
		if (levelArray != null && levelArray.length > 0) {
			Dialog levelDialog = new AlertDialog.Builder(this)
					.setTitle("请选择沟通层级")
					.setIcon(null)
					.setItems(levelArray,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									gt_level = levelArray[which];
									gt_level_tv.setText(gt_level);
								}
							}).create();
			levelDialog.show();
		}else {
			mBaseTask.connection(CONNECTION_GET_GOUTONG);
		}
	}
	
	private void showTypeDialog(){
		// Same flow as showLevelDialog, for the communication type list and gt_type.
		if (typeArray != null && typeArray.length > 0) {
			Dialog typeDialog = new AlertDialog.Builder(this)
					.setTitle("请选择沟通方式")
					.setIcon(null)
					.setItems(typeArray,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									gt_type = typeArray[which];
									gt_type_tv.setText(gt_type);
								}
							}).create();
			typeDialog.show();
		}else {
			mBaseTask.connection(CONNECTION_GET_GOUTONG);
		}
	}

	/**
	 * Creates the dialog for choosing the activity type
	 * 
	 * @return
	 */

	private Dialog createTodoTypeListDialog() {

		// The options are the local values of the to-do type group whose name or value appears
		// among the server's types. For example, server types [A] with local values {name A, val
		// a} and {name B, val b} give a single item, "a".
		final ArrayList<PaecssValue> pvList = new ArrayList<PaecssValue>();
		if (todoTypeList != null && todoTypeList.size() > 0) {

			PaecssValueDAO pvDao = new PaecssValueDAO(this);
			ArrayList<PaecssValue> tmpList = pvDao
					.getPaecssValuesByType(getString(R.string.paecss_v_todo_type));

			// Collects the server type strings for the contains checks below.
			ArrayList<String> msuperTodoType = new ArrayList<String>();
			for (TodoType tt : todoTypeList) {
				msuperTodoType.add(tt.getTodoType());
			}

			for (PaecssValue paecssValue : tmpList) {
				if (msuperTodoType.contains(paecssValue.getName())
						|| msuperTodoType.contains(paecssValue.getVal())) {
					pvList.add(paecssValue);
				}
			}

		} else {
			Logs.v("显示空列表");
		}
		// Item labels are the values, so selectItems[which] and pvList.get(which) refer to the
		// same entry.
		final String[] selectItems = new String[pvList.size()];
		for (int i = 0; i < pvList.size(); i++) {
			selectItems[i] = pvList.get(i).getVal();
		}

		return new AlertDialog.Builder(mContext)
				.setTitle("请选择活动类型")
				.setItems(selectItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
					activType = selectItems[which];
					// The communication section opens only for the literal type 拜访洽谈 and only when
					// the permission check passes. Any other type hides it and clears the level
					// and type choices, so they are neither checked nor submitted.
					if (activType.equals("拜访洽谈")) {
//						判断权限
						if (Commons.hasPermissionServiceMenu(ActivityNewActivity.this, SearchDeliverTraceActivity.class.getName())) {
							gtLayout.setVisibility(View.VISIBLE);
						}
					}else {
						gtLayout.setVisibility(View.GONE);
						gt_level = null;
						gt_type = null;
					}
					tvActivityType.setText(selectItems[which]);
					// selectedTodoType and the shown type text hold the same value here.
					selectedTodoType = pvList.get(which).getVal();

					}
				}).create();

	}

	/** {@inheritDoc} */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Resets the cached date and time pickers to the last accepted values each time they
		// reopen.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		case DIALOG_LIST:
			// 当加载todo失败时。 再一次加载
			if (todoTypeList == null || todoTypeList.size() == 0) {
				dialog = createTodoTypeListDialog();
			}
			break;
		}
		super.onPrepareDialog(id, dialog);
	}	

	/**
	 * Two-digit zero padding for the time text: 7 gives "07" and 12 gives "12", so 9:05 shows as
	 * "09:05".
	 */
	private String pading(int num) {
		if (num < 10) {
			return "0" + String.valueOf(num);
		} else
			return String.valueOf(num);
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {

		// Row taps open pickers or child screens whose answers come back through onActivityResult;
		// the right button submits only after validateForm passes.
		switch (v.getId()) {

		case R.id.btn1:

			mIntent = new Intent(this, HomeLinkManActivity.class);
			mIntent.putExtra("from", ActivityNewActivity.class.getName());
			startActivityForResult(mIntent, RESULT_REQUEST_FOR_CONTACTS_LIST);
			break;

		case R.id.ll_customer_name: // 选择客户
			mIntent = new Intent(this, HomeCustomerActivity.class);
			mIntent.putExtra("from", ActivityNewActivity.class.getName());
			startActivityForResult(mIntent, RESULT_REQUEST_FOR_ACCOUNT);

			break;
		case R.id.ll_oppty_name:
			mIntent = new Intent(this, HomeOpptyActivity.class);
			mIntent.putExtra("from", ActivityNewActivity.class.getName());
			startActivityForResult(mIntent, RESULT_REQUEST_FOR_OPPTY);
			break;
		case R.id.ll_activity_type:
			showDialog(DIALOG_LIST);
			break;
		case R.id.ll_pre_date: // 计划开始日期
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.ll_pre_date_time: // 计划开始时间
			showDialog(TIME_DIALOG_ID);
			break;
		case R.id.goutong_level: // 沟通层级
			showLevelDialog();
			break;
		case R.id.goutong_type: // 沟通方式
			showTypeDialog();
			break;
		case R.id.ll_accompany_add: 
			mIntent = new Intent(this, AccompanyChooserActivity.class);
			// Passes the current selection map and opptyId, which may be null, to the chooser.
			mIntent.putExtra("selectedAccompanys", selectedAccompany);
			mIntent.putExtra("opptyId", opptyId);
			startActivityForResult(mIntent, RESULT_CHOOSE_ACCOMPANY);
			break;
		case R.id.left_btn: // 放弃添加
			finish();
			break;
		case R.id.right_btn:
			if(validateForm()){
				// A cancelable progress dialog covers the submission; its cancel handler does
				// nothing beyond closing it.
				mDialog = new Dialog(mContext, R.style.theme_dialog_alert);
				mDialog.setContentView(R.layout.progress_dialog_layout);
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(new Dialog.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				mDialog.show();
				// Only the submit request is started here; its result is handled in doProcessData
				// or doProcessError.
				mBaseTask.connection(CONNECTION_NEW_SUBMIT);
			}
			
			break;
		}
	}

	/*
	 * 处理选择商机、客户、联系人、陪访人员后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results other than RESULT_OK are ignored and leave the form unchanged.
		if (android.app.Activity.RESULT_OK == resultCode) {
			switch (requestCode) {

			case RESULT_REQUEST_FOR_OPPTY: // 返回商机
				if (data != null) {
					// Picking an opportunity also replaces the customer with the one returned with
					// it.
					opptyId = data.getStringExtra("opptyId");
					opptyName = data.getStringExtra("opptyName");
					accountId = data.getStringExtra("accountId");
					accountName = data.getStringExtra("accountName");

					tvOpptyName.setText(opptyName);
					tvCustomerName.setText(accountName);
				}

				break;

			case RESULT_REQUEST_FOR_ACCOUNT:
				if (data != null) {

				
					accountId = data.getStringExtra("accountId");
					accountName = data.getStringExtra("accountName");

					tvCustomerName.setText(accountName);
				}

				break;
				
			case RESULT_REQUEST_FOR_CONTACTS_LIST:
				if (data != null) { // 从本地列表获取到联系人

					String contactId = data.getStringExtra("contactId");
					String contactName = data.getStringExtra("contactName");
					// A contact whose id is already in contactList only triggers a toast;
					// otherwise it is stored under lastLinkmanIndex and shown as a chip.
					if (isHasExisted(contactList, contactId)) {
						AndroidUtils.Toast(this,"已经存在!");
					} else {

						contactList.put(lastLinkmanIndex, contactId + ","
								+ contactName);

						Logs.v("获取到的联系人:" + contactId + "," + contactName);

						if (contactList != null) {

							findViewById(R.id.hs_added_contacts).setVisibility(
									View.VISIBLE);

							llSelectedContactsList.setVisibility(View.VISIBLE);
							llSelectedContactsList
									.setHorizontalScrollBarEnabled(true);

							// The chip's view id equals its map key, which the removal handler
							// below relies on.
							TextView btn = createTextView(lastLinkmanIndex,
									contactName);

							btn.setOnClickListener(new OnClickListener() {
								public void onClick(View arg0) {
									// Removes both the map entry and the chip; the strip hides
									// again when the last chip goes.
									contactList.remove(arg0.getId());
									Logs.v("移除的View:" + arg0.getId());
									llSelectedContactsList.removeView(arg0);
									if (llSelectedContactsList.getChildCount() < 1) {
										findViewById(R.id.hs_added_contacts)
												.setVisibility(View.GONE);
									}

									llSelectedContactsList.postInvalidate();
								}
							});

							// The insert position is min(1, childCount): the first chip goes at 0
							// and each later one at 1, so the earliest chip stays first and the
							// newest sits right after it. For example, adding A, B and C gives A,
							// C, B.
							llSelectedContactsList.addView(btn, Math.min(1,
									llSelectedContactsList.getChildCount()));
							Logs.v("添加:" + contactName);

							lastLinkmanIndex++;
							llSelectedContactsList.postInvalidate();

						}

					}

				}

				break;

			case RESULT_CHOOSE_ACCOMPANY: //选择陪访人员
				if(data != null){
					// userIds and userNames are read as parallel arrays. Each id not already
					// selected is added with the name at the same index; ids already present are
					// skipped without a message.
					String[] userIds = data.getStringArrayExtra("userIds");
					String[] userNames = data.getStringArrayExtra("userNames");
					if(userIds !=  null && userIds.length != 0){
						llAccompanyAdded.setVisibility(View.VISIBLE);
						llAccompanyAdded.postInvalidate();
						for(int i = 0;i < userIds.length ; i++){
							if(!isHasExisted(selectedAccompany,userIds[i])){
								selectedAccompany.put(lastAccompanyIndex, userIds[i]+","+userNames[i]);
								Logs.v("获取到的陪访人:" + userIds[i] + ","
										+ userNames[i]);
								TextView btn = createTextView(lastAccompanyIndex,
										userNames[i]);
								btn.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
				
										Logs.v("移除的View:" + v.getId()
												+ "name:"
												+ selectedAccompany
														.get(v.getId()));
										// Same removal as for contacts; the row hides when its
										// last chip is removed.
										selectedAccompany.remove(v.getId());
										llAccompanyAdded.removeView(v);
										if (llAccompanyAdded.getChildCount() < 1) {
											llAccompanyAdded.setVisibility(View.GONE);
										}
				
										llAccompanyAdded.postInvalidate();
									}
								});
								llAccompanyAdded.addView(btn, Math.min(1,
										llAccompanyAdded.getChildCount()));
								Logs.v("添加:" + userNames[i]);
								lastAccompanyIndex++;
								llSelectedContactsList.postInvalidate();
							}
						
						}
					}
				}
				break;
			default:
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares contactId with the text before the first comma of each stored "id,name" value. For
	 * example, a stored "c7,Name" matches "c7" but not "c". It serves both maps because they share
	 * this format.
	 */
	private boolean isHasExisted(HashMap<Integer, String> map, String contactId) {
		boolean b = false;

		Iterator<Entry<Integer, String>> iter = map.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object val = entry.getValue();

			String[] s = val.toString().split(",");
			if (contactId.equals(s[0])) {
				b = true;
				break;
			}
		}

		return b;
	}

	/**
	 * Builds a full-width horizontal row whose view id is rows.
	 */
	private LinearLayout createLayout(final int rows) {
		LinearLayout lay = new LinearLayout(this);
		lay.setId(rows);
		lay.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(LinearLayout.HORIZONTAL);
		return lay;
	}

	/**
	 * Chip view: the label with "×" appended, 16sp black text, a 2dp right margin and x_icon as
	 * the right compound drawable. The id passed in becomes the view id, which is used as the map
	 * key.
	 */
	private TextView createTextView(final int id, String sText) {

		TextView tv = new TextView(this);
		tv.setId(id);
		tv.setText(sText + "×");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		tv.setTextColor(Color.BLACK);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		lp.setMargins(0, 0,AndroidUtils.dip2px(this, 2f), 0);
		tv.setLayoutParams(lp);

		Drawable drw = getResources().getDrawable(R.drawable.x_icon);
		// 设置图标大小
		int w = AndroidUtils.dip2px(this, 5f);
		drw.setBounds(w, w, w, w);
		tv.setCompoundDrawables(null,null,drw, null);
		return tv;
	}


	
	/*
	 * 判断输入是否为空
	 */
	private boolean validateForm() {
		// Checks run in a fixed order and only the first failure is reported: date, start time
		// when reminding, staff when accompanying, customer, activity type, then (for the visit
		// type with permission) communication level and type, and finally the description.
		boolean b = true;
			if (StringUtils.isNull(tvPreStartDate .getText())) {
				AndroidUtils.Toast(this, "请选择计划开始日期!");
				b = false;
			}else if(isRemind && StringUtils.isNull(tvPreStartTime.getText())){
				AndroidUtils.Toast(this, "请选择计划开始时间!");
				b = false;
			}else if(isAccompany && StringUtils.isNull(getAccompanyIds())){
				AndroidUtils.Toast(this, "请选择陪访人员!");
				b = false;
			}else if (StringUtils.isNull(accountId)) {
				AndroidUtils.Toast(this, "请选择一个客户!");
				b = false;
			}
			else if (StringUtils.isNull(tvActivityType.getText())) {
				AndroidUtils.Toast(this, "请选择活动类型!");
				b = false;	
			}else {
				// The level and type checks return at once, so a missing description is flagged
				// only after they pass.
				if (tvActivityType.getText().equals("拜访洽谈") && Commons.hasPermissionServiceMenu(ActivityNewActivity.this, SearchDeliverTraceActivity.class.getName())) {
//				判断沟通层级是否选择
					if (gt_level == null || gt_level.equals("")) {
						AndroidUtils.Toast(this, "请选择沟通层级！");
						b = false;
						return b;
					}
					if (gt_type == null || gt_type.equals("")) {
						AndroidUtils.Toast(this, "请选择沟通方式！");
						b = false;
						return b;
					}
				}
				// The description error is shown on the field itself rather than as a toast, and
				// focus moves there.
				if (StringUtils.isNull(etActivityDescription.getText())) {
					etActivityDescription.setError("请填写活动描述！");
					etActivityDescription.requestFocus();
					b = false;
				}
			}
		return b;

	}

	@Override
	public Object doDataConnection(int connectionType, Object... objects)
			throws Exception {
		// Returns what the service call gives, or null for an unknown connection type; that object
		// is what doProcessData receives.
		Object mObject = null;
		String remindTime = "";
		 // Builds the remind time from the date and time texts plus ":00"; for example, date text
		 // D and time "09:05" give "D 09:05:00". It stays empty when no time is set or the text
		 // reads 未设定, and it is only sent when isRemind is true.
		 if(StringUtils.isNull(tvPreStartTime.getText().toString()) || "未设定".equals(tvPreStartTime.getText().toString())){
			 remindTime ="";
		 }else{
			 remindTime = tvPreStartDate.getText().toString()+" "+tvPreStartTime.getText().toString()+":00"; 
		 }
		 
		 switch (connectionType) {
			case CONNECTION_NEW_SUBMIT:
				// The subject joins the date with its hyphens removed, the customer name and the
				// activity type, using the literals 与 and 进行. It is kept in activitySubject for
				// the result built in doProcessData.
				activitySubject = tvPreStartDate.getText().toString().replace("-", "") + "与"
						+ tvCustomerName.getText().toString() + "进行"
						+ tvActivityType.getText().toString();
				String isFistString = "N";
				if(isFirst){
					isFistString = "Y";
				}
				// The two nulls and the joined ids are passed by position, so the order must match
				// createActivity's parameter list.
				mObject = new ActivityService().createActivity(opptyId,
						accountId, activitySubject, selectedTodoType, tvPreStartDate
								.getText().toString(), etActivityDescription
								.getText().toString(), null, null, getContactIds(), isAccompany,
								getAccompanyIds(),isRemind,isRemind?remindTime:"",level_id,gt_level,type_id,gt_type,isFirstId,isFistString);
				
				getContactIds();

				break;
			case CONNECTION_GET_TODO_TYPE_LIST:

				mObject = new ActivityService().queryTodoTypeList();

				break;	
			case CONNECTION_GET_GOUTONG:
				mObject = new ActivityService().queryGoutongObj();

				break;	
			}

		return mObject;
	}

	/**
	 * Joins the part before the first comma of each value with commas and drops the trailing
	 * comma; for example, "u1,A" and "u2,B" give "u1,u2" in the map's iteration order. Returns
	 * null when nothing is selected or when isAccompany is false, even if the map still holds
	 * entries.
	 */
	private String getAccompanyIds(){
		String s = null;
		StringBuilder userIds = new StringBuilder(24);
		if (selectedAccompany != null && selectedAccompany.size() > 0) {

			Iterator<Entry<Integer, String>> iter = selectedAccompany
					.entrySet().iterator();

			while (iter.hasNext()) {
				Map.Entry entry = iter.next();
				String contactId = entry.getValue().toString().split(",")[0];
				userIds.append(contactId);
				userIds.append(",");

			}
		}
    	if(isAccompany  && userIds != null && userIds.length()>=1){
    		s = userIds.toString().substring(0,userIds.length()-1);
    	}
    	return s;
	}
	
	/**
	 * Same join over contactList; it returns null when no contact is picked, so contacts are
	 * optional at submission.
	 */
	private String getContactIds() {
		StringBuilder contactIds =  new StringBuilder(24);
		if (contactList != null && contactList.size() > 0) {

			Iterator<Entry<Integer, String>> iter = contactList.entrySet()
					.iterator();

			while (iter.hasNext()) {
				Map.Entry entry = iter.next();
				String contactId = entry.getValue().toString().split(",")[0];
				contactIds.append(contactId);
				contactIds.append(",");

			}
		}
//		去除最后的逗号
		return (contactIds != null && contactIds.length()>=1)?contactIds.toString().substring(0,contactIds.length()-1):null;
	}

	@Override
	public void doProcessData(int updateType, Object object) {

		switch (updateType) {
		case CONNECTION_NEW_SUBMIT:
			// A null result leaves the progress dialog open and the screen in place; a non-null
			// one is taken as the new activity's id string.
			if (object != null) {

				if(mDialog != null && mDialog.isShowing()){
					mDialog.dismiss();
				}
				String activityId = (String) object;

				Intent intent = new Intent();
				// The result extra "activityNew" is an Activity for the opportunity screen, an
				// ActivityListCell for the activity list screen, and absent for any other caller,
				// which still gets RESULT_OK. Both objects are given the status 未完成.
				if (OpptyActiveActivity.class.getName().equals(fromActivity)) {

					Activity activity = new Activity();
					activity.setActivityId(activityId);
					activity.setName(activitySubject);
					activity.setPlanStartDate(tvPreStartDate.getText()
							.toString());
					activity.setRemindFlag(isRemind?"Y":"N");
					activity.setRemindTime(tvPreStartTime.getText().toString());
					activity.setType(tvActivityType.getText().toString());
					activity.setStatus("未完成");

					intent.putExtra("activityNew", activity);

					Logs.v("保存成功的商机activity:" + activity.toString());
					Log.e("test", "保存成功的商机activity:" + activity.toString());

				} else if (HomeActivityActivity.class.getName().equals(
						fromActivity)) {
					ActivityListCell activityListCell = new ActivityListCell();
					activityListCell.setActivityId(activityId);
					activityListCell.setName(activitySubject);
					activityListCell.setPlanStartDate(tvPreStartDate.getText()
							.toString());
					activityListCell.setType(tvActivityType.getText()
							.toString());
					activityListCell.setStatus("未完成");
					intent.putExtra("activityNew", activityListCell);

					Logs.v("添加的activity:" + activityListCell.toString());
					Log.e("test",
							"保存成功的商机activity:" + activityListCell.toString());
				}

				setResult(android.app.Activity.RESULT_OK, intent);

				this.finish();

			}
			break;
		case CONNECTION_GET_TODO_TYPE_LIST:
			if (object != null) {
				// Dropping the cached list dialog makes the next showDialog(DIALOG_LIST) build it
				// again from the new list.
				todoTypeList = (ArrayList<TodoType>) object;
				removeDialog(DIALOG_LIST);
				AndroidUtils.Toast(this, "加载活动类型成功");
			} else {
				AndroidUtils.Toast(this, "无法请求活动类型");
			}
			break;
		case CONNECTION_GET_GOUTONG:
			if (object != null) {
				goutongList = (ArrayList<GoutongObj>) object;
				// Splits the communication attributes into level and type choices for the two
				// pickers.
				parseArrayList(goutongList);
			}else {
				AndroidUtils.Toast(this, "无法加载");
				
			}
			break;
		}

	}
	
	/**
	 * Sorts items by their trimmed attribute label: level and type values go into levelArray and
	 * typeArray (null values skipped), while the first-visit label only supplies isFirstId.
	 * level_id and type_id are overwritten by each matching item, so each ends as the id of the
	 * last one seen. A null list leaves the arrays as they were.
	 */
	private void parseArrayList(ArrayList<GoutongObj> mList){
		if (mList != null) {
			int size = mList.size();
			ArrayList<String> levelArrayList = new ArrayList<String>();
			ArrayList<String> typeArrayList = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				GoutongObj mGoutongObj = mList.get(i);
				String label = mGoutongObj.getAttrlabel().trim();
				if (label.equals("沟通层级")) {
					String level = mGoutongObj.getVal();
					level_id = mGoutongObj.getId();
					if (level != null) {
						levelArrayList.add(level);
					}

				}else if (label.equals("沟通方式")) {
					String type = mGoutongObj.getVal();
					type_id = mGoutongObj.getId();
					if (type != null) {
						typeArrayList.add(type);
					}

				}else if (label.equals("是否首次拜访")) {
					isFirstId = mGoutongObj.getId();
				}

			}
			// 定义数组
			levelArray = levelArrayList.toArray(new String[levelArrayList.size()]);
			typeArray = typeArrayList.toArray(new String[typeArrayList.size()]);
		}
	}

	@Override
	public void doProcessError(int updateType, Exception exception) {
		// Any failure closes the progress dialog, so the form can be edited and submitted again.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		if (updateType == CONNECTION_GET_TODO_TYPE_LIST) {
			AndroidUtils.Toast(this, "加载活动类型失败！");
		}
		// Falls back to the sorry_for_update_error string when the exception has no message.
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, getString(R.string.sorry_for_update_error));
		} else {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	/**
	 * Accepts a picked date only if it falls after the instant returned by
	 * DateUtil.dateAddDays2Date(-7). Calendar.set changes only the year, month and day, so the
	 * comparison keeps the current time of day. A refused date leaves the previous fields and text
	 * in place.
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			
			if (!c.getTime().after(DateUtil.dateAddDays2Date(-7))) {
				AndroidUtils.Toast(ActivityNewActivity.this, "计划开始时间不能大于7天之前!");
			}else {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				Calendar sc = Calendar.getInstance();
				sc.set(year, monthOfYear, dayOfMonth);
				// The text comes from DateUtil.date2YMDString; doDataConnection later strips its
				// hyphens for the subject.
				String preStartDate = DateUtil.date2YMDString(sc.getTime());
				tvPreStartDate.setText(preStartDate);
			}
		}
	};

	private final TimePickerDialog.OnTimeSetListener mTimeSetListner = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, final int hourOfDay,
				final int minute) {
			// Unlike the date, any time is accepted; the fields also seed the picker the next time
			// it opens.
			mHour = hourOfDay;
			mMinute = minute;

			String time = pading(mHour) + ":" + pading(mMinute);
			tvPreStartTime.setText(time);
		}
	};

	 /**
	  * Fetches queryAttributeField.mdo under the base URL from the paecss.serverUrl system
	  * property, or its default, and returns the body with its line breaks removed. Any exception
	  * is swallowed and yields null.
	  */
	 public static String queryPingGet(){
		String url = System.getProperty("paecss.serverUrl", "https://ecpub.example/mobile/") + "queryAttributeField.mdo";
		HttpGet get = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		HttpResponse response;
		String result = null;
		try {
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			StringBuffer sb = new StringBuffer();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while((line = br.readLine()) != null){
				sb.append(line);
			}
			result = sb.toString();
			Log.e("test", "return string: " + result);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * POSTs an empty UTF-8 form to the same endpoint and returns the body joined without line
	 * breaks. On an encoding, protocol or I/O failure, the stack trace is printed and the empty
	 * string is returned.
	 */
	public static String queryPingPost()   
	 {   
		String url = System.getProperty("paecss.serverUrl", "https://ecpub.example/mobile/") + "queryAttributeField.mdo";
	 String resultStr = "";
	 //实例化一个HttpClient对象   
	 HttpClient httpclient = new DefaultHttpClient();   
	       
	 //创建一个HttpPost对象，构造方法中传入的参数是要请求的地址   
	 List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();   
	 HttpPost httppost = new HttpPost(url);   
	 try {   
	 //设置请求体中的内容，传入的参数为一个list   
	 httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));   
	 //执行POST请求，获取一个response对象   
	 HttpResponse response = httpclient.execute(httppost);   
	 //从response中获取返回的entity实体，可以理解为返回体   
	 HttpEntity httpEntity = response.getEntity();   
	 //从entity中获取输入流，将输入流转换为字符串   
	 InputStream is =httpEntity.getContent();   
	 StringBuffer sb = new StringBuffer();
	 BufferedReader br = new BufferedReader(new InputStreamReader(is));
	 String line = null;
	 while((line = br.readLine()) != null){
	     sb.append(line);
	 }
	 resultStr = sb.toString();
	 } catch (UnsupportedEncodingException e) {   
	 e.printStackTrace();   
	 } catch (ClientProtocolException e) {   
	 e.printStackTrace();   
	 } catch (IOException e) {   
	 e.printStackTrace();   
	 }   
	 return  resultStr;
	 }

	 /**
	  * Runs queryPingPost in AsyncTask's doInBackground and logs a non-null result; the urls
	  * arguments are not read.
	  */
	 private class GetReplyTask extends AsyncTask<String,Integer,String> {
		 @Override
		   protected String doInBackground(String... urls) {
			 Log.i("test", "开始查询");
			 return queryPingPost();
		    }
		 @Override
	    protected void onProgressUpdate(Integer... progress) {

	    }
		  @Override
	    protected void onPostExecute(final String result) {
		   if (result!=null) {
			   Log.e("test", "返回： " + result);
			
		}
	    }

		}
	 
	/**
	 * Finishes the screen on the back key and returns false, so the event is not consumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		return false;
			
	}


}
