/*
 * Gesture-unlock screen shown to an already signed-in user, keyed by the login name passed in the
 * launching intent. onCreate sends the user to gesture setup when none is stored. On the first
 * creation it also shows a blocking progress dialog and, after a short delay, runs an app-version
 * check through mBaseTask. The request is built in doDataConnection and its result is handled in
 * doProcessData or doProcessError, which close the shared dialog and may offer an upgrade. A drawn
 * gesture is checked with LockHelper: a match opens the home screen or just closes this screen,
 * and too many misses delete the gesture and log the user out. The static firstCount and
 * progressBar are shared by all instances, so the startup check is not repeated until an exit path
 * resets firstCount.
 */
package com.pingan.paecss.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.App;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.ui.widget.AutoUpdate;
import com.pingan.paecss.ui.widget.lockscreen.GestureLockView;
import com.pingan.paecss.ui.widget.lockscreen.LockHelper;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;
import com.pingan.paecss.utils.SysApplication;

import java.math.BigInteger;
import java.util.ArrayList;

/**
 * The int type passed to mBaseTask.connection is the same value that doDataConnection,
 * doProcessData and doProcessError switch on, so each request code must stay distinct.
 */
public class GestureLoginActivity extends Activity implements BaseTask.OnDataConnectionListener {

    private GestureLockView lockView;
    private TextView hintTextView, userTextView;
    private Button btnSwitch;
    private BaseTask mBaseTask;
    /**
     * Request codes passed to mBaseTask.connection and matched in the switch statements below.
     */
    private static final int CONNECTION_TYPE_LOGOFF = 1;
    private final int CONNECTION_TYPE_GET_INIT = 8;
    private final int CONNECTION_TYPE_CHECK_APP = 9;

    private Handler mHandler;
    private AutoUpdate update;

    public String userName;
    public String loginName;
    /**
     * The default of 5 is replaced in initContentView by the lock view's own limit; wrongCount
     * counts consecutive misses and goes back to 0 on a match or when the limit is reached.
     */
    private int allowWrongCount = 5;
    private int wrongCount = 0;

    /**
     * Static so doProcessData and doProcessError can dismiss the dialog, and so firstCount
     * survives across instances: 0 means the startup check should run, 1 means it has been
     * started.
     */
    public static Dialog progressBar;
    public static int firstCount = 0;

    /**
     * Preference keys read in the CHECK_APP branch to tell whether the user chose to ignore this
     * particular server version.
     */
    private static final String LAST_NEW_VERSION_NO = "LAST_NEW_VERSION_NO";
    private static final String IS_IGNORE_THIS_UPGRADE = "IS_IGNORE_THIS_UPGRADE";
    /**
     * Set to the server's flag only when that flag is "Y", that is, when a forced upgrade is
     * offered.
     */
    public String upgradeRequired;

