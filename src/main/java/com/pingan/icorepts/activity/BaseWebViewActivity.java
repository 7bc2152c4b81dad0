/*
 * Hosts one WebView page and exposes this activity to the page's JavaScript as the android object.
 * Through it the page can set titles, show loading and message dialogs, navigate, report
 * analytics, store shared data, request ID-card recognition or a picked image, dial, and launch
 * other apps. Bridge methods run off the main thread, so many of them post UI work to the
 * HandlerUI instance and answer the page by loading a formatted JavaScript callback into the view.
 * isLoadingStatus, moved by PAWebViewClient, onload and the error path, decides whether back
 * presses go to the page and when the error page replaces the content. A five-minute timeout,
 * armed when a page starts or reports loadingBegin and disarmed through mIsNotTimeout, also falls
 * back to the error page.
 */
package com.pingan.icorepts.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog.Calls;
import android.util.Base64;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnonia.ccore.manifest.ManifestWebViewClient;
import com.pingan.icorepts.LoginActivity;
import com.pingan.icorepts.common.Constants;
import com.pingan.icorepts.util.AESUtils;
import com.pingan.icorepts.util.BaseWebViewLocalInterface;
import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.FileUtil;
import com.pingan.icorepts.util.NLog;
import com.pingan.icorepts.util.Preferences;
import com.pingan.icorepts.util.Tools;
import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.orc.RecogActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" }) 
public class BaseWebViewActivity extends PABaseActivity implements BaseWebViewLocalInterface {
    private static final String TAG = "BaseWebViewActivity";
    protected final String TAG_JAVA_SCRIPT = "javascript";
    protected final String ANDROID_JAVASCRIPT = "android";
    // The single WebView every load, callback and teardown goes through; bound in initViews, so
    // nothing may touch it before onCreate has run that method.
    protected CarManifestWebView appview;
    private Preferences mPreferences;

    // Current target page, normalized through CommonUtils.getHostWithUrl; reload, the timeout
    // checks and onResume all read it, and href or loadUrl(String) replace it.
    protected String web_url;
    // Script loaded into the page by onload once a page reports it has loaded; taken from the
    // launching intent and may be absent.
    protected String web_callback;
    protected String web_key;
    protected String web_title;
    protected String web_page_type;

    
    /** 加载错误 */
    protected final int LOADING_STATUS_ERROR = 1;
    /** 开始加载 */
    protected final int LOADING_STATUS_STARTED = 2;
    /** 加载完成 */
    protected final int LOADING_STATUS_FINISH = 3;
    /** 加载错误页面 */
    protected final int LOADING_STATUS_ERROR_PAGE = 4;
    // Load state: STARTED on every normal load, ERROR after onReceivedError, ERROR_PAGE while the
    // error page is shown, and FINISH only one second after onload on a non-error page; goBack
    // acts only in FINISH.
    protected int isLoadingStatus = LOADING_STATUS_STARTED;

    /** 是否对话延迟消失 */
    private boolean isNeedDismissDelayed = true;
    // Result codes handed back to the caller through setResult when the page navigates to the
    // toa:login or toa:register schemes or a login round trip succeeds.
    public static final int RESULT_CODE_FOR_LOGIN_BACK = 12;
    public static final int RESULT_LOGIN_OK = 101;
    public static final int RESULT_LOGIN_FLASE = 102;
    public static final int RESULT_REGISTER_OK = 111;
    public static final int RESULT_REGISTER_FLASE = 112;

    private static final String QQ_LOGIN_STR = "QQ账号登录";
    private static final String SINA_LOGIN_STR = "新浪微博登录";
    private static final String USER_LOGIN_STR = "会员登录";
    private static final String USER_REGISTER_STR = "会员注册";

    /** 加载页面时是否显示虎头加载框 */
    protected boolean loadIsNeedShowTiger = true;

    // Count of loadingBegin calls; loadingFinish and onPageFinished both reset it to 0, so it is
    // only logged and never gates anything.
    private int mLoadCount = 0;

    // Timeout in milliseconds for mTimeoutRunnable: 300000 ms is five minutes.
    private final long timeout = 300000L;
    // False while a load is pending and the timeout may still switch to the error page; the posted
    // runnable is not always removed, so this flag is what actually disarms it.
    private boolean mIsNotTimeout = true;
    // Main-thread handler used by the bridge methods, which the WebView calls on its own
    // background thread, to reach views safely.
    protected HandlerUI handler;
    /** 启动登陆界面的回调 */
    private String loginSucceedCallback;

