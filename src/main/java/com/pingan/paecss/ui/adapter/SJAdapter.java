/*
 * Shows business opportunity records with status name, opportunity id, quotation id and account
 * name on each row. The backing list mList is set by bindDataList or setmData, extended by
 * addOpptyList and emptied by clearDataList, and each change is followed by a redraw notice.
 * getView reuses rows through a ViewHolder kept in the view tag and writes all four text views on
 * every call.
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
import com.pingan.paecss.domain.model.base.serv.SJBean;

import java.util.ArrayList;

/**
 * 商机列表适配器
 */
public class SJAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Null until data is supplied; getCount returns zero then, while getItem assumes the list is
	 * set.
	 */
	public ArrayList<SJBean> mList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SJAdapter(Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is ignored, so the rows already shown stay in place.
	 */
	public void bindDataList(ArrayList<SJBean> data, ListView listView) {
		if (data != null) {
			mList = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike bindDataList, this accepts null, which makes getCount return zero.
	 */
	public void setmData(ArrayList<SJBean> deliverlist) {
		mList = deliverlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mList != null) ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// The four text views are inflated and cached only when no recycled row is passed in;
		// otherwise they come from the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sj_list_item, null);
			holder.tvState = (TextView) convertView.findViewById(R.id.item_sj_state);
			holder.tvSJNum = (TextView) convertView.findViewById(R.id.item_sj_num);
			holder.tvXJNum = (TextView) convertView.findViewById(R.id.item_xj_num);
			holder.tvCus = (TextView) convertView.findViewById(R.id.item_sj_cus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			SJBean mSJBean = mList.get(position);
			String state = mSJBean.getStatusName();
			String sjNum = mSJBean.getOptyId();
			String cusName = mSJBean.getAccountName();
			String xjNum = mSJBean.getQuotationId();

			// A null field clears that TextView, so a recycled row does not keep the previous
			// row's text.
			if (state != null) {
				holder.tvState.setText(state);
			} else {
				holder.tvState.setText("");
			}
			if (sjNum != null) {
				holder.tvSJNum.setText(sjNum);
			} else {
				holder.tvSJNum.setText("");
			}
			if (cusName != null) {
				holder.tvCus.setText(cusName);
			} else {
				holder.tvCus.setText("");
			}
			if (xjNum != null) {
				holder.tvXJNum.setText(xjNum);
			} else {
				holder.tvXJNum.setText("");
			}

		}

		return convertView;
	}

	class ViewHolder {
		private TextView tvState;
		private TextView tvSJNum;
		private TextView tvCus;
		private TextView tvXJNum;

	}

	/**
	 * If no list is held, the given list becomes the backing list itself; otherwise its records
	 * are appended, so 10 rows then 10 more give 20.
	 */
	public void addOpptyList(ArrayList<SJBean> list) {
		if (mList == null) {
			mList = list;
		} else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return mList == null || mList.isEmpty();
	}

	/**
	 * 清除数据.
	 */
	public void clearDataList() {
		// Clears in place, so a list supplied earlier by a caller is emptied as well; with no list
		// set, nothing happens.
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

}
