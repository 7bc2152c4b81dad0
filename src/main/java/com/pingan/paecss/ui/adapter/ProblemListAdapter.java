/*
 * Renders ProblemBean records as rows that show bar code, customer name, start date, desired
 * feedback date, the supplement flag, a status label and an action text. The status code selects
 * the label, the action text and the action's color. The action's inflated colors are saved per
 * row so that recycled rows can return to them. Data comes in through bindDataList, setmData or
 * addOpptyList, each followed by notifyDataSetChanged, and clearDataList empties the current list
 * in place. mList starts null, and getCount and isEmpty count that as no rows.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;

import java.util.ArrayList;

public class ProblemListAdapter extends BaseAdapter {

	/**  Context */
	private final Context mContex;

	/** LayoutInflater */
	private final LayoutInflater mInflater;


	/** ProblemBean list */
	public ArrayList<ProblemBean> mList;

	
	/**
	 * Constructor
	 * @param context  Context
	 */
	public ProblemListAdapter(Context context) {
		this.mContex = context;
		// mList is not created here and stays null until data is set; a first addOpptyList call
		// then takes its argument as the list.
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/***
	 * 设置数据列表
	 * @param dataList ArrayList<ProblemBean>
	 * @param listOpportunity 
	 */
	public void bindDataList(ArrayList<ProblemBean> dataList,
			ListView listOpportunity) {
		// Null input keeps the current data; the ListView parameter is not read and the list is
		// held by reference, not copied.
		if (dataList != null) {
			mList = dataList;
			notifyDataSetChanged();
		}
	}

	/**
	 * SetData
	 * @param deliverlist  ArrayList<ProblemBean>
	 */
	public void setmData(ArrayList<ProblemBean> deliverlist) {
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
		ViewHolder holder = null;

		// Each holder is built once per inflated view and found again through the tag when the
		// view is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.problem_list_item, null);
			holder.tv_tiao = (TextView) convertView.findViewById(R.id.item_pro_tiao_tv);
			holder.tv_toubao_name = (TextView) convertView.findViewById(R.id.item_pro_tou_name_tv);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_pro_time_tv);
			holder.tv_date = (TextView) convertView.findViewById(R.id.item_pro_date_tv);
			holder.tv_need = (TextView) convertView.findViewById(R.id.item_pro_need_tv);
			holder.tv_state = (TextView) convertView.findViewById(R.id.item_pro_state_tv);
			holder.tv_option = (TextView) convertView.findViewById(R.id.item_pro_op_tv);
			// Captured right after inflation, before any status has set red. Codes that restore
			// the color then get the layout's colors back even on a row that showed red for an
			// earlier record.
			holder.defOptionColors = holder.tv_option.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (mList != null && mList.size() > 0) {
			ProblemBean mProblemBean= mList.get(position);
			String barCode = mProblemBean.getBarCode();
			String backReason = mProblemBean.getBackReason();
			String cusName = mProblemBean.getCustomerName();
			String dateDesire = mProblemBean.getDateDesireFeedback();
			String dateStart = mProblemBean.getDateQuestionStart();
			String idSale = mProblemBean.getIdSalesNbsQuestionInfo();
			String isNeed = mProblemBean.getIsNeedSupplement();
			String startRownum = mProblemBean.getSTART_ROWNUM_();
			String status = mProblemBean.getStatus();
			String statusDes = mProblemBean.getStatusDes();
			// Each field is cleared first, so a null value leaves that TextView blank.
			holder.tv_tiao.setText("");
			holder.tv_toubao_name.setText("");
			holder.tv_date.setText("");
			holder.tv_time.setText("");
			holder.tv_need.setText("");
			if (barCode!=null) {
				holder.tv_tiao.setText(barCode);
			}	
			if (cusName!=null) {
				holder.tv_toubao_name.setText(cusName);
			}
			if (dateDesire!=null) {
				holder.tv_date.setText(dateDesire);
			}
			if (dateStart!=null) {
				holder.tv_time.setText(dateStart);
			}
			// Codes "00" and "04" offer processing on the PC side. "01" and "02" offer viewing,
			// and "03" shows the withdrawal reason, all three in red. "00" and "04" restore the
			// option's original color. Any other code blanks the state but leaves the
			// option text as it was.
			if (status != null) {
				String statusName = "";
				if (status.equals("00")) {
					statusName="待处理";
					holder.tv_option.setText("处理（请到pc端完成处理）");
					holder.tv_option.setTextColor(holder.defOptionColors);
				} else if (status.equals("01")) {
					statusName="已完成";
					holder.tv_option.setText("查看");
					holder.tv_option.setTextColor(Color.RED);
				} else if (status.equals("02")) {
					statusName="已退回";
					holder.tv_option.setText("查看");
					holder.tv_option.setTextColor(Color.RED);
				} else if (status.equals("03")) {
					statusName="已撤回";
					holder.tv_option.setText("撤回原因");
					holder.tv_option.setTextColor(Color.RED);
				} else if (status.equals("04")) {
					statusName="处理失败";
					holder.tv_option.setText("处理（请到pc端完成处理）");
					holder.tv_option.setTextColor(holder.defOptionColors);
				} 
				// Written after the chain, so every non-null code, matched or not, replaces the
				// label a recycled row still showed.
				holder.tv_state.setText(statusName);
			} else {
				// With no status both texts are blanked, but the option's color stays as the
				// recycled row left it.
				holder.tv_state.setText("");
				holder.tv_option.setText("");
			}
			
			if (isNeed!=null) {
				// The supplement flag is shown as stored, with no mapping of its value.
				holder.tv_need.setText(isNeed);
			}
		}
		
		return convertView;
	}

	
	/***
	 * 功能:添加分页数据
	 * @param opptyList Add data list
	 */
	public void addOpptyList(ArrayList<ProblemBean> opptyList) {
		/* If current list is null*/
		if (mList == null) {
			/* setmData*/
			this.mList = opptyList;
		} else {
			/* Add data list*/
			this.mList.addAll(opptyList);
		}
		// A null mList takes the page itself as the list; otherwise the page is appended to the
		// current list in place.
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
		if (this.mList != null) {
			/* clear list dat*/
			this.mList.clear();
			// Clears the held list object, so a list passed in by the caller is emptied as well.
			notifyDataSetChanged();
		}
		
	}

	/**
	 * view holder 
	 */
	class ViewHolder {
		private TextView tv_tiao,
							tv_toubao_name,
							tv_time,
							tv_date,
							tv_need,
							tv_state,
							tv_option;
		/**
		 * Each row keeps its own copy of the inflated option colors, carried with the view through
		 * its tag.
		 */
		private ColorStateList defOptionColors;
	}
	


}
