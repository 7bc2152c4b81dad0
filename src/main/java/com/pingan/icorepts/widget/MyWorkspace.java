/*
 * A horizontal pager: children sit side by side, a finger drag scrolls the content, and on release
 * the view animates to one page. onInterceptTouchEvent takes over a gesture from the children once
 * the finger moves past the touch slop, and onTouchEvent then drags with scrollBy. On ACTION_UP
 * the fling velocity or the scroll position picks a page, and snapToScreem starts the Scroller.
 * computeScroll then moves the view one frame at a time. mCurrentScreen, mNextScreen and the
 * Scroller are state shared by these steps, and the listener hears about page changes and about
 * overscroll past the last page.
 */
package com.pingan.icorepts.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pingan.icorepts.util.NLog;

public class MyWorkspace extends ViewGroup{
	static final String TAG = MyWorkspace.class.getSimpleName();
	
	private float mLastMotionX;
	/**
	 * Running sum of the per-move deltas since ACTION_DOWN; a positive value means the content was
	 * dragged toward later pages, and ACTION_UP compares it with a third of the width.
	 */
	private float mMoveMotionLenghtX;
	
	private final int TOUCH_STATE_REST = 0;
	private final int TOUCH_STATE_SCROLLING = 1;
	private final int INVALID_SCREEN = -1;
	
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	/**
	 * Becomes TOUCH_STATE_SCROLLING once a drag is recognised, so later ACTION_MOVE events are
	 * intercepted at once.
	 */
	private int mTouchState = TOUCH_STATE_REST;
	private OnScreenChangeListener onScreenChangeListener;
	/**
	 * Target page set by snapToScreem and cleared by computeScroll once the animation ends;
	 * INVALID_SCREEN means nothing is pending.
	 */
	private int mNextScreen = INVALID_SCREEN;
	private int mCurrentScreen = 0;
	private float mScale = 1.0f;
	private boolean mEnableScrooler = true;
	private boolean mLastEnableScrooler = false;	//最后一个页面是否能滑动
	
	public MyWorkspace(Context context) {
		super(context);
		init();
	}
	
