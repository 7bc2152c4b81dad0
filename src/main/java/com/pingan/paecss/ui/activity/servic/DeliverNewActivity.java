/*
 * Builds the screen for creating or editing a delivery bill (contactor, phone, email, contactor
 * type and a set of barcode entries), stores it as a local draft and submits it through a
 * background service. onCreate builds the views first, then, when the intent carries a positive
 * "deliverId", loads that draft from DeliverBillDAO and its barcodes on a background task through
 * BarcodeDAO. Barcodes are added or edited in BarcodeNewActivity and come back through
 * onActivityResult, which keeps mBarcodeList, mExistedBarcode and the rows in llBarcodeAdded in
 * step. Submitting copies the form into mCurrentDeliver and starts the submit service. The
 * broadcast receiver, registered only between onStart and onStop, reports the outcome. The shared
 * isSubmited flag decides whether fields and buttons stay editable.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.BarcodeDAO;
import com.pingan.paecss.domain.db.DeliverBillDAO;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.service.SubmitDeliverService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeLinkManActivity;
import com.pingan.paecss.ui.activity.servic.newdeliverbill.BarcodeNewActivity;
import com.pingan.paecss.ui.activity.servic.newdeliverbill.DeliverDraftActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.AsynConQuery;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * 新建收单
 *
 */
public class DeliverNewActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener, View.OnClickListener
{

	private EditText etReceiver;
	private EditText etPhonenum;
	private EditText etEmail;
	private LinearLayout llBarcodeAdd;
	private LinearLayout llBarcodeAdded;
	private Button btnAddContact;//选择联系人
	private Button btnSaveDraft;
	private Button btnSubmit;
	/**
	 * Right-side icons for the submit and save-draft buttons; showGrayButton puts them back each
	 * time it swaps a button's background.
	 */
	private Drawable dwrSubmit, dwrSaveDraft;
	private RadioGroup rgContactorType;//联系人或处理人
	private ProgressBar progressBar;
	private Button btnLeft;
	private Button btnRight;
	/**
	 * Barcode entries of this bill. Code looks entries up by comparing getBarcode() strings, not
	 * by set membership, and each row in llBarcodeAdded carries the same barcode string as its
	 * tag.
	 */
	private final HashSet<BarcodeInfo> mBarcodeList = new HashSet<BarcodeInfo>();
	/**
	 * 联系人类型，默认为00
	 */
	private String rgChecked = "00";

	/**
	 * 新建条形码返回请求码
	 */
	private static final int REQUEST_CODE_NEW_BARCODE = 1;
	/**
	 * Kept distinct from REQUEST_CODE_NEW_BARCODE so onActivityResult can tell the contact
	 * picker's result from the barcode screen's result.
	 */
	private static final int RESULT_REQUEST_FOR_CONTACTS_LIST = 2;//联系人列表返回

	/**
	 * This activity is the task's listener; the type DATA_CONNECTION_TYPE_SUBMIT selects the
	 * branch in both doDataConnection and doProcessData.
	 */
	private BaseTask mBaseTask;// for dataconnection
	private static final int DATA_CONNECTION_TYPE_SUBMIT = 1;
	/**
	 * 是否已经提交成功,默认为否
	 */
	private boolean isSubmited = false;

	/**
	 * 0 means the bill has no database row yet; it becomes positive from the intent extra or from
	 * queryMaxId after the first insert.
	 */
	private int mDeliverId;// 收单主表Deliverbill id
	/**
	 * Null until a draft is loaded or setDelivery first runs; setDelivery then creates it with id
	 * 0.
	 */
	private DeliverDraft mCurrentDeliver;
	private DeliverBillDAO dao;
	private BarcodeDAO bdao;
	/**
	 * 已存在的条码
	 */
	private final ArrayList<CharSequence> mExistedBarcode = new ArrayList<CharSequence>();

