/*
 * Displays BProgressBean entries as rows showing applySeq, polNo, the applicant name and
 * endoitemName, reusing rows through a ViewHolder kept in the view tag. The row count comes
 * directly from mList, and a null list counts as zero. bindDataList ignores null input while
 * setmData accepts it; addOpptyList appends to the held list and clearDataList empties it, each
 * followed by notifyDataSetChanged. Field values pass through fieldText, so a null value is shown
 * as an empty string.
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
import com.pingan.paecss.domain.model.base.serv.BProgressBean;

import java.util.ArrayList;

public class BQproAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; null until the first bind, and treated as empty while null.
	 */
	public ArrayList<BProgressBean> mList;
	private final LayoutInflater mInflater;
	private final Context mContex;

	public BQproAdapter(Context context) {
		this.mContex = context;
		mInflater = (LayoutInflater) mContex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Null data leaves the current list in place; a non-null list replaces it outright.
	 */
	public void bindDataList(ArrayList<BProgressBean> data, ListView opptyListView) {
		if (data != null) {
			this.mList = data;
			notifyDataSetChanged();
		}
	}

	public void setmData(ArrayList<BProgressBean> deliverlist) {

		this.mList = deliverlist;
		notifyDataSetChanged();

	}

	// 获取记录总数
	public int getCount() {
		return mList != null ? mList.size() : 0;
	};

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
		// Only a new row is inflated and its four text views looked up; recycled rows return their
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bq_progress_list_item, null);

			holder.applySeq = (TextView) convertView
					.findViewById(R.id.pro_apply_seq);
			holder.POLNO_TV = (TextView) convertView
					.findViewById(R.id.pro_polno);
			holder.proApplicantNameTV = (TextView) convertView
					.findViewById(R.id.pro_applicant_name);
			holder.endoitemNameTV = (TextView) convertView
					.findViewById(R.id.pro_endoitemname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			BProgressBean mPersonalBean = mList.get(position);

			// A getter that returns null is shown as empty text.
			String applySeq = fieldText(mPersonalBean.getApplySeq());
			String proApplicantName = fieldText(mPersonalBean.getApplicantName());
			String polno = fieldText(mPersonalBean.getPolNo());
			String endoitemName = fieldText(mPersonalBean.getEndoitemName());
			 
			// Because fieldText never returns null, each check passes and every field is written,
			// which overwrites stale text left in a recycled row.
			if (applySeq != null) {
				holder.applySeq.setText(applySeq);
			}

			if (polno != null) {
				holder.POLNO_TV.setText(polno);
			}

			if (proApplicantName != null) {
				holder.proApplicantNameTV.setText(proApplicantName);
			}

			if (endoitemName != null) {
				holder.endoitemNameTV.setText(endoitemName);
			}

		}

		return convertView;
	}

	/**
	 * Turns a value into trimmed text: " 1024 " gives "1024" and null gives an empty string.
	 */
	private static String fieldText(Object value) {
		return (value != null) ? value.toString().trim() : "";
	}

	/**
	 * Appends a later page to the current list in place, or adopts list when none is held yet.
	 */
	public void addOpptyList(ArrayList<BProgressBean> list) {
		if (this.mList == null) {
			this.mList = list;
		} else {
			this.mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		if (mList == null || mList.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Does nothing while no list is held; otherwise empties the list in place and refreshes the
	 * view.
	 */
	public void clearDataList() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		private TextView applySeq;
		private TextView POLNO_TV;
		private TextView proApplicantNameTV;
		private TextView endoitemNameTV;
	}
}
