/*
 * Feeds a ListView with ComBean rows showing the client name, policy number, premium total, paid
 * total and paid rate. The backing list sits by reference in the public mList field. bindDataList
 * and setmData replace it, addOpptyList appends to it, clearDataList empties it, and each calls
 * notifyDataSetChanged so the view asks again for the count and rows. Row views are recycled with
 * a ViewHolder kept as the view's tag.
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
import com.pingan.paecss.domain.model.base.serv.ComBean;

import java.util.ArrayList;

public class ComAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;  
    private final Context mContex;  
    public ArrayList<ComBean> mList;
    
    public ComAdapter(Context Context){
    	mContex = Context;
    	mInflater = (LayoutInflater)mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Replaces the list only for a non-null argument, so a null call keeps the rows already shown.
     */
    public void bindDataList(ArrayList<ComBean> data,ListView l){  
		if(data != null){
			mList = data;
			notifyDataSetChanged(); 
		}
	}
    /**
     * Accepts null, after which getCount returns 0 and no rows are shown.
     */
    public void setmData(ArrayList<ComBean> deliverlist){
    	mList=deliverlist;
    	notifyDataSetChanged(); 
    }
    @Override
    public int getCount() {
    	return mList != null ? mList.size() : 0;
    }
 
    @Override
    public Object getItem(int position) {
    	// Reads mList directly, so a list must be set before any item is requested.
    	return mList.get(position);  
    }
 
    @Override
    public long getItemId(int position) {
    	// The row id is the position, so it moves to another item when rows shift.
    	return position;  
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;  
        // A new row is inflated and its five TextViews are cached in the tag only when no view is
        // recycled.
        if(convertView == null) {  
            holder=new ViewHolder();   
            convertView = mInflater.inflate(R.layout.company_pay_list_item, null);   
        	holder.tvCusName = (TextView) convertView.findViewById(R.id.com_cus_name);
        	holder.tvBaodan = (TextView) convertView.findViewById(R.id.com_baodan_num);
        	holder.tvBaofei = (TextView) convertView.findViewById(R.id.com_baofei);
        	holder.tvLipei = (TextView) convertView.findViewById(R.id.com_lipei);
        	holder.tvRate = (TextView) convertView.findViewById(R.id.com_rate);
            convertView.setTag(holder);  
        } else {   
                holder=(ViewHolder)convertView.getTag();  
        }
        // Fields are written only for a non-empty list.
        if(mList!=null){
        	if(mList.size()>0){
            	
            	final ComBean mComBean = mList.get(position);
            	
            	// Each value goes through toString and trim before display, e.g. " 88 " shows as
            	// "88".
            	String polNo = mComBean.getPolno().toString().trim();
            	String cName = mComBean.getClientName().toString().trim();
            	String baofei= mComBean.getPremTotal().toString().trim();
            	String lipei= mComBean.getPaidTotal().toString().trim();
            	String rate=mComBean.getPaidRate().toString().trim();
            	if(polNo!=null){
            		holder.tvBaodan.setText(polNo);
            	}
            	
                if(baofei!=null){
                	holder.tvBaofei.setText(baofei);
                }
                if(cName!=null){
                	holder.tvCusName.setText(cName);
                }
                if(lipei!=null){
                	holder.tvLipei.setText(lipei);
                }
                // An empty rate clears the rate text, so a recycled row shows no rate from an
                // earlier item.
                if(rate!=null&&!rate.equals("")){
                	// A percent sign is appended to the rate text, e.g. "12.5" shows as "12.5%".
                	holder.tvRate.setText(rate+"%");
                }else{
                	holder.tvRate.setText("");
                }
                
            }
        }
    	
    	  
        return convertView;   
    }
    
    /**
     * With no list yet, the argument becomes the backing list; later calls append into that first
     * object, so the caller who passed it sees it grow.
     */
    public void addOpptyList(ArrayList<ComBean> list){
		if(mList == null){
			mList = list;
		}else{
			mList.addAll(list);
		}
		
		notifyDataSetChanged(); 
	}
    
    /**
     * Treats both "no list set" and "empty list" as empty.
     */
    public boolean isEmpty(){
    	return mList == null || mList.isEmpty();
    }
    
    /**
	 * Use to clear all items
	 */
    public void clearDataList(){
		// No refresh is sent when there was no list to clear.
		if(mList!=null){
			mList.clear();
			notifyDataSetChanged();
		}
	}
    
    /**
     * Caches the row's TextViews so getView looks them up once per inflated view.
     */
    class ViewHolder{
    	private TextView tvCusName;
    	private TextView tvBaodan;
    	private TextView tvBaofei;

    	private TextView tvLipei;
    	private TextView tvRate;
    }
}
