/*
 * Renders AccountListCell entries as rows with an account name and a second line whose content
 * depends on two display flags. isShowImage and isShowStatus switch those flags and redraw the
 * list. addCustomerList, setmData and clearCustomerList manage the backing list. Every getView
 * call inflates a fresh row rather than reusing convertView.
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
import com.pingan.paecss.domain.model.list.AccountListCell;

import java.util.ArrayList;

public class CustomerListAdapter extends BaseAdapter {
	
	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Null until data is set or appended; getCount and isEmpty count null as no rows.
	 */
	public ArrayList<AccountListCell> mCustomerList;

	/**
	 * getView reassigns these three fields on every call, so after a redraw they refer to the
	 * views of the last row bound.
	 */
	public TextView customerName;
	public TextView industry;
	public ImageView img;
	private boolean mIsShowStatus;
	private boolean mIsShowImage;

	public CustomerListAdapter(Context mContext) {
		this.mContex = mContext;
		this.mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mCustomerList != null ? mCustomerList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCustomerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.customer_list_item, null);
		customerName = (TextView) v.findViewById(R.id.customer_name);
		industry=(TextView) v.findViewById(R.id.industry);
		img=(ImageView) v.findViewById(R.id.menuCancel);
		customerName.setText(mCustomerList.get(position).getAccountName());
		// The image flag wins: with both flags true, the second line shows industry and the icon
		// is visible. With only the status flag true, it shows status and the icon is INVISIBLE,
		// which still keeps its space in the layout.
		if(mIsShowImage){
			industry.setText(mCustomerList.get(position).getIndustry());
			img.setVisibility(View.VISIBLE);
		}else{
			if(mIsShowStatus)
				industry.setText(mCustomerList.get(position).getStatus());
			else
				industry.setText(mCustomerList.get(position).getIndustry());
			img.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	public void isShowStatus(boolean isShowStatus) {
		this.mIsShowStatus = isShowStatus;
		notifyDataSetChanged();
	}
	
	public void isShowImage(boolean IsShowImage){
		this.mIsShowImage=IsShowImage;
		notifyDataSetChanged();
	}

	/**
	 * When no list is held, the caller's list is adopted as is; otherwise the new cells are
	 * appended, and the view is redrawn in both cases.
	 */
	public void addCustomerList(ArrayList<AccountListCell> customerList) {
		if (mCustomerList == null) {
			this.mCustomerList = customerList;
		} else {
			mCustomerList.addAll(customerList);
		}
		notifyDataSetChanged();
	}

	public void setmData(ArrayList<AccountListCell> customerList) {
		this.mCustomerList = customerList;
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return (mCustomerList == null || mCustomerList.isEmpty());
	}

	/**
	 * Clears in place without notifying the view.
	 */
	public void clearCustomerList() {
		if (mCustomerList != null)
			mCustomerList.clear();
	}

	public AccountListCell getAccountDataItem(int position) {
		return mCustomerList == null ? null : mCustomerList.get(position);
	}

}
