/*
 * Shows claim reports in a list, one row per ClaimNew with its insured name and report time.
 * Reports are appended by addReportList, emptied by clearDataList and read back by position
 * through getReportDataItem, and each change notifies the list to redraw. getView inflates a new
 * row on every call and keeps that row's views in public fields, so those fields always point at
 * the most recently built row.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.ClaimNew;

import java.util.ArrayList;

/**
 * 报案列表适配器类
 */
public class ReportAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Reassigned by every getView call, so it holds a view of the last row built.
	 */
	public TextView insuredName;
	public TextView reportDate;
	
	public ImageView img;
	
	/**
	 * Null until the first addReportList call; getCount returns zero then, while getItem and
	 * getView assume the list is set.
	 */
	public ArrayList<ClaimNew> mReportList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ReportAdapter(Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (mReportList != null) ? mReportList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mReportList.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
	    convertView = mInflater.inflate(R.layout.report_claim_list_item, null);
	    insuredName = (TextView) convertView.findViewById(R.id.insuredName);
	    reportDate = (TextView) convertView.findViewById(R.id.reportDate);
	    // The image view is found here but receives no data in this method.
	    img = (ImageView)convertView.findViewById(R.id.menuCancel);

	    insuredName.setText(mReportList.get(position).getInsuredName());
	    reportDate.setText(mReportList.get(position).getReportTime());
		return convertView;
	}
    
	
	
	/**
	 * 向报案列表中增加数据
	 * 
	 * @param reportList
	 */
	public void addReportList(ArrayList<ClaimNew> reportList) {
		// The first list passed is adopted without copying; later lists are appended to it, so 4
		// reports then 3 give 7 rows.
		if (mReportList == null) {
			mReportList = reportList;
		} else {
			mReportList.addAll(reportList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 判断列表是否存在数据
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return mReportList == null || mReportList.isEmpty();
	}

	/**
	 * 清除数据.
	 */
	public void clearDataList() {
		if (mReportList != null) {
			mReportList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取当前位置的报案信息.
	 * 
	 * @param position
	 * @return
	 */
	public ClaimNew getReportDataItem(int position) {
		// Returns null before any data has been added; otherwise the position must lie within the
		// list.
		return (mReportList == null) ? null : mReportList.get(position);
	}

	
}
