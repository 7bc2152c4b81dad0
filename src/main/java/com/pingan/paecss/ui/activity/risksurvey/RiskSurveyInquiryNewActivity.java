/*
 * Lets the user create or edit a risk-survey draft linked to a business opportunity, attach photos
 * to it and queue it for upload. onCreate resolves the inquiry from intent extras. An opportunity
 * ID seeds a new Inquiry, and an inquiry ID loads the stored draft and its images. inquiryId is
 * the shared key: onResume, submit and photo adding all query images by it as their parent ID.
 * Submit counts the pending local images, asks for confirmation, adds the inquiry to
 * PaecssApp.inquiryQueue and starts UploadInquiryService. An "uploadResult" broadcast, received
 * between onStart and onStop, either sends a reminder email through BaseTask or restores the
 * submit button. State is also shared through the static PaecssApp fields currentInquiry,
 * currentTemplateType and inquiryQueue.
 */
package com.pingan.paecss.ui.activity.risksurvey;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.db.InquiryDAO;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.service.UploadInquiryService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.HomeOpptyActivity;
import com.pingan.paecss.ui.activity.oppty.OpptyDetailActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 
 * 风险查勘
 * 创建、编辑查勘
 *
 */
public class RiskSurveyInquiryNewActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {
	/**
	 * Also the parent ID under which ImageDAO stores this inquiry's images; it is replaced by a
	 * random UUID when an opportunity is picked, or when arriving from opportunity detail without
	 * an ID.
	 */
	private String inquiryId; // 编辑查勘时传入的查勘ID
	private String opptyId; // 传入
	private String opptyName; // 传入
	private String accountId;
	private String accountName;
	/**
	 * Compared against the class names of InquiryDraftActivity and OpptyDetailActivity to pick the
	 * title bar layout and whether to generate an inquiry ID.
	 */
	private String fromActivity; // 来源Activity类名

	private TextView tvTitle; // 查勘标题
	private Button btnSaveDraft; // 保存草稿按钮
	private Button btnSubmit; // 提交按钮
	private Button btnLeft; // 返回按钮
	private Button btnRight; // 草稿箱

	private LinearLayout llOpptyName; // 选择商机
	private LinearLayout llAddPicture; // 添加照片
	private TextView tvOpptyName; // 商机名称
	private TextView tvAddPicture; // 添加照片个数
	private Drawable dwrSubmit; // 提交按钮样式

	/**
	 * Only this request code is handled in onActivityResult; photo adding uses startActivity,
	 * which returns no result.
	 */
	private static final int REQUEST_CODE_GET_OPPTY = 0x02; // 从商机列表返回商机
	private static final int REQUEST_CODE_GET_ADD_PICTURE = 0x04; // 返回拍照或相片

	private Inquiry editInquiry; // 查勘实体类
	private ArrayList<Image> imageList;

	private ImageDAO mImageDao; // image表操作对象

	private boolean isAddPic = false; // 是否点击了添加照片按钮

