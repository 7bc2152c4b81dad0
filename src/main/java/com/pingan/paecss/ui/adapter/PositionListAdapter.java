/*
 * Supplies a ListView with rows that each hold one checkbox, inflated from position_liste_item and
 * recycled through a ViewHolder tag. The row count comes from mCount, which setCount sets from the
 * constructor, setData and setDataTag; setCount also rebuilds arrayInt as the indices 0 to count
 * minus one. getView does not read listContent, so each row shows the checkbox as the layout
 * defines it.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Position;

import java.util.ArrayList;

/** 
 *PACKAGE_NAME：com.pingan.paecss.ui.adapter
 *FILE_NAME：PositionListAdapter.java
 *comments：position的listadapter
 */

public class PositionListAdapter extends BaseAdapter {

	/** Context **/
	private final Context context;

	/** 商机关联列表数据 **/
	private ArrayList<Position> listContent;
	/**
	 * Holds the indices 0 to count minus one and is rebuilt on each setCount; for a count of 3 it
	 * is [0, 1, 2].
	 */
	private ArrayList<Integer> arrayInt;

	/** 数量 **/
	private int mCount;

	/** positionListAdapter Constructor **/
	public PositionListAdapter(Context context, ArrayList<Position> listData) {
		this.context = context;
		this.listContent = listData;
		// listData must not be null, because its size is read here.
		setCount(listData.size());
	}

	/*** 设置数据 ***/
	public void setData(ArrayList<Position> addData) {
		this.listContent = addData;
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	/*** 添加数据 ***/
	public void setDataTag(ArrayList<Position> addData, boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent = addData;
		} else {
			listContent.addAll(addData);
		}
		// The count is refreshed after the merge so that the added positions become rows; the tag
		// flag is not read.
		setCount(listContent.size());
		notifyDataSetChanged();

	}

	/*** 获得数据 ***/
	public ArrayList<Position> getData() {
		return this.listContent;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/*** 设置数量 ***/
	public void setCount(int count) {
		// A new list is allocated on each call rather than cleared, and a count of 0 leaves it
		// empty.
		this.arrayInt = new ArrayList<Integer>();
		for(int i=0;i<count ;i++){
			arrayInt.add(i);
		}
		this.mCount = count;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed; the Position list is reached through getData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** 注释：继承Adapter后，需要重写getView方法 **/
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 获取View中的holder**/
		ViewHolder holder = null;
		// Inflates only when no view is recycled, and stores the holder as the tag so recycled
		// rows can fetch it.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.position_liste_item, null);
			holder.cbPosition = (CheckBox) convertView
					.findViewById(R.id.cb_position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;

	}

	/** 注释：定义标签 布局ListView辅助类   **/
	class ViewHolder {

		public CheckBox cbPosition;

	}

}
