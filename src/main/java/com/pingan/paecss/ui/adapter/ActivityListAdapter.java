/*
 * Shows ActivityListCell entries as rows with the activity name, planned start date and type,
 * reusing recycled rows through a ViewHolder kept in the view tag. The count lives in mCount and
 * is refreshed by setData, setDataTag and clearData before each notifyDataSetChanged. Changing the
 * list through getData without one of those calls leaves the view showing the old count. setData
 * swaps in a new list, setDataTag appends to the current one and clearData empties it in place.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.list.ActivityListCell;

import java.util.ArrayList;

public class ActivityListAdapter extends BaseAdapter {

	private final Context context; // 上下文关系
	private ArrayList<ActivityListCell> listContent; // 上游传入的活动列表
	/**
	 * Number of rows getCount reports, kept in step with listContent by the data methods.
	 */
	private int mCount;

	public ActivityListAdapter(Context context, ArrayList<ActivityListCell> dataList){
		super();
		this.context = context;
		listContent = dataList;
		setCount(listContent.size());
	}

	public void setData(ArrayList<ActivityListCell> addData) { // 设置数据
		listContent = addData;
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}
	
	/**
	 * When a list is already held, addData is added to its end, so a second page of results
	 * follows the first; the held list object grows rather than being replaced.
	 */
	public void setDataTag(ArrayList<ActivityListCell> addData,boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent=addData;
		} else {
			listContent.addAll(addData);
		}
		setCount(listContent.size());
		this.notifyDataSetChanged();
		
	}
	public void clearData(){ // 清除数据
		listContent.clear();
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}

	
	public ArrayList<ActivityListCell> getData(){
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
		// Only a new row is inflated and looked up; a recycled one gets its holder back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_liste_item, null);
			holder.tvActivitySubject = (TextView) convertView.findViewById(R.id.tv_activity_subject);
			holder.tvActivityDate=(TextView)convertView.findViewById(R.id.tv_activity_date);
			holder.tvActivityType=(TextView)convertView.findViewById(R.id.tv_activity_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or empty list leaves the row's text as it was; otherwise position indexes
		// listContent and must be below its size, which holds while mCount matches it.
		if (listContent != null && listContent.size() > 0) {
			holder.tvActivitySubject.setText(listContent.get(position).getName());
			holder.tvActivityDate.setText(listContent.get(position).getPlanStartDate());
			holder.tvActivityType.setText(listContent.get(position).getType());
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tvActivitySubject;
		public TextView tvActivityDate;
		public TextView tvActivityType;
	}

}
