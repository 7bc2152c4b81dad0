/*
 * Displays BSearchBean search results as rows of the entno, polno, posname and procdate values,
 * recycling rows through a ViewHolder. The count is read straight from mList, so any change to the
 * list shows after notifyDataSetChanged without a separate counter. bindDataList and setmData
 * replace the list, addOpptyList appends a page to it and clearDataList empties it in place.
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
import com.pingan.paecss.domain.model.base.serv.BSearchBean;

import java.util.ArrayList;

public class BQSearchAdapter extends BaseAdapter {
	/**
	 * Held by reference; null until data is bound, which getCount and isEmpty treat as empty.
	 */
	public ArrayList<BSearchBean> mList;
	private final LayoutInflater mInflater;
	private final Context mContex;

	public BQSearchAdapter(Context context) {
		this.mContex = context;
		mInflater = (LayoutInflater) mContex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null data argument is ignored, leaving the current list and view as they were.
	 */
	public void bindDataList(ArrayList<BSearchBean> data, ListView opptyListView) {
		if (data != null) {
			this.mList = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike bindDataList, this accepts null, which empties the view.
	 */
	public void setmData(ArrayList<BSearchBean> deliverlist) {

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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.bq_sc_list_item, null);

			holder.entnoTV = (TextView) convertView
					.findViewById(R.id.sc_entno);
			holder.POLNO_TV = (TextView) convertView
					.findViewById(R.id.sc_polno);
			holder.posnameTV = (TextView) convertView
					.findViewById(R.id.sc_posname);
			holder.procdateTV = (TextView) convertView
					.findViewById(R.id.sc_procdate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			// Each getter result is turned into a string and trimmed before display, so
			// surrounding spaces from the source never reach the row.
			BSearchBean mBSearchBean = mList.get(position);

			String entno = mBSearchBean.getEntno().toString().trim();
			String posname = mBSearchBean.getPosname().toString().trim();
			String polno = mBSearchBean.getPolno().toString().trim();
			String procdate = mBSearchBean.getProcdate().toString().trim();

			if (entno != null) {
				holder.entnoTV.setText(entno);
			}

			if (polno != null) {
				holder.POLNO_TV.setText(polno);
			}

			if (procdate != null) {
				holder.procdateTV.setText(procdate);
			}

			if (posname != null) {
				holder.posnameTV.setText(posname);
			}

		}

		return convertView;
	}

	/**
	 * With a list already held, the new page is appended into that same object, so a caller
	 * holding that list sees it grow.
	 */
	public void addOpptyList(ArrayList<BSearchBean> list) {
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
	 * Clears in place rather than dropping the reference, so later appends keep using the same
	 * list.
	 */
	public void clearDataList() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		private TextView entnoTV;
		private TextView POLNO_TV;
		private TextView posnameTV;
		private TextView procdateTV;
	}
}
