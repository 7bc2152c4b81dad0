/*
 * Shows a list of YYBBean records, one recycled row per bean with status, quotation number, batch
 * number, agent ID and name, organization, and created and updated dates. The list is held by
 * reference in mList and changed through bindDataList, setmData, addOpptyList and clearDataList,
 * each followed by a change notification. A null list counts as zero rows for both getCount and
 * isEmpty.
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
import com.pingan.paecss.domain.model.base.serv.YYBBean;

import java.util.ArrayList;

public class YYTAdapter extends BaseAdapter {
	private final Context mContex;
	private final LayoutInflater mInflater;
	public ArrayList<YYBBean> mList;

	public YYTAdapter(final Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is ignored and the current rows stay shown.
	 */
	public void bindDataList(final ArrayList<YYBBean> data, final ListView listView) {
		if (data != null) {
			mList = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike bindDataList, this accepts null, after which getCount and isEmpty report no rows.
	 */
	public void setmData(final ArrayList<YYBBean> deliverlist) {
		mList = deliverlist;
		notifyDataSetChanged();// 刷新数据
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Reuses the holder stored as the row's tag when convertView is given, so the fields start out
	 * holding whatever the recycled row last showed.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.yyt_list_item, null);
			holder.tvState = (TextView) convertView.findViewById(R.id.item_y_state);
			holder.tvXunNum = (TextView) convertView.findViewById(R.id.item_y_xjnum);
			holder.tvPCNum = (TextView) convertView.findViewById(R.id.item_y_pcnum);
			holder.tvAgent = (TextView) convertView.findViewById(R.id.item_y_agent);
			holder.tvAgentName = (TextView) convertView.findViewById(R.id.item_y_agentname);
			holder.tvDname = (TextView) convertView.findViewById(R.id.item_y_dname);
			holder.tvLdate = (TextView) convertView.findViewById(R.id.item_y_ldate);
			holder.tvNewDate = (TextView) convertView.findViewById(R.id.item_y_newdate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fields are cleared first, then each is set only when it is non-null. The batch number is shown untrimmed.
		holder.tvState.setText("");
		holder.tvXunNum.setText("");
		holder.tvAgentName.setText("");
		holder.tvAgent.setText("");
		holder.tvDname.setText("");
		holder.tvLdate.setText("");
		holder.tvNewDate.setText("");
		holder.tvPCNum.setText("");
		// Blanking is done before this check, so a row bound while the list is empty still shows
		// empty fields.
		if ((mList != null) && (mList.size() > 0)) {
			final YYBBean mYYBBean = mList.get(position);
			final String state = mYYBBean.getQuotationStatusName();
			final String xunNum = mYYBBean.getQuotationNo();
			final String agentName = mYYBBean.getAgentUserName();
			// The agent's ID and name are read separately and go to tvAgent and tvAgentName
			// respectively.
			final String agent = mYYBBean.getAgentUserID();
			final String dName = mYYBBean.getOrganizationName();
			final String lDate = mYYBBean.getCreatedDate();
			final String newDate = mYYBBean.getUpdateDate();
			final String pcNum = mYYBBean.getBatchNo();
			if (state != null) {
				holder.tvState.setText(state);
			}
			if (xunNum != null) {
				holder.tvXunNum.setText(xunNum);
			}
			if (agentName != null) {
				holder.tvAgentName.setText(agentName);
			}
			if (agent != null) {
				holder.tvAgent.setText(agent);
			}
			if (dName != null) {
				holder.tvDname.setText(dName);
			}
			if (lDate != null) {
				holder.tvLdate.setText(lDate);
			}
			if (newDate != null) {
				holder.tvNewDate.setText(newDate);
			}
			if (pcNum != null) {
				holder.tvPCNum.setText(pcNum);
			}
		}

		return convertView;
	}

	/**
	 * Appends in place when a list is already held, so a list passed earlier to setmData,
	 * bindDataList or this method grows as well; the first call adopts the given list as is.
	 */
	public void addOpptyList(final ArrayList<YYBBean> list) {
		if (mList == null) {
			mList = list;
		} else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public boolean isEmpty() {
		return (mList == null) || mList.isEmpty();
	}

	/**
	 * Clears the held list in place, which also empties any list object the caller shares with
	 * this adapter, then refreshes the ListView.
	 */
	public void clearDataList() {
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

	class ViewHolder {
		private TextView tvAgentName; // 服务代表的姓名
		private TextView tvAgent; // 服务代表的编号
		private TextView tvDname;// 部门名字
		private TextView tvLdate;// 创建日期
		private TextView tvNewDate;// 更新日期
		private TextView tvState;// 状况
		private TextView tvXunNum;// 询价单号
		private TextView tvPCNum;// 批次编号
	}
}
