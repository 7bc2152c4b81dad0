/*
 * Feeds a ListView with Contact rows, each showing a last name and a company name from one shared
 * ArrayList. Callers install a list with bindDataList or setmData, or append to it with
 * addLinkManList. Each of these calls notifyDataSetChanged, so the list view asks again for
 * getCount and getView. getView reuses recycled rows through a ViewHolder kept in each row's tag.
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
import com.pingan.paecss.domain.model.base.Contact;

import java.util.ArrayList;

public class CommonLinkmanListAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Starts as an empty list, but setmData can replace it with null; getCount and isEmpty treat
	 * null as zero rows.
	 */
	public ArrayList<Contact> mLinkManList = new ArrayList<Contact>();
	public static final String KEY_SELECT = "select";

	public TextView title;
	public TextView t3;
	private String[] name;

	public CommonLinkmanListAdapter(Context mContext) {
		this.mContex = mContext;
		this.mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is ignored, so the current rows stay on screen; the listView argument is not
	 * read.
	 */
	public void bindDataList(ArrayList<Contact> data, ListView listView) {
		if (data != null) {
			this.mLinkManList = data;
			this.notifyDataSetChanged();
		}
	}

	public void setmData(ArrayList<Contact> mLinkmanList) {
		this.mLinkManList = mLinkmanList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mLinkManList != null ? mLinkManList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mLinkManList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A recycled row already carries its ViewHolder in its tag, so inflation and findViewById
		// run only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.common_linkman_list_item, null);

			holder.tvLinkManName = (TextView) convertView.findViewById(R.id.tv_linkman_name);
			holder.tvLinkManCompany = (TextView) convertView.findViewById(R.id.tv_linkman_company);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvLinkManName.setText(mLinkManList.get(position).getLastName());
		holder.tvLinkManCompany.setText(mLinkManList.get(position).getCompanyName());
		return convertView;
	}

	/**
	 * When no list is held, the caller's list object itself is adopted rather than copied, so
	 * later appends also grow that list.
	 */
	public void addLinkManList(ArrayList<Contact> opptyList) {
		if (mLinkManList == null) {
			this.mLinkManList = opptyList;
		} else {
			mLinkManList.addAll(opptyList);
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return (mLinkManList == null || mLinkManList.isEmpty());
	}

	/**
	 * Empties the list in place without notifying, so the view changes only on the next notify.
	 */
	public void clearDataList() {
		if (mLinkManList != null)
			mLinkManList.clear();
	}

	public Contact getLinkmanDataItem(int position) {
		return mLinkManList == null ? null : mLinkManList.get(position);
	}

	class ViewHolder {
		private TextView tvLinkManName;
		private TextView tvLinkManCompany;
	}

}
