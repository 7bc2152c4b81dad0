package com.pingan.paecss.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 下拉刷新的 ListView。列表第0个位置是刷新头部(平时高度为0，刷新中显示加载视图)，
 * 所以列表点击位置比数据下标大1。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	/** 列表内的加载视图，刷新中随列表一起滚动 */
	private LoadingLayout mHeaderLoadingView;
	private LoadingLayout mFooterLoadingView;

	private OnScrollListener mOnScrollListener;
	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private int mSavedLastVisibleIndex = -1;

	public PullToRefreshListView(Context context) {
		super(context);
		initListExtras(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListExtras(context);
	}

	private void initListExtras(Context context) {
		ListView lv = getRefreshableView();
		FrameLayout headerFrame = new FrameLayout(context);
		mHeaderLoadingView = createLoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH);
		mHeaderLoadingView.setVisibility(View.GONE);
		headerFrame.addView(mHeaderLoadingView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lv.addHeaderView(headerFrame, null, false);
		if ((getMode() & MODE_PULL_UP_TO_REFRESH) != 0) {
			FrameLayout footerFrame = new FrameLayout(context);
			mFooterLoadingView = createLoadingLayout(context, MODE_PULL_UP_TO_REFRESH);
			mFooterLoadingView.setVisibility(View.GONE);
			footerFrame.addView(mFooterLoadingView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lv.addFooterView(footerFrame, null, false);
		}
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * 额外的滚动监听；列表自身的滚动监听固定为本控件，用于判断最后一项是否可见
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		super.setLastUpdatedLabel(label);
		mHeaderLoadingView.setSubHeaderText(label);
		if (mFooterLoadingView != null) {
			mFooterLoadingView.setSubHeaderText(label);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnLastItemVisibleListener != null && visibleItemCount > 0) {
			// 每到达一个新的末位只通知一次
			final int lastVisibleItemIndex = firstVisibleItem + visibleItemCount - 1;
			if (lastVisibleItemIndex + 1 == totalItemCount && lastVisibleItemIndex != mSavedLastVisibleIndex) {
				mSavedLastVisibleIndex = lastVisibleItemIndex;
				mOnLastItemVisibleListener.onLastItemVisible();
			}
		}
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	protected void setRefreshingInternal(boolean doScroll) {
		super.setRefreshingInternal(false);
		// 换成列表内的加载视图显示刷新中，外层回到原位
		ListView lv = getRefreshableView();
		if (getCurrentMode() == MODE_PULL_UP_TO_REFRESH && mFooterLoadingView != null) {
			mFooterLoadingView.setVisibility(View.VISIBLE);
			mFooterLoadingView.refreshing();
			if (doScroll) {
				lv.setSelection(lv.getCount() - 1);
			}
		} else {
			mHeaderLoadingView.setVisibility(View.VISIBLE);
			mHeaderLoadingView.refreshing();
			if (doScroll) {
				lv.setSelection(0);
			}
		}
		scrollTo(0, 0);
	}

	@Override
	protected void resetHeader() {
		ListView lv = getRefreshableView();
		boolean headerShown = mHeaderLoadingView.getVisibility() == View.VISIBLE
				&& lv.getFirstVisiblePosition() == 0;
		mHeaderLoadingView.setVisibility(View.GONE);
		mHeaderLoadingView.reset();
		if (mFooterLoadingView != null) {
			mFooterLoadingView.setVisibility(View.GONE);
			mFooterLoadingView.reset();
		}
		// 列表头部收起时外层从头部高度滑回，看起来连贯
		if (headerShown) {
			scrollTo(0, -getHeaderHeight());
		}
		super.resetHeader();
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// 第0项是高度为0的刷新头部，所以首个可见位置为0或1都可能在顶部
		if (lv.getFirstVisiblePosition() <= 1) {
			View first = lv.getChildAt(0);
			if (first != null) {
				return first.getTop() >= 0;
			}
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = getRefreshableView();
		Adapter adapter = lv.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		final int lastItemPosition = lv.getCount() - 1;
		final int lastVisiblePosition = lv.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition) {
			View last = lv.getChildAt(lastVisiblePosition - lv.getFirstVisiblePosition());
			if (last != null) {
				return last.getBottom() <= lv.getHeight();
			}
		}
		return false;
	}

	/**
	 * 列表自身的滚动监听留给外层；外部对列表设置的滚动监听转给外层一并通知
	 */
	private class InternalListView extends ListView {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
			super.setOnScrollListener(PullToRefreshListView.this);
		}

		@Override
		public void setOnScrollListener(OnScrollListener listener) {
			PullToRefreshListView.this.setOnScrollListener(listener);
		}
	}
}
