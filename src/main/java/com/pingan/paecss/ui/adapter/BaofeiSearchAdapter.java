/*
 * Shows BaofeiBean search results with insured name, net premium, licence code and end date, each
 * with a checkbox for choosing the row. The selection lives in the host, which must be a
 * XubaoSearchActivity: getView reads its isChosen for every row and the checkbox listener calls
 * its addOrDel. getView always inflates a new row and never reuses convertView. The row list is
 * swapped, appended to or cleared through bind, set, add and clear methods, and each of them calls
 * notifyDataSetChanged.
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
import com.pingan.paecss.ui.activity.car.XubaoSearchActivity;

import java.util.ArrayList;

public class BaofeiSearchAdapter extends BaseAdapter {
    public ArrayList<BaofeiBean> mList;
    /**
     * This is cast to XubaoSearchActivity when binding and in the listeners, so the adapter works
     * only inside that activity.
     */
    private final Context mContex;
    private final LayoutInflater mInflater;
    /**
     * Rewritten on each bind; the listener's id check reads the checkbox from this field, which is
     * valid because all rows use the same layout ids.
     */
    ViewHolder holder = null;
    private final Integer index = -1;

    public BaofeiSearchAdapter(Context ctx) {
        mContex = ctx;
        mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = new ArrayList<BaofeiBean>();

    }

    /**
     * Null input leaves the current list untouched.
     */
    public void bindDataList(ArrayList<BaofeiBean> dataList, ListView lv) {

        if (dataList != null) {
            mList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Null is stored as is, and getCount then returns zero.
     */
    public void setmData(ArrayList<BaofeiBean> deliverlist) {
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


        // Inflating per call costs one layout inflate per row, but each row starts with a clean
        // checkbox that has no listener.
        holder = new ViewHolder();
        convertView = mInflater.inflate(R.layout.baofei_item, null);

        holder.tv_person = (TextView) convertView.findViewById(R.id.bf_item_person);
        holder.tv_money = (TextView) convertView.findViewById(R.id.bf_item_money);
        holder.tv_cardno = (TextView) convertView.findViewById(R.id.bf_item_carno);
        holder.tv_end_time = (TextView) convertView.findViewById(R.id.bf_item_endtime);
        holder.check_box = (CheckBox) convertView.findViewById(R.id.bf_checkbox);

        // The checkbox is restored from the activity's selection, then the listener is attached
        // before any data is set.
        holder.check_box.setChecked(((XubaoSearchActivity) mContex).isChosen(position));
        // Attached only after setChecked, so the restored state does not trigger addOrDel and
        // toggle the selection again.
        holder.check_box.setOnCheckedChangeListener(new myCheckListener(position));

        // This also guards against a null or empty list, where getCount already reports no rows.
        if ((mList != null) && (mList.size() > 0)) {
            final BaofeiBean mBaofeiBean = mList.get(position);


            String money = mBaofeiBean.getNetPremium().trim();
            String name = mBaofeiBean.getInsuredName();
            String time = mBaofeiBean.getInsuranceEndTime();
            String carno = mBaofeiBean.getVehicleLicenceCode();

            // Cuts the end time to its first 10 characters, e.g. 19 characters of "yyyy-MM-dd
            // HH:mm:ss" become the 10 of "yyyy-MM-dd".
            if (time != null && time.length() > 10) {
                time = time.substring(0, 10);
            }

            // A blank premium leaves the freshly inflated view with whatever text the layout gives
            // it.
            if ((money != null) && (!money.equals(""))) {
                holder.tv_money.setText("￥" + money);
            }

            holder.tv_person.setText(name);
            holder.tv_end_time.setText(time);
            holder.tv_cardno.setText(carno);

        }

        return convertView;
    }

    /**
     * The list is kept by reference, so addAll also extends the list the caller passed earlier; if
     * mList is null the argument is taken over.
     */
    public void addOpptyList(ArrayList<BaofeiBean> listSName) {
        if (mList == null) {
            mList = listSName;
        } else {
            mList.addAll(listSName);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

//清空数据，用于在刷新的时候清空留存的数据
    public void clearDataList() {
        // The list is cleared in place, so every holder of the same reference sees it empty.
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row views looked up in the same getView call.
     */
    class ViewHolder {
        private TextView tv_person;
        private TextView tv_money;
        private TextView tv_cardno;
        private TextView tv_end_time;
        private CheckBox check_box;

    }

    class lvButtonListener implements View.OnClickListener {
        private final int position;

        lvButtonListener(int pos) {
            position = pos;
        }

        public void onClick(final View v) {

            int vid = v.getId();
            if (vid == holder.check_box.getId()) {
                XubaoSearchActivity macActivity = (XubaoSearchActivity) mContex;
                macActivity.addOrDel(position);
            }

        }

    }

    /**
     * Built with the position of the row being bound, which stays fixed because rows are never
     * reused.
     */
    class myCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final int position;

        myCheckListener(int pos) {
            position = pos;
        }

        /**
         * addOrDel receives just the position; the new checked state is not forwarded.
         */
        public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {

            int vid = buttonView.getId();
            // The comparison uses the last-bound holder's checkbox, whose id is the same across
            // all rows.
            if (vid == holder.check_box.getId()) {
                XubaoSearchActivity macActivity = (XubaoSearchActivity) mContex;
                macActivity.addOrDel(position);
            }

        }
    }
}
