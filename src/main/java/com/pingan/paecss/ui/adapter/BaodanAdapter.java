/*
 * Feeds a ListView with AdviceNote rows, each showing a notice number and an amount prefixed with
 * ￥. The row list can be swapped with bindDataList or setmData, appended to with addOpptyList, or
 * emptied with clearDataList, and each of these calls notifyDataSetChanged so the list redraws.
 * getView reuses recycled rows by keeping a ViewHolder in the row's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;

import java.util.ArrayList;

public class BaodanAdapter extends BaseAdapter {
    /**
     * Rows come straight from this list, and null is allowed: getCount and isEmpty treat it as
     * zero rows.
     */
    public ArrayList<AdviceNote> mList;
    private final Context mContex;
    private final LayoutInflater mInflater;
    /**
     * This field is overwritten on every getView call, so it only ever holds the holder of the row
     * bound last.
     */
    ViewHolder holder = null;
    private final Integer index = -1;

    public BaodanAdapter(Context ctx) {
        this.mContex = ctx;
        this.mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = new ArrayList<AdviceNote>();

    }

    /**
     * A null list is ignored, so the rows already shown stay in place.
     */
    public void bindDataList(ArrayList<AdviceNote> dataList, ListView lv) {

        if (dataList != null) {
            mList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike bindDataList, this accepts null, and the list then reports zero rows.
     */
    public void setmData(ArrayList<AdviceNote> deliverlist) {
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
        // The id is just the position, so it follows the row's index and not the AdviceNote
        // itself.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are inflated only when the list offers no recycled view, and the holder goes into
        // the tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.baodan_item_layout, null);
            holder.tv_number = (TextView) convertView
                    .findViewById(R.id.ls_number);

            holder.tv_money = (TextView) convertView
                    .findViewById(R.id.ls_money);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both fields are trimmed before the empty check, so a value of only spaces counts as
        // empty, e.g. "  " clears the view.
        if ((mList != null) && (mList.size() > 0)) {
            final AdviceNote mAdviceNote = mList.get(position);


            String money = mAdviceNote.getColiectAmount().trim();
            String noticeNo = mAdviceNote.getNoticeNo().trim();


            // An empty value clears the view, so a reused row does not keep the text it already had.
            if ((noticeNo != null) && (!noticeNo.equals(""))) {
                holder.tv_number.setText(noticeNo);
            } else {
                holder.tv_number.setText("");
            }

            if ((money != null) && (!money.equals(""))) {
                holder.tv_money.setText("￥" + money);
            } else {
                holder.tv_money.setText("");
            }
        }


        return convertView;
    }

    /**
     * bindDataList and setmData keep the caller's list by reference, so addAll here also grows
     * that caller's list; a null mList simply adopts the new one.
     */
    public void addOpptyList(ArrayList<AdviceNote> listSName) {
        if (mList == null) {
            mList = listSName;
        } else {
            mList.addAll(listSName);
        }
        notifyDataSetChanged();
    }

    /**
     * Overridden so that a null list counts as empty, matching getCount.
     */
    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    //清空数据，用于在刷新的时候清空留存的数据
    public void clearDataList() {
        // clear() empties the shared list object itself, so any caller holding the same list sees
        // it empty too.
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the row's two TextViews so rebinding a recycled row needs no lookups.
     */
    class ViewHolder {

        private TextView tv_number;
        private TextView tv_money;

    }

    class lvButtonListener implements View.OnClickListener {
        private final int position;

        lvButtonListener(int pos) {
            position = pos;
        }

        public void onClick(final View v) {

            int vid = v.getId();
        }
    }

    class myCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final int position;

        myCheckListener(int pos) {
            position = pos;
        }

        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
            int vid = buttonView.getId();

        }
    }
}
