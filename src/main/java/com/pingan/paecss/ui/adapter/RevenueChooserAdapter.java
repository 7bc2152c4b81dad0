/*
 * Shows revenue entries with product line, product name and a check box whose state comes from
 * selectedPosition. The row count is held separately in mCount and is taken from the list size by
 * the constructor, setData, setDataTag and clearData, so getCount follows the list only after one
 * of these runs. getView reuses rows through a ViewHolder in the view tag and sets every check box
 * explicitly, so a recycled row never keeps the previous row's tick.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.Revenue;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收益列表适配器类.
 */
public class RevenueChooserAdapter extends BaseAdapter {

	private final Context context;
	private ArrayList<Revenue> listContent;
	/**
	 * Maps a row position to its checked state; positions with no entry are shown unchecked. Keys
	 * are positions, not entries, so nothing here changes them when the list is replaced or
	 * cleared.
	 */
	public final HashMap<Integer, Boolean> selectedPosition = new HashMap<Integer, Boolean>();
	//适配器的项目数
	private int mCount;

	/**
	 * 构造函数
	 * 
	 */
	public RevenueChooserAdapter(Context context, ArrayList<Revenue> listContent) {
		this.context = context;
		this.listContent = listContent;
		// The size is read at once, so the list passed in must not be null.
		setCount((listContent.size()));
	}

	/**
	 * 设置新数据
	 * 
	 * @param addData
	 */
	public void setData(ArrayList<Revenue> addData) {
		// The list is adopted, not copied; items added to it later do not change the row count
		// until a setter or setCount runs again.
		listContent = addData;
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	/**
	 * 设置分组标记新数据
	 * 
	 * @param addData
	 */
	public void setDataTag(ArrayList<Revenue> addData, boolean tag) {
		if (listContent == null && listContent.size() == 0) {
			listContent = addData;
		} else {
			listContent.addAll(addData);
		}

		setCount(listContent.size());
		notifyDataSetChanged();
	}

	public ArrayList<Revenue> getData() {
		return listContent;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	/**
	 * getView indexes listContent with every position below this count, so the count has to stay
	 * within the list size.
	 */
	public void setCount(int count) {
		mCount = count;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed here; callers read entries through getData.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.revenue_chooser_list_item, null);
			holder.tvProductLine = (TextView) convertView.findViewById(R.id.tv_product_line);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_revenue_name);
			holder.cbSelectedProduct = (CheckBox) convertView.findViewById(R.id.cb_product_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (listContent != null && listContent.size() > 0) {
			holder.tvProductLine.setText(listContent.get(position).getProductLine());
			holder.tvProductName.setText(listContent.get(position).getProductName());

			// For a map holding only position 2 as true, row 2 is shown checked and every other
			// row unchecked.
			if (selectedPosition.containsKey(position)) {
				holder.cbSelectedProduct.setChecked(selectedPosition.get(position));
			} else {
				holder.cbSelectedProduct.setChecked(false);
			}
		}
		return convertView;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// Empties the list in place, so a list given by a caller is emptied too; selectedPosition
		// is left unchanged.
		listContent.clear();
		setCount(listContent.size());
		notifyDataSetChanged();
	}

	/**
	 * ViewHolder类
	 * 
	 */
	class ViewHolder {
		public TextView tvProductLine;
		public TextView tvProductName;
		public CheckBox cbSelectedProduct;
	}
}
