/*
 * Lists AdviceNoteInfo entries as rows with the policy number, notice number, client name and
 * collected amount. Each amount is prefixed with what StringUtils.parseCurrencyCode returns for
 * that entry's own currency code. setDataSource adopts the first list it gets and appends later
 * ones into it, clearDataList empties it, and both call notifyDataSetChanged. Row views are
 * recycled through a ViewHolder kept as the view's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.AdviceNoteInfo;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;

public class ClaimStateAdviceNoteAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final Context context;

    // 本地缓存数据
    public ArrayList<AdviceNoteInfo> adviceNoteList;

    /**
     * 构造函数
     * @param context
     */
    public ClaimStateAdviceNoteAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return adviceNoteList != null ? adviceNoteList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set.
        return adviceNoteList == null ? null : adviceNoteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a new row; recycled rows get their four
        // TextViews back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.claim_status_detail_advice_note_item_layout, null);

            holder.insureNoTextView = (TextView) convertView.findViewById(R.id.claim_insure_id_textview);
            holder.adviceNoteNoTextView = (TextView) convertView.findViewById(R.id.claim_notification_id_textview);
            holder.applicantTextView = (TextView) convertView.findViewById(R.id.claim_insurer_textview);
            holder.adviceNoteMoneyTextView = (TextView) convertView.findViewById(R.id.claim_notification_money_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs only for positions below getCount, which is 0 without a list, so adviceNoteList is
        // set here.
        AdviceNoteInfo adviceNoteInfo = adviceNoteList.get(position);
        holder.insureNoTextView.setText(adviceNoteInfo.getApplyPolicyNo());
        holder.adviceNoteNoTextView.setText(adviceNoteInfo.getNoticeNo());
        holder.applicantTextView.setText(adviceNoteInfo.getClientName());
        // The prefix and the amount are joined with no separator, e.g. "P" and "50" show as "P50".
        holder.adviceNoteMoneyTextView.setText(StringUtils.parseCurrencyCode(adviceNoteInfo.getCurrencyCode()) + adviceNoteInfo.getCollectAmount());

        return convertView;
    }

    /**
     * 判断缓存数据是否为空
     * @return
     */
    public boolean isEmpty() {
        return adviceNoteList == null || adviceNoteList.isEmpty();
    }

    /**
     * 添加数据
     * @param datasource
     */
    public void setDataSource(ArrayList<AdviceNoteInfo> datasource) {
        // The first call keeps the caller's list by reference; later calls add into that same
        // object, so the caller's list grows too.
        if (adviceNoteList == null) {
            adviceNoteList = datasource;
        } else {
            adviceNoteList.addAll(datasource);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearDataList() {
        // Without a list nothing was shown, so no refresh is sent.
        if (adviceNoteList != null) {
            adviceNoteList.clear();
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        private TextView insureNoTextView;
        private TextView adviceNoteNoTextView;
        private TextView applicantTextView;
        private TextView adviceNoteMoneyTextView;
    }

}
