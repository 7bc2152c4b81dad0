/*
 * Lists premium records, each row showing insured name, premium amount, licence plate, coverage
 * end time and a check box. Unlike the other adapters here, getView inflates a fresh row on every
 * call and stores its views in the shared holder field, which both listener classes read. Data
 * arrives through bindDataList, setmData or addOpptyList and is emptied by clearDataList, each
 * followed by a redraw notice. The list starts as an empty ArrayList, so the count is zero before
 * any data is given.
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
import com.pingan.paecss.domain.model.base.serv.BaofeiBean;

import java.util.ArrayList;

/**
 * 保费查询列表适配器
 */
public class RenlingAdapter extends BaseAdapter {

	private final Context mContex;
	private final LayoutInflater mInflater;
	/**
	 * Created empty by the constructor; setmData can still set it to null, which getCount treats
	 * as zero rows.
	 */
	public ArrayList<BaofeiBean> mList;
	/**
	 * Overwritten by each getView call, so after a layout pass it refers to the last row built
	 * rather than to any given position.
	 */
	ViewHolder holder = null; 
    private final Integer index = -1;  
    
    
	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public RenlingAdapter(Context context) {
		mContex = context;
		mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = new ArrayList<BaofeiBean>();
	}

	public void bindDataList(ArrayList<BaofeiBean> data, ListView listView) {
		if (data != null) {
			mList = data;
			notifyDataSetChanged();
		}
	}
	public void setmData(ArrayList<BaofeiBean> deliverlist) {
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
		// A new row is inflated even when a recycled convertView is offered, so every row gets
		// fresh views and a fresh check box.
		holder = new ViewHolder();
	    convertView = mInflater.inflate(R.layout.baofei_item, null);  
		
		holder.tv_person = (TextView) convertView
				.findViewById(R.id.bf_item_person);       //被保险人名
		holder.tv_money =  (TextView) convertView
				.findViewById(R.id.bf_item_money);        //保费
		holder.tv_cardno =  (TextView) convertView
				.findViewById(R.id.bf_item_carno);        //车牌
		holder.tv_end_time =  (TextView) convertView
				.findViewById(R.id.bf_item_endtime);      //停保时间
		holder.check_box = (CheckBox) convertView.findViewById(R.id.bf_checkbox);//停保选择框
		
		// Each check box gets its own listener, which holds the position of the row it was built
		// for.
		holder.check_box.setOnCheckedChangeListener(new myCheckListener(position));
	
		if (mList != null && mList.size() > 0) {
			BaofeiBean mBaofeiBean = mList.get(position);
			
			String money = mBaofeiBean.getNetPremium().trim();
			String name =  mBaofeiBean.getInsuredName();
			String timeString = mBaofeiBean.getInsuranceEndTime();
			String carNo = mBaofeiBean.getVehicleLicenceCode();
			// An end time longer than ten characters is cut to its first ten, so a 19-character
			// value keeps only its first 10; shorter values are shown whole.
			if(timeString != null && timeString.length()>10){
				timeString = timeString.substring(0, 10);
			}
			holder.tv_person.setText(name);
			
			// An empty premium leaves the amount view as the layout defines it; otherwise the
			// value is shown after a yuan sign, so "120.50" displays as "￥120.50".
			if(money!=null && !money.equals("")){
				holder.tv_money.setText("￥"+money);
			}
			
			holder.tv_end_time.setText(timeString);
			holder.tv_cardno.setText(carNo);
		}
		
	
		return convertView;
	}
	
	class lvButtonListener implements View.OnClickListener {  
        private final int position;  
  
        lvButtonListener(int pos) {    
            position = pos;    
        }    
           
        @Override    
        public void onClick(View v) {    
            v.getId();  
            holder.check_box.getId();
        }    
    } 
	/**
	 * Keeps the row position given at creation; its callback reads the ids of the toggled button
	 * and of the check box in the shared holder field.
	 */
	class myCheckListener implements CompoundButton.OnCheckedChangeListener{  
        private final int position;  
  
        myCheckListener(int pos){    
            position = pos;    
        }                                    
        @Override    
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {    
            buttonView.getId(); 
            holder.check_box.getId();
        }   
    }  
    class ViewHolder {
		private TextView tv_person;
		private TextView tv_money;
		private TextView tv_cardno;
		private TextView tv_end_time;
		private CheckBox check_box;
	}
    /**
     * If no list is held, the given list is adopted as the backing list; otherwise its records are
     * appended to the end.
     */
    public void addOpptyList(ArrayList<BaofeiBean> list) {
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
		// Clears in place, so a list supplied earlier by a caller is emptied too.
		if (mList != null) {
			mList.clear();
			notifyDataSetChanged();
		}
	}


	
}
