/*
 * Shows the contacts tied to an opportunity, an activity or a customer. The user can filter them
 * by last name, add a contact picked on another screen, and edit or remove one through a detail
 * screen. The starting list and the owning record's id come from the launching intent, and its
 * "from" extra decides which id extra is read and which service call is made. An add or remove is
 * sent to the server through mBaseTask: onActivityResult stores the contact id, doDataConnection
 * makes the request, and doProcessData changes contactList only after success. finish() hands the
 * final contactList to the application object under a key chosen by the caller.
 */
package com.pingan.paecss.ui.activity.linkman;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeLinkManActivity;
import com.pingan.paecss.ui.activity.act.ActivityDetailActivity;
import com.pingan.paecss.ui.activity.customer.CustomerDetailActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyDetailActivity;
import com.pingan.paecss.ui.adapter.CommonLinkmanListAdapter;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class LinkManListActivity extends GloabalActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
	BaseTask.OnDataConnectionListener,TextWatcher{
	
	/**
	 * Runs this screen's requests and reports back through doDataConnection, doProcessData and
	 * doProcessError; onCreate registers this activity as its listener.
	 */
	private BaseTask mBaseTask;
	/**
	 * Type codes passed to mBaseTask.connection and switched on in all three callbacks.
	 */
	private static final int CONNECTION_TYPE_ADD_CONTACT_TO=1;
	private static final int CONNECTION_TYPE_DELETE_CONTACT_TO=2;
	private Context mContext;
	private Button btnLeft;
	private TextView tvTitle;
	private Button btnAdd;
	private ProgressDialog dialog;

	private EditText etSearchContent;
	
	/**
	 * Request codes that let onActivityResult tell the picker result (0) from the detail screen
	 * result (1).
	 */
	private static final int REQUEST_CODE_ADD_LINKMAN=0;
	private static final int REQUEST_CODE_EDIT_LINKMAN=1;

	private ProgressBar mProgressBar;
	private ListView mLinkmanListView;
	public CommonLinkmanListAdapter mListAdapter;
	/**
	 * Working copy of the contacts; edits, additions and removals change this list, and finish()
	 * saves it.
	 */
	public ArrayList<Contact> contactList;
	/**
	 * Class name of the launching activity; it picks the id extra and the service call.
	 */
	private String fromActivity;
	private String operationId;
	
	/**
	 * contactIdtoAdd, contactIdtoDelete and contactToOpt carry data from onActivityResult or
	 * onItemClick to the network callbacks, because connection is called with no values.
	 */
	private String contactIdtoAdd;
	private String contactIdtoDelete;
	private String accountId;
	private Contact contactToOpt;
	/**
	 * The intent value replaces this default, and it becomes false when the extra is absent.
	 */
	private boolean hasPrivit=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkman_list);
		initViewContent();
		
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	private void initViewContent() {
		mContext=this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("联系人");
		btnAdd = (Button) findViewById(R.id.right_btn);
		btnAdd.setOnClickListener(this);
		btnAdd.setBackgroundDrawable(getResources().getDrawable(R.drawable.tianjia_btn));
		
		etSearchContent=(EditText)findViewById(R.id.search_linkman);
		etSearchContent.addTextChangedListener(this);
		Button btnSearch=(Button)findViewById(R.id.btn_search);
		btnSearch.setOnClickListener(this);
		
		

		fromActivity=getIntent().getStringExtra("from");
		
		// An opportunity id wins; otherwise the caller decides which extra holds the id, and an
		// activity caller also gives the account id that updateActivity needs.
		operationId=getIntent().getStringExtra("opptyId");
		if(StringUtils.isNull(operationId)){
			if(fromActivity.equals(CustomerDetailActivity.class.getName())){
				operationId=getIntent().getStringExtra("accountId");
			}else if(fromActivity.equals(ActivityDetailActivity.class.getName())){
				operationId=getIntent().getStringExtra("actvityId");
				accountId=getIntent().getStringExtra("accountId");
			}
		}
		
		hasPrivit=getIntent().getBooleanExtra("hasPrivit", false);
		// INVISIBLE keeps the button's space in the title bar.
		btnAdd.setVisibility(hasPrivit ? View.VISIBLE : View.INVISIBLE);
	
		
		if (!StringUtils.isNull(fromActivity)) {
			btnLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.fanhui_btn));
		}
		mProgressBar=(ProgressBar) findViewById(R.id.progress);
		mProgressBar.setVisibility(View.GONE);
		

		mLinkmanListView = (ListView) findViewById(R.id.list_view);
		mLinkmanListView.setOnItemClickListener(this);
		mListAdapter=new CommonLinkmanListAdapter(mContext);
		mLinkmanListView.setAdapter(mListAdapter);
		
		// contactList is its own ArrayList, so later adds and removes leave extraContactList
		// unchanged.
		contactList=new ArrayList<Contact>();
		extraContactList=(ArrayList<Contact>) getIntent().getSerializableExtra("contactList");
		if(extraContactList!=null){
			contactList.addAll(extraContactList);
		}
		
		
		// The adapter starts on the intent list; setListView later switches it to contactList.
		mListAdapter.setmData(extraContactList);

	}
	
	/**
	 * The list as received in the intent; an empty search key shows it again.
	 */
	ArrayList<Contact> extraContactList;
	
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.right_btn:
			intent.setClass(this, HomeLinkManActivity.class);
			intent.putExtra("from", LinkManListActivity.class.getName());
			startActivityForResult(intent, REQUEST_CODE_ADD_LINKMAN);
			break;
		case R.id.btn_search:
			// Hides the keyboard, then clears the adapter so that a search with no match leaves
			// the list empty while the toast shows.
			InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(etSearchContent.getWindowToken(),0);
	        mListAdapter.clearDataList();
			mListAdapter.notifyDataSetChanged();
			mProgressBar.setVisibility(View.VISIBLE);
			
			String key=etSearchContent.getText().toString().trim();
			// A non-empty key filters locally; for example, key "Wang" keeps every contact whose
			// last name contains "Wang".
			if(!StringUtils.isNull(key)){
				ArrayList<Contact> contactDaoList=searcheContact(key);
				if(contactDaoList==null||contactDaoList.size()==0){
					AndroidUtils.Toast(this, "没搜索到联系人!");
					mProgressBar.setVisibility(View.GONE);
				}else{
					mProgressBar.setVisibility(View.GONE);
					if(mListAdapter.isEmpty()){
						mListAdapter.setmData(contactDaoList);
						mListAdapter.notifyDataSetChanged();
					}
				}
			}else{
				mProgressBar.setVisibility(View.GONE);
				mListAdapter.setmData(extraContactList);
				mListAdapter.notifyDataSetChanged();
			}
			        	
			
			break;

		case R.id.left_btn:
			finish();

			break;

		default:
			break;
		}

	}

	/**
	 * Scans contactList and keeps contacts whose last name contains key as a case-sensitive
	 * substring; it returns an empty list rather than null.
	 */
	private ArrayList<Contact> searcheContact(String key){
		ArrayList<Contact> result=new ArrayList<Contact>();
		if(contactList!=null){
			for (Contact c :contactList) {
				if(c.getLastName().contains(key)){
					result.add(c);
				}
			}
			return result;
		}else
			return result;
		
	}


	

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled results are ignored.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ADD_LINKMAN:
				// The picked contact is kept in contactToOpt so that doProcessData can insert it
				// once the server accepts it.
				contactToOpt=(Contact) data.getSerializableExtra("contact");
				if(contactToOpt!=null){
					contactIdtoAdd=contactToOpt.getContactId();
					Logs.v("要添加的联系人:"+contactIdtoAdd);
					// A duplicate id is rejected locally before any request is made.
					if(isContactedExisted(contactIdtoAdd)){
						AndroidUtils.Toast(this, "该联系人已经存在!");
					}else{
						mProgressBar.setVisibility(View.VISIBLE);
						mBaseTask.connection(CONNECTION_TYPE_ADD_CONTACT_TO);
					}
				}
				
				break;
				
				
			case REQUEST_CODE_EDIT_LINKMAN:
				// The detail screen returns either "edit" with the updated contact or "delete";
				// onItemClick stored the id to delete when it opened that screen.
				String operateMethod=data.getStringExtra("operateMethod");
				if("edit".equals(operateMethod)){
					contactToOpt=(Contact) data.getSerializableExtra("contact");
					if(contactToOpt!=null){
						// Each entry with the same id is replaced by the edited contact; an edit
						// changes only the local list and makes no request.
						for(Contact tmpc : contactList){
							if(contactToOpt.getContactId().equals(tmpc.getContactId())){
								int index=contactList.indexOf(tmpc);
								// replace in place so the running iteration stays valid
								contactList.set(index, contactToOpt);
							}
						}
						setListView();
					}
				}else if("delete".equals(operateMethod)){
					mProgressBar.setVisibility(View.VISIBLE);
					mBaseTask.connection(CONNECTION_TYPE_DELETE_CONTACT_TO);
				}
		
		
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	
	/**
	 * 判断列表是否已经存在该联系人，如果存在则不能再添加
	 * @param cId 要添加的联系人ID
	 * @return 已存在时为 true
	 */
	private boolean isContactedExisted(String cId){
		// cId must not be null, since equals is called on it.
		for(Contact c :contactList){
			if(cId.equals(c.getContactId())){
				return true;
			}
		}
		return false;
	}

	

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		// Null is returned for a type or caller not matched below.
		Object mObject=null;
		switch (type) {
		case CONNECTION_TYPE_ADD_CONTACT_TO:
			// For an opportunity the service adds or removes one id; for an activity the whole id
			// list is sent again through updateActivity.
			if (fromActivity.equals(OpptyDetailActivity.class.getName())) {
				mObject=new OpptyService().addOpptyContact(operationId, contactIdtoAdd);
			}else if(fromActivity.equals(ActivityDetailActivity.class.getName())){
					// getContactIds ends with a comma, so appending gives, for example, "a,b," +
					// "c" = "a,b,c".
					mObject=new ActivityService().updateActivity(operationId, accountId, null,
							null, null, null, null, getContactIds()+contactIdtoAdd, null, true, null);
			}
			break;

	case CONNECTION_TYPE_DELETE_CONTACT_TO:
		if (fromActivity.equals(OpptyDetailActivity.class.getName())) {
			mObject=new OpptyService().delOpptyContact(operationId, contactIdtoDelete);
		}else if(fromActivity.equals(ActivityDetailActivity.class.getName())){
			String contactIDs=getContactIds();
			// Example: ids "a,b,c," with b deleted become ",a,b,c,", then ",a,c,", then "a,c,"
			// after substring(1); the step below trims this to "a,c". The leading comma lets the
			// first id match as well.
			contactIDs=(","+contactIDs).replace(","+contactIdtoDelete+",", ",").substring(1);
			// Deleting the only id: ",b," becomes ",", and substring(1) leaves "", so there is no
			// comma to trim.
			if(StringUtils.isNull(contactIDs)){
				contactIDs="";
			}else{
				contactIDs=contactIDs.substring(0, contactIDs.length()-1);
			}
			
			mObject=new ActivityService().updateActivity(operationId, accountId, null,
					null, null, null, null, contactIDs, null, true, null);
			}
		break;
	default:
		break;
	}
		
		
		return mObject;
	}
	
	
	/**
	 * Joins the ids of contactList, each followed by a comma, for example "a,b,"; a null or empty
	 * list gives "".
	 */
	private String getContactIds(){
		if(contactList==null){
			return "";
		}else if(contactList.size()==0){
			return "";
		}else{
			StringBuilder sb=new StringBuilder();
			for(Contact c : contactList){
				sb.append(c.getContactId());
				sb.append(",");
			}
			Logs.v("拼装的ContactIDs:"+sb.toString());
			return sb.toString();
		}
		
	}

	@Override
	public void doProcessData(int type, Object value) {
		// Both progress indicators are hidden before the result is applied.
		mProgressBar.setVisibility(View.GONE);
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_ADD_CONTACT_TO:
			// The picked contact enters the list only after a successful request, and it goes at
			// the top.
			contactList.add(0, contactToOpt);
			setListView();
			break;
			
		case CONNECTION_TYPE_DELETE_CONTACT_TO:
			// Removes the first entry whose id matches contactIdtoDelete; nothing is removed when
			// none matches.
			int index=-1;
			for (int i=0;i<contactList.size();i++) {
				Contact c=contactList.get(i);
				if(contactIdtoDelete.equals(c.getContactId())){
					index=i;
					break;
				}
			}
			if(index!=-1){
				contactList.remove(index);
			}
			
			setListView();
		default:
			break;
		}
		

	}

	/**
	 * Logs the size and each entry, then gives contactList to the adapter.
	 */
	private void setListView(){
		Logs.v("列表大小:"+contactList.size());
		for(Contact c : contactList){
			Logs.v("更改后的列表:"+c.toString());
		}
		mListAdapter.setmData(contactList);
	}
	
	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
		}
		// A blank message gets a generic string resource; otherwise the exception message is shown
		// as is.
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, getString(R.string.sorry_for_process_request));
			return;
		}
		AndroidUtils.Toast(this, exception.getMessage());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Contact c=mListAdapter.getLinkmanDataItem(position);
		Intent intent=new Intent();
		intent.setClass(mContext, LinkManDetailActivity.class);
		intent.putExtra("from", LinkManListActivity.class.getName());
		intent.putExtra("contact", c);
		// Kept in case the detail screen returns a "delete" result.
		contactIdtoDelete=c.getContactId();
		intent.putExtra("hasPrivit",hasPrivit);
		startActivityForResult(intent, REQUEST_CODE_EDIT_LINKMAN);
		
	}
	
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	
	}
	@Override
	public void finish() {
		// Saves contactList under the key for an activity or opportunity caller so that screen can
		// read it; other callers save nothing.
		PaecssApp app=(PaecssApp)getApplication();
		if(ActivityDetailActivity.class.getName().equals(fromActivity)){
			app.setContactList(PaecssApp.CONTACT_IDS_ACTIVITY, contactList);
		}else if(OpptyDetailActivity.class.getName().equals(fromActivity)){
			app.setContactList(PaecssApp.CONTACT_IDS_OPPTY, contactList);
		}
		Logs.v("保存联系人ID");
		super.finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the task once the screen is destroyed.
		mBaseTask.disConnection();
		if (Logs.IS_DEBUG)
			Log.e("debug", "(HomeLinkmanActivity)onDestroy");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through finish(), so the list is saved.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
