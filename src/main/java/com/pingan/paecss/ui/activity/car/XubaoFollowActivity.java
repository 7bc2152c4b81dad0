/*
 * Shows a three-entry grid menu under a fixed title and opens the activity class bound to
 * whichever cell is tapped. onCreate fills mItemList from initMoreData, MoreAdapter draws one cell
 * per entry from that list, and the click listener looks up the tapped position in the same list,
 * so list order is grid order. The left title-bar button and the back key both just finish the
 * screen.
 */
package com.pingan.paecss.ui.activity.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 续保跟踪
 */
public class XubaoFollowActivity extends GloabalActivity implements View.OnClickListener {
	
	/**
	 * Shared by the adapter and the click listener; it is filled in onCreate before the adapter is
	 * attached to the grid.
	 */
	private List<GridViewItem> mItemList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servic_home_activity);
		mItemList = initMoreData();
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		TextView txtView = (TextView) findViewById(R.id.title_bar_text);
		txtView.setText("续保跟踪");
		GridView gvMore = (GridView) findViewById(R.id.gridView);
		MoreAdapter adapter = new MoreAdapter(this);
		gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent();
				// The grid position indexes mItemList directly, so the target is whatever class
				// initMoreData put at that index.
				intent.setClass(XubaoFollowActivity.this, mItemList.get(position).actType);
				startActivity(intent);
			}
		});
		gvMore.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		}
	}
	
	/**
	 * Builds a new list on each call, in display order; each entry pairs a drawable, a label and
	 * the activity class to open.
	 */
	protected List<GridViewItem> initMoreData() {
		List<GridViewItem> itemList = new ArrayList<GridViewItem>();
		GridViewItem item1 = new GridViewItem();
		item1.icon = R.drawable.mingdanrenling;
		item1.name = "名单认领";
		item1.actType = BaofeiListActivity.class;
		itemList.add(item1);
		
		GridViewItem item3 = new GridViewItem();
		item3.icon = R.drawable.mingdanxiaoshou;
		item3.name = "名单销售";
		item3.actType = RollSellActivity.class;
		itemList.add(item3);
		
		GridViewItem item7 = new GridViewItem();
		item7.icon = R.drawable.mingdandoudi;
		item7.name = "名单兜底";
		item7.actType = RollRevealResultActivity.class;
		itemList.add(item7);
		
		return itemList;
	}
	/**
	 * Holder for one grid cell; actType must name an activity class because it is passed to
	 * Intent.setClass.
	 */
	class GridViewItem {
		int icon; // 图标
		String name; // 名称
		Class<?> actType; // 跳转activity
	}

	class MoreAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;
		private final Context context;

		public MoreAdapter(Context c) {
			this.context = c;
			mInflater = LayoutInflater.from(c);
		}

		public int getCount() {
			// A null list yields an empty grid instead of failing.
			return (mItemList != null) ? mItemList.size() : 0;
		}

		public Object getItem(int position) {
			return mItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on every call but is replaced by the tagged one when a
			// recycled view comes in, so the id lookups happen only when a cell is first inflated.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.servic_home_grid_item, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_icon_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//显示图标
			viewHolder.image.setImageResource(mItemList.get(position).icon);
			//显示名称
			viewHolder.name.setText(mItemList.get(position).name);
			return convertView;
		}
		class ViewHolder {
			ImageView image;
			TextView name;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and handled like the left button; other keys keep the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
