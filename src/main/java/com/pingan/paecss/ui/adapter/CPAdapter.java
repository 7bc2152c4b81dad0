/*
 * Lists CPBean products, putting a product's type, code, alias company and name into four
 * TextViews of one row and logging each row as it binds. Unlike the other adapters, mList starts
 * as null until a list is bound, set or added, and getCount and isEmpty report such a list as
 * empty. Recycled rows are reused through a ViewHolder kept in the view's tag, and each data
 * change calls notifyDataSetChanged.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.CPBean;

import java.util.ArrayList;

public class CPAdapter extends BaseAdapter {
    /**
     * Null until data arrives; getCount and isEmpty treat it as no rows, but getItem would fail on
     * it.
     */
    public ArrayList<CPBean> mList;
    private final Context mContex;
    private final LayoutInflater mInflater;

    /**
     * No list is created here, so the first addOpptyList call adopts its argument instead of
     * appending.
     */
    public CPAdapter(Context ctx) {
        this.mContex = ctx;
        this.mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null input is ignored and the shown rows stay.
     */
    public void bindDataList(ArrayList<CPBean> dataList, ListView lv) {

        if (dataList != null) {
            mList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Stores any list, including null, and then redraws.
     */
    public void setmData(ArrayList<CPBean> deliverlist) {
        mList = deliverlist;
        notifyDataSetChanged();

    }

    public int getCount() {
        return mList != null ? mList.size() : 0;

    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is local to each call, so binds never share row state through a field.
        ViewHolder holder;
        // Inflates and looks up the views only for a new row, then caches them in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.cp_list_item, null);
            holder.tvState = (TextView) convertView.findViewById(R.id.item_sj_state);
            holder.tvSJNum = (TextView) convertView.findViewById(R.id.item_sj_num);
            holder.tvXJNum = (TextView) convertView.findViewById(R.id.item_xj_num);

            holder.tvCus = (TextView) convertView.findViewById(R.id.item_sj_cus);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Also covers an empty list, for which the list view should not ask for rows anyway.
        if ((mList != null) && (mList.size() > 0)) {
            CPBean mCPBean = mList.get(position);


            String aliCompany = mCPBean.getProductAliasCompany();
            String pCode = mCPBean.getProductCode();
            String pName = mCPBean.getProductName();
            String pType = mCPBean.getProductType();

            // Logs the four raw field values under the tag "test" every time a row binds,
            // including on each scroll.
            Log.i("test", "aliascompany: " + aliCompany + " pCode: " + pCode + " pName: " + pName + " PType: " + pType);

            // View names don't follow the fields. Type goes to item_sj_cus, code to item_xj_num,
            // alias company to item_sj_num and name to item_sj_state. A null field clears the
            // view's text.
            if (pType != null) {
                holder.tvCus.setText(pType);
            } else {
                holder.tvCus.setText("");
            }

            if (pCode != null) {
                holder.tvXJNum.setText(pCode);
            } else {
                holder.tvXJNum.setText("");
            }

            if (aliCompany != null) {
                holder.tvSJNum.setText(aliCompany);
            } else {
                holder.tvSJNum.setText("");
            }

            if (pName != null) {
                holder.tvState.setText(pName);
            } else {
                holder.tvState.setText("");
            }
        }


        return convertView;
    }

    /**
     * A null mList adopts the argument; otherwise addAll grows the stored list, which is the
     * caller's own list object.
     */
    public void addOpptyList(ArrayList<CPBean> listSName) {
        if (mList == null) {
            mList = listSName;
        } else {
            mList.addAll(listSName);
        }
        notifyDataSetChanged();
    }

    /**
     * Null and empty both count as empty, matching getCount.
     */
    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    //清空数据，用于在刷新的时候清空留存的数据
    public void clearDataList() {
        // Clears the existing list in place and redraws.
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the four TextViews of a row.
     */
    class ViewHolder {
        private TextView tvState;
        private TextView tvXJNum;
        private TextView tvSJNum;
        private TextView tvCus;
    }
}
