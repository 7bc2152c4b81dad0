/*
 * Shows one opportunity, fetched by the opptyId intent extra, and lets a permitted user edit its
 * description, summary, sales stage, expected finish date and per-product revenue amounts.
 * initContentView registers the activity as mBaseTask's data listener and starts the detail
 * request. doDataConnection makes the OpptyService call for each connection type, and
 * doProcessData or doProcessError apply the outcome. The detail result fills the labels, builds
 * one generated row per revenue and decides from the saved position id which buttons work.
 * setEditView enters edit mode and cancelEditView leaves it; both share isEditing,
 * isUpdateSuccess, mEditContent and mEditRevenues.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.ui.activity.BaseActivity;
import com.pingan.paecss.ui.activity.BaseMainActivity;
import com.pingan.paecss.ui.activity.linkman.LinkManListActivity;
import com.pingan.paecss.ui.activity.risksurvey.RiskSurveyInquiryNewActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each CONNECTION_TYPE constant below is the int passed to mBaseTask.connection and switched on in
 * doDataConnection and doProcessData. DESCRIPTION and SUMMARY are only keys into mEditContent.
 */
public class OpptyDetailActivity extends BaseActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener {
	/**
	 * 描述
	 */
	private static final int DESCRIPTION = 1;
	/**
	 * 预收备注
	 */
	private static final int SUMMARY = 2;

	/**
	 * 日期
	 */
	static final int TIME_DIALOG_ID = 0;

	/**
	 * Dialog id used by showDialog, onCreateDialog and onPrepareDialog for the expected-finish
	 * date picker; DIALOG_LIST is the sales-stage chooser.
	 */
	static final int DATE_DIALOG_ID = 1;

	/**
	 * 销售阶段选择对话框
	 */
	private static final int DIALOG_LIST = 3;

	/**
	 * 获取商机详情任务
	 */
	private static final int CONNECTION_TYPE_GET_OPPTY_DETAIL = 1;

	/**
	 * UPDATE商机
	 */
	private static final int CONNECTION_TYPE_UPDATE_OPPTY_DETAIL = 2;

	/**
	 * 添加收藏
	 */
	private static final int CONNECTION_TYPE_ADD_FAVORITE = 3;

	/**
	 * btnEdit is the title bar's right button. It stays hidden until the detail grants edit
	 * rights, shows the bianji drawable outside edit mode and wancheng inside it, and its click
	 * either enters edit mode or submits.
	 */
	private Button btnEdit, btnRefresh;

	private TextView tvOpptyCode;
	private TextView tvOpptyName;
	private TextView tvOpptyType;
	private TextView tvprimaryBuName;
	private TextView tvCustomerName;
	private TextView tvOpptyAmount;
	private TextView tvOpptyContactNum;
	private TextView tvSaleStage;
	private TextView tvCreateDate;
	private TextView tvPreFinisheDate;
	private TextView tvOpptyDescription;
	private EditText etOpptyDescription;
	private TextView tvOpptySummery;
	private EditText etOpptySummary;
	private EditText etOpptyAmt;
	private TextView tvOpptyStatus;
	private TextView tvYuYueId;
	private LinearLayout llSalesStage;
	private LinearLayout llPreDate;
	private LinearLayout llRevenues;
	private LinearLayout llOpptyStatus;
	private LinearLayout llOpptySummary;
	private LinearLayout llYuYueId;

	/**
	 * Set in onCreate before initContentView, which uses it to build the progress dialog.
	 */
	private Context mContext;
	private Button btnLeft;
	/**
	 * Each navigating click in onClick builds a fresh Intent into this field.
	 */
	private Intent mIntent;

	/**
	 * 是否正在编辑
	 */
	private Boolean isEditing = false;

	/**
	 * 是否已收藏
	 */
	private boolean isFavorited = false;

	/**
	 * 是否续保
	 */
	private boolean isRenewal = false;

	/**
	 * Taken from the opptyId intent extra; every OpptyService call and the contact and close
	 * screens use it.
	 */
	private String mOpptyId;
	/**
	 * 商机详情
	 */
	Opportunity opportunity;

	/**
	 * 销售阶段列表
	 */
	private ArrayList<PaecssValue> salesStageLov;

	/**
	 * 选择的销售阶段
	 */
	private String selectedSaleStageValue;

	/**
	 * 销售阶段的items
	 */
	private String[] saleStageItems;

	/**
	 * 联系人
	 */
	private ArrayList<Contact> contactList;

	/**
	 * 年
	 */
	private int mYear;

	/**
	 * 月
	 */
	private int mMonth;

	/**
	 * 日
	 */
	private int mDay;

	/**
	 * 预计完成日期
	 */
	private String preFinishDate;

	/**
	 * Request code for the close-application screen. onActivityResult finishes this screen only
	 * when that screen returns RESULT_OK and the application reports the home opportunity list as
	 * changed.
	 */
	public static final int REQUEST_RESULT_COMPLETE = 1;

	/**
	 * btn1 opens contacts and btn2 opens the close application. The detail result may disable
	 * either one by swapping its background and making it unclickable.
	 */
	private Button btnContact, btnApplyClose;

