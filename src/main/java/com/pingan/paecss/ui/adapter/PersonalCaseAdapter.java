/*
 * Shows personal case rows (notice number, claim status, ID number) in a list view, using
 * convertView reuse so each recycled row only has its three texts reset. Data comes in through
 * setmData and can be emptied with clearDataList; both call notifyDataSetChanged so the list
 * redraws. With no list set, the adapter reports zero rows.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.PersonalBean;

import java.util.ArrayList;

/**
 * 个人案件列表：结案通知书号、赔案状态、证件号码。The list given to setmData is held by reference.
 */
public class PersonalCaseAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Null until setmData is called.
	 */
	public ArrayList<PersonalBean> mList;

	public PersonalCaseAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setmData(ArrayList<PersonalBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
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
		ViewHolder holder = null;
		// On first use a row is inflated and its three TextViews are cached in a holder kept as
		// the view's tag; later reuses read that holder back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.personal_case_list_item, null);
			holder.tvCaseNum = (TextView) convertView.findViewById(R.id.item_pc_num_tv);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.item_pc_status_tv);
			holder.tvCardNum = (TextView) convertView.findViewById(R.id.item_pc_card_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PersonalBean bean = mList.get(position);
		// All three texts are set on every call because a recycled view still holds the values of
		// the row it showed before.
		holder.tvCaseNum.setText(bean.getDocuno());
		holder.tvStatus.setText(bean.getCaseSts());
		holder.tvCardNum.setText(bean.getIdno());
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
	 * Keeps a row's views so findViewById runs once per inflated row instead of on every bind.
	 */
	class ViewHolder {
		private TextView tvCaseNum;
		private TextView tvStatus;
		private TextView tvCardNum;
	}
}
