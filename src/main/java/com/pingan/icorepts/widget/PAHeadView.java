/*
 * A title bar that inflates layout_head and exposes its title text and its left and right buttons.
 * initView must run first: it finds the child views, sizes the bar from the screen width, and
 * applies the saved skin. The setters then change button backgrounds, texts, visibility and click
 * listeners. The last resource ids set through the setBackground methods are kept so callers can
 * read them back.
 */
package com.pingan.icorepts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.icorepts.activity.HomeStyle;
import com.pingan.icorepts.util.Preferences;
import com.pingan.paecss.R;

public class PAHeadView extends LinearLayout{
	private TextView mTextViewTitle;
	private Button mBtnLeft;
	private Button mBtnRight;
	/**
	 * -1 means no resource has been set through the matching setter.
	 */
	private int mBtnLeftBGResource = -1;
	private int mBtnRightBGResource = -1;
	private int mBtnLeftTextResource = -1;
	private int mBtnRightTextResource = -1;
	private Preferences mPreferences;
	
	public PAHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getRightBtnTextResource(){
		return mBtnRightTextResource;
	}
	
	public int getLeftBtnTextResource(){
		return mBtnLeftTextResource;
	}
	
	/**
	 * All setters use the views found here, so calling them before initView fails on null buttons.
	 */
	public void initView(Context context, float screenWidth){
		View inflaterView = LayoutInflater.from(context).inflate(R.layout.layout_head, null);
		addView(inflaterView);
		LinearLayout linearLayoutHead = (LinearLayout)inflaterView.findViewById(R.id.linearlayout_head);
		mTextViewTitle = (TextView)inflaterView.findViewById(R.id.textview_title);
		mBtnLeft = (Button)inflaterView.findViewById(R.id.btn_left);
		mBtnRight = (Button)inflaterView.findViewById(R.id.btn_right);

		// The height is one sixth of the width: a 720 px screen gives a 120 px bar.
		int headViewHight = (int) getHeadViewHightByWidth(screenWidth);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)screenWidth, headViewHight);
		linearLayoutHead.setLayoutParams(layoutParams);
		
		this.setLayoutParams(new LinearLayout.LayoutParams((int)screenWidth, headViewHight));
		
		mPreferences = Preferences.getInstance(context);
		// Only the white and yellow skins restyle the buttons; any other saved id leaves the
		// layout's own look.
		if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_WHITE){
			HomeStyle.setCurrentStyle(HomeStyle.STYLE_WHITE);
			refreshUIStyle();
		}else if (mPreferences.getCurrentSkinId() == HomeStyle.STYLE_YELLOW){
			HomeStyle.setCurrentStyle(HomeStyle.STYLE_YELLOW);
			refreshUIStyle();
		}
		
	}
	
	public float getHeadViewHightByWidth(float screenWidth){
		return screenWidth * (1.0f / 6.0f);
	} 
	
	public int getLeftBtnBGResource(){
		return mBtnLeftBGResource;
	}
	
	/**
	 * 设置左按钮的可见性
	 * @param visible int
	 */
	public void setLeftBtnVisibility(int visible){
		// Any value other than VISIBLE, including GONE, becomes INVISIBLE, so the button keeps its
		// space in the bar.
		if (visible == View.VISIBLE){
			mBtnLeft.setVisibility(View.VISIBLE);
		}else{
			mBtnLeft.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setLeftBtnBackground(int resId, int resStr){
		mBtnLeft.setBackgroundResource(resId);
		mBtnLeftBGResource = resId;
		mBtnLeftTextResource = resStr;
		// A text id of zero or less clears the label instead of being looked up.
		if (resStr > 0){
			mBtnLeft.setText(resStr);
		}else{
			mBtnLeft.setText("");
		}
	}
	
	public void setLeftBtnBackground(int resId){
		setLeftBtnBackground(resId, -1);
	}
	
	public void setLeftBtnClickListener(OnClickListener listener){
		mBtnLeft.setOnClickListener(listener);
	}
	
	/**
	 * 设置右按钮的可见性
	 * @param visible int
	 */
	public void setRightBtnVisibility(int visible){
		if (visible == View.VISIBLE){
			mBtnRight.setVisibility(View.VISIBLE);
		}else{
			mBtnRight.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setRightBtnBackground(int resId, int resStr){
		mBtnRight.setBackgroundResource(resId);
		mBtnRightBGResource = resId;
		mBtnRightTextResource = resStr;
		if (resStr > 0){
			mBtnRight.setText(resStr);
		}else{
			mBtnRight.setText("");
		}
	}
	
	/**
	 * Changes only the label; mBtnRightTextResource keeps the id from the last
	 * setRightBtnBackground call.
	 */
	public void setRightBtnText(int resStr){
		if (resStr > 0){
			mBtnRight.setText(resStr);
		}else{
			mBtnRight.setText("");
		}
	}
	
	public void setRightBtnBackground(int resId){
		setRightBtnBackground(resId, -1);
	}
	
	public void setRightBtnClickListener(OnClickListener listener){
		mBtnRight.setOnClickListener(listener);
	}
	
	public int getRightBtnBGResource(){
		return mBtnRightBGResource;
	}
	
	public void setTitle(int titleResId){
		mTextViewTitle.setText(titleResId);
	}
	
	public void setTitle(String title){
		mTextViewTitle.setText(title);
	}

	private void refreshUIStyle(){
		setLeftBtnBackground(HomeStyle.getCurrentStyleInstance().getmHeadViewLeftResId());
		// The right button always gets the button_home label, and the left button gets no text.
		setRightBtnBackground(HomeStyle.getCurrentStyleInstance().getmHeadViewRightResId(), R.string.button_home);
	}
	
	public Button getBtnLeft(){
		return this.mBtnLeft;
	}
	
	public Button getBtnRight(){
		return this.mBtnRight;
	}
	
}
