/*
 * Exercises the activity tab end to end through the Screens helpers. Each test signs in afresh,
 * opens the tab from the home grid, and taps, types and picks from dialogs, settling the looper
 * and background tasks after each step. Shared helpers chain: newForm opens the new-activity form
 * and picks a customer, create fills in and saves it, and open finds the row by its subject and
 * starts the detail screen. Tests that create activities use different day offsets, and results
 * from a finished screen are handed back with back before the parent is checked.
 */
package com.pingan.paecss.act;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.act.ActivityNewActivity;
import com.pingan.paecss.ui.widget.calendar.DateWidgetDayCell;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** 活动 tab: month calendar, list, new activity, detail (status, summary, delete) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	/** A day k (1..5) days ahead, in the month grid shown today; never the 8th (seed activity) nor another test's day. */
	static LocalDate day(int k) {
		// Skips the 8th by moving five days on, e.g. today the 6th with k = 2 lands on the 8th and
		// becomes the 13th.
		LocalDate d = LocalDate.now().plusDays(k);
		return d.getDayOfMonth() == 8 ? d.plusDays(5) : d;
	}

	static AdapterView<?> list(Activity a, int id) {
		// Tests tap rows on the inner list view, not on the pull-to-refresh wrapper.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/**
	 * Depth-first search of the view tree for the day cell whose date string equals LocalDate's
	 * yyyy-MM-dd text; returns null if no cell matches.
	 */
	static DateWidgetDayCell cell(View v, String date) {
		if (v instanceof DateWidgetDayCell) {
			return ((DateWidgetDayCell) v).getDateString().equals(date) ? (DateWidgetDayCell) v : null;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			DateWidgetDayCell c = cell(((ViewGroup) v).getChildAt(i), date);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	static boolean marked(Activity act, LocalDate d) {
		DateWidgetDayCell c = cell(act.findViewById(R.id.ll_activity_calendar), d.toString());
		// A day counts as marked when any of the three status flags is set on its cell.
		return c.bPreDo || c.bDelay || c.bAccom;
	}

	/** A finger tap on a day of the calendar. */
	static void touch(View v) {
		long t = android.os.SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at the same point inside the cell, so the cell sees a tap
		// rather than a move.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	/** Taps the calendar/list switch in the title bar. */
	static void toggle(Activity act) {
		tap(act, R.id.right_btn);
	}

	static void date(LocalDate d) {
		// Months are passed as 1–12; Screens.date converts them to the picker's zero-based month.
		com.pingan.paecss.Screens.date(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}

	/** Opens the new-activity screen from the tab's add button and picks the customer 华南精密公司. */
	static Activity newForm(Activity act) {
		tap(act, R.id.left_btn);
		// next builds the screen the tab has just started, since Robolectric does not start it by
		// itself.
		Activity form = next(act);
		tap(form, R.id.ll_customer_name);
		Activity customers = next(form);
		waitFor(() -> text(customers).contains("华南精密公司"));
		tapRow(list(customers, R.id.customerList), "华南精密公司");
		// The customer list only sets a result; the form sees the chosen customer after back
		// delivers it.
		back(form, customers);
		return form;
	}

	/** Creates a 电话沟通 activity for 华南精密公司 on the given day; returns its subject. */
	static String create(Activity act, LocalDate d) {
		Activity form = newForm(act);
		tap(form, R.id.ll_activity_type);
		choose(1); // 电话沟通
		tap(form, R.id.ll_pre_date);
		date(d);
		type(form, R.id.et_activity_description, "电话回访");
		tap(form, R.id.right_btn);
		back(act, form);
		// The expected subject is the date without hyphens followed by the fixed text, e.g.
		// 2024-05-03 gives "20240503…"; tests find rows by this text.
		return d.toString().replace("-", "") + "与华南精密公司进行电话沟通";
	}

	/** Opens the detail of the list row that shows the text. */
	static Activity open(Activity act, String subject) {
		tapRow(list(act, R.id.list_view), subject);
		return next(act);
	}

	/** Adds 王经理 as the contact of the form, through its contacts screen. */
	static void addContact(Activity form) {
		tap(form, R.id.btn1);
		Activity contacts = next(form);
		// The contacts screen opens with a dialog, and the contacts appear only after it is
		// confirmed.
		answer(AlertDialog.BUTTON_POSITIVE); // 从团E同步联系人
		waitFor(() -> text(contacts).contains("王经理"));
		tapRow(list(contacts, R.id.list_view), "王经理");
		back(form, contacts);
	}

	@Test
	public void monthShowsDaysHoldingActivitiesMarked() {
		Activity act = tab(login(), "活动");
		// The 8th of the current month holds an activity that the gateway returns, which is why
		// day() avoids it.
		LocalDate seed = LocalDate.now().withDayOfMonth(8);
		assertTrue(text(act).contains(seed.getYear() + "年" + seed.getMonthValue() + "月"));
		assertTrue(cell(act.findViewById(R.id.ll_activity_calendar), seed.toString()).bDelay); // 未完成
	}

	@Test
	public void switchesToListOfTheMonth() {
		Activity act = tab(login(), "活动");
		toggle(act);
		assertTrue(text(act).contains("与远航建设进行商务宴请"));
		act.findViewById(R.id.rb_tab2).performClick(); // 已完成
		assertFalse(text(act).contains("与远航建设进行商务宴请"));
	}

	@Test
	public void createsActivityForCustomerWithContactAndColleague() {
		Activity act = tab(login(), "活动");
		Activity form = newForm(act);
		addContact(form);
		form.findViewById(R.id.rb_yes).performClick(); // 有陪同人
		tap(form, R.id.ll_accompany_add);
		Activity colleagues = next(form);
		waitFor(() -> text(colleagues).contains("赵六"));
		tapRow(list(colleagues, R.id.list_view), "赵六");
		tap(colleagues, R.id.right_btn);
		back(form, colleagues);
		tap(form, R.id.ll_activity_type);
		choose(0); // 拜访洽谈
		tap(form, R.id.goutong_level);
		choose(0);
		tap(form, R.id.goutong_type);
		choose(0);
		LocalDate d = day(1);
		tap(form, R.id.ll_pre_date);
		date(d);
		type(form, R.id.et_activity_description, "方案讲解");
		tap(form, R.id.right_btn);
		back(act, form);
		String subject = d.toString().replace("-", "") + "与华南精密公司进行拜访洽谈";
		Activity detail = open(act, subject);
		String shown = text(detail);
		// The shown text is passed as the message so a failure prints what the screen actually
		// showed.
		assertTrue(shown, shown.contains("华南精密公司") && shown.contains("联系人:1") && shown.contains("赵六") && shown.contains("高层"));
	}

	@Test
	public void typePickerOpenedBeforeTheTypesArriveOffersThemOnceLoaded() {
		Activity act = tab(login(), "活动");
		CountDownLatch hold = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs one task at a time, so while this task blocks, the form's type
		// request waits in the queue.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { // the form's type request waits behind this
			try {
				hold.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		act.findViewById(R.id.left_btn).performClick();
		// Built directly instead of through next(), because settle() would see the blocked task as
		// busy and spin until its 30 s limit.
		Activity form = Robolectric.buildActivity(ActivityNewActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
		// Opens the picker while the types have not arrived yet.
		form.findViewById(R.id.ll_activity_type).performClick();
		// Releases the blocked task; settle then lets the queued type request finish.
		hold.countDown();
		settle();
		// The first picker was built before the types arrived; after it is dismissed, opening the
		// picker again has to list the loaded types.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		tap(form, R.id.ll_activity_type);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length > 0);
	}

	@Test
	public void findsNewActivityOnItsDayAndInTheList() {
		Activity act = tab(login(), "活动");
		LocalDate d = day(5);
		String subject = create(act, d);
		toggle(act); // 日历
		assertTrue(marked(act, d));
		touch(cell(act.findViewById(R.id.ll_activity_calendar), d.toString()));
		// Touching a marked day starts a screen listing that day's activities, and the new subject
		// must be among them.
		assertTrue(text(next(act)).contains(subject));
		toggle(act); // 列表，重新查询
		assertTrue(text(act).contains(subject));
	}

	@Test
	public void changedStatusAndSummaryShowAfterReopening() {
		Activity act = tab(login(), "活动");
		LocalDate d = day(2);
		String subject = create(act, d);
		Activity detail = open(act, subject);
		tap(detail, R.id.right_btn); // 编辑
		tap(detail, R.id.ll_activity_status);
		choose(1); // 已完成
		tap(detail, R.id.ll_actl_datetime);
		date(d);
		type(detail, R.id.et_activity_net_step, "寄送方案");
		type(detail, R.id.et_activity_summary, "客户同意续保");
		tap(detail, R.id.right_btn); // 完成
		tap(detail, R.id.left_btn);
		// back returns the detail's result to the tab before the list is checked.
		back(act, detail);
		act.findViewById(R.id.rb_tab2).performClick(); // 已完成
		Activity reopened = open(act, subject);
		String shown = text(reopened);
		assertTrue(shown, shown.contains("已完成") && shown.contains("客户同意续保") && shown.contains("寄送方案"));
		tap(reopened, R.id.right_btn); // 编辑：已完成的活动不能删除
		assertFalse(text(reopened).contains("删除活动"));
	}

	@Test
	public void editedActivityOfACustomerStaysInItsList() {
		Activity customers = tab(login(), "客户");
		tapRow(list(customers, R.id.customerList), "华南精密公司");
		Activity customer = next(customers);
		tap(customer, R.id.activity_btn);
		Activity act = next(customer);
		// This subject belongs to an activity the gateway already holds for that customer, not one
		// created in the test.
		Activity detail = open(act, "20240515与华南精密进行拜访洽谈");
		tap(detail, R.id.right_btn); // 编辑
		type(detail, R.id.et_activity_description, "续保方案已寄出");
		tap(detail, R.id.right_btn); // 完成
		tap(detail, R.id.left_btn);
		back(act, detail);
		assertTrue(text(act).contains("20240515与华南精密进行拜访洽谈"));
	}

	@Test
	public void contactsStayWhenSavingAfterComingBackToTheDetail() {
		Activity act = tab(login(), "活动");
		Activity form = newForm(act);
		addContact(form);
		tap(form, R.id.ll_activity_type);
		choose(1); // 电话沟通
		type(form, R.id.et_activity_description, "电话回访");
		tap(form, R.id.right_btn);
		back(act, form);
		// No plan date was picked, so the form keeps today's date and the subject uses it.
		String subject = LocalDate.now().toString().replace("-", "") + "与华南精密公司进行电话沟通";
		Activity detail = open(act, subject);
		// Pauses and resumes the detail, as when the user returns to it, before it is edited and
		// saved.
		resume(detail);
		tap(detail, R.id.right_btn); // 编辑
		tap(detail, R.id.right_btn); // 完成
		tap(detail, R.id.left_btn);
		back(act, detail);
		String shown = text(open(act, subject));
		assertTrue(shown, shown.contains("联系人:1"));
	}

	@Test
	public void deletesActivity() {
		Activity act = tab(login(), "活动");
		String subject = create(act, day(3));
		Activity detail = open(act, subject);
		tap(detail, R.id.right_btn); // 编辑
		assertTrue(text(detail).contains("删除活动"));
		tap(detail, R.id.btn_detele);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("删除活动成功", toast());
		assertTrue(detail.isFinishing());
		toggle(act);
		// Two toggles return to the list and make it query again, so a deleted activity
		// disappears.
		toggle(act); // 列表，重新查询
		assertFalse(text(act).contains(subject));
	}

	@Test
	public void managerGivesFeedbackOnASubordinatesActivity() {
		Activity act = tab(login(), "活动");
		toggle(act); // 列表
		tap(act, R.id.ll_title_bar_text);
		// Switches the list to subordinates' activities through the title-bar pop-up menu.
		menu("我的下属活动");
		act.findViewById(R.id.rb_tab2).performClick(); // 已完成
		Activity detail = open(act, "与远航建设进行电话沟通");
		waitFor(() -> text(detail).contains("赵六"));
		tap(detail, R.id.right_btn); // 反馈
		Activity feedback = next(detail);
		type(feedback, R.id.et_feedback, "请尽快约见面谈");
		tap(feedback, R.id.right_btn);
		back(detail, feedback);
		assertEquals("添加反馈意见成功!", toast());
		Activity reopened = open(act, "与远航建设进行电话沟通");
		// Reopening must show the feedback text followed by a bracketed entry that ends with
		// ",张三]".
		waitFor(() -> text(reopened).contains("请尽快约见面谈[") && text(reopened).contains(",张三]"));
	}

	@Test
	public void saveWithoutCustomerShowsCheck() {
		Activity act = tab(login(), "活动");
		tap(act, R.id.left_btn);
		Activity form = next(act);
		tap(form, R.id.right_btn);
		// The form stays open, and the missing customer is reported only through a toast.
		assertEquals("请选择一个客户!", toast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void planDateMoreThanAWeekAgoIsRefused() {
		Activity act = tab(login(), "活动");
		tap(act, R.id.left_btn);
		Activity form = next(act);
		tap(form, R.id.ll_pre_date);
		// Eight days back is one day past the seven-day limit; the date field keeps today's date.
		date(LocalDate.now().minusDays(8));
		assertEquals("计划开始时间不能大于7天之前!", toast());
		assertEquals(LocalDate.now().toString(), ((TextView) form.findViewById(R.id.tv_pre_datetime)).getText().toString());
	}

	@Test
	public void accompaniedWithoutColleagueIsRefused() {
		Activity act = tab(login(), "活动");
		Activity form = newForm(act);
		form.findViewById(R.id.rb_yes).performClick();
		tap(form, R.id.right_btn);
		assertEquals("请选择陪访人员!", toast());
	}

	@Test
	public void visitWithoutCommunicationLevelIsRefused() {
		Activity act = tab(login(), "活动");
		Activity form = newForm(act);
		tap(form, R.id.ll_activity_type);
		choose(0); // 拜访洽谈：有服务菜单权限时要填沟通信息
		type(form, R.id.et_activity_description, "方案讲解");
		tap(form, R.id.right_btn);
		assertEquals("请选择沟通层级！", toast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void completingWithoutSummaryIsRefused() {
		Activity act = tab(login(), "活动");
		LocalDate d = day(4);
		Activity detail = open(act, create(act, d));
		tap(detail, R.id.right_btn);
		tap(detail, R.id.ll_activity_status);
		choose(1); // 已完成
		tap(detail, R.id.ll_actl_datetime);
		date(d);
		type(detail, R.id.et_activity_net_step, "寄送方案");
		tap(detail, R.id.right_btn);
		// A missing summary is reported as an error on the summary field, and the success toast
		// must not appear.
		assertEquals("请填写活动总结内容！", ((TextView) detail.findViewById(R.id.et_activity_summary)).getError().toString());
		assertNotEquals("更新成功", toast());
	}
}