	private static final int CONNECTION_TYPE_ADD_INQUIRY = 0x01;
	/**
	 * Passed to BaseTask.connection and matched again in doDataConnection and doProcessData to
	 * route the reminder-email request.
	 */
	private static final int CONNECTION_SEND_REMIND_EMAIL = 0x01;
	private BaseTask mBaseTask;
	private android.R.color btnDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.risk_survey_inquiry_new);
		initContentView();
		// The receiver uses mBaseTask, and it is registered only in onStart, which runs after
		// onCreate, so the task already exists when a broadcast arrives.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	/**
	 * Order matters here: the opportunity extras build a fresh Inquiry first, and a non-empty
	 * inquiryId then replaces it with the stored record. With both extras present, the database
	 * values win.
	 */
	private void initContentView() {
		mImageDao = new ImageDAO(this);

		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.caogaoxiang_btn));
		btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		btnRight.setVisibility(View.VISIBLE);
		btnSaveDraft = ((Button) findViewById(R.id.btn2));
		btnSubmit = ((Button) findViewById(R.id.btn3));
		btnSaveDraft.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

		dwrSubmit = getResources().getDrawable(R.drawable.icon_submit_form);

		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("风控查勘");

		tvOpptyName = (TextView) findViewById(R.id.tv_oppty_name);
		tvAddPicture = (TextView) findViewById(R.id.tv_add_picture);

		llOpptyName = (LinearLayout) findViewById(R.id.ll_oppty_name);
		llAddPicture = (LinearLayout) findViewById(R.id.ll_add_picture);
		llOpptyName.setOnClickListener(this);
		llAddPicture.setOnClickListener(this);
		inquiryId = getIntent().getStringExtra("inquiryId");
		opptyId = getIntent().getStringExtra("opptyId");
		opptyName = getIntent().getStringExtra("opptyName");
		accountId = getIntent().getStringExtra("accountId");
		accountName = getIntent().getStringExtra("accountName");

		Logs.v("InquiryNewActivity", "getIntent()-->inid:" + inquiryId
				+ ", opptyId:" + opptyId + ", opptName:" + opptyName
				+ ", account:" + accountId + "-" + accountName);

		// 商机详情中查勘的
		if (!StringUtils.isNull(opptyId)) {
			// editInquiry has no earlier assignment at this point, so a new Inquiry is always
			// created on this path.
			if (editInquiry == null) {
				editInquiry = new Inquiry();
				Logs.e("(InquiryNewActivity)[new Inquiry],by 商机详情中opptyId->"
						+ opptyId);
			}
			editInquiry.setOpptyId(opptyId); // 在商机详情页面传到查勘中 的商机ID
			editInquiry.setOpptyName(opptyName);
			editInquiry.setAccountId(accountId);
			editInquiry.setAccountName(accountName);
			tvOpptyName.setText(opptyName);
		}

		fromActivity = getIntent().getStringExtra("from");
		Logs.e("InquiryNewActivity", "fromActivity:" + fromActivity);
		// 从草稿箱或者显示草稿 过来的 布局处理
		if (!StringUtils.isNull(fromActivity)
				&& fromActivity.equals(InquiryDraftActivity.class.getName())) {
			// Coming from the draft list, the draft-box button is hidden and the title changes to
			// the edit title.
			btnRight.setVisibility(View.INVISIBLE);
			tvTitle.setText("编辑查勘");
			btnLeft.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.title_bar_btn));
		}

		// 草稿箱 点击行,获取dbInquiry
		if (!StringUtils.isNull(inquiryId)) {
			Logs.v("(InquiryNewActivity)inquiryId:" + inquiryId);
			InquiryDAO dao = new InquiryDAO(this);
			// A loaded record overwrites opptyId and the account fields, so saveDraft and the
			// add-picture check see the draft's opportunity. If the query returns null, the fields
			// from the intent remain.
			editInquiry = dao.queryInquiryByInquiryId(inquiryId);
			if (editInquiry != null) {
				// 草稿列表 edit_view
				tvOpptyName.setText(editInquiry.getOpptyName());
				opptyId = editInquiry.getOpptyId();
				accountId = editInquiry.getAccountId();
				accountName = editInquiry.getAccountName();
				PaecssApp.currentInquiry = editInquiry;

				ImageDAO imgDao = new ImageDAO(this);
				ArrayList<Image> imgList = imgDao
						.queryImageByParentId(editInquiry.getInquiryId());
				// An empty list only sets a hint; onResume always overwrites the text with a
				// count, so the hint shows only while that text is empty.
				if (imgList == null || imgList.size() == 0) {
					tvAddPicture.setHint("请添加拍照或相册图片.");
				}
				editInquiry.setImages(imgList);
				Logs.v("fromDB", "inid:" + inquiryId + "opptyId:" + opptyId
						+ "opptName:" + opptyName + "account:" + accountId
						+ "-" + accountName);
			}
		} else if (!StringUtils.isNull(fromActivity)
				&& fromActivity.equals(OpptyDetailActivity.class.getName())) {
			// 从商机详情查勘传过来的opptyId
			if (StringUtils.isNull(editInquiry.getInquiryId())) {
				// A new random ID is needed so photos taken next can be stored with this inquiry
				// as their parent.
				inquiryId = UUID.randomUUID().toString();
				editInquiry.setInquiryId(inquiryId);
				Logs.e("(InquiryNewActivity)().editInquiry!=null,商机详情中生成的inquiryId:"
						+ inquiryId);
			}
		}

	}

	@Override
	protected void onResume() {
		Logs.e("InquiryNewActivity", "onResume()-->inquiryId:" + inquiryId);
		// Re-read on every resume, so photos added on the template screens are counted when the
		// user comes back.
		imageList = mImageDao.queryImageByParentId(inquiryId);
		if (imageList.size() > 0) {
			// The first image's indType becomes the shared template type that the add-picture
			// click passes to RiskSurveyTemplateActivity.
			PaecssApp.currentTemplateType = imageList.get(0).getIndType();
		}

		for (Image image : imageList) {
			Logs.e("InquiryNewActivity", "onResume image:" + image.toString());
		}
		int imgCount = 0;
		// Only records with a non-empty local URI are counted. For example, 3 image rows, 2 of
		// them with a local path, give a count of 2.
		for (int i = 0; i < imageList.size(); i++) {
			if (!StringUtils.isNull(imageList.get(i).getLocalUri())) {
				imgCount++;
			}
		}
		tvAddPicture.setText("已添加" + PaecssApp.currentTemplateType + imgCount
				+ "张照片");

		// At least one image record is enough to give the submit button its active style and make
		// it clickable.
		if (imageList.size() > 0) {
			btnSubmit.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.square_cornor_btn));
			btnSubmit.setPadding(0,
					getResources().getDimensionPixelSize(R.dimen.space_8),
					getResources().getDimensionPixelSize(R.dimen.space_4),
					getResources().getDimensionPixelSize(R.dimen.space_8));
			btnSubmit.setCompoundDrawablesWithIntrinsicBounds(null, null,
					dwrSubmit, null);
			btnSubmit.setClickable(true);
		} else {
			btnSubmit.setClickable(false);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2:
			// The toast warns but does not stop the save; saveDraft itself writes nothing when
			// opptyId or editInquiry is missing.
			if (StringUtils.isNull(tvOpptyName.getText())) {
				AndroidUtils.Toast(this, "请先选择一个商机!");
			}
			saveDraft();
			break;
		case R.id.btn3:
			// Guards run in order: an opportunity is chosen, images exist, the inquiry is not
			// already queued, and it is not marked UPLOADED. Each failure shows a toast and leaves
			// the switch.
			if (validateForm()) {
				Logs.v("提交时的inquiryId:" + inquiryId);
				imageList = mImageDao.queryImageByParentId(inquiryId);
				if (imageList == null || imageList.size() == 0) {
					AndroidUtils.Toast(this, "请添加照片后再提交资料!");
					break;
				}
				if (PaecssApp.inquiryQueue.contains(editInquiry)) {
					AndroidUtils.Toast(this, "已在上传队列中,请勿重复提交!");
					break;
				}
				if (editInquiry.getUploadState() != null
						&& UploadState.UPLOADED.ordinal() == editInquiry
								.getUploadState().ordinal()) {
					AndroidUtils.Toast(this, "该草稿已上传,请勿重复提交!");
					break;
				}
				// Both totals cover only images not marked UPLOADED that have a local path. Two
				// pending files of 200000 and 300000 bytes give imgNum 2 and sizeCount 500000,
				// which is passed to getFileSize as a string.
				int sizeCount = 0; // 未上传的图片总大小
				int imgNum = 0; // 未上传的图片数量
				for (Image image : imageList) {
					Logs.e("提交时的 image:" + image.toString());
					String url = image.getLocalUri();
					if ((image.getIsUploaded() == null || image.getIsUploaded()
							.ordinal() != UploadState.UPLOADED.ordinal())
							&& !StringUtils.isNull(url)) {
						imgNum++;
						File uploadFile = new File(url);
						sizeCount += (int) uploadFile.length();
					}
				}
				// A zero total means nothing is left to send, so no confirmation dialog is built.
				if (sizeCount == 0) {
					if (imageList.size() > 0) {
						AndroidUtils.Toast(this, "没有可上传的图片，已全部上传成功!");
					} else {
						AndroidUtils.Toast(this, "暂无图片，请添加!");
					}
					break;
				}
				String sizeMessage = "您将要上传" + imgNum + "张共计"
						+ AndroidUtils.getFileSize(sizeCount + "") + "的图片,确定上传?";
				Logs.e("sizeMessage:" + sizeMessage);
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setMessage(sizeMessage)
						.setPositiveButton(getString(R.string.ok_btn),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// On confirm, the freshly queried images are attached, and
										// the inquiry is queued only if absent so a double tap
										// cannot add it twice. The upload service is then started
										// and the button is greyed out and made unclickable until
										// an "uploadResult" broadcast restores it.
										editInquiry.setImages(imageList);
										if (editInquiry != null
												&& !PaecssApp.inquiryQueue
														.contains(editInquiry)) {
											PaecssApp.inquiryQueue
													.add(editInquiry);
											Intent intent = new Intent();
											intent.setClass(
													RiskSurveyInquiryNewActivity.this,
													UploadInquiryService.class);
											startService(intent);
											AndroidUtils
													.Toast(RiskSurveyInquiryNewActivity.this,
															getString(R.string.risk_survey_upload_msg));
											// 提交按钮设置为不可用
											btnSubmit
													.setBackgroundDrawable(getResources()
															.getDrawable(
																	R.drawable.square_cornor_gray_btn));
											btnSubmit
													.setCompoundDrawablesWithIntrinsicBounds(
															null,
															null,
															dwrSubmit,
															null);
											btnSubmit
													.setPadding(
															0,
															getResources()
																	.getDimensionPixelSize(
																			R.dimen.space_8),
															getResources()
																	.getDimensionPixelSize(
																			R.dimen.space_4),
															getResources()
																	.getDimensionPixelSize(
																			R.dimen.space_8));
											btnSubmit.setClickable(false);
										}
									}
								})
						.setNegativeButton(getString(R.string.cancel_btn),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								}).create();
				dialog.show();
			}
			break;
		case R.id.ll_oppty_name:
			Intent intent = new Intent();
			intent.setClass(RiskSurveyInquiryNewActivity.this,
					HomeOpptyActivity.class);
			intent.putExtra("from", RiskSurveyInquiryNewActivity.class
					.getName());
			startActivityForResult(intent, REQUEST_CODE_GET_OPPTY);
			break;
		case R.id.ll_add_picture:
			// Photos need an opportunity because saveDraft writes nothing without opptyId.
			if (StringUtils.isNull(opptyId)) {
				AndroidUtils.Toast(this, "请先选择一个商机!");
				break;
			}
			isAddPic = true;
			// The draft is saved before leaving so the inquiry row exists when the photo screens
			// attach images to inquiryId.
			saveDraft();
			intent = new Intent();
			ArrayList<Image> images = mImageDao
					.queryImageByParentId(inquiryId);
			Logs.e("InquiryNewActivity",
					"onClick()添加照片的templateName:" + PaecssApp.currentTemplateType);
			// Existing images mean a template was already chosen, so the template screen opens
			// directly with currentTemplateType. Otherwise the chooser opens, and currentInquiry
			// is set for it.
			if (images.size() > 0) {
				intent.putExtra("templateName",
						PaecssApp.currentTemplateType);
				intent.setClass(RiskSurveyInquiryNewActivity.this,
						RiskSurveyTemplateActivity.class);
			} else {
				intent.setClass(RiskSurveyInquiryNewActivity.this,
						RiskSurveyTemplateChoseActivity.class);
				PaecssApp.currentInquiry = editInquiry;
			}
			startActivity(intent);
			break;
		case R.id.left_btn:
			// Clearing the shared template type keeps the next survey from inheriting the one
			// computed in onResume.
			PaecssApp.currentTemplateType = "";
			finish();
			break;
		case R.id.right_btn:
			intent = new Intent(this, InquiryDraftActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * The broadcast carries inqId, opptyId and an int result, which defaults to 0 when absent. A
	 * result equal to the UPLOADED ordinal sends a reminder email for the broadcast's opptyId,
	 * whichever inquiry it belongs to. Any other result restores the active submit button only
	 * when inqId matches this screen's inquiry.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String inqId = intent.getStringExtra("inqId");
			String opptyId = intent.getStringExtra("opptyId");
			int result = intent.getIntExtra("result", 0);
			if (UploadState.UPLOADED.ordinal() == result) {
				mBaseTask.connection(CONNECTION_SEND_REMIND_EMAIL, opptyId);
			} else if (!StringUtils.isNull(inqId) && inqId.equals(inquiryId)) {
				btnSubmit
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.square_cornor_btn));
				btnSubmit.setCompoundDrawablesWithIntrinsicBounds(null,
						null, dwrSubmit, null);
				btnSubmit
						.setPadding(
								0,
								getResources().getDimensionPixelSize(R.dimen.space_8),
								getResources().getDimensionPixelSize(R.dimen.space_4),
								getResources().getDimensionPixelSize(R.dimen.space_8));
				btnSubmit.setOnClickListener(RiskSurveyInquiryNewActivity.this);
			}
		}
	};

	@Override
	protected void onStart() {
		// Registered here and unregistered in onStop, so upload results are handled only while the
		// screen is visible.
		IntentFilter filter = new IntentFilter();
		filter.addAction("uploadResult");
		registerReceiver(receiver, filter);
		Logs.v("注册广播");
		super.onStart();
	}

	@Override
	protected void onStop() {
		unregisterReceiver(receiver);
		super.onStop();
	}

	/**
	 * 保存草稿 (Inquiry)
	 */
	private void saveDraft() {
		// Needs both an opportunity ID and an inquiry object, otherwise nothing is written and no
		// toast appears.
		if (!StringUtils.isNull(opptyId) && editInquiry != null) {
			// 草稿存入数据库草稿表中
			InquiryDAO dao = new InquiryDAO(this);
			dao.insert(editInquiry);
			AndroidUtils.Toast(this, "保存草稿成功!");
		}
	}

	private boolean validateForm() {
		// The form counts as valid only when the displayed opportunity name is non-empty.
		boolean isValid = true;

		if (StringUtils.isNull(tvOpptyName.getText())) {
			isValid = false;
			AndroidUtils.Toast(this, "必须选择一个商机!");
		}
		return isValid;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 返回商机
		case REQUEST_CODE_GET_OPPTY:
			// data is null when the picker returns without a result; resultCode is not checked, so
			// any returned intent is applied.
			if (data != null) {
				opptyId = data.getStringExtra("opptyId");
				opptyName = data.getStringExtra("opptyName");
				accountId = data.getStringExtra("accountId");
				accountName = data.getStringExtra("accountName");
				tvOpptyName.setText(opptyName);
				if (editInquiry == null) {
					editInquiry = new Inquiry();
				}
				// A new UUID is generated on every selection, even for an inquiry loaded from
				// drafts, so onResume then lists images under the new ID.
				inquiryId = UUID.randomUUID().toString();
				Logs.v("(REQUEST_CODE_GET_OPPTY)生成的inquiryId:" + inquiryId);
				editInquiry.setInquiryId(inquiryId);
				editInquiry.setAccountId(accountId);
				editInquiry.setAccountName(accountName);
				editInquiry.setOpptyId(opptyId);
				editInquiry.setOpptyName(opptyName);
				Logs.v("(REQUEST_CODE_GET_OPPTY)生成的editInquiry:"
						+ editInquiry.toString());
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key clears the shared template type, the same as the left title button, before
		// finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			PaecssApp.currentTemplateType = "";
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObj = null;
		switch (type) {
		case CONNECTION_SEND_REMIND_EMAIL:
			// values[0] is the opptyId taken from the upload broadcast; the request is tagged with
			// the "survey" type.
			mObj = new SystemService().mobileEmailRemind(
					String.valueOf(values[0]), "survey");
			break;
		default:
			break;
		}
		return mObj;
	}

	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {
		case CONNECTION_SEND_REMIND_EMAIL:
			// Success is detected by the response's string form containing "true"; any other
			// response shows nothing.
			if (value != null && value.toString().contains("true")) {
				AndroidUtils.Toast(this, "邮箱提醒发送成功!!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
	}
}
