/*
 * Form for closing an opportunity as success ("succes"), failure ("defeat") or void ("cancel").
 * The radio group sets close_type and toggles the reason and summary rows. validateInput checks
 * only the rows that are visible. The done button asks for confirmation on failure or void, then
 * startConnection shows a progress dialog and runs a BaseTask whose doDataConnection calls
 * OpptyService.closeOppty. doProcessData finishes with RESULT_OK only when the service returns
 * "操作成功". opptyId, isRenewal and assetNum come from the launching intent.
 */
package com.pingan.paecss.ui.activity.oppty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

/**
 * 申请关闭商机界面
 */
public class OpptyApplyCloseActivity extends GloabalActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseTask.OnDataConnectionListener {

	/**
	 * Request type sent through mBaseTask and matched in doDataConnection, doProcessData and
	 * doProcessError.
	 */
	private static final int CONNECTION_TYPE_CLOSE_OPPTY = 1;

	/**
	 * Id passed to showDialog for the failure-reason picker built in onCreateDialog.
	 */
	private static final int DIALOG_OPTIONS = 1;

	private Button btnLeft;
	private Button btnRight;
	private EditText ed_reason;
	private TableRow reasonLayout;
	private TableRow summeryLayout;
	private RadioGroup opptyStateGroup;
	private TextView reason_pre;
	private EditText ed_close_sunmery;
	private String opptyId;
	private String summery;
	private String close_type;
	private RelativeLayout failLayout;
	private TextView tvTitle;
	private Context mContext;

	/**
	 * Parsed from the "assetNum" extra, and 0 when the extra is missing or empty; a success close
	 * is refused while it is 0.
	 */
	private int assetNum;
	private BaseTask mBaseTask;
	private Dialog mDialog;
	private boolean isRenewal;

