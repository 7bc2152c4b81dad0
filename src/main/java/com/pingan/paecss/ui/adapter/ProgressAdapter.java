/*
 * Displays progress query records as list rows with six fields each: application name, policy
 * number, client name, ID number, acceptance date and case status. mList is replaced by
 * bindDataList or setmData, extended by addOpptyList or emptied by clearDataList, and each change
 * notifies the list so it redraws. getView recycles rows through a ViewHolder stored in the view
 * tag, and fieldText turns each bean value into trimmed text before it is written into the row.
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
import com.pingan.paecss.domain.model.base.serv.ProgressBean;

import java.util.ArrayList;

/**
 * 进度查询列表适配器
 */
public class ProgressAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Stays null until data is supplied; getCount reports zero then, while getItem assumes the
	 * list is set.
	 */
	public ArrayList<ProgressBean> mList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ProgressAdapter(Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A null list is ignored, so the rows already shown stay in place.
	 */
	public void bindDataList(ArrayList<ProgressBean> data, ListView listView) {
		if (data != null) {
			mList = data;
			notifyDataSetChanged();
		}
	}

	/**
	 * Unlike bindDataList, this accepts null, which makes getCount return zero.
	 */
	public void setmData(ArrayList<ProgressBean> deliverlist) {
		mList = deliverlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mList != null) ? mList.size() : 0;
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
		ViewHolder holder;

		// The six text views are inflated and cached only when no recycled row is passed in;
		// otherwise they come from the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.progress_list_item, null);
			holder.APPNAME_TV = (TextView) convertView.findViewById(R.id.pro_appname);
			holder.POLNO_TV = (TextView) convertView.findViewById(R.id.pro_polno);
			holder.CLIENTNAME_TV = (TextView) convertView.findViewById(R.id.pro_clientname);
			holder.IDNO_TV = (TextView) convertView.findViewById(R.id.pro_idno);
			holder.ACPTDATE_TV = (TextView) convertView.findViewById(R.id.pro_acptdate);
			holder.CASESTATUS_TV = (TextView) convertView.findViewById(R.id.pro_casestatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (mList != null && mList.size() > 0) {
			ProgressBean mProgressBean = mList.get(position);
			// A getter that returns null is shown as empty text, so a recycled row keeps no old
			// value.
			String appname = fieldText(mProgressBean.getAPPNAME());
			String cName = fieldText(mProgressBean.getCLIENTNAME());
			String polno = fieldText(mProgressBean.getPOLNO());
			String idNo = fieldText(mProgressBean.getIDNO());
			String acceptdate = fieldText(mProgressBean.getACPTDATE());
			String casestatus = fieldText(mProgressBean.getCASESTATUS());

			if (casestatus != null) {
				holder.CASESTATUS_TV.setText(casestatus);
			}
			if (appname != null) {
				holder.APPNAME_TV.setText(appname);
			}
			if (polno != null) {
				holder.POLNO_TV.setText(polno);
			}
			if (cName != null) {
				holder.CLIENTNAME_TV.setText(cName);
			}
			if (idNo != null) {
				holder.IDNO_TV.setText(idNo);
			}
			if (acceptdate != null) {
				holder.ACPTDATE_TV.setText(acceptdate);
			}

		}

		return convertView;
	}

	/**
	 * Converts any value with toString and trims surrounding whitespace, so "  P123 " becomes
	 * "P123"; a null value becomes an empty string rather than null.
	 */
	private static String fieldText(Object value) {
		return (value != null) ? value.toString().trim() : "";
	}

	class ViewHolder {
		private TextView APPNAME_TV;
		private TextView POLNO_TV;
		private TextView CLIENTNAME_TV;
		private TextView IDNO_TV;
		private TextView ACPTDATE_TV;
		private TextView CASESTATUS_TV;
	}

	/**
	 * If no list is held yet, the given list itself becomes the backing list, so later appends
	 * also grow the caller's list.
	 */
	public void addOpptyList(ArrayList<ProgressBean> list) {
		if (mList == null) {
			mList = list;
		} else {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public boolean isEmpty() {
		return mList == null || mList.isEmpty();
	}

	/**
	 * 清除数据.
	 */
	public void clearDataList() {
		// Clears the list in place, so a list handed in earlier through a setter is emptied as
		// well.
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}

}
