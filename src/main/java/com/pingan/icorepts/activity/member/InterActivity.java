/*
 * Shows a holding layout, then after one second opens PhonegapWebViewActivity with no transition
 * animation and finishes itself. onDestroy clears the handler's pending callbacks, so a screen
 * closed early never launches the web view. startMaa separately starts the Proxy service and logs
 * its result, plus the proxy host and port when start returns 0.
 */
package com.pingan.icorepts.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mato.sdk.proxy.Proxy;
import com.pingan.icorepts.util.NLog;
import com.pingan.paecss.PhonegapWebViewActivity;
import com.pingan.paecss.R;

public class InterActivity extends Activity {
	private static final String TAG = InterActivity.class.getSimpleName();
	Handler handler ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_inter);
		
		handler= new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(InterActivity.this,PhonegapWebViewActivity.class);
				startActivity(intent);
				InterActivity.this.overridePendingTransition(0,0);
				finish();
			}
		}
		, 1000);
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// A null token removes every callback and message posted to this handler, including
			// the delayed launch runnable.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	/**
	 * 启动MAA服务
	 */
	public void startMaa() {
		int result = Proxy.start(this);
		NLog.i(TAG, "startMaa result:" + result);
		if (result == 0) {
			// Only a result of 0 is treated as success; on any other result, nothing beyond the
			// result code is logged.
			if (Proxy.getAddress() != null) {
				if (Proxy.getAddress() != null) {
					NLog.i(TAG,
							"startMaa host:" + Proxy.getAddress().getHost()
									+ " port:" + Proxy.getAddress().getPort());
				}
			}
		}

	}

}
