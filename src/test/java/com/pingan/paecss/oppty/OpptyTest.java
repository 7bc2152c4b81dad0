/*
 * Robolectric tests of the opportunity (商机) module: the list with pull-to-refresh, paging and
 * simple, amount and advanced filters; the multi-screen form that creates opportunities; and the
 * detail tab host with its info, team, plan and notes tabs plus favourite and close actions. The
 * helpers build on Screens. The list helper logs in, opens the tab and waits for data. open taps a
 * row, shows the info tab and waits for it. tabOf switches tabs and runs the slide animations to
 * their end by hand. newForm fills the new form through its picker screens. Results are checked by
 * the text shown, toasts and dialogs, or the rows GatewayServer recorded.
 */
package com.pingan.paecss.oppty;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ActivityGroup;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pingan.paecss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.gateway.GatewayServer;


/** Opportunities (商机) from the home grid, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OpptyTest {

	static Activity list() {
		Activity list = tab(login(), "商机");
		// Waits for a known opportunity so the first page has loaded before any test acts.
		waitFor(() -> text(list).contains("华南精密企财险续保"));
		return list;
	}

	static ListView rows(Activity a) {
		return (ListView) a.findViewById(android.R.id.list);
	}

	/** Opens the row's opportunity; returns its tab host with the info tab shown (loaded). */
	static ActivityGroup open(Activity list, String row) {
		// The row opens an ActivityGroup tab host; the info tab is only checked once its view is
		// displayed and shows the row's name.
		tapRow(rows(list), row);
		ActivityGroup main = next(list);
		show(main);
		waitFor(() -> text(current(main)).contains(row));
		return main;
	}

	/** The tab host that shows the given tab screen. */
	static Activity host(Activity tab) {
		// A tab screen's decor view sits inside the host's view tree, so the parent view's context
		// is the host activity; tests resume the host to make the list reload.
		return (Activity) ((View) tab.getWindow().getDecorView().getParent()).getContext();
	}

	static Activity current(ActivityGroup main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Shows the current tab's view (Robolectric's ViewAnimator does not wrap the first index). */
	static Activity show(ActivityGroup main) {
		// The current tab's decor view is a child of the host's ViewFlipper; displaying that child
		// index makes it the shown view.
		View v = current(main).getWindow().getDecorView();
		((ViewFlipper) v.getParent()).setDisplayedChild(((ViewFlipper) v.getParent()).indexOfChild(v));
		settle();
		return current(main);
	}

	/** Switches to a tab and plays its slide to the end (the host takes no taps while it runs; nothing draws here). */
	static Activity tabOf(ActivityGroup main, int tab) {
		// The tap starts the in and out slide animations. Asking each for a transformation at time
		// 0 and then at 10000 ms runs it from start to end.
		tap(main, tab);
		ViewFlipper body = (ViewFlipper) current(main).getWindow().getDecorView().getParent();
		for (android.view.animation.Animation a : new android.view.animation.Animation[] { body.getInAnimation(), body.getOutAnimation() }) {
			a.getTransformation(0, new android.view.animation.Transformation());
			a.getTransformation(10000, new android.view.animation.Transformation());
		}
		settle();
		return current(main);
	}

	/** Drags the list down by its top, as a user pulls to refresh. */
	static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y=10, then MOVEs to 40, 120, 240 and 400 every 20 ms at x=50, then UP at 400: a
		// 390-pixel pull from the top.
		float[] ys = { 10, 40, 120, 240, 400 };
		for (int i = 0; i < ys.length; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 400, 0));
		settle();
	}

	@Test
	public void listsOpportunities() {
		Activity list = list();
		// Rows read name | amount in 万.
		assertTrue(text(list).contains("远航建设建工意外险 | 80.00"));
		assertTrue(text(list).contains("华南精密企财险续保 | 120.00"));
	}

	@Test
	public void pullToRefreshShowsNewOnesAndScrollingPagesOn() throws Exception {
		Activity list = list();
		// Opportunities are created through the service while the list is shown, so only a refresh
		// can bring them in: 21 new plus the 2 existing make 23.
		for (int i = 1; i <= 21; i++) { // others' new opportunities reach the stand-in meanwhile
			new com.pingan.paecss.domain.http.service.OpptyService().newOppty("A002", "远航建设集团", "远航批量商机" + i,
					new java.util.ArrayList<>(), "01", "", "投保人", false);
		}
		pullDown(list.findViewById(R.id.list_view));
		waitFor(() -> text(list).contains("远航批量商机21"));
		// The first page holds 20 rows; the adapter also counts a header and a footer.
		assertEquals(20, rows(list).getAdapter().getCount() - 2); // page 1, less the header and footer
		// Scrolling to the last row loads page 2, which adds the remaining 3 for 23 in all; the
		// next scroll finds nothing more.
		rows(list).setSelection(rows(list).getCount() - 1);
		waitFor(() -> rows(list).getAdapter().getCount() - 2 == 23);
		rows(list).setSelection(rows(list).getCount() - 1);
		waitFor(() -> text(list).contains("没有数据了!"));
	}

	@Test
	public void searchesByName() {
		Activity list = list();
		type(list, R.id.et_search, "远航");
		tap(list, R.id.btn_search);
		waitFor(() -> text(list).contains("远航建设建工意外险") && !text(list).contains("华南精密企财险续保"));
	}

	@Test
	public void searchesByAdvancedFilters() {
		Activity list = list();
		tap(list, R.id.btn_advanced_search);
		Activity search = next(list);
		// The confirm button becomes clickable once the search screen has loaded its choices.
		waitFor(() -> search.findViewById(R.id.right_btn).isClickable());
		tap(search, R.id.product_type_view);
		Activity category = next(search);
		tap(category, R.id.tv_product_line);
		// The category screen lists product types only after a company is picked from its title
		// menu.
		menu("平安产险");
		waitFor(() -> text(category).contains("意外险"));
		tapRow(rows(category), "意外险");
		// back returns the category's choice to the search screen, as the system would.
		back(search, category);
		assertTrue(text(search).contains("意外险"));
		tap(search, R.id.right_btn);
		back(list, search);
		waitFor(() -> text(list).contains("远航建设建工意外险") && !text(list).contains("华南精密企财险续保"));
	}

	/** Fills the new-opportunity form for the customer with the company's products; returns the form. */
	static Activity newForm(Activity list, String customer, String company, String... products) {
		// The list's title-bar button opens an empty new-opportunity form.
		tap(list, R.id.right_btn);
		Activity form = next(list);
		tap(form, R.id.ll_customer_name);
		Activity customers = next(form);
		waitFor(() -> text(customers).contains(customer));
		tapRow(rows(customers), customer);
		back(form, customers);
		tap(form, R.id.ll_revenue_name);
		Activity chooser = next(form);
		tap(chooser, R.id.ll_title_bar_text);
		menu(company);
		// The chooser lists products only after a company is picked; all named products must
		// belong to that company.
		waitFor(() -> text(chooser).contains(products[0]));
		for (String product : products) {
			tapRow(rows(chooser), product);
		}
		tap(chooser, R.id.right_btn);
		back(form, chooser);
		for (int i = 0; i < products.length; i++) {
			// The form adds one scale field per chosen product, with view id 401 plus its index;
			// the amounts are 30, 50, 70 …, so two products total 80.
			type(form, 401 + i, "" + (30 + i * 20)); // 预计规模(万)
		}
		tap(form, R.id.ll_sales_stage);
		// The first sales stage in the picker.
		choose(0);
		type(form, R.id.et_oppty_description, "年度统保");
		return form;
	}

	@Test
	public void createsOpportunityForCustomerWithTwoProducts() {
		Activity list = list();
		Activity form = newForm(list, "华南精密公司", "平安产险", "建工团体意外险", "雇主责任险");
		String name = ((TextView) form.findViewById(R.id.et_oppty_name)).getText().toString();
		// The form suggests a name ending in the customer and a product line.
		assertTrue(name, name.endsWith("华南精密公司意外险项目"));
		tap(form, R.id.right_btn);
		waitFor(form::isFinishing);
		assertEquals("商机注册成功", toast());
		type(list, R.id.et_search, name);
		tap(list, R.id.btn_search);
		// The listed amount is the sum of the per-product scales: 30 + 50 = 80.00.
		waitFor(() -> text(list).contains(name + " | 80.00"));
		String info = text(current(open(list, name)));
		assertTrue(info, info.contains("华南精密公司 | 80.00 万元") && info.contains("建工团体意外险 | 30.00") && info.contains("雇主责任险 | 50.00"));
	}

	@Test
	public void editsDescriptionAndSeesItAfterReopening() {
		Activity list = list();
		Activity info = current(open(list, "华南精密企财险续保"));
		// The first tap on the info tab's right button enters editing; the second saves.
		tap(info, R.id.right_btn);
		type(info, R.id.et_oppty_description, "客户要求七月前报价");
		tap(info, R.id.right_btn);
		waitFor(() -> text(info).contains("客户要求七月前报价"));
		// Opening the row again reloads the info from the gateway, so the saved text has reached
		// it.
		assertTrue(text(current(open(list, "华南精密企财险续保"))).contains("客户要求七月前报价"));
	}

	@Test
	public void addsTeamMember() {
		ActivityGroup main = open(list(), "华南精密企财险续保");
		Activity team = tabOf(main, R.id.tab_oppty_team_member);
		// The add button is only shown once the team has loaded.
		waitFor(() -> team.findViewById(R.id.right_btn).getVisibility() == View.VISIBLE);
		tap(team, R.id.right_btn);
		Activity add = next(team);
		tap(add, R.id.btn_search);
		waitFor(() -> text(add).contains("赵六"));
		tapRow(rows(add), "赵六");
		tap(add, R.id.right_btn);
		waitFor(add::isFinishing);
		// Resuming the host lets the team tab reload after the add screen finishes; the existing
		// member must remain listed.
		resume(main);
		waitFor(() -> text(team).contains("赵六"));
		assertTrue(text(team).contains("张三"));
	}

	@Test
	public void activitiesTabShowsTheUnfinishedActivity() {
		Activity plan = tabOf(open(list(), "华南精密企财险续保"), R.id.tab_oppty_plan);
		assertTrue(text(plan), text(plan).contains("2024-05-15 | 拜访洽谈"));
	}

	@Test
	public void postsNoteAndSeesItInNotesTab() {
		Activity list = list();
		Activity notes = tabOf(open(list, "华南精密企财险续保"), R.id.tab_oppty_note);
		type(notes, R.id.et_content, "已约周五面谈");
		tap(notes, R.id.btn1);
		waitFor(() -> text(notes).contains("已约周五面谈"));
		assertEquals("留言已成功发送！", toast());
		// The first recorded note call carries the text and the opportunity's position id.
		Map<String, String> sent = GatewayServer.rows("note").get(0);
		assertEquals("已约周五面谈", sent.get("note"));
		assertEquals("P1001", sent.get("opptyPostnId")); // the opportunity's position
		Activity again = tabOf(open(list, "华南精密企财险续保"), R.id.tab_oppty_note);
		// Reopening shows the earlier note followed by the new one.
		assertTrue(text(again).contains("客户希望六月前出方案 | ") && text(again).contains("已约周五面谈"));
	}

	@Test
	public void marksFavouriteFindsItUnderFavouritesAndUnmarksIt() {
		Activity list = list();
		Activity info = current(open(list, "华南精密企财险续保"));
		// The same button toggles: after marking, it reads 取消收藏.
		tap(info, R.id.btn3);
		assertEquals("收藏成功!", toast());
		assertEquals("取消收藏", ((TextView) info.findViewById(R.id.btn3)).getText().toString());
		tap(list, R.id.ll_title_bar_text);
		menu("我收藏的商机");
		// Switching the list to favourites drops the unmarked opportunity.
		waitFor(() -> text(list).contains("我收藏的商机") && !text(list).contains("远航建设建工意外险"));
		assertTrue(text(list).contains("华南精密企财险续保"));
		// Unmarking from a freshly opened copy removes it from the favourites list on the next
		// load.
		tap(current(open(list, "华南精密企财险续保")), R.id.btn3);
		assertEquals("取消收藏成功!", toast());
		tap(list, R.id.ll_title_bar_text);
		menu("我收藏的商机");
		waitFor(() -> !text(list).contains("华南精密企财险续保"));
	}

	@Test
	public void appliesToCloseWithReason() {
		Activity list = list();
		ActivityGroup main = open(list, "华南精密企财险续保");
		tap(current(main), R.id.btn2);
		Activity close = next(current(main));
		// The failed-close option requires a reason, picked from the first entry of the chooser.
		close.findViewById(R.id.fail_radiobtn).performClick();
		tap(close, R.id.layout_close_reason);
		choose(0);
		assertTrue(text(close).contains("客户转保他司"));
		type(close, R.id.ed_close_sunmery, "客户已转投他司");
		tap(close, R.id.right_btn);
		// Submitting asks for confirmation; the positive answer sends the request.
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
		waitFor(close::isFinishing);
		assertEquals("申请关闭商机成功!", toast());
		// The list reloads only when its host resumes; the closed opportunity then drops out.
		resume(host(list));
		waitFor(() -> !text(list).contains("华南精密企财险续保") && text(list).contains("远航建设建工意外险"));
	}

	@Test
	public void emptyFormShowsTheAppsCheck() {
		Activity list = list();
		tap(list, R.id.right_btn);
		Activity form = next(list);
		tap(form, R.id.right_btn);
		// The app checks the customer first and keeps the form open.
		assertEquals("请选择客户", toast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void productConflictAsksFirstAndContinueRegisters() {
		Activity list = list();
		Activity form = newForm(list, "华南精密公司", "平安产险", "财产一切险", "雇主责任险");
		tap(form, R.id.right_btn);
		// The gateway reports an open opportunity of this customer with a shared product; the app
		// names it and asks before registering.
		assertTrue(dialogText().contains("该客户已有含财产一切险的商机：华南精密企财险续保"));
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
		waitFor(form::isFinishing);
		assertEquals("商机注册成功", toast());
	}

	@Test
	public void existingNameIsRefused() {
		Activity form = newForm(list(), "华南精密公司", "平安产险", "雇主责任险");
		type(form, R.id.et_oppty_name, "远航建设建工意外险");
		tap(form, R.id.right_btn);
		// The name check happens on the gateway, so the toast arrives later.
		waitFor(() -> "该商机名已存在,请修改后提交".equals(toast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void amountFilterKeepsLargerOnes() {
		Activity list = list();
		tap(list, R.id.tv_oppty_amt_filter_bar);
		// Only amounts above 100 万 stay: 120 is kept, 80 is removed.
		menu("大于100万元");
		waitFor(() -> text(list).contains("华南精密企财险续保") && !text(list).contains("远航建设建工意外险"));
	}

	@Test
	public void advancedSearchByMarketingTagAloneSearchesAllCompanies() {
		Activity list = list();
		tap(list, R.id.btn_advanced_search);
		Activity search = next(list);
		tap(search, R.id.marketing_tag_view);
		choose(2); // 全部, 空, 续保营销 ...
		// The tag row shows the tag and the first day of the current month.
		assertTrue(text(search).contains("续保营销 | ") && text(search).contains(java.time.LocalDate.now().withDayOfMonth(1).toString()));
		tap(search, R.id.right_btn);
		back(list, search);
		// The tag alone finds the renewal opportunity across companies.
		waitFor(() -> text(list).contains("华南精密企财险续保") && !text(list).contains("远航建设建工意外险"));
	}

	@Test
	public void closeChecksContractsAndCancelReason() {
		Activity info = current(open(list(), "华南精密企财险续保"));
		tap(info, R.id.btn2);
		Activity close = next(info);
		type(close, R.id.ed_close_sunmery, "已签单");
		tap(close, R.id.right_btn); // 成功关闭 needs a linked contract (关联契约数 0)
		assertEquals("没有关联契约，不能成功关闭", toast());
		// The abort option needs a reason of at least 15 characters; the 4-character one is
		// refused and the screen stays open.
		close.findViewById(R.id.abort_radiobtn).performClick();
		type(close, R.id.ed_reson, "重复录入");
		tap(close, R.id.right_btn);
		assertEquals("作废原因不能少于15个字", toast());
		assertFalse(close.isFinishing());
	}


	@Test
	public void financialProductForCustomerWithoutAccountIsRefused() {
		Activity form = newForm(list(), "华南精密公司", "平安寿险", "平安财富宝");
		tap(form, R.id.right_btn);
		// A wealth product needs an account on record for the customer; the refusal leaves the
		// form open.
		assertTrue(dialogText().contains("抱歉，该客户没有开户记录，无法建立理财商机！"));
		assertFalse(form.isFinishing());
	}

	@Test
	public void accountProductRegistersThenSendsTheSms() {
		Activity form = newForm(list(), "华南精密公司", "平安寿险", "薪福通开户");
		tap(form, R.id.right_btn);
		assertTrue(dialogText().contains("13800001111")); // the customer's phone, with the precontract id
		// Sending the SMS from the dialog registers the opportunity and closes the form.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_send).performClick();
		waitFor(form::isFinishing);
		assertEquals("发送短信成功！", toast());
	}
}
