/*
 * Hosts child BaseActivity screens in an ActivityGroup through one ViewFlipper and a RadioGroup of
 * tabs. Each tab index owns a list used as a stack of children. Tapping a tab shows the top of its
 * stack, or starts the tab's first screen from checkActivity. The public showView pushes a new
 * child onto the current tab's stack, and popView or the back key returns to the one below. All
 * transitions go through the private showView, which slides in a direction set by tab and stack
 * position, calls the children's hooks, and on going back destroys the leaving child.
 * mIsRedirection blocks new transitions until the animation ends, and a "finish" broadcast from
 * the exit dialog closes the group.
 */
package com.pingan.paecss.ui.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.widget.lockscreen.ScreenStateReceiver;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseMainActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Set to the running group in onCreate and cleared in onDestroy.
	 */
	public static BaseMainActivity instance;
	/**
	 * onDestroy only logs while this is true; when it is false it resets it to true, so a false
	 * value lasts for a single destroy.
	 */
	public static boolean isKillSelf = true;
	
	protected ViewFlipper mMainFlipper;
	//mChildActivity为当前Activity引用
	private BaseActivity mChildActivity;
	protected RadioGroup mMainGroup; 
	protected RelativeLayout relativelayout;
	
	
	private HashMap<Integer, ArrayList<BaseActivity>> mActivityStacks;	//以baseIndex为key,每一个key都有一个通过BaseActivity组成的虚拟栈
	protected String mLastActivityID;			//最后一次显现的ActivityID,用于标示这个Activity是否与上次界面重合
	private boolean mIsRedirection;				//多次点击相应事件的控制开关
	/**
	 * Stays -1 until the first tab is checked, so a push through showView(Intent) before that
	 * finds no stack and throws.
	 */
	private int mCurrentCheckedIndex = -1;	//点击后的Index,用来标识要push的Activity应该放入哪一个栈
	protected int mLastCheckedIndex = 0;		//上次选中的Index
	protected int mLastStackIndex = -1;			//记录上个activity的栈id,为以后判断动画使用
	/**
	 * Resource ID of the checked tab button, or -1 before any tab is checked.
	 */
	private int mLastCheckedID = -1;
	
	private boolean isEditing = false;			//编辑状态开关
	/**
	 * When false, tab taps are refused with a toast.
	 */
	private boolean isLoadedAllData = true;
	
	public final static int ACTIVITY_BACKUP = 1;
	public final static int ACTIVITY_PRIVATE = 2;
	public final static int ACTIVITY_MEDIA_SELECT = 3;
	
	//屏幕监听是否是开屏还是锁屏
	private final ScreenStateReceiver screenStateReceiver = new ScreenStateReceiver();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish");
		// Lets a "finish" broadcast from anywhere in the app close this group; onDestroy
		// unregisters it.
		registerReceiver(finishReceiver, filter);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenStateReceiver, intentFilter);
		
		instance = this;
		mActivityStacks = new HashMap<Integer, ArrayList<BaseActivity>>();
		// mMainGroup must be assigned before this runs, and each of its children must be a
		// RadioButton, or the cast fails. Each button routes its clicks to onClick.
		int count = mMainGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			RadioButton view = (RadioButton) mMainGroup.getChildAt(i);
			view.setOnClickListener(this);
		}
	}
	
	/**
	 * 不需自己管理activityID.
	 * @param intent
	 */
	public void showView(Intent intent) {
		// The ID defaults to the class name; a class that is already running gets a distinct ID.
		String activityID = intent.getComponent().getClassName();	
		if(this.getLocalActivityManager().getActivity(activityID) != null) {
			// This makes the manager start a new instance instead of returning the one already
			// registered under the class name.
			activityID = activityID + "_" + System.nanoTime();
		}
		showView(intent, activityID);
	}
	
	/**
	 * 
	 * @param intent
	 * @param activityID
	 */
	public void showView(Intent intent, String activityID) {
		showView(intent, activityID, false);
	}
	
	/**
	 * 输入Intent和ActivityID,显示相应的View,并作相应的View相应的处理
	 * @param intent
	 * @param activityID
	 * @param isBack
	 */
	public void showView(Intent intent, String activityID, boolean isBack) {
		if(mIsRedirection) return;					//相应动画尚未执行完，不允许重复调用
		// The current tab's stack is created by check the first time the tab is shown, so pushing
		// before any tab is checked throws.
		ArrayList<BaseActivity> baseActivitieList = mActivityStacks.get(mCurrentCheckedIndex);
		if(baseActivitieList == null) {
			throw new RuntimeException("illegal new Activity!");
		}
		android.util.Log.v("debug","activityID:"+ activityID);
		LocalActivityManager activityManager = this.getLocalActivityManager();
		Window window = activityManager.startActivity(activityID, intent);	//activityId是表示Activity的一个标识,用于标识Activity的生命周期,并不参与Activity的实例化
		View childView = window.getDecorView();
		// The started activity must extend BaseActivity, or this cast fails.
		BaseActivity activity = (BaseActivity)activityManager.getActivity(activityID);
		activity.setMainActivity(this);
		activity.setSelfView(childView);
		// The child is pushed before the transition so that its stack position is size - 1; a
		// stack of 2 grows to 3, and the new child sits at index 2.
		baseActivitieList.add(activity);

		showView(activityID, mCurrentCheckedIndex, baseActivitieList.size() - 1, isBack);
	}
	
	/**
	 *   changeActivityDisplay
	 *   note:显示一个定义好的baseActivity,并做相关Activity生命周期的处理
	 * @param activityID
	 * @param baseIndex
	 * @param stackIndex
	 * @param isBack
	 */
	private void showView(String activityID, int baseIndex, int stackIndex, boolean isBack) {
		android.util.Log.v("debug", "Into:" + activityID + "|baseIndex: " + baseIndex + "|stackIndex:" + stackIndex);
		mIsRedirection = true;									//标记现在开始切换Activity
		LocalActivityManager activityManager = this.getLocalActivityManager();	//获得LocalActivityManager
		mChildActivity = (BaseActivity)activityManager.getActivity(activityID);	//获得activityID所指定的Activity
		mChildActivity.setActivityID(activityID);								//activity的ID赋与Activity,以后用来判断
		mChildActivity.setCheckIndex(baseIndex);
		View intoView = mChildActivity.getSelfView();			//获得相应的View
		// The incoming view is added at flipper index 0; setDisplayedChild later finds it by its
		// real index, so the insert position does not decide what is shown.
		mMainFlipper.addView(intoView, 0);
		
		if(mLastActivityID != null) {
			final BaseActivity leaveActivity = (BaseActivity)activityManager.getActivity(mLastActivityID);
			Animation animatIn;
			Animation animatOut;
			// Slides right when the target tab lies left of the last tab, or on the same tab at a
			// lower stack position; otherwise it slides left. For example, going from tab 1 at
			// position 2 to tab 1 at position 1 slides right, while tapping tab 3 from tab 1
			// slides left.
			if((baseIndex < mLastCheckedIndex) || (baseIndex == mLastCheckedIndex && stackIndex < mLastStackIndex)) {
					animatIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
					animatOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			}
			else {
				animatIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
				animatOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
			}	
			
			mMainFlipper.setInAnimation(animatIn);
			mMainFlipper.setOutAnimation(animatOut);
			int viewIndex = mMainFlipper.indexOfChild(intoView);
			mMainFlipper.setDisplayedChild(viewIndex);
			mChildActivity.onIntoScreen();
			
			animatIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
					
				}
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				@Override
				public void onAnimationEnd(Animation animation) {
					mChildActivity.onIntoScreenEnd();
					mIsRedirection = false;									//切换View结束
				}
			});
			
			// The leaving child is told before its out-animation starts; the view stays in the
			// flipper until that animation ends.
			leaveActivity.onLeaveScreen();
			
			//利用leaveActivity的Animation的end方法来判断子activity是否真正动画结束
			animatOut.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {}
				
				@Override
				public void onAnimationRepeat(Animation animation) {}
	
				@Override
				public void onAnimationEnd(Animation animation) {
					leaveActivity.onLeaveScreenEnd();
					View view = leaveActivity.getSelfView();
					mMainFlipper.removeView(view);
					String leaveActivityID = leaveActivity.getActivityID();
					// Only back transitions destroy the leaving child. On a forward push or tab
					// switch its view leaves the flipper, but the child stays alive in its stack
					// for later reuse.
					if(isBack) {
						Logs.v("debug", "destroy, LastCheckedIndex: " + mLastCheckedIndex + "| " + leaveActivityID);
						destroyChildActivity(leaveActivityID);
						// By the time the animation ends, mLastCheckedIndex holds the tab being
						// shown, which on a back move is the leaving child's tab. An emptied stack
						// is removed, so the next tap on that tab starts its first screen again
						// through checkActivity.
						ArrayList<BaseActivity> list = BaseMainActivity.this.mActivityStacks.get(mLastCheckedIndex);
						list.remove(leaveActivity);
						if(list.size() <= 0) {
							BaseMainActivity.this.mActivityStacks.remove(mLastCheckedIndex);
						}
					}
					
						
					mIsRedirection = false;
				}
			});
		}
		else
		{
			// The first screen has no previous screen to animate against, so both hooks run at
			// once and transitions are unblocked.
			mChildActivity.onIntoScreen();
			mChildActivity.onIntoScreenEnd();
			mIsRedirection = false;
		}
		
		// Recorded so that the next transition can choose its direction and look up the screen
		// that is leaving.
		mLastStackIndex = stackIndex;
		mLastActivityID = activityID;
		Logs.v("debug", "Child Count:" + mMainFlipper.getChildCount());
	}
	
	/**
	 * 没有动画的出栈
	 * @param activity
	 */
	public void popViewNoAnim(BaseActivity activity) {
		View view = activity.getSelfView();
		mMainFlipper.removeView(view);
		String leaveActivityID = activity.getActivityID();
		destroyChildActivity(leaveActivityID);
		ArrayList<BaseActivity> list = mActivityStacks.get(activity.getCheckIndex());
		list.remove(activity);
		if(list.size() <= 0) {
			mActivityStacks.remove(activity.getCheckIndex());
		}
	}
	
	/**
	 * Shows the entry below the top of the current tab's stack as a back move; the top entry is
	 * destroyed when its out-animation ends. With a single entry it only logs. A stack must exist
	 * for the current tab.
	 */
	public void popView() {
		ArrayList<BaseActivity> baseActivitieList = mActivityStacks.get(mCurrentCheckedIndex);
		int redirectActivityIndex = baseActivitieList.size() - 2;
		if(redirectActivityIndex >= 0) {
			BaseActivity baseActivity = baseActivitieList.get(redirectActivityIndex);
			String activityID = baseActivity.getActivityID();
			Logs.v("debug: pop: " + activityID + "| baseIndex:" + mCurrentCheckedIndex + "| stackIndex:" + redirectActivityIndex);
			showView(activityID, mCurrentCheckedIndex, redirectActivityIndex, true);
		}
		else
		{
			android.util.Log.v("debug","确认退出吗？");
		}
	}
	
	
	/**
	 * 去掉android.app.LocalActivityManager 内部一次启动的记录，来实现真正的Activity销毁
	 * @param activityID
	 */
	private void destroyChildActivity(String activityID) {
		android.util.Log.v("debug","Destroy: "+activityID);
		LocalActivityManager activityManager = this.getLocalActivityManager();
		activityManager.destroyActivity(activityID, true);
		try { 
			Class<?> cls = LocalActivityManager.class; 
			Field mActivities = cls.getDeclaredField("mActivities");
			if(mActivities != null) {
				mActivities.setAccessible(true);
				Map<String, Object> mActivitiesMap = (Map)mActivities.get(activityManager);
				if(mActivitiesMap != null){
					mActivitiesMap.remove(activityID);
				}
				
				mActivities = cls.getDeclaredField("mActivityArray");
				if(mActivities != null) {
					mActivities.setAccessible(true);
					ArrayList<Object> acts = (ArrayList<Object>)mActivities.get(activityManager);
					if(acts != null){
						Field idField;
						String _id;
						for(Object record:acts){
							idField = record.getClass().getDeclaredField("id");
							if(idField != null) {
								idField.setAccessible(true);
								_id = (String)idField.get(record);
								if(activityID.equals(_id)) {
									acts.remove(record);
									// Stopping right after the removal keeps the for-each loop
									// from going on over a list it has just changed, which would
									// throw ConcurrentModificationException.
									break;
								}
							}				
						}
					}
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		 
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("debug", "BaseMain onKeyDown");
		boolean handled = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) 					//如果是返回键
        {
			if(event.getRepeatCount() == 0 && !mIsRedirection) {
   	        	//获得当前显示Activity的序列
	            ArrayList<BaseActivity> baseActivitieList = mActivityStacks.get(mCurrentCheckedIndex);
	            //序列大于1，则应该显示上一个Activity的view
	            if(baseActivitieList != null) {
		            int redirectActivityIndex = baseActivitieList.size() - 2;
		            if(redirectActivityIndex >= 0)
		            {
		            	popView();
		            }
		            //执行退出流程。
		            else {
		            	finish();
		            }
            	} else {
            		finish();
            	}
          }
            handled = true;
        }
        else
        {
			if(keyCode == KeyEvent.KEYCODE_MENU)
			{
				event.getRepeatCount();
			}
			Log.v("keydown", "Normal");
        }
		
		return handled;
    }

	/**
	 * Confirming sends a "finish" broadcast through the application context, which each registered
	 * group's finishReceiver turns into finish(); cancelling only closes the dialog.
	 */
	public void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						getApplicationContext().sendBroadcast(new Intent("finish"));
						
					}
				});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
		android.app.AlertDialog alert = builder.create();
		alert.show();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		this.unregisterReceiver(finishReceiver);
		this.unregisterReceiver(screenStateReceiver);
		// Logs only in the true case; see isKillSelf for the reset.
		if( isKillSelf )
			Log.v("debug","BaseMain Destroy isKillSelf:" + isKillSelf);
		else
			isKillSelf = true;
	}
	
	@Override
	public void onClick(View view) {
		// While editing, the tap is refused; a tapped other tab is unchecked and the current one checked again.
		if(this.isEditing) {
			AndroidUtils.Toast(this, "请保存或取消编辑后切换!");
			// mLastCheckedID must name a button that exists in mMainGroup here, or the lookup
			// returns null.
			if(view.getId() != mLastCheckedID) {
				((RadioButton)view).setChecked(false);
				((RadioButton)mMainGroup.findViewById(mLastCheckedID)).setChecked(true);
			}
		} else if(!this.isLoadedAllData) {
			AndroidUtils.Toast(this, "数据尚未加载完成,请稍后切换!");
			// Only the tapped button is unchecked; the previously checked tab is not checked again
			// on this path.
			RadioButton tappedButton = (RadioButton)mMainGroup.findViewById(view.getId());
			tappedButton.setChecked(false);
		}else
		{	
			check(view.getId());
			hideNoteNum();
		}
	}
	
	/**
	 * Does nothing during a transition or for the tab already checked, and unchecks a different
	 * tapped tab in the first case. Otherwise it shows the top of the tab's existing stack, or
	 * starts the tab's first screen and opens a new stack for it.
	 */
	public void check(int viewID) {
		RadioButton button = (RadioButton)mMainGroup.findViewById(viewID);
		if(!mIsRedirection && mLastCheckedID != viewID){					//点击同一按钮和尚未切换View时不作任何反应
			button.setChecked(true);										//用以修改样式
			if(mLastCheckedID != -1) {
				RadioButton lastButton = (RadioButton)mMainGroup.findViewById(mLastCheckedID);
				lastButton.setChecked(false);
			}
			mLastCheckedID = viewID;															//最近一次选中的CheckID
			// The tab index is the button's position within mMainGroup and serves as the key of
			// its stack.
			int checkIndex = mMainGroup.indexOfChild(button);
			Logs.v("checkIndex:" + checkIndex);
			mCurrentCheckedIndex = checkIndex;
			if(mActivityStacks.containsKey(checkIndex)) {
				Logs.i("debug","(BaseMain)Show 旧的Activity");
				ArrayList<BaseActivity> baseActivitieList = mActivityStacks.get(checkIndex);
				int topIndex = baseActivitieList.size() - 1;
				if(topIndex >= 0)
				{
					BaseActivity baseActivity = baseActivitieList.get(topIndex);
					String activityID = baseActivity.getActivityID();
					showView(activityID, checkIndex, topIndex, false);
				}
				

			}	
			else
			{					
				Logs.i("debug","(BaseMain)Show Activity(新)");
				Intent intent = new Intent();
				// checkActivity must fill in the intent's target and return the ID to start it
				// under.
				String activityID = checkActivity(intent, viewID);
				LocalActivityManager activityManager = this.getLocalActivityManager();
				Window window = activityManager.startActivity(activityID, intent);
				BaseActivity activity = (BaseActivity)activityManager.getActivity(activityID);
				activity.setMainActivity(this);
				activity.setSelfView(window.getDecorView());
				activity.setActivityID(activityID);
				activity.setCheckIndex(checkIndex);
				
				ArrayList<BaseActivity> activitieList = new ArrayList<BaseActivity>();
				activitieList.add(activity);
				mActivityStacks.put(checkIndex, activitieList);
				
				showView(activityID, checkIndex, 0, false);
			}
			
			// This is updated only after showView, because showView compares against the previous
			// tab to choose the slide direction.
			mLastCheckedIndex = mCurrentCheckedIndex;
		}else if(mLastCheckedID != viewID) {
			button.setChecked(false);
		}
	}
	
	/**
	 * 根据id来判断，需要到达的Activity。
	 * @param intent
	 * @param clickId
	 * @return
	 * 
	 */
	protected abstract String checkActivity(Intent intent, int clickId);
	/**
	 * Only hideNoteNum is called in this class, after each accepted tab tap.
	 */
	public abstract void showNoteNum(int noteNum);	
	public abstract void hideNoteNum();		
	
	
	@Override
	public void finish() {
		super.finish();
		mActivityStacks.clear();
		LocalActivityManager activityManager = this.getLocalActivityManager();
		activityManager.removeAllActivities();
	}

	/**
	 * Children set this to block tab switching while an edit is open.
	 */
	public void setEditing(boolean isEditing) {
		this.isEditing = isEditing;
	}

	/**
	 * Children set this false to block tab switching until their data has loaded.
	 */
	public void setLoadedAllData(boolean isLoadedAllData) {
		this.isLoadedAllData = isLoadedAllData;
	}
	
	/**
	 * Finishes the group when a broadcast with the action "finish" arrives; other actions are
	 * ignored.
	 */
	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if("finish".equals(action)) {
				finish();
			}
		}
	};
	
}
