/*
 * Lists ClaimState results with apply number, currency-prefixed amount, client name and apply
 * status. Rows whose status equals the literal tested in getView also show a checkbox, and the
 * ticked positions are gathered in the public checkItems map, which callers can read, replace or
 * clear. setDataSource adopts the first list and appends later ones into it, clearDataList empties
 * it, and both call notifyDataSetChanged. Row views are recycled through a ViewHolder kept as the
 * view's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.ClaimState;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ClaimStateAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    // 本地缓存数据
    public ArrayList<ClaimState> claimStateList;

    /**
     * Holds the positions whose checkbox is ticked; this class only puts true and removes an entry
     * on uncheck. Keys are list positions, not items, and clearDataList leaves the map unchanged.
     */
    public HashMap<Integer, Boolean> checkItems = new HashMap<>();

    /**
     * 构造函数
     * @param context
     */
    public ClaimStateAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return claimStateList != null ? claimStateList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return claimStateList == null ? null : claimStateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when nothing can be recycled; its six views are cached in
        // the holder tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.claim_status_result_item_layout, null);

            holder.claim_number_textview = (TextView) convertView.findViewById(R.id.claim_number_textview);
            holder.claim_money_textview = (TextView) convertView.findViewById(R.id.claim_money_textview);
            holder.claim_payer_textview = (TextView) convertView.findViewById(R.id.claim_payer_textview);
            holder.claim_result_status_textview = (TextView) convertView.findViewById(R.id.claim_result_status_textview);
            holder.claim_item_arrow = (ImageView) convertView.findViewById(R.id.claim_item_arrow);
            holder.claim_discard_checkbox = (CheckBox) convertView.findViewById(R.id.claim_discard_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClaimState state = claimStateList.get(position);
        holder.claim_number_textview.setText(state.getApplyConfirmNo());
        // The amount is prefixed with parseCurrencyCode's result for this row's own currency code,
        // with no separator.
        holder.claim_money_textview.setText(StringUtils.parseCurrencyCode(state.getCurrencyCode()) + state.getAmount());
        holder.claim_payer_textview.setText(state.getClientName());
        holder.claim_result_status_textview.setText(state.getApplyStatus());

        // Only rows with this exact status show the discard checkbox; all others hide it with GONE
        // so it takes no space.
        if ("已退回".equals(state.getApplyStatus())) {
            holder.claim_discard_checkbox.setVisibility(View.VISIBLE);
        } else {
            holder.claim_discard_checkbox.setVisibility(View.GONE);
        }

        // A new listener capturing this row's position replaces the old one on every bind, and it
        // is attached before setChecked below. This makes the change fired by setChecked update
        // this position, not the position the recycled view showed before.
        holder.claim_discard_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking adds the position once and unchecking removes it, so repeating either
                // state leaves the map as it was.
                if (isChecked) {
                    if (!checkItems.containsKey(position)) {
                        checkItems.put(position, isChecked);
                    }
                } else {
                    if (checkItems.containsKey(position)) {
                        checkItems.remove(position);
                    }
                }
            }
        });

        // The ticked state is read from the map, so a recycled row shows its own position's state.
        // The callback this fires finds the map already matching and changes nothing.
        holder.claim_discard_checkbox.setChecked(checkItems.get(position) != null);

        return convertView;
    }

    /**
     * 判断缓存数据是否为空
     * @return
     */
    public boolean isEmpty() {
        return claimStateList == null || claimStateList.isEmpty();
    }

    /**
     * 添加数据
     * @param datasource
     */
    public void setDataSource(ArrayList<ClaimState> datasource) {
        // The first call keeps the caller's list by reference; later calls append into that same
        // object.
        if (claimStateList == null) {
            claimStateList = datasource;
        } else {
            claimStateList.addAll(datasource);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDataList() {
        if (claimStateList != null) {
            claimStateList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the map with the caller's object, so later ticks are written into that map.
     */
    public void setCheckedItems(HashMap<Integer, Boolean> checkItems) {
        this.checkItems = checkItems;
    }

    public HashMap<Integer, Boolean> getCheckedItems() {
        return this.checkItems;
    }

    /**
     * Empties the map but sends no refresh, so visible checkboxes keep their state until their
     * rows are bound again.
     */
    public void clearCheckedItems() {
        if (checkItems != null)
        checkItems.clear();
    }

    private static class ViewHolder {
        public TextView claim_number_textview;
        public TextView claim_money_textview;
        public TextView claim_payer_textview;
        public TextView claim_result_status_textview;
        public ImageView claim_item_arrow;
        public CheckBox claim_discard_checkbox;
    }

}