	/**
	 * Handles broadcasts whose action is SubmitDeliverService.TAG, reading the extras "id",
	 * "result", "deliverNo" and "errormsg".
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int deliverId = intent.getIntExtra("id", 0);
			int result = intent.getIntExtra("result", 0);
			String deliverNo = intent.getStringExtra("deliverNo");
			String errormsg = intent.getStringExtra("errormsg");
			
			if(progressBar!=null){
				progressBar.setVisibility(View.GONE);
			}

			Logs.v("id" + deliverId);
			 
			// Counts as failure when an error message is present or no bill number came back, even
			// if errormsg is empty; the form is then unlocked so the user can retry.
			if(!StringUtils.isNull(errormsg)||StringUtils.isNull(deliverNo)){
				AndroidUtils.Toast(DeliverNewActivity.this, errormsg );
				isSubmited =false;
				setEditshow(!isSubmited);                 
			}else{
				// 显示提交成功的dialog
				UIHelper.showMessagetDialog(
						getSupportFragmentManager(), "提交成功,产生的收单号为:",
						deliverNo, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Closes this screen and opens a fresh instance, so the user
								// continues with a blank form.
								DeliverNewActivity.this.finish();
								restartNewForm();
							}
						});
				
				// The success dialog appears for every returned bill number, but the form is
				// locked only when the reported state equals UPLOADED.
				if (result == UploadState.UPLOADED.ordinal()) {
					isSubmited = true;
					setEditshow(!isSubmited);
				}
			}
			
		}
	};

	/**
	 * 两个场景：新建草稿 我的草稿里编辑收单
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_bist_new);

		// initView must run first because initData and showDeliverBillView write into the views it
		// looks up.
		initView();
		initData();
	}

	private void initView() {

		llBarcodeAdd = (LinearLayout) findViewById(R.id.ll_barcode_add);
		llBarcodeAdd.setOnClickListener(this);
		llBarcodeAdded = (LinearLayout) findViewById(R.id.ll_barcode_added);

		etReceiver = (EditText) findViewById(R.id.et_reciever);
		etPhonenum = (EditText) findViewById(R.id.et_phone_num);
		etEmail = (EditText) findViewById(R.id.et_email);

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.caogaoxiang_btn));
		btnAddContact = (Button) findViewById(R.id.btn_contact);
		btnAddContact.setOnClickListener(this);
		
		dwrSubmit = getResources().getDrawable(R.drawable.icon_submit_form);
		dwrSaveDraft = getResources().getDrawable(R.drawable.icon_save_to_draft);
		
		btnSaveDraft = (Button) findViewById(R.id.btn2);
		btnSubmit = (Button) findViewById(R.id.btn3);
		btnSaveDraft.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		rgContactorType = (RadioGroup) findViewById(R.id.rg_contactor_type);
		rgContactorType
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_yes:
							rgChecked = "00";
							break;
						case R.id.rb_no:
							rgChecked = "01";
							break;

						default:
							break;
						}

						Logs.v(rgChecked);
					}

				});
		// Selecting rb_yes here makes the listener's default contactor type "00" match the radio
		// state.
		rgContactorType.check(R.id.rb_yes);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		
	}

	private void initData() {
		// A missing extra gives 0, which selects the "new bill" path.
		mDeliverId = getIntent().getIntExtra("deliverId", 0);
		dao = new DeliverBillDAO(this);
		((TextView) findViewById(R.id.title_bar_text))
				.setText(mDeliverId > 0 ? "编辑收单" : "新建收单");
		btnRight.setVisibility(View.VISIBLE);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		if (mDeliverId > 0) {// 从我的收单数据库中选取
			// The draft-box button is hidden while an existing bill is being edited.
			btnRight.setVisibility(View.INVISIBLE);
			// read data from dataBase
			mCurrentDeliver = dao.querybyId(mDeliverId);
			showDeliverBillView(mCurrentDeliver);
			
		} 
	}
	
	/**
	 * 根据草稿箱实体数据库id 查询内容并显示
	 * 
	 * @param draft
	 */
	private void showDeliverBillView(final DeliverDraft draft) {

		// Each field is overwritten only when the draft holds a non-empty value.
		if (!StringUtils.isNull(draft.getContactor())) {
			etReceiver.setText(draft.getContactor());
		}
		if (!StringUtils.isNull(draft.getContactorType())) {
			if("00".equals(draft.getContactorType())){
				rgContactorType.check(R.id.rb_yes);
			}else{
				rgContactorType.check(R.id.rb_no);
			}
		}
		if (!StringUtils.isNull(draft.getPhone())) {
			etPhonenum.setText(draft.getPhone());
		}
		if (!StringUtils.isNull(draft.getEmail())) {
			etEmail.setText(draft.getEmail());
		}
		// Any upload state other than UNUPLOAD is treated as already submitted and locks
		// editing.
		isSubmited = draft.getUploadState().ordinal() != UploadState.UNUPLOAD.ordinal();
		// Barcodes are collected off the UI thread in run and turned into rows in callBack.
		final HashSet<BarcodeInfo> biList = new HashSet<BarcodeInfo>();
		AsynConQuery.execute(new AsynConQuery.TaskDo() {

			@Override
			public Serializable run() {
				BarcodeDAO bdao = new BarcodeDAO(DeliverNewActivity.this);
				HashSet<BarcodeInfo> list = bdao.queryAll(draft.getId());
				if (list != null) {
					biList.addAll(list);
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
		}, new AsynConQuery.TaskListener() {

			@Override
			public void callBack(Object result) {

				if (biList != null) {
					// i is the row position, so rows are placed at 0, 1, 2 in the set's iteration
					// order, which need not match insertion order.
					int i = 0;
					for (BarcodeInfo bi : biList) {
						addBarcodeRow(bi, i);
						mBarcodeList.add(bi);
						// The trimmed code is recorded so a later result carrying the same code is
						// treated as an edit, not a new entry.
						mExistedBarcode.add(bi.getBarcode().trim());
						i++;
						Logs.v("bi " + i + ":" + bi.toString());
					}
				}

				refreshBtnSubmit();// 刷新提交按钮
			}
		});
		
		// Locking happens at once, before the barcodes arrive; refreshBtnSubmit in the callback
		// keeps submit gray because isSubmited is already true.
		if (isSubmited) {
			setEditshow(!isSubmited);
		}
	}
	
	/**
	 * Toggles the form fields and both action buttons together. Existing barcode rows stay
	 * clickable and open BarcodeNewActivity with the isSubmited flag.
	 */
	private void setEditshow(boolean enabled) {
		etEmail.setEnabled(enabled);
		etPhonenum.setEnabled(enabled);
		etReceiver.setEnabled(enabled);

		btnSaveDraft.setEnabled(enabled);
		btnSubmit.setEnabled(enabled);
		rgContactorType.setEnabled(enabled);
		btnAddContact.setVisibility(enabled?View.VISIBLE:View.GONE);
		// should show  btnSaveDraft gray
		showGrayButton(!enabled,btnSubmit,dwrSubmit);
		showGrayButton(!enabled,btnSaveDraft,dwrSaveDraft);
		
		llBarcodeAdd.setEnabled(enabled);
	}
	

	/**
	 * 重新打开一个收单界面
	 */
	private void restartNewForm() {
		Intent intent = new Intent(DeliverNewActivity.this,DeliverNewActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Registered in onStart and unregistered in onStop, so a submit result broadcast while the
		// screen is stopped is not received here.
		IntentFilter filter = new IntentFilter();
		filter.addAction(SubmitDeliverService.TAG);
		registerReceiver(receiver, filter);
		Logs.v("注册广播");
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 刷新提交按钮，不能提交则亮灰色
	 */
	private void refreshBtnSubmit() {
		// 提交按钮
		if (mBarcodeList != null && mBarcodeList.size() > 0 ) {
			// Submit is enabled only when at least one barcode exists and the bill is not yet
			// submitted; every other case grays it out.
			if(!isSubmited) {
				showGrayButton(false,btnSubmit,dwrSubmit);
			} else {
				showGrayButton(true,btnSubmit,dwrSubmit);
			}
		} else {
			showGrayButton(true,btnSubmit,dwrSubmit);
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_TYPE_SUBMIT:
			// The barcodes are flattened into a single parameter string; the first argument of
			// addDeliver is passed as null.
			String businessInfoList = Commons.getBarcodeInfoListParam(mBarcodeList);
			mObject = new ServiceService().addDeliver(null, rgChecked,
					etPhonenum.getText().toString(),
					etEmail.getText().toString(), etReceiver.getText()
							.toString(), businessInfoList);
			break;

		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		switch (type) {
		case DATA_CONNECTION_TYPE_SUBMIT:
			if (value != null) {
				// The value is cast to Boolean, so any other result type throws
				// ClassCastException.
				boolean result = (Boolean) value;
				if (result) {
					// 提交灰色
					showGrayButton(result,btnSubmit,dwrSubmit);
					showGrayButton(result, btnSaveDraft,dwrSaveDraft);// 保存按钮变灰
					isSubmited = result;
					
					AndroidUtils.Toast(this, "提交成功！");
					// Re-saves only a bill that already has a database row; with isSubmited now
					// true, saveDraft marks that row UPLOADED.
					if (mCurrentDeliver != null && mCurrentDeliver.getId() > 0) {
						saveDraft();// 保存到数据库
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * isGray disables the button and applies the gray background; otherwise it enables it with the
	 * normal background. The icon and padding (space_8 top and bottom, space_4 right) are applied
	 * after the background.
	 */
	private void showGrayButton(boolean isGray, Button btn, Drawable dwr) {
		btn.setEnabled(!isGray);
		if(isGray) {
			btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.square_cornor_gray_btn));
		}else {
			btn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.square_cornor_btn));
		}
		btn.setCompoundDrawablesWithIntrinsicBounds(null, null, dwr,null);
		btn.setPadding(0, getResources().getDimensionPixelSize(R.dimen.space_8),
				getResources().getDimensionPixelSize(R.dimen.space_4), getResources().getDimensionPixelSize(R.dimen.space_8));
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
		if (exception != null && !StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn: {
			Intent intent = new Intent(DeliverNewActivity.this,
					DeliverDraftActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btn3:// 提交
			// validateForm refuses to submit with no barcodes, and isSubmited blocks repeat
			// submits; the outcome arrives later through the broadcast receiver.
			if (validateForm() && !isSubmited) {
				progressBar.setVisibility(View.VISIBLE);
				// Copies the current field values into mCurrentDeliver so the service receives
				// them.
				setDelivery();
				UIHelper.startSubmitDeliverService(this,mCurrentDeliver);
				showGrayButton(true,btnSubmit,dwrSubmit);
			}
			break;
		case R.id.btn2://保存草稿
			if(saveDraft()){
				AndroidUtils.Toast(this, "添加草稿成功！");
			}
		
			break;
		case R.id.ll_barcode_add:// 添加条码
			saveDraft();
			if (saveDraft()) {// 先保存数据双保险
				// The draft is saved first, so mDeliverId refers to a stored row when it is passed
				// as "parentId". The list of existing codes goes along with it.
				Intent intent = new Intent(this, BarcodeNewActivity.class);
				intent.putExtra("parentId", mDeliverId);
				intent.putExtra("existedBC", mExistedBarcode);
				startActivityForResult(intent,
						REQUEST_CODE_NEW_BARCODE);
			}

			break;
		case R.id.btn_contact: {//选取收单联系人
			Intent intent = new Intent(this, HomeLinkManActivity.class);
			// Tells the contact list which screen asked for a contact.
			intent.putExtra("from", DeliverNewActivity.class.getName());
			startActivityForResult(intent,
					RESULT_REQUEST_FOR_CONTACTS_LIST);
			
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 验证输入
	 * 
	 * @return true 或false
	 */
	private boolean validateInput() {
		// The receiver is required; phone and email are checked only when non-empty. Only the
		// first failing field gets an error; for example, an empty receiver plus a bad phone shows
		// only the receiver error. The email error does not move focus.
		boolean valid = false;
		if (StringUtils.isNull(etReceiver.getText())) {
			etReceiver.setError("不能为空！");
			etReceiver.requestFocus();
		}  else if (!StringUtils.isNull(etPhonenum.getText())
				&& !StringUtils.isPhoneNum(etPhonenum.getText().toString())) {
			etPhonenum.setError("手机号码格式错误！");
			etPhonenum.requestFocus();
		} else if (!StringUtils.isNull(etEmail.getText())
				&& !StringUtils.isMail(etEmail.getText().toString())) {
			etEmail.setError("邮件格式错误！");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 保存草稿
	 */
	private boolean saveDraft() {
		boolean saved = false;
		// Nothing is written unless validateInput passes. A bill with a positive id is updated; a
		// new one is inserted and its id is taken as the table's largest id.
		if (validateInput()) {
			if (dao == null) {
				dao = new DeliverBillDAO(this);
			}
			setDelivery();

			if (mCurrentDeliver.getId() > 0) {
				Logs.v("id:" + mCurrentDeliver.getId());
				Logs.v("编辑");
				dao.update(mCurrentDeliver);
			} else {
				dao.insert(mCurrentDeliver);
				Logs.v("保存deliver成功");
				mDeliverId = dao.queryMaxId();
				mCurrentDeliver.setId(mDeliverId);// 记录最大id值，
			}
			// For a submitted bill the row is marked UPLOADED and the form locked (saved is false
			// at this point). The method still returns true once validation has passed.
			if (isSubmited) {// 已经提交了，
				dao.setUploadState(mCurrentDeliver.getId(),
						UploadState.UPLOADED);
				saved =  (isSubmited ? false : true);
				setEditshow(saved); // 不可编辑 三个都不可编辑
			}
			saved =  true;
		}
		return saved;
	}

	private void setDelivery() {
		// Empty fields are skipped, so clearing a field leaves the value from an earlier save on
		// the draft.
		if (mCurrentDeliver == null) {
			mCurrentDeliver = new DeliverDraft();
		}
		if (!StringUtils.isNull(etReceiver.getText())) {
			mCurrentDeliver.setContactor(etReceiver.getText().toString());
		}
		
		if (!StringUtils.isNull(etPhonenum.getText())) {
			mCurrentDeliver.setPhone(etPhonenum.getText().toString());
		}
		if (!StringUtils.isNull(etEmail.getText())) {
			mCurrentDeliver.setEmail(etEmail.getText().toString());
		}
	
		// Every call stamps the current time and resets the state to UNUPLOAD; saveDraft sets
		// UPLOADED in the database afterwards when the bill is submitted.
		mCurrentDeliver.setDeliverDate(DateUtil.date2YMDHMString(new Date()));
		mCurrentDeliver.setUploadState(UploadState.UNUPLOAD);// 默认为未上传
		mCurrentDeliver.setContactorType(rgChecked);
		if (mBarcodeList != null) {
			// The draft is given the activity's barcode set.
			mCurrentDeliver.setBarcodeList(mBarcodeList);
		}
	}

	/**
	 * 验证是否可以提交 1.条码信息必须
	 * 
	 * @return 有条码信息时为true
	 */
	private boolean validateForm() {
		boolean valid = false;
		if (mBarcodeList.size() == 0) {
			AndroidUtils.Toast(this, "无法提交，请添加条码信息！");
		} else {
			valid = true;
		}

		return valid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled, and super is called, only for RESULT_OK with non-null data.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case RESULT_REQUEST_FOR_CONTACTS_LIST:
				
				Contact contact = (Contact) data
						.getSerializableExtra("contact");
				if (contact != null) {//填充个人信息
					etReceiver.setText(contact.getLastName());
					etPhonenum.setText(contact.getMobilePhone());
					etEmail.setText(contact.getEmailAddress());
				}
				
				break;
			case REQUEST_CODE_NEW_BARCODE:
				// 返回条码信息
				BarcodeInfo bci = (BarcodeInfo) data.getSerializableExtra("barcodeinfo");
				if (bci != null) {
					Logs.v("返回barcodeinfo：" + bci.toString());
					boolean isExisted = false;
					BarcodeInfo tmpBi = null;
					// A returned code that matches a known trimmed code is an edit: the old row
					// and the old set entry are removed before the new one is added.
					if (mExistedBarcode.contains(bci.getBarcode().trim())) {
						isExisted = true;
					} else {
						mExistedBarcode.add(bci.getBarcode().trim());
					}
					// 判断为true为编辑状态
					Logs.v("existed:" + isExisted);
					if (isExisted) {
						// 是编辑，更新数据有两步：1、删除原有view，重新添加到线性布局中；2、更新mBarcodeList数据
						// 删除原有view
						LinearLayout llbc = (LinearLayout) llBarcodeAdded
								.findViewWithTag(bci.getBarcode());
						if (llbc != null) {// 更新 比如条码内容修改，重新刷新
							llbc.removeAllViews();
							llBarcodeAdded.removeView(llbc);

							// The match uses the untrimmed string; if several entries match, the
							// last one found is removed.
							for (BarcodeInfo bi : mBarcodeList) {
								if (bi.getBarcode().equals(bci.getBarcode())) {
									tmpBi = bi;
								}
							}
							if (tmpBi != null) {
								mBarcodeList.remove(tmpBi);
							}

						}
					}
					mBarcodeList.add(bci);
					// The row goes at position size-1; for example, after the third entry it is
					// placed at index 2, so an edited entry moves to the end of the list.
					addBarcodeRow(bci, mBarcodeList.size() - 1);
					llBarcodeAdded.invalidate();
				}

				// The same result can carry both a barcode and a deletion; the deletion is handled
				// after any addition.
				String deleteBarcode = data.getStringExtra("deleteBarcode");
				if (!StringUtils.isNull(deleteBarcode)) {// 删除
					llBarcodeAdded.removeView(llBarcodeAdded
							.findViewWithTag(deleteBarcode));// 刷新
					llBarcodeAdded.invalidate();

					// 集合中删除对象实体
					BarcodeInfo tmpbi = null;
					for (BarcodeInfo bi : mBarcodeList) {
						if (deleteBarcode.equals(bi.getBarcode())) {
							tmpbi = bi;
							Logs.v("跳出，不再处理");
							break;
						}
					}
					mBarcodeList.remove(tmpbi);
					// Removing the trimmed code lets the same barcode be added again later as a
					// new entry.
					mExistedBarcode.remove(tmpbi.getBarcode().trim());
				}
				Logs.v("刷新提交按钮！");
				// 刷新提交按钮
				refreshBtnSubmit();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	// 动态添加条码信息
	private void addBarcodeRow(BarcodeInfo bci, final int rowIndex) {
		Logs.v("child count:" + llBarcodeAdded.getChildCount());
		LinearLayout llbc = createLayout(LinearLayout.HORIZONTAL);// 条码条目linearlayout

		// The row id is its position, and its two text views get ids position+200 and
		// position+300.
		llbc.setId(rowIndex);
		llbc.setTag(bci.getBarcode());// 将 条码置入到linearlayout 的tag中

		Logs.v("rowindex:" + rowIndex + "barcode:" + bci.getBarcode());
		// 点击进入编辑
		llbc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入编辑页面 id1、传入id值2、传入BarcodeInfo；
				String barCode = v.getTag().toString();
				Intent intent = new Intent(DeliverNewActivity.this,
						BarcodeNewActivity.class);
				for (BarcodeInfo bi : mBarcodeList) {
					if (barCode.equals(bi.getBarcode())) {

						intent.putExtra("barcode", bi);
					}
				}
				intent.putExtra("isSubmited", isSubmited);

				DeliverNewActivity.this.startActivityForResult(intent,
						REQUEST_CODE_NEW_BARCODE);
			}
		});

		// Before layout the width is 0, so the 60/40 pixel split (for example 600 and 400 at width
		// 1000) is replaced by layout weights 6 and 4.
		int width = llBarcodeAdded.getWidth();
		if (Logs.IS_DEBUG) {
			Logs.v("width:" + width);
		}
		// 条码内容
		TextView tvBarcode = createTextView(rowIndex + 200, bci.getBarcode(),
				width * 6 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvBarcode.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (width == 0) {
			tvBarcode.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 6));
		}

		// 备注内容
		TextView tvRemarks = createTextView(rowIndex + 300,
				bci.getInsuredPerson(), width * 4 / 10,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvRemarks.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		if (width == 0) {
			tvRemarks.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 4));
		}
		Drawable drwArrow = getResources().getDrawable(
				R.drawable.list_item_arrow);
		tvRemarks.setCompoundDrawablesWithIntrinsicBounds(null, null, drwArrow,
				null);

		llbc.addView(tvBarcode, 0);
		llbc.addView(tvRemarks, 1);

		// The row is inserted at position rowIndex within llBarcodeAdded.
		llBarcodeAdded.addView(llbc, rowIndex);
	}

	// 创建水平方向的linearLayout
	private LinearLayout createLayout(int iOrientation) {
		// Each row fills the parent width, wraps its height and has 2 px top and 1 px bottom
		// padding.
		LinearLayout lay = new LinearLayout(llBarcodeAdded.getContext());
		lay.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(iOrientation);
		lay.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_faddow_with_dot));
		lay.setPadding(0, 2, 0, 1);
		lay.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		return lay;
	}

	// 创建TextView
	private TextView createTextView(int id, String sText, int iWidth,
			int iHeight) {
		TextView tv = new TextView(llBarcodeAdded.getContext());
		tv.setId(id);
		tv.setText(sText);
		tv.setTextColor(Color.BLACK);
		// Text is fixed at 14sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		Logs.v("字体大小："+getResources().getDimensionPixelSize(R.dimen.text_size_small));
		tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tv.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		return tv;
	}

	
}
