/*
 * Shows warning records in a list, one row per ReportWarning with its insured name and report
 * time. Records are appended by addReportList, emptied by clearDataList and read back by position
 * through getReportDataItem, and each change notifies the list to redraw. getView inflates a new
 * row on every call and stores its views in public fields, so those fields refer to whichever row
 * was built last.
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
import com.pingan.paecss.domain.model.base.serv.ReportWarning;

import java.util.ArrayList;

/**
 * 预警信息适配器
 */
public class ReportListAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;

	/**
	 * Reassigned by every getView call, so it holds a view of the last row built.
	 */
	public TextView insuredName;
	public TextView reportDate;
	public ImageView img;
	public int dataType;

	/**
	 * Null until the first addReportList call; getCount returns zero then, while getItem and
	 * getView assume the list is set.
	 */
	public ArrayList<ReportWarning> reportList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ReportListAdapter(Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return (reportList != null) ? reportList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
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
		img = (ImageView) convertView.findViewById(R.id.menuCancel);

		insuredName.setText(reportList.get(position).getInsuredName());
		reportDate.setText(reportList.get(position).getReportTime());
		return convertView;
	}

	/**
	 * 向预警列表中增加数据
	 * 
	 * @param list
	 */
	public void addReportList(ArrayList<ReportWarning> list) {
		// The first list passed is adopted without copying; later lists are appended to it, so 5
		// warnings then 2 give 7 rows.
		if (reportList == null) {
			reportList = list;
		} else {
			reportList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * 判断列表是否存在数据
	 * 
	 * @return
	 */
	public boolean isEmpty() {
		return reportList == null || reportList.isEmpty();
	}

	/**
	 * 清除数据.
	 */
	public void clearDataList() {
		if (reportList != null) {
			reportList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取当前位置的预警信息.
	 * 
	 * @param position
	 * @return
	 */
	public ReportWarning getReportDataItem(int position) {
		// Returns null before any data has been added; otherwise the position must lie within the
		// list.
		return (reportList == null) ? null : reportList.get(position);
	}

}
