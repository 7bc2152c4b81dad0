/*
 * Lists PostscriptInfo entries as rows showing the untread info text, who submitted it and when.
 * setDataSource adopts the first list it gets and appends later lists into it, clearDataList
 * empties it, and both call notifyDataSetChanged so the list view rebinds. Row views are recycled
 * with a ViewHolder kept as the view's tag, so each view's three TextViews are looked up only
 * once.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.PostscriptInfo;

import java.util.ArrayList;

public class ClaimStatePostscriptAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    // 本地缓存数据
    public ArrayList<PostscriptInfo> postscriptList;

    /**
     * 构造函数
     * @param context
     */
    public ClaimStatePostscriptAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return postscriptList != null ? postscriptList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set.
        return postscriptList == null ? null : postscriptList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched for its views; a recycled one reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.claim_status_detail_postscript_item_layout, null);

            holder.contentTextView = (TextView) convertView.findViewById(R.id.claim_postscript_content_textview);
            holder.commiterTextView = (TextView) convertView.findViewById(R.id.claim_commiter_textview);
            holder.commitTimeTextView = (TextView) convertView.findViewById(R.id.claim_commit_time_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reached only for positions below getCount, which is 0 without a list, so postscriptList
        // is set here.
        PostscriptInfo postscriptInfo = postscriptList.get(position);
        holder.contentTextView.setText(postscriptInfo.getUntreadInfo());
        holder.commiterTextView.setText(postscriptInfo.getSubmitBy());
        holder.commitTimeTextView.setText(postscriptInfo.getSubmitTime());

        return convertView;
    }

    /**
     * 判断缓存数据是否为空
     * @return
     */
    public boolean isEmpty() {
        return postscriptList == null || postscriptList.isEmpty();
    }

    /**
     * 添加数据
     * @param datasource
     */
    public void setDataSource(ArrayList<PostscriptInfo> datasource) {
        // The first call keeps the caller's list by reference; later calls append into that same
        // object.
        if (postscriptList == null) {
            postscriptList = datasource;
        } else {
            postscriptList.addAll(datasource);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDataList() {
        // No refresh is sent when there was no list to clear.
        if (postscriptList != null) {
            postscriptList.clear();
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        private TextView contentTextView;
        private TextView commiterTextView;
        private TextView commitTimeTextView;
    }

}
