/*
 * Feeds NBSUBean rows into a list view. setmData swaps in a list and refreshes the view, and
 * getView reuses rows through the holder type declared in NbsAdapter. clearDataList empties the
 * held list in place. The row count falls back to zero while no list has been set.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.NBSUBean;

import java.util.ArrayList;

/**
 * 契约进度 NBU 列表，行布局与 NbsAdapter 相同。The list given to setmData is held by reference.
 */
public class NbsuAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Public, and null until setmData runs; getCount treats null as zero rows.
	 */
	public ArrayList<NBSUBean> mList;

	public NbsuAdapter(Context context) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setmData(ArrayList<NBSUBean> list) {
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
		// The row id is just the position, so an id does not follow its item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NbsAdapter.NbsuViewHolder holder = null;
		// A new row is inflated with a null parent and its holder is stored in the view's tag, so
		// recycled rows skip both the inflate and the view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.nbsu_item, null);
			holder = new NbsAdapter.NbsuViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (NbsAdapter.NbsuViewHolder) convertView.getTag();
		}
		NBSUBean bean = mList.get(position);
		// The seven values must come in the order that NbsAdapter.NbsuViewHolder.bind declares its
		// parameters; every field is rebound because a recycled row still shows the previous item.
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
}
