/*
 * Supplies a list view with one row per ProductType, showing its company name and product type
 * name. Rows come from categoryList, which setDataSource either adopts or appends to and
 * clearDataList empties, and each of these tells the attached view to redraw. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so a row's text views are looked up
 * only when the row is first inflated.
 */
package com.pingan.paecss.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.oppty.ProductType;

import java.util.ArrayList;

/**
 *商机产品类别适配器类.
 */
public class ProductCategoryAdapter extends BaseAdapter {

	/**
	 * Null until the first setDataSource call; getCount and isEmpty treat null as zero rows, but
	 * getView assumes the list is set.
	 */
	public ArrayList<ProductType> categoryList;

	private final Context context;
	private final LayoutInflater inflater;
	

	public ProductCategoryAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (categoryList != null) ? categoryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (categoryList == null) ? null : categoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// A null convertView means no recycled row is offered, so the layout is inflated and its
		// two text views are cached in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.product_category_list_item,
					null);
			holder.companyTextView = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.categoryTextView = (TextView) convertView
					.findViewById(R.id.tv_product_category);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductType category = categoryList.get(position);
		holder.companyTextView.setText(category.getComponyName());
		holder.categoryTextView.setText(category.getProductTypeName());

		return convertView;
	}

	private static class ViewHolder {
		private TextView companyTextView;
		private TextView categoryTextView;
	}

	public boolean isEmpty() {
		return categoryList == null || categoryList.isEmpty();
	}

	/**
	 * The first list passed is kept as given rather than copied, so later calls append into the
	 * caller's own list; for example a list of 3 followed by a list of 2 gives 5 rows.
	 */
	public void setDataSource(ArrayList<ProductType> datasource) {
		if (categoryList == null) {
			categoryList = datasource;
		} else {
			categoryList.addAll(datasource);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清除数据.
	 */
	public void clearDataList() {
		// Does nothing while no data has been set, so no redraw is requested then.
		if (categoryList != null) {
			categoryList.clear();
			notifyDataSetChanged();
		}
	}

}
