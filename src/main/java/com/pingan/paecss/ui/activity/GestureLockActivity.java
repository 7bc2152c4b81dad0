/*
 * Lets a user set a gesture unlock pattern by drawing it twice. The first drawing is kept in
 * password if it connects at least the view's minimum number of points, and the second drawing is
 * compared against it. On a match, LockHelper saves the pattern under the login name from the
 * intent and HomeActivity starts. onResume can show a non-cancelable dialog that stores a
 * phone-binding choice. The switch-user button and the back-key exit both clear session cookies
 * before finishing.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.widget.lockscreen.GestureLockView;
import com.pingan.paecss.ui.widget.lockscreen.LockHelper;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

/**
 * 手势密码界面，用于用户设置手势密码
 */
public class GestureLockActivity extends Activity {
	/**验证密码控件*/
	private GestureLockView lockView;
	/**提示*/
	private TextView hintTextView,userTextView;
	/**切换用户*/
	private Button btnSwitch;
	/**上一次设置手势密码*/
	private String password;
	
	//自定义提示框部分
	private LayoutInflater inflater;
	/**
	 * Inflated once and reused each time the bind dialog is shown.
	 */
	private View dialogView;
	private CheckBox bindCheckBox;//绑定手机
	private Button bindOkBtn;//确认按钮
	/**
	 * The last bind dialog, dismissed before a new one is created so that only one stays open.
	 */
	private AlertDialog bindDialog;
	
	/** 密码最小长度 */
	private int minLength;
	/**登录账号*/
	private String loginName ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_lock_layout);
		// Used as the key for the saved pattern and as the prefix of the bind flag key, as in
		// "abc_BIND_PHONE" for the login "abc".
		loginName = getIntent().getStringExtra("login_name");
		initContentView();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Checked on every resume, so the bind dialog reappears whenever the activity returns
		// while the extra is true.
		if(getIntent().getBooleanExtra("needBind", false)){
			showBindDialog();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.lockView.recycle();
	}

	/**
	 * 初始化控件，控件事件点击上一次手势密码不为空并且与本次手势密码相等后，保存本次密码，跳转到首页
	 */
	private void initContentView() {
		inflater = LayoutInflater.from(this);
		this.lockView = (GestureLockView) this.findViewById(R.id.gesture_lock_view);
		this.hintTextView= (TextView) this.findViewById(R.id.gesture_hint_txtview);
		this.userTextView= (TextView) this.findViewById(R.id.gesture_user_txtview);
		this.btnSwitch= (Button) this.findViewById(R.id.btn_switch);
		this.userTextView.setVisibility(View.GONE);
		// Read once from the view; every first drawing is checked against it.
		this.minLength = this.lockView.getPasswordMinLength();
		this.lockView.setOnCompleteListener(new GestureLockView.OnCompleteListener() {

					@Override
					public void onComplete(String mPassword) {
						// 第一次绘制，检查连接的点数
						if (StringUtils.isNull(password)) {
							// For example, with a minimum of 4, a drawing of 3 points is cleared
							// and the hint asks again, leaving password empty.
							if (lockView.getCheckedPointSize() < minLength) {
								lockView.clearPassword();
								hintTextView.setText("最少连接" + minLength+ "个点, 请重新输入");
							} else {
								password = mPassword;
								lockView.clearPassword();
								hintTextView.setText("再次绘制解锁图案");
							}
						} else {
							if (password.equals(mPassword)) {// 第一次和第二次绘制手势密码相等
									// Reset so that a later completion would start again from the
									// first drawing.
									password = "";
									LockHelper.savePassword(GestureLockActivity.this,loginName,mPassword);
									lockView.clearPassword();
									AndroidUtils.Toast(GestureLockActivity.this, "密码设置成功,请记住密码.");
									startHomeActivity();
									Logs.v("手势密码设置成功");
							} else {//如果两次输入不一致
								Logs.v("两次手势密码不一致");
								// On a mismatch the first pattern is kept, so only the confirming
								// drawing has to be redone.
								lockView.clearPassword();
								hintTextView.setText("与上一次绘制不一致，请重新绘制");
							}
						}
					}
				});
		
		this.btnSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switching user clears session cookies, broadcasts "finish", and opens
				// LoginActivity with isLogout set.
				clearCookies();
				try {
					logout(true);
					Intent intent = new Intent();
					intent.setClass(GestureLockActivity.this, LoginActivity.class);
					intent.putExtra("isLogout", true);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void startHomeActivity() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		intent.putExtra("type", "no");
		this.startActivity(intent);
		this.finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The first back press is consumed and asks for confirmation instead of closing.
		if( keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			showExitDialog("退出","确定退出登录吗?");
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 系统退出
	 */
	private void showExitDialog(String titleString, String msgString) {
		new AlertDialog.Builder(GestureLockActivity.this)
				.setTitle(titleString)
				.setMessage(msgString)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								clearCookies();
								// Only when the activity was opened with isConnOut does it also
								// broadcast "finish" to other listeners.
								if(GestureLockActivity.this.getIntent().getBooleanExtra("isConnOut", false)){
									getApplicationContext().sendBroadcast(new Intent("finish"));
								}
								finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
	}
	
	/**
	 * 显示绑定手机提示框，保存用户的选择
	 */
	private void showBindDialog(){
		// A reused view must be detached from its old parent first, because adding a view that
		// already has a parent throws.
		if(dialogView == null){
			dialogView = inflater.inflate(R.layout.login_bind_phone_dialog, null);
		} else if(dialogView.getParent() instanceof ViewGroup){
			((ViewGroup) dialogView.getParent()).removeView(dialogView);
		}
		
		bindOkBtn =(Button) dialogView.findViewById(R.id.btn_bind_ok);
		bindCheckBox = (CheckBox) dialogView.findViewById(R.id.bind_phone_checkbox);
		// Reset to checked each time the dialog opens, regardless of the earlier choice.
		bindCheckBox.setChecked(true);
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.FullScreenDialog));
		// Not cancelable, so only the OK button closes it and records the choice.
		builder.setCancelable(false);
		if(bindDialog != null){
			bindDialog.dismiss();
		}
		final AlertDialog dialog = builder.create();
		bindDialog = dialog;
		dialog.setView(dialogView,0,0,0,0);
		dialog.show();
		bindOkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the checkbox state under the login name followed by "_BIND_PHONE".
				AndroidUtils.saveBooleanByKey(GestureLockActivity.this, loginName+"_BIND_PHONE",bindCheckBox.isChecked());
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * 清除cookies
	 */
	public void clearCookies() {
		// The sync manager must exist before getInstance is called; only session cookies are
		// removed, and persistent cookies stay.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
	}
	
	/**
	 * 发送退出广播
	 */
	private void logout(boolean needConnectionCheck) throws Exception{
				// Sent through the application context with the "finish" action, the same one used
				// by the exit dialog.
				Intent intent = new Intent("finish");
				getApplicationContext().sendBroadcast(intent);
	}
}
