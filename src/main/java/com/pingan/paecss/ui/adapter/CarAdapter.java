/*
 * Lists CarBean policy rows, each with an EditText for a new licence number and a button that
 * submits it to CarModifyListActivity.modify along with the row position. Typed text is kept per
 * position in mData rather than in the recycled EditText: the EditText's tag holds its current
 * row, and a TextWatcher writes each change into the map at that tag. index remembers the row
 * whose EditText was last touched, and getView gives focus back to that row only. The host Context
 * must be a CarModifyListActivity for the button to work.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.serv.CarBean;
import com.pingan.paecss.ui.activity.car.CarModifyListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarAdapter extends BaseAdapter {
    /**
     * Rows come from this list, and null counts as zero rows.
     */
    public ArrayList<CarBean> mList;
    private final Context mContex;
    private final LayoutInflater mInflater;
    /**
     * One map per row under "list_item_inputvalue" holds typed text by position, so input survives
     * view reuse. getView adds any entry missing for the bound position; setmData rebuilds them all.
     */
    private final List<Map<String, String>> mData;
    /**
     * Overwritten on every getView; lvButtonListener checks clicks against this holder's button
     * id, which is the same in every row.
     */
    ViewHolder holder = null;
    /**
     * -1 means no EditText has been touched; otherwise it is the position of the last row touched.
     */
    private Integer index = -1;

    public CarAdapter(Context ctx) {
        mContex = ctx;
        mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new ArrayList<Map<String, String>>();
        mList = new ArrayList<CarBean>();
    }

    /**
     * Unlike setmData, this leaves mData as it is, so typed values stay at their old positions and
     * getView adds any missing entries.
     */
    public void bindDataList(ArrayList<CarBean> dataList, ListView lv) {

        if (dataList != null) {
            mList = dataList;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows and resets every typed value to an empty string, one map per row.
     */
    public void setmData(ArrayList<CarBean> deliverlist) {
        mList = deliverlist;

        if (!mData.isEmpty()) {
            mData.clear();
        }

        // For example, three cars give three maps, each holding "" under "list_item_inputvalue".
        for (int i = 0; i < deliverlist.size(); i++) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("list_item_inputvalue", "");
            mData.add(item);
        }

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

        // Listeners and the watcher are attached only when a row is inflated, so a reused view
        // never stacks a second watcher.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.car_item, null);
            holder.tv_tiao = (TextView) convertView
                    .findViewById(R.id.item_pro_tiao_tv);

            holder.tv_toubao_name = (TextView) convertView
                    .findViewById(R.id.item_pro_tou_name_tv);

            holder.tv_state = (TextView) convertView
                    .findViewById(R.id.item_status_tv);

            holder.tv_end_time = (TextView) convertView
                    .findViewById(R.id.item_end_tv);

            holder.tv_car_name = (TextView) convertView
                    .findViewById(R.id.item_car_man);

            holder.tv_car_m_no = (TextView) convertView
                    .findViewById(R.id.item_car_m_no);

            holder.tv_car_type = (TextView) convertView
                    .findViewById(R.id.item_car_type);

            holder.newET = (EditText) convertView
                    .findViewById(R.id.et_car_m_no);

            holder.replyButton = (Button) convertView
                    .findViewById(R.id.btn_car_m);

            //set position to tag
            holder.newET.setTag(position);
            // Records the row on finger lift and returns false, so the EditText still handles the
            // touch itself and gets the cursor and focus.
            holder.newET.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // The tag is read at touch time, so it gives the row the view is bound to
                        // now, not the one it was first inflated for.
                        index = (Integer) v.getTag();
                    }
                    return false;
                }
            });

            // 将输入内容按行位置保存到 mData
            class MyTextWatcher implements TextWatcher {

                /**
                 * The holder belongs to one inflated view, and through it the watcher reads that
                 * EditText's current tag.
                 */
                private final ViewHolder mHolder;

                public MyTextWatcher(ViewHolder holder) {
                    super();
                    this.mHolder = holder;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Empty text is stored too, so clearing the field clears the value in
                    // mData.
                    if (s != null) {

                        // The position is read from the tag at change time, because the view may
                        // have been rebound to another row since the watcher was made.
                        int position = (Integer) mHolder.newET.getTag();

                        mData.get(position).put("list_item_inputvalue", s.toString());
                    }
                }
            }

            // One watcher per inflated EditText; it stays attached as the view is reused.
            holder.newET.addTextChangedListener(new MyTextWatcher(holder));

            convertView.setTag(holder);
            // A new listener per bind keeps the button's position in step with the row.
            holder.replyButton.setOnClickListener(new lvButtonListener(position));
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before setText below, because setText fires the watcher;
            // with the old tag, the new row's text would be written into the previous row's slot.
            holder.newET.setTag(position);
            holder.replyButton.setOnClickListener(new lvButtonListener(position));
        }

        // Pads mData up to this position, e.g. after bindDataList with five rows and an empty
        // mData, binding position 4 adds five maps for positions 0 to 4.
        while (mData.size() <= position) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("list_item_inputvalue", "");
            mData.add(item);
        }

        // set value
        Object value = mData.get(position).get("list_item_inputvalue");

        // Logs the stored value at error level under the tag "test" on every bind.
        Log.e("test", "value: " + value);
        if (value == null || "".equals(value)) {
            holder.newET.setText("");
        } else {
            holder.newET.setText(value.toString());
        }

        // Focus is cleared first so a recycled EditText does not keep focus for a different row,
        // and it is then given back only to the row last touched.
        holder.newET.clearFocus();
        //恢复最后触摸行的输入焦点
        if ((index != -1) && index == position) {
            holder.newET.requestFocus();
        }


        if ((mList != null) && (mList.size() > 0)) {
            final CarBean mCarBean = mList.get(position);


            String planCode = mCarBean.getPlanCode();
            String policyNo = mCarBean.getPolicyNo();
            String beginTime = mCarBean.getInsuranceBeginTime();
            String endTime = mCarBean.getInsuranceEndTime();
            String man = mCarBean.getInsruedInfoName();
            String type = mCarBean.getBrandTypeCode();
            String mNo = mCarBean.getLicenseNumber();

            // Fields do not go to the views their names suggest: the begin time shows in tv_state
            // and the policy number in tv_toubao_name.
            holder.tv_tiao.setText(planCode);
            holder.tv_state.setText(beginTime);
            holder.tv_toubao_name.setText(policyNo);
            holder.tv_end_time.setText(endTime);
            holder.tv_car_name.setText(man);
            holder.tv_car_m_no.setText(mNo);
            holder.tv_car_type.setText(type);


        }

        return convertView;
    }

    /**
     * Only mList grows here; the matching mData entries are added by getView when the new rows are
     * bound.
     */
    public void addOpptyList(ArrayList<CarBean> listSName) {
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
        // mData is not cleared, so typed values stay keyed by position and show up in whichever
        // rows later take those positions.
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's seven TextViews, the input field and the submit button.
     */
    class ViewHolder {

        private TextView tv_tiao;
        private TextView tv_toubao_name;
        private TextView tv_state;
        private TextView tv_end_time;
        private TextView tv_car_type;
        private TextView tv_car_m_no;
        private TextView tv_car_name;
        private EditText newET;
        private Button replyButton;

    }

    /**
     * Built in getView with the row position at bind time, and replaced on each rebind.
     */
    class lvButtonListener implements View.OnClickListener {
        private final int position;

        lvButtonListener(int pos) {
            position = pos;
        }

        public void onClick(final View v) {

            int vid = v.getId();
            // Compared with the last-bound holder's button, whose id matches every row's button
            // because they share one layout.
            if (vid == holder.replyButton.getId()) {
                // Reads the typed value from mData rather than the view and trims it, e.g. "  X1 "
                // is passed as "X1".
                String newCard = mData.get(position).get("list_item_inputvalue").trim();
                CarModifyListActivity macActivity = (CarModifyListActivity) mContex;
                macActivity.modify(newCard, position);
            }

        }

    }
}
