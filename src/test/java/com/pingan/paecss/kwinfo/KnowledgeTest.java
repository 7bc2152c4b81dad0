package com.pingan.paecss.kwinfo;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.kwinfo.KnowledgeRiskActivity;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	@Test
	public void explore() {
		HomeActivity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "知识资讯");
		KnowledgeRiskActivity k = next(home);
		org.robolectric.shadows.ShadowLog.stream = System.out;
		k.findViewById(R.id.rb_tab2).performClick();
		waitFor(() -> text(k).contains("台风季"));
		System.out.println("[K] " + text(k));
		type(k, R.id.et_content, "防火");
		tap(k, R.id.btn_search);
		waitFor(() -> !text(k).contains("台风季"));
		System.out.println("[K] " + text(k));
		tapRow(((PullToRefreshListView) k.findViewById(R.id.list_view)).getRefreshableView(), "仓储企业防火要点");
		Activity detail = next(k);
		waitFor(() -> text(detail).contains("风控部"));
		System.out.println("[D] " + text(detail));
		RatingBar bar = (RatingBar) detail.findViewById(R.id.ratingBar);
		System.out.println("bar " + bar.getWidth() + " " + bar.isIndicator());
		long t = SystemClock.uptimeMillis();
		float x = bar.getWidth() * 0.7f, y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		System.out.println("rating " + bar.getRating() + " toast " + toast());
	}
}
