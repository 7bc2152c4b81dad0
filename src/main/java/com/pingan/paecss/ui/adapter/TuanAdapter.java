/*
 * Shows a list of TuanBean records, one recycled row per bean with status, quotation number, two
 * batch numbers, organization and two dates. The list is held by reference in mList and can be
 * replaced (bindDataList, setmData), extended (addOpptyList) or emptied (clearDataList); each of
 * these changes notifies the ListView. A null mList counts as empty for both getCount and isEmpty.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.TuanBean;

import java.util.ArrayList;

public class TuanAdapter extends BaseAdapter {
	private final Context mContex;
	private final LayoutInflater mInflater;
	public ArrayList<TuanBean> mList;

	public TuanAdapter(final Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is ignored and the current rows stay shown.
	 */
	public void bindDataList(final ArrayList<TuanBean> data, final ListView listView) {
		if (data != null) {
			mList = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike bindDataList, this accepts null, after which the adapter reports zero rows.
	 */
	public void setmData(final ArrayList<TuanBean> deliverlist) {
		mList = deliverlist;
		notifyDataSetChanged();// 刷新数据
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Reuses convertView and its tagged holder when given one. That is why each field is blanked
	 * before the bean's values are written; otherwise a recycled row would keep the previous
	 * bean's text wherever the new bean has null.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.tuan_list_item, null);
			holder.tvState = (TextView) convertView.findViewById(R.id.item_t_state);
			holder.tvXunNum = (TextView) convertView.findViewById(R.id.item_t_xjnum);
			holder.tvPCNum = (TextView) convertView.findViewById(R.id.item_t_pcnum);
			holder.tvBQNum = (TextView) convertView.findViewById(R.id.item_t_bqnum);
			holder.tvdName = (TextView) convertView.findViewById(R.id.item_t_dname);
			holder.tvLDate = (TextView) convertView.findViewById(R.id.item_t_ldate);
			holder.tvNewDate = (TextView) convertView.findViewById(R.id.item_t_newdate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ((mList != null) && (mList.size() > 0)) {
			final TuanBean mTuanBean = mList.get(position);
			final String state = mTuanBean.getEquotationStatusName();
			final String xunNum = mTuanBean.getQuotationNo();
			final String pcNum = mTuanBean.getBatchNo();
			final String bqNum = mTuanBean.getPosbatchNo();
			final String dName = mTuanBean.getOrganizationName();
			final String lDate = mTuanBean.getApplyDate();
			final String nDate = mTuanBean.getUpdatedDate();
			holder.tvdName.setText("");
			holder.tvLDate.setText("");
			holder.tvNewDate.setText("");
			holder.tvState.setText("");
			holder.tvXunNum.setText("");
			holder.tvPCNum.setText("");
			holder.tvBQNum.setText("");
			if (dName != null) {
				holder.tvdName.setText(dName);
			}
			if (lDate != null) {
				holder.tvLDate.setText(lDate);
			}
			if (nDate != null) {
				holder.tvNewDate.setText(nDate);
			}
			if (state != null) {
				holder.tvState.setText(state);
			}
			if (xunNum != null) {
				holder.tvXunNum.setText(xunNum);
			}
			if (pcNum != null) {
				// Only the batch number is trimmed before display.
				holder.tvPCNum.setText(pcNum.trim());
			}
			if (bqNum != null) {
				holder.tvBQNum.setText(bqNum);
			}

		}

		return convertView;
	}

	/**
	 * Appends in place when a list is already held, so a list passed earlier to setmData,
	 * bindDataList or this method grows as well; the first call adopts the given list as is.
	 */
	public void addOpptyList(final ArrayList<TuanBean> list) {
		if (mList == null) {
			mList = list;
		} else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		return (mList == null) || mList.isEmpty();
	}

	/**
	 * Clears the held list in place, which also empties any list object the caller shares with
	 * this adapter.
	 */
	public void clearDataList() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		private TextView tvdName;
		private TextView tvLDate;
		private TextView tvNewDate;
		private TextView tvState;
		private TextView tvXunNum;
		private TextView tvPCNum;
		private TextView tvBQNum;
	}
}
