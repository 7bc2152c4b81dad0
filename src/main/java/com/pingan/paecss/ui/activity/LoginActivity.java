/*
 * Runs the login screen. It collects a user name, password and image captcha, sends the login, and
 * on success stores the account's settings. It then flips with a 3D animation to a second page for
 * SMS code entry and position choice, and finally opens the gesture or home screen. Each network
 * step is a numbered connection type that doDataConnection and doProcessData switch on, and
 * doProcessError handles a failed one. Fields such as userName, userSecret, selectedPositionId and
 * otpValidateEnalbled are shared by these callbacks, so later requests rely on earlier ones having
 * filled them. Per-user stored phone-binding and gesture flags decide whether the captcha and SMS
 * steps appear.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ContactDAO;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.App;
import com.pingan.paecss.domain.model.base.Login;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.domain.model.base.Responsibility;
import com.pingan.paecss.service.PushService;
import com.pingan.paecss.service.XuBaoFollowService;
import com.pingan.paecss.ui.widget.AutoUpdate;
import com.pingan.paecss.ui.widget.Rotate3dAnimation;
import com.pingan.paecss.ui.widget.lockscreen.LockHelper;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.HttpTools;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;
import com.pingan.paecss.utils.SysApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click listener and as BaseTask's data listener, so button taps and connection
 * results all land in methods of this activity.
 */