	public MyWorkspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyWorkspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
        mScroller = new Scroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Minimum horizontal distance, in pixels, before a move counts as a drag rather than a
        // tap.
        mTouchSlop = configuration.getScaledTouchSlop();
	}
	
	public void setEnableScroller(boolean mEnableScroller){
		this.mEnableScrooler = mEnableScroller;
	}
	
	@Override
	public void computeScroll() {
		// Called on each redraw: while the Scroller still runs, the view jumps to its current x
		// and asks for another frame.
		if (mScroller.computeScrollOffset()) {
			 scrollTo(mScroller.getCurrX(), 0);
			 postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			// After the animation, the pending page is clamped to 0..childCount-1 so it stays a
			// valid index.
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			mNextScreen = INVALID_SCREEN;
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the container's own measure specs, so every page is offered the
			// workspace's full size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		} 
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		// Children are placed left to right at their measured widths; GONE children take no slot.
		for (int i = 0; i < count; i++) { 
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		
		// A drag is already under way, so the move is taken without checking the slop again.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = ev.getX();
        switch (action) {
	        case MotionEvent.ACTION_DOWN:
	            mLastMotionX = x;
	            // A touch that lands during an unfinished animation is treated as a drag at once,
	            // so the running page scroll can be caught.
	            mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
	            break;
	        case MotionEvent.ACTION_MOVE:
	            // Distance from the down point only; vertical movement is ignored.
	            final int xDiff = (int) Math.abs(x - mLastMotionX);
	            if (xDiff > mTouchSlop) {
	                mTouchState = TOUCH_STATE_SCROLLING;
	            }
	            break;
	
	        case MotionEvent.ACTION_CANCEL:
	        case MotionEvent.ACTION_UP:
	            mTouchState = TOUCH_STATE_REST;
	            break;
        }
        
        NLog.i(TAG, "onInterceptTouchEvent return :" + (mTouchState != TOUCH_STATE_REST));
        return mTouchState != TOUCH_STATE_REST;
        
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		NLog.i(TAG,"workspace OnTouch");
		// With scrolling disabled, false is returned, so touches are not consumed here.
		if (mEnableScrooler){
			if (mVelocityTracker == null) {
		    	mVelocityTracker = VelocityTracker.obtain();
		    }
		    mVelocityTracker.addMovement(event);
			final int action = event.getAction();
	        final float x = event.getX();
	        int deltaX = 0;
	        switch (action) {
		        case MotionEvent.ACTION_DOWN:
		        	NLog.i(TAG,"nextScreen:" + mNextScreen);
		    	
		            if (!mScroller.isFinished()){
		                mScroller.abortAnimation();
		            }
		            mMoveMotionLenghtX = 0;
		            mLastMotionX = x;
		            break;
		        case MotionEvent.ACTION_MOVE:
		            mTouchState = TOUCH_STATE_SCROLLING;
		            // Finger moving left gives a positive delta and scrolls toward later pages.
		            deltaX = (int)(mLastMotionX - x); 
		            mLastMotionX = x;
		            mMoveMotionLenghtX += deltaX;
		            
		            //边界滑动限制
		            if(mCurrentScreen == 0 && deltaX < 0 && getScrollX() + deltaX < 0){	//如果在第一页，并向右滑动
		            	// Stops the drag exactly at scroll 0: with scrollX 10 and deltaX -30,
		            	// deltaX becomes -10.
		            	deltaX = 0 - getScrollX();
		            }
		            // On the last page, scrolling past its left edge is stopped unless
		            // mLastEnableScrooler allows the overscroll.
		            if(mCurrentScreen == getChildCount() - 1 && deltaX > 0 && getScrollX() + deltaX > getWidth() * (getChildCount() - 1) ){	//如果在最后一页，并向左滑动
		            	if (!mLastEnableScrooler){
			            	deltaX = getWidth() * (getChildCount() - 1) - getScrollX();
		            	}
		            }
		            
		            scrollBy(deltaX, 0);
		            break;
		        case MotionEvent.ACTION_UP: 
		            final VelocityTracker velocityTracker = mVelocityTracker;
		            // Velocity in pixels per 600 ms; a value above 500 or below -500 counts as a
		            // fling.
		            velocityTracker.computeCurrentVelocity(600);
		            int velocityX = (int) velocityTracker.getXVelocity();
		            mVelocityTracker.recycle();
		            mVelocityTracker = null;
		            mTouchState = TOUCH_STATE_REST;
		            NLog.d(TAG,"mCurrentScreen=" + mCurrentScreen + " velocityX=" + velocityX + "mLastMotionX=" + mLastMotionX + "mMoveMotionLenghtX=" + mMoveMotionLenghtX);

		            // Overscroll on the last page counts when there is a leftward fling or a net
		            // drag of more than a third of the width, for example more than 240 px on a
		            // 720 px view.
		            if ((mLastEnableScrooler) && (mCurrentScreen == getChildCount() - 1) && (velocityX < -500 || mMoveMotionLenghtX > getWidth() / 3) && (onScreenChangeListener != null)) {
		            	//在最后一页继续滑动时通知监听者
		            	onScreenChangeListener.onLastScreemFinish();
					}
		            // A rightward fling moves back one page and a leftward fling moves forward
		            // one; snapToScreem clamps either move to the valid range.
		            if (velocityX > 500) {
		                snapToScreem(mCurrentScreen - 1);
		            } else if (velocityX < -500) {
		                snapToScreem(mCurrentScreen + 1);
		            } else {
		                snapToDestination();
		            }
		            break;
		        case MotionEvent.ACTION_CANCEL:
		            mTouchState = TOUCH_STATE_REST;
		            mVelocityTracker.recycle();
		            mVelocityTracker = null;
		            break;
	        } 
			return true;
		}else{
		    return false;
		}
	} 
	
	private void snapToDestination() {
		final int screenWidth = getWidth();
        // Rounds to the nearest page: with width 720, scrollX 1000 gives (1000+360)/720 = 1, and
        // scrollX 1100 gives 2.
        final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;

        snapToScreem(whichScreen);
	} 
	
	public void snapToScreem(int whichScreen) {
		// Out-of-range requests, such as -1 from a fling on the first page, are clamped to the
		// first or last page.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		
		mNextScreen = whichScreen;
		// mCurrentScreen changes and the listener is called right away, before the animation ends.
		if (whichScreen != mCurrentScreen) {
			mCurrentScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(whichScreen);
			}
		}
        
        // A width of 800 is used while the view has no width yet.
        final int newX = whichScreen * ((getWidth() == 0) ? 800 : getWidth());
        final int delta = newX - getScrollX();
        // Two milliseconds per pixel, capped at one second: a 300 px move takes 600 ms, and a 720
        // px move is capped at 1000.
        int duration = Math.abs(delta)*2;
        if(duration > 1000) duration = 1000;
        
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
	} 
	
	public int getCurrentScreen() {
		return mCurrentScreen;
	}
	
	public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}
	

	
	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);	//当左右滑动用到
		void onLastScreemFinish();				//在最后一页继续滑动
	}
	
	
	
	public void setLastEnableScrooler(boolean mLastEnableScrooler){
		this.mLastEnableScrooler = mLastEnableScrooler;
	}
	

}
