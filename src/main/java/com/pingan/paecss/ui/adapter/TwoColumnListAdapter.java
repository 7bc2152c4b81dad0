/*
 * Shows label/value pairs as two-column rows, styling each row from markers embedded in the value
 * string. A value ending in "true" but not starting with it is drawn black and bold; every other
 * value is drawn grey and plain. In every case all occurrences of "true" are removed from the
 * displayed value. Pairs are kept in mPairList by reference; setData replaces the list and
 * addDataList extends it.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;

import java.util.ArrayList;

/**
 * 
 *            列表显示两列
 * 
 */
public class TwoColumnListAdapter extends BaseAdapter {
	private final Context mContex;
	private final LayoutInflater mInflater;

	public ArrayList<Pair<String, String>> mPairList;

	private final boolean isReadonly;// 判断是否需要对右侧内容隐藏图标绘制
	
	public TwoColumnListAdapter(final Context context, final boolean isReadonly) {
		mContex = context;
		this.isReadonly = isReadonly;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mPairList != null ? mPairList.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return mPairList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Each branch sets both text colours and the fake-bold flag, so a recycled row never keeps the
	 * previous row's style. Examples after trimming: "true100true" shows 100 in grey, "100true"
	 * shows 100 black and bold, "100" shows 100 in grey.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.two_column_list_item, null);
			holder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
			holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The value is trimmed before the marker checks, so leading or trailing spaces do not hide
		// a marker.
		String date = mPairList.get(position).second.trim();
		
		// These TextPaint objects belong to the two TextViews, so setting fake bold on them
		// changes how those views draw their text.
		final TextPaint tp1 = holder.tvLeft.getPaint();
		final TextPaint tp2 = holder.tvRight.getPaint();
		if (date.endsWith("true")) {
			if (date.startsWith("true")) {
				// replaceAll takes a regular expression, but "true" has no special characters, so
				// it removes the same text as replace in the other branches.
				date = date.replaceAll("true", "");
				holder.tvLeft.setText(mPairList.get(position).first.trim());
				holder.tvLeft.setTextColor(Color.GRAY);// 设置标题灰色显示
				holder.tvRight.setTextColor(Color.GRAY);// 设置值得内容灰色显示
				tp1.setFakeBoldText(false);
				tp2.setFakeBoldText(false);
				if (isReadonly) {
					holder.tvRight.setCompoundDrawables(null, null, null, null);//在只读条件下对右侧的内容隐藏指向图标
				}
				holder.tvRight.setText(date);
			} else {
				date = date.replace("true", "");
				holder.tvLeft.setText(mPairList.get(position).first.trim());
				holder.tvLeft.setTextColor(Color.BLACK);// 设置标题黑色显示
				holder.tvRight.setTextColor(Color.BLACK);// 设置值得内容黑色显示
				tp1.setFakeBoldText(true);
				tp2.setFakeBoldText(true);
				if (isReadonly) {
					holder.tvRight.setCompoundDrawables(null, null, null, null);//在只读条件下对右侧的内容隐藏指向图标
				}
				holder.tvRight.setText(date);
			}
		} else {
			date = date.replace("true", "");
			holder.tvLeft.setText(mPairList.get(position).first.trim());
			holder.tvLeft.setTextColor(Color.GRAY);// 设置标题灰色显示
			holder.tvRight.setTextColor(Color.GRAY);// 设置值得内容灰色显示
			tp1.setFakeBoldText(false);
			tp2.setFakeBoldText(false);
			if (isReadonly) {
				holder.tvRight.setCompoundDrawables(null, null, null, null);//在只读条件下对右侧的内容隐藏指向图标
			}
			holder.tvRight.setText(date);
		}

		return convertView;
	}

	/**
	 * Appends in place when a list is already held, so a list handed to setData or to an earlier
	 * addDataList also grows.
	 */
	public void addDataList(final ArrayList<Pair<String, String>> pair) {
		if (mPairList == null) {
			mPairList = pair;
		} else {
			mPairList.addAll(pair);
		}
		notifyDataSetChanged();
	}

	public void setData(final ArrayList<Pair<String, String>> list) {
		mPairList = list;
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		return (mPairList == null) || mPairList.isEmpty();
	}

	/**
	 * Empties the held list in place; unlike setData and addDataList, this method does not call
	 * notifyDataSetChanged.
	 */
	public void clearDataList() {
		if (mPairList != null) {
			mPairList.clear();
		}
	}

	/**
	 * Returns null when no list has been set; an out-of-range position still throws from
	 * ArrayList.get.
	 */
	public Pair<String, String> getDataItem(final int position) {
		return mPairList == null ? null : mPairList.get(position);
	}

	class ViewHolder {
		// 左右两列
		public TextView tvLeft;
		public TextView tvRight;
	}
}