    /**
     * 绑定手机相关控件
     */
    private boolean otpEnable;
    /**
     * True only when OTP validation is enabled and the phone is not yet bound; onResume then shows
     * the bind dialog each time the screen comes back.
     */
    private boolean needBind;
    private LayoutInflater inflater;
    private View dialogView;
    private Button bindOkBtn;
    private CheckBox bindCheckBox;
    private AlertDialog bindDialog;
    private boolean isBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        update = new AutoUpdate(this);
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);

        loginName = getIntent().getStringExtra("login_name");
        userName = getIntent().getStringExtra("user_name");

        otpEnable = getIntent().getBooleanExtra("otpValidateEnalbled", false);
        isBind = getIntent().getBooleanExtra("isBind", false);
        // For example, otpValidateEnalbled=true with isBind=false gives needBind=true; if either
        // the first is false or the second is true, no bind dialog is shown.
        needBind = otpEnable && !isBind;

        SysApplication.getInstance().addActivity(this);
        //如果判断没有设置手势密码，则跳转到手势密码编辑页面
        if(!LockHelper.hasGesture(this, loginName)){
            Intent intent = new Intent(GestureLoginActivity.this, GestureLockActivity.class);
            intent.putExtra("needBind", needBind);
            intent.putExtra("login_name", loginName);
            startActivity(intent);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesture_lock_layout);
        initContentView();
        // progressBar is static so doProcessData can dismiss it. It cannot be cancelled; it closes
        // when the request ends or when no network is available.
        if (firstCount == 0) {
            progressBar = new Dialog(GestureLoginActivity.this, R.style.theme_dialog_alert);
            progressBar.setContentView(R.layout.progress_dialog_layout);
            progressBar.setCancelable(false);
            progressBar.show();
            // If startDataConnection finds no network, nothing is retried later, because
            // firstCount is already 1 here.
            startDataConnection();
            firstCount = 1;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showBindDialog closes any instance that is still showing, so resuming several times does
        // not stack dialogs.
        if (needBind) {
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
        // lockView is assigned in initContentView during onCreate, so this call relies on onCreate
        // having completed.
        lockView.recycle();
    }

    /**
     * Consumes the first Back press so the re-login dialog cannot be closed with Back; other keys
     * and repeated events are left to the dialog's default handling.
     */
    private class DialogOnKeyListener implements DialogInterface.OnKeyListener{

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()== 0){
                return true;
            }
            return false;
        }
    }

    private void startDataConnection() {
        // The 10 ms post runs the check after onCreate returns and the progress dialog is on
        // screen; with no network, the dialog is only dismissed and no request is made.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AndroidUtils.isNetworkAvailable(GestureLoginActivity.this)) {
                    loadData();
                } else if (progressBar != null) {
                    progressBar.dismiss();
                }
            }
        }, 10);
    }

    private void loadData() {
        mBaseTask.connection(CONNECTION_TYPE_CHECK_APP);
    }

    private void initContentView() {
        inflater = LayoutInflater.from(this);

        lockView = (GestureLockView) findViewById(R.id.gesture_lock_view);
        hintTextView = (TextView) findViewById(R.id.gesture_hint_txtview);
        userTextView = (TextView) findViewById(R.id.gesture_user_txtview);
        btnSwitch = (Button) findViewById(R.id.btn_switch);
        allowWrongCount = lockView.getAllowWrongCount();
        userTextView.setVisibility(View.VISIBLE);
        // The masked name comes from the stored USER_NAME preference, not from the user_name
        // intent extra.
        String user = getMaskedName(AndroidUtils.getStringByKey(this, "USER_NAME"));
        userTextView.setText(user);
        lockView.setOnCompleteListener(new GestureLockView.OnCompleteListener() {
            @Override
            public void onComplete(String lockPassword) {
                // With isConnOut set, a correct gesture only closes this screen and returns to the
                // one below; otherwise it opens HomeActivity and closes this screen.
                if (LockHelper.verifyPassword(GestureLoginActivity.this, lockPassword, loginName)) {
                    if (getIntent().getBooleanExtra("isConnOut", false)) {
                        finish();
                        wrongCount = 0;
                    } else {
                        startHomeActivity();
                        wrongCount = 0;
                    }
                } else {
                    // With a limit of 5, the third miss shows "2 tries left". The fifth miss
                    // resets the counter and opens the re-login dialog.
                    wrongCount++;
                    lockView.clearPassword();
                    if (wrongCount < allowWrongCount) {
                        hintTextView.setText("密码输入错误,您还可以输入" + (allowWrongCount - wrongCount) + "次！");
                    } else if (wrongCount >= allowWrongCount) {
                        wrongCount = 0;
                        showReLoginDialog("提示", "你已经连续" + allowWrongCount + "次输错手势，手势解锁已关闭，请重新登录。", "确定", null);
                    }
                }
            }
        });

        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching account clears session cookies, broadcasts "finish", asks the server
                // to log off, then opens LoginActivity with isLogout; any exception is printed and
                // the screen stays open.
                clearCookies();
                try {
                    logout(true);
                    Intent intent = new Intent();
                    intent.setClass(GestureLoginActivity.this, LoginActivity.class);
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
        startActivity(intent);
        finish();
    }

    private void startLoginActivity(){
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void showExitDialog(String titleString, String msgString) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleString).setMessage(msgString)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearCookies();
                        // Other screens are told to finish only when this screen was opened with
                        // isConnOut.
                        if (getIntent().getBooleanExtra("isConnOut", false)) {
                            getApplicationContext().sendBroadcast(new Intent("finish"));
                        }
                        // Resetting firstCount makes the next creation of this screen run the
                        // startup version check again.
                        firstCount = 0;
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * When negativeBtnText is null there is only one button. With Back consumed and outside
     * touches ignored, that button is the way out: it deletes the gesture, logs out and opens the
     * login screen.
     */
    private void showReLoginDialog(String titleString, String msgString , String positiveBtnText, String negativeBtnText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder = builder.setTitle(titleString).
                setMessage(msgString).
                setOnKeyListener(new DialogOnKeyListener()).
                setPositiveButton(positiveBtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //删除当前用户手势密码
                LockHelper.deleteGesturePassword(GestureLoginActivity.this, loginName);
                clearCookies();
                try {
                    logout(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The login screen is opened even if logout threw, so the user is never left on a
                // screen whose gesture was just deleted.
                startLoginActivity();
            }
        });
        if(negativeBtnText != null){
            builder.setNegativeButton(negativeBtnText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog loginDialog = builder.create();
        loginDialog.onWindowFocusChanged(true);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first Back event opens the exit confirmation; repeated events go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog("退出", "确定退出登录吗?");
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Keeps the first and last characters around one asterisk: "ab" becomes "a*", "abc" and
     * "abcdef" both become "a*c" and "a*f" style results. A one-character name, or a value
     * StringUtils.isNull accepts, is returned unchanged.
     */
    private String getMaskedName(String username) {
        String original = username;
        String replacement = "*";
        if (!StringUtils.isNull(original)) {
            int length = original.length();
            if (length == 2) {
                original = original.charAt(0) + replacement;
            } else if (length > 2) {
                original = original.charAt(0) + replacement + original.charAt(length - 1);
            }
        }
        return original;
    }

    /**
     * Returns negative, zero or positive by dot-separated parts, padding the shorter side with
     * "0". For example, "1.10" vs "1.9" is positive because 10 > 9, and "1.2" vs "1.2.0" is 0.
     * Parts that are not all digits compare as strings. BigInteger keeps very long digit runs from
     * overflowing.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c = (x.matches("\\d+") && y.matches("\\d+"))
                    ? new BigInteger(x).compareTo(new BigInteger(y)) : x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 清除cookie记录
     */
    @SuppressWarnings("deprecation")
    public void clearCookies() {
        // createInstance must come before getInstance. removeSessionCookie removes only session
        // cookies, so persistent cookies remain.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    /**
     * 注销登录
     */
    private void logout(boolean logout) throws Exception {
        // The "finish" broadcast is sent whatever the flag; the server logoff request is made only
        // when it is true, which every caller here passes.
        getApplicationContext().sendBroadcast(new Intent("finish"));
        if (logout) {
            mBaseTask.connection(CONNECTION_TYPE_LOGOFF);// 调用服务器注销
        }

    }

    // 处理数据
    @Override
    public Object doDataConnection(int type, Object... values) throws Exception {
        // Any type other than these three returns null.
        Object mObject = null;
        switch (type) {
            case CONNECTION_TYPE_GET_INIT:
                // Sends the list version saved earlier; the GET_INIT branch of doProcessData
                // stores the version the server returns under the same key.
                String lovVersion = AndroidUtils.getStringByKey(this, "PAECSS_LOV_VERSION");
                mObject = new SystemService().getLov(null, lovVersion);
                break;
            case CONNECTION_TYPE_CHECK_APP:
                // The installed version name is sent to the server, and doProcessData compares it
                // again with the server's reply.
                String appVersion = AndroidUtils.getAppVersionName(this);
                Logs.e("应用版本号:" + appVersion);
                mObject = new SystemService().checkApp(appVersion);
                break;
            case CONNECTION_TYPE_LOGOFF:
                mObject = new LoginService().logoff();
                break;
        }
        return mObject;
    }

    // 数据处理完成之后的操作
    @SuppressWarnings({"unchecked"})
    @Override
    public void doProcessData(int type, Object value) {
        // The shared progress dialog is dismissed on every result, whatever the request type.
        if (progressBar != null) {
            progressBar.dismiss();
        }
        switch (type) {
            case CONNECTION_TYPE_GET_INIT:
                ArrayList<PaecssValue> paecssValues = (ArrayList<PaecssValue>) value;
                // The stored list version is updated from the entry whose type is LOV_VERSION and
                // whose name is "version" in any letter case; then all received values are
                // inserted through PaecssValueDAO. A null or empty list changes nothing.
                if (paecssValues != null && paecssValues.size() > 0) {
                    for (PaecssValue paecssValue : paecssValues) {
                        if ("LOV_VERSION".equals(paecssValue.getType())
                                && "version".equals(paecssValue.getName().toLowerCase())) {
                            AndroidUtils.saveStringByKey(this, "PAECSS_LOV_VERSION", paecssValue.getVal());
                        }
                    }
                    PaecssValueDAO pvd = new PaecssValueDAO(this);
                    pvd.insertValue(paecssValues);
                }
                break;
            case CONNECTION_TYPE_CHECK_APP:
                // A null result means no upgrade handling and no dialog.
                final String currentVerName = AndroidUtils.getAppVersionName(this);
                if (value != null) {
                    Log.e("value++++++", value + "");
                    final App ca = (App) value;
                    boolean hasDownloadUrl = !StringUtils.isNull(ca.getDownloadUrl());
                    String newVersion = AndroidUtils.getStringByKey(this, LAST_NEW_VERSION_NO);
                    Log.e("newVersion", newVersion);
                    boolean isThisIgnor = false;
                    // The upgrade counts as ignored only when the server version equals the saved
                    // LAST_NEW_VERSION_NO and IS_IGNORE_THIS_UPGRADE is true. For example, a saved
                    // "2.1" with the flag set skips an offer of "2.1", but an offer of "2.2" is
                    // still shown.
                    if (hasDownloadUrl && !StringUtils.isNull(ca.getNewVersion())) {
                        if (ca.getNewVersion().equals(newVersion) && AndroidUtils.getBooleanByKey(this, IS_IGNORE_THIS_UPGRADE)) {
                            isThisIgnor = true;
                        } else {
                            isThisIgnor = false;
                        }
                    }
                    if (hasDownloadUrl && !isThisIgnor) {
                        // The upgrade is offered only when the server's version is newer than the
                        // installed version name, comparing dot-separated numbers numerically.
                        if (compareVersion(ca.getNewVersion(), currentVerName) > 0) {

                            // "Y" gives a dialog that cannot be cancelled, where the only choices
                            // are to upgrade or to close this screen. Any other value gives a
                            // cancellable dialog showing both version names and the server's
                            // description.
                            if ("Y".equals(ca.getUpgRequired())) {
                                upgradeRequired = ca.getUpgRequired();
                                AlertDialog.Builder dialog = new AlertDialog.Builder(GestureLoginActivity.this);
                                dialog.setTitle("更新应用").setMessage("您的软件版本过低，需要升级后才能继续使用")
                                        .setPositiveButton("现在升级", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {

                                                update.setApkUrl(ca.getDownloadUrl());
                                                update.update();
                                                arg0.dismiss();
                                            }
                                        }).setNegativeButton("退出", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        arg0.dismiss();
                                        // Exiting instead of upgrading resets firstCount, so the
                                        // check runs again the next time this screen is created.
                                        firstCount = 0;
                                        finish();
                                    }
                                }).create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {

                                AlertDialog.Builder dialog = new AlertDialog.Builder(GestureLoginActivity.this);
                                dialog.setTitle("更新应用V" + ca.getNewVersion() + "(V" + currentVerName + ")")
                                        .setMessage(ca.getUpdDesc())
                                        .setPositiveButton("下载并安装", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {

                                                update.setApkUrl(ca.getDownloadUrl());
                                                update.update();
                                                arg0.dismiss();
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                        arg0.dismiss();
                                    }
                                }).create();
                                dialog.setCancelable(true);
                                dialog.show();
                            }
                        }
                    }
                }


                break;
        }
    }

    @Override
    public void doProcessError(int type, Exception exception) {
        if (progressBar != null) {
            progressBar.dismiss();
        }
        // An exception without a message gets a generic toast; otherwise its own message is shown.
        if (StringUtils.isNull(exception.getMessage())) {
            AndroidUtils.Toast(this, "请求错误");
        } else {
            AndroidUtils.Toast(this, exception.getMessage());
        }
    }

    private void showBindDialog() {
        if (dialogView == null) {
            // One inflated view is reused across dialogs. Before setView it is detached from any
            // earlier parent, because Android throws when a view that already has a parent is
            // added again.
            dialogView = inflater.inflate(R.layout.login_bind_phone_dialog, null);
        }
        bindOkBtn = (Button) dialogView.findViewById(R.id.btn_bind_ok);
        bindCheckBox = (CheckBox) dialogView.findViewById(R.id.bind_phone_checkbox);
        bindCheckBox.setChecked(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                GestureLoginActivity.this, R.style.FullScreenDialog));
        builder.setCancelable(false);
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        final AlertDialog dialog = builder.create();
        bindDialog = dialog;
        if (dialogView.getParent() != null) {
            ((ViewGroup) dialogView.getParent()).removeView(dialogView);
        }
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();

        bindOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the checkbox state under loginName + "_BIND_PHONE". needBind is left
                // unchanged, so the dialog appears again on the next resume.
                AndroidUtils.saveBooleanByKey(GestureLoginActivity.this, loginName + "_BIND_PHONE", bindCheckBox.isChecked());
                dialog.dismiss();
            }
        });
    }

}
