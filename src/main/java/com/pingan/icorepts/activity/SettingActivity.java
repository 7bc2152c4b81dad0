/*
 * Settings screen that binds a message-warning checkbox and a theme-picker gallery to the shared
 * Preferences instance, and runs a background cache cleanup. onCreate calls initViews before
 * hideViews: initViews sets mPreferences and the click listeners, and hideViews then hides or
 * restyles some rows. A gallery click saves the chosen skin id and applies it through HomeStyle,
 * and onResume reads the saved id back so the style is reapplied on each return. The clean-cache
 * row starts ClearCacheTask, which deletes the WebView databases and the files in two cache
 * folders off the main thread, then shows a confirmation dialog.
 */
package com.pingan.icorepts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.icorepts.activity.more.HelperActivity;
import com.pingan.icorepts.adapter.ImageAdapter;
import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.HelperObject;
import com.pingan.icorepts.util.NLog;
import com.pingan.icorepts.util.Preferences;
import com.pingan.paecss.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends PABaseActivity implements View.OnClickListener {
	private Button mBtnBack;
	private Button mBtnRight;

	private RelativeLayout mRelativeLayout_order_msg_sync;
	private LinearLayout mLinearLayout_selector_theme;

	private RelativeLayout mRelativeLayoutAbout;
	private RelativeLayout mRelativeLayoutHelp;
	private RelativeLayout mRelativeLayoutCleanCache;
	private RelativeLayout mRelativeLayout_notify;
	private RelativeLayout mRelativeLayoutSettingBg;
	
	
	private CheckBox mOrderSwitchCbox;
	private CheckBox mYouHuiSwitchCbox;
	private Preferences mPreferences;
	private LinearLayout mLayout;
	private Gallery mIconGallery;
	/**
	 * One indicator dot per entry of mImageIds, created in initViews; index i tracks gallery
	 * position i.
	 */
	private ImageView imageCircleViews[]; // 分页的小圆点
	private List<ImageView> mlistViews;
	

	/**
	 * Drives the gallery adapter, the number of dots and the position-to-skin mapping in the
	 * gallery click listener; position 0 maps to STYLE_YELLOW and position 1 to STYLE_WHITE.
	 */
	private final Integer[] mImageIds = { R.drawable.selector_theme_02,
			R.drawable.selector_theme_01 };
	private LinearLayout mLinearLayout_gallery;
	private ImageView mImageViewTheme;
	private ImageView mImageViewMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting);
		initViews();
		// Must run after initViews because it reuses the same inflated layout and only adjusts
		// visibility, background and margins.
		hideViews();
	}

	private void hideViews() {
		mLinearLayout_gallery = (LinearLayout) findViewById(R.id.linearLayout_gallery_id);
		mRelativeLayout_order_msg_sync = (RelativeLayout) findViewById(R.id.relativeLayout_order_msg_sync_id);
		mRelativeLayout_order_msg_sync.setVisibility(View.GONE);
		mLinearLayout_selector_theme = (LinearLayout) findViewById(R.id.linearLayout_selector_theme);
		/** 通知和订单消息同步隐藏 第一范围背景设置 **/
		mRelativeLayout_notify = (RelativeLayout) findViewById(R.id.relativeLayout_notify_id);
		mRelativeLayout_notify.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.content_top_bg));
		// The new params replace the row's existing ones, so width, height and the 10 px top
		// margin are the only layout values it keeps.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = 10;
		mRelativeLayout_notify.setLayoutParams(lp);

		/****** 隐藏 '关于我们' *************/
		mRelativeLayoutAbout = (RelativeLayout) findViewById(R.id.relativelayout_about);
		mRelativeLayoutAbout.setVisibility(View.GONE);
		
		mRelativeLayoutHelp = (RelativeLayout) findViewById(R.id.relativelayout_help);
		// The about row is already GONE, so it cannot be tapped, and onClick has no case for its
		// id anyway.
		mRelativeLayoutAbout.setOnClickListener(this);
		mRelativeLayoutHelp.setOnClickListener(this);
	}

	private void initViews() {
		mImageViewTheme = (ImageView) findViewById(R.id.icon_theme_id);
		mImageViewMessage = (ImageView) findViewById(R.id.notifi_icon_id); 
		mRelativeLayoutSettingBg = (RelativeLayout) findViewById(R.id.relativeLayout_settingBg);
        mRelativeLayoutCleanCache = (RelativeLayout) findViewById(R.id.relativelayout_clean_cache);
        mRelativeLayoutCleanCache.setOnClickListener(this);
		
		setTitle(getString(R.string.module_title_setting));
		setLeftBtnBackground(HomeStyle.getCurrentStyleInstance()
				.getHomeBtnBackSelectorResId());
		setRightBtnText(0);
		setLeftBtnClickListener(this);
		setRightBtnClickListener(this);

		/**** 设置的 YouHuiSwitch **************/
		mYouHuiSwitchCbox = (CheckBox) findViewById(R.id.youhui_switch_btn);
		// This is the first assignment of mPreferences, which onResume and both listeners depend
		// on; it must stay ahead of any use.
		mPreferences = Preferences.getInstance(getApplicationContext());
		// The checkbox starts from the stored value, and each toggle writes straight back, so no
		// separate save step exists.
		mYouHuiSwitchCbox.setChecked(mPreferences.isMessageWarn());
		mYouHuiSwitchCbox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mPreferences.setMessageWarn(isChecked);
						NLog.e("nzm", "relativelayout_push_notify:" + isChecked);
					}
				});

		/**** 设置的 OrderSwitch *********************/
		mOrderSwitchCbox = (CheckBox) findViewById(R.id.order_switch_btn);

		mIconGallery = (Gallery) findViewById(R.id.setting_icon_gallery);
		mLayout = (LinearLayout) findViewById(R.id.circle_image_panel);
		//界面控件对象集合
		mlistViews = new ArrayList<ImageView>();  
		//小圆点控件对象数组，后面会根据图片的数量进行实例化，和上面的对象集合是一一对应的关系
		imageCircleViews = new ImageView[mImageIds.length];
		for (int i = 0; i < mImageIds.length; i++) {
			final int id = i;
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(mImageIds[i]);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(params);
			mlistViews.add(imageView);
			
			imageCircleViews[id] = new ImageView(this);
			// Only dot 0 starts selected, which matches the gallery's initial position.
			if (id == 0) {
				imageCircleViews[id]
						.setBackgroundResource(R.drawable.dot_selected);
			} else {
				imageCircleViews[id].setBackgroundResource(R.drawable.dot_none);
			}
			mLayout.addView(imageCircleViews[id]);
		}
		
		ImageAdapter adapter = new ImageAdapter(this, mImageIds);
		mIconGallery.setAdapter(adapter);
		
		/**** 设置页 Galley 滚动监听 *****************/
		mIconGallery
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						
						// Marks the dot at position and clears every other one; with two dots and
						// position 1, dot 1 becomes dot_selected and dot 0 becomes dot_none.
						for (int i = 0; i < imageCircleViews.length; i++) {
							imageCircleViews[position].setBackgroundResource(R.drawable.dot_selected);//选中的image
							if (position != i) {
								imageCircleViews[i].setBackgroundResource(R.drawable.dot_none);
							}
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
					
				});
		
		/**** 设置页 Galley Item点击监听 *****************/
		mIconGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions other than 0 or 1 change nothing. Both cases persist the skin before
				// calling HomeStyle.setCurrentStyle, so onResume restores the same choice.
				switch(position) {
				case 0:
					mPreferences.setCurrentSkinId(HomeStyle.STYLE_YELLOW);
					NLog.e("nzm", "position:" + position);
					HomeStyle.setCurrentStyle(HomeStyle.STYLE_YELLOW);
					refreshUIStyle();
					break;
				case 1:
					mPreferences.setCurrentSkinId(HomeStyle.STYLE_WHITE);
					HomeStyle.setCurrentStyle(HomeStyle.STYLE_WHITE);
					refreshUIStyle();
					NLog.e("nzm", "position:" + position);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left and right title buttons behave the same: each opens LoginActivity and finishes
		// this screen, leaving nothing to go back to.
		case R.id.btn_left:
			Intent intent = new Intent(SettingActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_right:
			Intent intent1 = new Intent(SettingActivity.this,
					LoginActivity.class);
			startActivity(intent1);
			finish();
			break; 
		case R.id.relativelayout_help:
			// The current helper is handed over through a static setter before the intent starts,
			// since the intent carries only the launcher type.
			HelperActivity.setStaticHelper(HelperObject.getCurHelper());
			Intent intent2 = new Intent(SettingActivity.this, HelperActivity.class);
			intent2.putExtra(HelperActivity.Param.PARAM_LAUCHER_TYPE, HelperActivity.LauncherType.LAUNCHER_TYPE_MENU_HELPER);
			startActivity(intent2);
			break;
		case R.id.relativelayout_clean_cache:
			// A new task instance is needed each time because an AsyncTask can be executed only
			// once.
			new ClearCacheTask(this).execute();
			break;
		}
	}
	
	private class ClearCacheTask extends AsyncTask<Void, Void, Void>
    {
		private final Context mContext;
		
		private ClearCacheTask(Context context)
		{
			mContext = context;
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, and onPostExecute pairs it with
			// dismissTiger.
			CommonUtils.showTiger(mContext);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// Removes the two WebView database files by name; a file that does not exist is simply
			// skipped by deleteDatabase.
			mContext.deleteDatabase("webview.db");
			mContext.deleteDatabase("webviewCache.db");
			try {
                // If the sleep is interrupted, the trace is printed and the cleanup still
                // continues.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
			// getDir("cache") points to the app-private directory made by getDir, which is
			// separate from getCacheDir cleared on the next line.
			String mFileLocation = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
	        File file = new File(mFileLocation);
	        // Passing the current time as the cutoff means every entry last modified before this
	        // moment is deleted.
	        clearCacheFolder(file, System.currentTimeMillis());
	        clearCacheFolder(getCacheDir(), System.currentTimeMillis());
			return null;
		}
		
		/**
		 * Walks dir depth-first and returns how many entries it deleted; a null or non-directory
		 * dir returns 0.
		 */
		private int  clearCacheFolder(File dir, long numDays) 
        {
            int deletedFiles = 0; 
            if (dir!= null && dir.isDirectory()) 
            {
                try 
                {
                    // listFiles returns null for an unreadable directory; the resulting exception
                    // is caught below, so that folder counts 0.
                    for (File child:dir.listFiles()) 
                    {
                        if (child.isDirectory()) {
                            // The children are cleared first, so the later delete of this
                            // directory can succeed, because File.delete only removes empty
                            // directories.
                            deletedFiles += clearCacheFolder(child, numDays);
                        }
                        if (child.lastModified() < numDays) {
                            if (child.delete()) {
                                deletedFiles++;
                            }
                        }
                    }
                } 
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return deletedFiles;
        }

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			CommonUtils.dismissTiger();
			// The success message is shown no matter how many files were actually deleted.
			CommonUtils.showMessgeDialog(SettingActivity.this, getString(R.string.cache_clear_succeed));
		}
		
    }

	private boolean isAlert() {
		boolean isAlert = false;
		// Reads through a fresh Preferences.getInstance call instead of the mPreferences field.
		isAlert = Preferences.getInstance(this).isMessageWarn();
		return isAlert;
	}

	private void refreshUIStyle() {
		// Applies one fixed colour to the settings background no matter which style is active.
		mRelativeLayoutSettingBg.setBackgroundColor(Color.parseColor("#FE7B22"));
	}

	@Override
	protected void onResume() {
		// Only the two known skin ids are handled; any other stored id leaves both HomeStyle and
		// the background unchanged.
		if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_WHITE) {
			HomeStyle.setCurrentStyle(HomeStyle.STYLE_WHITE);
			refreshUIStyle();
		} else if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_YELLOW) {
			HomeStyle.setCurrentStyle(HomeStyle.STYLE_YELLOW);
			refreshUIStyle();
		}
		super.onResume();
	}
}
