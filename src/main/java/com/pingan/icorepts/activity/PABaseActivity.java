/*
 * Base activity that places each subclass screen inside a shared title-bar layout. onCreate
 * installs that layout, sets up a PAHeadView that starts hidden and takes its text colours from
 * the current HomeStyle, and pushes the content frame below it. The setContentView overrides put
 * the subclass view into that frame instead of the window. Subclasses must therefore call
 * super.onCreate before setting content. Left and right title clicks go to listeners set by
 * subclasses, or finish the activity when none is set. onResume and onPause report to TCAgent.
 */
package com.pingan.icorepts.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.icorepts.widget.PAHeadView;
import com.pingan.paecss.R;
import com.tendcloud.tenddata.TCAgent;

public class PABaseActivity extends Activity {
	private PAHeadView mHeadView;
	private LayoutInflater mLayoutInflater;
	private FrameLayout mLinearLayoutContent;
	
	private View.OnClickListener mLeftBtnClickListener;
	
	private View.OnClickListener mRightBtnClickListener;
	
	/**
	 * Static and shared across all instances; nothing here changes it.
	 */
	public static boolean isActive = true;

	/**
	 * One listener serves both title buttons, dispatching on the view id.
	 */
	private final View.OnClickListener mHeadOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_left:
				if (mLeftBtnClickListener == null) {
			        PABaseActivity.this.finish();
				}
				else{
					mLeftBtnClickListener.onClick(arg0);
				}
				break;
			case R.id.btn_right:
				if (mRightBtnClickListener == null) {
			        PABaseActivity.this.finish();
				}
				else{
					mRightBtnClickListener.onClick(arg0);
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version because this class's own setContentView would write into
		// mLinearLayoutContent, which is still null here.
		super.setContentView(R.layout.layout_include_title);
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		mHeadView = (PAHeadView)findViewById(R.id.headview);
		
		mHeadView.initView(this, width);
		// Hidden by default; subclasses show it through getHeadView.
		mHeadView.setVisibility(View.GONE);
		mHeadView.setLeftBtnClickListener(mHeadOnClickListener);
		mHeadView.setRightBtnClickListener(mHeadOnClickListener);
		mHeadView.getBtnLeft().setTextColor(getResources().getColor(HomeStyle.getCurrentStyleInstance()
				.getmHeadViewLeftTextColorId()));
		mHeadView.getBtnRight().setTextColor(getResources().getColor(HomeStyle.getCurrentStyleInstance()
				.getmHeadViewRightTextColorId()));
		mLinearLayoutContent = (FrameLayout)findViewById(R.id.linearlayout_container);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLinearLayoutContent
				.getLayoutParams();
		// Uses the height from the head view's layout params after initView, at 95% so content
		// slightly overlaps the bar, e.g. 100 gives 95.
		lp.topMargin = (int) (mHeadView.getLayoutParams().height*0.95f);
		mLinearLayoutContent.setLayoutParams(lp);

		// Created last; the setContentView overrides depend on it, so they work only after
		// onCreate has run.
		mLayoutInflater = LayoutInflater.from(this);
	}

	public PAHeadView getHeadView() {
		return mHeadView;
	}
	
	public FrameLayout getmLinearLayoutContent() {
		return mLinearLayoutContent;
	}

	public int getLeftBtnBGResource(){
		return mHeadView.getLeftBtnBGResource();
	}
	
	public void setLeftBtnVisibility(int visible){
		mHeadView.setLeftBtnVisibility(visible);
	}
	
	public void setLeftBtnBackground(int resource){
		mHeadView.setLeftBtnBackground(resource, -1);
	}
	
	public void setLeftBtnBackground(int resource, int text) {
		mHeadView.setLeftBtnBackground(resource, text);
	}

	public void setLeftBtnClickListener(View.OnClickListener listener){
		// Read on every click; passing null restores the default of finishing the activity.
		mLeftBtnClickListener = listener;
	}
	
	public void setRightBtnVisibility(int visible){
		mHeadView.setRightBtnVisibility(visible);
	}
	
    public void setRightBtnBackground(int resource, int text){
    	mHeadView.setRightBtnBackground(resource, text);
    }
    
    public void setRightBtnBackground(int resource){
    	mHeadView.setRightBtnBackground(resource, -1);
    }
    
	public void setRightBtnClickListener(View.OnClickListener listener){
		mRightBtnClickListener = listener;
	}
	
	public int getRightBtnBGResource(){
		return mHeadView.getRightBtnBGResource();
	}

	@Override
	public void setTitle(int resource) {
		mHeadView.setTitle(resource);
	}
	
	public void setTitle(String title){
		mHeadView.setTitle(title);
	}
	
	public void setRightBtnText(final int stringId) {
		mHeadView.setRightBtnText(stringId);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the layout's own root params are dropped in favour of
		// MATCH_PARENT on both sides.
		View view = mLayoutInflater.inflate(layoutResID, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each call replaces any earlier content in the frame.
		mLinearLayoutContent.removeAllViews();
		mLinearLayoutContent.addView(view, lp);
		//如果是html加载则隐藏头部放大    当前为WebView
		if (layoutResID==R.layout.layout_phonegap_webview) {
			RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) mLinearLayoutContent
					.getLayoutParams();
			rllp.topMargin = 0;
			mLinearLayoutContent.setLayoutParams(rllp);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mLinearLayoutContent.removeAllViews();
		// Unlike the other overloads, this one keeps the caller's params.
		mLinearLayoutContent.addView(view, params);
	}

	@Override
	public void setContentView(View view) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mLinearLayoutContent.removeAllViews();
		mLinearLayoutContent.addView(view, lp);
	}
	/*----activity页面埋点-Start----*/
	@Override
	protected void onResume() {
		super.onResume();
		// Each TCAgent onResume is paired with the onPause below for page-view tracking.
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	/*----activity页面埋点-End----*/
}