	/** 失败原因 */
	private String failReason;
	/**
	 * Loaded from PaecssValueDAO in onCreateDialog; picker row i maps to element i.
	 */
	private ArrayList<PaecssValue> failReasonLov;
	private TextView reasonCotent;
	private String cancelReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oppty_apply_close);
		initContentView();

		// The task is created after the views and must exist before startConnection, which calls
		// connection on it.
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	public void initContentView() {

		mContext = OpptyApplyCloseActivity.this;
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wancheng_btn));
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("关闭商机");

		opptyStateGroup = (RadioGroup) findViewById(R.id.oppty_state_group);
		// The default is checked before the listener is attached, so onCheckedChanged does not run
		// for it. close_type is set by hand to match, and the reason row is hidden at the end of
		// initContentView.
		opptyStateGroup.check(R.id.success_radiobtn);
		close_type = "succes";
		opptyStateGroup.setOnCheckedChangeListener(this);

		reasonLayout = (TableRow) findViewById(R.id.layout_close_reason);
		reasonLayout.setOnClickListener(this);
		reason_pre = (TextView) findViewById(R.id.tv_close_reason);
		reasonCotent = (TextView) findViewById(R.id.tv_close_content);
		ed_reason = (EditText) findViewById(R.id.ed_reson);

		failLayout = (RelativeLayout) findViewById(R.id.fail_layout);

		summeryLayout = (TableRow) findViewById(R.id.layout_close_sunmery);
		ed_close_sunmery = (EditText) findViewById(R.id.ed_close_sunmery);

		opptyId = getIntent().getStringExtra("opptyId");
		isRenewal = getIntent().getBooleanExtra("isRenewal", false);
		Log.e("debug", "closeOppty---->" + "isRenewal: " + isRenewal);
		Log.e("debug", "closeOppty---->" + "opptyId: " + opptyId);

		// getExtras is dereferenced, so the intent must carry extras. parseInt throws on text that
		// is not an integer after trimming; for example " 3 " gives 3.
		String assetNumString = getIntent().getExtras().getString("assetNum");
		Log.e("debug", "closeOppty---->" + "assetNumString: " + assetNumString);
		assetNum = 0;
		if (!StringUtils.isNull(assetNumString)) {
			assetNum = Integer.parseInt(assetNumString.trim());
			Log.e("debug", "AssetNum " + assetNum);
		}

		reasonLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_close_reason:
			// Only a failure close opens the picker; a void close uses the text field shown in the
			// same row instead.
			if (close_type.equals("defeat")) {
				showDialog(DIALOG_OPTIONS);
			}
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			if (validateInput()) {

				// failReason comes from the typed text for a void close, or from the shown picked
				// reason for a failure close; for a success close it is left unchanged.
				if (close_type.equals("cancel")) {
					failReason = cancelReason;
				} else if (close_type.equals("defeat")) {
					failReason = reasonCotent.getText().toString();
				}

				if (close_type.equals("cancel")
						|| close_type.equals("defeat")) {
					new AlertDialog.Builder(mContext)
							.setMessage(getString(R.string.oppty_close_tip))
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											startConnection();
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									}).create().show();
				} else {
					startConnection();
				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		AlertDialog.Builder ab = null;

		switch (id) {
		case DIALOG_OPTIONS:
			final String[] failReasonItems;

			final PaecssValueDAO pvDao = new PaecssValueDAO(this);
			// 失败原因
			if (isRenewal) {
				failReasonLov = pvDao
						.getPaecssValuesByTypeDescText(this
								.getString(R.string.paecss_v_pa_oppty_fail_reason),
								"续保");
			} else {
				failReasonLov = pvDao
						.getPaecssValuesByTypeDescText(this
								.getString(R.string.paecss_v_pa_oppty_fail_reason),
								"普通");
			}
			failReasonItems = new String[failReasonLov.size()];
			for (int i = 0; i < failReasonLov.size(); i++) {
				failReasonItems[i] = failReasonLov.get(i).getVal();
			}

			ab = new AlertDialog.Builder(mContext).setTitle("失败原因");
			ab.setItems(failReasonItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The chosen row sets both the shown text and failReason; the done button
					// later reads the shown text back into failReason.
					reasonCotent.setText(failReasonItems[which]);
					failReason = failReasonLov.get(which).getVal();
					Logs.v("选择失败原因value:" + failReason);
				}

			});

			dialog = ab.create();
			break;
		}

		return dialog;
	}

	public boolean validateInput() {
		// Both inputs are trimmed and stored in fields here, so doDataConnection sends the values
		// checked by the latest validation.
		cancelReason = ed_reason.getText().toString().trim();
		summery = ed_close_sunmery.getText().toString().trim();

		// 作废原因文本规则检验
		// 1. 必填 2.字数较少的建议不小于15个文字
		if (reasonLayout.getVisibility() == View.VISIBLE) {
			if (ed_reason.getVisibility() == View.VISIBLE) {
				if (StringUtils.isNull(cancelReason)) {
					AndroidUtils.ToastMsg(mContext, mContext
							.getString(R.string.oppty_reason_null_message),
							Gravity.CENTER);
					ed_reason.requestFocus();
					return false;
				} else if (StringUtils.strLength(cancelReason)[1] < 15) {
					AndroidUtils.ToastMsg(mContext, mContext
							.getString(R.string.oppty_reason_length_message),
							Gravity.CENTER);
					ed_reason.requestFocus();
					return false;
				}
			} else {
				// In the failure layout the text field is hidden, so an empty picked reason is
				// what blocks submission.
				if (StringUtils.isNull(reasonCotent.getText())) {
					AndroidUtils.ToastMsg(mContext, mContext
							.getString(R.string.oppty_reason_null_message),
							Gravity.CENTER);
					reasonCotent.requestFocus();
					return false;
				}
			}
		}
		/* 关闭信息说明 */
		if (summeryLayout.getVisibility() == View.VISIBLE) {
			// 成功商机，需提示至少有一笔保费统计数据
			if (close_type.equals("succes") && assetNum == 0) {
				AndroidUtils.ToastMsg(mContext,
						mContext.getString(R.string.oppty_assert_null_message),
						Gravity.CENTER);
				return false;
			} else {
				// 需要提示输入关闭说明
				if (StringUtils.isNull(summery)) {
					AndroidUtils.ToastMsg(mContext, mContext
							.getString(R.string.oppty_summery_null_message),
							Gravity.CENTER);
					ed_close_sunmery.requestFocus();
					return false;
				}
			}

		}

		return true;
	}

	public void startConnection() {
		// The progress dialog can be cancelled, but its cancel listener does nothing, so the
		// request keeps running.
		mDialog = new Dialog(mContext, R.style.theme_dialog_alert);
		mDialog.setContentView(R.layout.progress_dialog_layout);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
			}
		});
		mDialog.show();

		mBaseTask.connection(CONNECTION_TYPE_CLOSE_OPPTY);
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object result = null;
		switch (type) {
		case CONNECTION_TYPE_CLOSE_OPPTY:
			OpptyService service = new OpptyService();
			Logs.v("opptyId: " + opptyId + " summery: " + summery
					+ " failReason: " + failReason + " close_type: "
					+ close_type);
			// The renewal flag is sent to the service as "Y" or "N".
			if (isRenewal) {
				result = service.closeOppty(opptyId, summery, failReason,
						close_type, "Y");
			} else {
				result = service.closeOppty(opptyId, summery, failReason,
						close_type, "N");
			}
			break;
		}
		return result;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// The progress dialog is dismissed before the result is read, whatever the outcome.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_CLOSE_OPPTY:
			String result = (String) value;
			// A null or empty result shows nothing; any text other than "操作成功" is shown to the
			// user as a long toast.
			if (!StringUtils.isNull(result)) {
				if (result.equals("操作成功")) {
					AndroidUtils.ToastMsg(mContext, "申请关闭商机成功!",
							Gravity.CENTER);
					PaecssApp app = (PaecssApp) getApplication();
					// Marks the home opportunity list as changed and returns RESULT_OK to the
					// caller.
					app.setisHomeOpptyListChanged(true);
					this.setResult(RESULT_OK);
					finish();
				} else {
					AndroidUtils.ToastDuration(mContext, result,
							Toast.LENGTH_LONG);
				}
			}
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_CLOSE_OPPTY:
			PaecssApp app = (PaecssApp) getApplication();
			app.setisHomeOpptyListChanged(false);

			// Shows the exception message, or the network-busy text when the message is empty.
			if (!StringUtils.isNull(exception.getMessage())) {
				AndroidUtils.Toast(mContext, exception.getMessage(),
						Gravity.CENTER);
			} else {
				AndroidUtils.Toast(mContext,
						getString(R.string.network_connection_busy_msg),
						Gravity.CENTER);
			}

			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every switch clears the summary, but the typed void reason and the picked failure reason
		// are kept.
		ed_close_sunmery.setText("");
		switch (checkedId) {

		case R.id.success_radiobtn:
			close_type = "succes";
			reasonLayout.setVisibility(View.GONE);
			summeryLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.fail_radiobtn:
			close_type = "defeat";
			reasonLayout.setVisibility(View.VISIBLE);
			reason_pre.setText("失败原因：");
			failLayout.setVisibility(View.VISIBLE);
			ed_reason.setVisibility(View.GONE);
			summeryLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.abort_radiobtn:
			close_type = "cancel";
			reasonLayout.setVisibility(View.VISIBLE);
			reason_pre.setText("作废原因：");
			failLayout.setVisibility(View.GONE);
			ed_reason.setVisibility(View.VISIBLE);
			summeryLayout.setVisibility(View.GONE);
			break;
		}

	}
}
