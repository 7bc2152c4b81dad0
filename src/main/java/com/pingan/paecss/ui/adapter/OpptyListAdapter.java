/*
 * Presents OpportunityListCell entries as rows that show name and amount. An entry with a message
 * id gets a red italic " New!" suffix on its name, and an entry whose closed flag reads Y is drawn
 * gray, all others black. Data comes in through bindDataList, setmData or addOpptyList, each
 * ending in notifyDataSetChanged. getOpptyDataItem returns the entry at a position, or null before
 * any data is set. mOpptyList starts null, and getCount and isEmpty count that as no rows.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class OpptyListAdapter extends BaseAdapter {

	/**  Context */
	private final Context mContex;
	
	/** LayoutInflater */
	private final LayoutInflater mInflater;
	public ImageView img;
	public TextView title, t3;

	/** OpportunityListCell***/
	public ArrayList<OpportunityListCell> mOpptyList;
	
	/**
	 * Constructor
	 * @param context  Context
	 */
	public OpptyListAdapter(Context context) {
		this.mContex = context;
		// No list is created here, so mOpptyList stays null until data is set; a first
		// addOpptyList call then takes its argument as the list.
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/***
	 * 设置数据列表
	 * @param dataList ArrayList<OpportunityListCell>
	 * @param listOpportunity 
	 */
	public void bindDataList(ArrayList<OpportunityListCell> dataList,
			ListView listOpportunity) {
		// Null input keeps the current data; the ListView parameter is not read and the list is
		// held by reference.
		if (dataList != null) {
			mOpptyList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * SetData
	 * @param opptyList  ArrayList<OpportunityListCell>
	 */
	public void setmData(ArrayList<OpportunityListCell> opptyList) {
		// Accepts null, which getCount and isEmpty then treat as no rows.
		this.mOpptyList = opptyList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mOpptyList != null ? mOpptyList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		return mOpptyList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;

		// A holder is built only for a newly inflated row; recycled rows reuse it through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oppty_list_item, null);
			// 商机名称
			holder.tvOpptyName = (TextView) convertView
					.findViewById(R.id.tv_oppty_name);
			// 金额
			holder.tvOpptyAmt = (TextView) convertView
					.findViewById(R.id.tv_oppty_amount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mOpptyList != null && mOpptyList.size() > 0) {
		
			// New!
			if (!StringUtils.isNull(mOpptyList.get(position).getMsgId())) {

				// The spans cover the last four characters, "New!". For name "Fleet" the string is
				// "Fleet New!" (10 characters), so red and italic apply to indices 6 to 10.
				SpannableString sp = new SpannableString(mOpptyList.get(
						position).getOpptyName()
						+ " " + "New!");
				sp.setSpan(new ForegroundColorSpan(Color.RED),
						sp.length() - 4, sp.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				sp.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
						sp.length() - 4, sp.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

				holder.tvOpptyName.setText(sp);

			} else {
				// Plain text replaces any styled text left on a recycled row.
				holder.tvOpptyName
						.setText(mOpptyList.get(position).getOpptyName());
			}
			holder.tvOpptyAmt.setText(mOpptyList.get(position)
					.getSummaryRevnAmt());
			// closed opportunities ("Y") are shown in gray
			String isClosedStr = mOpptyList.get(position).getIsClosed();
			// The flag is upper-cased and trimmed first, so "y" and " Y " also count as closed.
			if (!StringUtils.isNull(isClosedStr)
					&& "Y".equals(isClosedStr.toUpperCase().trim())) {
		
				holder.tvOpptyName.setTextColor(Color.GRAY);
				holder.tvOpptyAmt.setTextColor(Color.GRAY);
			} else {

				// Black is set explicitly because a recycled view may still carry gray from a
				// closed entry.
				holder.tvOpptyName.setTextColor(Color.BLACK);
				holder.tvOpptyAmt.setTextColor(Color.BLACK);
			}

		}
		return convertView;
	}
	
	/***
	 * 功能:添加分页数据
	 * @param opptyList Add data list
	 */
	public void addOpptyList(ArrayList<OpportunityListCell> opptyList) {
		/* If current list is null*/
		if (mOpptyList == null) {
			/* setmData*/
			this.mOpptyList = opptyList;
		} else {
			/* Add data list*/
			this.mOpptyList.addAll(opptyList);
		}
		// If no list exists yet, the page itself becomes the list; otherwise the page is appended
		// in place.
		notifyDataSetChanged();
	}
	
	/**
	 * 功能:判断数据源是否为空
	 */
	@Override
	public boolean isEmpty() {
		return mOpptyList == null || mOpptyList.isEmpty();
	}

	/***
	 * 功能:清除历史数据，避免查询后再显示上次查询的结果
	 */
	public void clearDataList(){
		/* If the list is not empty*/
		if (this.mOpptyList != null) {
			/* clear list dat*/
			this.mOpptyList.clear();
			// Empties the held list object, which may be the caller's own list passed in earlier.
			notifyDataSetChanged();
		}
		
	}

	/**
	 * view holder 
	 */
	class ViewHolder {
		private TextView tvOpptyName;
		private TextView tvOpptyAmt;
	}
	
	/**
	 * 功能:获取点击Item数据
	 * @param position position  Item元素父视图中的id
	 * @return OpportunityListCell Opportunity entity
	 */
	public OpportunityListCell getOpptyDataItem(int position) {
		// Returns null only when no list is set; an out-of-range position still throws from
		// ArrayList.get.
		return mOpptyList == null ? null : mOpptyList.get(position);
	}
	


}
