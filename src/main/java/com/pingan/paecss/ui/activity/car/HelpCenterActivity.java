/*
 * Self-service screen that reuses the parent screen's grid and behaviour and changes only two
 * things: the title text and the tiles supplied by initMoreData.
 */
package com.pingan.paecss.ui.activity.car;

import android.os.Bundle;
import android.widget.TextView;

import com.pingan.paecss.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 自助中心（车险权限首页的"自助中心"）：自助验车、车牌批改的入口，与续保跟踪同样的九宫格
 *
 */
public class HelpCenterActivity extends XubaoFollowActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title lookup runs after the parent's onCreate, so it overrides whatever title that
		// setup left.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_bar_text)).setText("自助中心");
	}

	@Override
	protected List<GridViewItem> initMoreData() {
		// Builds a fresh list on each call. Each tile pairs an icon, a label and, in actType, the
		// Activity class tied to that tile. The list order is the tile order.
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
}
