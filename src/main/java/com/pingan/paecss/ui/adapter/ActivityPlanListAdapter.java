/*
 * Lists Activity objects as rows showing only the planned start date and type. It keeps the same
 * setData, setDataTag and clearData pattern as the other list adapters: mCount mirrors the list
 * size and is updated before each notifyDataSetChanged. Row views are recycled through a two-field
 * ViewHolder stored in each view's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.act.Activity;

import java.util.ArrayList;

public class ActivityPlanListAdapter extends BaseAdapter {

	private final Context context; // 上下文关系
	private ArrayList<Activity> listContent; // 上游传入的活动列表
	/**
	 * Row count returned by getCount, copied from the list size whenever data is set.
	 */
	private int mCount;

	public ActivityPlanListAdapter(Context context, ArrayList<Activity> dataList){
		super();
		this.context = context;
		listContent = dataList;
		setCount(listContent.size());
	}

	public void setData(ArrayList<Activity> addData) { // 设置数据
		listContent = addData;
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}
	
	/**
	 * When a list is held, addData is appended to it in place and the count is reset to the
	 * combined size.
	 */
	public void setDataTag(ArrayList<Activity> addData,boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent=addData;
		} else {
			listContent.addAll(addData);
		}
		setCount(listContent.size());
		this.notifyDataSetChanged();
		
	}
	
	public ArrayList<Activity> getData(){
		return listContent;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		mCount = count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A fresh row is inflated once and its two text views are cached in the holder; recycled
		// rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_plan_liste_item, null);
			holder.tvActivityDate = (TextView) convertView.findViewById(R.id.tv_activity_date);
			holder.tvActivityType=(TextView)convertView.findViewById(R.id.tv_activity_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (listContent != null && listContent.size() > 0) {
			holder.tvActivityDate.setText(listContent.get(position).getPlanStartDate()); // 活动日期
			holder.tvActivityType.setText(listContent.get(position).getType()); // 活动类型
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvActivityDate;
		public TextView tvActivityType;
	}
	
	/**
	 * Clears the list in place and sets the count straight to zero, the size of the now empty
	 * list.
	 */
	public void clearData(){
		listContent.clear();
		setCount(0);
		this.notifyDataSetChanged();
	}

}
