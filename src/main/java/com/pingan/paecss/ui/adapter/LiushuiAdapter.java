/*
 * Binds a list of LiushuiListBean records to rows that show client name, amount with a currency
 * prefix, bank account and gain date, each row with a checkbox. Data comes in through
 * bindDataList, setmData or addOpptyList, and each of these ends in notifyDataSetChanged so the
 * ListView asks getCount and getView again. A checkbox tap is passed to the hosting
 * LiushuiListActivity through addOrDel and toggles that row's position in curList. getView reads
 * curList to restore each row's checked state, and clearDataList empties both the data and the
 * selection.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.ui.activity.car.LiushuiListActivity;

import java.util.ArrayList;

public class LiushuiAdapter extends BaseAdapter {

	/**  Context */
	private final Context mContex;

	/** LayoutInflater */
	private final LayoutInflater mInflater;

	/**
	 * Shared by all rows and replaced on every getView call. The listeners read only its check_box
	 * id, which is the same for every row because every row inflates the same layout.
	 */
	ViewHolder holder = null;

	/** Checked item positions, kept as strings */
	ArrayList<String> curList = new ArrayList<String>();

	/** LiushuiListBean list */
	public ArrayList<LiushuiListBean> mList;
	private final Integer index = -1;

	/**
	 * Constructor
	 * @param context  Context
	 */
	public LiushuiAdapter(Context context) {
		this.mContex = context;
		// The inflater is fetched once from the Context's system service and reused for every row.
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts as an empty list, so the first addOpptyList call appends to it rather than taking
		// over its argument.
		mList = new ArrayList<LiushuiListBean>();
	}

	/***
	 * 设置数据列表
	 * @param dataList ArrayList<LiushuiListBean>
	 * @param listOpportunity 
	 */
	public void bindDataList(ArrayList<LiushuiListBean> dataList,
			ListView listOpportunity) {
		// A null argument keeps the current data, and the ListView parameter is not read. The
		// given list is held by reference, not copied, so later changes the caller makes to it
		// appear after the next notify.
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
		// Unlike bindDataList, this accepts null; getCount then returns 0 and isEmpty returns
		// true.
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

		// The row index doubles as the id, so an id names a slot and not a particular record once
		// the list is replaced or cleared.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		// A fresh row is inflated on every call and the recycled view passed in is ignored. Each
		// row therefore gets its own views and its own listener, bound to this position.
		holder = new ViewHolder();
		view = mInflater.inflate(R.layout.liushui_item, null);

		holder.tv_clientname = (TextView) view.findViewById(R.id.ls_item_clientname);
		holder.tv_money = (TextView) view.findViewById(R.id.ls_item_money);
		holder.tv_client_account = (TextView) view.findViewById(R.id.ls_item_clientaccount);
		holder.tv_gaindate = (TextView) view.findViewById(R.id.ls_item_gaindate);
		holder.check_box = (CheckBox) view.findViewById(R.id.bf_checkbox);
		holder.check_box.setOnClickListener(new lvButtonListener(position));
		view.setTag(holder);
		if (mList != null && mList.size() > 0) {
			LiushuiListBean mLiushuiListBean = mList.get(position);
			String money = mLiushuiListBean.getClaimBalance().trim();
			String clientName = mLiushuiListBean.getClientName().trim();
			String clientBanckAccount = mLiushuiListBean
					.getClientBankAccount().trim();
			String gainDate = mLiushuiListBean.getGainDate().trim();

			if (clientName != null && !clientName.equals("")) {
				// The Java literal "\\n" is a backslash followed by n, so this removes that
				// two-character sequence, not a newline character.
				holder.tv_clientname.setText(clientName.replace("\\n", ""));
			}

			holder.tv_client_account.setText(clientBanckAccount);

			if (money != null && !money.equals("")) {
				String moneyType = mLiushuiListBean.getCurrencyCode();
				// The code is compared with the Chinese names for renminbi, Hong Kong dollar and
				// US dollar. For example, amount "100.00" with the Hong Kong name shows
				// "HK$100.00", and an unmatched code gets the ￥ prefix.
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
			}
			holder.tv_gaindate.setText(gainDate);
		}

		// Positions are stored as strings, so row 3 is looked up as "3". The checked state is set
		// on every call because it must follow curList, not the layout's default.
		String positions = "" + position;
		if (curList.contains(positions)) {
			holder.check_box.setChecked(true);
		} else {
			holder.check_box.setChecked(false);
		}

		return view;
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
		// If mList was null, the passed list becomes the data itself; otherwise the new page is
		// appended in place to the current list object.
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
			// Selections are cleared together with the data because they are stored as row
			// positions and would otherwise mark rows of the next result.
			curList.clear();
			notifyDataSetChanged();
		}
		
	}

	/**
	 * view holder 
	 */
	class ViewHolder {
		private TextView tv_clientname;
		private TextView tv_money;
		private TextView tv_client_account;
		private TextView tv_gaindate;
		private CheckBox check_box;
	}

	class myCheckListener implements CompoundButton.OnCheckedChangeListener {

		private final int position;

		myCheckListener(int pos) {
			position = pos;
		}

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			int vid = buttonView.getId();
			// Every row's checkbox has the same layout id, so this test passes for a click on any
			// row's checkbox.
			if (vid == holder.check_box.getId()) {
				LiushuiListActivity macActivity = (LiushuiListActivity) mContex;
				macActivity.addOrDel(position);

				String pos = "" + position;
				if (curList.contains(pos)) {
					curList.remove(pos);
				} else {
					curList.add(pos);
				}

			}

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
			if (vid == holder.check_box.getId())
			{
				// The cast requires the adapter to have been built with a LiushuiListActivity as
				// its Context, and a different Context fails here with a ClassCastException. The
				// activity is told first, then the local toggle keeps getView's checked state in
				// step with it.
				LiushuiListActivity macActivity = (LiushuiListActivity)mContex;
				macActivity.addOrDel(position);
				
				// Toggles the stored position: a first tap on row 2 adds "2", and a second tap
				// removes it.
				String pos = ""+position;
				if (curList.contains(pos))
				{
					curList.remove(pos);
				}
				else
				{
					curList.add(pos);
				}
			}
		}
		
	}

}
