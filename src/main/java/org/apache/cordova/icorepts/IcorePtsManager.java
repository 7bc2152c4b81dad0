/*
 * Bridges Cordova JavaScript calls to native Android actions: execute matches the action name,
 * reads positional string arguments from the JSONArray and hands them to one private handler.
 * Handlers that touch views or start activities post their work to the UI thread with
 * runOnUiThread, while file reads and location start-up run on Cordova's thread pool. Results go
 * back through the CallbackContext passed with each call; the identity-card flow instead keeps it
 * in cbContext, launches an activity for result and answers later in onActivityResult. Key/value
 * pairs live in the "SP_COMMON_KEY" shared preferences, written by saveShareData and read back by
 * getShareData.
 */
package org.apache.cordova.icorepts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.pingan.icorepts.activity.IcorePtsApplication;
import com.pingan.icorepts.activity.member.MemberLoginActivity;
import com.pingan.icorepts.util.AESUtils;
import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.FileUtil;
import com.pingan.icorepts.util.NLog;
import com.pingan.icorepts.widget.PAHeadView;
import com.pingan.paecss.PhonegapWebViewActivity;
import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.orc.RecogActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IcorePtsManager extends CordovaPlugin {
	
	private static final String TAG = "IcorePtsManager";
	/**
	 * Holds the callback from the most recent getIdentityCardInfo call so onActivityResult can
	 * answer it; a second call before the result arrives replaces it, so only the latest caller is
	 * answered.
	 */
	CallbackContext cbContext;
	
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if(action.equals("echo")) {
            String message = args.getString(0);
            this.echo(message, callbackContext);
        }else if(action.equals("changeTitle")){
        	String message = args.getString(0);
            this.changeTitle(message);
        }else if(action.equals("loadingBegin")){
        	String message = args.getString(0);
            this.loadingBegin(message,callbackContext);
        }else if (action.equals("loadingFinish") || action.equals("onload")) {
			String message = args.getString(0);
			this.loadingFinish(message,callbackContext);
		}else if(action.equals("backToHome")){
        	String message = args.getString(0);
            this.backToHome(message);
        }else if (action.equals("backToLogin")) {
			this.backToLogin();
		}else if(action.equals("backToPage")){
        	String message = args.getString(0);
            this.backToPage(message);
        }else if(action.equals("alert")){
        	String message = args.getString(0);
            this.alert(message,callbackContext);
        }else if(action.equals("confirm")){
        	String text = args.getString(0);
        	String ok = args.getString(1);
        	String cancel = args.getString(2);
            this.confirm(text,ok,cancel,callbackContext);
        }else if(action.equals("href")){
        	String message = args.getString(0);
            this.href(message);
        }else if(action.equals("getAppShare")){
        	String message = args.getString(0);
            this.getAppShare(message,callbackContext);
        }else if(action.equals("getAppVersion")){
        	// The first argument is read and discarded, yet it must still be present, because
        	// getString throws on a missing index.
        	args.getString(0);
            this.getAppVersion(callbackContext);
        }else if(action.equals("updateAppShare")){
        	String message = args.getString(0);
            this.updateAppShare(message,callbackContext);
        }else if(action.equals("saveShareData")){
        	String message = args.getString(0);
            this.saveShareData(message,callbackContext);
        }else if(action.equals("getShareData")){
        	String message = args.getString(0);
            this.getShareData(message,callbackContext);
        }else if(action.equals("getCurrentPosition")){
        	String message = args.getString(0);
            this.getCurrentPosition(message,callbackContext);
        }else if(action.equals("getRandCode")){
        	String base64Data = args.getString(0);
        	String flowid = args.getString(1);
            this.getRandCode(base64Data,flowid,callbackContext);
        }else if (action.equals("backToNative")) {
        	String message = args.getString(0);
			this.backNative(message);
		}else if (action.equals("getIdentityCardInfo")) {
			this.getIdentityCardInfo(null, callbackContext);
		}else{
			return false;
		}
        return true;
    }

    private void echo(String message, CallbackContext callbackContext) {
    	cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showTiger(cordova.getActivity());
			}
		});
		cordova.getActivity().finish();
    }
    
    /**
     * Views may only be changed on the UI thread, so the lookup of the headview view and the title
     * change both run inside the posted runnable.
     */
    private void changeTitle(final String title) {
    	NLog.e(TAG,"网页端调用:insureChangeTitle(String title), 参数为:title:"+title);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PAHeadView mHeadView = (PAHeadView)cordova.getActivity().findViewById(R.id.headview);
				mHeadView.setTitle(title);
			}
		});
    }
    
    /**
     * Paired with loadingFinish: this posts CommonUtils.showTiger and that posts
     * CommonUtils.dismissTiger, and neither sends a callback.
     */
    private void loadingBegin(final String cannotCancel,CallbackContext callbackContext){
    	NLog.e(TAG,"网页端调用:loadingBegin(String cannotCancel), 参数为:cannotCancel:"+cannotCancel);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showTiger(cordova.getActivity());
			}
		});
    }
    
    private void loadingFinish(final String cannotCancel ,CallbackContext callbackContext) {
    	NLog.e(TAG,"网页端调用:loadingFinish(String cannotCancel), 参数为:cannotCancel:"+cannotCancel);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.dismissTiger();
			}
		});
	}
    
    /**
     * Starts HomeActivity from the current activity; a non-null message is forwarded as the
     * "employeeFlag" string extra, so HomeActivity receives no such extra when message is null.
     */
    private void backToHome(final String message) {
    	NLog.e(TAG,"网页端调用:backToHome(),message:"+message);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(cordova.getActivity(),HomeActivity.class);
				if(message!=null){
					intent.putExtra("employeeFlag", message);
				}
				cordova.getActivity().startActivity(intent);
			}
		});
	}
    
    private void backNative(String message) {
    	Log.e(TAG,"网页端调用:backNative(),message:"+message);
	}
    
    /**
     * Starts MemberLoginActivity on the UI thread without extras or a callback.
     */
    private void backToLogin(){
    	NLog.e(TAG,"网页端调用:backToLogin");
    	cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(cordova.getActivity(),MemberLoginActivity.class);
				cordova.getActivity().startActivity(intent);
			}
		});
    }
    
    private void backToPage(final String uri){
    	NLog.e(TAG,"网页端调用:backToPage(uri),参数uri:"+uri);
    	// Navigation happens only for a uri that is non-blank and contains "CarInsureSevice"; for
    	// example "x/CarInsureSevice/y" opens HomeActivity, while "x/other" does nothing.
    	if(uri!=null && !uri.trim().equals("") && uri.indexOf("CarInsureSevice")!=-1){
    		cordova.getActivity().runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    				Intent intent = new Intent(cordova.getActivity(),HomeActivity.class);
    				cordova.getActivity().startActivity(intent);
    			}
    		});
    	}
    }
    
    /**
     * Reports success with the same text right after the dialog is shown, without waiting for it
     * to be dismissed.
     */
    private void alert(final String text,final CallbackContext callbackContext) {
    	NLog.e(TAG,"网页端调用:alert(String msg), 参数为:msg:"+text);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showMessgeDialog(cordova.getActivity(), text);
				if(callbackContext!=null){
					NLog.e(TAG,"alert回调");
		    		callbackContext.success(text);
		    	}
			}
		});
	}
    
    /**
     * Both listeners are registered on CommonUtils before the dialog is shown, so they are in
     * place when a button is pressed. The left button answers success with ok; the right button
     * answers error with cancel, so the page tells the choice apart by which callback fires. Each
     * listener clears itself first so a later dialog cannot reach this callback.
     */
    private void confirm(final String text,final String ok, final String cancel,final CallbackContext callbackContext){
    	NLog.e(TAG,"网页端调用:confirm(String text,String ok,String cancel), 参数为:text:"+text+" ok:"+ok+" cancel:"+cancel);
    	cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.setLeftListener(new CommonUtils.OnLeftListener() {
		    		public void onClick(){
						CommonUtils.setLeftListener(null);
						callbackContext.success(ok);
		    		}
		    	});
				if(cancel!=null){
					CommonUtils.setRightListener(new CommonUtils.OnRightListener() {
						@Override
						public void onClick() {
							CommonUtils.setRightListener(null);
							callbackContext.error(cancel);
						}
					});
					CommonUtils.showMessgeDialog(cordova.getActivity(), "确定", "取消", text);
		    	}else{
		    		// With a null cancel a one-button dialog is shown and no right listener is
		    		// set, so only success can be sent.
		    		CommonUtils.showMessgeDialog(cordova.getActivity(), "确定", text);
		    	}
			}
		});
    }

    private void href(final String url) {
    	NLog.e(TAG,"网页端调用:href(String url), 参数为:url:"+url);
		// The url is appended to the fixed base address and passed through
		// PhonegapWebViewActivity.toServer before loading; loadUrl runs on the calling thread, and
		// showTiger is then posted to the UI thread.
		webView.loadUrl(PhonegapWebViewActivity.toServer("https://app.example/ebusiness/auto/mobile/"+url));
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtils.showTiger(cordova.getActivity());
			}
		});
	}
    
    private void getAppVersion(CallbackContext callbackContext){
    	// The version name is read on the calling thread, and the callback is delivered from the
    	// UI thread.
    	final String appversion =  CommonUtils.getAppVersionName(cordova.getActivity());
    	NLog.e(TAG,"网页端调用:getAppVersion()="+appversion);
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackContext.success(appversion);
			}
		});
    }
    
    /**
     * Reverses updateAppShare on a pool thread: reads the stored bytes with
     * FileUtil.getAppShareDataByte, decrypts them with AESUtils.decrypt and returns the text.
     * content stays null when no bytes are stored or decryption returns null, and success is still
     * called with it.
     */
    private void getAppShare(final String msg, final CallbackContext callbackContext){
    	NLog.e(TAG,"网页端调用:getAppShare(String callback), 参数为:callback:"+callbackContext);
    	cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				String content = null;
				byte[] data2 = FileUtil.getAppShareDataByte();
		    	if (data2 != null ) {
		    		NLog.d(TAG,"加密读取："+new String(data2));
		    		byte[] bs = AESUtils.decrypt(data2);
		    		if(bs!=null){
		    			content = new String(bs);
		    		}
		    		NLog.d(TAG,"解密后："+content);
		    	}
		    	
	        	NLog.d(TAG,content);
	        	callbackContext.success(content);
			}
		});
    }
    
    /**
     * Encrypts the string with AESUtils.encrypt and stores it via FileUtil.saveAppShareData,
     * logging that call's return value; a null msg writes nothing, and no callback is sent.
     */
    private void updateAppShare(final String msg, final CallbackContext callbackContext){
    	NLog.d(TAG,"网页端调用:updateAppShare(String jsonData), 参数为:jsonData:");
    	NLog.d(TAG,msg);
		if (msg != null) {
			byte[] encryptResultStr = AESUtils.encrypt(msg);
			NLog.d(TAG,"加密保存："+FileUtil.saveAppShareData(encryptResultStr));
		}
    }
    
    /**
     * Parses "k1:v1#k2:v2": records split on '#', and each is split only at its first ':', so
     * values may contain colons. Blank records and blank keys are skipped, keys are not trimmed,
     * and a repeated key keeps its last value. Example: "a:1#b:x:y#:z#c" stores a=1, b=x:y and
     * c="", and skips ":z".
     */
    private void saveShareData(final String datastr, final CallbackContext callbackContext){
    	NLog.d(TAG,"网页端调用:saveShareData="+datastr);
    	if(datastr == null || datastr.trim().equals("")){
    		return;
    	}
    	Map<String,String> map = new HashMap<String, String>();
    	String[] darr = datastr.split("#");
    	for(int i=0;i<darr.length;i++){
    		if(darr[i]==null || darr[i].trim().equals("")){
    			continue;
    		}
    		String[] dtarr = darr[i].split(":", 2);
    		if(dtarr[0]==null || dtarr[0].trim().equals("")){
    			continue;
    		}
    		// "key" without a colon splits to a single element; store an empty value then
    		map.put(dtarr[0], dtarr.length > 1 ? dtarr[1] : "");
    	}
    	SharedPreferences shPreferences = cordova.getActivity().getSharedPreferences("SP_COMMON_KEY", Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = shPreferences.edit();
    	for(String key:map.keySet()){
    		editor.putString(key, map.get(key));
    	}
    	// commit writes synchronously, so a getShareData issued after this returns sees the new
    	// values.
    	editor.commit();
    }
    
    /**
     * Splits the keys on '#' and joins their stored values with '#' in the same order, using ""
     * for missing keys; with a=1 and b=2 stored, "a#zz#b" yields "1##2". A blank keystr returns
     * before any callback is sent. String.split drops trailing empty pieces, so "a#" is treated as
     * just "a".
     */
    private void getShareData(final String keystr, final CallbackContext callbackContext){
    	Log.d(TAG,"getShareData="+keystr);
    	if(keystr == null || keystr.trim().equals("")){
    		return;
    	}
    	cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String retVal = "";
				SharedPreferences shPreferences = cordova.getActivity().getSharedPreferences("SP_COMMON_KEY", Activity.MODE_PRIVATE);
				String[] keyarr = keystr.split("#");
				for(int i = 0; i < keyarr.length; i++){
					if(i == 0){
						retVal += shPreferences.getString(keyarr[i], "");
					}else{
						retVal += "#" + shPreferences.getString(keyarr[i], "");
					}
				}
				NLog.d(TAG,retVal);
	        	callbackContext.success(retVal);
			}
		});
    }
    
    /**
     * On a pool thread, starts location through the application object and then registers a
     * listener. The listener answers with a JSON-formatted string whose coordinates are quoted
     * strings, e.g. {"Latitude":"31.2","Longitude":"121.4"}, sent through success(String), so the
     * page receives text rather than an object.
     */
    private void getCurrentPosition(String msg,final CallbackContext callbackContext){
    	NLog.e(TAG,"网页端调用:getGPS");
		cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				NLog.d(TAG,"start baidu gps");
    			IcorePtsApplication mapp = (IcorePtsApplication)cordova.getActivity().getApplication();
	        	mapp.startLocation();
	        	mapp.setBaiduListenner(new IcorePtsApplication.BaiduListenner() {
					@Override
					public void getLocation(BDLocation mlocation) {
						String content = "{\"Latitude\":\""+mlocation.getLatitude()+"\",\"Longitude\":\""+mlocation.getLongitude()+"\"}";
						callbackContext.success(content);
					}
				});
			}
		});
    }
    
    /**
     * Decodes the Base64 image on the UI thread and shows it in the randcode view, scaled to a
     * third of the window width by an eighth of it; a 1080-pixel-wide window gives 360 by 135.
     * flowid is stored on the application object for later use.
     */
    private void getRandCode(final String base64Data,final String flowid, final CallbackContext callbackContext){
    	NLog.e(TAG,"网页端调用:getRandCode");
    	cordova.getActivity().runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			ImageView imgView = (ImageView)cordova.getActivity().findViewById(R.id.randcode);
    	  		byte[] bytes = Base64.decode(base64Data,android.util.Base64.DEFAULT);//base64转成byte[]  
    	  		Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);//byte[]转成bitmap  
    	  		
    	  		WindowManager wm = (WindowManager) cordova.getActivity().getSystemService(Context.WINDOW_SERVICE);
    	  		int mWindowWidth = wm.getDefaultDisplay().getWidth();
    	  		
    	  		imgView.setImageBitmap(Bitmap.createScaledBitmap(bmp, mWindowWidth/3, mWindowWidth/8,true));
    	  		IcorePtsApplication ipp = (IcorePtsApplication)cordova.getActivity().getApplication();
    	  		ipp.flowid = flowid;
    		}
    	});
    }
    /**
     * Saves the callback before launching RecogActivity through cordova.startActivityForResult,
     * which routes the result to this plugin's onActivityResult under request code 11.
     */
    private void getIdentityCardInfo(String msg, final CallbackContext callbackContext){
    	cbContext = callbackContext;
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(cordova.getActivity(), RecogActivity.class);
				cordova.startActivityForResult(IcorePtsManager.this, intent, 11);
			}
		});
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode == 11 && intent!=null){
			String card = intent.getStringExtra("cardinfo");
			JSONObject json;
			try {
				json = new JSONObject(card);
				cbContext.success(json);
			} catch (JSONException e) {
				e.printStackTrace();
				cbContext.error("");
			}
		}
	}
}
