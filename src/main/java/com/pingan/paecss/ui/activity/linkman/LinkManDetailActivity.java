/*
 * Shows one contact's details, and lets the user switch the same screen into an edit form to send
 * an update or a deletion through ContactService. The contact comes from one of two places: the
 * Contact passed in the intent when a "from" extra is present, or otherwise the local ContactDAO
 * row for the "linkmanId" extra. The isEditing field holds the mode, and setEdit draws it by
 * swapping label TextViews for EditTexts. Gender and company are saved when editing starts, so
 * cancelling can restore them. Requests start with mBaseTask.connection(type), and their outcome
 * is handled in doProcessData or doProcessError, which dismiss the progress dialog, write the
 * local database and set the result returned to a caller.
 */
package com.pingan.paecss.ui.activity.linkman;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

/**
 * 联系人详情页面
 */
public class LinkManDetailActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener,
		RadioGroup.OnCheckedChangeListener {

	/** 修改联系人信息 */
	private static final int CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL = 2;
	/** 删除联系人 */
	private static final int CONNECTION_TYPE_DELETE_LINKMAN = 3;

	/**
	 * The activity itself, kept for the toasts and dialogs built inside listeners.
	 */
	private Context mContext;
	/**
	 * Runs the update and delete requests with this activity as listener, so outcomes come back
	 * tagged with the same type constant.
	 */
	private BaseTask mBaseTask;
	/**
	 * Progress dialog shown while a request runs; both result callbacks dismiss it if it is still
	 * showing.
	 */
	private Dialog mDialog;
	/** 标题 */
	private TextView tvTitle;
	/** 返回按钮 */
	private Button btnLeft;
	/** 编辑完成按钮 */
	private Button btnEdit;
	/**
	 * Inflates the call/SMS dialog layout in showSendSMSDialog.
	 */
	private LayoutInflater inflater;
	/** 对话框 */
	private AlertDialog actionDialog;
	/**
	 * Content view of the latest call/SMS dialog; it is rebuilt each time the dialog opens.
	 */
	private View dialogView;
	/** 打电话按钮 */
	private Button callPhoneBtn;
	/** 发短信按钮 */
	private Button sendSmsBtn;

	/** 测试用联系人数据 */
	private Contact mTestContactData;
	/**
	 * Contact id from the "linkmanId" extra, used for the local lookup, both requests and the DAO
	 * writes.
	 */
	private String linkmanID;
	/** 联系人名字行 */
	private RelativeLayout linakmanNameLay;
	/**
	 * Each field comes as a TextView label for view mode and an EditText for edit mode; setEdit
	 * copies text between the pair.
	 */
	private TextView linkmanNameText;
	private EditText linkmanNameEdit;
	/**
	 * Gender icon for view mode; the gender row with its RadioGroup is shown only while editing.
	 */
	private ImageView genderImage;
	private TableRow genderRow;
	private RadioGroup genderGroup;
	/** 联系人手机行 */
	private TableRow linkmanMobileRow;
	private TextView linkmanMobileText;
	private EditText linkmanMobileEdit;
	/** 联系人办公行 */
	private TableRow linkmanOfficeRow;
	private TextView linkmanOfficeText;
	private EditText linkmanOfficeEdit;
	/** 联系人邮箱行 */
	private TableRow linkmanEmailRow;
	private TextView linkmanEmailText;
	/** 联系人公司行 */
	private TableRow linkmanCompanyRow;
	private TextView linkmanCompanyNameText;
	private EditText linkmanEmailEdit;
	/** 联系人职位行 */
	private TableRow linkmanPositionRow;
	private TextView linkmanPositionText;
	private EditText linkmanPositionEdit;
	/** 删除联系人 */
	private Button linkmanDeleteBtn;

	/** 是否处于编辑状态 **/
	private Boolean isEditing = false;
	/** 选中性别 **/
	private Gender gender = Gender.MALE;

	/**
	 * Local database access, only created here when the contact is loaded from the database.
	 */
	private ContactDAO conDao;
	/**
	 * Linked company sent with the update; set to empty strings when the user removes the link in
	 * edit mode.
	 */
	private String accountId;
	private String accountName;
	/** 进入编辑前的性别与公司，取消编辑时恢复 **/
	private Gender savedGender;
	private String savedAccountId;
	private String savedAccountName;

	/**
	 * Request code for picking a company; it shares the value 2 with
	 * CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL but is only compared in onActivityResult.
	 */
	private static final int RESULT_REQUEST_FOR_ACCOUNT = 2;// 请求创建账户之公司名称所用

	/**
	 * Reused for the company picker intent and for every result intent handed to setResult.
	 */
	private Intent mIntent;
	/**
	 * Value of the "from" extra; non-empty means the caller passed the Contact in the intent and
	 * takes back a result.
	 */
	private String fromActivity;
	private Contact contactExtra;
	/**
	 * Read from the "hasPrivit" extra only when "from" is set; false hides the edit button, so the
	 * screen stays read-only.
	 */
	private boolean hasEditPrivit = true;
	/**
	 * Tells the caller what happened: empty for nothing, "edit" after a successful update,
	 * "delete" when deletion was chosen.
	 */
	private String operateMethod = "";
	/** Set once an update on this screen has succeeded. */
	private boolean mListChanged = false;

	/**
	 * Creates the request task with this activity as its listener, then builds the views and fills
	 * them from the contact.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkman_detail);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		initViewContent();

	}

	/**
	 * Binds views and listeners, reads the intent extras, then fills the screen; getExtras() must
	 * return extras or the first read throws. The gender listener is registered before
	 * setContactDetail, so checking a radio button there also sets the gender field.
	 */
	private void initViewContent() {
		inflater = LayoutInflater.from(this);
		mContext = this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);

		linkmanID = getIntent().getExtras().getString("linkmanId");
		Logs.v("debuglinkmanID: " + linkmanID);
		tvTitle.setText("联系人详情");

		btnEdit = (Button) findViewById(R.id.right_btn);
		btnEdit.setOnClickListener(this);
		btnEdit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bianji_btn));
		btnEdit.setVisibility(View.VISIBLE);

		linakmanNameLay = (RelativeLayout) findViewById(R.id.linkman_name_row);
		linkmanNameText = (TextView) findViewById(R.id.tv_linkman_name);
		linkmanNameEdit = (EditText) findViewById(R.id.et_linkman_name);

		genderImage = (ImageView) findViewById(R.id.linkman_gender_image);
		genderRow = (TableRow) findViewById(R.id.linkman_detail_gender_row);
		genderGroup = (RadioGroup) findViewById(R.id.gender_group);
		genderGroup.setOnCheckedChangeListener(this);

		linkmanMobileRow = (TableRow) findViewById(R.id.mobile_row);
		linkmanMobileText = (TextView) findViewById(R.id.tv_linkman_mobile_number);
		linkmanMobileEdit = (EditText) findViewById(R.id.et_linkman_mobile_number);

		linkmanOfficeRow = (TableRow) findViewById(R.id.office_row);
		linkmanOfficeText = (TextView) findViewById(R.id.tv_linkman_office_number);
		linkmanOfficeEdit = (EditText) findViewById(R.id.et_linkman_office_number);

		linkmanEmailRow = (TableRow) findViewById(R.id.email_row);
		linkmanEmailText = (TextView) findViewById(R.id.tv_linkman_email);
		linkmanEmailEdit = (EditText) findViewById(R.id.et_linkman_email);

		linkmanCompanyRow = (TableRow) findViewById(R.id.company_name_row);
		linkmanCompanyNameText = (TextView) findViewById(R.id.tv_linkman_company);

		linkmanCompanyNameText.setOnClickListener(this);

		linkmanPositionRow = (TableRow) findViewById(R.id.position_row);
		linkmanPositionText = (TextView) findViewById(R.id.tv_linkman_position);
		linkmanPositionEdit = (EditText) findViewById(R.id.et_linkman_position);
		linkmanDeleteBtn = (Button) findViewById(R.id.linkman_delete);
		linkmanDeleteBtn.setOnClickListener(this);

		// With "from" set, the "contact" extra must be present, since its toString is called right
		// away.
		fromActivity = getIntent().getStringExtra("from");
		if (!StringUtils.isNull(fromActivity)) {
			hasEditPrivit = getIntent().getBooleanExtra("hasPrivit", true);
			btnEdit.setVisibility(hasEditPrivit ? View.VISIBLE : View.INVISIBLE);
			contactExtra = (Contact) getIntent().getSerializableExtra(
					"contact");
			Logs.v("cEx:" + contactExtra.toString());
		}

		setContactDetail();

		// The mobile number is styled like a link, and tapping it opens the call/SMS dialog.
		linkmanMobileText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		linkmanMobileText.getPaint().setAntiAlias(true);
		linkmanMobileText.setTextColor(Color.BLUE);
		linkmanMobileText.setOnClickListener(this);

	}

	/**
	 * Fills the labels from the intent's Contact or the DAO row. Each optional field that
	 * StringUtils.isNull reports empty has its row hidden, so view mode shows only filled fields;
	 * setEdit shows all rows again when editing. The company id and name are only taken when the
	 * company name is non-empty.
	 */
	private void setContactDetail() {
		Contact contact;
		if (!StringUtils.isNull(fromActivity)) {
			contact = contactExtra;
		} else {
			conDao = new ContactDAO(this);
			contact = conDao.queryContactByContactId(linkmanID);
		}
		linkmanNameText.setText(contact.getLastName());
		// Checking a radio button fires onCheckedChanged, which sets the gender field; any value
		// other than Gender.valueOf(Gender.MALE), including null or empty, shows as female.
		if (!StringUtils.isNull(contact.getGender())
				&& contact.getGender().equals(Gender.valueOf(Gender.MALE))) {
			genderImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.male));
			genderGroup.check(R.id.male_radiobtn);
		} else {
			genderImage.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.female));
			genderGroup.check(R.id.female_radiobtn);
		}
		if (!StringUtils.isNull(contact.getMobilePhone())) {
			linkmanMobileText.setText(contact.getMobilePhone());
		} else {
			linkmanMobileRow.setVisibility(View.GONE);
		}
		if (!StringUtils.isNull(contact.getWorkPhone())) {
			linkmanOfficeText.setText(contact.getWorkPhone());
		} else {
			linkmanOfficeRow.setVisibility(View.GONE);
		}
		if (!StringUtils.isNull(contact.getEmailAddress())) {
			linkmanEmailText.setText(contact.getEmailAddress());
		} else {
			linkmanEmailRow.setVisibility(View.GONE);
		}
		if (!StringUtils.isNull(contact.getCompanyName())) {
			accountId = contact.getCompanyId();
			accountName = contact.getCompanyName();
			linkmanCompanyNameText.setText(contact.getCompanyName());
		} else {
			linkmanCompanyRow.setVisibility(View.GONE);
		}
		if (!StringUtils.isNull(contact.getJobTitle())) {
			linkmanPositionText.setText(contact.getJobTitle());
		} else {
			linkmanPositionRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a fixed sample Contact and keeps it in mTestContactData.
	 */
	private Contact getDataTest() {
		mTestContactData = new Contact();
		mTestContactData.setLastName("测试用户");
		mTestContactData.setGender(Gender.valueOf(Gender.MALE));
		mTestContactData.setEmailAddress("user@mail.example");
		mTestContactData.setMobilePhone("10000000000");
		mTestContactData.setJobTitle("经理");
		mTestContactData.setCompanyName("示例公司");
		return mTestContactData;
	}

	/**
	 * Performs the request for the given type and returns its result for doProcessData. For an
	 * update, the EditTexts are read at call time and trimmed, then sent along with the gender and
	 * accountId fields. Any other type returns null.
	 */
	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object result = null;
		Log.v("debug", "数据连接 doDataConnection");
		ContactService service = new ContactService();
		switch (type) {
		case CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL:
			result = service.updateContact(linkmanID, linkmanNameEdit.getText()
					.toString().trim(), gender, linkmanMobileEdit.getText()
					.toString().trim(), linkmanOfficeEdit.getText().toString()
					.trim(), linkmanEmailEdit.getText().toString().trim(),
					accountId, linkmanPositionEdit.getText().toString().trim());
			break;
		case CONNECTION_TYPE_DELETE_LINKMAN:
			result = service.delContact(linkmanID);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Handles a finished request: a non-null value counts as success and is cast to Boolean, while
	 * null only logs and leaves the screen as it is.
	 */
	@Override
	public void doProcessData(int type, Object value) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		PaecssApp app = (PaecssApp) getApplication();
		switch (type) {
		case CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL:
			if (value != null) {
				Boolean b = (Boolean) value;
				Logs.v("debug(LinkmanDetailActivity)doProcessData - 数据");
				AndroidUtils.ToastMsg(mContext, "更新成功!", Gravity.CENTER);
				// A successful update returns to view mode, and setEdit copies the edited text
				// into the labels.
				isEditing = false;
				setEdit(isEditing, true);
				// Sets both the app-wide flag and mListChanged, so a later failed request on this
				// screen keeps the app flag true.
				app.setIsConcactListChanged(true);
				mListChanged = true;
				// update info in DB.
				Contact contactUpdate = new Contact();
				contactUpdate.setContactId(linkmanID);
				contactUpdate.setCompanyId(accountId);
				contactUpdate.setCompanyName(accountName);
				contactUpdate.setJobTitle(linkmanPositionEdit.getText()
						.toString().trim());
				contactUpdate.setEmailAddress(linkmanEmailEdit.getText()
						.toString().trim());
				contactUpdate.setLastName(linkmanNameEdit.getText().toString()
						.trim());
				contactUpdate.setGender(Gender.valueOf(gender));
				contactUpdate.setMobilePhone(linkmanMobileEdit.getText()
						.toString().trim());
				contactUpdate.setWorkPhone(linkmanOfficeEdit.getText()
						.toString().trim());
				ContactDAO cd = new ContactDAO(this);
				cd.update(contactUpdate);
				// When the caller passed the contact, its company, name, job title and mobile are
				// copied in, and it is set as the result with operateMethod "edit". That result
				// stays in place if the activity later closes by the back key.
				if (!StringUtils.isNull(fromActivity)) {
					operateMethod = "edit";
					contactExtra.setCompanyId(accountId);
					contactExtra.setCompanyName(accountName);
					contactExtra.setLastName(linkmanNameEdit.getText()
							.toString().trim());
					contactExtra.setJobTitle(linkmanPositionEdit.getText()
							.toString().trim());
					contactExtra.setMobilePhone(linkmanMobileEdit.getText()
							.toString().trim());

					mIntent = new Intent();
					mIntent.putExtra("operateMethod", operateMethod);
					mIntent.putExtra("contact", contactExtra);
					setResult(Activity.RESULT_OK, mIntent);
				}
			} else {
				Log.e("debug", "(LinkmanDetailActivity)doProcessData - 无数据");
			}
			break;
		case CONNECTION_TYPE_DELETE_LINKMAN:
			// A successful server delete also removes the local row, flags the list as changed and
			// closes the screen.
			if (value != null) {
				Boolean b = (Boolean) value;
				ContactDAO cd = new ContactDAO(this);
				cd.delete(linkmanID);
				app.setIsConcactListChanged(true);
				Log.e("debug", "(LinkmanDetailActivity)doProcessData - 数据");
				AndroidUtils.ToastMsg(mContext, "删除成功!", Gravity.CENTER);
				finish();
			} else {
				Log.e("debug", "(LinkmanDetailActivity)doProcessData - 无数据");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles a failed request by dismissing the progress dialog and resetting the list flag. It
	 * then shows the exception message, or the generic network-busy text when that message is
	 * empty.
	 */
	@Override
	public void doProcessError(int type, Exception exception) {
		Logs.v("debugdoProcessError");

		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		PaecssApp app = (PaecssApp) getApplication();
		// A failed request clears the list-changed flag, unless an earlier success on this screen
		// set it.
		app.setIsConcactListChanged(mListChanged);
		switch (type) {
		case CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL:
			// onClick cleared isEditing before submitting, and the widgets are still in edit
			// layout. Setting it back makes the next press of the right button submit again
			// instead of re-entering edit mode.
			isEditing = true;
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext,
						getString(R.string.network_connection_busy_msg),
						Gravity.CENTER);
			}
			Log.e("debug1",
					"doProcessError message " + exception.getMessage());
			break;
		case CONNECTION_TYPE_DELETE_LINKMAN:
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext,
						getString(R.string.network_connection_busy_msg),
						Gravity.CENTER);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches clicks on the company label, mobile number, delete button and the two title-bar
	 * buttons; most branches depend on isEditing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_linkman_company:
			// In edit mode, tapping a filled company removes the link, and tapping an empty one
			// opens HomeCustomerActivity, whose choice arrives in onActivityResult. Outside edit
			// mode the tap does nothing.
			if (isEditing) {
				if (!StringUtils.isNull(linkmanCompanyNameText.getText()
						.toString())) {
					// 删除关联账户
					Logs.v("debug删除公司字段: ");
					linkmanCompanyNameText.setText("");
					accountId = "";
					accountName = "";
				} else {
					// 添加关联账户
					Logs.v("debugcompany row: ");
					mIntent = new Intent(this, HomeCustomerActivity.class);
					mIntent.putExtra("from",
							LinkManDetailActivity.class.getName());
					startActivityForResult(mIntent,
							RESULT_REQUEST_FOR_ACCOUNT);
				}
			}
			break;
		case R.id.tv_linkman_mobile_number:
			if (!StringUtils.isNull(linkmanMobileText.getText())) {
				// 拨打手机、发短信
				showSendSMSDialog();
			}
			break;
		case R.id.linkman_delete:
			// Delete is only acted on in edit mode, where setEdit shows the button, and it asks
			// for confirmation first.
			if (isEditing) {
				Log.e("debug1", "delete linkaman");
				new AlertDialog.Builder(mContext)
						.setMessage("您确定要删除该联系人吗？")
						// 这里的2个参数分别是点击确定和取消以后所做的操作
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										// Opened with a "from" extra, the screen sends no request:
										// it hands the contact id back with operateMethod "delete"
										// for the caller to handle.
										if (!StringUtils
												.isNull(fromActivity)) {
											operateMethod = "delete";
											mIntent = new Intent();
											mIntent.putExtra(
													"operateMethod",
													operateMethod);
											mIntent.putExtra(
													"contactId",
													contactExtra
															.getContactId());
											setResult(Activity.RESULT_OK,
													mIntent);
											finish();
										} else {
											// Otherwise a progress dialog is shown and the delete
											// request runs; doProcessData closes the screen on
											// success.
											mDialog = new Dialog(mContext,
													R.style.theme_dialog_alert);
											mDialog.setContentView(R.layout.progress_dialog_layout);
											mDialog.setCancelable(true);
											mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
												}
											});
											mDialog.show();
											mBaseTask
													.connection(CONNECTION_TYPE_DELETE_LINKMAN);
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
			break;
		case R.id.left_btn:

			// In edit mode the left button discards edits. setEdit(false, false) leaves the labels
			// with their old text; the gender and company go back to what they were before editing.
			if (isEditing) {
				isEditing = false;
				// Checking the saved button fires onCheckedChanged, which restores the gender
				// field as well.
				genderGroup.check(savedGender == Gender.MALE ? R.id.male_radiobtn : R.id.female_radiobtn);
				accountId = savedAccountId;
				accountName = savedAccountName;
				linkmanCompanyNameText.setText(accountName);
				setEdit(isEditing, false);
			} else {
				// Leaving from view mode returns operateMethod to a caller that passed the
				// contact, plus the updated contact when the last action was an edit.
				if (!StringUtils.isNull(fromActivity)) {
					mIntent = new Intent();
					if ("edit".equals(operateMethod)) {
						mIntent.putExtra("contact", contactExtra);
					}
					mIntent.putExtra("operateMethod", operateMethod);
					setResult(Activity.RESULT_OK, mIntent);
				}
				finish();
			}
			break;
		case R.id.right_btn:
			if (!isEditing) {
				// Snapshot taken on entering edit mode; the cancel branch of the left button
				// restores from it.
				isEditing = true;
				savedGender = gender;
				savedAccountId = accountId;
				savedAccountName = accountName;
				setEdit(isEditing, false);
			} else {
				// 提交联系人信息更新
				if (validateInput()) {
					isEditing = false;
					mDialog = new Dialog(mContext, R.style.theme_dialog_alert);
					mDialog.setContentView(R.layout.progress_dialog_layout);
					mDialog.setCancelable(true);
					mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					mDialog.show();
					mBaseTask
							.connection(CONNECTION_TYPE_UPDATE_LINKMAN_DETAIL);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the company picked in HomeCustomerActivity; any other result code or request code
	 * leaves the company unchanged. data is read without a null check, so the picker must return
	 * an intent carrying "accountId" and "accountName".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (resultCode) {
		case Activity.RESULT_OK: {
			switch (requestCode) {
			case RESULT_REQUEST_FOR_ACCOUNT: {
				accountId = data.getStringExtra("accountId");
				accountName = data.getStringExtra("accountName");
				linkmanCompanyNameText.setText(accountName);
			}
				break;
			default:
				break;
			}

			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Name不能为空, 手机/办公号码至少有一个 fields can not be empty
	 * 
	 * @return
	 */
	public boolean validateInput() {
		// Example: a name of two spaces trims to empty and fails first, with focus on the name.
		// Name "A" with empty mobile and office fails the second check, with focus on mobile. A
		// name plus either number passes.
		boolean result = false;

		if (StringUtils.isNull(linkmanNameEdit.getText().toString().trim())) {
			AndroidUtils.ToastMsg(mContext,
					mContext.getString(R.string.lastname_null_msg),
					Gravity.CENTER);
			linkmanNameEdit.requestFocus();
		} else if (StringUtils.isNull(linkmanMobileEdit.getText().toString()
				.trim())
				&& StringUtils.isNull(linkmanOfficeEdit.getText().toString()
						.trim())) {
			AndroidUtils.ToastMsg(mContext,
					mContext.getString(R.string.mobile_office_either),
					Gravity.CENTER);
			linkmanMobileEdit.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 
	 * @param isEditing
	 *            编辑 TRUE,完成FALSE
	 * @param update
	 *            是否成功更新数据
	 */
	public void setEdit(boolean isEditing, boolean update) {
		// There are three cases. Editing shows every row, with EditTexts filled from the labels.
		// Leaving after a successful update copies the EditTexts back into the labels and redraws
		// the gender icon. Leaving without an update only swaps visibility, so the labels keep
		// their old text and the edits are dropped.
		if (isEditing) {
			btnEdit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.wancheng_btn));
			linakmanNameLay.setVisibility(View.GONE);
			linkmanNameText.setVisibility(View.GONE);
			linkmanNameEdit.setVisibility(View.VISIBLE);
			linkmanNameEdit.setText(linkmanNameText.getText());

			genderRow.setVisibility(View.VISIBLE);

			linkmanMobileRow.setVisibility(View.VISIBLE);
			linkmanMobileText.setVisibility(View.GONE);
			linkmanMobileEdit.setVisibility(View.VISIBLE);
			linkmanMobileEdit.setText(linkmanMobileText.getText());

			linkmanOfficeRow.setVisibility(View.VISIBLE);
			linkmanOfficeText.setVisibility(View.GONE);
			linkmanOfficeEdit.setVisibility(View.VISIBLE);
			linkmanOfficeEdit.setText(linkmanOfficeText.getText());

			linkmanEmailRow.setVisibility(View.VISIBLE);
			linkmanEmailText.setVisibility(View.GONE);
			linkmanEmailEdit.setVisibility(View.VISIBLE);
			linkmanEmailEdit.setText(linkmanEmailText.getText());
			linkmanCompanyRow.setVisibility(View.VISIBLE);
			Drawable drw = getResources().getDrawable(R.drawable.next_icon);
			// The arrow icon and click listener mark the company as tappable only while editing.
			linkmanCompanyNameText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, drw, null);
			linkmanCompanyNameText.setOnClickListener(this);

			linkmanPositionRow.setVisibility(View.VISIBLE);
			linkmanPositionText.setVisibility(View.GONE);
			linkmanPositionEdit.setVisibility(View.VISIBLE);
			linkmanPositionEdit.setText(linkmanPositionText.getText());

			linkmanDeleteBtn.setVisibility(View.VISIBLE);
		} else if (update) {
			btnEdit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bianji_btn));
			linakmanNameLay.setVisibility(View.VISIBLE);
			linkmanNameText.setVisibility(View.VISIBLE);
			linkmanNameEdit.setVisibility(View.GONE);
			linkmanNameText.setText(linkmanNameEdit.getText());

			linkmanCompanyNameText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			linkmanCompanyNameText.setOnClickListener(null);

			genderRow.setVisibility(View.GONE);
			// The icon follows the checked radio button, which onCheckedChanged keeps in step with
			// the gender field.
			if (genderGroup.getCheckedRadioButtonId() == R.id.male_radiobtn) {
				genderImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.male));
				genderGroup.check(R.id.male_radiobtn);
			} else {
				genderImage.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.female));
				genderGroup.check(R.id.female_radiobtn);
			}

			linkmanMobileText.setVisibility(View.VISIBLE);
			linkmanMobileEdit.setVisibility(View.GONE);
			linkmanMobileText.setText(linkmanMobileEdit.getText());

			linkmanOfficeText.setVisibility(View.VISIBLE);
			linkmanOfficeEdit.setVisibility(View.GONE);
			linkmanOfficeText.setText(linkmanOfficeEdit.getText());

			linkmanEmailText.setVisibility(View.VISIBLE);
			linkmanEmailEdit.setVisibility(View.GONE);
			linkmanEmailText.setText(linkmanEmailEdit.getText());
			linkmanCompanyRow.setVisibility(View.VISIBLE);
			linkmanCompanyNameText.setVisibility(View.VISIBLE);
			linkmanPositionText.setVisibility(View.VISIBLE);
			linkmanPositionEdit.setVisibility(View.GONE);
			linkmanPositionText.setText(linkmanPositionEdit.getText());

			linkmanDeleteBtn.setVisibility(View.GONE);

		} else {
			btnEdit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bianji_btn));
			linakmanNameLay.setVisibility(View.VISIBLE);
			linkmanNameText.setVisibility(View.VISIBLE);
			linkmanNameEdit.setVisibility(View.GONE);

			linkmanCompanyNameText.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
			linkmanCompanyNameText.setOnClickListener(null);

			genderRow.setVisibility(View.GONE);

			linkmanMobileText.setVisibility(View.VISIBLE);
			linkmanMobileEdit.setVisibility(View.GONE);

			linkmanOfficeText.setVisibility(View.VISIBLE);
			linkmanOfficeEdit.setVisibility(View.GONE);

			linkmanEmailText.setVisibility(View.VISIBLE);
			linkmanEmailEdit.setVisibility(View.GONE);
			linkmanCompanyRow.setVisibility(View.VISIBLE);
			linkmanCompanyNameText.setVisibility(View.VISIBLE);
			linkmanPositionText.setVisibility(View.VISIBLE);
			linkmanPositionEdit.setVisibility(View.GONE);

			linkmanDeleteBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the gender field in step with the radio group; any other id, such as -1 when the group
	 * is cleared, leaves it unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.male_radiobtn:
			gender = Gender.MALE;
			break;

		case R.id.female_radiobtn:
			gender = Gender.FEMALE;
			break;

		default:
			break;
		}
	}

	/**
	 * The back key finishes the screen in edit mode too, without the result handling of the left
	 * button. The activity returns whatever result was last set, such as the one from a successful
	 * update, or the default canceled result if none was.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Builds a fresh dialog on each call, with call and SMS buttons for the number currently shown
	 * in the mobile label.
	 */
	private void showSendSMSDialog() {

		final String phoneNumber = linkmanMobileText.getText() == null ? null
				: linkmanMobileText.getText().toString().trim();

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.FullScreenDialog));
		actionDialog = builder.create();

		dialogView = inflater.inflate(R.layout.call_phone_sms_dialog, null);

		callPhoneBtn = (Button) dialogView.findViewById(R.id.btn_call_phone);
		sendSmsBtn = (Button) dialogView.findViewById(R.id.btn_send_sms);

		callPhoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
				// ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
				// than placing the call directly.
				Uri telUri = Uri.parse("tel:" + phoneNumber);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(telUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		sendSmsBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				actionDialog.dismiss();
				// The smsto: URI opens a message screen addressed to the same number.
				Uri smsUri = Uri.parse("smsto:" + phoneNumber);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setType("vnd.android-dir/mms-sms");
				intent.setData(smsUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		// Zero spacing lets the inflated layout fill the dialog.
		actionDialog.setView(dialogView, 0, 0, 0, 0);
		actionDialog.show();
	}
}
