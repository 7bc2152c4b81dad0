/*
 * Lists AccountInfo entries, each row showing the sequence number, bank account, gain date, client
 * name and trade amount. Every amount is prefixed with what StringUtils.parseCurrencyCode returns
 * for a single currency code held by the adapter and set through setCurrencyCode. setDataSource
 * adopts the first list it receives and appends later ones into it, clearDataList empties it, and
 * both call notifyDataSetChanged so the view refreshes. Row views are recycled with a ViewHolder
 * kept as the view's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.AccountInfo;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class ClaimStateAccountAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    // 本地缓存数据
    public ArrayList<AccountInfo> accountList;
    /**
     * One code is shared by every row; setting it does not notify, so rows already drawn keep the
     * old prefix until they are bound again.
     */
    private String currencyCode;

    /**
     * 构造函数
     * @param context
     */
    public ClaimStateAccountAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return accountList != null ? accountList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set, rather than reading a missing list.
        return accountList == null ? null : accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle, and its five TextViews are
        // cached in the holder tag so reuse skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.claim_status_detail_account_item_layout, null);

            holder.journalNoTextView = (TextView) convertView.findViewById(R.id.claim_journal_id_textview);
            holder.gatheringNoTextView = (TextView) convertView.findViewById(R.id.claim_gathering_number_textview);
            holder.arriveTimeTextView = (TextView) convertView.findViewById(R.id.claim_account_time_textview);
            holder.accountPayerTextView = (TextView) convertView.findViewById(R.id.claim_payer_info_textview);
            holder.accountMoenyTextView = (TextView) convertView.findViewById(R.id.claim_account_money_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView is asked only for positions below getCount, which is 0 without a list, so
        // accountList is set whenever this line runs.
        AccountInfo accountInfo = accountList.get(position);
        holder.journalNoTextView.setText(accountInfo.getSeqNo());
        holder.gatheringNoTextView.setText(accountInfo.getBankAccount());
        holder.arriveTimeTextView.setText(accountInfo.getGainDate());
        holder.accountPayerTextView.setText(accountInfo.getClientName());
        // The prefix is joined to the amount with no separator, e.g. a prefix "P" and an amount
        // "100" show as "P100".
        holder.accountMoenyTextView.setText(StringUtils.parseCurrencyCode(currencyCode) + accountInfo.getTradeAmount());

        return convertView;
    }

    /**
     * 判断缓存数据是否为空
     * @return
     */
    public boolean isEmpty() {
        return accountList == null || accountList.isEmpty();
    }

    /**
     * 添加数据
     * @param datasource
     */
    public void setDataSource(ArrayList<AccountInfo> datasource) {
        // The first call keeps the caller's list by reference; later calls append into that same
        // object.
        if (accountList == null) {
            accountList = datasource;
        } else {
            accountList.addAll(datasource);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDataList() {
        // No refresh is sent when there was no list, since no rows were shown.
        if (accountList != null) {
            accountList.clear();
            notifyDataSetChanged();
        }
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private static class ViewHolder {
        private TextView journalNoTextView;
        private TextView gatheringNoTextView;
        private TextView arriveTimeTextView;
        private TextView accountPayerTextView;
        private TextView accountMoenyTextView;

    }

}
