/*
 * Collects feedback text and, depending on the launcher type passed in the intent, either posts a
 * title and content to the server or hands the content back to the calling screen. onCreate builds
 * the views, reads the launcher type in initContentView and creates one BaseTask listening on this
 * activity; the done button then checks the input. In about mode it shows a progress dialog and
 * starts connection type 1, whose doDataConnection sends the title saved by validateInput plus the
 * trimmed content to SystemService.feedBack. doProcessData and doProcessError close the dialog and
 * report the outcome.
 */
package com.pingan.paecss.ui.activity.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;

public class FeedbackContentActivity extends GloabalActivity implements
		View.OnClickListener,BaseTask.OnDataConnectionListener {
	private EditText etFeedbackCotent ,et_title;
	private Button btnLeft,btnRight;
	private Intent mIntent;
	private Context mContext;
	private BaseTask mBaseTask;
	/**
	 * Set only by validateInput and read by doDataConnection, so validation must run before the
	 * connection starts or a stale or null title is sent.
	 */
	private String title;
	private Dialog dialog;
	private int mLauncherType;
	private LinearLayout ll_title;
	/**
	 * Request code shared by connection and the three listener callbacks.
	 */
	private static final int CONNECTION_TYPE_FEEDBACK = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_content);
		TextView title = (TextView)findViewById(R.id.title_bar_text);
		title.setText("填写反馈");
		mContext = this;
		initContentView();
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
	}
	
	public void initContentView(){
		btnLeft = (Button) findViewById(R.id.left_btn);
		btnRight = (Button) findViewById(R.id.right_btn);
		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
		etFeedbackCotent = (EditText) findViewById(R.id.et_feedback);
		// Pre-fills the editor from the same feedbackContent key this activity uses when it
		// returns its result.
		String content = getIntent().getStringExtra("feedbackContent");
		if(!StringUtils.isNull(content)){
			etFeedbackCotent.setText(content);
		}
		
		ll_title = (LinearLayout) findViewById(R.id.ll_feedback);
		et_title = (EditText) findViewById(R.id.et_title);
		// Falls back to the about mode when the extra is missing, so an intent without it also
		// gets the title field and the server submit.
		mLauncherType = getIntent().getIntExtra(Param.PARAM_LAUCHER_TYPE, LauncherType.LAUNCHER_TYPE_ABOUT_FEEDBACK);
		Log.e("debug", "mLauncherType:" + mLauncherType);
		if(mLauncherType == LauncherType.LAUNCHER_TYPE_ABOUT_FEEDBACK){
			ll_title.setVisibility(View.VISIBLE);
		}else{
			ll_title.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			if(mLauncherType == LauncherType.LAUNCHER_TYPE_ABOUT_FEEDBACK){
				ll_title.setVisibility(View.VISIBLE);
				//提交到服务器,参数为标题和内容
				if(validateInput()){
					// Kept in a field so both result callbacks can dismiss it once the request
					// ends.
					dialog = new Dialog(mContext,R.style.theme_dialog_alert);
					dialog.setContentView(R.layout.progress_dialog_layout);
					dialog.setCancelable(true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
					dialog.show();
					mBaseTask.connection(CONNECTION_TYPE_FEEDBACK);
				}
			}else{
				ll_title.setVisibility(View.GONE);
				//数据回传
				if(StringUtils.isNull(etFeedbackCotent.getText().toString())){
					etFeedbackCotent.setError("请输入反馈内容!");
					etFeedbackCotent.requestFocus();
					return;
				}
				mIntent = new Intent();
				mIntent.putExtra("feedbackContent", etFeedbackCotent.getText().toString());
				// The content goes back untrimmed with RESULT_OK, while the server path trims it.
				setResult(Activity.RESULT_OK, mIntent);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks the trimmed title first, then the content; on the first failure it shows a message,
	 * moves focus to that field and returns false, so at most one error is shown per tap. It also
	 * stores the title for doDataConnection.
	 */
	private boolean validateInput(){
		boolean isPass = false;
		title = et_title.getText().toString().trim();
		if(StringUtils.isNull(title))
		{
			AndroidUtils.ToastMsg(mContext, mContext.getString(R.string.feedback_title_null_msg), Gravity.CENTER);
			et_title.requestFocus();
			isPass = false;
		}else if(StringUtils.isNull(etFeedbackCotent.getText().toString())){
			etFeedbackCotent.setError("请输入反馈内容!");
			etFeedbackCotent.requestFocus();
			isPass = false;
		}else{
			isPass = true;
		}
		return isPass;
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case CONNECTION_TYPE_FEEDBACK:
			Log.e("debug", "title: " + title +" content: " + etFeedbackCotent.getText().toString().trim());
			mObject = new SystemService().feedBack(title,etFeedbackCotent.getText().toString().trim());
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		// Closed before the switch so the progress dialog goes away whatever type finished.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_FEEDBACK:
			// The reply value is not examined; any return without an exception counts as a
			// successful submit and closes the screen.
			AndroidUtils.ToastMsg(mContext, "您的意见反馈成功!", Gravity.CENTER);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		switch (type) {
		case CONNECTION_TYPE_FEEDBACK:
			// Prefers the exception's own message and falls back to the network-busy string when
			// StringUtils.isNull reports it empty.
			if(!StringUtils.isNull(exception.getMessage())){
				AndroidUtils.Toast(mContext, exception.getMessage(), Gravity.CENTER);
			}else{
				AndroidUtils.Toast(mContext, getString(R.string.network_connection_busy_msg), Gravity.CENTER);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 启动模式
	 *
	 */
	public static class LauncherType {
		/**
		 * 活动详情界面启动当当前界面
		 */
		public static final int LAUNCHER_TYPE_ACTIVITY_DETAIL_FEEDBACK = 0x01;
		/**
		 * 关于界面启动当当前界面
		 */
		public static final int LAUNCHER_TYPE_ABOUT_FEEDBACK = 0x02;
	}
	/**
	 * 启动当前界面的发启参数
	 *
	 */
	public static class Param {
		/**
		 * 模式值(key)
		 */
		public static final String PARAM_LAUCHER_TYPE = "launcher_type";
	}
}
