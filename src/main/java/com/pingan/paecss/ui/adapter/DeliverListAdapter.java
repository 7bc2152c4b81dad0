/*
 * Two-column list of deliveries, with the barcode on the left and the status on the right. Rows
 * reuse inflated views through a ViewHolder stored as the view tag. getCount reports 0 until a
 * list is set.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;

import java.util.ArrayList;

/**
 * 受理跟踪列表：每行左侧为条码，右侧为送单状态。The list given to setmData is held by reference.
 */
public class DeliverListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Public and shared with whoever passed it in, so changes made outside this adapter also need
	 * notifyDataSetChanged to show.
	 */
	public ArrayList<Deliver> mList;

	public DeliverListAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setmData(ArrayList<Deliver> deliverlist) {
		mList = deliverlist;
		// Tells the attached list to redraw with the new contents.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view never asks for rows before data is set.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Not guarded against null. It is reached only for positions below getCount.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.two_column_list_item, null);
			holder.tvBarcode = (TextView) convertView.findViewById(R.id.tv_left);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_right);
			// The holder is stored on the row so recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Deliver deliver = mList.get(position);
		// A null barcode or status shows as empty text, because TextView treats null as "".
		holder.tvBarcode.setText(deliver.getBarCode());
		holder.tvStatus.setText(deliver.getStatus());
		return convertView;
	}

	/**
	 * 清除历史数据；the held list is cleared in place, so the caller's list is emptied as well.
	 */
	public void clearDataList() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * Caches the two TextViews of one row for reuse.
	 */
	class ViewHolder {
		private TextView tvBarcode;
		private TextView tvStatus;
	}
}
