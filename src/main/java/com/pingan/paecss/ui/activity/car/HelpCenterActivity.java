package com.pingan.paecss.ui.activity.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 
 * 自助中心（车险权限首页的"自助中心"）：自助验车、车牌批改的入口
 *
 */
public class HelpCenterActivity extends GloabalActivity implements View.OnClickListener {

	private List<GridViewItem> mItemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servic_home_activity);
		mItemList = initItems();

		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("自助中心");

		GridView gvItems = (GridView) findViewById(R.id.gridView);
		gvItems.setAdapter(new ItemAdapter(this));
		gvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(HelpCenterActivity.this, mItemList.get(position).actType));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private List<GridViewItem> initItems() {
		List<GridViewItem> itemList = new ArrayList<GridViewItem>();

		GridViewItem item1 = new GridViewItem();
		item1.icon = R.drawable.zizhuyanche;
		item1.name = "自助验车";
		item1.actType = CarToubaoActivity.class;
		itemList.add(item1);

		GridViewItem item2 = new GridViewItem();
		item2.icon = R.drawable.car_b;
		item2.name = "车牌批改";
		item2.actType = CardModifyActivity.class;
		itemList.add(item2);

		return itemList;
	}

	class ItemAdapter extends BaseAdapter {
		private final LayoutInflater mInflater;

		public ItemAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.servic_home_grid_item, null);
				viewHolder = new ViewHolder();
				viewHolder.image = (ImageView) view.findViewById(R.id.image);
				viewHolder.name = (TextView) view.findViewById(R.id.tv_icon_name);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.image.setImageResource(mItemList.get(position).icon);
			viewHolder.name.setText(mItemList.get(position).name);
			return view;
		}
	}

	class GridViewItem {
		int icon;
		String name;
		Class<?> actType;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
	}
}
