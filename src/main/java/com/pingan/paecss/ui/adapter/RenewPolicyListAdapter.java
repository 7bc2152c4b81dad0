/*
 * Lists the policies under a renewal task, one row per PolicyListCell showing policy number,
 * product code and premium. The list is fixed at construction and read directly on every call.
 * This class has no method that notifies the view, so the caller must notify after changing the
 * list. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.list.PolicyListCell;

import java.util.ArrayList;

/**
 * 续保任务下的保单列表：保单号、产品代码、保费
 */
public class RenewPolicyListAdapter extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * The same list object the caller passed; a null list gives zero rows.
	 */
	private final ArrayList<PolicyListCell> mList;

	public RenewPolicyListAdapter(Context context, ArrayList<PolicyListCell> list) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent and caching the three views in the tag means later
			// reuses skip the layout and the lookups.
			convertView = mInflater.inflate(R.layout.renew_detail_list_item, null);
			holder.tvPolicyNo = (TextView) convertView.findViewById(R.id.policy_no);
			holder.tvPlanCode = (TextView) convertView.findViewById(R.id.plan_code);
			holder.tvMoney = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PolicyListCell policy = mList.get(position);
		// All three fields are rewritten on each bind, so a recycled row never keeps another
		// policy's values.
		holder.tvPolicyNo.setText(policy.getPolicyNo());
		holder.tvPlanCode.setText(policy.getProductCode());
		holder.tvMoney.setText(policy.getPolicyPremium());
		return convertView;
	}

	class ViewHolder {
		private TextView tvPolicyNo;
		private TextView tvPlanCode;
		private TextView tvMoney;
	}
}
