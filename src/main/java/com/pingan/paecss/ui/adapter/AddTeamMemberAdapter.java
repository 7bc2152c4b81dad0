/*
 * Binds TeamMember entries to rows with a name, role, department and a check box whose state is
 * read from selectedPosition. Every data setter fills selectedPosition with a false entry for each
 * position that lacks one, because getView unboxes the stored value and needs an entry for every
 * drawn position. The map is static, so all instances share it and checked states outlast any one
 * adapter. mCount carries the row count, set from the list size before notifyDataSetChanged.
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
import com.pingan.paecss.domain.model.base.oppty.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;

public class AddTeamMemberAdapter extends BaseAdapter {
	private final Context context; // 上下文关系
	private ArrayList<TeamMember> listContent; // 上游传入的团队成员列表
	private int mCount;
	/**
	 * Static map from row position to checked state, shared by every instance; a position missing
	 * from it would fail when getView unboxes the value.
	 */
	public static HashMap<Integer, Boolean> selectedPosition = new HashMap<Integer, Boolean>();

	public AddTeamMemberAdapter(Context context, ArrayList<TeamMember> dataList) {
		super();
		this.context = context;
		listContent = dataList;
		System.out.println("zhuangzaishuju");
		// Seeds a false entry for each position, overwriting any state left by an earlier adapter;
		// a list of 3 resets keys 0, 1 and 2.
		for (int i = 0; i < dataList.size(); i++) {
			selectedPosition.put(i, false);
		}
		setCount(listContent.size());
	}

	public void setData(ArrayList<TeamMember> addData) { // 设置数据
		listContent = addData;
		// Unlike the constructor, this keeps existing states and only fills gaps, so a row checked
		// before a refresh stays checked at the same position.
		for (int i = 0; i < listContent.size(); i++) {
			if (selectedPosition.get(i) == null) {
				selectedPosition.put(i, false);
			}else {
				selectedPosition.put(i, selectedPosition.get(i));
			}

		}
		setCount(listContent.size());
		this.notifyDataSetChanged();
	}
	
	/**
	 * Like setData, this adds a false selectedPosition entry for each position that has none.
	 */
	public void setDataTag(ArrayList<TeamMember> addData,boolean tag) {
		// A null or empty current list is replaced by addData; otherwise addData is appended to
		// the held list in place.
		if (listContent == null || listContent.size() == 0) {
			listContent=addData;
		} else {
			listContent.addAll(addData);
		}
		for (int i = 0; i < listContent.size(); i++) {
			if (selectedPosition.get(i) == null) {
				selectedPosition.put(i, false);
			}
		}
		setCount(listContent.size());
		this.notifyDataSetChanged();
		
	}

	public ArrayList<TeamMember> getData() {
		return listContent;
	}
	/**
	 * Sets mCount to the new list size and adds a false selectedPosition entry for each position
	 * that has none.
	 */
	public void setmData(ArrayList<TeamMember> mOpptyList){
		this.listContent = mOpptyList;
		// A null list counts as zero rows, so no entries are added and the view shows nothing.
		int size = mOpptyList == null ? 0 : mOpptyList.size();
		for (int i = 0; i < size; i++) {
			if (selectedPosition.get(i) == null) {
				selectedPosition.put(i, false);
			}
		}
		setCount(size);
		this.notifyDataSetChanged();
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teammember_main_item, null);

			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvRole = (TextView) convertView.findViewById(R.id.tv_role);
			holder.tvDepartment = (TextView) convertView
					.findViewById(R.id.tv_department);
			holder.cbSelectedProduct = (CheckBox) convertView
					.findViewById(R.id.cb_product_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (listContent != null && listContent.size() > 0) {
			holder.tvName.setText(listContent.get(position).getEmpName());
			holder.tvRole.setText(listContent.get(position).getRespName());
			holder.tvDepartment.setText(listContent.get(position).getDeptName());
			// Requires an entry for this position; the data setters add one for every position
			// from 0 to size minus one.
			if (selectedPosition.get(position)) {
				System.out.println("ischecked");
				holder.cbSelectedProduct.setChecked(true);
			} else {
				System.out.println("elsechecked");
				holder.cbSelectedProduct.setChecked(false);
			}

		}

		return convertView;
	}

	class ViewHolder {
		public TextView tvName;
		public TextView tvRole;
		public TextView tvDepartment;
		public CheckBox cbSelectedProduct;
	}

	/**
	 * Leaves selectedPosition untouched, so states for old positions carry over to whatever list
	 * comes next.
	 */
	public void clearData() {
		listContent.clear();
		setCount(0);
		this.notifyDataSetChanged();
	}

}
