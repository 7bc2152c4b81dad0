/*
 * Member login screen: the web page login.html, resolved through CommonUtils.getHostWithUrl, is
 * loaded into the inherited web view with the native header hidden. After loading starts, checkNet
 * shows a dialog when no network is available, offering the wireless settings screen or dismissal.
 * The back key finishes the activity directly.
 */
package com.pingan.icorepts.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pingan.icorepts.activity.BaseWebViewActivity;
import com.pingan.icorepts.common.Constants;
import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.NLog;
import com.pingan.icorepts.util.Tools;
import com.pingan.paecss.R;

/**
 * 会员登录
 *
 */
public class MemberLoginActivity extends BaseWebViewActivity {
    private static final String TAG = MemberLoginActivity.class.getSimpleName();
    private final String STR_MEMBERLOGIN = "会员登录";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHead();
        String currentUrl = CommonUtils.getHostWithUrl(Constants.APP_HTMLCACHE_URI
                + "login.html");
        loadUrl(currentUrl);
        // Runs after loadUrl, so the page load has already been requested when the offline dialog
        // appears.
        checkNet();

    }
    
    private final View.OnClickListener mOnClickListenerLeft = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Builds a JavaScript call to the page's "back" function and runs it in the web view,
            // so the page handles the back action itself.
            String javascriptCallBack = CommonUtils.getFormatJscipt("back", null);
             appview.loadUrl(javascriptCallBack);
             NLog.e("javascript", "调用网页端: javascriptCallBack:" + javascriptCallBack);
        }
    };
    private final View.OnClickListener mOnClickListenerRight = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
        }
    };
    public void checkNet() {
        if (!Tools.isNetworkAvailable(MemberLoginActivity.this)) {
            // The listeners are stored through static CommonUtils setters and must be registered
            // before showMessgeDialog, which shows the dialog that uses them.
            CommonUtils.setRightListener(new CommonUtils.OnRightListener() {
                
                @Override
                public void onClick() {
                   CommonUtils.disDialog();
                }
            });
            CommonUtils.setLeftListener(new CommonUtils.OnLeftListener() {
                
                @Override
                public void onClick() {
                    // Opens the system wireless settings screen; the dialog is not dismissed on
                    // this path.
                    MemberLoginActivity.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            CommonUtils.showMessgeDialog(MemberLoginActivity.this, "确定", "取消",
                    getResources().getString(R.string.connect_error));
        }
    }
    private void initHead(){
        getHeadView().setVisibility(View.GONE);
        FrameLayout fl=getmLinearLayoutContent();
       // Assumes the content frame sits in a RelativeLayout; a top margin of 0 lets it take over
       // the space left by the hidden header.
       RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)fl.getLayoutParams();
       lp.topMargin=0;
       fl.setLayoutParams(lp);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the back press closes the screen instead of
            // being passed to the web view.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    
}