	private Button btnAddRiskSuvey;
	/**
	 * 默认的销售阶段
	 */
	private String defaultSelectedSalestageType;

	/**
	 * From the from intent extra; when it is empty, initContentView removes the ll_gloable
	 * background.
	 */
	private String fromActivity;

	/**
	 * 收藏
	 */
	private Button btnFavorite;

	/**
	 * Created in initContentView before the first request; onResume and refresh check isConnection
	 * on it.
	 */
	private BaseTask mBaseTask;
	/**
	 * 恒盈险种收入
	 */
	private ArrayList<Revenue> revenues;

	private String msgId;

	/**
	 * Saved description and summary, keyed by DESCRIPTION and SUMMARY. They are filled from the
	 * detail and used to prefill the edit fields. After a finished update they are replaced by the
	 * typed texts, so cancelEditView can show them.
	 */
	private final HashMap<Integer, String> mEditContent = new HashMap<Integer, String>();

	/**
	 * Maps each revenue id to its amount as entered on screen. It is seeded in addRevenueRow,
	 * overwritten by getRevenueAmtEditValue, and turned into the update's revenue string in
	 * doDataConnection.
	 */
	private final HashMap<String, String> mEditRevenues = new HashMap<String, String>();

	/**
	 * Stays true when no position id is saved. Otherwise the detail result sets it from whether
	 * that id is the primary agent or primary position. It is passed to the contact list screen.
	 */
	private boolean hasEditPrivit = true;
	/**
	 * Set only by a finished update and cleared at the end of cancelEditView. While it is true,
	 * cancelEditView and setRevenueAmtVisibal copy the edited values into the read-only views.
	 */
	private boolean isUpdateSuccess = false;

	/**
	 * Index of the opportunity's current stage in saleStageItems, used as the stage dialog's
	 * preselected item; stays 0 when no item matches.
	 */
	private int defaultSalestageIndex = 0;

	/**
	 * Shown before each request and dismissed at the end of doProcessData or doProcessError; the
	 * update path replaces it with a fresh dialog.
	 */
	private Dialog progressDialog;

