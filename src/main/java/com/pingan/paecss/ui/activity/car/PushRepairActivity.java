/*
 * Shows a repair-shop recommendation site in a WebView, signing in through a URL whose rsaStr
 * parameter is the stored login name and password encrypted with DESCoder. When either stored
 * value is missing, it opens LoginActivity and finishes instead. Page scripts reach two exposed
 * objects: one closes the activity and one opens the dialer. When the dialer returns,
 * onActivityResult reads the newest outgoing call from the call log and passes a JSON summary back
 * through callBackInfo. The call fields are shared by Phone.call, getCallInfo and
 * onActivityResult. isHomePage, kept by MyWebViewClient, decides whether Back steps through
 * WebView history.
 */
package com.pingan.paecss.ui.activity.car;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DESCoder;
import com.pingan.paecss.utils.Tools;

/**
 * 车辆推荐修理厂
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class PushRepairActivity extends GloabalActivity {
	
	private WebView carPushRepair;    //推荐修理厂的WebView
	private ProgressBar loadPagePB;    //加载页面的进度条
	private String loginName;          //登录账号
	private String userPwd;     	   //登录密码
	// Set on every page start and on load errors; read by onKeyDown.
	private boolean isHomePage = true; //判断是否在首页
	private final static int CALL_PHONE = 1;//拨打电话的请求码
	private int type;              //通话类型 
	// Only raised from connectTime in onActivityResult and never reset, so a null connectTime
	// keeps the earlier value.
	private int callStatus = 0;    //通话状态 0=未拨出  1=未接通 2=已接通
	private String phoneNum;       //电话号码
	// Holds the dial start in milliseconds from Phone.call, then is overwritten with elapsed
	// seconds in onActivityResult.
	private Long dialTime;         //拨打时间
	private Long connectTime;      //通话时长
	private boolean isSuccess = false;  //表示是否成功
	
	private void setupView(){
		carPushRepair = (WebView) findViewById(R.id.wv_car_push_repair);
		loadPagePB = (ProgressBar) findViewById(R.id.pb_car_push_repair);
	}
	
	@SuppressWarnings("deprecation")
	private void load(){
		loginName = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		userPwd = AndroidUtils.getStringByKey(this, "USER_PWD");
		// The sign-on page loads only when both stored values pass the Tools.isNull checks.
		if(!Tools.isNull(loginName) && !Tools.isNull(userPwd)){
			String loginParams = "loginName="+loginName+"&passWord="+userPwd;
			// The name and password pair is encrypted with DESedeEncode and appended as the rsaStr
			// query parameter.
			String rsaStr = DESCoder.DESedeEncode(loginParams, "YOUR_3DES_KEY");
			// The base address comes from the paecss.ssoUrl system property, with the built-in
			// default when it is unset.
			carPushRepair.loadUrl(System.getProperty("paecss.ssoUrl", "https://portal.example/pss_pcs/servlet/ssoServlert.do")+"?rsaStr="+rsaStr);
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		// JavaScript must be on for the page to reach the androidFinishObject and
		// androidPhoneObject interfaces added in onCreate.
		carPushRepair.getSettings().setJavaScriptEnabled(true);
		carPushRepair.setWebViewClient(new MyWebViewClient());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_push_repair);
		setupView();
		load();
		FinishPage finishPage = new FinishPage();  //用来关闭当前界面
		// On newer API levels, page scripts can call only the @JavascriptInterface methods of
		// these objects.
		carPushRepair.addJavascriptInterface(finishPage, "androidFinishObject");
		Phone phone = new Phone();                 //用来拨打电话
		carPushRepair.addJavascriptInterface(phone, "androidPhoneObject");
	}

	/**
	 * 获取通话日志
	 */
	private void getCallInfo(){
		ContentResolver cr = getContentResolver();//得到的内容解析器
		 //第一个参数：系统声明的通话记录的内容提供者的在清单文件中的访问路径（URI）
        //第二个参数：需要查询所要拿到的字段
        //第三个参数：设置条件语句？name = ? : 类似sql语句中的where
        //第四个参数：条件语句的参数
        //第五个参数：设置排序规则 DESC: 降序的方式
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI ,new String[]{CallLog.Calls.NUMBER,CallLog.Calls.DURATION,CallLog.Calls.TYPE}, null, null, CallLog.Calls.DEFAULT_SORT_ORDER );
		// A null cursor or one with no rows gets the permission toast and sets isSuccess false,
		// which blocks the callback to the page.
		if ((cursor != null) && (cursor.moveToFirst())) {
            // With DEFAULT_SORT_ORDER (newest first), the loop stops at the most recent outgoing
            // call. If there is none, phoneNum and connectTime keep earlier values and isSuccess
            // is still true.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                //1 为来电 2为拔出 3为未接
                type =  cursor.getInt(2);
                if(type == CallLog.Calls.OUTGOING_TYPE){
                	phoneNum = cursor.getString(0);
                	connectTime = cursor.getLong(1);
                	break;
                }
            }
            isSuccess = true;
		} else{
			Toast.makeText(this, "糟糕，没有访问通话记录的权限！", Toast.LENGTH_LONG).show();
			isSuccess = false;
		}
	}
	
	 @Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {
			case CALL_PHONE :  //拨打电话返回
				// Converts to whole seconds since dialing and subtracts 3, clamping at 0. For
				// example, returning 12500 ms after Phone.call gives 12 - 3 = 9.
				dialTime = (System.currentTimeMillis() - dialTime)/1000 - 3;
				if(dialTime < 0){
					dialTime = 0L;
				}
				getCallInfo();
				// A duration of 0 gives status 1 and a positive duration gives 2.
				if(connectTime != null && connectTime == 0){
					callStatus = 1;
				}
				if(connectTime != null && connectTime > 0){
					callStatus = 2;
				}
				// Builds, for example,
				// {"callStatus":2,"dialTime":9,"connectTime":30,"phoneNum":"123"}, with a bare
				// null when no number was found. The JSON sits inside single quotes in the
				// javascript: URL.
				String result = "{\"callStatus\":"+ callStatus + ",\"dialTime\":"+dialTime+",\"connectTime\":"+connectTime+",\"phoneNum\":"+(phoneNum == null ? null : "\""+phoneNum+"\"")+"}"; 
				Log.i("result------------>", result);
				if(isSuccess){ //成功时才回调
					carPushRepair.loadUrl("javascript:callBackInfo('"+result+"')");  //回调
				}
				break;
		}
	 }

	 @Override   
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks WebView history only away from the home page and only on the first event of a
		// held key. Otherwise the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !isHomePage) {  
            carPushRepair.goBack(); //goBack()表示返回WebView的上一页页面
            return true;
        } 
		return super.onKeyDown(keyCode, event);
	 }  
	 
	/**
	 * 自定义WebViewClient类的内部类
	 */
	class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//只记录地址，不记录带登录信息的参数
			Log.i("MyWebViewClient.url------------->", url.split("\\?")[0]);
			// Home is recognised by suffix alone, so a query string or fragment after index.html
			// counts as not home.
			if(url.endsWith("mobile/recommendrepair/index.html")){
				isHomePage = true;
			}else{
				isHomePage = false;
			}
			loadPagePB.setVisibility(View.VISIBLE);
		}
 
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadPagePB.setVisibility(View.GONE);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadPagePB.setVisibility(View.GONE);
			// After a load error, Back is handled as on the home page instead of stepping back in
			// WebView history.
			isHomePage = true;
		}
	}

	/**
	 * 自定义WebChromeClient类
	 */
	final class MyWebChromeClient extends WebChromeClient{
        /**
         * Confirms the JsResult right after showing the dialog, so the page script goes on without
         * waiting for OK, whose handler does nothing.
         */
        public boolean onJsAlert(WebView view, String url, String message,final JsResult result){  
            AlertDialog.Builder  b = new AlertDialog.Builder(PushRepairActivity.this).setTitle("温馨提示：")
            		.setMessage(message)
            		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            
                        }
                    });
            b.setCancelable(true);
            b.create().show();
            result.confirm();
            return true;
        }
        
        public boolean onJsConfirm(WebView view, String url, String message,JsResult result){
        	return super.onJsConfirm(view, url, message, result);
        }
        
        public boolean onJsPrompt(WebView view, String url, String message,String defaultValue,JsPromptResult result){
        	return super.onJsPrompt(view, url, message, defaultValue, result);
        }
	}
	
	/**
	 * 拨打电话的方法
	 */
	final class Phone{
		@JavascriptInterface
		public void call(String mobile){  
            Uri uri = Uri.parse("tel:"+mobile);
        	// The dial action opens the dialer with the number filled in; the user places the
        	// call.
        	Intent intent = new Intent("android.intent.action.DIAL",uri);
        	startActivityForResult(intent,CALL_PHONE); //通话结束后在onActivityResult中处理
	        // Recorded after startActivityForResult returns; onActivityResult with CALL_PHONE
	        // turns it into elapsed seconds.
	        dialTime = System.currentTimeMillis();
        } 
	}
	
	/**
	 * 关闭WebView所在的Activity
	 */
	final class FinishPage{
		@JavascriptInterface
		public void finish(){
			// Qualified with the outer class because this method is also named finish, so an
			// unqualified call would recurse.
			PushRepairActivity.this.finish();
		}
	}
}
