/*
 * Collects a new contact's details, checks them and sends them to the server. On success it builds
 * a Contact with the returned id, stores it in the local database and closes. Gender comes from
 * the radio group listener, the company from a customer picker opened from the company row, and
 * validateInput copies the text fields into fields just before the request. The right button
 * validates, shows a progress dialog and calls mBaseTask.connection; doDataConnection sends the
 * stored fields, then doProcessData or doProcessError closes the dialog. When a "from" extra is
 * present, the new contact is returned to the caller as the "contact" result.
 */
package com.pingan.paecss.ui.activity.linkman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ContactDAO;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.enums.Gender;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeCustomerActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

public class LinkManNewCreateActivity extends GloabalActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,
	BaseTask.OnDataConnectionListener{
	
	private BaseTask mBaseTask;
	private static final int CONNECTION_TYPE_CREATE_CONTACT=1;
	private Context mContext;
	private Button btnLeft;
	private TextView tvTitle;
	private Button btnEdit;
	/**
	 * Progress dialog shown during the create request; both result callbacks dismiss it.
	 */
	private Dialog dialog;


	private RadioGroup genderGroup;
	private EditText LastNameEdit;
	private EditText mobileNumberEdit;
	private EditText officeNumberEdit;
	private EditText emailEdit;
	private EditText positionEdit;
	private TableRow trCompanyName;
	private TextView tvCompanyName;
	

	/**
	 * Filled from the form by validateInput and read by doDataConnection and doProcessData, so
	 * they must be set before connection starts.
	 */
	private String lastName;
	/**
	 * Null until a gender radio button is checked, and validation fails while it stays null.
	 */
	private Gender gender;
	private String mobileNumber;
	private String officeNumber;
	private String email;
	/**
	 * Set only from the customer picker result, and cleared when the row is tapped again.
	 */
	private String companyId;
	private String companyName;
	private String jobTitle;
	/**
	 * Non-empty when a caller wants the created contact back; it also changes how keys are
	 * handled.
	 */
	private String fromActivity;
	private static final int REQUEST_FOR_COMMPANY_NAME=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkman_new_create);
		initViewContent();
		
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	

	private void initViewContent() {
		mContext=this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("新增联系人");
		btnEdit = (Button) findViewById(R.id.right_btn);
		btnEdit.setOnClickListener(this);
		btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnEdit.setVisibility(View.VISIBLE);

		genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		genderGroup.setOnCheckedChangeListener(this);
		LastNameEdit=(EditText)findViewById(R.id.ed_add_contact_lastname);
		mobileNumberEdit=(EditText)findViewById(R.id.ed_add_contact_mobile_number);
		officeNumberEdit=(EditText)findViewById(R.id.ed_add_contact_office_number);
		emailEdit=(EditText)findViewById(R.id.ed_add_contact_email);
		positionEdit=(EditText)findViewById(R.id.ed_add_contact_position);
		tvCompanyName=(TextView)findViewById(R.id.tv_company_name);
		trCompanyName=(TableRow)findViewById(R.id.company_name_row);
		trCompanyName.setOnClickListener(this);
		fromActivity=getIntent().getStringExtra("from");
		
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.company_name_row:
			// Tapping the row toggles it: a filled company name is cleared, and an empty one opens
			// HomeCustomerActivity to choose one.
			if(!StringUtils.isNull(tvCompanyName.getText().toString())){
				companyId="";
				companyName="";
				tvCompanyName.setText("");
			}else{
				Intent intent=new Intent(this,HomeCustomerActivity.class);
				intent.putExtra("from", LinkManNewCreateActivity.class.getName());
				startActivityForResult(intent, REQUEST_FOR_COMMPANY_NAME);
			}
			break;

		case R.id.left_btn:
			if(!StringUtils.isNull(fromActivity)){
				finish();
			}else{
				finish();
			}
			break;
			
		case R.id.right_btn:
			// The request starts only when validation passes; cancelling the dialog only closes
			// it, since its cancel listener is empty.
			if(validateInput()){
				dialog=new Dialog(mContext,R.style.theme_dialog_alert);
				dialog.setContentView(R.layout.progress_dialog_layout);
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
				
					}
				});
				dialog.show();
				mBaseTask.connection(CONNECTION_TYPE_CREATE_CONTACT);
			}
			break;
			
		default:
			break;
		}

	}
	
	 /**
	  * Reads and trims every field, then checks in order: last name, gender, then at least one of
	  * mobile or office number. The first failure shows a centered toast, focuses that input and
	  * returns false. Example: last name "Li" with gender set and both phones empty focuses the
	  * mobile field and returns false.
	  */
	 public boolean validateInput() {
			boolean result = false;
			lastName=LastNameEdit.getText().toString().trim();
			mobileNumber=mobileNumberEdit.getText().toString().trim();
			officeNumber=officeNumberEdit.getText().toString().trim();
			email=emailEdit.getText().toString().trim();
			jobTitle=positionEdit.getText().toString().trim();
			
			if (StringUtils.isNull(lastName)) {

				AndroidUtils.ToastMsg(mContext,
						mContext.getString(R.string.lastname_null_msg), Gravity.CENTER);
				LastNameEdit.requestFocus();

			} else {
				if (gender == null) {

					AndroidUtils.ToastMsg(mContext,
							mContext.getString(R.string.gender_null_msg), Gravity.CENTER);
					genderGroup.requestFocus();
				} else {
				
						if( StringUtils.isNull(mobileNumber)&&StringUtils.isNull(officeNumber)){
							AndroidUtils.ToastMsg(mContext,
									mContext.getString(R.string.mobile_office_either), Gravity.CENTER);
							mobileNumberEdit.requestFocus();
						}else{
							result=true;
						}

					}
				}
			return result;
		}




	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_FOR_COMMPANY_NAME:
				// The picker returns "accountId" and "accountName"; the fields take both values in
				// any case, but the name is shown only when both are non-empty.
				companyId=data.getStringExtra("accountId");
				companyName=data.getStringExtra("accountName");
				if(StringUtils.areNotEmpty(companyId, companyName)){
					tvCompanyName.setText(companyName);
				}
				
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject=null;
		switch (type) {
		case CONNECTION_TYPE_CREATE_CONTACT:
			// Sends the values stored by validateInput; the returned object is what doProcessData
			// receives for this type.
			mObject=new ContactService().createContact(lastName, gender, mobileNumber, officeNumber, email, companyId, jobTitle);
			break;

		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		
		switch (type) {
		case CONNECTION_TYPE_CREATE_CONTACT:
			// The value is cast to String and used as the new contact's id; a null value does
			// nothing and the screen stays open.
			if(value!=null){
				String contactId=(String)value;
				Contact contactNew=new Contact();
				contactNew.setContactId(contactId);
				contactNew.setCompanyId(companyId);
				contactNew.setCompanyName(companyName);
				contactNew.setJobTitle(jobTitle);
				contactNew.setEmailAddress(email);
				contactNew.setLastName(lastName);
				contactNew.setGender(Gender.valueOf(gender));
				contactNew.setMobilePhone(mobileNumber);
				contactNew.setWorkPhone(officeNumber);
				
				PaecssApp app=(PaecssApp)getApplication();
				// Marks the application's contact list as changed before the contact is saved
				// through ContactDAO.
				app.setIsConcactListChanged(true);
				
				ContactDAO cd = new ContactDAO(this);
				cd.insert(contactNew);
				// With a caller, the contact is returned as the "contact" result; otherwise a
				// success toast is shown, and either way the screen closes.
				if(!StringUtils.isNull(fromActivity)){
					Intent intent=new Intent();
					intent.putExtra("contact", contactNew);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					AndroidUtils.ToastMsg(mContext,"创建联系人成功!");
					finish();
				}
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void doProcessError(int type, Exception exception) {
		Log.e("debug", "doProcessError");
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
		switch (type) {


		case CONNECTION_TYPE_CREATE_CONTACT:
			PaecssApp app=(PaecssApp)getApplication();
			// A failed create resets the changed flag.
			app.setIsConcactListChanged(false);
			
			if (StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext,
						getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			} else {
				// A server message containing "数据重复" gets a fixed toast saying the contact already
				// exists; any other message is shown as is.
				if (exception.getMessage().contains("数据重复")) {
					AndroidUtils.Toast(mContext, "新建联系人失败，已存在该联系人");
				} else {
					AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
				}

			}

			break;
		default:
			break;
		}

	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the two known radio ids set gender; any other id leaves it unchanged.
		switch (checkedId) {
		case R.id.male_radiobtn:
			gender=Gender.MALE;
			break;
			
		case R.id.female_radiobtn:
			gender=Gender.FEMALE;
			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With a caller, any key closes the screen and is consumed; otherwise the default key
		// handling applies.
		boolean result=false;
		if(!StringUtils.isNull(fromActivity)){
			finish();
			result=true;
		}else{
			result= super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
