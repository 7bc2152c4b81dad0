/*
 * Feeds a ListView with rows built from ChBaoBean records, each row showing the client name,
 * policy number, plan code, AppPsns value and premium total taken from the bean's getters. The
 * backing list is held by reference in the public mList field. bindDataList and setmData replace
 * that list, addOpptyList appends to it and clearDataList empties it, and each of them calls
 * notifyDataSetChanged so the list view asks again for the count and rows. Row views are recycled
 * through a ViewHolder stored as the view's tag.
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
import com.pingan.paecss.domain.model.base.serv.ChBaoBean;

import java.util.ArrayList;

public class ChenbaoAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;  
    private final Context mContex;  
    public ArrayList<ChBaoBean> mList;
    
    public ChenbaoAdapter(Context Context){
    	mContex = Context;
    	mInflater = (LayoutInflater)mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Replaces the list only when the argument is non-null, so passing null keeps the rows already
     * shown.
     */
    public void bindDataList(ArrayList<ChBaoBean> data,ListView l){  
		if(data != null){
			mList = data;
			notifyDataSetChanged(); 
		}
	}
    /**
     * Unlike bindDataList, this accepts null, after which getCount returns 0 and the list shows no
     * rows.
     */
    public void setmData(ArrayList<ChBaoBean> deliverlist){
    	mList=deliverlist;
    	notifyDataSetChanged(); 
    }
    @Override
    public int getCount() {
    	return mList != null ? mList.size() : 0;
    }
 
    @Override
    public Object getItem(int position) {
    	// Reads mList directly, so a list must have been set before any item is requested.
    	return mList.get(position);  
    }
 
    @Override
    public long getItemId(int position) {
    	// The row id is just the position, so an id moves to another item when rows are inserted
    	// or removed above it.
    	return position;  
    }
 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	// For a null convertView a new row is inflated, its five TextViews are looked up once and
    	// kept in a ViewHolder tag; a recycled view hands back that holder and skips findViewById.
    	ViewHolder holder = null;  
        if(convertView == null) {  
            holder=new ViewHolder();   
            convertView = mInflater.inflate(R.layout.chb_list_item, null);   
            holder.tv_name = (TextView) convertView.findViewById(R.id.chb_name);
            holder.tv_polno = (TextView) convertView.findViewById(R.id.chb_polno);
            
            holder.tv_plancode = (TextView) convertView.findViewById(R.id.chb_plancode);
            holder.tv_apppns = (TextView) convertView.findViewById(R.id.chb_apppsns);
            holder.tv_premtotal = (TextView) convertView.findViewById(R.id.chb_premtotal);
            convertView.setTag(holder);  
        } else {   
                holder=(ViewHolder)convertView.getTag();  
        }
        // Fields are filled only for a non-empty list; each getter's value is converted with
        // toString and trimmed, e.g. "  A1 " is shown as "A1".
        if(mList!=null){
        	if(mList.size()>0){
            	
            	final ChBaoBean mChBaoBean = mList.get(position);
            	
            	
            	String clientName = mChBaoBean.getClientName().toString().trim();
            	String polno= mChBaoBean.getPolno().toString().trim();
            	
            	
            	String plancode= mChBaoBean.getPlanCode().toString().trim();
            	String apppns= mChBaoBean.getAppPsns().toString().trim();
            	String premtotal=mChBaoBean.getPremtotal().toString().trim();
            	
            	holder.tv_name.setText(clientName);
                holder.tv_apppns.setText(apppns);
                holder.tv_plancode.setText(plancode);
                holder.tv_premtotal.setText(premtotal);
                holder.tv_polno.setText(polno);
            }
        }
    	
    	  
        return convertView;   
    }
    
    /**
     * With no list yet, the argument itself becomes the backing list; on later calls its items are
     * appended into that first list object, so the caller who passed it sees it grow.
     */
    public void addOpptyList(ArrayList<ChBaoBean> list){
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
		if(mList!=null){
			mList.clear();
			notifyDataSetChanged();
		}
	}
    
    /**
     * Caches the row's TextViews so getView looks them up only once per inflated view.
     */
    class ViewHolder{
    	private TextView tv_name;
    	private TextView tv_polno;
    	private TextView tv_apppns;
    	private TextView tv_plancode;

    	private TextView tv_premtotal;
    }
}
