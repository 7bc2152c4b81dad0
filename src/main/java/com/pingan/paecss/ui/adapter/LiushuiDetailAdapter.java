/*
 * Shows LiushuiListBean records as rows of sequence number and amount, with the amount prefixed by
 * a currency symbol chosen from the currency code. Data comes in through bindDataList, setmData or
 * addOpptyList, and each of these is followed by notifyDataSetChanged so the ListView asks
 * getCount and getView again. Rows are recycled through a ViewHolder kept as each view's tag, so
 * getView sets both fields on every call instead of only when it inflates.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;

import java.util.ArrayList;

public class LiushuiDetailAdapter extends BaseAdapter {

	/**  Context */
	private final Context mContex;

	/** LayoutInflater */
	private final LayoutInflater mInflater;

	/**
	 * Reassigned on each getView call, either to a new holder or to the recycled view's tag, so it
	 * refers to the row being built only during that call.
	 */
	ViewHolder holder = null;

	/** LiushuiListBean list */
	public ArrayList<LiushuiListBean> mList;
	private final Integer index = -1;

	/**
	 * Constructor
	 * @param context  Context
	 */
	public LiushuiDetailAdapter(Context context) {
		this.mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts empty, so addOpptyList appends to it instead of taking over its argument.
		mList = new ArrayList<LiushuiListBean>();
	}

	/***
	 * 设置数据列表
	 * @param dataList ArrayList<LiushuiListBean>
	 * @param listOpportunity 
	 */
	public void bindDataList(ArrayList<LiushuiListBean> dataList,
			ListView listOpportunity) {
		// Null input keeps the current data; the ListView parameter is not read, and the list is
		// held by reference, not copied.
		if (dataList != null) {
			mList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * SetData
	 * @param deliverlist  ArrayList<LiushuiListBean>
	 */
	public void setmData(ArrayList<LiushuiListBean> deliverlist) {
		// Accepts null, after which getCount reports 0 rows.
		this.mList = deliverlist;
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

		// The position serves as the id, so ids do not follow records when the list is replaced.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		// Inflates only when the ListView has no view to recycle. Otherwise the tag set below
		// holds the holder built for that view, so the tag must be set before the view is
		// returned.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.liushui_detail_item, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.ls_number);
			holder.tv_money = (TextView) convertView.findViewById(R.id.ls_money);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mList != null && mList.size() > 0) {
			LiushuiListBean mLiushuiListBean = mList.get(position);
			// Values are trimmed once. An empty seqNo or amount is written as "" explicitly
			// because a recycled row would otherwise still show the previous record's text.
			String money = mLiushuiListBean.getTradeAmount().trim();
			String seqNo = mLiushuiListBean.getSeqNo().trim();
			//seqNo
			if (seqNo != null && !seqNo.equals("")) {
				holder.tv_number.setText(seqNo);
			} else {
				holder.tv_number.setText("");
			}
			//money
			if (money != null && !money.equals("")) {
				String moneyType = mLiushuiListBean.getCurrencyCode();
				// Same currency mapping as in the list screen: amount "50" with the US dollar name
				// gives "US$50", and with an unknown code it gives "￥50".
				if (moneyType.equals("人民币")) {
					holder.tv_money.setText("￥" + money);
				} else if (moneyType.equals("港币")) {
					holder.tv_money.setText("HK$" + money);
				} else if (moneyType.equals("美元")) {
					holder.tv_money.setText("US$" + money);
				} else {
					// 默认传递人民币
					holder.tv_money.setText("￥" + money);
				}
			} else {
				holder.tv_money.setText("");
			}
		}
		return convertView;
	}

	
	/***
	 * 功能:添加分页数据
	 * @param opptyList Add data list
	 */
	public void addOpptyList(ArrayList<LiushuiListBean> opptyList) {
		/* If current list is null*/
		if (mList == null) {
			/* setmData*/
			mList = opptyList;
		} else {
			/* Add data list*/
			mList.addAll(opptyList);
		}
		// A null mList takes the page itself as the list; otherwise the page is appended in place.
		notifyDataSetChanged();
	}
	
	/**
	 * 功能:判断数据源是否为空
	 */
	@Override
	public boolean isEmpty() {
		return mList == null || mList.isEmpty();
	}

	/***
	 * 功能:清除历史数据，避免查询后再显示上次查询的结果
	 */
	public void clearDataList(){
		/* If the list is not empty*/
		if (mList != null) {
			/* clear list dat*/
			mList.clear();
			// Clears the held list object in place, so a list the caller passed in through
			// bindDataList or setmData is emptied too.
			notifyDataSetChanged();
		}
		
	}

	/**
	 * view holder 
	 */
	class ViewHolder {
		private TextView tv_number;
		private TextView tv_money;
	}

	class myCheckListener implements CompoundButton.OnCheckedChangeListener {

		private final int position;

		myCheckListener(int pos) {
			position = pos;
		}

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int vid = buttonView.getId();
		}
	}
	
	class lvButtonListener implements android.view.View.OnClickListener{

		private final int position;
		
		lvButtonListener(int pos)
		{
			position = pos;
		}
		@Override
		public void onClick(View v) {
			int vid=v.getId();
		}
		
	}

}
