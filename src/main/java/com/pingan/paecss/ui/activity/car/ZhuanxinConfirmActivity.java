/*
 * Confirms a claim-and-renew action for a list selection passed in by the caller, and reports the
 * service's answer. The batch, client and bid strings arrive as intent extras in onCreate.
 * Pressing OK shows the progress bar and starts a BaseTask connection with this activity as
 * listener: doDataConnection sends the three strings to ServiceService.renLing, and doProcessData
 * reads the returned code. On success a result screen is opened, and when it comes back with
 * result code 20 this activity closes as well.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

public class ZhuanxinConfirmActivity extends GloabalActivity implements
		View.OnClickListener, BaseTask.OnDataConnectionListener {
	private BaseTask mBaseTask;
	private ProgressBar mProgressBar;
	Button btnLeft;
	Button btnRight;
	Button okButton;
	Button cancelBtn;

	private final static int DATA_CONNECTION_SEARCH_ZHUAN = 3;
	
	String batchNoList_z;
	String clientPhoneNumList_z;
	String bidNoList_z;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanxin_confirm);

		btnLeft = (Button) findViewById(R.id.left_btn);
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);
		okButton.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
		
		TextView mTextView = (TextView) findViewById(R.id.title_bar_text);
		mTextView.setText("清单认领、转新");

		Intent mIntent = getIntent();
		// Missing extras leave these fields null, and they are sent to the service as they are.
		batchNoList_z = mIntent.getStringExtra("batch");
		clientPhoneNumList_z = mIntent
				.getStringExtra("client");
		bidNoList_z = mIntent.getStringExtra("bid");

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search:
			Intent mIntent = new Intent();
			mIntent.setClass(this, RenlingListActivity.class);

			startActivity(mIntent);
			break;

		case R.id.btn_ok:
			mProgressBar.setVisibility(View.VISIBLE);
			mBaseTask.connection(DATA_CONNECTION_SEARCH_ZHUAN);
			break;
		case R.id.left_btn:
			finish();
			break;
		case R.id.btn_cancel:
			finish();
			break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_SEARCH_ZHUAN:
			mObject = new ServiceService().renLing(batchNoList_z,
					bidNoList_z, clientPhoneNumList_z, "11", 1,
					20);
			break;
		default:
			break;
		}

		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		switch (type) {

		case DATA_CONNECTION_SEARCH_ZHUAN:

			mProgressBar.setVisibility(View.GONE);
			// A null result, and any code other than "0000" (success) or "1007" (which has its own
			// message), ends in the same failure toast.
			if (value == null) {//查无数据
				AndroidUtils.Toast(this, "转新失败");

			} else {
				String errcode = (String) value;
				if (errcode.equals("0000")) {
					// Result code 20 is set before the success screen opens, so whenever this
					// activity later finishes, its caller receives 20.
					setResult(20);
					Intent mIntent = new Intent();
					mIntent.setClass(this, ZhuanSucActivity.class);

					startActivityForResult(mIntent, 100);
				}else if(errcode.equals("1007"))
				{
					AndroidUtils.Toast(this, "只能处理待续保、脱保待赢回的未脱保名单！");
				}
				else {
					AndroidUtils.Toast(this, "转新失败");
				}

			}
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the success screen answers with 20, this screen closes too, so both return to the
		// caller together; other result codes leave it open.
		if (20 == resultCode) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// The progress bar is hidden before the dialog so a failed request does not leave it
		// showing; the dialog displays the exception's message.
		mProgressBar.setVisibility(View.GONE);

		showErrorDialog(exception.getMessage());
	}

	void showErrorDialog(String message) {
		AlertDialog aDialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				}).create();
		aDialog.show();
	}
}
