/*
 * Draws the letters A to Z in equal slots and turns the vertical position of a touch into one of
 * them. On a press or drag it shows the letter in an optional TextView and asks the list's
 * adapter, unwrapped from any header wrapper, for that letter's first position through
 * SectionIndexer, then selects that position. setListView links the list and sets the slot height;
 * until it is called, touches only update the letter view.
 */
package com.pingan.paecss.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 联系人列表右侧的字母索引条。按住某个字母时在提示框中显示该字母，
 * 并让列表跳到该字母开头的第一个联系人(由列表适配器的 SectionIndexer 给出)。
 */
public class SideBar extends View {
	/**
	 * Twenty-six letters; both the slot height and the touch index divide by this count.
	 */
	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
			'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };

	private ListView mListView;
	private TextView mDialogText;
	/** 每个字母占的高度 */
	private int mItemHeight = 15;
	/** 列表不带下拉刷新头部时为 true */
	private boolean mPlainList = true;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	/**
	 * @param listView 要跳转的列表
	 * @param height 索引条的高度，26个字母平分
	 * @param plainList 为 false 时列表前有下拉刷新头部，跳转位置加上头部个数
	 */
	public void setListView(ListView listView, int height, boolean plainList) {
		mListView = listView;
		// The height is split over 26 slots, with at least 1 px so the touch math never divides by
		// zero: 520 gives 20 per letter, and 10 gives 1.
		mItemHeight = Math.max(height / LETTERS.length, 1);
		mPlainList = plainList;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch y is divided by the slot height and clamped to 0..25, so drags above or below the
		// bar pick A or Z. For example, y 65 with 20 px slots gives index 3, which is D.
		int index = (int) (event.getY() / mItemHeight);
		index = Math.max(0, Math.min(index, LETTERS.length - 1));
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(String.valueOf(LETTERS[index]));
			}
			scrollToLetter(LETTERS[index]);
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Returning true keeps the drag's move events coming to this view.
		return true;
	}

	private void scrollToLetter(char letter) {
		if (mListView == null) {
			return;
		}
		ListAdapter adapter = mListView.getAdapter();
		// A list with header views wraps its adapter; the wrapped adapter is the one checked for
		// SectionIndexer.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			// The char widens to its code, so the adapter's getPositionForSection receives 65 for
			// A, not 0.
			int position = ((SectionIndexer) adapter).getPositionForSection(letter);
			if (position != -1) {
				// A result of -1 means there is no entry for the letter, and the list stays where
				// it is; when the list has headers, the header count is added.
				mListView.setSelection(mPlainList ? position : position + mListView.getHeaderViewsCount());
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(mItemHeight * 0.8f);
		mPaint.setTextAlign(Paint.Align.CENTER);
		float x = getWidth() / 2f;
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline of letter i sits 0.2 slot above the slot's bottom, and the text is 0.8
			// slot high: with 20 px slots, A is drawn at y 16 and B at y 36.
			canvas.drawText(String.valueOf(LETTERS[i]), x, mItemHeight * (i + 1) - mItemHeight * 0.2f, mPaint);
		}
	}
}
