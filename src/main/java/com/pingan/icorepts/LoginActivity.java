/*
 * Runs a login screen that hosts a Cordova web view and drives it by loading a bundled HTML page
 * whose query string carries either a code-refresh request or the entered credentials. On create
 * it sizes a scale factor from the window width, restores the remembered username, wires the
 * buttons and loads the first code page. As the Cordova host it hands plugins its thread pool and
 * routes activity results back to the plugin that asked. Its pause, resume and destroy handlers
 * pass the `keepRunning` and `activityResultKeepRunning` flags, and the `activityState` stage, to
 * the web view.
 */
package com.pingan.icorepts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.icorepts.activity.IcorePtsApplication;
import com.pingan.icorepts.activity.PABaseActivity;
import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.ImageUtils;
import com.pingan.paecss.R;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class LoginActivity extends PABaseActivity implements CordovaInterface {

	private static final String TAG = LoginActivity.class.getSimpleName();
	/**
	 * Divisor applied to the window width in `calculateBitmapScale`; a 1080-pixel-wide window
	 * gives a target width of 360.
	 */
	private static final int sDiamondSize = 3;
	private static int ACTIVITY_STARTING = 0;
	private static int ACTIVITY_RUNNING = 1;
	private static int ACTIVITY_EXITING = 2;
	/**
	 * Moves from starting to running on the first `onResume`; it becomes exiting only in
	 * `onDestroy` when there is no web view, and `onPause` then skips the web view.
	 */
	private int activityState = ACTIVITY_STARTING; // 0=starting, 1=running (after 1st resume), 2=shutting down
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Copy of `keepRunning` taken when a plugin launches an activity for a result, restored in
	 * `onResume` after that activity returns.
	 */
	protected boolean activityResultKeepRunning;
	/**
	 * Passed to the web view on pause and resume; `loadUrl` re-reads it from the intent extras
	 * before every page load.
	 */
	protected boolean keepRunning = true;
	private String flowid;
	IcorePtsApplication iapp;
	/**
	 * Plugin that receives the next `onActivityResult`; its class name is kept across process
	 * restarts through `onSaveInstanceState`.
	 */
	protected CordovaPlugin activityResultCallback = null;
	protected CordovaWebView appView;
	protected CordovaWebViewClient webViewClient;
	
	private int mWindowWidth = 0;
	private float mZoomScale;
	private EditText username, password, randcode_edit;
	private Button remUsername,submit;
	private ImageView randcode;
	/**
	 * Plugin class name restored from the saved "callbackClass" entry, used to find the plugin
	 * again when no callback object survived.
	 */
	private String initCallbackClass;
	private SharedPreferences shPreferences;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Runs before the base class sets up so that a launcher start on a non-root task finishes
    	// at once.
    	this.checkIntents();
        super.onCreate(savedInstanceState);
        
		if (savedInstanceState != null) {
			this.initCallbackClass = savedInstanceState
					.getString("callbackClass");
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowWidth = wm.getDefaultDisplay().getWidth();
		// Scale of the module image when shrunk or grown to a third of the screen width.
		mZoomScale = calculateBitmapScale(mWindowWidth);

        setContentView(R.layout.layout_login);
        iapp =  (IcorePtsApplication) getApplication();
        appView = (CordovaWebView)findViewById(R.id.webview);
		shPreferences = getSharedPreferences("SP_COMMON_KEY", MODE_PRIVATE);
        
        username = (EditText)findViewById(R.id.username);
        password = (EditText)findViewById(R.id.password);
        remUsername = (Button)findViewById(R.id.remUsername);
        submit = (Button)findViewById(R.id.submit);
        randcode_edit = (EditText)findViewById(R.id.randcode_edit);
		randcode = (ImageView) findViewById(R.id.randcode);
		// Hides the base layout's header and drops the content's top margin so the login content
		// starts at the top; the cast requires the content to sit in a RelativeLayout.
		getHeadView().setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getmLinearLayoutContent().getLayoutParams();
		lp.topMargin=0;
		getmLinearLayoutContent().setLayoutParams(lp);

        // Config is initialised before the first URL is loaded in `initRandCode` below.
        Config.init(this);
        initSaveUserName();
		initButton();
		initRandCode();
        
    }
    
    
    /**
     * Fills the username box from preferences, or an empty string when nothing was saved; the
     * submit handler stores the name upper-cased.
     */
    public void initSaveUserName() {
    	Log.d(TAG, "username:"+shPreferences.getString("SP_COMMON_KEY_USERNAME", ""));
    	username.setText(shPreferences.getString("SP_COMMON_KEY_USERNAME", ""));
    }
    
    /**
     * Loads the local page with astype=2 to request a fresh verification code;
     * `CommonUtils.getRandomURL` alters the URL before loading, and tapping the code image calls
     * this again.
     */
    public void initRandCode() {
		String url = "file:///android_asset/testHammer/checkCar.html?astype=2";
		url = CommonUtils.getRandomURL(url);
    	Log.d(TAG, "initRandCode="+url);
		loadUrl(url);
    }
    
	/**
	 * Attaches click handlers; the code image refreshes the code and submit validates the form,
	 * saves or clears the remembered name, then loads the login URL.
	 */
	public void initButton() {
		randcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initRandCode();
			}
		});
		
		remUsername.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A username that is empty or only whitespace shows a dialog and stops before
				// anything is saved or loaded.
				if(username.getText().toString() == null || username.getText().toString().trim().equals("")){
					CommonUtils.showMessgeDialog(LoginActivity.this,"请输入用户名");
					return;
				}
				// Writes the cleaned name back into the field, so " ab12 " becomes "AB12" both on
				// screen and in the URL.
				username.setText(username.getText().toString().toUpperCase().trim());
				
				// The password is checked after trimming but sent untrimmed, so surrounding spaces
				// reach the page.
				if(password.getText().toString() == null || password.getText().toString().trim().equals("")){
					CommonUtils.showMessgeDialog(LoginActivity.this,"请输入密码");
					return;
				}
				
				if(randcode_edit.getText().toString() == null || randcode_edit.getText().toString().trim().equals("")){
					CommonUtils.showMessgeDialog(LoginActivity.this,"请输入验证码");
					return;
				}
				
				// A tag of "0" stores the upper-cased name for the next launch, and any other tag
				// clears it; the button's tag must be set, as a null tag throws a
				// NullPointerException.
				if(remUsername.getTag().equals("0")){
					SharedPreferences.Editor edit = shPreferences.edit();
					edit.putString("SP_COMMON_KEY_USERNAME", username.getText().toString().toUpperCase());
					edit.commit();
				} else {
					SharedPreferences.Editor edit = shPreferences.edit();
					edit.putString("SP_COMMON_KEY_USERNAME", "");
					edit.commit();
				}
				
				// The progress indicator shown here is dismissed in the tasks' `onPostExecute`.
				CommonUtils.showTiger(LoginActivity.this);
				// Each user-entered value goes through `Uri.encode` so characters such as '&' or
				// '=' cannot split the query; astype=1 marks a login request, against astype=2 for
				// a code refresh.
				String url = "file:///android_asset/testHammer/checkCar.html?accessType=pts&username="+ Uri.encode(username.getText().toString().toUpperCase().trim())
				+ "&password=" + Uri.encode(password.getText().toString())
				+ "&randCode=" + Uri.encode(randcode_edit.getText().toString())
				+ "&flowid=" + iapp.flowid
				+ "&astype=1";
				url = CommonUtils.getRandomURL(url);
				loadUrl(url);
			}

		});
	}
	
	/**
	 * Decodes the module drawable, resizes it to windowWidth / 3 and returns new width over old; a
	 * 240-pixel image on a 1080-pixel screen gives 360 / 240 = 1.5.
	 */
	private float calculateBitmapScale(int windowWidth) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.home_module_n);
		float beforeW = bitmap.getWidth();
		bitmap = ImageUtils.changeBitmapSizeWithWidth(windowWidth / sDiamondSize, bitmap);

		float afterW = bitmap.getWidth();
		bitmap.recycle();
		return afterW / beforeW;
	}

    /**
     * After the task finishes it hides the progress indicator, shows a dialog when the result is
     * null, and otherwise keeps the "flowid" from the result map.
     */
    class RandCodeImage extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			CommonUtils.dismissTiger();
			
			if(result == null) {
				CommonUtils.showMessgeDialog(LoginActivity.this, "获取验证码失败");
				return;
			}
			// Only the first successful fetch sets `flowid`; it is replaced only after `UserLogin`
			// clears it on result code 560.
			if(flowid == null && result != null){
				Map<String, String> retmap = (Map<String, String>)result;
				flowid =  retmap.get("flowid").toString();
			}
		}
    }
    
    /**
     * Holds the submitted credentials; its result map decides between a retry with a fresh code
     * and moving on.
     */
    class UserLogin extends AsyncTask<Object, Object, Object> {

		String login_username;
		String login_password;
		String login_randcode;
		
    	public UserLogin(String username,String password,String randcode){
    		login_username = username;
    		login_password = password;
    		login_randcode = randcode;
    	}
    	
		@Override
		protected Object doInBackground(Object... arg0) {
			
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			
			CommonUtils.dismissTiger();
			
			// A null result shows a failure dialog and starts a code refresh, since a used code is
			// not reused.
			if(result == null) {
				CommonUtils.showMessgeDialog(LoginActivity.this, "登录失败");
				CommonUtils.showTiger(LoginActivity.this);
				new RandCodeImage().execute();
				return;
			}
			
			Map<String, Object> retmap = (Map<String, Object>) result;
			// The map must contain "resultCode", or the equals call throws a NullPointerException;
			// code 560 also forgets `flowid` so the refresh can store a new one.
			if(retmap.get("resultCode").equals("560")) {
				CommonUtils.showMessgeDialog(LoginActivity.this, "投保流程不存在或已超时，请重新登录。");
				flowid = null;
				CommonUtils.showTiger(LoginActivity.this);
				new RandCodeImage().execute();
				return;
			}  else if(!retmap.get("resultCode").equals("0") && retmap.get("returnMessage") != null) {
				CommonUtils.showMessgeDialog(LoginActivity.this, retmap.get("returnMessage").toString());
				CommonUtils.showTiger(LoginActivity.this);
				new RandCodeImage().execute();
				return;
			} else {
				// Starts a new instance of this activity and finishes the current one, so back
				// does not return here.
				Intent intent = new Intent(LoginActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		}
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
        Log.d(TAG, "onMessage(" + id + "," + data + ")");
        return null;
	}


	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

        this.activityResultCallback = plugin;
	}
	
    /**
     * Launch an activity for which you would like a result when it finished. When this activity exits,
     * your onActivityResult() method will be called.
     *
     * @param command           The command object
     * @param intent            The intent to start
     * @param requestCode       The request code that is passed to callback to identify the activity
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        this.activityResultCallback = command;
        // Remembers the current setting so `onResume` can restore it once the launched activity
        // returns.
        this.activityResultKeepRunning = this.keepRunning;

        // If multitasking turned on, then disable it for activities that return results
        if (command != null) {
            this.keepRunning = false;
        }

        // Start activity
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode       The request code originally supplied to startActivityForResult(),
     *                          allowing you to identify who this result came from.
     * @param resultCode        The integer result code returned by the child activity through its setResult().
     * @param intent            An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        CordovaPlugin callback = this.activityResultCallback;
        if (callback == null && initCallbackClass != null) {
            // The application was restarted, but had defined an initial callback
            // before being shut down.
            this.activityResultCallback = appView.pluginManager.getPlugin(initCallbackClass);
            callback = this.activityResultCallback;
        }
        if (callback != null) {
            Log.d(TAG, "We have a callback to send this result to");
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Saves the class name of the pending activity result callback.
     * @param outState Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (activityResultCallback != null) {
            // Stored under the same key `onCreate` reads back into `initCallbackClass`.
            String cClass = this.activityResultCallback.getClass().getName();
            outState.putString("callbackClass", cClass);
        }
    }

    /**
     * Add a class that implements a service.
     */
    @Deprecated
    public void addService(String serviceType, String className) {
        if (this.appView != null && this.appView.pluginManager != null) {
            this.appView.pluginManager.addService(serviceType, className);
        }
    }

    /**
     * Check whether the activity was created with a proper intent.
     */
    private void checkIntents() {
        Intent intent = getIntent();
        String intentAction = intent.getAction();
        boolean isTaskRoot = isTaskRoot();
        // Finishes only when all three hold: not the task root, launcher category, and the MAIN
        // action.
        if (! isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
            Log.d("Cordova", "This isn't the root activity. Clearing it and returning " +
                "to the root activity.");
            finish();
        }
    }

    /**
     * Load the specified URL in the Cordova webview.
     *
     * @param url           The URL to load.
     */
    public void loadUrl(String url) {
    	// The "KeepRunning" extra is looked up in lower case and defaults to true when absent.
    	keepRunning = getBooleanProperty("KeepRunning", true);
    	appView.loadUrl(url);
    }

    /**
     * Get boolean property for activity.
     */
    public boolean getBooleanProperty(String name, boolean defaultValue) {
        // Reads the lower-cased key from the intent extras; a Boolean is used as is, any other
        // type counts as true only when its text is "true", so the string "true" gives true and
        // the integer 1 gives false.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return defaultValue;
        }

        Boolean p;

        try {
            p = (Boolean)bundle.get(name.toLowerCase(Locale.getDefault()));
        } catch (ClassCastException e) {
            // Only reached when the value exists and is not a Boolean, so `toString` has a
            // non-null receiver.
            String s = bundle.get(name.toLowerCase(Locale.getDefault())).toString();
            if ("true".equals(s)) {
                p = true;
            } else {
                p = false;
            }
        }
        if (p == null) {
            return defaultValue;
        }
        return p.booleanValue();
    }

    /**
     * Get string property for activity.
     */
    public String getStringProperty(String name, String defaultValue) {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle == null) {
            return defaultValue;
        }

        // Android's `getString` returns null for a missing key or a non-String value, and both
        // cases fall back to the default.
        String p = bundle.getString(name.toLowerCase(Locale.getDefault()));
        if (p == null) {
            return defaultValue;
        }
        return p;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "Paused the application!");

        // Don't process pause if shutting down, since onDestroy() will be called
        if (this.activityState == ACTIVITY_EXITING) {
            return;
        }
        if (this.appView == null) {
            return;
        } else {
        	// Passes `keepRunning` so the web view can decide whether to stop its timers while
        	// paused.
        	this.appView.handlePause(keepRunning);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	if (this.appView != null)
    		this.appView.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Config is initialised again on every resume, not only at creation.
        Config.init(this);
        Log.d(TAG, "Resuming the App");

        // The error URL is only logged here.
        String errorUrl = getStringProperty("ErrorUrl", null);
        Log.d(TAG, "The errorUrl is " + errorUrl);

		// The first resume only marks the activity as running; each later resume hands the flags
		// to the web view.
		if (this.activityState == ACTIVITY_STARTING) {
			this.activityState = ACTIVITY_RUNNING;
		} else {
			if (this.appView == null) {
				return;
			}
			this.appView.handleResume(this.keepRunning,
					this.activityResultKeepRunning);
			// The condition is true exactly when `activityResultKeepRunning` is true, and then
			// `keepRunning` is set back to true and the saved flag cleared.
			if ((!this.keepRunning || this.activityResultKeepRunning)
					&& this.activityResultKeepRunning) {

				// Keep running
				this.keepRunning = this.activityResultKeepRunning;

				// Reset flag
				this.activityResultKeepRunning = false;
			}
		}
    }

    /**
     * The final call you receive before your activity is destroyed.
     */
    @Override
    public void onDestroy() {
    	Log.d(TAG, "CordovaActivity.onDestroy()");
        super.onDestroy();
        if (this.appView != null) {
        	appView.handleDestroy();
        } else {
            // The exiting state is set only when there is no web view to destroy.
            this.activityState = ACTIVITY_EXITING;
        }
    }
}
