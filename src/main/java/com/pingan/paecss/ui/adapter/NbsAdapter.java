/*
 * Underwriting-progress list adapter. It holds the given list by reference and inflates nsbu_item
 * rows. Each row's fields are bound through NbsuViewHolder, which the adapter shares with
 * NbsuAdapter. A null list counts as empty, and clearDataList empties the shared list in place.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.NBSBean;

import java.util.ArrayList;

/**
 * 契约进度 NBS 列表：条形码、投保人、标志、全称、保费、投保单号、保单号，与详情页的字段相同。
 * The list given to setmData is held by reference.
 */
public class NbsAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Public and aliased with the caller's list. Outside changes need notifyDataSetChanged to
	 * appear.
	 */
	public ArrayList<NBSBean> mList;

	public NbsAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setmData(ArrayList<NBSBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns 0 for a null list, so getView and getItem are never reached without data.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so it is not stable across reordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NbsuViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nbsu_item, null);
			// The holder resolves all seven views once per inflated row and is kept as the view
			// tag for recycled rows.
			holder = new NbsuViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NbsuViewHolder) convertView.getTag();
		}
		NBSBean bean = mList.get(position);
		// bind takes seven Strings by position. Swapping two arguments still compiles but puts the
		// value in the wrong column, so keep this order in step with bind.
		holder.bind(bean.getBARCODE(), bean.getAPPLICANTNAME(), bean.getFLAG(), bean.getFULLNAME(),
				bean.getTOTALPREMIUM(), bean.getPOLICYAPPLICATIONNO(), bean.getPOLICYNO());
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

	/** R.layout.nbsu_item 的控件，NbsuAdapter 共用 */
	static class NbsuViewHolder {
		private final TextView tvTiao;
		private final TextView tvTouName;
		private final TextView tvTime;
		private final TextView tvDate;
		private final TextView tvNeed;
		private final TextView tvState;
		private final TextView tvPolno;

		NbsuViewHolder(View convertView) {
			tvTiao = (TextView) convertView.findViewById(R.id.item_tiao_tv);
			tvTouName = (TextView) convertView.findViewById(R.id.item_tou_name_tv);
			tvTime = (TextView) convertView.findViewById(R.id.item_time_tv);
			tvDate = (TextView) convertView.findViewById(R.id.item_date_tv);
			tvNeed = (TextView) convertView.findViewById(R.id.item_need_tv);
			tvState = (TextView) convertView.findViewById(R.id.item_state_tv);
			tvPolno = (TextView) convertView.findViewById(R.id.item_polno_tv);
		}

		/**
		 * The order here decides which view gets each value. flag goes into item_time_tv and
		 * fullName into item_date_tv, whatever the ids suggest.
		 */
		void bind(String barcode, String applicantName, String flag, String fullName, String totalPremium,
				String policyApplicationNo, String policyNo) {
			tvTiao.setText(barcode);// 条形码
			tvTouName.setText(applicantName);// 投保人姓名
			tvTime.setText(flag);
			tvDate.setText(fullName);
			tvNeed.setText(totalPremium);// 保费
			tvState.setText(policyApplicationNo);// 投保单号
			tvPolno.setText(policyNo);// 保单号
		}
	}
}
