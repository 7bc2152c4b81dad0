/*
 * Edits one barcode entry of a delivery bill, or adds a new one. Intent extras set the mode:
 * "barcode" loads an existing record, "parentId" starts a new record under a parent, "existedBC"
 * lists barcodes to reject as duplicates, and "isSubmited" locks the form. The done button first
 * checks the form locally, then shows a progress dialog and runs mBaseTask. mBaseTask calls
 * doDataConnection to ask the server for the barcode's type, then passes the answer to
 * doProcessData or doProcessError. On success the fields are checked against that type, saved
 * through BarcodeDAO and returned under "barcodeinfo"; the delete button instead returns
 * "deleteBarcode".
 */
package com.pingan.paecss.ui.activity.servic.newdeliverbill;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.BarcodeDAO;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.domain.model.base.serv.deliverbill.ValidateCodeType;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.barcode.CaptureActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.BaseTask.OnDataConnectionListener;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class BarcodeNewActivity extends GloabalActivity implements OnClickListener, OnDataConnectionListener {

	private static final int REQUEST_CODE_SCAN_BARCODE = 1;
	/**
	 * Type id passed to mBaseTask.connection and switched on in both doDataConnection and
	 * doProcessData, so all three must use the same value.
	 */
	private static final int DATA_CONNECTION_TYPE_VALIDATE_BARCODE = 1;// 验证条码
	private Button btnScanBarcode;
	// title bar btn
	private Button btnLeft, btnRight;
	private EditText etMoney, etCopyNum, etInsuredPerson, etRemark, etBarcode;
	private BaseTask mBaseTask;
	/**
	 * Record being edited, or a fresh one carrying only a parent id when adding; id 0 means it is
	 * not yet stored, which isReAdd and getBarcodeInfo rely on.
	 */
	private BarcodeInfo mCurrentBarcodeInfo;
	private BarcodeDAO dao;
	/**
	 * Barcodes already attached to the parent, from the "existedBC" extra; when null, no duplicate
	 * check runs.
	 */
	private ArrayList<CharSequence> mExistedBarcode;
	/**
	 * Created anew by showProgressBar on each submit and dismissed in doProcessData or
	 * doProcessError.
	 */
	private Dialog progressDialog;
	private Button btnDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.barcode_form);
		initView();
		initData();
	}

	private void initView() {
		btnScanBarcode = (Button) findViewById(R.id.btn_scan_barcode);
		btnScanBarcode.setOnClickListener(this);
		etBarcode = (EditText) findViewById(R.id.et_barcode);
		// title bar
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_bar_text)).setText("条码号信息");
		etCopyNum = (EditText) findViewById(R.id.et_num);
		etMoney = (EditText) findViewById(R.id.et_money);
		etInsuredPerson = (EditText) findViewById(R.id.et_insure_person);
		etRemark = (EditText) findViewById(R.id.et_remarks);
		etBarcode = (EditText) findViewById(R.id.et_barcode);
	}


	private void initData() {
		mCurrentBarcodeInfo = (BarcodeInfo) getIntent().getSerializableExtra("barcode");
		mExistedBarcode = getIntent().getCharSequenceArrayListExtra("existedBC");

		// For a submitted bill, the fields and the done button are disabled and the delete button
		// stays hidden.
		boolean isSubmited = getIntent().getBooleanExtra("isSubmited", false);
		btnDelete = (Button) findViewById(R.id.btn1);
		btnDelete.setVisibility(View.GONE);
		if (isSubmited) {
			setEditShow(!isSubmited);
		}
		// An existing record can't be rescanned, and showBarcodeInfo also locks its barcode field.
		if (mCurrentBarcodeInfo != null) {
			btnScanBarcode.setVisibility(View.GONE);
			if (!isSubmited) {
				btnDelete.setVisibility(View.VISIBLE);
				btnDelete.setOnClickListener(this);
			}
			showBarcodeInfo(mCurrentBarcodeInfo);
		}

		// A positive parentId replaces any record loaded above with an empty one holding only the
		// parent id, so saving inserts a new row; values already put in the fields stay on screen.
		int parentId = getIntent().getIntExtra("parentId", 0);
		if (parentId > 0) {
			// 新增条码号,记录父id
			mCurrentBarcodeInfo = new BarcodeInfo();
			mCurrentBarcodeInfo.setParentId(parentId);
		}
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	private void setEditShow(boolean isEnable) {
		etBarcode.setEnabled(isEnable);
		etCopyNum.setEnabled(isEnable);
		etInsuredPerson.setEnabled(isEnable);
		etMoney.setEnabled(isEnable);
		etRemark.setEnabled(isEnable);
		btnScanBarcode.setEnabled(isEnable);
		btnRight.setEnabled(isEnable);
		// Text turns gray whatever isEnable is; here the method is only called with false.
		etBarcode.setTextColor(Color.GRAY);
		etCopyNum.setTextColor(Color.GRAY);
		etInsuredPerson.setTextColor(Color.GRAY);
		etMoney.setTextColor(Color.GRAY);
		etRemark.setTextColor(Color.GRAY);
	}

	private void showBarcodeInfo(BarcodeInfo cbi) {
		etBarcode.setText(cbi.getBarcode());
		etBarcode.setEnabled(false);
		etBarcode.setTextColor(Color.GRAY);
		// A copy count of "0" leaves the field empty instead of showing a zero; trim is called on
		// getCopyNum, so it must not be null.
		if (!"0".equals(cbi.getCopyNum().trim())) {
			etCopyNum.setText(cbi.getCopyNum());
		}
		etMoney.setText(cbi.getBillMoney());
		if (!StringUtils.isNull(cbi.getInsuredPerson())) {
			etInsuredPerson.setText(cbi.getInsuredPerson());
		}
		etRemark.setText(cbi.getRemarks());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled scans are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_SCAN_BARCODE:
				String barcode = data.getStringExtra("code");
				if (!StringUtils.isNull(barcode)) {
					// 判断条码号是否已添加
					if (mExistedBarcode != null && mExistedBarcode.contains(barcode)) {
						AndroidUtils.Toast(this, "该条码已添加，请添加扫描其他条码！");
						return;
					}

					etBarcode.setText(barcode);
					// MZ条码金额允许输入小数
					if (barcode.contains("MZ")) {
						etMoney.setKeyListener(new DigitsKeyListener(false, true));
					} else {
						etMoney.setKeyListener(new DigitsKeyListener());
					}
					Logs.v("识别到一维码为：" + barcode);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn1:
			// Deletes the stored row by id and returns its barcode so the caller can drop it; the
			// button is only shown when a record was passed in and the bill isn't submitted.
			dao = new BarcodeDAO(this);
			dao.delete(mCurrentBarcodeInfo.getId());

			Intent mIntent = new Intent();
			mIntent.putExtra("deleteBarcode", mCurrentBarcodeInfo.getBarcode());
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.btn_scan_barcode:
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			startActivityForResult(openCameraIntent, REQUEST_CODE_SCAN_BARCODE);
			break;
		case R.id.left_btn:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.right_btn:
			
			// The server is asked for the barcode's type only after the local checks pass.
			if (validateForm()) {
				showProgressBar();
				AndroidUtils.Toast(this, "验证条码是否合规...");
				mBaseTask.connection(DATA_CONNECTION_TYPE_VALIDATE_BARCODE);
			}
			break;

		default:
			break;
		}
	}

	private void showProgressBar() {
		progressDialog = new Dialog(this, R.style.theme_dialog_alert);

		progressDialog.setContentView(R.layout.progress_dialog_layout);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});

		progressDialog.show();
	}

	private boolean validateForm() {
		if (StringUtils.isNull(etBarcode.getText())) {
			AndroidUtils.Toast(BarcodeNewActivity.this, "条码不能为空！");
			return false;
		} else if (isReAdd()) {
			AndroidUtils.Toast(BarcodeNewActivity.this, "该条码已添加，请选择其他条码！");
			return false;
		}
		return true;
	}

	/**
	 * 验证条码号是否重复添加
	 */
	private boolean isReAdd() {
		// Only new records (id 0) are blocked. An edited record's own barcode is expected to be in
		// the list. A missing mCurrentBarcodeInfo counts as a new record.
		return mExistedBarcode != null && mExistedBarcode.contains(etBarcode.getText().toString()) && (mCurrentBarcodeInfo == null || mCurrentBarcodeInfo.getId() == 0);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_TYPE_VALIDATE_BARCODE:
			ServiceService mServicService = new ServiceService();
			// The barcode text goes to queryCodeType, and the returned object reaches
			// doProcessData as value.
			mObject = mServicService.queryCodeType(etBarcode.getText().toString());
			break;

		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		progressDialog.dismiss();
		switch (type) {
		case DATA_CONNECTION_TYPE_VALIDATE_BARCODE:
			// A null value means no usable answer. A non-empty server error message is shown and
			// the screen stays open for correction.
			if (value != null) {
				ValidateCodeType codeType = (ValidateCodeType) value;

				if (!StringUtils.isNull(codeType.getErrorMessage())) {
					AndroidUtils.Toast(this, codeType.getErrorMessage());
				} else {
					// The record is saved and returned with RESULT_OK only when the type rules
					// pass.
					if (!validateMZrulesFail(codeType.getCodeType())) {// 验证条码规则:true为验证不通过
						Intent mIntent = new Intent();
						mIntent.putExtra("barcodeinfo", getBarcodeInfo(codeType.getCodeType()));
						setResult(RESULT_OK, mIntent);
						finish();
					}
				}

			} else {
				AndroidUtils.Toast(this, "校验失败，请重新提交！");
			}
			break;
		}
	}

	/**
	 * 按条码类型校验表单，返回true表示验证不通过
	 */
	private boolean validateMZrulesFail(String codeTypeId) {
		// Starts as failing, and each branch sets false only when its rule holds. Type "02" needs
		// an insured person. Any other type allows empty money; otherwise money must be whole with
		// at most five characters, so "12345" passes while "12.5" and "123456" fail with a toast.
		boolean result = true;
		if ("02".equals(codeTypeId)) {
			if (StringUtils.isNull(etInsuredPerson.getText())) {// 类型代码为02时,被保人必填
				etInsuredPerson.setError("不能为空！");
				etInsuredPerson.requestFocus();
			}else{
				result = false;
			}
		} else {// 其他类型,金额校验
			if (StringUtils.isNull(etMoney.getText())) {// 金额可为空
				result = false;
			} else {
				if (etMoney.getText().toString().contains(".")) {
					AndroidUtils.Toast(this, "非门诊类型，复印件页/发票金额须为整数！");
				} else if (etMoney.getText().toString().length() > 5) {
					AndroidUtils.Toast(this, "非门诊类型，复印件页/发票金额填写不能大于5位数！");
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 返回当前barcode或者新增barcode
	 */
	private BarcodeInfo getBarcodeInfo(String codeTypeId) {
		// Null when the activity was opened with neither a record nor a positive parentId.
		if (mCurrentBarcodeInfo == null) {// 新增条码号
			mCurrentBarcodeInfo = new BarcodeInfo();
		}
		// Barcode text is copied only for unsaved records; an edited record keeps its stored
		// barcode, whose field is locked.
		if(mCurrentBarcodeInfo.getId()==0){
			mCurrentBarcodeInfo.setBarcode(etBarcode.getText().toString());
		}
		mCurrentBarcodeInfo.setBarcodeType(codeTypeId);
		mCurrentBarcodeInfo.setBillMoney(etMoney.getText().toString());
		mCurrentBarcodeInfo.setCopyNum(etCopyNum.getText().toString());
		mCurrentBarcodeInfo.setInsuredPerson(etInsuredPerson.getText().toString());
		mCurrentBarcodeInfo.setRemarks(etRemark.getText().toString());

		// A positive id updates the stored row. Id 0 with a parent inserts, then reloads the row
		// by barcode and parent id and returns that. Id 0 without a parent stores nothing and
		// returns the in-memory object.
		if (mCurrentBarcodeInfo.getId() > 0) {// 编辑直接update
			Logs.v("编辑");
			dao = new BarcodeDAO(this);
			dao.update(mCurrentBarcodeInfo);
		} else if (mCurrentBarcodeInfo.getId() == 0 && mCurrentBarcodeInfo.getParentId() > 0) {// 新增insert
			Logs.v("新增barcodeinfo");
			dao = new BarcodeDAO(this);
			dao.insert(mCurrentBarcodeInfo);
			mCurrentBarcodeInfo = dao.querybyBarcodeParentId(mCurrentBarcodeInfo.getBarcode(), String.valueOf(mCurrentBarcodeInfo.getParentId()));
		}

		return mCurrentBarcodeInfo;
	}
	
	@Override
	public void doProcessError(int type, Exception exception) {
		progressDialog.dismiss();
		// An error without a message only closes the dialog.
		if(exception!=null&&!StringUtils.isNull(exception.getMessage())){
			AndroidUtils.Toast(this, exception.getMessage());
		}
	}

}
