/*
 * Adapts a list of AccompanyListItem entries to rows that show a user name and a department beside
 * a check box. Each box's state comes from the public selectedPosition map, keyed by row position.
 * The row count is held separately in mCount, and each data-changing method updates it through
 * setCount before calling notifyDataSetChanged, so getCount matches the list only if callers go
 * through those methods. The list reference passed in is stored as is, so setDataTag and clearData
 * change the caller's list too.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.act.AccompanyListItem;

import java.util.ArrayList;
import java.util.HashMap;

public class AccompanyChooserAdapter extends BaseAdapter {

	private final Context context; // 上下文关系
	private ArrayList<AccompanyListItem> listContent; // 上游传入的陪同人员列表
	/**
	 * Maps row position to checked state; the adapter only reads it, so whatever handles check box
	 * clicks must write here. A position with no entry is drawn unchecked.
	 */
	public final HashMap<Integer, Boolean> selectedPosition=new HashMap<Integer, Boolean>();
	/**
	 * Row count reported to the list view; it is set from the list size when data changes, not
	 * read from the list on each call.
	 */
	private int mCount;

	public AccompanyChooserAdapter(Context context, ArrayList<AccompanyListItem> dataList){
		super();
		this.context = context;
		listContent = dataList;
		setCount(listContent.size());
	}

	public void setData(ArrayList<AccompanyListItem> addData) { // 设置数据
		listContent = addData;
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}
	
	/**
	 * With a list already held, addData is appended into it in place and the count grows by
	 * addData's size, e.g. 5 rows plus 3 gives 8.
	 */
	public void setDataTag(ArrayList<AccompanyListItem> addData,boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent=addData;
		} else {
			listContent.addAll(addData);
		}
		setCount(listContent.size());
		this.notifyDataSetChanged();
		
	}

	public ArrayList<AccompanyListItem> getData(){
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
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.accompany_chooser_list_item, null);
			holder.tvProductLine = (TextView) convertView
					.findViewById(R.id.tv_product_line);
			holder.tvDepartment = (TextView) convertView
					.findViewById(R.id.tv_revenue_name);
			holder.cbSelected = (CheckBox) convertView
					.findViewById(R.id.cb_product_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (listContent != null && listContent.size() > 0) {
			holder.tvProductLine.setText(listContent.get(position).getUserName()); // 设置员工名称
			holder.tvDepartment.setText(listContent.get(position).getDepartment()); // 设置员工部门
			
			// Every bound row sets its check box explicitly because a recycled view still shows
			// the previous row's state.
			if (selectedPosition.containsKey(position)) {
				holder.cbSelected.setChecked(selectedPosition.get(position));
			}else {
				holder.cbSelected.setChecked(false);
			}
			
		}

		return convertView;
	}

	class ViewHolder {
		public TextView tvProductLine;
		public TextView tvDepartment;
		public CheckBox cbSelected;
	}
	
	/**
	 * Empties the stored list itself, which is the same object the caller handed in or got back
	 * from getData.
	 */
	public void clearData(){
		listContent.clear();
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}

	
}
