/*
 * Shows Claim records as list rows with the insured name and report date. The first addClaimtList
 * call adopts the caller's list and later calls append into it, clearDataList empties it, and both
 * changes call notifyDataSetChanged. getView inflates a fresh row on every call and stores the
 * views it finds in public fields, so those fields always point at the row built most recently.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Claim;

import java.util.ArrayList;

public class ClaimAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private final Context mContex;
    public ArrayList<Claim> mClaimList;
    public int dataType;
    public TextView insuredName;
    public TextView reportDate;
    public ImageView img;

    public ClaimAdapter(Context context) {
        mContex = context;
        mInflater = (LayoutInflater) mContex.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mClaimList != null ? mClaimList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Reads mClaimList directly, so a list must be set; getClaimDataItem is the variant that
        // returns null when there is none.
        return mClaimList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is overwritten here, so no row view is reused; every call inflates the
        // layout and looks up its views again.
        convertView = mInflater.inflate(R.layout.report_claim_list_item, null);

        insuredName = ( TextView ) convertView.findViewById(R.id.insuredName);
        reportDate = ( TextView ) convertView.findViewById(R.id.reportDate);
        img = ( ImageView ) convertView.findViewById(R.id.menuCancel);
        // Both texts are read from the claim at this position, which getCount keeps below the list
        // size.
        insuredName.setText(mClaimList.get(position).getInsuredName());
        reportDate.setText(mClaimList.get(position).getReportDate());


        return convertView;
    }

    /**
     * The first call keeps the caller's list by reference; later calls add their items into that
     * same object and then refresh the view.
     */
    public void addClaimtList(ArrayList<Claim> claimList) {
        if (mClaimList == null) {
            mClaimList = claimList;
        } else {
            mClaimList.addAll(claimList);
        }

        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mClaimList == null || mClaimList.isEmpty();
    }

    /**
     * Use to clear all items
     */
    public void clearDataList() {
        // Without a list there is nothing to clear, so no refresh is sent.
        if (mClaimList != null) {
            mClaimList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when no list has been added, otherwise the claim at position, which must be
     * below getCount.
     */
    public Claim getClaimDataItem(int position) {
        return mClaimList == null ? null : mClaimList.get(position);
    }


}
