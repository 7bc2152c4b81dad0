/*
 * Shows ActionItems as a grid inside an anchored popup. A BaseAdapter over mActionItems supplies
 * one title view per item with its icon drawn above the text, and a grid click reports the
 * position and that item's action id to the listener, then dismisses. Window creation and
 * placement reuse QuickAction's static helpers, with the GridView passed as the view whose height
 * may be capped.
 */
package com.pingan.paecss.ui.widget.quicaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.paecss.R;

import java.util.ArrayList;

/**
 * 以宫格排列菜单项(图标在上、标题在下)的弹出菜单，弹出方式同 QuickAction
 */
public class QuickActionGrid {
	private final LayoutInflater mInflater;
	private final PopupWindow mWindow;
	private final View mRootView;
	private final GridView mGridView;
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private final BaseAdapter mAdapter;
	private OnActionItemClickListener mItemClickListener;

	/** 宫格项点击回调，pos 为添加顺序，actionId 为该项的动作id */
	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickActionGrid source, int pos, int actionId);
	}

	public QuickActionGrid(Context context) {
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.quick_action_grid, null);
		mGridView = (GridView) mRootView.findViewById(R.id.grid);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mActionItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled views are reused, so title and icon are reset on every call, not only
				// when a view is inflated.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.quick_action_grid_item, parent, false);
				}
				ActionItem item = mActionItems.get(position);
				TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
				textView.setText(item.getTitle());
				textView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
				return convertView;
			}
		};
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter maps positions one to one onto mActionItems, so position is also the
				// add order.
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickActionGrid.this, position,
							mActionItems.get(position).getActionId());
				}
				dismiss();
			}
		});
		mWindow = QuickAction.createWindow(context, mRootView);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void addActionItem(ActionItem action) {
		mActionItems.add(action);
		// Makes the grid rebind, so items added after construction appear.
		mAdapter.notifyDataSetChanged();
	}

	/** 在锚点控件上下两侧中空间较大的一侧弹出 */
	public void show(View anchor) {
		// Both arrows are looked up on each call; item selected flags play no part in the grid's
		// appearance.
		QuickAction.showPopup(mWindow, mRootView, mGridView, mRootView.findViewById(R.id.arrow_up),
				mRootView.findViewById(R.id.arrow_down), anchor);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
