package com.pingan.paecss.ui.widget.pulltorefresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;

/**
 * 下拉刷新控件基类。外层是竖直的 LinearLayout：头部(和底部)加载视图用负的 padding 藏在边外，
 * 中间是可刷新的视图 T。可刷新视图滚到顶(底)后继续拖动，外层随手指滚动露出加载视图；
 * 拖过加载视图的高度后松手即进入刷新状态并回调 OnRefreshListener，调用 onRefreshComplete 后复原。
 * 布局属性见 R.styleable.PullToRefresh：ptrMode(pullDownFromTop=1, pullUpFromBottom=2, both=3)、
 * ptrHeaderBackground、ptrHeaderTextColor、ptrHeaderSubTextColor、ptrAdapterViewBackground。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新回调 */
	public static interface OnRefreshListener {
		public void onRefresh();
	}

	/** 列表最后一项可见时回调，用于加载下一页 */
	public static interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}

	/** 手指移动距离与控件滚动距离之比 */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 190;

	/** ptrMode 取值 */
	public static final int MODE_PULL_DOWN_TO_REFRESH = 0x1;
	public static final int MODE_PULL_UP_TO_REFRESH = 0x2;
	public static final int MODE_BOTH = 0x3;

	static final int PULL_TO_REFRESH = 0x0;
	static final int RELEASE_TO_REFRESH = 0x1;
	static final int REFRESHING = 0x2;

	private int mTouchSlop;
	private float mInitialMotionY;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged = false;

	private int mState = PULL_TO_REFRESH;
	private int mMode = MODE_PULL_DOWN_TO_REFRESH;
	private int mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
	private boolean mPullToRefreshEnabled = true;

	private T mRefreshableView;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;
	private int mHeaderHeight;

	private ColorStateList mHeaderTextColor;
	private ColorStateList mHeaderSubTextColor;
	private Drawable mHeaderBackground;

	private OnRefreshListener mOnRefreshListener;
	private SmoothScrollRunnable mCurrentSmoothScrollRunnable;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = a.getInteger(R.styleable.PullToRefresh_ptrMode, MODE_PULL_DOWN_TO_REFRESH);
		mHeaderTextColor = a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
		mHeaderSubTextColor = a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor);
		mHeaderBackground = a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
		Drawable viewBackground = a.getDrawable(R.styleable.PullToRefresh_ptrAdapterViewBackground);
		a.recycle();

		mRefreshableView = createRefreshableView(context, attrs);
		if (viewBackground != null) {
			mRefreshableView.setBackgroundDrawable(viewBackground);
		}
		addView(mRefreshableView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0) {
			mHeaderLayout = createLoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH);
			addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mHeaderHeight = measureHeight(mHeaderLayout);
		}
		if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0) {
			mFooterLayout = createLoadingLayout(context, MODE_PULL_UP_TO_REFRESH);
			addView(mFooterLayout, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mHeaderHeight = measureHeight(mFooterLayout);
		}
		// 负的 padding 把加载视图藏到边外
		setPadding(0, mHeaderLayout != null ? -mHeaderHeight : 0, 0,
				mFooterLayout != null ? -mHeaderHeight : 0);
		if (mMode != MODE_BOTH) {
			mCurrentMode = mMode;
		}
	}

	/** 创建被包裹的可刷新视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新视图是否已滚到顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 可刷新视图是否已滚到底部 */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final boolean isRefreshing() {
		return mState == REFRESHING;
	}

	public final void setPullToRefreshEnabled(boolean enable) {
		mPullToRefreshEnabled = enable;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** 刷新结束，加载视图复原 */
	public final void onRefreshComplete() {
		if (mState != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	/** 加载视图上的副标题，一般为上次刷新时间 */
	public void setLastUpdatedLabel(CharSequence label) {
		if (mHeaderLayout != null) {
			mHeaderLayout.setSubHeaderText(label);
		}
		if (mFooterLayout != null) {
			mFooterLayout.setSubHeaderText(label);
		}
	}

	protected final int getMode() {
		return mMode;
	}

	protected final int getCurrentMode() {
		return mCurrentMode;
	}

	protected final int getHeaderHeight() {
		return mHeaderHeight;
	}

	/** 按 ptrHeader* 属性创建一个加载视图 */
	protected final LoadingLayout createLoadingLayout(Context context, int mode) {
		LoadingLayout layout = new LoadingLayout(context, mode);
		if (mHeaderTextColor != null) {
			layout.mHeaderText.setTextColor(mHeaderTextColor);
		}
		if (mHeaderSubTextColor != null) {
			layout.mSubHeaderText.setTextColor(mHeaderSubTextColor);
		}
		if (mHeaderBackground != null) {
			layout.setBackgroundDrawable(mHeaderBackground.getConstantState() != null
					? mHeaderBackground.getConstantState().newDrawable() : mHeaderBackground);
		}
		return layout;
	}

	/** 进入刷新状态 */
	protected void setRefreshingInternal(boolean doScroll) {
		mState = REFRESHING;
		if (mHeaderLayout != null) {
			mHeaderLayout.refreshing();
		}
		if (mFooterLayout != null) {
			mFooterLayout.refreshing();
		}
		if (doScroll) {
			smoothScrollTo(mCurrentMode == MODE_PULL_UP_TO_REFRESH ? mHeaderHeight : -mHeaderHeight);
		}
	}

	/** 回到初始状态 */
	protected void resetHeader() {
		mState = PULL_TO_REFRESH;
		mIsBeingDragged = false;
		if (mHeaderLayout != null) {
			mHeaderLayout.reset();
		}
		if (mFooterLayout != null) {
			mFooterLayout.reset();
		}
		smoothScrollTo(0);
	}

	protected final void smoothScrollTo(int y) {
		if (mCurrentSmoothScrollRunnable != null) {
			mCurrentSmoothScrollRunnable.stop();
		}
		if (getScrollY() != y) {
			mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), y);
			post(mCurrentSmoothScrollRunnable);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mPullToRefreshEnabled || isRefreshing()) {
			return false;
		}
		final int action = event.getAction();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			if (isReadyForPull()) {
				final float y = event.getY();
				final float dy = y - mLastMotionY;
				final float yDiff = Math.abs(dy);
				final float xDiff = Math.abs(event.getX() - mLastMotionX);
				if (yDiff > mTouchSlop && yDiff > xDiff) {
					// 从开始拖动的位置算起拉出的距离
					if ((mMode & MODE_PULL_DOWN_TO_REFRESH) != 0 && dy >= 1f && isReadyForPullDown()) {
						mLastMotionY = mInitialMotionY = y;
						mIsBeingDragged = true;
						mCurrentMode = MODE_PULL_DOWN_TO_REFRESH;
					} else if ((mMode & MODE_PULL_UP_TO_REFRESH) != 0 && dy <= -1f && isReadyForPullUp()) {
						mLastMotionY = mInitialMotionY = y;
						mIsBeingDragged = true;
						mCurrentMode = MODE_PULL_UP_TO_REFRESH;
					}
				}
			}
			break;
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = mInitialMotionY = event.getY();
			mLastMotionX = event.getX();
			mIsBeingDragged = false;
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!mPullToRefreshEnabled || isRefreshing()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			if (isReadyForPull()) {
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				// 拖过加载视图高度后松手才刷新，否则弹回
				if (mState == RELEASE_TO_REFRESH && mOnRefreshListener != null) {
					setRefreshingInternal(true);
					mOnRefreshListener.onRefresh();
				} else {
					smoothScrollTo(0);
				}
				return true;
			}
			break;
		}
		return false;
	}

	private boolean isReadyForPull() {
		switch (mMode) {
		case MODE_PULL_DOWN_TO_REFRESH:
			return isReadyForPullDown();
		case MODE_PULL_UP_TO_REFRESH:
			return isReadyForPullUp();
		case MODE_BOTH:
			return isReadyForPullUp() || isReadyForPullDown();
		}
		return false;
	}

	/** 按手指位移滚动外层，并在越过加载视图高度时切换提示 */
	private void pullEvent() {
		final int newHeight;
		if (mCurrentMode == MODE_PULL_UP_TO_REFRESH) {
			newHeight = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		} else {
			newHeight = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		}
		scrollTo(0, newHeight);
		if (newHeight != 0) {
			LoadingLayout layout = mCurrentMode == MODE_PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
			int pulled = Math.abs(newHeight);
			if (mState == PULL_TO_REFRESH && mHeaderHeight < pulled) {
				mState = RELEASE_TO_REFRESH;
				layout.releaseToRefresh();
			} else if (mState == RELEASE_TO_REFRESH && mHeaderHeight >= pulled) {
				mState = PULL_TO_REFRESH;
				layout.pullToRefresh();
			}
		}
	}

	private static int measureHeight(View child) {
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredHeight();
	}

	/**
	 * 外层滚动动画，按时钟推进到目标位置
	 */
	final class SmoothScrollRunnable implements Runnable {
		private final Interpolator mInterpolator = new DecelerateInterpolator();
		private final int mScrollFromY;
		private final int mScrollToY;
		private boolean mContinueRunning = true;
		private long mStartTime = -1;
		private int mCurrentY = Integer.MIN_VALUE;

		SmoothScrollRunnable(int fromY, int toY) {
			mScrollFromY = fromY;
			mScrollToY = toY;
		}

		@Override
		public void run() {
			if (mStartTime == -1) {
				mStartTime = SystemClock.uptimeMillis();
			} else {
				long normalizedTime = (1000 * (SystemClock.uptimeMillis() - mStartTime)) / SMOOTH_SCROLL_DURATION_MS;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
				final int deltaY = Math.round((mScrollFromY - mScrollToY)
						* mInterpolator.getInterpolation(normalizedTime / 1000f));
				mCurrentY = mScrollFromY - deltaY;
				scrollTo(0, mCurrentY);
			}
			if (mContinueRunning && mScrollToY != mCurrentY) {
				postDelayed(this, 16);
			}
		}

		void stop() {
			mContinueRunning = false;
			removeCallbacks(this);
		}
	}

	/**
	 * 加载视图：R.layout.pull_to_refresh_header，含箭头、进度条、提示文字和副标题
	 */
	protected static class LoadingLayout extends FrameLayout {
		private static final int ROTATION_ANIMATION_DURATION = 150;

		final TextView mHeaderText;
		final TextView mSubHeaderText;
		private final ImageView mHeaderImage;
		private final ProgressBar mHeaderProgress;
		private final String mPullLabel;
		private final String mReleaseLabel;
		private final String mRefreshingLabel;
		private final Animation mRotateAnimation;
		private final Animation mResetRotateAnimation;

		LoadingLayout(Context context, int mode) {
			super(context);
			View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
			mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
			mSubHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
			mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
			mHeaderProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

			if (mode == MODE_PULL_UP_TO_REFRESH) {
				mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
				mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
				mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
				mHeaderImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			} else {
				mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
				mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
				mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
				mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			}

			mRotateAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setInterpolator(new LinearInterpolator());
			mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
			mRotateAnimation.setFillAfter(true);
			mResetRotateAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mResetRotateAnimation.setInterpolator(new LinearInterpolator());
			mResetRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
			mResetRotateAnimation.setFillAfter(true);
			reset();
		}

		void reset() {
			mHeaderText.setText(mPullLabel);
			mHeaderImage.clearAnimation();
			mHeaderImage.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
		}

		void releaseToRefresh() {
			mHeaderText.setText(mReleaseLabel);
			mHeaderImage.clearAnimation();
			mHeaderImage.startAnimation(mRotateAnimation);
		}

		void pullToRefresh() {
			mHeaderText.setText(mPullLabel);
			mHeaderImage.clearAnimation();
			mHeaderImage.startAnimation(mResetRotateAnimation);
		}

		void refreshing() {
			mHeaderText.setText(mRefreshingLabel);
			mHeaderImage.clearAnimation();
			mHeaderImage.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
		}

		void setSubHeaderText(CharSequence label) {
			if (label == null || label.length() == 0) {
				mSubHeaderText.setVisibility(View.GONE);
			} else {
				mSubHeaderText.setText(label);
				mSubHeaderText.setVisibility(View.VISIBLE);
			}
		}
	}
}
