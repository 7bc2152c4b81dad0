/*
 * Builds an anchored popup menu. The constructor inflates a horizontal or vertical layout and
 * wraps it in a PopupWindow. addActionItem inflates one clickable view per ActionItem into the
 * track, and show paints each view's background from its item's selected flag before showPopup
 * places the window. A click clears every item's selected flag, reports the item's add-order
 * position and action id to the listener, then dismisses. createWindow and showPopup are static,
 * so QuickActionGrid reuses the same window setup and placement.
 */
package com.pingan.paecss.ui.widget.quicaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.paecss.R;

import java.util.ArrayList;

/**
 * 锚定在某个控件上的弹出菜单，菜单项横排或竖排，带指向锚点的箭头。
 * 点击一项后清除各项的选中标记、回调 OnActionItemClickListener 并关闭菜单。
 */
public class QuickAction {
	public static final int HORIZONTAL = 0;

	private final LayoutInflater mInflater;
	private final PopupWindow mWindow;
	private final View mRootView;
	private final ViewGroup mTrack;
	private final View mScroller;
	private final ImageView mArrowUp;
	private final ImageView mArrowDown;
	private final int mOrientation;
	/**
	 * actionItems and itemViews grow together in addActionItem, so index i of one matches index i
	 * of the other; show depends on this pairing.
	 */
	private final ArrayList<ActionItem> actionItems = new ArrayList<ActionItem>();
	private final ArrayList<View> itemViews = new ArrayList<View>();
	private OnActionItemClickListener mItemClickListener;

	/** 菜单项点击回调，pos 为添加顺序，actionId 为该项的动作id */
	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, int actionId);
	}

	/**
	 * @param orientation HORIZONTAL 横排，1 竖排
	 */
	public QuickAction(Context context, int orientation) {
		mOrientation = orientation;
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(orientation == HORIZONTAL ? R.layout.popup_horizontal
				: R.layout.popup_vertical, null);
		mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
		mScroller = mRootView.findViewById(R.id.scroller);
		mArrowUp = (ImageView) mRootView.findViewById(R.id.arrow_up);
		mArrowDown = (ImageView) mRootView.findViewById(R.id.arrow_down);
		mWindow = createWindow(context, mRootView);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void addActionItem(ActionItem action) {
		actionItems.add(action);
		View container = mInflater.inflate(mOrientation == HORIZONTAL ? R.layout.action_item_horizontal
				: R.layout.action_item_vertical, null);
		ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
		TextView text = (TextView) container.findViewById(R.id.tv_title);
		if (action.getIcon() != null) {
			img.setImageDrawable(action.getIcon());
		} else {
			img.setVisibility(View.GONE);
		}
		if (action.getTitle() != null) {
			text.setText(action.getTitle());
		} else {
			text.setVisibility(View.GONE);
		}

		// Captured at add time; because items are only appended, this equals the item's index in
		// actionItems, so the first item is 0 and the third is 2.
		final int pos = actionItems.size() - 1;
		final int actionId = action.getActionId();
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selection is cleared before the listener runs, so a listener can mark the
				// clicked item with getActionItem(pos).setSelected(true) to highlight it on the
				// next show.
				for (ActionItem item : actionItems) {
					item.setSelected(false);
				}
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, actionId);
				}
				dismiss();
			}
		});
		container.setFocusable(true);
		container.setClickable(true);

		// Separators go only between horizontal items, before each item after the first, so n
		// items get n-1 separators; vertical layouts get none.
		if (mOrientation == HORIZONTAL && pos != 0) {
			mTrack.addView(mInflater.inflate(R.layout.horiz_separator, null));
		}
		itemViews.add(container);
		mTrack.addView(container);
	}

	/** 在锚点控件上下两侧中空间较大的一侧弹出 */
	public void show(View anchor) {
		// Backgrounds are refreshed on every show, so selection changes made since the last popup
		// take effect.
		for (int i = 0; i < itemViews.size(); i++) {
			itemViews.get(i).setBackgroundResource(actionItems.get(i).isSelected()
					? R.drawable.action_item_selected : R.drawable.action_item_unselected);
		}
		showPopup(mWindow, mRootView, mScroller, mArrowUp, mArrowDown, anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	static PopupWindow createWindow(Context context, View root) {
		PopupWindow window = new PopupWindow(context);
		window.setContentView(root);
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		// 有背景时点击窗口外才会关闭
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return window;
	}

	/**
	 * 计算弹出位置：水平居中于锚点并限制在屏幕内；锚点上方空间更大时弹在上方，箭头指向锚点中心。
	 * 内容高于可用空间时限制滚动区的高度。
	 */
	static void showPopup(PopupWindow window, View root, View scroller, View arrowUp, View arrowDown,
			View anchor) {
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
				location[1] + anchor.getHeight());

		DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Clears any height cap left by an earlier showing, so the measurement below reflects the
		// full content.
		scroller.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		root.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
		int rootWidth = root.getMeasuredWidth();
		int rootHeight = root.getMeasuredHeight();

		int xPos = anchorRect.centerX() - rootWidth / 2;
		// Keeps the popup on screen: with screen width 1080 and popup width 400, anchor centre 100
		// gives -100, clamped to 0, and anchor centre 1000 gives 800, clamped to 680.
		xPos = Math.max(0, Math.min(xPos, screenWidth - rootWidth));

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;
		// Equal space above and below places the popup below the anchor.
		boolean onTop = dyTop > dyBottom;
		int yPos;
		if (onTop) {
			// Too tall for the space above: pin to the screen top and cap the scroller to that
			// space less the anchor height.
			if (rootHeight > dyTop) {
				yPos = 0;
				scroller.getLayoutParams().height = dyTop - anchor.getHeight();
			} else {
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			yPos = anchorRect.bottom;
			// Below the anchor, a popup taller than the remaining space gets its scroller capped
			// to that space.
			if (rootHeight > dyBottom) {
				scroller.getLayoutParams().height = dyBottom;
			}
		}

		View shown = onTop ? arrowDown : arrowUp;
		View hidden = onTop ? arrowUp : arrowDown;
		ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) shown.getLayoutParams();
		// Centres the arrow on the anchor relative to the popup's left edge; anchor centre 300,
		// xPos 100 and arrow width 20 give a margin of 190.
		param.leftMargin = anchorRect.centerX() - xPos - shown.getMeasuredWidth() / 2;
		shown.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE, so the unused arrow still takes its space in the layout.
		hidden.setVisibility(View.INVISIBLE);

		window.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
				: R.style.Animations_PopDownMenu_Center);
		window.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
}
