/*
 * Shows one page of product type icons in a grid, four per page, and opens the product list for a
 * tapped type. newInstance records the page number in the arguments and stores the icon list in a
 * static field that every instance shares. onCreate cuts that page's slice out of the list, and
 * onCreateView binds it to a grid through ImageAdapter. A tap passes the type's id and name to
 * ProductKnowlegeListActivity.
 */
package com.pingan.paecss.ui.activity.kwinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeIcon;
import com.pingan.paecss.utils.Logs;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductTypeFragment extends Fragment implements AdapterView.OnItemClickListener {
	private static final String PAGE_NUM = "page_num";
	private int mPageNum,mImageThumbSize,mImageThumbSpacing;
	private static final int ITEM_NUM_EACHE_PAGE = 4;
	/**
	 * Static, so every instance reads the list passed to the most recent newInstance call,
	 * including instances created earlier.
	 */
	private static LinkedList<ProductTypeIcon> prodTypeIcons;// 当前产品类型对应的图标
	private ArrayList<ProductTypeIcon> currentProductTypeIcons;
	private ImageAdapter mAdapter; // gridview的适配器
	private LayoutInflater mInflater;
	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ProductTypeFragment() {
	}

	/**
	 * Creates a fragment showing the product type icons of the given page.
	 */
	public static ProductTypeFragment newInstance(int index, LinkedList<ProductTypeIcon> icons) {
		ProductTypeFragment f = new ProductTypeFragment();
		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt(PAGE_NUM, index);
		f.setArguments(args);
		prodTypeIcons = icons;
		return f;
	}


	/**
	 * 
	 * @param pageNum 当前页
	 * @param itemNum 每页显示条数
	 */
	private ArrayList<ProductTypeIcon> getTypeIcons(int pageNum, int itemNum) {
		// Pages count from 0, and the slice runs from start up to but not including end, clipped
		// to the list size. For page 2 of 10 icons at 4 per page, start is 8 and end 12 is clipped
		// to 10, so icons 8 and 9 are shown.
		int start = pageNum * itemNum;
		int end = (pageNum + 1) * itemNum;
		Logs.v("page num:" + pageNum + " itemNum:" + itemNum);
		ArrayList<ProductTypeIcon> icons = new ArrayList<ProductTypeIcon>();
		// When no list has been set yet, the page is empty.
		if (prodTypeIcons == null) {
			return icons;
		}
		if (end > prodTypeIcons.size()) {
			end = prodTypeIcons.size();
		}
		for (int i = start; i < end; i++) {
			Logs.v("icons:" + prodTypeIcons.get(i).toString());
			icons.add(prodTypeIcons.get(i));
		}
		return icons;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPageNum = getArguments() != null ? getArguments().getInt(PAGE_NUM) : -1;
		// The slice is taken once here, so the grid shows whatever the static list held when this
		// fragment was created.
		currentProductTypeIcons = getTypeIcons(mPageNum, ITEM_NUM_EACHE_PAGE);
	}

	/**
	 * The Fragment's UI is a grid of the product type icons of this page.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.product_type_fragment, container, false);
		GridView mGridView = (GridView) v.findViewById(R.id.gridView);
		// mInflater is set here and used by ImageAdapter.getView, so grid cells can only be built
		// after this method has run.
		mInflater = LayoutInflater.from(getActivity());
		mAdapter = new ImageAdapter(getActivity(),currentProductTypeIcons);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void cancelWork() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),ProductKnowlegeListActivity.class);
		Logs.v("position:"+position+" currentSize:"+currentProductTypeIcons.size());
		// The extras use the keys ProductKnowlegeListActivity reads for its title and type menu.
		// The host activity is cast to KnowledgeRiskActivity to get its type list.
		intent.putExtra("typeId", currentProductTypeIcons.get(position).getTypeId());
		intent.putExtra("typeName", currentProductTypeIcons.get(position).getTypeName());
		intent.putExtra("productTypeList", ((KnowledgeRiskActivity)getActivity()).mProductTypeList);
		startActivity(intent);
	}
	
	class ViewHolder {
		ImageView ivIcon;
		TextView tvName;
	}
	
	private class ImageAdapter extends BaseAdapter {
		private final Context mContext;
		private final ArrayList<ProductTypeIcon> listData;

		public ImageAdapter(Context context,ArrayList<ProductTypeIcon> list) {
			super();
			mContext = context;
			listData = list;
		}

		@Override
		public int getCount() {
			return listData != null ? listData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return listData != null ? listData.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view reuses the holder stored in its tag; only a new view is inflated and
			// has its children looked up.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.product_type_info_grid_item, null);
				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_icon_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The icon and name are set on every call because a recycled view still shows its
			// previous item.
			viewHolder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(listData.get(position).getDrawableId()));
			viewHolder.tvName.setText(listData.get(position).getTypeName());
			return convertView;
		}
		
	}

}
