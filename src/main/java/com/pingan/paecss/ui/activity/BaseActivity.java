/*
 * Abstract base for the child screens hosted by a BaseMainActivity. The host starts each child,
 * then gives it its decor view, a reference to the host, its ID and its tab index. The host calls
 * the four screen hooks around its flip animations, and the child passes its key presses back to
 * the host.
 */
package com.pingan.paecss.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.pingan.paecss.utils.BitmapUtils;
import com.pingan.paecss.utils.Logs;

/**
 * 
 * 用于自定义Activity的基类,添加了一些自定义的方法
 *
 */

public abstract class BaseActivity extends GloabalActivity {
		
	//Activity对应的View，
	protected View mSelfView; 
	//mainActivity,主要用做事件委托
	protected BaseMainActivity mMainActivity;
	//activity提供给mainActivity确定身份用
	protected String mActivityID;
	//栈id用来确定位置
	protected int mCheckIndex;
		
	private final boolean intoResumeFlag = false;
	
	/**
	 * The host calls onIntoScreen as the flip to this screen starts and onIntoScreenEnd when the
	 * in-animation ends; for the first screen shown it calls both at once.
	 */
	public abstract void onIntoScreen();
	public abstract void onIntoScreenEnd();
	
	/**
	 * onLeaveScreen runs as this screen starts sliding out; onLeaveScreenEnd runs when the
	 * out-animation ends, just before the view is taken out of the flipper.
	 */
	public abstract void onLeaveScreen();	
	public abstract void onLeaveScreenEnd();
	
	public View getSelfView() {
		return mSelfView;
	}
	public void setSelfView(View mSelfView) {
		this.mSelfView = mSelfView;
	}
	public BaseMainActivity getMainActivity() {
		return mMainActivity;
	}
	public void setMainActivity(BaseMainActivity mainActivity) {
		this.mMainActivity = mainActivity;
	}
	
	public String getActivityID() {
		return mActivityID;
	}
	public void setActivityID(String activityID) {
		this.mActivityID = activityID;
	}
	public int getCheckIndex() {
		return mCheckIndex;
	}
	public void setCheckIndex(int checkIndex) {
		this.mCheckIndex = checkIndex;
	}
	
	//按键事件委托给mainActivity
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logs.v("keydown-------" + "(Base)onKeyDown Intercept");
		// With no host, the key is still consumed (true), so the back key does not fall through to
		// finish this child.
		if(this.mMainActivity == null) return true;
		return this.mMainActivity.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every child that is destroyed empties the shared bitmap LRU cache. It also drops its
		// host reference so the destroyed child does not hold the group.
		BitmapUtils.removeAllLruCache();
		this.mMainActivity = null;
	}

	
}
