/*
 * Shows the user's contacts from the local ContactDAO store and keeps them in step with the server
 * through BaseTask. onResume either rereads the database or, when the application's list-changed
 * flag is set, starts a sync chain. That chain fetches contacts deleted since a stored time and
 * removes them locally, then fetches changed contacts page by page and inserts them, then rereads
 * the database into LinkmanListAdapter. The same chain runs after the pull-to-refresh confirmation
 * and after a phone contact chosen in onActivityResult is created on the server. A non-empty
 * "from" extra turns the screen into a picker that hands the tapped contact back to its caller.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ContactDAO;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.SyncConcactListDeleted;
import com.pingan.paecss.domain.model.enums.Gender;
import com.pingan.paecss.ui.activity.act.ActivityNewActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManDetailActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManNewCreateActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManToPhoneActivity;
import com.pingan.paecss.ui.adapter.LinkmanListAdapter;
import com.pingan.paecss.ui.widget.SideBar;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.BaseTask.OnDataConnectionListener;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Also acts as the click, item-click, scroll and text listener for its own views, and as
 * BaseTask's data listener. doDataConnection builds each request and doProcessData or
 * doProcessError receives its outcome.
 */
public class HomeLinkManActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnScrollListener, OnDataConnectionListener,TextWatcher{
	
	/**
	 * Request type passed to BaseTask.connection and switched on in doDataConnection,
	 * doProcessData and doProcessError; fetches one page of contacts changed since the bench time.
	 */
	private static final int CONNECTION_TYPE_GET_LINKMAN = 1;
	
	/**
	 * Request type that creates on the server the contact read from the phone into
	 * contactFromPhone.
	 */
	private static final int CONNECTION_TYPE_CREATE_CONTACT_FROM_PHONE = 2;
	
	/**
	 * Request type that fetches contacts deleted on the server; its success always chains into
	 * CONNECTION_TYPE_GET_LINKMAN for page 1.
	 */
	private static final int CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED = 3;
	
	private Context mContext;
	private Button btnLeft;
	private TextView tvTitle;

	private Dialog mAddContactDialog;
	public ArrayList<Contact> mLinkmanList;
	public LinkmanListAdapter mListAdapter;
	private ListView mLinkmanListView;
	private PullToRefreshListView lvPullRefresh;

	private BaseTask mBaseTask;
	
	private WindowManager mWindowManager;
	/**
	 * Floating letter view added straight to the window manager in initViewContent; the side bar
	 * writes the current index into it, and onDestroy removes it.
	 */
	private TextView mDialogText;
	private SideBar indexBar;
	private ProgressBar mProgressBar;
	public ArrayList<Contact> mTestCustomerDataList;


	private EditText etSearchContent;

	/**
	 * 1-based page of the paged contact fetch; it is reset to 1 before every sync chain and raised
	 * in doProcessData while full pages keep arriving.
	 */
	private int currentPage = 1;
	/**
	 * A page holding exactly pageSize rows asks for another page. For example, 1200 changed
	 * contacts come back as pages of 500, 500 and 200, which takes three requests before the
	 * database is reread.
	 */
	private final int pageSize = 500;
	/**
	 * Bench time read once per chain on page 1 and reused for later pages, so every page of one
	 * sync asks about the same time window.
	 */
	private long benchTime;
	
	private ContactDAO conDao;
	/**
	 * Makes a resume without a pending change read the database only the first time; later resumes
	 * leave the list as it is.
	 */
	private boolean loadedFirst = true;
	/**
	 * Value of the "from" extra; when it is non-empty the screen runs as a picker (back icon,
	 * returning the tapped contact, Back finishing).
	 */
	private String fromActivity;

	/**
	 * Progress dialog shown while a phone contact is created; every doProcessData and
	 * doProcessError call dismisses it.
	 */
	private Dialog dialog;
	
	/**
	 * Written in onActivityResult before the create request is started and read by
	 * doDataConnection when that request runs.
	 */
	private Contact contactFromPhone;
	
