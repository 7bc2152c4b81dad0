/*
 * Shows a grid of service menu entries and opens the activity of the entry the user taps, passing
 * along the entry's bundle as extras. initMoreData builds the shared mItemList once in onCreate.
 * Each block adds its entries only if Commons.hasPermissionServiceMenu allows the named activity
 * class. MoreAdapter and the click listener both index that same list, so grid positions match
 * entries. The stored login name and password are read first because one entry's web address is
 * built from them.
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import com.pingan.paecss.CordovaWebViewActivity;
import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.claimstatus.PremiumSearchActivity;
import com.pingan.paecss.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class ServicHomeActivity extends GloabalActivity implements View.OnClickListener {
    private List<GridViewItem> mItemList; 
    private String loginName;
    private String password;
    private String questionUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servic_home_activity);
		// These must be loaded before initMoreData, which uses them for the question-management
		// entry.
		loginName = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		password = AndroidUtils.getStringByKey(this, "USER_PWD");
		mItemList = initMoreData();
		
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		
		TextView tvTitle =  (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText("服务");
		
		GridView gvMore = (GridView) findViewById(R.id.gridView);
		MoreAdapter adapter = new MoreAdapter(this);
		gvMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				Intent intent = new Intent();
				// GridViewItem starts with an empty Bundle, so extras are added for every entry;
				// only the question-management entry puts a "url" value in it.
				Bundle b = mItemList.get(position).bundle;
				if (b != null)
					intent.putExtras(b);
				intent.setClass(ServicHomeActivity.this, mItemList.get(position).actType);
				startActivity(intent);
			}

		});
		gvMore.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.left_btn:
			finish();
			break;
		}
	}
	
	/**
	 * The order of the checks sets the grid order. Some checks add several tiles: the underwriting
	 * check adds two, and the last trace check adds four. A user allowed only the underwriting
	 * menu sees two tiles.
	 */
	private List<GridViewItem> initMoreData()
	{
		List<GridViewItem> itemList = new ArrayList<GridViewItem>();
		if (Commons.hasPermissionServiceMenu(this, ReportListActivity.class.getName()))
		{
			GridViewItem item1 = new GridViewItem();
			item1.icon = R.drawable.claim_alarm_icon;
			item1.name = "报案提醒";
			item1.actType = ReportListActivity.class;
			itemList.add(item1);
		}
		
		if (Commons.hasPermissionServiceMenu(this, PerformanceQueryActivity.class.getName()))
		{
			GridViewItem item2 = new GridViewItem();
			item2.icon = R.drawable.performance_icon;
			item2.name = "绩效查询";
			item2.actType = PerformanceQueryActivity.class;
			itemList.add(item2);
		}
		
		if (Commons.hasPermissionServiceMenu(this, SearchRenewActivity.class.getName()))
		{
			GridViewItem item3 = new GridViewItem();
			item3.icon = R.drawable.underwriter_icon;
			item3.name = "续保查询";
			item3.actType = SearchRenewActivity.class;
			itemList.add(item3);
		}
		
		if (Commons.hasPermissionServiceMenu(this, SearchBargainActivity.class.getName()))
		{
			GridViewItem item4 = new GridViewItem();
			item4.icon = R.drawable.bargain_icon;
			item4.name = "契约追踪";
			item4.actType = SearchBargainActivity.class;
			itemList.add(item4);
			
		}
		if (Commons.hasPermissionServiceMenu(this, SearchUnderwritingActivity.class.getName())) {
			GridViewItem item5 = new GridViewItem();
			item5.icon = R.drawable.underwriter_icon;
			item5.name = "核保查询";
			item5.actType = SearchUnderwritingActivity.class;
			itemList.add(item5);
			
			// The premium-claim entry relies on the underwriting permission check and has no check
			// of its own class.
			GridViewItem item16 = new GridViewItem();
			item16.icon = R.drawable.bf_and;
			item16.name = "保费认领";
			item16.actType = PremiumSearchActivity.class;
			itemList.add(item16);
		}
		if (Commons.hasPermissionServiceMenu(this, DeliverNewActivity.class.getName())) {
			GridViewItem item6 = new GridViewItem();
			item6.icon = R.drawable.bargain_icon;
			item6.name = "收单管理";
			item6.actType = DeliverNewActivity.class;
			itemList.add(item6);
		}
		
		if (Commons.hasPermissionServiceMenu(this, SearchDeliverTraceActivity.class.getName())) {
			GridViewItem item7 = new GridViewItem();
			item7.icon = R.drawable.bargain_icon;
			item7.name = "受理跟踪监控";
			item7.actType = SearchDeliverTraceActivity.class;
			itemList.add(item7);
		}
		if (Commons.hasPermissionServiceMenu(this, SearchDeliverTraceActivity.class.getName())) {
			GridViewItem itemwenti = new GridViewItem();
			itemwenti.icon = R.drawable.underwriter_icon;
			itemwenti.name = "问题件管理";
			// The web view activity receives its page through the "url" extra set below.
			itemwenti.actType = CordovaWebViewActivity.class;
			
			questionUrl = System.getProperty("paecss.questionUrl", "https://portal.example/ecpub/mobile/question/start.html")+"?loginName="+Uri.encode(loginName)+"&password="+Uri.encode(password);
			Bundle b = new Bundle();
			b.putString("url", questionUrl);
			itemwenti.bundle = b;
			itemList.add(itemwenti);

			GridViewItem item11 = new GridViewItem();
			item11.icon = R.drawable.underwriter_icon;
			item11.name = "询价查询";
			item11.actType = XunjiaManageActivity.class;
			itemList.add(item11);

			GridViewItem item14 = new GridViewItem();
			item14.icon = R.drawable.underwriter_icon;
			item14.name = "理赔追踪";
			item14.actType = LiPeiActivity.class;
			itemList.add(item14);

			GridViewItem item15 = new GridViewItem();
			item15.icon = R.drawable.underwriter_icon;
			item15.name = "保全追踪";
			item15.actType = BaoquanTraceActivity.class;
			itemList.add(item15);
		}

		return itemList;
	}
    class MoreAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final Context context;

        public MoreAdapter(final Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
			// A null list yields an empty grid instead of an exception.
			return mItemList != null ? mItemList.size() : 0;
        }

        @Override
        public Object getItem(final int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // A new holder is only kept when a row is inflated; for a recycled row it is replaced
            // by the holder stored in the view's tag.
            ViewHolder viewHolder = new ViewHolder();
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.servic_home_grid_item, null);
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

    /**
     * One grid tile: icon resource, label, target activity class, and extras passed when it is
     * opened.
     */
    class GridViewItem {
        int icon;
        String name;
        Class actType;
        Bundle bundle = new Bundle();
    }

    class ViewHolder {
        ImageView image;
        TextView name;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and returns true, so the superclass handler never sees the back
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
