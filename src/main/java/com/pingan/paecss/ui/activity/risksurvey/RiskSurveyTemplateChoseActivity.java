/*
 * Shows a fixed grid of four survey template categories, each an icon plus a label, and opens
 * RiskSurveyTemplateActivity for the one tapped. onCreate builds the item list first, then wires
 * the title bar and the grid. MoreAdapter and the click listener both index that same list by grid
 * position, so list order is screen order. On a tap the chosen label is stored in the static
 * PaecssApp.currentTemplateType and also sent as the "templateName" extra, and then this chooser
 * finishes. The title-bar left button and the back key both just finish.
 */
package com.pingan.paecss.ui.activity.risksurvey;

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
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.Logs;

import java.util.ArrayList;
import java.util.List;

public class RiskSurveyTemplateChoseActivity extends GloabalActivity implements
		View.OnClickListener {

	public static final int REQUEST_RESULT_COMPLETE = 1;

	/**
	 * Filled once in onCreate and never changed; the adapter reads it directly rather than a copy.
	 */
	private List<GridViewItem> gridViewItemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.risksurvey_template_chose);

		// Must run before the adapter and listener are used: getCount tolerates null, but getItem,
		// getView and the click handler index the list without a check.
		gridViewItemList = getGridViewItem();

		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		TextView textTitle = (TextView) findViewById(R.id.title_bar_text);
		textTitle.setText("拍摄情景分类");

		GridView gvMore = (GridView) findViewById(R.id.gv_template);
		MoreAdapter adapter = new MoreAdapter(RiskSurveyTemplateChoseActivity.this);
		gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(RiskSurveyTemplateChoseActivity.this,
						RiskSurveyTemplateActivity.class);
				// Position maps straight into the list, e.g. tapping the third cell (position 2)
				// selects the third item built in getGridViewItem; the label is written to the
				// static field before the activity starts.
				PaecssApp.currentTemplateType = gridViewItemList.get(position).name;
				intent.putExtra("templateName", gridViewItemList.get(position).name);
				Logs.i("TemplateChoseActivity.templateName-->put:"
						+ gridViewItemList.get(position).name);
				startActivity(intent);
				// Finishing removes the chooser from the back stack, so leaving the template
				// screen does not return here.
				finish();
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

		default:
			break;
		}
	}

	class MoreAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		private final Context context;

		public MoreAdapter(Context context) {

			this.context = context;
			this.mInflater = LayoutInflater.from(this.context);

		}

		@Override
		public int getCount() {
			if (gridViewItemList != null) {
				return gridViewItemList.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return gridViewItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is made on each call, but when a view is recycled it is replaced by
			// the one stored in the view's tag, which is the holder actually used.
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.template_grid_item, null);
				viewHolder.image = (ImageView) convertView
						.findViewById(R.id.template_image);
				viewHolder.name = (TextView) convertView.findViewById(R.id.template_text);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Icon and text are rebound on every call because a recycled view still shows the
			// previous cell's content.
			viewHolder.image.setImageResource(gridViewItemList.get(position).icon);
			viewHolder.name.setText(gridViewItemList.get(position).name);
			return convertView;
		}

	}

	class ViewHolder {
		TextView name;

		ImageView image;
	}

	class GridViewItem {
		int icon;
		String name;
	}

	/**
	 * Builds the four entries in display order; a new GridViewItem is created for each because the
	 * list stores references, and reusing one object would leave four references to the last
	 * values set.
	 */
	private List<GridViewItem> getGridViewItem() {
		List<GridViewItem> itemList = new ArrayList<GridViewItem>();
		GridViewItem item = new GridViewItem();
		item.icon = R.drawable.qicaiinsure;
		item.name = "企财险";
		itemList.add(item);

		item = new GridViewItem();
		item.icon = R.drawable.jiangonginsure;
		item.name = "建工意外险";
		itemList.add(item);

		item = new GridViewItem();
		item.icon = R.drawable.chenzhangdongli;
		item.name = "成长动力";
		itemList.add(item);

		item = new GridViewItem();
		item.icon = R.drawable.commoninsure;
		item.name = "公共模板";
		itemList.add(item);

		return itemList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here after finishing; every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
