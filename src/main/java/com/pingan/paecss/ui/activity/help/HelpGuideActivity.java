/*
 * Shows six guide pages in a ViewPager above a row of indicators, where the current page's
 * indicator shows its 1-based number and the others show a dot. onCreate builds the pages, the
 * indicators and the container before setContentView, then attaches GuidePageAdapter, which serves
 * the prebuilt views from guidViews, and GuidePageChangeListener, which updates the indicators and
 * reveals the enter button on the last page. The saved IS_USED_APP flag decides whether that
 * button simply closes the guide or, on first use, records the flag and opens LoadingActivity.
 */
package com.pingan.paecss.ui.activity.help;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.LoadingActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.util.ArrayList;

public class HelpGuideActivity extends GloabalActivity {
	
	private ViewGroup main,group_indector;
	private ViewPager viewPager;
	private TextView tvIndector;
	private TextView tvGotoMain;
	private TextView[] tvIndectors;
	private boolean isUsedAPP;
	private ArrayList<View> guidViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, which is called only after the
		// whole layout is built below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//首次启动为false,提示用户APP内容
		isUsedAPP = AndroidUtils.getBooleanByKey(this, "IS_USED_APP");
		LayoutInflater inflater = getLayoutInflater();
		guidViews = new ArrayList<View>();
		guidViews.add(inflater.inflate(R.layout.help_guid_item01,null));
		guidViews.add(inflater.inflate(R.layout.help_guid_item02,null));
		guidViews.add(inflater.inflate(R.layout.help_guid_item03,null));
		guidViews.add(inflater.inflate(R.layout.help_guid_item04,null));
		guidViews.add(inflater.inflate(R.layout.help_guid_item05,null));
		guidViews.add(inflater.inflate(R.layout.help_guid_item06,null));
		
		// One indicator per page; the page listener assumes this array has the same length as
		// guidViews, so adding a page to the list adds its indicator too.
		tvIndectors = new TextView[guidViews.size()];//引导页面标示
		
		main = (ViewGroup) inflater.inflate(R.layout.help_guid_main, null);
		group_indector = (ViewGroup) main.findViewById(R.id.guid_indector);
		viewPager = (ViewPager) main.findViewById(R.id.view_pager);
		tvGotoMain = (TextView) main.findViewById(R.id.tv_goto_main);
		tvGotoMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is read once in onCreate; on first use it's saved as true before
				// LoadingActivity starts, so later launches of this guide only finish.
				if(isUsedAPP){
					finish();
				}else{
					Intent intent = new Intent(HelpGuideActivity.this,LoadingActivity.class);
					AndroidUtils.saveBooleanByKey(HelpGuideActivity.this, "IS_USED_APP", true);
					startActivity(intent);
					finish();
				}
			}
		});
		

		
		AndroidUtils.dip2px(this, 10);
		
		for(int i = 0; i < guidViews.size(); i++)
		{
			tvIndector = new TextView(this);

			tvIndector.setGravity(Gravity.CENTER);
			tvIndector.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tvIndector.setTextColor(Color.BLACK);
			tvIndector.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			tvIndectors[i] = tvIndector;
			// Page 0 starts selected, so only the first indicator gets the number background and
			// the text 1.
			if(i == 0){
				tvIndectors[i].setBackgroundResource(R.drawable.help_guid_indector_num_bg);
				tvIndectors[i].setText((i+1)+"");
			}else{
				tvIndectors[i].setBackgroundResource(R.drawable.help_guid_indector_dot);
				tvIndectors[i].setText("");
			}

			group_indector.addView(tvIndectors[i]);
		}
		
		setContentView(main);
		
		viewPager.setAdapter(new GuidePageAdapter());
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		
	}
	
	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {		
			return guidViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {		
			// Each page key is the view itself, because instantiateItem returns the view it added.
			return arg0 == arg1;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {			
			((ViewPager)arg0).removeView(guidViews.get(arg1));
		}

		/**
		 * Adds the prebuilt view for that position to the pager and returns it as the key;
		 * destroyItem removes the same view from guidViews by position.
		 */
		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager)arg0).addView(guidViews.get(arg1));	
			return guidViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
			
		}

		@Override
		public Parcelable saveState() {
			
			// No pager state is saved, and restoreState ignores its input, so the pager restarts
			// from its default page.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}
		
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {		
		
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int arg0) {
			//最后一页显示进入主页按钮
			if(arg0==tvIndectors.length-1){
				// This code never hides the button again, so it stays visible after the user
				// swipes back from the last page.
				tvGotoMain.setVisibility(View.VISIBLE);
				tvGotoMain.invalidate();
			}
			// Each pass sets the selected indicator's number background and writes the page number
			// into indicator i; every i other than the selected one is then reset to a dot with
			// empty text. Example: selecting index 2 leaves indicator 2 showing 3 and the other
			// five as dots.
			for(int i = 0; i < tvIndectors.length; i++ ){
				tvIndectors[arg0].setBackgroundResource(R.drawable.help_guid_indector_num_bg);
				tvIndectors[i].setText((arg0+1)+"");
				if(arg0 != i)
				{
					tvIndectors[i].setBackgroundResource(R.drawable.help_guid_indector_dot);
					tvIndectors[i].setText("");
				}
			}
		}
	}
}
