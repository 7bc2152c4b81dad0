/*
 * Lays its children side by side, each one page-width apart, and lets the user swipe horizontally
 * between them as pages. Touch handling drags the scroll position, then on release picks a target
 * page from the fling velocity or from the nearest page, and snapToScreem animates there with the
 * Scroller. snapToScreem updates mCurrentScreen and notifies the listener at once, while
 * computeScroll drives the animation frame by frame and clears mNextScreen when it ends.
 * dispatchDraw draws only the current page at rest and adds its neighbours while scrolling or
 * animating.
 */
package com.pingan.paecss.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pingan.paecss.utils.Logs;

/**
 * 左右滑动的标签
 */
public class MyWorkspace extends ViewGroup {
	static final String TAG = MyWorkspace.class.getSimpleName();
	private final int TOUCH_STATE_REST = 0;
	private final int TOUCH_STATE_SCROLLING = 1;
	private final int INVALID_SCREEN = -1;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchState = TOUCH_STATE_REST;

	private float mLastMotionX;
	private int mTouchSlop;
	private int mNextScreen = INVALID_SCREEN;
	private int mCurrentScreen = 0;

	private OnScreenChangeListener onScreenChangeListener;

	private final float mScale = 1.0f;
	/**
	 * When false, onTouchEvent ignores every event, so swipes no longer move pages.
	 */
	private boolean mEnableScrooler = true;

	public MyWorkspace(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public MyWorkspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyWorkspace(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		mScroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	public void setEnableScroller(boolean enableScroller) {
		this.mEnableScrooler = enableScroller;
	}

	@Override
	protected void dispatchDraw(final Canvas canvas) {
		// At rest with no pending target only the current page is visible, so its neighbours are
		// skipped; while moving, the pages on either side may be partly on screen.
		final boolean fastDraw = mTouchState != TOUCH_STATE_SCROLLING && mNextScreen == INVALID_SCREEN;
		if (fastDraw) {
			final View current = getChildAt(mCurrentScreen);
			if (current != null)
				drawChild(canvas, current, getDrawingTime());
		} else {
			final long drawTime = getDrawingTime();
			int pre = mCurrentScreen - 1;
			int next = mCurrentScreen + 1;
			if (pre >= 0)
				drawChild(canvas, getChildAt(pre), drawTime);
			if (next < getChildCount())
				drawChild(canvas, getChildAt(next), drawTime);
			final View current = getChildAt(mCurrentScreen);
			if (current != null)
				drawChild(canvas, current, drawTime);
		}
	}

	/* 重写方法，当设置了新的滚动距离之后重新绘图 */
	@Override
	public void computeScroll() {
		// While the animation runs, each frame scrolls to the Scroller's x and requests another
		// frame; once it ends, the pending target is clamped to the child range and cleared, which
		// returns dispatchDraw to drawing one page.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			postInvalidate();
		} else if (mNextScreen != INVALID_SCREEN) {
			mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
			mNextScreen = INVALID_SCREEN;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets this view's own measure specs, so with an exact width every page is
			// as wide as the view, which the page offsets in onLayout and snapToScreem rely on.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			// GONE children take no horizontal space, so later pages shift left.
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		// After a size change while idle, jumps straight to the current page at the new width,
		// e.g. page 2 with width 480 scrolls to x 960.
		if (changed && mScroller.isFinished() && mTouchState == TOUCH_STATE_REST) {
			scrollTo(mCurrentScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final int action = ev.getAction();
		// Once scrolling has begun, later moves go straight to onTouchEvent without repeating the
		// slop check.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A touch that lands while an animation is still running is taken over at once.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(x - mLastMotionX);
			// Horizontal travel must exceed the system touch slop before the children lose the
			// gesture.
			boolean xMoved = xDiff > mTouchSlop;

			if (xMoved) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		Logs.i(TAG, "onInterceptTouchEvent return :" + (mTouchState != TOUCH_STATE_REST));
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		Log.i(TAG, "workspace OnTouch");
		if (!mEnableScrooler) {
			return false;
		}

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "nextScreen:" + mNextScreen);
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			mTouchState = TOUCH_STATE_SCROLLING;
			// A positive deltaX means the finger moved left, scrolling towards later pages.
			final int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// Dragging beyond the first or last page moves at 1/2.5 of the finger distance, e.g.
			// 10 px becomes 4, giving resistance at the edges.
			if (mCurrentScreen == 0 && deltaX < 0) {
				scrollBy((int) (deltaX / 2.5), 0);
			}else if (mCurrentScreen == getChildCount() - 1 && deltaX > 0) {
				scrollBy((int) (deltaX / 2.5), 0);
			}else{
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per 600 ms; above 500 rightwards goes back one page, below
			// -500 goes forward one, and anything slower settles on the nearest page.
			velocityTracker.computeCurrentVelocity(600);
			final int velocityX = (int) velocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;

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
	}

	private void snapToDestination() {
		final int sreemWidth = getWidth();
		// Adding half a width rounds to the nearest page, e.g. scrollX 700 at width 480 gives (700
		// + 240) / 480 = 1.
		int whichScreem = (getScrollX() + (sreemWidth / 2)) / sreemWidth;
		snapToScreem(whichScreem);
	}

	public void snapToScreem(int whichScreen) {
		// Out-of-range targets, such as -1 from a fling on the first page, are clamped to the
		// first or last child.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mNextScreen = whichScreen;
		if (whichScreen != mCurrentScreen) {
			mCurrentScreen = whichScreen;
			if (onScreenChangeListener != null) {
				onScreenChangeListener.onScreenChange(whichScreen);
			}
		}
		int w = getWidth();
		// getWidth() is 0 before the first layout. onLayout then scrolls to the current screen.
		if (w == 0) {
			mNextScreen = INVALID_SCREEN;
			invalidate();
			return;
		}
		final int newX = whichScreen * w;
		final int delta = newX - getScrollX();
		// The duration is twice the pixel distance in milliseconds, e.g. 480 px takes 960 ms;
		// computeScroll then plays the animation.
		mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
	}

	public int getCurrentScreen() {
		return mCurrentScreen;
	}

	public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
		this.onScreenChangeListener = onScreenChangeListener;
	}

	/**
	 * Called with the new page index when snapToScreem moves to a different page, before the
	 * animation finishes.
	 */
	public interface OnScreenChangeListener {
		void onScreenChange(int currentIndex);
	}
}
