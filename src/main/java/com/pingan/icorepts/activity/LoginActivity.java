/*
 * Home menu screen. onCreate reads the window size and derives a button width from one menu image
 * scaled to a third of that width. It then sizes and spaces the two main buttons and attaches the
 * click handlers. The query and insurance buttons open PhonegapWebViewActivity with a WEBVIEW_TYPE
 * code chosen by the employeeFlag extra; the push-message button always sends type 3. Those three
 * buttons and the setting button close this screen after starting the next one.
 * calculateBitmapScale must run before initMenuPosition, which reads mAfterW.
 */
package com.pingan.icorepts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.ImageUtils;
import com.pingan.paecss.PhonegapWebViewActivity;
import com.pingan.paecss.R;

public class LoginActivity extends Activity {
	
	private Button btn_chaxun;
	private Button btn_chexian;
	private Button btn_tuisong;
	private Button btn_loginout;
	private RelativeLayout mline_1;
	// 右上角设置按钮
	private Button settingBtn;
	
	private static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Button height-to-width ratio: height = width * 1.38.
	 */
	private final float mZoomScale_wh = 1.38f;
	
	/**
	 * Scaled width divided by the original image width; here it is only logged.
	 */
	private float mZoomScale;
	
	/**
	 * Width of the scaled menu image, used as the width of both main buttons.
	 */
	private float mAfterW;
	
	/**
	 * 窗口大小
	 */
	private int mWindowHeight; 
	
	private int mWindowWidth;
	
	//判断是否是员工标志
	private String employeeFlag;
	
	/**
	 * Margin divisor: each main button's inner margin is mAfterW / 2 / 3, e.g. mAfterW 360 gives
	 * 60.
	 */
	private static final int sDiamondSize = 2;
	
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home_new);
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		mWindowWidth = wm.getDefaultDisplay().getWidth();
		mWindowHeight = wm.getDefaultDisplay().getHeight();
		
		//计算按钮的比例
		calculateBitmapScale(mWindowWidth);
		Log.d(TAG, "mZoomScale:"+mZoomScale);
		Log.d(TAG, "mAfterW:"+mAfterW);
		//获取是否是员工标志
		Intent intent = this.getIntent(); 
		// Null when the extra is absent; the click handlers treat null as non-employee.
		employeeFlag = intent.getStringExtra("employeeFlag"); 
		
		mline_1 = (RelativeLayout) findViewById(R.id.mline_1);
		btn_chaxun = (Button) findViewById(R.id.btn_chaxun);
		btn_chexian = (Button) findViewById(R.id.btn_chexian);
		btn_tuisong = (Button) findViewById(R.id.btn_tuisong);
		btn_loginout = (Button) findViewById(R.id.btn_loginout);
		settingBtn = (Button)findViewById(R.id.settingBtn);
		
		// Needs the views found above and mAfterW from calculateBitmapScale.
		initMenuPosition();
				
		initMenuAction();
	}
	
	/**
	 * 初始化按钮位置
	 */
	private void initMenuPosition() {
		// The cast requires mline_1's parent to be a LinearLayout. The params are edited in place;
		// this takes effect because it runs in onCreate, before the first layout pass.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams)mline_1.getLayoutParams();
		llp.topMargin = mWindowHeight/4;
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)btn_chexian.getLayoutParams();
		btn_chexian.getLayoutParams().width = (int) mAfterW;
		// E.g. mAfterW 360 gives height (int)(496.8) = 496.
		btn_chexian.getLayoutParams().height = (int) (mAfterW*mZoomScale_wh);
		// The right margin here and the left margin on btn_chaxun are equal, pushing the two
		// buttons apart symmetrically.
		lp.rightMargin = (int) (mAfterW/sDiamondSize/3);
		
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)btn_chaxun.getLayoutParams();
		btn_chaxun.getLayoutParams().width = (int) mAfterW;
		btn_chaxun.getLayoutParams().height = (int) (mAfterW*mZoomScale_wh);
		lp1.leftMargin = (int) (mAfterW/sDiamondSize/3);
		
		Log.d(TAG, "btn_chaxun width:"+btn_chaxun.getLayoutParams().width);
		Log.d(TAG, "btn_chaxun height:"+btn_chaxun.getLayoutParams().height);
	}
	
	/**
	 * 初始化按钮动作
	 */
	private void initMenuAction() {
		/**
		 * 查询中心
		 */
		btn_chaxun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, PhonegapWebViewActivity.class);
				// Only the exact string "true" counts as employee: 5 for employees, otherwise 2.
				if(employeeFlag!=null&&employeeFlag.equals("true")){
					intent.putExtra("WEBVIEW_TYPE", 5);
				}else{
					intent.putExtra("WEBVIEW_TYPE", 2);
				}
				startActivity(intent);
				// Finishing keeps the home screen off the back stack.
				finish();
			}
		});
		
		/**
		 * 车险中心
		 */
		btn_chexian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, PhonegapWebViewActivity.class);
				if(employeeFlag!=null&&employeeFlag.equals("true")){
					intent.putExtra("WEBVIEW_TYPE", 4);
				}else{
					intent.putExtra("WEBVIEW_TYPE", 1);
				}
				startActivity(intent);
				finish();
			}
		});
		
		/**
		 * 推送消息
		 */
		btn_tuisong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, PhonegapWebViewActivity.class);
				intent.putExtra("WEBVIEW_TYPE", 3);
				startActivity(intent);
				finish();
			}
		});
		
		/**
		 * 注销
		 */
		btn_loginout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				CommonUtils.showMessgeDialog(LoginActivity.this, "继续", "取消", getResources().getString(R.string.msg_return_login));
		    	// Only the left-button listener is set. It opens
		    	// com.pingan.icorepts.LoginActivity, a different class from this one despite the
		    	// same simple name.
		    	CommonUtils.setLeftListener(new CommonUtils.OnLeftListener() {
					
					@Override
					public void onClick() {
						
						Intent intent = new Intent(LoginActivity.this, com.pingan.icorepts.LoginActivity.class);
						startActivity(intent);
						finish();
					}
				});
			}
		});
		
		/**
		 * 首页右上角设置按钮动作
		 */
		settingBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Decodes the query-center image and scales it to windowWidth / 3 (integer division, so 1080
	 * and 1081 both give 360). It stores the resulting width, and the ratio to the original width,
	 * e.g. 360 / 240 = 1.5.
	 */
	private void calculateBitmapScale(int windowWidth){
		
		Bitmap bitmap_before = BitmapFactory.decodeResource(getResources(), R.drawable.home_menu_chaxunzhongxin);
    	// Read before bitmap_before is reassigned to the scaled copy.
    	float mBeforeW = bitmap_before.getWidth();
    	
    	//屏幕宽度三等分
    	bitmap_before = ImageUtils.changeBitmapSizeWithWidth(windowWidth/3, bitmap_before);
    	mAfterW = bitmap_before.getWidth();
    	// The width is already read, so the scaled bitmap can be released.
    	bitmap_before.recycle();
    	mZoomScale = mAfterW/mBeforeW;
	}
}