	/**
	 * Static, so the count is shared by every instance of this activity in the process. It limits
	 * how often an empty database prompts for a sync.
	 */
	private static int queryNullCount= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mBaseTask is created only after initViewContent. The pull-refresh listener set there
		// uses it only when a refresh happens, and loadData runs in onResume, after onCreate.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_linkman);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		initViewContent();
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		
		
	}

	private void initViewContent() {
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_icon));
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("联系人");
		Button btnRight = (Button)findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.more_opration_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		etSearchContent = (EditText) findViewById(R.id.search_linkman);
		etSearchContent.addTextChangedListener(this);
		Button btnSearch = (Button) findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		// The picker-mode test depends on this extra; a caller that passes no "from" gets the
		// normal home screen with detail navigation.
		fromActivity  = getIntent().getStringExtra("from");
		if(!StringUtils.isNull(fromActivity)){
			btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
		} else {
			((LinearLayout)findViewById(R.id.ll_gloable)).setBackgroundDrawable(null);
		}
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		lvPullRefresh = (PullToRefreshListView) findViewById(R.id.list_view);
		// Item clicks and scrolling are attached to the inner ListView, not to the pull-to-refresh
		// wrapper.
		mLinkmanListView = lvPullRefresh.getRefreshableView();
		mLinkmanListView.setOnItemClickListener(this);
		mLinkmanListView.setOnScrollListener(this);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.linkman_toast_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// 浮动的索引提示窗口，不获取焦点也不接收触摸
		LayoutParams lp = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		mWindowManager.addView(mDialogText, lp);
		indexBar = (SideBar) findViewById(R.id.sideBar);
		indexBar.setTextView(mDialogText);
		// The side bar is given the display height minus 230 pixels as its working height.
		indexBar.setListView(mLinkmanListView,getWindowManager().getDefaultDisplay().getHeight()-230,false);
		mListAdapter = new LinkmanListAdapter(mContext,false);
		mLinkmanListView.setAdapter(mListAdapter);
		
		// A pull-to-refresh gesture does not sync at once; it asks for confirmation first, and
		// both dialog buttons end the refresh animation.
		lvPullRefresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				showSynContactDialog();
			}
		});
		
		conDao = new ContactDAO(HomeLinkManActivity.this);
	}
	
	
	/**
	 * Called on every resume. A set list-changed flag (raised after a phone contact was created)
	 * wins over the first-load read, so the list is cleared and resynced from the server.
	 */
	private void loadData(){
		PaecssApp app = (PaecssApp)getApplication();
		Logs.v("[resume loadData]ListChanged: "+app.getIsConcactListChanged());
		if(app.getIsConcactListChanged()){
			refresh();
		} else {
			if(loadedFirst){
				queryDBAsync();
				loadedFirst = false;
			}
		}
	}
	
	/**
	 * Reads every stored contact off the main thread and replaces the adapter contents with it on
	 * completion.
	 */
	private void queryDBAsync(){
		new AsyncTask<Void, Void, ArrayList<Contact>>(){

			@Override
			protected ArrayList<Contact> doInBackground(Void... params) {
				return conDao.queryContactAll();
			}

			@Override
			protected void onPostExecute(ArrayList<Contact> result) {
				// The list is replaced when the database has rows, or when a server request is
				// still running and will refill it anyway.
				if((result != null&&result.size()!=0) || mBaseTask.isConnection()){
					mProgressBar.setVisibility(View.GONE);
					if(mListAdapter.isEmpty()){
						mListAdapter.addLinkManList(result);
						mListAdapter.notifyDataSetChanged();
					} else {
						mListAdapter.clearDataList();
						mListAdapter.addLinkManList(result);
						mListAdapter.notifyDataSetChanged();
					}
				} else {
					
					// An empty database with no request running offers a sync on the first two
					// empty reads (count 0 and 1) and only shows a toast from the third read on.
					if(queryNullCount>1){
						AndroidUtils.Toast(HomeLinkManActivity.this, "您的团E联系人为空,请添加.");
					} else {
						showSynContactDialog();
						queryNullCount++;
					}
					
				}
				super.onPostExecute(result);
			}
			
		}.execute();
	}

	/**
	 * Builds a two-item sample list in mTestCustomerDataList.
	 */
	private ArrayList<Contact> getDataTest() {
		mTestCustomerDataList = new ArrayList<Contact>();
		Contact oppty = new Contact();
		oppty.setLastName("张三");
		oppty.setCompanyName("金山网络");
		mTestCustomerDataList.add(oppty);
		Contact oppty1 = new Contact();
		oppty1.setLastName("李四");
		oppty1.setCompanyName("北京爱情故事");
		mTestCustomerDataList.add(oppty1);
		return mTestCustomerDataList;
	}

	@Override
	public void onClick(View arg0) {
		// One Intent is shared by all branches; only the branches that start an activity fill it
		// in.
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.btn_search://搜索
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearchContent
						.getWindowToken(), 0);
				// The list is cleared and the progress bar shown before the search, so an empty
				// result leaves an empty list with a toast.
				mListAdapter.clearDataList();
				mListAdapter.notifyDataSetChanged();
				mProgressBar.setVisibility(View.VISIBLE);
				if(!StringUtils.isNull(etSearchContent.getText().toString().trim())){
					
					// The keyword query runs synchronously on the calling thread, unlike the full
					// reload in queryDBAsync.
					ArrayList<Contact> results = conDao.queryContactIdByContactKey(etSearchContent.getText().toString().trim());	
					if(results != null&&results.size()!=0 ){
						mProgressBar.setVisibility(View.GONE);
						// The adapter was emptied a few lines above, so this check passes and the
						// results are added.
						if(mListAdapter.isEmpty()){
							mListAdapter.addLinkManList(results);
							mListAdapter.notifyDataSetChanged();
						}
					} else {
						AndroidUtils.Toast(this, "没搜索到联系人!");
						mProgressBar.setVisibility(View.GONE);
					}
				} else {
					// An empty or blank keyword restores the full list from the database.
					queryDBAsync();
				}
				break;
		case R.id.add_contact_form_phone://从通信录中
			// Each of the four dialog entries first closes the add-contact panel, whose controls
			// route their clicks back into this method.
			if(mAddContactDialog != null && mAddContactDialog.isShowing() ) {
				mAddContactDialog.dismiss();
			}
			intent.setClass(mContext, LinkManToPhoneActivity.class);
			intent.putExtra(LinkManToPhoneActivity.Param.PARAM_LAUCHER_TYPE, LinkManToPhoneActivity.LauncherType.LAUNCHER_TYPE_LOCAL_PHONE_TO_TUAN_E);
			startActivity(intent);
			break;
		case R.id.add_contact_to_phone://从团E中
			if(mAddContactDialog != null && mAddContactDialog.isShowing() ) {
				mAddContactDialog.dismiss();
			}
			intent.setClass(mContext, LinkManToPhoneActivity.class);
			intent.putExtra(LinkManToPhoneActivity.Param.PARAM_LAUCHER_TYPE, LinkManToPhoneActivity.LauncherType.LAUNCHER_TYPE_TUAN_E_TO_LOCAL_PHONE);
			startActivity(intent);
			break;
		case R.id.add_contact_by_new://新建
			if(mAddContactDialog != null && mAddContactDialog.isShowing() ) {
				mAddContactDialog.dismiss();
			}
			intent.setClass(mContext, LinkManNewCreateActivity.class);
			startActivity(intent);
			break;
		case R.id.add_contact_cancel_btn://取消
			if(mAddContactDialog != null && mAddContactDialog.isShowing() ) {
				mAddContactDialog.dismiss();
			}
			break;

		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			showAddContactDialog();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Shows the progress bar and clears the list, then starts the deleted-contacts request only if
	 * BaseTask has no request running. This stops a second chain from overlapping one that is
	 * already in progress.
	 */
	private void refresh() {
		mProgressBar.setVisibility(View.VISIBLE);
		mListAdapter.clearDataList();
		mListAdapter.notifyDataSetChanged();
		if(mBaseTask!=null&&!mBaseTask.isConnection()){
			currentPage = 1;
			mBaseTask.connection(CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED);
		}
	}
	
	@Override
	protected void onResume() {
		// loadData runs before super.onResume, so the list-changed flag is read on every return to
		// this screen.
		loadData();
		super.onResume();
		Logs.v("Resume (HomeLinkmanActivity)");
	}

	@Override
	public void afterTextChanged(Editable arg0) {		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	/**
	 * Runs on every keystroke and repeats the keyword search of the search button. Clearing the
	 * box triggers the asynchronous full reload.
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int start, int before,
			int count) {
		//搜索
		String key = etSearchContent.getText().toString().trim();
		mListAdapter.clearDataList();
		mListAdapter.notifyDataSetChanged();
		if(!StringUtils.isNull(key)){
			ArrayList<Contact> results = conDao.queryContactIdByContactKey(key);
			if(results != null&&results.size()!=0){
				mProgressBar.setVisibility(View.GONE);
				mListAdapter.addLinkManList(results);
				mListAdapter.notifyDataSetChanged();
			}else{
				AndroidUtils.Toast(this, "没搜索到联系人!");
			}
		}else{
			queryDBAsync();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted; only a RESULT_OK answer whose data URI ends in the phone
		// contact id is handled.
		if (resultCode == Activity.RESULT_OK) {
			Uri contactData = data.getData();
			final String id = contactData.getLastPathSegment();
			contactFromPhone = getContact(HomeLinkManActivity.this, id);
			Log.e("HomeLinkmanActivity",
					"contactFromPhone->" + contactFromPhone.toString());
			

			dialog = new Dialog(mContext, R.style.theme_dialog_alert);
			dialog.setContentView(R.layout.progress_dialog_layout);
			// Cancelling the progress dialog finishes the whole activity; the create request
			// already passed to BaseTask is not cancelled here.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			dialog.show();
			
			
			mBaseTask.connection(CONNECTION_TYPE_CREATE_CONTACT_FROM_PHONE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 获取指定Uri的联系人信息
	public Contact getContact(Context context, String id) {
		ContentResolver contentResolver = context.getContentResolver();
		String complanyProjection[] = { Data.DATA1, Data.DATA4 };
		// 创建联系人对象
		Contact contact = new Contact();
		// 查询电话类型的数据操作
		Cursor phones = contentResolver.query(Phone.CONTENT_URI, null,
				Phone.CONTACT_ID + "=" + id + " AND " + Phone.MIMETYPE + "='"
						+ Phone.CONTENT_ITEM_TYPE + "'", null, null);
		// Phone rows are sorted by type. Mobile always sets the mobile phone, Home or Main fills
		// it only while it is still empty, and every other type overwrites the work phone. For
		// example, rows Mobile 222 then Home 111 give mobile 222 and work 111. Rows Home 111 then
		// Mobile 222 give mobile 222 and no work phone.
		if (phones.getCount() > 0) {
			phones.moveToFirst();
			int phoneNameColumn = phones.getColumnIndex(Phone.DISPLAY_NAME);
			int phoneNumColumn = phones.getColumnIndex(Phone.NUMBER);
			int phoneLabelColumn = phones.getColumnIndex(Phone.TYPE);

			do {
				String phoneName = phones.getString(phoneNameColumn);
				String phoneNum = phones.getString(phoneNumColumn);
				String phoneLabel = phones.getString(phoneLabelColumn);
				Logs.v("电话类别:" + phoneLabel);
				if (phoneLabel != null) {
					// Phone.TYPE is read as a string and parsed back to its integer type code
					// before it is mapped to a label.
					phoneLabel = getPhoneLabelforKey(Integer.valueOf(phoneLabel));
					if (phoneLabel.equals("Mobile")) {
						contact.setMobilePhone(phoneNum);
					} else if(StringUtils.isNull(contact.getMobilePhone())&&(phoneLabel.equals("Home")||phoneLabel.equals("Main"))){
						contact.setMobilePhone(phoneNum);
					} else if (phoneLabel.equals("Work")) {
						contact.setWorkPhone(phoneNum);
					} else {
						contact.setWorkPhone(phoneNum);// 其他的放工作电话里面
					}
					// The display name becomes the last name; rows whose type is null are skipped
					// entirely.
					contact.setLastName(phoneName);
					continue;
				}
			} while (phones.moveToNext());
		}

		phones.close();
		// 查询Email类型的数据操作
		Cursor emails = contentResolver.query(Email.CONTENT_URI, null,
				Email.CONTACT_ID + "=" + id + " AND " + Email.MIMETYPE
						+ "='" + Email.CONTENT_ITEM_TYPE + "'", null, null);
		// Every email row with a type overwrites the address, so the last such row wins.
		if (emails.getCount() > 0) {
			emails.moveToFirst();
			int emailDataColumn = emails.getColumnIndex(Email.DATA);
			int emailLableColumn = emails.getColumnIndex(Email.TYPE);
			do {
				String email = emails.getString(emailDataColumn);
				String emailLabel = emails.getString(emailLableColumn);
				if (emailLabel != null) {
					contact.setEmailAddress(email);
					continue;
				}
			} while (emails.moveToNext());
		}
		emails.close();
		Cursor organizations = contentResolver.query(Data.CONTENT_URI,
				complanyProjection,
				Organization.CONTACT_ID + "=" + id + " AND "
						+ Organization.MIMETYPE + "='"
						+ Organization.CONTENT_ITEM_TYPE + "'", null, null);
		// Only the first organization row is used: DATA1 holds the company and DATA4 the job
		// title. The empty loop afterwards only moves the cursor to its end.
		if (organizations.getCount() > 0) {
			organizations.moveToFirst();
			int complanyColumn = organizations.getColumnIndex(Data.DATA1);
			int positionColumn = organizations.getColumnIndex(Data.DATA4);
			String company = organizations.getString(complanyColumn);
			String company_position = organizations.getString(positionColumn);
			contact.setCompanyName(company);
			contact.setJobTitle(company_position);
			while (organizations.moveToNext())
				;
		}

		organizations.close();
		return contact;
	}


	// 获取联系人电话类型
	public static String getPhoneLabelforKey(Integer key) {
		String phoneLable = null;
		if (key == Phone.TYPE_HOME) {
			// 住宅电话
			phoneLable = "Home";
		} else if (key == Phone.TYPE_WORK) {
			// 单位电话
			phoneLable = "Work";
		} else if (key == Phone.TYPE_MOBILE) {
			// 手机电话
			phoneLable = "Mobile";
		}else if (key == Phone.TYPE_MAIN) {
			// 主电话
			phoneLable = "Main";
		} else if (key == Phone.TYPE_OTHER) {
			// 其他电话
			phoneLable = "Other";
		}else{
			phoneLable = "Other";
		}
		return phoneLable;

	}

	/**
	 * Builds a new dimmed panel on each tap of the right button. The content is set after show,
	 * and the four views looked up afterwards route their clicks to onClick by id.
	 */
	private void showAddContactDialog() {
		mAddContactDialog = new Dialog(mContext, android.R.style.Theme_Light_Panel);
		shadow(mAddContactDialog);
		mAddContactDialog.show();
		mAddContactDialog.getWindow().setContentView(R.layout.add_contact_dialog);
		LinearLayout addContactFromPhone = (LinearLayout) mAddContactDialog.findViewById(R.id.add_contact_form_phone);
		LinearLayout addContactFromNew = (LinearLayout) mAddContactDialog.findViewById(R.id.add_contact_by_new);
		LinearLayout restoreContactToPhone = (LinearLayout) mAddContactDialog.findViewById(R.id.add_contact_to_phone);
		restoreContactToPhone.setOnClickListener(this);
		addContactFromNew.setOnClickListener(this);
		addContactFromPhone.setOnClickListener(this);
		Button cancelBtn=(Button)mAddContactDialog.findViewById(R.id.add_contact_cancel_btn);
		cancelBtn.setOnClickListener(this);
	}

	private void shadow(Dialog dialog) {
		WindowManager.LayoutParams mWindowLayoutParams = dialog.getWindow().getAttributes();
		// Assignment replaces all window flags with FLAG_DIM_BEHIND rather than adding it;
		// dimAmount 0.3 darkens what is behind the dialog by 30 percent.
		mWindowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		mWindowLayoutParams.dimAmount = 0.3f;
		dialog.getWindow().setAttributes(mWindowLayoutParams);
	}

	@Override
	public void onIntoScreen() {

	}

	@Override
	public void onIntoScreenEnd() {

	}
	
	
	/**
	 * Confirm starts the sync chain at page 1. If starting it throws, only the pull-refresh state
	 * is ended and the progress bar stays visible. Cancel hides the progress bar and ends any pull
	 * refresh.
	 */
	private void showSynContactDialog() {
		new AlertDialog.Builder(mContext)
				.setTitle("同步联系人")
				.setMessage("是否从团E同步联系人？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try{
							currentPage = 1;
							mProgressBar.setVisibility(View.VISIBLE);
							mBaseTask.connection(CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED);
						}catch(Exception e){
							dismisPullRefresh();
							e.printStackTrace();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mProgressBar.setVisibility(View.GONE);
						if(lvPullRefresh.isRefreshing()){
							lvPullRefresh.onRefreshComplete();
						}
						dialog.dismiss();
					}
				}).create().show();
	}

	@Override
	public void onLeaveScreen() {

	}

	@Override
	public void onLeaveScreenEnd() {

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case CONNECTION_TYPE_GET_LINKMAN:
			// Later pages keep the bench time of page 1; inserting page 1 moved the stored one.
			if(currentPage == 1){
				benchTime = AndroidUtils.getLongByKey(HomeLinkManActivity.this, "CONTACT_BENCHTIME_QUERY_LIST");
			}
			// Changed contacts are requested with three empty filters, the bench time as a date
			// string, pageSize and currentPage.
			mObject = new ContactService().queryContactList("", "", "", DateUtil.date2String(new Date(benchTime)), pageSize, currentPage);
			break;
		case CONNECTION_TYPE_CREATE_CONTACT_FROM_PHONE:
			// The created contact always gets Gender.MALE and an empty string in the sixth
			// argument; the other fields come from the phone contact.
			mObject = new ContactService().createContact(contactFromPhone.getLastName(), Gender.MALE, contactFromPhone.getMobilePhone(), contactFromPhone.getWorkPhone(), contactFromPhone.getEmailAddress(), "", contactFromPhone.getJobTitle());
			break;
			
		case CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED:
			// The deleted-since time comes from its own stored key, separate from the list bench
			// time.
			long deltime = AndroidUtils.getLongByKey(HomeLinkManActivity.this, "CONTACT_BENCHTIME_DELETED");
			mObject = new ContactService().queryDeletedContactList(DateUtil.date2String(new Date(deltime)));
			break;
		default:
			break;
		}
		return mObject;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void doProcessData(int type, Object value) {
		PaecssApp app = (PaecssApp)getApplication();
		if(dialog != null&&dialog.isShowing()){
			dialog.dismiss();
		}
		dismisPullRefresh();
		switch (type) {
		case CONNECTION_TYPE_GET_LINKMAN:
			ArrayList<Contact> results = (ArrayList<Contact>) value;
			// Each page is inserted before the page-size test, so a full page is stored before the
			// next page is asked for.
			conDao.insert(results);
			if(results != null && results.size() >= pageSize){
				currentPage++;
				mBaseTask.connection(CONNECTION_TYPE_GET_LINKMAN);
				break;
			}
			// The chain ends on the first short page: the database is reread and the change flag
			// is cleared so the next resume does not resync.
			queryDBAsync();
			app.setIsConcactListChanged(false);
			Logs.v("debug(HomeLinkManActivity)doProcessData 1");
			break;
		case CONNECTION_TYPE_CREATE_CONTACT_FROM_PHONE:
			if (value != null) {
				String result = (String)value;
				// The flag stays set until the chain started below reaches its final short page.
				// If that chain fails, doProcessError clears it instead.
				app.setIsConcactListChanged(true);				
				// 添加成功后重新查询一遍列表(刷新列表)
				mProgressBar.setVisibility(View.GONE);
				mListAdapter.clearDataList();
				mListAdapter.notifyDataSetChanged();
				mBaseTask.connection(CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED);
				Log.v("debug", "(HomeLinkManActivity)doProcessData - 数据");
				AndroidUtils.ToastMsg(mContext, "添加联系人成功!", Gravity.CENTER);
			} else {
				Logs.v("debug", "(HomeLinkManActivity)doProcessData - 无数据");
			}
			break;
		case CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED:
				// Deletions are applied before the paged fetch begins, and the page is reset so
				// the fetch always starts at page 1.
				ArrayList<SyncConcactListDeleted> deletedList = (ArrayList<SyncConcactListDeleted>) value;
				conDao.delete(deletedList);
				currentPage = 1;
				mBaseTask.connection(CONNECTION_TYPE_GET_LINKMAN);
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Ends the pull-to-refresh animation only while it is active and stamps the last-updated label
	 * with the current time.
	 */
	private void dismisPullRefresh(){
		if(lvPullRefresh.isRefreshing()){
			lvPullRefresh.setLastUpdatedLabel(getString(R.string.pull_to_refresh_refreshing_Time)+DateUtil.date2String(new Date()));
			lvPullRefresh.onRefreshComplete();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Any failure stops the chain and clears the change flag, so the next resume reads the
		// database instead of retrying the sync.
		mProgressBar.setVisibility(View.GONE);
		PaecssApp app = (PaecssApp)getApplication();
		app.setIsConcactListChanged(false);
		if(dialog != null&&dialog.isShowing()){
			dialog.dismiss();
		}
		dismisPullRefresh();
		switch (type) {
		case CONNECTION_TYPE_GET_LINKMAN:
			// All three request types report the same way: the exception message when there is
			// one, otherwise a generic network-busy string.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		case CONNECTION_TYPE_CREATE_CONTACT_FROM_PHONE:
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		case CONNECTION_TYPE_CONTACT_BENCHTIME_DELETED:
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		default:
			break;
		}
		
		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		Intent intent = new Intent();
		// The list position is shifted down by one before the adapter lookup, so a click at
		// position 1 reads item 0.
		Contact c = mListAdapter.getLinkmanDataItem(position - 1);
		if(!StringUtils.isNull(fromActivity)){
			// A caller that is ActivityNewActivity gets only the contact id and name; any other
			// caller gets the whole Contact under "contact".
			if(fromActivity.equals(ActivityNewActivity.class.getName())){
				intent.putExtra("contactId", c.getContactId());
				intent.putExtra("contactName", c.getLastName());
			} else {
				intent.putExtra("contact", c);
			}
			Logs.v(c.toString());
			setResult(Activity.RESULT_OK,intent);
			finish();
		} else {
			// Outside picker mode the tap opens the detail screen with the contact id.
			intent.setClass(mContext, LinkManDetailActivity.class);
			intent.putExtra("linkmanId", c.getContactId());
			startActivity(intent);
		}
		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 移除浮动提示窗口
		if (mWindowManager != null) {
			// The floating index view was added directly to the window manager, so it is removed
			// here when the activity is destroyed.
			mWindowManager.removeView(mDialogText);
			mWindowManager = null;
		}
		// Stops BaseTask so no callback arrives for the destroyed screen.
		disConnection();
		if(Logs.IS_DEBUG){
		Log.e("debug", "(HomeLinkmanActivity)onDestroy");
		}
	}

	private void disConnection() {
		mBaseTask.disConnection();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In picker mode Back finishes the screen and is consumed.
		if(!StringUtils.isNull(fromActivity) && keyCode == KeyEvent.KEYCODE_BACK){
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
