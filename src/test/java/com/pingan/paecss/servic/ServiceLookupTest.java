/*
 * Tests the service menu's look-ups (report reminders, performance, renewals, contracts,
 * underwriting, claims tracking and price inquiry), each reached by tapping 服务 and then a tile on
 * the home grid. pick and rows work on adapters rather than laid-out views, building each row with
 * getView so rows off screen count too; pick clicks the matching row and returns the screen it
 * started. date, pickDate, check and choose drive the platform dialogs and widgets, each ending
 * with settle so queued work runs before the next step.
 */
package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The service menu's look-ups, each reached from the home grid's 服务 tile as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class ServiceLookupTest {

	@Test
	public void reportRemindersSearchAndDetail() throws Exception {
		Activity list = service("报案提醒");
		// Tapping a reminder row opens its detail while the list stays underneath, so right_btn is
		// then tapped on the list.
		Activity detail = pick(list, R.id.list_view, "华南精密公司");
		assertTrue(text(detail), text(detail).contains("R001") && text(detail).contains("财产险") && text(detail).contains("王经理"));
		tap(list, R.id.right_btn);
		Activity search = next(list);
		type(search, R.id.ed_insuredName, "周");
		date(search, R.id.report_start_row, 2024, 4, 1);
		date(search, R.id.report_end_row, 2024, 4, 30);
		tap(search, R.id.right_btn);
		Activity result = next(search);
		// The search for name 周 in April 2024 leaves out the first list's 华南精密公司.
		assertFalse(rows(result, R.id.list_view).contains("华南精密公司"));
		detail = pick(result, R.id.list_view, "周先生");
		assertTrue(text(detail), text(detail).contains("车险") && text(detail).contains("粤B*新车") && text(detail).contains("追尾"));
		assertEquals("R002", new ServiceService().queryClaimListNew(1, 2).get(0).getReportId()); // the second page of one row
	}

	@Test
	public void performanceShowsPickedMonth() {
		Activity perf = service("绩效查询");
		tap(perf, R.id.right_btn);
		// Only the year and month of the picked date show in the result.
		pickDate(2024, 4, 1);
		assertTrue(text(perf), text(perf).contains("2024-04") && text(perf).contains("150000") && text(perf).contains("12700"));
	}

	@Test
	public void renewalsListAndPolicies() {
		Activity search = service("续保查询");
		date(search, R.id.report_start_row, 2024, 6, 1);
		type(search, R.id.ed_reportNo, "华南");
		tap(search, R.id.right_btn);
		Activity list = next(search);
		Activity detail = pick(list, R.id.list_view, "华南精密公司");
		assertTrue(text(detail), text(detail).contains("P3001") && text(detail).contains("财产一切险"));
	}

	@Test
	public void contractsListAndDetail() {
		Activity search = service("契约追踪");
		date(search, R.id.report_start_row, 2024, 1, 1);
		date(search, R.id.report_end_row, 2024, 1, 31);
		type(search, R.id.ed_customerName, "华南");
		tap(search, R.id.right_btn);
		Activity detail = pick(next(search), R.id.list_view, "华南精密公司");
		assertTrue(text(detail), text(detail).contains("P3001") && text(detail).contains("12000(人民币)"));
	}

	@Test
	public void underwritingListAndDetailWithNotice() {
		Activity search = service("核保查询");
		date(search, R.id.tr_insurance_date_start, 2024, 1, 1);
		date(search, R.id.tr_insurance_date_end, 2024, 6, 30);
		check(search, R.id.yjjian_insure_checkbox);
		tap(search, R.id.right_btn);
		Activity list = next(search);
		assertFalse(rows(list, R.id.list_view).contains("T3002"));
		Activity detail = pick(list, R.id.list_view, "T3001");
		assertTrue(text(detail), text(detail).contains("同意承保") && text(detail).contains("N001"));
	}

	@Test
	public void claimsTrackingPersonalAndCompanyCases() {
		Activity form = service("理赔追踪");
		type(form, R.id.et_per_account_num, "L5001");
		type(form, R.id.et_per_name, "刘");
		tap(form, R.id.right_btn);
		Activity detail = pick(next(form), R.id.list_view, "DC01");
		assertTrue(text(detail), text(detail).contains("刘先生") && text(detail).contains("3200"));
		check(form, R.id.rb_li_mid);
		date(form, R.id.btn_com_start, 2024, 1, 1);
		date(form, R.id.btn_com_end, 2024, 3, 1);
		type(form, R.id.com_name_et, "远航");
		tap(form, R.id.right_btn);
		detail = pick(next(form), R.id.list_view, "G6001");
		assertTrue(text(detail), text(detail).contains("远航建设集团") && text(detail).contains("15% |"));
		check(form, R.id.rb_li_right);
		type(form, R.id.pro_polno_et, "G6001");
		date(form, R.id.pro_start, 2024, 4, 1);
		date(form, R.id.pro_end, 2024, 4, 30);
		tap(form, R.id.right_btn);
		Activity progress = next(form);
		assertTrue(rows(progress, R.id.list_view).contains("钱工"));
	}

	@Test
	public void claimProgressListsACaseWithoutIdNumber() {
		Activity form = service("理赔追踪");
		check(form, R.id.rb_li_right);
		type(form, R.id.pro_polno_et, "G6001");
		date(form, R.id.pro_start, 2024, 5, 1);
		date(form, R.id.pro_end, 2024, 5, 31);
		tap(form, R.id.right_btn);
		assertTrue(rows(next(form), R.id.list_view).contains("孙工"));
	}

	@Test
	public void priceInquiryByProductAndGroupQuotes() {
		Activity form = service("询价查询");
		tap(form, R.id.btn_search_name);
		Activity products = next(form);
		tap(products, R.id.cp_big_layout);
		choose(0);
		tap(products, R.id.right_btn);
		pick(products, R.id.cp_list_view, "财产一切险");
		// The product screen returns its pick as a result; the test hands that result intent to
		// the form itself, with result code 10.
		shadowOf(form).receiveResult(products.getIntent(), 10, shadowOf(products).getResultIntent());
		date(form, R.id.xj_time_start, 2024, 3, 1);
		date(form, R.id.xj_time_end, 2024, 4, 30);
		tap(form, R.id.right_btn);
		Activity detail = pick(next(form), R.id.sj_list_view, "QT01");
		assertTrue(text(detail), text(detail).contains("华南精密企财险续保") && text(detail).contains("财产一切险"));
		// The same form is reused: checking a tab switches the search to group quotes, then to
		// top_yyb quotes by agent number.
		check(form, R.id.top_tuan);
		type(form, R.id.et_t_c_name, "远航");
		tap(form, R.id.right_btn);
		Activity tuan = next(form);
		assertTrue(rows(tuan, R.id.sj_list_view).contains("TQ01"));
		check(form, R.id.top_yyb);
		type(form, R.id.yyt_agent_no, "U1001");
		tap(form, R.id.right_btn);
		Activity yyt = next(form);
		assertTrue(rows(yyt, R.id.sj_list_view).contains("YQ01"));
	}

	@Test
	public void renewalListPagesOnScrollingToTheEnd() {
		Activity search = service("续保查询");
		date(search, R.id.report_start_row, 2024, 7, 1);
		tap(search, R.id.right_btn);
		Activity list = next(search);
		ListView lv = list.findViewById(R.id.list_view);
		// Selecting the last row reaches the list end, which loads the next page; each row ends in
		// a newline, so 22 pieces after splitting means 21 rows named 续保客户.
		lv.setSelection(lv.getCount() - 1);
		settle();
		String rows = rows(list, R.id.list_view);
		assertTrue(rows, rows.contains("续保客户21") && rows.split("续保客户").length == 22);
	}

	@Test
	public void searchMatchingNothingShowsEmptyAnswer() {
		Activity search = service("续保查询");
		date(search, R.id.report_start_row, 2024, 6, 1);
		type(search, R.id.ed_reportNo, "没有这个客户");
		tap(search, R.id.right_btn);
		next(search);
		// The result screen opens even when nothing matches, and then shows the toast.
		assertEquals("没有您要查找的数据", toast());
	}

	@Test
	public void claimsTrackingChecksRequiredFields() {
		Activity form = service("理赔追踪");
		tap(form, R.id.right_btn);
		assertEquals("请输入保单号！", toast());
		type(form, R.id.et_per_account_num, "L5001");
		tap(form, R.id.right_btn);
		// A policy number alone is not enough: one of ID number, name or registration number is
		// also needed, and the company tab then needs a start time.
		assertEquals("证件号、姓名、登记号至少填写一项！", toast());
		check(form, R.id.rb_li_mid);
		type(form, R.id.com_name_et, "远航");
		tap(form, R.id.right_btn);
		assertEquals("请输入开始时间！", toast());
		// None of the refused searches started a result screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void reportSearchUpToTodayNeedsReportOrPolicyNo() {
		Activity list = service("报案提醒");
		tap(list, R.id.right_btn);
		Activity search = next(list);
		Calendar today = Calendar.getInstance();
		// Calendar months are 0-based, so 1 is added for date's 1-12 month: April gives 3 and is
		// passed as 4.
		date(search, R.id.report_end_row, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		tap(search, R.id.right_btn);
		// An end date of today needs a report or policy number, while the April 2024 range in
		// reportRemindersSearchAndDetail needed neither.
		assertEquals(search.getString(R.string.reportNo_policyNo_either), toast());
		type(search, R.id.ed_policyNo, "P3001");
		tap(search, R.id.right_btn);
		assertNotNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void underwritingByApplicationNoTakesOneProductType() {
		Activity search = service("核保查询");
		type(search, R.id.et_apply_policy_no, "T3001");
		tap(search, R.id.right_btn);
		// After the two check boxes are toggled and a start date set, the same application number
		// is accepted.
		assertEquals("当投保单号不为空时，只能对单险种进行查询", toast());
		check(search, R.id.auto_checkbox);
		check(search, R.id.yjjian_insure_checkbox);
		date(search, R.id.tr_insurance_date_start, 2024, 1, 1);
		tap(search, R.id.right_btn);
		assertTrue(rows(next(search), R.id.list_view).contains("T3001"));
	}

	static Activity service(String tile) {
		// Logs in, opens the services screen from the home grid, then the named tile there.
		return pick(pick(login(), R.id.gridView, "服务"), R.id.gridView, tile);
	}

	/** Taps the grid or list row showing the given text; returns the screen it opens, if any. */
	static Activity pick(Activity a, int id, String name) {
		// ServiceSteps.list resolves the given view to the AdapterView whose adapter is searched.
		AdapterView<?> g = ServiceSteps.list(a.findViewById(id));
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			// Rows are built from the adapter with no recycled view, so rows not on screen are
			// searched too.
			View v = g.getAdapter().getView(i, null, g);
			if (textOf(v).contains(name)) {
				// performItemClick runs the list's item listener with the row's position and id,
				// as a real tap would.
				g.performItemClick(v, i, g.getAdapter().getItemId(i));
				settle();
				// Returns null when the tap started no activity, as with a product pick that only
				// sets a result.
				return shadowOf(a).peekNextStartedActivity() != null ? next(a) : null;
			}
		}
		// The failure message lists every row's text.
		throw new AssertionError("no row " + name + " in " + rows(a, id));
	}

	/** The text of every row of a list (or grid), laid out or not. */
	static String rows(Activity a, int id) {
		AdapterView<?> g = ServiceSteps.list(a.findViewById(id));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			sb.append(textOf(g.getAdapter().getView(i, null, g))).append("\n");
		}
		return sb.toString();
	}

	private static String textOf(View v) {
		// Only visible TextViews count; each adds its text and " | ", so a row reads like "name |
		// date | ", which the tests' contains checks rely on.
		StringBuilder sb = new StringBuilder(v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " | " : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			sb.append(textOf(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Taps the date field and sets the date in the picker that opens (month 1-12). */
	static void date(Activity a, int id, int y, int m, int d) {
		tap(a, id);
		pickDate(y, m, d);
	}

	static void pickDate(int y, int m, int d) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are 0-based, so m=4 (April) becomes 3.
		dialog.updateDate(y, m - 1, d);
		// Pressing the positive button delivers the date to the screen's listener.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Toggles a check box or radio button. */
	static void check(Activity a, int id) {
		((android.widget.CompoundButton) a.findViewById(id)).toggle();
		settle();
	}

	static void choose(int item) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicks the item at the given 0-based position of the latest list dialog.
		shadowOf(dialog).clickOnItem(item);
		settle();
	}
}