	/**
	 * Clears the main activity's loaded-all-data flag before the detail request starts;
	 * doProcessData sets the flag again once a detail arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppty_detail);
		BaseMainActivity.instance.setLoadedAllData(false);
		((TextView) findViewById(R.id.title_bar_text)).setText("商机详情");
		mContext = this;
		initContentView();
	}

	@Override
	protected void onResume() {
		// initContentView already starts the first detail fetch. This starts another only when no
		// detail has arrived and none is running. Otherwise it takes contactList and the contact
		// count from the application's list under CONTACT_IDS_OPPTY when that list is non-null.
		if (opportunity == null && !mBaseTask.isConnection()) {
			mBaseTask.connection(CONNECTION_TYPE_GET_OPPTY_DETAIL);
		} else {
			ArrayList<Contact> slotContacts = ((PaecssApp) getApplication())
					.getContactList(PaecssApp.CONTACT_IDS_OPPTY);
			if (slotContacts != null) {
				contactList = slotContacts;
				btnContact.setText("联系人:"
						+ contactList.size());
			}
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_RESULT_COMPLETE:
			if (RESULT_OK == resultCode) {
				PaecssApp app = (PaecssApp) getApplication();
				Logs.e("(OtpptyDetailActivity)onActivityResult()->ListChanged: "
						+ app.getisHomeOpptyListChanged());
				// Only a close that changed the home opportunity list ends this screen; otherwise
				// the detail stays open.
				if (app.getisHomeOpptyListChanged()) {
					finish();
				}
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 控件初始化
	 * 
	 */
	public void initContentView() {
		// Binds every view, hides the edit and refresh buttons, reads the intent extras, then
		// shows the progress dialog and starts the detail request. The edit button can become
		// visible only in doProcessData.
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnEdit = (Button) findViewById(R.id.right_btn);
		btnContact = (Button) findViewById(R.id.btn1);
		btnApplyClose = (Button) findViewById(R.id.btn2);
		btnFavorite = (Button) findViewById(R.id.btn3);

		btnAddRiskSuvey = (Button) findViewById(R.id.btn_add_risk_survey);

		btnAddRiskSuvey.setOnClickListener(this);

		btnApplyClose.setOnClickListener(this);
		btnFavorite.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		btnEdit.setOnClickListener(this);
		btnContact.setOnClickListener(this);
		btnEdit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bianji_btn));
		btnEdit.setVisibility(View.INVISIBLE);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		btnRefresh.setVisibility(View.GONE);

		tvOpptyName = (TextView) findViewById(R.id.tv_oppty_name);
		tvOpptyType = (TextView) findViewById(R.id.tv_oppty_type);
		tvOpptyCode = (TextView) findViewById(R.id.tv_oppty_code);
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvOpptyAmount = (TextView) findViewById(R.id.tv_oppty_amount);
		tvSaleStage = (TextView) findViewById(R.id.tv_sales_stage);
		tvCreateDate = (TextView) findViewById(R.id.tv_create_date);
		tvPreFinisheDate = (TextView) findViewById(R.id.tv_pre_finish_date);
		tvprimaryBuName = (TextView) findViewById(R.id.tv_oppty_primaryBuName);
		tvOpptyDescription = (TextView) findViewById(R.id.tv_oppty_description);
		tvOpptySummery = (TextView) findViewById(R.id.tv_oppty_summary);
		tvOpptyStatus = (TextView) findViewById(R.id.tv_oppty_status);
		tvOpptyContactNum = (TextView) findViewById(R.id.tv_oppty_contact_num);
		etOpptyDescription = (EditText) findViewById(R.id.et_oppty_description);
		etOpptySummary = (EditText) findViewById(R.id.et_oppty_summary);
		llSalesStage = (LinearLayout) findViewById(R.id.ll_sales_stage);
		llPreDate = (LinearLayout) findViewById(R.id.ll_pre_date);
		llRevenues = (LinearLayout) findViewById(R.id.oppty_detail_middle);
		llOpptyStatus = (LinearLayout) findViewById(R.id.ll_oppty_status);
		llOpptySummary = (LinearLayout) findViewById(R.id.ll_oppty_summary);

		llYuYueId = (LinearLayout) findViewById(R.id.ll_yuyue_id);
		tvYuYueId = (TextView) findViewById(R.id.tv_yuyue_id);

		// The status, summary and precontract rows stay hidden unless the detail shows the
		// opportunity closed or carries a precontract id; setEditView also shows the summary row.
		llOpptyStatus.setVisibility(View.GONE);
		llOpptySummary.setVisibility(View.GONE);
		llYuYueId.setVisibility(View.GONE);

		llSalesStage.setBackgroundDrawable(null);

		mOpptyId = getIntent().getStringExtra("opptyId");
		msgId = getIntent().getStringExtra("msgId");

		fromActivity = getIntent().getStringExtra("from");

		if (StringUtils.isNull(fromActivity)) {
			((LinearLayout) (findViewById(R.id.ll_gloable)))
					.setBackgroundDrawable(null);
		}

		btnAddRiskSuvey.setVisibility(View.VISIBLE);

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		progressDialog = new Dialog(mContext, R.style.theme_dialog_alert);
		progressDialog.setContentView(R.layout.progress_dialog_layout);
		// The cancel handler is empty, so dismissing the dialog does not touch mBaseTask or the
		// running request.
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		progressDialog.show();
		mBaseTask.connection(CONNECTION_TYPE_GET_OPPTY_DETAIL);
	}

	/**
	 * Asks mBaseTask to pop its connection queue only while no connection is running.
	 */
	private void refresh() {
		if (!mBaseTask.isConnection()) {
			mBaseTask.popConnQueue();
		}
	}

	/**
	 * 动态获取销售阶段
	 */
	private void prepareCreateDialog() {
		// Reads the sales-stage list from the local value table and builds the display labels. The
		// opportunity's stage is matched against each label (getVal). The match supplies both the
		// preselected index and the stage name (getName) that the update sends. For example,
		// labels A, B, C with current stage B give index 1 and B's name. With no match,
		// selectedSaleStageValue keeps its earlier value, which is null at first.
		PaecssValueDAO pvDao = new PaecssValueDAO(this);
		salesStageLov = pvDao.getPaecssValuesByType(getString(R.string.paecss_v_oppty_sales_stg));
		saleStageItems = new String[salesStageLov.size()];
		for (int i = 0; i < salesStageLov.size(); i++) {
			saleStageItems[i] = salesStageLov.get(i).getVal();
			if (salesStageLov.get(i).getVal().equals(defaultSelectedSalestageType)) {
				defaultSalestageIndex = i;
				selectedSaleStageValue = salesStageLov.get(i).getName();
			}
		}
	}

	/**
	 * showDialog creates each dialog id once and reuses it. The stage chooser therefore keeps the
	 * items and preselected index it had at its first display, while onPrepareDialog resets only
	 * the date picker.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			break;

		case DIALOG_LIST:
			dialog = new AlertDialog.Builder(mContext)
					.setTitle("销售阶段")
					.setSingleChoiceItems(saleStageItems, defaultSalestageIndex,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which indexes both saleStageItems and salesStageLov, since
									// prepareCreateDialog filled them in the same order. The label
									// is shown and the name is kept for the update.
									tvSaleStage.setText(saleStageItems[which]);
									selectedSaleStageValue = salesStageLov.get(which).getName();

									Logs.v("选择销售阶段:" + selectedSaleStageValue);
									dialog.dismiss();
								}
							}).create();
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;

		default:
			break;
		}
	}

	/**
	 * 预计完成日期选择回调
	 */
	private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// Calendar.set keeps the current time of day, so the picked day is compared as that moment
		// against DateUtil.dateAddDays2Date(-1). Only a later moment updates mYear, mMonth, mDay
		// and preFinishDate. Any other date leaves them unchanged and shows the toast.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			Calendar c = Calendar.getInstance();
			c.set(year, monthOfYear, dayOfMonth);
			if (c.getTime().after(DateUtil.dateAddDays2Date(-1))) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				Calendar sc = Calendar.getInstance();
				sc.set(year, monthOfYear, dayOfMonth);
				// preFinishDate is sent by the update and stays null until a date is accepted
				// here.
				preFinishDate = DateUtil.date2YMDString(sc.getTime());
				tvPreFinisheDate.setText("预计完成时间:" + preFinishDate);
			} else {
				AndroidUtils.Toast(OpptyDetailActivity.this, "预计完成时间不能在今天之前!");
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn1:
			mIntent = new Intent(this, LinkManListActivity.class);
			mIntent.putExtra("from", OpptyDetailActivity.class.getName());
			mIntent.putExtra("opptyId", mOpptyId);
			// Passes the current contactList and edit right, so the contact screen starts from
			// them.
			mIntent.putExtra("hasPrivit", hasEditPrivit);
			mIntent.putExtra("contactList", contactList);
			startActivity(mIntent);
			break;
		case R.id.btn2:
			// This button and the risk survey button ignore clicks until the detail has arrived,
			// because both read from opportunity.
			if (opportunity == null) {
				break;
			}
			mIntent = new Intent(this, OpptyApplyCloseActivity.class);
			mIntent.putExtra("assetNum", opportunity.getAssetNum());
			mIntent.putExtra("opptyId", mOpptyId);
			mIntent.putExtra("isRenewal", isRenewal);
			Logs.v("OpptyDetail AssetNum:" + opportunity.getAssetNum());
			startActivityForResult(mIntent, REQUEST_RESULT_COMPLETE);
			break;
		case R.id.btn3:

			// The same request is sent whether the label says add or remove. doProcessData flips
			// isFavorited and the label only on a non-null result.
			mBaseTask.connection(CONNECTION_TYPE_ADD_FAVORITE);
			progressDialog.show();
			break;
		// These two rows have this listener only while editing; setEditView sets it and
		// cancelEditView clears it.
		case R.id.ll_pre_date:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.ll_sales_stage:
			showDialog(DIALOG_LIST);
			break;

		// 添加风险调查
		case R.id.btn_add_risk_survey:
			if (opportunity == null) {
				break;
			}
			mIntent = new Intent(this, RiskSurveyInquiryNewActivity.class);
			Logs.v("oppty detail:" + opportunity.toString());
			mIntent.putExtra("opptyId", opportunity.getOpptyId());
			mIntent.putExtra("opptyName", opportunity.getOpptyName());
			mIntent.putExtra("accountId", opportunity.getAccount()
					.getAccountId());
			mIntent.putExtra("accountName", opportunity.getAccount()
					.getAccountName());

			mIntent.putExtra("from", OpptyDetailActivity.class.getName());
			startActivity(mIntent);
			break;
		case R.id.left_btn:
			// 判断是否正在编辑
			if (isEditing) {
				showCancelDialog();
			} else {
				finish();
			}
			break;
		// 编辑按钮
		case R.id.right_btn:
			// In edit mode the button submits. Validation runs first, and only a valid form gets a
			// new progress dialog and the update request. The view stays in edit mode until the
			// result or an error arrives.
			if (isEditing) {
				if (validateUpdate()) {
					progressDialog = new Dialog(mContext, R.style.theme_dialog_alert);
					progressDialog.setContentView(R.layout.progress_dialog_layout);
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					progressDialog.show();
					mBaseTask.connection(CONNECTION_TYPE_UPDATE_OPPTY_DETAIL);
				}
			} else {
				// Outside edit mode the same button switches the view into edit mode.
				setEditView();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks revenue amounts first, then the description. The first failure shows its message and
	 * stops, so a blank description is reported only once every amount passes.
	 */
	private boolean validateUpdate() {
		boolean valid = false;
		if (!getRevenueAmtEditValue()) {
			AndroidUtils.Toast(this, "预计规模不能为空!");
		} else if (StringUtils.isNull(etOpptyDescription.getText().toString())) {
			etOpptyDescription.setError("请填写商机描述!");
			etOpptyDescription.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Flips isEditing and asks the stage and date labels to redraw, without changing any view's
	 * visibility.
	 */
	private void refreshEditeView() {
		tvSaleStage.postInvalidate();
		tvPreFinisheDate.postInvalidate();
		isEditing = !isEditing;
	}

	/**
	 * Leaves edit mode: restores the read-only views, removes the row click handlers and arrows,
	 * and clears the main activity's editing flag. setRevenueAmtVisibal must run while isEditing
	 * is still true, so that it takes its read-only branch; isEditing is cleared afterwards.
	 */
	private void cancelEditView() {
		btnEdit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bianji_btn));
		etOpptyDescription.setVisibility(View.GONE);
		etOpptySummary.setVisibility(View.GONE);
		// refresh revenue amt
		setRevenueAmtVisibal();
		tvOpptyDescription.setVisibility(View.VISIBLE);
		tvOpptySummery.setVisibility(View.VISIBLE);
		// Only a finished update copies the typed description into the label; a cancel or error
		// keeps the earlier text.
		if (isUpdateSuccess) {
			tvOpptyDescription.setText(mEditContent.get(DESCRIPTION));
		}
		tvSaleStage
				.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		tvPreFinisheDate
				.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		llSalesStage.setOnClickListener(null);
		llPreDate.setOnClickListener(null);
		llSalesStage.setBackgroundDrawable(null);
		llPreDate.setBackgroundDrawable(null);
		isEditing = false;
		if (mMainActivity != null) {
			mMainActivity.setEditing(false);
		}
		// Reset last, after setRevenueAmtVisibal has read it.
		isUpdateSuccess = false;
	}

	/**
	 * Enters edit mode. setRevenueAmtVisibal runs while isEditing is still false, so it takes the
	 * branch that shows the amount edit fields. The description and summary fields are refilled
	 * from mEditContent, so text left from a cancelled edit is discarded.
	 */
	@SuppressWarnings("deprecation")
	private void setEditView() {
		btnEdit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wancheng_btn));
		tvOpptyDescription.setVisibility(View.GONE);
		tvOpptySummery.setVisibility(View.GONE);
		etOpptyDescription.setVisibility(View.VISIBLE);
		etOpptySummary.setVisibility(View.VISIBLE);
		// refresh revenue amt
		setRevenueAmtVisibal();
		etOpptyDescription.setText(mEditContent.get(DESCRIPTION));
		etOpptySummary.setText(mEditContent.get(SUMMARY));
		llOpptySummary.setVisibility(View.VISIBLE);
		llSalesStage.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_gray_bg));
		llPreDate.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_gray_bg));
		llSalesStage.setOnClickListener(this);
		llPreDate.setOnClickListener(this);
		Drawable drw = getResources().getDrawable(R.drawable.next_icon);
		tvSaleStage.setCompoundDrawablesWithIntrinsicBounds(null, null, drw,
				null);
		tvPreFinisheDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
				drw, null);
		isEditing = true;
		mMainActivity.setEditing(true);
	}

	/**
	 * Swaps each revenue row between its amount label and its edit field, found by the generated
	 * ids (row index plus 300 and plus 400). Child 0 of llRevenues is not a revenue row, so child
	 * i maps to revenues.get(i - 1). The branch follows isEditing before the caller changes it:
	 * false shows the edit fields, true shows the labels.
	 */
	private void setRevenueAmtVisibal() {
		int count = llRevenues.getChildCount();
		if (Logs.IS_DEBUG) {
			Logs.v("view count:" + count);
		}
		for (int i = 1; i < count; i++) {
			TextView tvAmt = (TextView) findViewById(i + 300);
			EditText etAmt = (EditText) findViewById(i + 400);
			if (!isEditing) {
				tvAmt.setVisibility(View.GONE);
				etAmt.setVisibility(View.VISIBLE);
			} else {
				etAmt.setVisibility(View.GONE);
				String amt = etAmt.getText().toString().trim();
				Logs.v("key:" + revenues.get(i - 1).getRevenueId() + "编辑规模:"
						+ amt);
				tvAmt.setVisibility(View.VISIBLE);
				// 更新成功后显示编辑后的金额
				if (isUpdateSuccess) {
					if (StringUtils.isNull(amt)) {
						amt = "0";
					}
					BigDecimal bg = new BigDecimal(Double.parseDouble(amt));
					DecimalFormat df = new DecimalFormat("########.00");
					tvAmt.setText(df.format(bg));
				}
			}
		}
	}

	/**
	 * 校验并收集编辑的预计规模
	 */
	private boolean getRevenueAmtEditValue() {
		// Walks the amount fields in row order and stops at the first invalid one, focusing it
		// with an error. A blank amount fails. A value with a dot may have up to 17 characters and
		// one without up to 11, so 123456789012 is rejected and 12345678901 accepted. Each passing
		// amount is stored in mEditRevenues before the next row is checked, so a failure leaves
		// the earlier rows already stored.
		int count = llRevenues.getChildCount();
		for (int i = 1; i < count; i++) {
			EditText etAmt = (EditText) findViewById(i + 400);
			String amt = etAmt.getText().toString().trim();
			Logs.v("打印amt:" + amt);
			if (StringUtils.isNull(amt)) {
				etAmt.setError("请填写预计规模");
				etAmt.requestFocus();
				return false;
			} else if (amt.indexOf(".") > -1 && amt.length() > 17) {
				etAmt.setError("请输入有效规模");
				etAmt.requestFocus();
				return false;
			} else if (amt.indexOf(".") < 0 && amt.length() > 11) {
				etAmt.setError("请输入有效规模");
				etAmt.requestFocus();
				return false;
			}
			mEditRevenues.put(revenues.get(i - 1).getRevenueId(), amt);
		}
		return true;
	}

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

	/**
	 * Runs the OpptyService call chosen by type and returns its result; the update branch reads
	 * the edit fields and selection fields directly.
	 */
	@Override
	public Object doDataConnection(int type, Object... values)
			throws Exception {
		Object mObject = null;
		switch (type) {
		// 获取商机详情
		case CONNECTION_TYPE_GET_OPPTY_DETAIL:
			mObject = new OpptyService().queryOpptyDetail(mOpptyId);
			break;
		// 更新商机
		case CONNECTION_TYPE_UPDATE_OPPTY_DETAIL:
			if (Logs.IS_DEBUG) {
				Logs.v("详情编辑");
			}
			// Builds the revenue string from revenueId:amount; pairs, with each amount multiplied
			// by 10000 and formatted with two decimals. For example, r1 with 1.5 gives
			// r1:15000.00;. Blank amounts count as 0. The pairs come out in HashMap order, not row
			// order, and an empty map yields an empty string.
			StringBuilder revenueAmt = new StringBuilder();
			if (mEditContent != null || mEditRevenues.size() > 0) {
				Iterator<Map.Entry<String, String>> it = mEditRevenues.entrySet()
						.iterator();
				for (; it.hasNext();) {
					Map.Entry<String, String> entry = it.next();
					revenueAmt.append(entry.getKey());
					revenueAmt.append(":");
					Logs.v("保存的amt:" + entry.getValue().toString());
					BigDecimal bg = new BigDecimal(Double.parseDouble(StringUtils
							.isNull(entry.getValue().toString()) ? "0" : entry
							.getValue().toString()));
					DecimalFormat df = new DecimalFormat("########.00");
					String amt = df.format(bg.multiply(new BigDecimal(10000)));
					Logs.v("计算后的:" + amt);
					revenueAmt.append(amt);
					revenueAmt.append(";");
				}
				Logs.v("revenueAmt:" + revenueAmt.toString());
			}
			// The description is sent as typed and the summary trimmed. selectedSaleStageValue is
			// a stage name, not its label, and preFinishDate is null unless a date was picked.
			mObject = new OpptyService().updateOppty(mOpptyId, etOpptyDescription
					.getText().toString(), selectedSaleStageValue, preFinishDate,
					etOpptySummary.getText().toString().trim(), revenueAmt
							.toString());
			break;
		// 添加收藏
		case CONNECTION_TYPE_ADD_FAVORITE:
			mObject = new OpptyService().addFavorite(mOpptyId);
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		PaecssApp app = (PaecssApp) getApplication();
		switch (type) {
		case CONNECTION_TYPE_GET_OPPTY_DETAIL:
			if (value != null) {
				// Clears the application's contact list under CONTACT_IDS_OPPTY, so onResume shows no count
				// carried over from an earlier list.
				app.setContactList(PaecssApp.CONTACT_IDS_OPPTY, null);
				opportunity = (Opportunity) value;
				app.setOpportunity(opportunity);

				if (BaseMainActivity.instance != null) {

					// The message badge count is the number of comma-separated ids in the
					// application's message id string; for example, a,b,c gives 3.
					if (!StringUtils.isNull(app.getMsgId())) {
						int count = app.getMsgId().split(",").length;
						if (count > 0) {
							BaseMainActivity.instance.showNoteNum(count);
						}
					}
					BaseMainActivity.instance.setLoadedAllData(true);
				}

				// 预约备案号
				if (!StringUtils.isNull(opportunity.getPrecontractId())) {
					tvYuYueId.setText(opportunity.getPrecontractId());
					llYuYueId.setVisibility(View.VISIBLE);
				}
				tvOpptyName.setText(opportunity.getOpptyName());
				tvOpptyType.setText(opportunity.getType());
				tvprimaryBuName.setText(opportunity.getPrimaryBuName());
				tvOpptyCode.setText(opportunity.getOpptyId());
				tvCustomerName.setText(opportunity.getAccount().getAccountName());
				// The summary amount is shown as received, followed by the 万元 unit, without
				// reformatting.
				tvOpptyAmount.setText(new StringBuilder().append(
						opportunity.getSummaryRevnAmt()).append(" 万元").toString());
				String assertNum;
				// A blank asset number shows as 0 in the contract count.
				if (StringUtils.isNull(opportunity.getAssetNum())) {
					assertNum = "0";
				} else {
					assertNum = opportunity.getAssetNum();
				}
				Logs.v("assertNum:" + assertNum);
				tvOpptyContactNum.setText("关联契约数: " + assertNum);
				// The received stage drives the preselection in prepareCreateDialog, so it must be
				// stored before that call.
				defaultSelectedSalestageType = opportunity.getSalesStage();
				prepareCreateDialog();
				tvSaleStage.setText(defaultSelectedSalestageType);
				tvCreateDate.setText(opportunity.getCreated());
				tvPreFinisheDate.setText("预计完成日期: "
						+ opportunity.getPreClosedDate());
				// The picker starts at today when no expected date exists. Otherwise year, month
				// and day are cut from characters 0-4, 5-7 and 8-10, so the value must start in
				// yyyy-MM-dd form. The month is reduced by one because Calendar months count from
				// 0.
				String preDate = opportunity.getPreClosedDate();
				if (StringUtils.isNull(preDate)) {
					Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);
				} else {
					mYear = Integer.parseInt(preDate.substring(0, 4));
					mMonth = Integer.parseInt(preDate.substring(5, 7)) - 1;
					mDay = Integer.parseInt(preDate.substring(8, 10));
				}
				// Row i (counting from 1) is inserted at child index i, after the container's
				// existing first child; refreshLlRevenues then redraws all children.
				revenues = opportunity.getRevenues();
				if (revenues != null && revenues.size() > 0) {
					for (int i = 0; i < revenues.size(); i++) {
						addRevenueRow(revenues.get(i), i + 1);
					}
					refreshLlRevenues();
				}
				tvOpptyDescription.setText(opportunity.getDescription());
				// The renewal and favourite flags count as set only for Y in either case; anything
				// else, null included, counts as not set.
				isRenewal = "Y".equalsIgnoreCase(opportunity.getRenewal());
				isFavorited = "Y".equalsIgnoreCase(opportunity.getIsFavor());
				if (isFavorited) {
					btnFavorite.setText("取消收藏");
				} else {
					btnFavorite.setText("收藏商机");
				}
				String selectedPositionId = AndroidUtils.getStringByKey(
						OpptyDetailActivity.this, "POSSTION_ID");
				boolean isClosed = false;
				if (!StringUtils.isNull(opportunity.getIsClosed())){
					isClosed = "Y".equals(opportunity.getIsClosed().toUpperCase().trim());
				}
				// A closed opportunity shows the status and summary rows and relabels the date as
				// the finish date. It also disables the close button and hides the risk survey
				// button; the edit button stays hidden below.
				if (isClosed) {

					llOpptyStatus.setVisibility(View.VISIBLE);
					llOpptySummary.setVisibility(View.VISIBLE);
					tvOpptyStatus.setText("已关闭");
					if (!StringUtils.isNull(opportunity.getPreClosedDate())) {
						tvPreFinisheDate.setText("完成日期: "
								+ opportunity.getPreClosedDate());
					}
					tvOpptySummery.setText(opportunity.getSummary());

					btnApplyClose.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.round_cornor_disenble_btn));
					btnApplyClose.setClickable(false);
					btnAddRiskSuvey.setVisibility(View.GONE);
				}
				Logs.v("保存的职位ID:" + selectedPositionId);
				// With a saved position id, only the primary agent or primary position may edit;
				// without one, the default true stands.
				if (!StringUtils.isNull(selectedPositionId)) {
					hasEditPrivit = selectedPositionId.equals(opportunity
							.getPrimaryAgentPostnId())
							|| selectedPositionId.equals(opportunity
									.getPrimaryPostnId());
				}
				if (hasEditPrivit) {
					if (!isClosed) {
						btnEdit.setVisibility(View.VISIBLE);
					}
				}

				// Closing also needs the saved id to equal the primary position; the primary agent
				// alone cannot close.
				if (!StringUtils.isNull(selectedPositionId)) {
					Logs.v("主开拓人id:" + opportunity.getPrimaryPostnId());
					if (!selectedPositionId.equals(opportunity
							.getPrimaryPostnId())) {
						btnApplyClose
								.setBackgroundDrawable(getResources()
										.getDrawable(
												R.drawable.round_cornor_disenble_btn));
						btnApplyClose.setClickable(false);
					}
				}
				mEditContent.put(DESCRIPTION, opportunity.getDescription());
				mEditContent.put(SUMMARY, opportunity.getSummary());

				// Contacts are viewable only when the saved position id is in the sales team; with
				// no saved id the contact button is always disabled.
				ArrayList<Position> salesTeam = opportunity.getSalesTeams();
				boolean hasViewPrivit = false;
				for (Position p : salesTeam) {
					if ((!StringUtils.isNull(selectedPositionId))
							&& selectedPositionId.equals(p.getId())) {
						hasViewPrivit = true;
						break;
					}
				}
				if (!hasViewPrivit) {
					btnContact.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.round_cornor_disenble_btn));
					btnContact.setClickable(false);
				} else {
					btnContact.setVisibility(View.VISIBLE);
					contactList = opportunity.getContacts();
					if (contactList != null) {
						btnContact.setText("联系人:" + contactList.size());
					} else {
						btnContact.setText("联系人:" + 0);
					}
				}
			}
			else{
				// A null detail leaves every label and button as initialised and only shows a
				// toast.
				AndroidUtils.Toast(this, getResources().getString(R.string.no_data_with_sorry));
			}
			break;
		case CONNECTION_TYPE_UPDATE_OPPTY_DETAIL:
			// The update result value is not inspected: reaching this branch counts as success, so
			// the typed texts become the saved ones and edit mode ends.
			mEditContent.put(SUMMARY, etOpptySummary.getText().toString());
			mEditContent.put(DESCRIPTION, etOpptyDescription.getText()
					.toString());
			isUpdateSuccess = true;
			cancelEditView();
			break;
		case CONNECTION_TYPE_ADD_FAVORITE:
			// A non-null result flips isFavorited and the label and marks the home list as
			// changed; a null result clears that flag.
			if (value != null) {
				app.setisHomeOpptyListChanged(true);
				if (isFavorited) {
					AndroidUtils.Toast(this, "取消收藏成功!");
					btnFavorite.setText("收藏");
				} else {
					AndroidUtils.Toast(this, "收藏成功!");
					btnFavorite.setText("取消收藏");
				}
				isFavorited = !isFavorited;
			} else {
				app.setisHomeOpptyListChanged(false);
				AndroidUtils.Toast(this, "操作失败!");
			}
			break;
		default:
			break;
		}
		// Dismissed for every type, after the views are updated.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds one revenue row with ids derived from rowIndex: the row itself is rowIndex, category
	 * +100, product +200, amount label +300, amount field +400. For example, rowIndex 2 gives 2,
	 * 102, 202, 302, 402. setRevenueAmtVisibal and getRevenueAmtEditValue find the amount views by
	 * these ids.
	 */
	private void addRevenueRow(Revenue r, int rowIndex) {
		LinearLayout llRevenue = createLayout(LinearLayout.HORIZONTAL);
		llRevenue.setId(rowIndex);
		if (Logs.IS_DEBUG) {
			Logs.v("width:" + llRevenues.getWidth());
		}
		// Column widths come from the container's measured width less 10. For 490 pixels, 480
		// gives 160 for category, 120 for product and 160 for each amount view. The two amount
		// views share one slot because only one is visible at a time.
		int width = llRevenues.getWidth() - 10;
		TextView tvRevenueCategory = createTextView(rowIndex + 100,
				r.getProductLine(), width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tvRevenueName = createTextView(rowIndex + 200, r
				.getProductName(), width / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tvPreRevenueAmt = createTextView(rowIndex + 300, r
				.getRevenueAmount(), width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvPreRevenueAmt.setPadding(0, 0, AndroidUtils.dip2px(this, 4.0F), 0);
		tvPreRevenueAmt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tvPreRevenueAmt.setSingleLine(true);
		EditText etPreRevenueAmt = createEditText(rowIndex + 400, r
				.getRevenueAmountEdit(), width / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		etPreRevenueAmt.setVisibility(View.GONE);
		// Seeds mEditRevenues so each revenue has an entry even if editing never starts.
		mEditRevenues.put(r.getRevenueId(), r.getRevenueAmountEdit());
		llRevenue.addView(tvRevenueCategory, 0);
		llRevenue.addView(tvRevenueName, 1);
		llRevenue.addView(etPreRevenueAmt, 2);
		llRevenue.addView(tvPreRevenueAmt, 3);
		llRevenues.addView(llRevenue, rowIndex);
	}

	private LinearLayout createLayout(int iOrientation) {
		LinearLayout lay = new LinearLayout(llRevenues.getContext());
		lay.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		lay.setOrientation(iOrientation);
		lay.setGravity(Gravity.CENTER);
		lay.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.list_item_faddow_with_dot));
		int padding = AndroidUtils.dip2px(this, 4.0F);
		lay.setPadding(0, padding, 0, padding);
		lay.setGravity(Gravity.CENTER);
		return lay;
	}

	private TextView createTextView(int id, String sText, int iWidth,
			int iHeight) {
		TextView tv = new TextView(llRevenues.getContext());
		tv.setId(id);
		tv.setText(sText);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		tv.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		return tv;
	}

	/**
	 * Numeric keyboard with decimals allowed; the length limits are checked only in
	 * getRevenueAmtEditValue.
	 */
	private EditText createEditText(int id, String sText, int iWidth,
			int iHeight) {
		EditText et = new EditText(llRevenues.getContext());
		et.setId(id);
		et.setText(sText);
		et.setTextColor(Color.BLACK);
		et.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		et.setSingleLine(true);
		et.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et.setLayoutParams(new LinearLayout.LayoutParams(iWidth, iHeight));
		return et;
	}

	/**
	 * Requests a redraw of every child, the first non-revenue child included.
	 */
	private void refreshLlRevenues() {
		for (int i = 0; i < llRevenues.getChildCount(); i++) {
			View v = llRevenues.getChildAt(i);
			v.postInvalidate();
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// Runs for a failure of any request type. It hides the refresh button, clears the home
		// list changed flag and dismisses the progress dialog before reporting.
		btnRefresh.setVisibility(View.GONE);
		PaecssApp app = (PaecssApp) getApplication();
		app.setisHomeOpptyListChanged(false);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Any failed request made while editing, including the detail fetch and the favourite
		// toggle, leaves edit mode. Because isUpdateSuccess is false, the texts keep their
		// previous values.
		if (isEditing) {
			cancelEditView();
		}
		// Shows the exception's message, or a fixed error string when it has none.
		if (StringUtils.isNull(exception.getMessage())) {
			AndroidUtils.Toast(this, getString(R.string.sorry_for_update_error));
		} else {
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back press while editing asks for confirmation and counts as handled.
		// Every other key, back outside edit mode included, goes to mMainActivity, whose answer is
		// returned.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& isEditing) {
			showCancelDialog();
		} else {
			handled = mMainActivity.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 取消编辑
	 */
	public void showCancelDialog() {
		// Confirming ends edit mode through cancelEditView without sending anything; the negative
		// button only closes the dialog and keeps the edits in place.
		AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this);
		cancelDialog.setTitle("编辑取消")
				.setMessage("确定取消编辑?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								cancelEditView();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		cancelDialog.show();
	}
}