    // Order matters: the handler must exist before any page can call back, and initViews must read
    // the intent and bind appview before loadUrl starts the first load.
    @Override
   
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        handler = new HandlerUI();
        initViews();
        loadUrl();
    }

    /**
     * 初始化各种控件
     */
    private void initViews() {
        // Reads all page parameters from the launching intent's Param extras; any missing extra
        // stays null.
        mPreferences = Preferences.getInstance(this);
        web_url = getIntent().getStringExtra(Param.WEB_URL);
        web_callback = getIntent().getStringExtra(Param.WEB_CALLBACK);
        web_key = getIntent().getStringExtra(Param.WEB_KEY);
        web_page_type = getIntent().getStringExtra(Param.WEB_PAGE_TYPE);
        web_title = getIntent().getStringExtra(Param.WEB_TITLE);
        setTitle(getString(R.string.title_tencent));
        setRightBtnVisibility(View.INVISIBLE);
        setLeftBtnClickListener(mLeftBtnClickListener);
        appview = (CarManifestWebView) findViewById(R.id.webview);
        // The raw URL extra is normalized here once, and every later assignment to web_url passes
        // through the same call.
        web_url = CommonUtils.getHostWithUrl(web_url);
        NLog.v("nzm", "webview加载地址web_url:" + web_url);
        initSetting(appview);

        // On each focus gain, reads WebView's private mDefaultScale field by reflection and writes
        // it back divided by 100, e.g. 150 becomes 1.5; any reflection failure is only printed, so
        // focus changes then have no effect.
        appview.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Field zoom;
                    try {
                        zoom = WebView.class.getDeclaredField("mDefaultScale");
                        zoom.setAccessible(true);
                        float defaultValue = zoom.getFloat(appview);
                        zoom.setFloat(appview, defaultValue / 100.0f);
                    }
                    catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 注册上下文菜单，禁止长按拷贝
        appview.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            }
        });
    }
    
    @SuppressLint({ "NewApi", "JavascriptInterface" })
    private void initSetting(WebView appview){
        appview.setVerticalScrollBarEnabled(false);

        // PAWebViewClient drives the load state and timeout, and adding this activity under
        // "android" makes every @JavascriptInterface method here callable from the page as
        // android.name(...).
        appview.setWebViewClient(new PAWebViewClient());
        appview.addJavascriptInterface(this, ANDROID_JAVASCRIPT);
        
        // Any progress below 100 shows the loading dialog and 100 dismisses it, independently of
        // the explicit showTiger calls made by loadUrl and the bridge methods.
        appview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                if(newProgress!=100){
                	CommonUtils.showTiger(BaseWebViewActivity.this);
                }
                if(newProgress==100){
                	CommonUtils.dismissTiger();
                }
                super.onProgressChanged(view, newProgress);
            }
           
        });
        
     
        WebSettings settings = appview.getSettings();
        settings.setJavaScriptEnabled(true);// 支持js
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // Application cache goes to the app's private "cache" directory with an 8 MiB cap (1024 *
        // 1024 * 8 bytes), and standard cache mode uses it when entries are valid.
        String dir = this.getApplicationContext().getDir("cache", MODE_PRIVATE).getPath();
        settings.setAppCachePath(dir);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(false);
       
        
        // The platform SDK level is parsed and logged only; no setting here depends on it.
        int sysVersion = Integer.parseInt(Build.VERSION.SDK);
        Log.d(TAG, "==sysVersion:" + sysVersion);

    }



    // Every loadUrl overload ends in loadUrl(String, boolean); passing null means "load web_url".
    private void loadUrl(boolean isError) {
        loadUrl(null, isError);
    }

    // Stores the normalized form in web_url for later reloads and timeout checks, but hands the
    // argument as given to the actual load.
    protected void loadUrl(String url) {
        web_url = CommonUtils.getHostWithUrl(url);
        loadUrl(url, false);
    }

    protected void loadUrl() {
        loadUrl(null, false);
    }

    // Core load: isError shows Constants.ERROR_HTML and marks ERROR_PAGE; otherwise a null or
    // blank url falls back to web_url, so reload() reloads the current page, and the state returns
    // to STARTED.
    private void loadUrl(String url, boolean isError) {
        if (url != null && url.indexOf("file:///android_asset") != -1) {
            appview.setVisibility(View.VISIBLE);
        }
        else {
            appview.setVisibility(View.VISIBLE);
        }
        // Drops the old content before the new load so a stale page is not shown while the next
        // one loads.
        appview.clearView();
        if (isError) {
            isLoadingStatus = LOADING_STATUS_ERROR_PAGE;
            appview.loadUrl(Constants.ERROR_HTML);
            NLog.e(TAG_JAVA_SCRIPT, "准备加载页面  url:" + Constants.ERROR_HTML);
        }
        else {
            isLoadingStatus = LOADING_STATUS_STARTED;
            if (url == null || "".equals(url.trim())) {
                url = web_url;

            }
            Log.d(TAG, "==load url : " + url);
            appview.loadUrl(url);
            NLog.e(TAG_JAVA_SCRIPT, "准备加载页面  url:" + url);
            NLog.e(TAG_JAVA_SCRIPT, "loadIsNeedShowTiger:" + loadIsNeedShowTiger);
            // The dialog is shown only when there is something to load; web_url is null if the
            // intent had no WEB_URL extra.
            if (loadIsNeedShowTiger && url != null && !isFinishing()) {
                CommonUtils.showTiger(this);
            }
        }
    }

    /**
     * 左键监听
     */
    private final View.OnClickListener mLeftBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!goBack()) {
                finish();
            }
        }
    };

    // Teardown: after destroy, setEnabled(false) is what onload checks before running
    // web_callback, and removing mTimeoutRunnable keeps a pending timeout from loading into the
    // destroyed view.
    @Override
    protected void onDestroy() {
        NLog.e(TAG_JAVA_SCRIPT, "=============onDestroy()");
        super.onDestroy();
        appview.stopLoading();
        appview.clearView();
        appview.clearCache(true);
        appview.clearAnimation();
        appview.clearHistory();
        appview.clearMatches();
        appview.clearSslPreferences();
        appview.destroyDrawingCache();
        appview.destroy();
        appview.setEnabled(false);
        mIsNotTimeout = true;
        handler.removeCallbacks(mTimeoutRunnable);
        CommonUtils.dismissTiger();
    }

    // Binds another object under the same "android" name, taking the place of this activity as the
    // page's bridge from the next page load.
    protected void addJavascript(Object javascriptObject) {
        appview.addJavascriptInterface(javascriptObject, ANDROID_JAVASCRIPT);
    }

    // Called from the page on the bridge thread, so the title change is posted to the main thread.
    @JavascriptInterface
    public void changeTitle(String title) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:insureChangeTitle(String title), 参数为:title:" + title);
        final String myTitle = title;
        handler.post(new Runnable() {
            @Override
            public void run() {
                setTitle(myTitle);
            }
        });
    }

    // Page-driven loading start: the timeout is re-armed unless web_url is the error page or the
    // login-check page, and isNeedDismissDelayed is cleared so onload's delayed dismissal leaves
    // the dialog up for loadingFinish to close.
    @JavascriptInterface
    public void loadingBegin(String cannotCancel) {
        mLoadCount++;
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:loadingBegin(String cannotCancel), 参数为:cannotCancel:" + cannotCancel
                + " mLoadCount=" + mLoadCount);
        isNeedDismissDelayed = false;
        if (!Constants.ERROR_HTML.equals(web_url) && !web_url.endsWith(Constants.CHEACK_LOGIN)) {
            mIsNotTimeout = false;
            handler.removeCallbacks(mTimeoutRunnable);
            handler.postDelayed(mTimeoutRunnable, timeout);
        }
        // An empty cannotCancel shows the plain dialog; any non-empty value shows it with the
        // loading_msg text.
        if (Tools.isEmpty(cannotCancel)) {
            if (loadIsNeedShowTiger && !isFinishing()) {
                CommonUtils.showTiger(this);
            }
        }
        else {
            if (loadIsNeedShowTiger && !isFinishing()) {
                CommonUtils.showTiger(this, getString(R.string.loading_msg));
            }

        }
    }

    // Ends a page-driven load: the counter ends at 0 however many begins came before, the timeout
    // is disarmed through the flag, and the dialog is closed unless the activity is finishing.
    @JavascriptInterface
    public void loadingFinish() {
        mLoadCount--;
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:loadingFinish():" + "mLoadCount=" + mLoadCount);
        isNeedDismissDelayed = true;
        mLoadCount = 0;
        mIsNotTimeout = true;
        if (!isFinishing()) {
            CommonUtils.dismissTiger();
        }

    }

    // Only logs the request; no navigation happens.
    @JavascriptInterface
    public void open(String url) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:open(String url), 参数为:url:" + url);

    }


    // Opens LoginActivity and closes this page; backToPage does the same, while backToLogin keeps
    // this page open.
    @JavascriptInterface
    public void backToHome() {
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
        finish();
    }

    @JavascriptInterface
    public void alert(String text) {
        alert(text, null);
    }

    // The dialog is built on the main thread; with a callback, the left-button listener clears
    // itself before loading the script, so it runs once and is not reused by a later dialog.
    @JavascriptInterface
    public void alert(String text, String callBack) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:alert(String text, String callBack), 参数为:text:" + text + " callBack:"
                + callBack);
        final String tempText = text;
        final String tempCallback = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showMessgeDialog(BaseWebViewActivity.this, tempText);
                if (!Tools.isEmpty(tempCallback)) {
                    CommonUtils.setLeftListener(new CommonUtils.OnLeftListener() {
                        @Override
                        public void onClick() {
                            CommonUtils.setLeftListener(null);
                            String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback, null);
                            appview.loadUrl(javascriptCallBack);
                            NLog.e(TAG_JAVA_SCRIPT, "调用网页端: [" + javascriptCallBack + "]");
                        }
                    });
                }
            }
        });
    }

    @JavascriptInterface
    public void confirm(String text) {
        confirm(text, null, null);
    }

    @JavascriptInterface
    public void confirm(String text, String ok) {
        confirm(text, ok, null);
    }

    // Left button runs the ok script and right button the cancel script; both listeners are
    // installed before the dialog is shown and each clears itself on use, and an empty script only
    // closes the dialog.
    @JavascriptInterface
    public void confirm(String text, String ok, String cancel) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:confirm(String text, String ok, String cancel), 参数为:text:" + text
                + " ok:" + ok + " cancel:" + cancel);
        final String mText = text;
        final String mOk = ok;
        final String mCancel = cancel;
        handler.post(new Runnable() {
            @Override
            public void run() {
                CommonUtils.setRightListener(new CommonUtils.OnRightListener() {
                    @Override
                    public void onClick() {
                        CommonUtils.setRightListener(null);
                        if (!Tools.isEmpty(mCancel)) {
                            String cancleCallBack = CommonUtils.getFormatJscipt(mCancel, null);
                            appview.loadUrl(cancleCallBack);
                            NLog.e(TAG_JAVA_SCRIPT, "调用网页端: [" + cancleCallBack + "]");
                        }
                    }
                });

                CommonUtils.setLeftListener(new CommonUtils.OnLeftListener() {
                    @Override
                    public void onClick() {
                        CommonUtils.setLeftListener(null);
                        if (!Tools.isEmpty(mOk)) {
                            String okCallBack = CommonUtils.getFormatJscipt(mOk, null);
                            appview.loadUrl(okCallBack);
                            NLog.e(TAG_JAVA_SCRIPT, "调用网页端: [" + okCallBack + "]");
                        }
                    }
                });
                CommonUtils.showMessgeDialog(BaseWebViewActivity.this, "确定", "取消", mText);
            }
        });
    }

    // Posts a normal load of web_url, resetting the state to STARTED and re-arming the timeout
    // through onPageStarted.
    @JavascriptInterface
    public void reload() {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:reload(), 参数为:无");
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadUrl(false);
            }
        });

    }

    // Main-thread handler; href sends it WHAT_LOAD_URL with the target as a String, which is
    // loaded directly without changing the load state, and other message codes are ignored.
    public class HandlerUI extends Handler {
        public static final int WHAT_LOAD_URL = 100;

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_LOAD_URL:
                    if (msg.obj instanceof String) {
                        NLog.d(TAG, msg.obj.toString());
                        appview.loadUrl(msg.obj.toString());
                    }
                    break;
            }
        };
    };

    // Marks a page as loaded. Trace for a failed load: onReceivedError sets ERROR, onPageFinished
    // calls this, and it loads the error page with ERROR_PAGE. That page's onPageFinished calls
    // here again; the state is now not ERROR, so web_callback runs and the state stays ERROR_PAGE,
    // and back then closes the activity.
    @JavascriptInterface
    public void onload() {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:onload(), 参数为:无" + " isLoadingStatus:" + isLoadingStatus);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isLoadingStatus != LOADING_STATUS_ERROR) {
                    // web_callback is loaded only while appview is still enabled, which onDestroy
                    // turns off.
                    if (!Tools.isEmpty(web_callback)) {

                        if (appview.isEnabled()) {
                            appview.loadUrl(web_callback);
                        }
                        NLog.e(TAG_JAVA_SCRIPT, "调用网页端: [" + web_callback + "]");
                    }
                    appview.setVisibility(View.VISIBLE);
                    // One second later the dialog is closed and the timeout disarmed, but only if
                    // no loadingBegin has cleared isNeedDismissDelayed; the state then becomes
                    // FINISH unless the error page is showing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isNeedDismissDelayed) {
                                NLog.d(TAG_JAVA_SCRIPT, "dismissTiger activity:" + BaseWebViewActivity.this);
								mIsNotTimeout = true;
                                if (!isFinishing()) {
                                    CommonUtils.dismissTiger();
								}
                            }
                            if (isLoadingStatus != LOADING_STATUS_ERROR_PAGE) {
                                isLoadingStatus = LOADING_STATUS_FINISH;
                            }
                        }
                    }, 1000L);
                }
                else {
                    loadUrl(true);
                }
            }
        });
    }

    // An empty url is ignored; otherwise web_url is replaced first, so later reloads and timeout
    // checks refer to the new page, and the load itself is handed to HandlerUI on the main thread.
    @JavascriptInterface
    public void href(String url) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:href(String url), 参数为:url:" + url);
        if (!Tools.isEmpty(url)) {

            web_url = CommonUtils.getHostWithUrl(url);
            if (!isFinishing()) {
                CommonUtils.showTiger(this);
            }
            handler.sendMessage(android.os.Message.obtain(handler, HandlerUI.WHAT_LOAD_URL, web_url));
        }

    }




    // Both arguments are only logged; the result is always LoginActivity with this page closed.
    @JavascriptInterface
    public void backToPage(String menu, String oldMenu) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:BackToPage(String menu, String oldMenu), 参数为:menu:" + menu + "  oldMenu:"
                + oldMenu);
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
        finish();
    }

    // Unlike backToHome, this page stays on the back stack beneath LoginActivity.
    @JavascriptInterface
    public void backToLogin() {
        Intent in = new Intent(this, LoginActivity.class);
        startActivity(in);
    }

    // Intent extra keys that launchers of this activity fill and initViews reads.
    public static class Param {
        public static final String WEB_URL = "WEB_URL";
        public static final String WEB_CALLBACK = "WEB_CALLBACK";
        public static final String WEB_KEY = "WEB_KEY";
        public static final String WEB_PAGE_TYPE = "WEB_PAGE_TYPE";
        public static final String WEB_TITLE = "WEB_TITLE";
    }

    public static class Page {
        public static final String PAGE_NORMAL = "PAGE_NORMAL";
    }


    // The back key is consumed only when goBack handed it to the page; otherwise default handling
    // applies, which normally closes the activity.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBack()) {
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Only in FINISH does this load the page's back script and report true; in every other state,
    // including the error page, it returns false so the caller closes the activity.
    @JavascriptInterface
    public boolean goBack() {
        NLog.d(TAG, "goBack() isLoadingStatus = " + isLoadingStatus);
        boolean result = false;
        if (isLoadingStatus == LOADING_STATUS_FINISH) {
            appview.loadUrl(CommonUtils.getFormatJscipt("back", null));
            result = true;
        }
        return result;
    }

    // Feeds page lifecycle into the activity's load state, timeout and error handling.
    final class PAWebViewClient extends ManifestWebViewClient {

        /**
         * Only the error page, an errored load and the three listed pages trigger onload here;
         * every other page stays in STARTED until its own script calls android.onload.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NLog.e(TAG_JAVA_SCRIPT, "加载页面结束  url：" + url);
            NLog.e(TAG_JAVA_SCRIPT, "加载页面结束" + "mLoadCount=" + mLoadCount);
            mLoadCount = 0;
            
            if (Constants.ERROR_HTML.equals(url) || isLoadingStatus == LOADING_STATUS_ERROR
                    || Constants.USER_LOGIN.equals(url) || Constants.USER_REGISTER.equals(url)
                    || Constants.SEARCH_CENTER.equals(url)) {
                onload();
            }

        }

        /**
         * Always returns true, so the WebView never navigates on its own: toa:login and
         * toa:register close the activity with RESULT_LOGIN_OK or RESULT_REGISTER_OK, URLs
         * containing "tel:" go to the parent client, and everything else is loaded into the same
         * view.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("toa:login")) {
                NLog.e(TAG_JAVA_SCRIPT, "toa:login");
                setResult(RESULT_LOGIN_OK);
                finish();
            }
            else if (url != null && url.startsWith("toa:register")) {
                NLog.e(TAG_JAVA_SCRIPT, "toa:register");
                setResult(RESULT_REGISTER_OK);
                finish();
            }
            else {
                if (url.indexOf("tel:") < 0){
                    view.loadUrl(url);
                } else {
                    super.shouldOverrideUrlLoading(view, url);
                } 
            }
            return true;
        }



        /**
         * Runs the activity hook first, then restarts the single five-minute timeout for every
         * page except the error page and the login-check page; removing before posting keeps at
         * most one pending timeout.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseWebViewActivity.this.onPageStarted(view,url,favicon);
            NLog.e(TAG_JAVA_SCRIPT, "开始加载页面  url：" + url);
            if (!Constants.ERROR_HTML.equals(url) && !url.endsWith(Constants.CHEACK_LOGIN)) {
                mIsNotTimeout = false;
                handler.removeCallbacks(mTimeoutRunnable);
                handler.postDelayed(mTimeoutRunnable, timeout);
            }

        }

        /**
         * Clears the cache and marks ERROR; the error page is not shown here but by onload, which
         * the following onPageFinished triggers because of this state.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            NLog.e(TAG_JAVA_SCRIPT, "加载页面错误  failingUrl：" + failingUrl);
            appview.clearCache(true);
            isLoadingStatus = LOADING_STATUS_ERROR;
        }

    }
    
    // Empty hook called from PAWebViewClient at each page start; subclasses override it.
    @JavascriptInterface
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    };

    // Any value other than the exact string "true", including null, clears cookies through
    // CommonUtils.clearCookie.
    @JavascriptInterface
    public void returnValueToNative(String valuse) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:returnValueToNative(String valuse), 参数为:valuse:" + valuse);
        if (!"true".equals(valuse)) {
            CommonUtils.clearCookie(this);
        }
    }

    // White skin answers "white" and yellow answers "default"; for any other stored skin ID the
    // callback is never called.
    @JavascriptInterface
    public void getCurrentSkinID(String callback) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:getCurrentSkinID(String callback), 参数为:callback:" + callback);
        if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_WHITE) {
            final String tempCallback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback, new String[] { "white" });
                    appview.loadUrl(javascriptCallBack);
                    NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:" + javascriptCallBack);
                }
            });
        }
        else if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_YELLOW) {
            final String tempCallback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback, new String[] { "default" });
                    appview.loadUrl(javascriptCallBack);
                    NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:" + javascriptCallBack);
                }
            });
        }
    }

    // The event is reported through TCAgent only when eventId is non-null, and a non-empty
    // callback is then run with no arguments on the main thread.
    @JavascriptInterface
    public void trackEvent(String eventId, String callBack) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:trackEvent(String eventId, String callBack), 参数为:eventId:" + eventId
                + ", callBack:" + callBack);
        if (eventId != null) {
            TCAgent.onEvent(this, eventId);
        }
        if (!Tools.isEmpty(callBack)) {
            final String tempCallback = callBack;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback);
                    appview.loadUrl(javascriptCallBack);
                    NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:" + javascriptCallBack);
                }
            });
        }
    }

    // pageName is only logged; the callback, if any, runs with no arguments.
    @JavascriptInterface
    public void trackPage(String pageName, String callBack) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:trackPage(String pageName, String callBack), 参数为:pageName:" + pageName
                + ", callBack:" + callBack);
        if (!Tools.isEmpty(callBack)) {
            final String tempCallback = callBack;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback);
                    appview.loadUrl(javascriptCallBack);
                    NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:" + javascriptCallBack);
                }
            });
        }
    }

    // Reads the stored share bytes and decrypts them with AESUtils; when the file is absent or
    // decryption yields null, the callback is still called, with a null argument.
    @JavascriptInterface
    public void getAppShare(String callback) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:getAppShare(String callback), 参数为:callback:" + callback);
        String content = null;
        byte[] shareData = FileUtil.getAppShareDataByte();
        if(shareData != null){
            NLog.d(TAG, "加密读取："+ new String(shareData));
            byte[] decrypted = AESUtils.decrypt(shareData);
            if(decrypted != null){
                content = new String(decrypted);
            }
        }
       
        final String javascriptCallBack = CommonUtils.getFormatJscipt(callback, new String[] { content });
        handler.post(new Runnable() {
            @Override
            public void run() {
                appview.loadUrl(javascriptCallBack);
            }
        });
    }

    // Encrypts the page's JSON with AESUtils and hands it to FileUtil for storage; a null argument
    // leaves the stored data unchanged.
    @JavascriptInterface
    public void updateAppShare(String jsonData) {
        NLog.d(TAG_JAVA_SCRIPT, "网页端调用:updateAppShare(String jsonData), 参数为:jsonData:");
        if(jsonData != null){
            byte[] encryptResultStr = AESUtils.encrypt(jsonData);
            NLog.d(TAG, "加密保存："+FileUtil.saveAppShareData(encryptResultStr));
        }
    }

    // Parses "key:value#key:value" into the SP_COMMON_KEY preferences. Each entry splits at its
    // first colon only, so "a:1#b:x:y#c" stores a=1, b=x:y and c as empty; blank entries and blank
    // keys are skipped, duplicates keep the last value, and keys not named are left untouched.
    @JavascriptInterface
    public void saveShareData(String datastr) {
        Log.d(TAG, "saveShareData="+datastr);
        
        if (datastr != null && !datastr.trim().equals("")) {
            Map<String, String> map = new HashMap<String, String>();
            String[] darr = datastr.split("#");
            String[] dtarr = null;
            for (int i = 0; i < darr.length; i++) {
                if (darr[i] != null && !darr[i].trim().equals("")) {
                    dtarr = darr[i].split(":", 2);
                    if (dtarr[0] != null && !dtarr[0].trim().equals("")) {
                        map.put(dtarr[0], dtarr.length > 1 ? dtarr[1] : "");
                    }
                }

            }
            SharedPreferences shPreferences = getSharedPreferences("SP_COMMON_KEY",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = shPreferences.edit();
            for (String key : map.keySet()) {
                editor.putString(key, map.get(key));
            }
            // commit writes synchronously, so a getShareData issued right after sees the new
            // values.
            editor.commit();
        }
    }

    // Looks up "#"-separated keys and joins the values with "#", using "" for missing keys: with
    // a=1 stored, "a#zz" gives "1#". The value is both returned and posted to a non-empty
    // callback; a null or blank keystr returns "" with no callback.
    @JavascriptInterface
    public String getShareData(String keystr, String callBack) {
        Log.d(TAG, "getShareData="+keystr);
        String retVal = "";
        if (keystr != null && !keystr.trim().equals("")) {
            SharedPreferences shPreferences = getSharedPreferences("SP_COMMON_KEY",
                    MODE_PRIVATE);
            String[] keyarr = keystr.split("#");
            for (int i = 0; i < keyarr.length; i++) {
                if (i == 0) {
                    retVal = shPreferences.getString(keyarr[i], "");
                } else {
                    retVal += "#" + shPreferences.getString(keyarr[i], "");
                }
            }
            if (!Tools.isEmpty(callBack)) {
                final String tempCallback = callBack;
                final String contentval = retVal;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String javascriptCallBack = CommonUtils.getFormatJscipt(tempCallback, new String[] { contentval });
                        appview.loadUrl(javascriptCallBack);
                        NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:" + javascriptCallBack);
                    }
                });
            }
            
            return retVal;
        }
        return "";
    }

    private static final int REQUEST_FOR_ID_CARD = 11;
    // Callback of the latest getIdentityCardInfo request; onActivityResult hands it the recognised
    // card data.
    private String cardInfoCallback;

    // Stores the callback, then starts RecogActivity from the main thread; its "cardinfo" result
    // extra reaches the page through onActivityResult.
    @JavascriptInterface
    public void getIdentityCardInfo(String callback) {
        cardInfoCallback = callback;
        handler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(BaseWebViewActivity.this, RecogActivity.class);
                BaseWebViewActivity.this.startActivityForResult(intent, REQUEST_FOR_ID_CARD);
                
            }
        });

    }

    private static final int REQUEST_FOR_PICS = 14;
    private String picsCallback;

    /** 选一张图片，以data URL交给网页回调 */
    @JavascriptInterface
    public void getPics(String callback) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:getPics(String callback), 参数为:callback:" + callback);
        // Only the latest callback is kept, and the picker is started directly from the bridge
        // thread rather than through the handler.
        picsCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_FOR_PICS);
    }

    // ACTION_DIAL only opens the dialer with the number filled in; when the user returns,
    // REQUEST_FOR_CALL makes onActivityResult report the newest call-log entry through
    // getCallTime.
    @JavascriptInterface
    public void recommendCall(String phonenum) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:recommendCall(String phonenum), 参数为phonenum:" + phonenum);
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenum));
        startActivityForResult(intent, REQUEST_FOR_CALL);
    }

    // Gate for toTencentLogin: a call only clears it, so later calls do nothing until onResume
    // re-enables it on the login or register page.
    private boolean loginFlag = true;

    @JavascriptInterface
    public void toTencentLogin(String callback) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:toTencentLogin(String callback), 参数为callback:" + callback);
        if (loginFlag) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                }

            });
            loginFlag = false;
        }
    }

    @JavascriptInterface
    public void toSinaLogin(String callback) {

    }

    // Re-enables toTencentLogin each time the activity returns while the target is the login or
    // register page.
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.USER_LOGIN.equals(web_url) || Constants.USER_REGISTER.equals(web_url)) {
            loginFlag = true;
        }
    }

    public static final int REQUEST_FOR_LOGIN = 10;
    public static final int REQUEST_FOR_CALL = 13;
    public static final int REQUEST_FOR_REGISTER = 11;

    // Dispatches results by request code; a login success with a stored callback runs it and
    // reloads the page 300 ms later, and one without a callback closes this page with
    // RESULT_LOGIN_OK.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.e(TAG_JAVA_SCRIPT, "--------onActivityResult----------");
        switch (requestCode) {
            case REQUEST_FOR_LOGIN:
                if (resultCode == RESULT_LOGIN_OK) {
                	
                    NLog.e(TAG_JAVA_SCRIPT, "--------RESULT_FOR_REGISTER_OR_LOGIN  成功  tempCallback:"
                            + loginSucceedCallback + "----------");
                    if (loginSucceedCallback != null && !"".equals(loginSucceedCallback)) {
                        setResult(RESULT_LOGIN_OK);
                        appview.loadUrl(loginSucceedCallback);
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                reload();
                                NLog.e(TAG_JAVA_SCRIPT, "调用网页端: [" + loginSucceedCallback + "]");
                            }
                        }, 300);
                    }
                    else {
                        setResult(RESULT_LOGIN_OK);
                        finish();
                    }
                }
                break;

            case REQUEST_FOR_CALL:
                getCallTime();

                break;

            // A null intent means recognition was cancelled, and then the page is not called back.
            case REQUEST_FOR_ID_CARD:
                if (data != null && !Tools.isEmpty(cardInfoCallback)) {
                    appview.loadUrl(CommonUtils.getFormatJscipt(cardInfoCallback, true, data.getStringExtra("cardinfo")));
                }
                break;

            // The whole image is read into memory and Base64-encoded with NO_WRAP so the
            // JavaScript string has no line breaks, e.g. "data:image/png;base64," plus the encoded
            // bytes; a null MIME type becomes image/jpeg, and a read failure is logged without
            // calling the page.
            case REQUEST_FOR_PICS:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(data.getData());
                        String type = getContentResolver().getType(data.getData());
                        String pic = "data:" + (type == null ? "image/jpeg" : type) + ";base64,"
                                + Base64.encodeToString(FileUtil.readStream(in), Base64.NO_WRAP);
                        appview.loadUrl(CommonUtils.getFormatJscipt(picsCallback, new String[] { pic }));
                    } catch (IOException e) {
                        NLog.e(TAG, "读取图片失败:" + e);
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                NLog.e(TAG, "关闭图片流失败:" + e);
                            }
                        }
                    }
                }
                break;
        }
    }

    // 类型 1 打进 2 打出 3 未接
    private void getCallTime() {
        // Default call-log order is newest first, so row 0 is the call just placed from the
        // dialer, provided the log is readable.
        Cursor cursor = getContentResolver().query(Calls.CONTENT_URI, new String[] { Calls.NUMBER, Calls.DURATION,
                Calls.TYPE, Calls.DATE }, null, null, Calls.DEFAULT_SORT_ORDER);
        // Starts as the not-connected text; only an outgoing call with a non-zero duration changes
        // it to connected, though the duration is reported for every call type.
        String phonestate = "没接通";
        long duration=0l;
        if (cursor != null && cursor.getCount() != 0) {
            cursor.moveToPosition(0);

            String phoneNumber = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
            int type = cursor.getInt(cursor.getColumnIndex(Calls.TYPE));
            duration = cursor.getLong(cursor.getColumnIndex(Calls.DURATION));
            
            switch (type) {
                case Calls.INCOMING_TYPE:
                    // 来电
                    break;
                case Calls.OUTGOING_TYPE:
                    // 去电
                    if (duration == 0) {
                        // 没有接通
                        phonestate = "没接通";

                    }
                    else {
                        phonestate = "接通";
                    }
                    break;
                case Calls.MISSED_TYPE:
                    break;

                default:
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // Always calls the page's setCallStatus, e.g. an outgoing 42-second call gives the
        // connected text and "42秒", while an empty or null cursor gives not-connected and "0秒".
        appview.loadUrl(CommonUtils.getFormatJscipt("setCallStatus", new String[] {phonestate,duration+"秒"}));
        NLog.e(TAG_JAVA_SCRIPT, "调用网页端: javascriptCallBack:setCallStatus('" + phonestate + "','" + duration + "')");
    }


    // If the package is installed, launches the named component in a new task; getPackageInfo
    // throws when it is missing, and that or any launch failure falls through to a market link
    // built from Constants.ANDROID_MARKET and the package name.
    @JavascriptInterface
    public void loadApp(String packageName, String className) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:loadApp(String packageName,String className), 参数为:packageName:"
                + packageName + ",className:" + className);
        final String mPackageName = packageName;
        final String mClassName = className;
        handler.post(new Runnable() {
            @Override
            public void run() {
                final PackageManager pm = getPackageManager();
                try {
                    if (pm.getPackageInfo(mPackageName, 0) != null) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ComponentName comp = new ComponentName(mPackageName, mClassName);
                        intent.setComponent(comp);
                        startActivity(intent);
                    }
                    else {
                        Uri uri = Uri.parse(Constants.ANDROID_MARKET + mPackageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();

                    Uri uri = Uri.parse(Constants.ANDROID_MARKET + mPackageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
        });

    }

    // The callback script is built on the bridge thread with the app version name and only the
    // load is posted.
    @JavascriptInterface
    public void getAppVersion(String callback) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:getAppVersion(String callback), 参数为:callback:" + callback);
        final String tempCallback = CommonUtils.getFormatJscipt(callback,
                new String[] { CommonUtils.getAppVersionName(this) });
        handler.post(new Runnable() {
            @Override
            public void run() {
                appview.loadUrl(tempCallback);
            }
        });

    }

    // Only logs the call; nothing is loaded.
    @JavascriptInterface
    public void loadAll() {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:loadAll()");
    }

    // Stores both dates in Preferences as given, null included.
    @JavascriptInterface
    public void beginDateModified(String bizQuote, String forceQuote) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:beginDateModified(String bizQuote, String forceQuote), 参数为:bizQuote:"
                + bizQuote + "forceQuote:" + forceQuote);
        mPreferences.setBizQuoteDate(bizQuote);
        mPreferences.setForceQuoteDate(forceQuote);
    }

    // Posted by onPageStarted and loadingBegin; after five minutes it loads the error page unless
    // loadingFinish, the delayed onload dismissal, showLoginPage or onDestroy set mIsNotTimeout
    // back to true.
    private final Runnable mTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            NLog.e(TAG, "链接超时 mIsNotTimeout=" + mIsNotTimeout);
            if (!mIsNotTimeout) {
                loadUrl(true);
            }
        }
    };

    // Prepares for a login round trip: keeps the formatted callback for the REQUEST_FOR_LOGIN
    // result, removes all cookies, closes the dialog, and disarms the timeout so a waiting page is
    // not replaced by the error page.
    @JavascriptInterface
    public void showLoginPage(String callBack) {
        NLog.e(TAG_JAVA_SCRIPT, "网页端调用:showLoginPage(String callback,String callback1), 参数为:callBack:" + callBack);
        loginSucceedCallback = CommonUtils.getFormatJscipt(callBack, null);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        if (!isFinishing()) {
            CommonUtils.dismissTiger();
        }
        isNeedDismissDelayed = false;
        mIsNotTimeout = true;
        NLog.e(TAG, "跳转到登陆页面时，当前页面不用超时链接");
    }

}
