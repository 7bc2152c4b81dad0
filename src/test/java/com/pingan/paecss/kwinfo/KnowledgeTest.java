/*
 * Robolectric tests for the 知识资讯 screens opened from the home grid after login: company product
 * types lead to a product list and a detail page, and the 资讯 tab lists risk articles with keyword
 * search and star rating. Lists load asynchronously from the gateway, so each helper waits for a
 * known text before returning. The rating test then reads back the rows that GatewayServer
 * recorded.
 */
package com.pingan.paecss.kwinfo;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

	/** Home grid 知识资讯: the product types of the user's company. */
	private static Activity knowledge() {
		Activity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "知识资讯");
		Activity k = next(home);
		// The first product type shows that the company's types have loaded.
		waitFor(() -> text(k).contains("意外险"));
		return k;
	}

	private static ListView rows(Activity a) {
		// tapRow needs the plain ListView inside the pull-to-refresh wrapper.
		return ((PullToRefreshListView) a.findViewById(R.id.list_view)).getRefreshableView();
	}

	private static String page(Activity detail) {
		// The detail body is a web view inside the view pager; its content is the HTML last loaded
		// with a base URL.
		return shadowOf((WebView) detail.findViewById(R.id.view_pager).findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
	}

	/** The 资讯 tab: the risk articles. */
	private static Activity risks() {
		Activity k = knowledge();
		k.findViewById(R.id.rb_tab2).performClick();
		// A known typhoon article marks the risk list as loaded; later tests use its absence to
		// see that a search replaced the rows.
		waitFor(() -> text(k).contains("台风季工地防护"));
		return k;
	}

	@Test
	public void companyProductTypeLeadsToProductDetail() {
		Activity k = knowledge();
		assertTrue(text(k).contains("2产险总公司"));
		tapRow((GridView) k.findViewById(R.id.view_pager).findViewById(R.id.gridView), "财产险");
		Activity list = next(k);
		waitFor(() -> text(list).contains("财产一切险 | PA001"));
		// The list holds only the chosen type, so an accident product is absent.
		assertFalse(text(list).contains("建工团体意外险"));
		tapRow(rows(list), "财产一切险");
		Activity detail = next(list);
		waitFor(() -> text(detail).contains("产品部"));
		// The header reads title, position of total, product name, department, date.
		assertTrue(text(detail).contains("产品知识详情 | 1/1 | 财产一切险 | 产品部 | 2024-01-10"));
		assertTrue(page(detail).contains("承保企业固定资产"));
	}

	@Test
	public void riskArticleIsFoundOpenedAndRated() {
		Activity k = risks();
		type(k, R.id.et_content, "防火");
		tap(k, R.id.btn_search);
		// The search is done when the unrelated article has left the list.
		waitFor(() -> !text(k).contains("台风季工地防护"));
		tapRow(rows(k), "仓储企业防火要点");
		Activity detail = next(k);
		waitFor(() -> text(detail).contains("风控部"));
		assertTrue(text(detail).contains("风险知识详情"));
		assertTrue(page(detail).contains("规范堆放"));

		RatingBar stars = (RatingBar) detail.findViewById(R.id.ratingBar);
		long t = SystemClock.uptimeMillis();
		// A tap at 70% of the bar's width, DOWN then UP 50 ms apart at mid-height, sets the rating
		// that the loop below expects as 4.0.
		float x = stars.getWidth() * 0.7f, y = stars.getHeight() / 2f;
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		assertEquals("评星成功", toast());
		// Only the RK01 row of the recorded riskReport calls is checked.
		for (Map<String, String> r : GatewayServer.rows("riskReport")) {
			if ("RK01".equals(r.get("articleId"))) {
				assertEquals("4.0", r.get("infoStar"));
			}
		}
	}

	@Test
	public void searchWithoutResultsLeavesNoOldRows() {
		Activity k = risks();
		type(k, R.id.et_content, "地震");
		tap(k, R.id.btn_search);
		waitFor(() -> text(k).contains("暂无数据!"));
		// An empty result clears the earlier rows rather than keeping them under the message.
		assertFalse(text(k).contains("台风季工地防护"));
	}

	@Test
	public void blankKeywordIsNotSearched() {
		Activity k = risks();
		type(k, R.id.et_content, "防火");
		tap(k, R.id.btn_search);
		waitFor(() -> !text(k).contains("台风季工地防护"));
		// A keyword of only spaces is rejected with a toast; the list still holds the 防火 results,
		// so no new search ran.
		type(k, R.id.et_content, "  ");
		tap(k, R.id.btn_search);
		assertEquals("请输入关键字", toast());
		assertFalse(text(k).contains("台风季工地防护"));
	}
}