public class LoginActivity extends Activity implements View.OnClickListener, BaseTask.OnDataConnectionListener {
	private LinearLayout verifyCodeView;// 验证码区域
	private ImageView image_cafe;
	private ViewGroup vg_container;
	private EditText etUsername, etPassword, etValifycode, etOtpValidateCode;
	private ImageView imgValidateCode;
	private Button btnLogin, btnCancel, btnOk, getOtpCOdeButton;
	/**
	 * Current countdown task. It is replaced on each new SMS request and nulled by
	 * cancelGetOtpTimer.
	 */
	private LeftGetOtpCodeTimer leftGetOtpCodeTimer;
	private Context mContext;
	private Intent intent;
	private TextView otpTipText, tvGetValidateFail;
	private boolean isOpened = false;// 首次登陆成功 手势打开后 再次跳转时赋值 为true 防止 再次重复打开
	/**
	 * Sent as the resend flag by CONNECTION_TYPE_GET_OTP_VALIDATE. Only the get-code button sets
	 * it to "Y", so an automatic request after login sends whatever it held before, initially
	 * null.
	 */
	private String isResendOtp;
	private LinearLayout ll_otp_validate;// 手机验证码
	private RelativeLayout rl_login_page;// 登陆首页
	private LinearLayout ll_validate_page;// 验证码页面
	private EditText otpCodeEditText;
	// 个人职位列表控件相关信息
	private ListView lvPosition;
	/**
	 * Position sent with the OTP check. It starts as the login's primary position and changes when
	 * the user checks another radio button in the position list.
	 */
	private String selectedPositionId;
	private SharedPreferences mSharedPreferences;
	/**
	 * Read from the "setting" preferences with default true. When true, initLogin and
	 * startHomeActivity start PushService.
	 */
	private boolean mIsPush;
	private ProgressBar pbValidateCode;
	private ProgressBar pbLoginProgres;
	/**
	 * One BaseTask serves every connection type. The login button checks its isConnection() so
	 * repeated taps do not start parallel logins.
	 */
	private BaseTask mBaseTask;
	private boolean isLogout = false; // 是否退出当前账号
	private Login login = null;// 登陆成功返回的实体对象
	private ArrayList<Position> mPostionListData;
	private PositionAdapter positionAdapter;
	// 登陆连接类型
	private final int CONNECTION_TYPE_GET_VALIDATE_IMAGE = 1;// 获取验证码图片
	private final int CONNECTION_TYPE_LOGIN = 2;// 验证码登陆
	private final int CONNECTION_TYPE_GET_OTP_VALIDATE = 3;// 获取手机验证码
	private final int CONNECTION_TYPE_OTP_VALIDATE = 4;// 手机验证
	private final int CONNECTION_TYPE_LOGIN_OFF = 5;// 注销登陆
	private final int CONNECTION_TYPE_GET_LOV = 6;// 获取lov信息
	private final int CONNECTION_TYPE_BIND_PHONE = 7;// 绑定手机登陆
	private final Boolean isGetLovVersion = true;
	private AnimationDrawable logoAnimDrawable, cafeAnimDrawable;
	private boolean rotate3DEnabled = true;// 是否需要动画效果
	private boolean otpValidateEnalbled = false;// 是否需要手机验证
	private final boolean hasCheckboxChecked = true;// 职位是否已选中
	/**
	 * Message codes for mHandler. They reuse the values 1 and 2 of the connection types, but they
	 * go through a separate switch, so the two sets do not clash.
	 */
	private final int HANDLE_GET_OTP_VALIDATE_CODE = 1;
	private final int HANDLE_SET_LIST_VIEW = 2;
	/**
	 * True while a captcha image task is running. getAsynValidateCode uses it to cancel the
	 * previous task, and ValidateCodeImageTask clears it when done.
	 */
	private boolean isConnection = false;
	private ImageView logo_image;
	private String userName;
	private String userSecret;
	private String validateCode;
	private Handler mHandler;
	/**
	 * Set to "Y" when the forced-upgrade dialog is shown.
	 */
	public String upgradeRequired;// 是否需要升级
	private final int CONNECTION_TYPE_GET_INIT = 8; // 获取初始化数据
	private final int CONNECTION_TYPE_CHECK_APP = 9; // 检测版本升级
	private AutoUpdate update; // 版本更新类
	/**
	 * Preference keys read when handling the version check: the version last offered and whether
	 * the user chose to ignore it.
	 */
	private static final String LAST_NEW_VERSION_NO = "LAST_NEW_VERSION_NO";
	private static final String IS_IGNORE_THIS_UPGRADE = "IS_IGNORE_THIS_UPGRADE";
	// 职位选择
	private final SparseBooleanArray selectedPositionMap = new SparseBooleanArray();// 职位选择Map
	private Handler handler;
	private ArrayList<Integer> arrayInt;
	private String defaultPositionId;// 默认选中职位
	private boolean isCustomerManager = false;
	/**
	 * Non-cancelable wait dialog created when a login starts. doProcessData and doProcessError
	 * dismiss it if it is showing, and the OK button on the validate page shows the same instance
	 * again.
	 */
	private Dialog progressBar;
	/**
	 * Seconds left before the SMS code can be requested again. It starts at 120, is reset to 60
	 * after each successful send, and LeftGetOtpCodeTimer decrements it once per second.
	 */
	private int timerSeconde = 120;
	private ValidateCodeImageTask validateCodeTask;
	/**
	 * Timer thread that drives the countdown. cancelGetOtpTimer stops and nulls it.
	 */
	private Timer otpTimer;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// The "setting" file holds the push switch. Its default of true means push stays on unless
		// it was turned off.
		mSharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
		mIsPush = mSharedPreferences.getBoolean("messagePushStatus", true);
		SysApplication.getInstance().addActivity(this);
		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);
		update = new AutoUpdate(this);
		// initContentView reads isLogout from the launching intent, and checkLogin relies on that
		// value afterwards.
		initContentView();
		// mHandler must exist before checkLogin runs, because startDataConnection posts to it.
		setHandler();
		checkLogin();

	}

	/**
	 * Delays the first request by 10 ms through mHandler. It does nothing when no network is
	 * available, and nothing here retries later.
	 */
	private void startDataConnection() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AndroidUtils.isNetworkAvailable(LoginActivity.this)) {
					loadData();
				}
			}
		}, 10);
	}

	/**
	 * With auto-update on, the version check runs first, and its result may then start GET_INIT.
	 * Otherwise the LOV data is fetched directly.
	 */
	private void loadData() {
		if (update.isAutoUpdate()) {
			mBaseTask.connection(CONNECTION_TYPE_CHECK_APP);
		} else {
			mBaseTask.connection(CONNECTION_TYPE_GET_INIT);
		}

	}

	@Override
	protected void onResume() {
		// Reloads the captcha on every resume, but only for users whose phone is not bound, since
		// bound users log in without one. This also starts a LOV fetch.
		if (!isPhoneBound(etUsername.getText().toString().trim())) {
			getAsynValidateCode();
		}
		isOpened = false; // 在重新触发界面时必须将判断条件复位
		super.onResume();

	}

	private void setHandler() {
		// The handler is created on the UI thread in onCreate. Messages sent from the Timer thread
		// are therefore handled here, where views may be touched.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLE_GET_OTP_VALIDATE_CODE: // 改变获取验证码的按钮内容
					if (timerSeconde > 0) {
						// Pads the seconds to three characters. For example, 120 gives "120", 45
						// gives "45 " and 5 gives " 5 ".
						String timeString = timerSeconde > 99 ? timerSeconde
								+ "" : (timerSeconde > 9 ? (timerSeconde + " ")
								: (" " + timerSeconde + " "));
						SpannableString sp = new SpannableString(
								"验证码已发送到您的手机，请在此输入您的验证码。若" + timeString + "秒后未收到，请点击重新获取验证码");
						// The fixed prefix before the number is 24 characters and timeString is 3
						// characters for any positive count. So characters 24 to 27 cover exactly
						// the seconds, which turn red.
						sp.setSpan(
								new ForegroundColorSpan(
										Color.RED),
								24,
								27,
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						otpTipText.setText(sp);
						otpTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
					} else {
						getOtpCOdeButton.setClickable(true);
						getOtpCOdeButton
								.setBackgroundResource(R.drawable.square_cornor_btn);
						getOtpCOdeButton.setTextColor(Color.WHITE);
						getOtpCOdeButton.setText("重新获取");
						otpTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						otpTipText
								.setText(getString(R.string.pls_click_button_get_validate_code));
					}
					break;
				case HANDLE_SET_LIST_VIEW:
					// mPostionListData comes from the login result. The adapter is rebuilt each
					// time the validate page is shown.
					if (mPostionListData != null) {
						positionAdapter = new PositionAdapter(mContext,
								mPostionListData);
						lvPosition.setAdapter(positionAdapter);
					}
					break;
				}
			}

		};

	}

	/**
	 * Starts a new captcha image download and a LOV fetch together. The URL is the system property
	 * paecss.serverUrl (with a built-in default) followed by verifyImg.mdo. A still-running
	 * earlier task is cancelled with AsyncTask.cancel(true), so its onPostExecute does not run and
	 * cannot replace the new image. The views show the spinner until the new task finishes.
	 */
	private void getAsynValidateCode() {
		ValidateCodeImageTask imageTask = new ValidateCodeImageTask(
				System.getProperty("paecss.serverUrl", "https://login.example/mobile/") + "verifyImg.mdo");
		if (isConnection && validateCodeTask != null) {
			validateCodeTask.cancel(true);
		}
		imgValidateCode.setVisibility(View.GONE);
		tvGetValidateFail.setVisibility(View.GONE);
		pbValidateCode.setVisibility(View.VISIBLE);
		mBaseTask.connection(CONNECTION_TYPE_GET_LOV);
		imageTask.execute();
		// Kept so that the next call can cancel this task.
		validateCodeTask = imageTask;
		isConnection = true;
	}

	/**
	 * Binds views and listeners, prefills the last successfully logged-in name and reads isLogout
	 * from the intent. The captcha area is shown only when that name is not phone-bound.
	 */
	public void initContentView() {
		verifyCodeView = (LinearLayout) findViewById(R.id.valify_code_container);
		isLogout = getIntent().getBooleanExtra("isLogout", false);
		// 获取各个组件
		mContext = LoginActivity.this;
		etUsername = (EditText) findViewById(R.id.et1);
		etPassword = (EditText) findViewById(R.id.et2);
		// LOGIN_NAME is written only after a successful login, so the field is prefilled with the
		// last account that got in.
		String userNameMem = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		if (!StringUtils.isNull(userNameMem)) {
			etUsername.setText(userNameMem);
		}

		imgValidateCode = (ImageView) findViewById(R.id.img1);
		imgValidateCode.setOnClickListener(this);
		etValifycode = (EditText) findViewById(R.id.valify_code);
		// 设置键盘监听
		etValifycode.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果输入的是回车键
				if (keyCode == KeyEvent.KEYCODE_ENTER) { // 判断是否是“RETURN”键
					int action = event.getAction();
					Log.i("Debug", "action:" + action);
					if (event.getAction() == KeyEvent.ACTION_UP) { // 判断是否抬起
																	// 记得要判断动作，不然会执行两次
						// 隐藏输入法
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								etValifycode.getWindowToken(), 0);

						if (validateLogin()) {
							AndroidUtils.Toast(mContext, "正在登陆中...");
							progressBar = new Dialog(mContext,
									R.style.theme_dialog_alert);
							progressBar
									.setContentView(R.layout.progress_dialog_layout);
							progressBar.setCancelable(false);
							progressBar
									.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(
												DialogInterface dialog) {
										}
									});
							progressBar.show();
							mBaseTask.connection(CONNECTION_TYPE_LOGIN);
						}
						// Both the down and up events of Enter are consumed so the field never
						// receives them, but only the up event does any work.
						return true;
					}
					return true;
				}
				return false;
			}
		});
		pbValidateCode = (ProgressBar) findViewById(R.id.progress_small);
		// 手机验证码
		etOtpValidateCode = (EditText) findViewById(R.id.et_content);
		tvGetValidateFail = (TextView) findViewById(R.id.tv_get_validate_fail);
		tvGetValidateFail.setOnClickListener(this);
		btnLogin = (Button) findViewById(R.id.loginBtn);
		btnLogin.setOnClickListener(this);
		image_cafe = (ImageView) findViewById(R.id.image_cafe);
		vg_container = (ViewGroup) findViewById(R.id.container);
		vg_container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		rl_login_page = (RelativeLayout) findViewById(R.id.login_page);
		ll_validate_page = (LinearLayout) findViewById(R.id.validate_page);
		ll_otp_validate = (LinearLayout) findViewById(R.id.ll_otp_validate);
		btnCancel = (Button) findViewById(R.id.validate_cancel_btn);
		btnCancel.setOnClickListener(this);
		btnOk = (Button) findViewById(R.id.validate_ok_btn);
		btnOk.setOnClickListener(this);
		getOtpCOdeButton = (Button) findViewById(R.id.getOtpCodeBtn);
		getOtpCOdeButton.setOnClickListener(this);
		otpTipText = (TextView) findViewById(R.id.otpTipText);
		otpCodeEditText = (EditText) findViewById(R.id.et_content);
		lvPosition = (ListView) findViewById(R.id.list_view);
		// The initial captcha visibility uses the remembered name. The focus listener below
		// updates it after the user edits the name.
		if (isPhoneBound(userNameMem)) {
			verifyCodeView.setVisibility(View.GONE);
		} else {
			verifyCodeView.setVisibility(View.VISIBLE);
		}
		// When the name field loses focus, binding is rechecked for the typed name, so switching
		// accounts shows or hides the captcha area.
		etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			private String currentUser;
			private boolean bindPhone;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					currentUser = etUsername.getText().toString().trim();
					bindPhone = isPhoneBound(currentUser);
					if (bindPhone) {
						verifyCodeView.setVisibility(View.GONE);
					} else {
						verifyCodeView.setVisibility(View.VISIBLE);
					}
				}

			}
		});

	}

	/**
	 * Setup a new 3D rotation on the container view.
	 * 
	 * @param position
	 *            the id of the view that triggered the rotation
	 * @param start
	 *            the start angle at which the rotation must begin
	 * @param end
	 *            the end angle of the rotation
	 */
	private void applyRotation(int position, float start, float end) {
		// Find the center of the container
		final float centerX = vg_container.getWidth() / 2.0f;
		final float centerY = vg_container.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end,
				centerX, centerY, 310.0f, true);
		// First half of the flip, from start to end (0 to 90 in every call in this activity), over
		// 500 ms and speeding up. setFillAfter keeps the edge-on angle until SwapViews starts the
		// second half.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The listener carries the id of the trigger, so SwapViews knows which page to show next.
		rotation.setAnimationListener(new DisplayNextView(position));

		vg_container.startAnimation(rotation);
	}

	/**
	 * This class listens for the end of the first half of the animation. It
	 * then posts a new action that effectively swaps the views when the
	 * container is rotated 90 degrees and thus invisible.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			vg_container.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the captcha image clears the typed code and loads a new image.
		case R.id.img1:
			etValifycode.setText("");
			getAsynValidateCode();
			break;

		// Tapping the failure text retries the captcha load in the same way as tapping the image.
		case R.id.tv_get_validate_fail:
			etValifycode.setText("");
			getAsynValidateCode();
			break;

		case R.id.loginBtn: // 登陆验证
			// Runs only when no connection is in progress and validateLogin accepts the fields.
			// validateLogin also fills userName, userSecret and validateCode for the request.
			if (!mBaseTask.isConnection() && validateLogin()) {
				AndroidUtils.Toast(LoginActivity.this,
						"正在登陆中...");
				progressBar = new Dialog(mContext, R.style.theme_dialog_alert);
				progressBar.setContentView(R.layout.progress_dialog_layout);
				progressBar.setCancelable(false);
				progressBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				progressBar.show();
				mBaseTask.connection(CONNECTION_TYPE_LOGIN);
			}
			break;
		case R.id.getOtpCodeBtn: // 获取动态验证码
			// 重新获取时，resend参数的值
			isResendOtp = "Y";
			getOtpCOdeButton.setText("手机验证码");
			mBaseTask.connection(CONNECTION_TYPE_GET_OTP_VALIDATE);
			break;
		case R.id.validate_cancel_btn: // 手机验证取消按钮
			// Stops the countdown before logging off. The log-off result flips the screen back to
			// the login page.
			cancelGetOtpTimer();
			mBaseTask.connection(CONNECTION_TYPE_LOGIN_OFF);
			break;
		case R.id.validate_ok_btn: // 手机验证确定按钮
			if (validateOtpValidateCode()) {
				// 取出配置选中的职位(需要验证,因为如果不选择，初始化值已为主职位ID)
				progressBar.show();
				// Users without a bound phone confirm with the SMS code and the selected position.
				// Bound users repeat the login call instead.
				if (!isPhoneBound(userName)) {
					mBaseTask.connection(CONNECTION_TYPE_OTP_VALIDATE);
				} else {
					mBaseTask.connection(CONNECTION_TYPE_BIND_PHONE);
				}
			}
			break;
		}
	}

	/**
	 * @Description:验证登录信息
	 * @return Boolean
	 */
	public boolean validateLogin() {
		// Checks the name, then the password, then the captcha, and stops at the first empty one
		// with a centered toast and focus on that field. The captcha is required only for users
		// whose phone is not bound. On success it stores the trimmed name and password in the
		// "user_info" preferences.
		boolean flag = false;
		// 获取用户名和密码等文本框的内容
		userName = etUsername.getText().toString().trim();
		userSecret = etPassword.getText().toString().trim();
		validateCode = etValifycode.getText().toString().trim();
		// 校验输入信息
		if (StringUtils.isNull(userName)) {
			AndroidUtils.ToastMsg(mContext, mContext
					.getString(R.string.login_username_null_msg),
					Gravity.CENTER);
			etUsername.requestFocus();
		} else if (StringUtils.isNull(userSecret)) {
			AndroidUtils.ToastMsg(mContext, mContext
					.getString(R.string.login_password_null_msg),
					Gravity.CENTER);
			etPassword.requestFocus();
		} else if (!isPhoneBound(userName) && StringUtils.isNull(validateCode)) {
			AndroidUtils.ToastMsg(mContext, mContext
					.getString(R.string.login_valifycode_null_msg),
					Gravity.CENTER);
			etValifycode.requestFocus();
		} else {
			flag = true;
			SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
			spf.edit().putString("user_name", userName).commit();
			spf.edit().putString("user_psw", userSecret).commit();
		}
		return flag;
	}

	/**
	 * @Description: 验证otp相关信息
	 * @return boolean
	 */
	private Boolean validateOtpValidateCode() {
		// In SMS mode for an unbound user, only a non-empty code is required and the position is
		// not checked. In every other case a position must be selected, which normally holds
		// because the login result presets the primary position.
		boolean flag = false;
		if (otpValidateEnalbled && !isPhoneBound(userName)) {// otp验证 && 非绑定手机
			if (StringUtils.isNull(etOtpValidateCode.getText().toString())) {
				etOtpValidateCode.setError("手机验证码不能为空哦");
				etOtpValidateCode.requestFocus();
				flag = false;
			} else {
				flag = true;
			}
		} else {
			if (StringUtils.isNull(selectedPositionId)) {
				AndroidUtils.ToastMsg(mContext, "至少选择一个职位!", Gravity.CENTER);
				flag = false;
			} else {
				flag = true;
			}

		}
		return flag;
	}

	@Override
	public Object doDataConnection(int connectionType, Object... objectData)
			throws Exception {
		// mobileType joins brand, SDK level and release; for example, brand X on SDK 28 with
		// release 9 gives "X-28-9". It and the device id go with the login and OTP requests.
		Object mObject = null;
		// 手机信息
		String mobileType = Build.BRAND + "-" + Build.VERSION.SDK_INT + "-"
				+ Build.VERSION.RELEASE;
		String mobileIds = AndroidUtils.getImeiId(this);
		switch (connectionType) {
		case CONNECTION_TYPE_LOGIN: // 登陆
			// Two kinds of user log in with the flag true instead of a captcha: a user with a
			// gesture who is not logging out, and a phone-bound user. Everyone else sends the
			// typed captcha.
			if (hasGesture(userName) && !isLogout) {
				mObject = new LoginService().login(userName, userSecret, true,
						mobileType, mobileIds);
			} else {
				if (isPhoneBound(userName)) {// 是否已绑定手机
					mObject = new LoginService().login(userName, userSecret,
							true, mobileType, mobileIds);
				} else {
					mObject = new LoginService().login(userName, userSecret,
							validateCode, mobileType, mobileIds);
				}

			}
			break;
		case CONNECTION_TYPE_GET_OTP_VALIDATE: // 重新获取短信验证码
			// Also sent automatically after login, with isResendOtp as it stands at that moment.
			mObject = new LoginService().sendOtpCode(isResendOtp);
			break;
		case CONNECTION_TYPE_OTP_VALIDATE: // otp验证
			// Sends the typed SMS code together with the selected position.
			mObject = new LoginService().otpValidate(otpCodeEditText.getText()
					.toString().trim(), selectedPositionId, mobileType,
					AndroidUtils.getImeiId(this));
			break;
		case CONNECTION_TYPE_LOGIN_OFF: // 注销
			mObject = new LoginService().logoff();
			break;
		case CONNECTION_TYPE_BIND_PHONE: // 绑定手机登陆
			mObject = new LoginService().login(userName, userSecret, true,
					mobileType, mobileIds);
			break;
		// GET_LOV and GET_INIT make the same request with the stored LOV version. They differ only
		// in what triggers them.
		case CONNECTION_TYPE_GET_LOV:// 获取lov信息(时间戳参数暂时为null)
			String lovVersioninfo = AndroidUtils.getStringByKey(
					LoginActivity.this, "PAECSS_LOV_VERSION");
			mObject = new SystemService().getLov(null, lovVersioninfo);
			break;
		case CONNECTION_TYPE_GET_INIT:
			String lovVersion = AndroidUtils.getStringByKey(
					LoginActivity.this, "PAECSS_LOV_VERSION");
			mObject = new SystemService().getLov(null, lovVersion);
			break;
		case CONNECTION_TYPE_CHECK_APP: // 检测版本升级接口
			String appVersion = AndroidUtils.getAppVersionName(this);
			Logs.e("应用版本号:" + appVersion);
			mObject = new SystemService().checkApp(appVersion);
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int connectionType, Object result) {
		// Handles each connection type's result. After any case, including the early break on a
		// null login, the wait dialog is dismissed if it is showing.
		switch (connectionType) {
		case CONNECTION_TYPE_LOGIN: // 验证码登陆
			// A null login result only shows an apology toast and leaves the screen as it is.
			if (result == null) {
				AndroidUtils.Toast(this,
						getString(R.string.no_data_with_sorry));
				break;
			}
			Login loginInfo = (Login) result;
			login = loginInfo;
			mPostionListData = login.getPositions(); // 获取登录成功后的用户职位信息
			// Replaces the contents of the shared opportunity-scope list in PaecssApp with this
			// login's list.
			PaecssApp.opptyScopeList.clear();//保存可操作的业务机会范围
			PaecssApp.opptyScopeList.addAll(login.getOpptyScopeList());
			
			SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
			SharedPreferences.Editor et = prefs.edit();
			// The primary position preselects the radio list and is stored as postnId in
			// "user_info".
			defaultPositionId = loginInfo.getPrimaryPostnId();
			et.putString("postnId", loginInfo.getPrimaryPostnId());
			System.out.println("defaultPositionId" + defaultPositionId);
			selectedPositionId = loginInfo.getPrimaryPostnId();
			et.commit();
			System.out.println("selectedPositionId" + selectedPositionId);
			//判断续保跟进权限
			AndroidUtils.saveStringByKey(this, "XUBAO_FOLLOW_PERMISSION", "N");
			if("2产险总公司".equals(login.getGeneralOrgName())){
				if("Y".equals(login.getRenewalTailPermisson())){
					AndroidUtils.saveStringByKey(this, "XUBAO_FOLLOW_PERMISSION", "Y");
					//保持续保跟进常驻
					if(!AndroidUtils.isServiceAlive(this, XuBaoFollowService.class.getName())){
						Intent service = new Intent(this,XuBaoFollowService.class);
						this.startService(service);
					}
				}else{
					//关闭常驻
					if(AndroidUtils.isServiceAlive(this, XuBaoFollowService.class.getName())){
						Intent service = new Intent(this,XuBaoFollowService.class);
						this.stopService(service);
					}
				}
			}else{
				//关闭常驻
				if(AndroidUtils.isServiceAlive(this, XuBaoFollowService.class.getName())){
					Intent service = new Intent(this,XuBaoFollowService.class);
					this.stopService(service);
				}
			}
			//保存账户类型
			if(!StringUtils.isNull(login.getAccountScope())){
				AndroidUtils.saveStringByKey(this, "ACCOUNT_TYPE_LIMIT", login.getAccountScope());
			}
			//保存是否是代行人角色
			if(!StringUtils.isNull(login.getUnderActRole())){
				AndroidUtils.saveStringByKey(this, "UNDER_ACT_ROLE", login.getUnderActRole());
			}
			//保存最后选择的公司信息
			if(!StringUtils.isNull(login.getGeneralOrgId())){
				// Stored as id and name joined by a comma; for example, id 100 with no name is
				// saved as 100 followed by the fixed default company name.
				String generalOrgName=StringUtils.isNull(login.getGeneralOrgName())?"我的公司":login.getGeneralOrgName();
				AndroidUtils.saveStringByKey(this, "LAST_SELECTED_COMPNANY", login.getGeneralOrgId()+","+generalOrgName);
			}
			ArrayList<Responsibility> resps = loginInfo.getResponsibilities();
			if (resps != null && resps.size() > 0) {
				// Joins responsibility names with commas, so A and B give "A,B". One fixed name
				// marks the user as a customer manager.
				StringBuffer roles = new StringBuffer();
				for (Responsibility r : resps) {
					if (roles.length() == 0) {
						roles.append(r.getName());
					} else {
						roles.append(",").append(r.getName());
					}
					if ("PA_R001".equals(r.getName())) {
						isCustomerManager = true;
					}
				}
				AndroidUtils.saveStringByKey(this, "ROLE_LIST",
						roles.toString());
			}
			// 如果角色有客户经理，则保存此信息
			AndroidUtils.saveBooleanByKey(this,
					"IS_CUSTOMER_MANAGER_ROLE", isCustomerManager);
			// 获取之前保存的信息
			String userid = AndroidUtils.getStringByKey(this,
					"USER_ID");
			// 如果不为空，比较两个userid，两个ID不相等，则清空联系人提醒列表
			if (!StringUtils.isNull(userid)
					&& !loginInfo.getUserId().equals(userid)) {
				AndroidUtils.saveStringByKey(this,
						"CONTACT_BENCHTIME_QUERY_LIST", "");
				// 数据库清空
				new ContactDAO(this).dropDownAll();
			}
			// 登录成功以后，缓存用户信息
			AndroidUtils.saveStringByKey(this, "LOGIN_NAME",
					userName);
			AndroidUtils.saveStringByKey(this, "USER_NAME",
					loginInfo.getUserLastName());
			AndroidUtils.saveStringByKey(this, "USER_ID",
					loginInfo.getUserId());
			AndroidUtils.saveStringByKey(this, "SERVICE_MENU",
					login.getServiceMenu());
			//开户权限
			AndroidUtils.saveStringByKey(this, "CREATE_ACCOUNT",
					login.getCreateAccount());
			//保存用车权限
			if(!StringUtils.isNull(login.getCarPermisson())){
				AndroidUtils.saveStringByKey(this, "CAR_PERMISSION", login.getCarPermisson());
			}
			// 手机验证码
			otpValidateEnalbled = "Y".equals(loginInfo.getOtpEnabled());
			// 判断职务是否大于1个
			boolean choosePosition = mPostionListData.size() > 1 ? true : false;
			// 如果不需要选择职位，则给出提示:
			if (!choosePosition) {
				((TextView) findViewById(R.id.tv_pls_choose_position))
						.setText("请点击确定登入系统!");
			}

			// 确定rotate3DEnabled 是否需要手机验证
			rotate3DEnabled = choosePosition || otpValidateEnalbled;
			// 非绑定手机 动态码登陆
			if (otpValidateEnalbled && !isPhoneBound(userName)) {
				getOtpCOdeButton.setClickable(false);
				getOtpCOdeButton
						.setBackgroundResource(R.drawable.square_cornor_btn);
				getOtpCOdeButton.setTextColor(Color.GRAY);
				if (!hasGesture(userName) && !isLogout) {
					mBaseTask.connection(CONNECTION_TYPE_GET_OTP_VALIDATE);
				} else if (!hasGesture(userName) && !isPhoneBound(userName)) {
					mBaseTask.connection(CONNECTION_TYPE_GET_OTP_VALIDATE);
				} else if (hasGesture(userName) && isLogout) {
					// 绑定手机用户无手势密码退出
					if (!isPhoneBound(userName)) {
						mBaseTask.connection(CONNECTION_TYPE_GET_OTP_VALIDATE);
					}
				}

			} else {
				// Bound users and accounts without OTP never see the SMS section.
				ll_otp_validate.setVisibility(View.GONE);
			}
			// The flip shows the position list and SMS field. With neither OTP nor a choice, the
			// OTP check is sent at once with the primary position.
			if (otpValidateEnalbled || choosePosition) {// otp 验证或 职位需要选择 ---》翻转至验证页面
				applyRotation(R.id.loginBtn, 0, 90);
			} else {// 无需验证和选择职位 --》直接验证登录
				if (validateOtpValidateCode()) {
					mBaseTask.connection(CONNECTION_TYPE_OTP_VALIDATE);
				}
			}
			break;
		case CONNECTION_TYPE_LOGIN_OFF: // 只有在验证码界面才有 注销 按钮
			// Log-off succeeded, so the screen flips from the validate page back to the login
			// page.
			applyRotation(R.id.validate_cancel_btn, 0, 90);
			break;
		case CONNECTION_TYPE_GET_LOV:
			// Stores the value whose type is LOV_VERSION and whose name is "version" (ignoring
			// case) as PAECSS_LOV_VERSION. It then inserts every returned value through
			// PaecssValueDAO. An empty or null list changes nothing.
			ArrayList<PaecssValue> paecssValuesinfo = (ArrayList<PaecssValue>) result;
			if (paecssValuesinfo != null && paecssValuesinfo.size() > 0) {
				for (PaecssValue p : paecssValuesinfo) {
					if ("LOV_VERSION".equals(p.getType())
							&& "version".equals(p.getName()
									.toLowerCase())) {
						AndroidUtils.saveStringByKey(this,
								"PAECSS_LOV_VERSION", p.getVal());
					}
				}
				// 保存paecsslov信息
				PaecssValueDAO pvd = new PaecssValueDAO(this);
				pvd.insertValue(paecssValuesinfo);
			}
			break;
		case CONNECTION_TYPE_GET_OTP_VALIDATE: // 短信验证码获取完成
			Logs.v("重新获取验证码成功!");

			// 倒计时重置为60秒
			timerSeconde = 60;
			showGetOtpValidateCodeView();
			break;
		case CONNECTION_TYPE_OTP_VALIDATE:
			Logs.v("otp验证成功!");
			cancelGetOtpTimer();// otp验证通过后及时取消计时器
			// 如果是退出连带业务员，则不进行下面的跳转了
			if (getIntent().getBooleanExtra("isConnOut", false)) {
				finish();
				break;
			}
			// 初始化
			initLogin();
			// 登录页面跳转
			if (hasGesture(userName) && isLogout) { // 手势登陆设置
				if (!otpValidateEnalbled || isPhoneBound(userName)) {
					// 无otp 验证
					startHomeActivity();
				} else {

					startGestureLoginActivity();
				}
			} else { // 进入手势界面
				if (!isOpened) {
					startGestureLoginActivity();
				}
			}
			break;
		case CONNECTION_TYPE_BIND_PHONE:
			// Same follow-up as the OTP case above, reached when a bound user confirms on the
			// validate page.
			Logs.v("绑定手机登陆成功!");
			cancelGetOtpTimer();// otp验证通过后及时取消计时器
			// 如果是退出连带业务员，则不进行下面的跳转了
			if (getIntent().getBooleanExtra("isConnOut", false)) {
				finish();
				break;
			}
			// 初始化
			initLogin();
			// 登录页面跳转
			if (hasGesture(userName) && isLogout) { // 手势登陆设置
				if (!otpValidateEnalbled || isPhoneBound(userName)) {
					// 无otp 验证
					startHomeActivity();
				} else {

					startGestureLoginActivity();
				}
			} else { // 进入手势界面
				if (!isOpened) {
					startGestureLoginActivity();
				}
			}
			break;
		case CONNECTION_TYPE_GET_INIT:
			// Same storage as the GET_LOV case: the version value is saved first, then all values
			// are inserted.
			ArrayList<PaecssValue> paecssValues = (ArrayList<PaecssValue>) result;
			if (paecssValues != null && paecssValues.size() > 0) {
				for (PaecssValue p : paecssValues) {
					if ("LOV_VERSION".equals(p.getType())
							&& "version".equals(p.getName()
									.toLowerCase())) {
						AndroidUtils.saveStringByKey(this,
								"PAECSS_LOV_VERSION", p.getVal());
					}
				}
				// 保存paecsslov信息
				PaecssValueDAO pvd = new PaecssValueDAO(this);
				pvd.insertValue(paecssValues);
			}
			break;
		case CONNECTION_TYPE_CHECK_APP:
			if (result != null) {
				Log.e("value++++++", result + "");
				final App ca = (App) result;
				// 如果有最新版本，先检查是否忽略了此版本
				boolean hasNewVersion = StringUtils.isNull(ca
						.getDownloadUrl()) ? false : true;
				boolean isIgnored = false;
				String newVersionNo = AndroidUtils.getStringByKey(this,
						LAST_NEW_VERSION_NO);
				if (hasNewVersion && !StringUtils.isNull(ca.getNewVersion())) {
					if (ca.getNewVersion().equals(newVersionNo)
							&& AndroidUtils.getBooleanByKey(this,
									IS_IGNORE_THIS_UPGRADE)) {
						isIgnored = true;
					} else {
						isIgnored = false;
					}
				}
				// With no update, or an ignored one, the flow moves on to the LOV fetch. Neither
				// upgrade dialog starts that fetch.
				if (!hasNewVersion || isIgnored) {
					mBaseTask.connection(CONNECTION_TYPE_GET_INIT);
				} else if ("Y".equals(ca.getUpgRequired())) {
					upgradeRequired = ca.getUpgRequired();
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("更新应用")
							.setMessage("您的软件版本过低，需要升级后才能继续使用")
							.setPositiveButton("现在升级",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											update.setApkUrl(ca.getDownloadUrl());
											update.update();
											arg0.dismiss();
										}
									})
							.setNegativeButton("退出",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											arg0.dismiss();
											GestureLoginActivity.firstCount = 0;
											finish();
										}
									}).create();
					dialog.setCancelable(false);
					dialog.show();
				} else {
					String version = AndroidUtils
							.getAppVersionName(this);
					// The title shows the new version and then the installed one, for example
					// V2.1(V2.0). This dialog can be cancelled.
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(
							"更新应用V" + ca.getNewVersion() + "(" + "V" + version
									+ ")")
							.setMessage(ca.getUpdDesc())
							.setPositiveButton("下载并安装",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											update.setApkUrl(ca.getDownloadUrl());
											update.update();
											arg0.dismiss();

										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											arg0.dismiss();
										}
									}).create();
					dialog.setCancelable(true);
					dialog.show();
				}
			}
			break;
		}
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	private void showGetOtpValidateCodeView() {
		// Greys and disables the resend button. It then replaces any running countdown with a new
		// Timer that first fires after 100 ms and then every second. The handler re-enables the
		// button once timerSeconde reaches 0.
		getOtpCOdeButton.setClickable(false);
		getOtpCOdeButton.setBackgroundResource(R.drawable.square_cornor_btn);
		getOtpCOdeButton.setTextColor(Color.GRAY);
		// Cancelling first keeps two timers from decrementing the same counter.
		cancelGetOtpTimer();
		otpTimer = new Timer();
		leftGetOtpCodeTimer = new LeftGetOtpCodeTimer();
		otpTimer.schedule(leftGetOtpCodeTimer, 100, 1000);
	}

	/**
	 * @Description:跳转至首页
	 */
	private void startHomeActivity() {
		// Stops the countdown, stores the chosen position under POSSTION_ID and starts push if
		// enabled. It then opens HomeActivity and finishes this activity, so Back does not return
		// to the login screen.
		cancelGetOtpTimer();
		AndroidUtils.saveStringByKey(LoginActivity.this,
				"POSSTION_ID", selectedPositionId);
		// 打开推送服务通道
		if (mIsPush) {
			startPushService();
		}
		intent = new Intent();
		intent.setClass(mContext, HomeActivity.class);
		intent.putExtra("type", "no");
		mContext.startActivity(intent);
		LoginActivity.this.finish();
	}

	private class LeftGetOtpCodeTimer extends TimerTask {
		/**
		 * Runs on the Timer thread, so it only changes the counter and posts a message, and the
		 * view updates happen in mHandler. At 0 it cancels itself but still sends one last
		 * message, which makes the handler re-enable the button.
		 */
		public void run() {
			Logs.v("计时器:" + timerSeconde);
			if (timerSeconde > 0) {
				timerSeconde--;
			} else {
				cancel();
			}
			Message msg = new Message();
			msg.what = HANDLE_GET_OTP_VALIDATE_CODE;
			mHandler.sendMessage(msg);
		}
	}

	class LoadingTask extends TimerTask {
		/**
		 * Only asks mHandler to redraw the tip from the current timerSeconde, without changing it.
		 */
		public void run() {
			mHandler.sendEmptyMessage(HANDLE_GET_OTP_VALIDATE_CODE);
		}
	}

	/**
	 * 启动推送服务
	 */
	private void startPushService() {
		// Starts PushService only when it is not already running.
		if (!AndroidUtils.isServiceAlive(this, PushService.class.getName())) {
			Intent service = new Intent(this, PushService.class);
			Logs.v("开启退消息服务");
			this.startService(service);
		}
	}

	@Override
	public void doProcessError(int connectionType, Exception e) {
		// Any failure closes the wait dialog and stops the countdown. A failed SMS request also
		// sets the button text to the resend label, although it is not made clickable again here.
		// The exception's message is shown only when non-empty.
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		if (CONNECTION_TYPE_GET_OTP_VALIDATE == connectionType) {
			getOtpCOdeButton.setText("重新获取");
		}
		cancelGetOtpTimer();
		String exec = e.getMessage();
		if (!StringUtils.isNull(exec)) {
			AndroidUtils.Toast(LoginActivity.this, e.getMessage());
		}
	}

	private void cancelGetOtpTimer() {
		// Can be called any number of times, because each part is cancelled once and then nulled.
		// The Timer itself is cancelled too, since cancelling only the task would leave the Timer
		// thread running.
		if (leftGetOtpCodeTimer != null) {
			leftGetOtpCodeTimer.cancel();
			leftGetOtpCodeTimer = null;
		}
		if (otpTimer != null) {
			otpTimer.cancel();
			otpTimer = null;
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		/**
		 * Runs when the container is edge-on: it hides one page, shows the other, then turns from
		 * 90 back to 0 while slowing down, so the new page ends facing forward.
		 */
		public void run() {
			final float centerX = vg_container.getWidth() / 2.0f;
			final float centerY = vg_container.getHeight() / 2.0f;
			Rotate3dAnimation rotation = null;

			// loginBtn means moving from the login page to the validate page, and
			// validate_cancel_btn means the reverse.
			if (mPosition == R.id.loginBtn) {
				rl_login_page.setVisibility(View.GONE);
				ll_validate_page.setVisibility(View.VISIBLE);
				ll_validate_page.requestFocus();
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f,
						false);
				// 显示职务列表
				mHandler.sendEmptyMessage(HANDLE_SET_LIST_VIEW);
			} else if (mPosition == R.id.validate_cancel_btn) {
				ll_validate_page.setVisibility(View.GONE);
				rl_login_page.setVisibility(View.VISIBLE);
				rl_login_page.requestFocus();
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f,
						false);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());

			vg_container.startAnimation(rotation);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first Back press, with repeat count 0, opens the exit dialog and is consumed.
		// Other keys and repeats go to the default handling.
		if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
			result = true;
			showExitDialog("退出", "确定退出登录吗?");
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void showExitDialog(String titleString, String msgString) {
		new AlertDialog.Builder(LoginActivity.this).setTitle(titleString)
				.setMessage(msgString)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// When the activity was launched with isConnOut, the "finish" action is
						// also broadcast through the application context before closing.
						if (getIntent().getBooleanExtra("isConnOut", false)) {
							getApplicationContext().sendBroadcast(
									new Intent("finish"));
						}
						GestureLoginActivity.firstCount = 0;
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	/**
	 * 初始化 首页用户登陆信息 某些界面需要用到userid,username
	 * 
	 * */
	private void initLogin() {
		// Shared setup before leaving for the gesture or home screen. It stops the countdown,
		// stores the position and starts push if enabled. It also stores the password under
		// USER_PWD when non-empty, which checkLogin reads for automatic login.
		cancelGetOtpTimer();
		AndroidUtils.saveStringByKey(this, "POSSTION_ID",
				selectedPositionId);
		// 打开推送服务通道
		if (mIsPush) {
			startPushService();
		}
		if (!StringUtils.isNull(userSecret)) {
			AndroidUtils
					.saveStringByKey(this, "USER_PWD", userSecret);
		}
	}

	/**
	 * 跳转至用户手势界面
	 */
	public void startGestureLoginActivity() {
		// isBind is read for the stored LOGIN_NAME, while login_name and user_pwd carry the
		// current fields. They match after a successful login, because LOGIN_NAME is then saved
		// from userName.
		String loginUser = AndroidUtils.getStringByKey(
				LoginActivity.this, "LOGIN_NAME");
		intent = new Intent();
		intent.setClass(this, GestureLoginActivity.class);
		intent.putExtra("login_name", userName);
		intent.putExtra("user_pwd", userSecret);
		intent.putExtra("otpValidateEnalbled",
				otpValidateEnalbled);
		intent.putExtra("isBind",
				isPhoneBound(loginUser));
		intent.putExtra("isConnOut",
				getIntent().getBooleanExtra("isConnOut", false));
		startActivity(intent);
		// Finishes this activity so the gesture screen replaces it.
		LoginActivity.this.finish();
	}

	/*
	 * 查询用户是否设置过手势密码
	 */
	public boolean hasGesture(String username) {
		// Delegates to LockHelper, keyed by the given user name.
		return LockHelper.hasGesture(this, username);
	}

	/**
	 * 是否绑定手机
	 * 
	 * @param loginUser
	 * */
	private boolean isPhoneBound(String loginUser) {
		// The flag key is the user name plus "_BIND_PHONE"; for example, user u1 reads
		// "u1_BIND_PHONE".
		return AndroidUtils.getBooleanByKey(this, loginUser
				+ "_BIND_PHONE");
	}

	/**
	 * @Description: 是否同一个用户
	 * @return boolean
	 */
	private boolean isSameUser() {
		// True only when the trimmed typed name equals the stored LOGIN_NAME.
		String currentUser = etUsername.getText().toString().trim();
		String localUser = AndroidUtils.getStringByKey(LoginActivity.this,
				"LOGIN_NAME");
		return currentUser == null ? false : currentUser.equals(localUser);
	}

	/**
	 * Description: 检测是否有用户登录过 1.已经登录（没有退出） 自动登录 2.第一次登录 或 已登出，跳转至验证码界面登录
	 */
	private void checkLogin() {
		// A stored user with a gesture who is not logging out gets a background login with the
		// saved name and password and is sent to the gesture screen at once. isOpened records this
		// so a later result does not open that screen again. Every other case just starts the
		// startup requests.
		String user = AndroidUtils.getStringByKey(LoginActivity.this,
				"LOGIN_NAME");
		if (!StringUtils.isNull(user)) {
			if (hasGesture(user) && !isLogout) {
				// 外部 已经登录返回 进入登录界面
				userName = AndroidUtils.getStringByKey(
						LoginActivity.this, "LOGIN_NAME");
				userSecret = AndroidUtils.getStringByKey(LoginActivity.this,
						"USER_PWD");
				mBaseTask.connection(CONNECTION_TYPE_LOGIN);
				startGestureLoginActivity();
				isOpened = true;
			} else {
				startDataConnection();
			}
		} else {
			startDataConnection();
		}
	}

	// 异步加载验证码图片
	class ValidateCodeImageTask extends AsyncTask {
		private final String url;
		Bitmap bitmap;
		InputStream inputStream = null;

		public ValidateCodeImageTask(String url) {
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Fetches the image with the shared PaecssApp cookies. Any exception is printed and
			// leaves bitmap null, which onPostExecute shows as a failure.
			try {
				HttpTools<Bitmap> http = new HttpTools<Bitmap>(PaecssApp.cookies,
						url, null, null, Bitmap.class);
				bitmap = http.networkWork();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A null bitmap swaps the spinner for the tappable failure text, which reloads the
			// image when tapped.
			if (bitmap != null) {
				tvGetValidateFail.setVisibility(View.GONE);
				pbValidateCode.setVisibility(View.GONE);
				imgValidateCode.setVisibility(View.VISIBLE);
				imgValidateCode.setImageBitmap(bitmap);
			} else {
				imgValidateCode.setVisibility(View.GONE);
				pbValidateCode.setVisibility(View.GONE);
				tvGetValidateFail.setVisibility(View.VISIBLE);
				AndroidUtils.Toast(LoginActivity.this, getString(R.string.net_conn_error));
			}
			// Cleared in both outcomes so the next getAsynValidateCode does not try to cancel a
			// finished task.
			isConnection = false;
		}
	}

	public class PositionAdapter extends BaseAdapter {

		private final Context context;
		private ArrayList<Position> listContent;
		private int mCount;

		/**
		 * The count is taken once from the list. setData and setDataTag update it, but changing
		 * the list directly would leave getCount stale.
		 */
		public PositionAdapter(Context context, ArrayList<Position> listContent) {
			this.context = context;
			this.listContent = listContent;
			setCount(this.listContent.size());

		}

		/**
		 * 用new的数据去替代adapter原来的数据
		 * 
		 * @param addData
		 */
		public void setData(ArrayList<Position> addData) {
			listContent = addData;
			setCount(listContent.size());
			notifyDataSetChanged();
		}

		/**
		 * 更新listView中的数据，原数据为空时替换，否则追加
		 */
		public void setDataTag(ArrayList<Position> addData, boolean tag) {
			if (listContent == null && listContent.size() == 0) {
				listContent = addData;
			} else {
				if (addData != null) {
					listContent.addAll(addData);
				}
			}
			setCount(listContent.size());
			notifyDataSetChanged();
		}

		public ArrayList<Position> getData() {
			return listContent;
		}

		@Override
		public int getCount() {
			return mCount;
		}

		public void setCount(int count) {
			this.mCount = count;
		}

		@Override
		public Object getItem(int position) {
			return listContent.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			public RadioButton cbPosition;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call instead of reusing convertView, so each row gets
			// its own holder and listener.
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.position_liste_item, null);
			holder.cbPosition = (RadioButton) convertView
					.findViewById(R.id.cb_position);

			convertView.setTag(holder);

			// 设置ID 选择状态
			holder.cbPosition.setId(position);
			// append sets this key to false whether it appends or falls back to put, so each bind
			// recomputes the checked state from selectedPositionId. For example, with three rows
			// and row 1's id selected, rows 0 and 2 show unchecked and row 1 checked.
			selectedPositionMap.append(position, false);
			holder.cbPosition.setTag(listContent.get(position).getId());// postnId
			holder.cbPosition.setText(listContent.get(position).getOrgName()
					+ listContent.get(position).getChannel());// 职位
			Logs.v("position:" + position);
			Logs.v("selPosId:" + selectedPositionId + ",tag:" + holder.cbPosition.getTag().toString());
			if (holder.cbPosition.getTag().toString().equals(selectedPositionId)) {
				selectedPositionMap.put(holder.cbPosition.getId(), true);
			}

			if (selectedPositionMap.get(position)) {
				holder.cbPosition.setChecked(true);
			} else {
				holder.cbPosition.setChecked(false);
			}
			// The listener is attached after setChecked, so the initial state set above does not
			// trigger it.
			holder.cbPosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					Logs.v("posID:" + selectedPositionId);
					buttonView.setChecked(isChecked);
					int posit = buttonView.getId();
					if (isChecked) {
						selectedPositionId = listContent.get(posit)
								.getId();
						selectedPositionMap.put(posit, true);
						// Marks every other row false and unchecks the buttons currently laid out.
						// Rows that are not laid out get their state from selectedPositionId when
						// they are next bound.
						for (int i = 0; i < listContent.size(); i++) {
							if (i != posit) {
								RadioButton rbtn = (RadioButton) lvPosition
										.findViewById(i);
								selectedPositionMap.put(i, false);
								if (rbtn != null) {
									Logs.v("set false");
									rbtn.setChecked(false);
								}
							}
						}
					} else {
						// Unchecking only clears the map entry and leaves selectedPositionId
						// unchanged.
						selectedPositionMap.put(buttonView.getId(), false);
					}

				}
			});
			return convertView;
		}
	}
}
