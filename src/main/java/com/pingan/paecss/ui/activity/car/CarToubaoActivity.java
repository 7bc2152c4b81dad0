/*
 * Hosts a Cordova web view that first loads a bundled local page, and on creation queries the
 * service for a jump URL. When that URL arrives it is loaded with role, system id and the stored
 * user name appended. The activity serves as its own CordovaInterface, returning itself and a
 * cached thread pool, while its plugin result hooks do nothing. The back button tears the web view
 * down, clears session cookies and finishes.
 */
package com.pingan.paecss.ui.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.CarTouBean;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

public class CarToubaoActivity extends Activity implements CordovaInterface, BaseTask.OnDataConnectionListener {
    private static final int DATA_CONNECTION_SEARCH = 1;
    private BaseTask mBaseTask;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_toubao);
        Button btnLeft = (Button) findViewById(R.id.left_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        btnLeft.setOnClickListener(listener);
        ((TextView) findViewById(R.id.title_bar_text)).setText("车险投保");
        Log.e("test", "car tou");

        // cwv must be assigned before the query starts, because doProcessData loads the jump URL
        // into it.
        cwv = (CordovaWebView) findViewById(R.id.tutorialView);
        cwv.loadUrl("file:///android_asset/www/camera/checkCarStep.html");
        mBaseTask = new BaseTask();
        mBaseTask.setDataListener(this);
        mBaseTask.connection(DATA_CONNECTION_SEARCH);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.left_btn:
                	// Teardown runs stop, clear, detach children, then destroy. Destroy comes last
                	// because a destroyed WebView must not be called again.
                	cwv.stopLoading();
                	cwv.clearCache(true);
                	cwv.clearHistory();
                	cwv.clearFormData();
                	cwv.removeAllViews();
                	cwv.destroy();
                	clearCookies();
                	CarToubaoActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    CordovaWebView cwv;

    /**
     * Handed to Cordova plugins through getThreadPool. The cached pool creates threads on demand
     * and reuses idle ones.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

	/**
	 * CookieSyncManager.createInstance must run before getInstance, which otherwise throws.
	 * removeSessionCookie drops only session cookies, so persistent ones survive.
	 */
	public void clearCookies() {   
	  
        CookieSyncManager.createInstance(this);   
          
        CookieSyncManager.getInstance().startSync();   
        
        CookieManager.getInstance().removeSessionCookie(); 
     }  
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    @Override
    public Object doDataConnection(int type, Object... value) throws Exception {
        Object mObject = null;
        switch (type) {
            case DATA_CONNECTION_SEARCH:
            	mObject = new ServiceService().queryCarTou();
                break;

            default:
                break;
        }
        return mObject;
    }

    @Override
    public void doProcessData(int type, Object value) {
        mProgressBar.setVisibility(View.GONE);
        switch (type) {
            case DATA_CONNECTION_SEARCH:
                if (value != null) {
                    CarTouBean carTou = (CarTouBean)value;
                    carTou.toString();
                    // Reads the saved user name, defaulting to "". For a jump URL "X" and user
                    // "u1" the result is "X&role=apply&systemId=PAECSS&userId=u1". The leading '&'
                    // relies on the jump URL already carrying a query string.
                    String userString = getSharedPreferences("user_info", MODE_PRIVATE).getString("user_name", "");
                    String jumpUrl = carTou.getJumpURL()+"&role=apply&systemId=PAECSS&userId="+userString;
                    cwv.loadUrlIntoView(jumpUrl);
                } else {
                    AndroidUtils.Toast(this, "没查询到记录！");

                }

                break;

            default:
                break;
        }
    }

    /**
     * Every failure shows the same toast whatever the request type, and the exception detail is
     * not shown.
     */
    @Override
    public void doProcessError(int type, Exception e) {
        mProgressBar.setVisibility(View.GONE);
        AndroidUtils.Toast(this, "查询错误！");
    }

}
