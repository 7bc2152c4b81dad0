package com.pingan.paecss.car;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** 保费认领 and 认领查询 from the 服务 menu, against the gateway stand-in's bank transactions and claims. */
@RunWith(RobolectricTestRunner.class)
public class PremiumClaimTest {

	@Test
	public void twoTransactionsClaimedWithTwoNoticesShowInClaimStatus() {
		Activity search = premiumSearch();
		Activity list = transactions(search, "华南精密公司");
		assertTrue(text(list), text(list).contains("￥5000") && text(list).contains("￥7000"));
		tick(list, R.id.list_view, R.id.bf_checkbox, 0, 1);
		tap(list, R.id.btn_ls_next);
		Activity notes = waitNext(list);
		type(notes, R.id.et_min_advice_no, "N001");
		type(notes, R.id.et_max_advice_no, "N009");
		tap(notes, R.id.right_btn);
		Activity noteList = waitNext(notes);
		tick(noteList, R.id.advice_note_list_view, R.id.advice_note_checkbox, 0, 1);
		tap(noteList, R.id.btn_advice_note_list_next);
		Activity confirm = waitNext(noteList);
		assertEquals("￥12000.0", ((TextView) confirm.findViewById(R.id.l_tv)).getText().toString());
		assertEquals("￥12000.0", ((TextView) confirm.findViewById(R.id.t_tv)).getText().toString());
		tap(confirm, R.id.btn_rl_next);
		assertTrue(text(waitNext(confirm)).contains("保费认领成功"));

		String today = LocalDate.now().toString();
		Activity states = claimStates(search, "华南精密公司", today, today);
		assertTrue(text(states), text(states).contains("华南精密公司 | 已认领未确认"));
		assertTrue(text(states), text(states).contains("￥12000.0"));
	}

	@Test
	public void twoTransactionsClaimedWithOnePolicy() {
		Activity search = premiumSearch();
		Activity list = transactions(search, "远航建设集团");
		tick(list, R.id.list_view, R.id.bf_checkbox, 0, 1);
		tap(list, R.id.btn_ls_next);
		Activity form = waitNext(list);
		tap(form, R.id.order_rb_tab2);
		type(form, R.id.issue_order_id_edittext, "P3002");
		tap(form, R.id.right_btn);
		Activity policy = waitNext(form);
		assertTrue(text(policy), text(policy).contains("保单: | P3002") && text(policy).contains("￥8000"));
		tap(policy, R.id.btn_policy_next);
		Activity confirm = waitNext(policy);
		tap(confirm, R.id.btn_rl_next);
		assertTrue(text(waitNext(confirm)).contains("保费认领成功"));
		tap(search, R.id.right_btn);
		Activity again = waitNext(search);
		assertEquals("没查到记录", toast());
		assertFalse(text(again), text(again).contains("远航建设集团"));
	}

	@Test
	public void returnedClaimsDiscardedInBatch() {
		Activity states = claimStates(premiumSearch(), "远航建设集团", "2024-05-01", "2024-05-31");
		assertTrue(text(states), text(states).contains("AC01 | ￥8000 | 远航建设集团 | 已退回"));
		tick(states, R.id.claim_status_result_view, R.id.claim_discard_checkbox, 0);
		tap(states, R.id.claim_status_discard_btn);
		confirm();
		waitFor(() -> "1条记录作废成功！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(states).contains("AC01 | ￥8000 | 远航建设集团 | 已作废"));
	}

	@Test
	public void returnedClaimReclaimedFromItsDetail() {
		Activity states = claimStates(premiumSearch(), "东方物流公司", "2024-05-01", "2024-05-31");
		Activity detail = row(states, R.id.claim_status_result_view, 0);
		assertTrue(text(detail), text(detail).contains("已退回"));
		tap(detail, R.id.claim_reclaim_btn);
		confirm();
		waitFor(() -> "重新认领成功！".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(states).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		waitFor(() -> text(states).contains("东方物流公司 | 已认领未确认"));
	}

	@Test
	public void shortfallOfTransactionsAgainstNoticesIsRefused() {
		Activity list = transactions(premiumSearch(), "华南精密公司");
		tick(list, R.id.list_view, R.id.bf_checkbox, 0);
		tap(list, R.id.btn_ls_next);
		Activity notes = waitNext(list);
		type(notes, R.id.et_min_advice_no, "N001");
		type(notes, R.id.et_max_advice_no, "N009");
		tap(notes, R.id.right_btn);
		Activity noteList = waitNext(notes);
		tick(noteList, R.id.advice_note_list_view, R.id.advice_note_checkbox, 0, 1);
		tap(noteList, R.id.btn_advice_note_list_next);
		Activity confirm = waitNext(noteList);
		tap(confirm, R.id.btn_rl_next);
		assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("流水可认领金额合计少于通知单金额合计"));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void claimStatusSearchNeedsItsDates() {
		Activity search = premiumSearch();
		tap(search, R.id.rb_tab2);
		tap(search, R.id.right_btn);
		assertEquals("认领开始时间不能为空！", toast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** Logs in and opens 服务 > 保费认领. */
	static Activity premiumSearch() {
		return tile(tile(login(), "服务"), "保费认领");
	}

	/** The 认领保费 tab: organisation, payer, May 2024, then 查询. */
	static Activity transactions(Activity search, String payer) {
		tap(search, R.id.tv_fin_num);
		pick(0);
		type(search, R.id.client_name_et, payer);
		tap(search, R.id.date_start_btn);
		date(LocalDate.of(2024, 5, 1).toString());
		tap(search, R.id.date_end_btn);
		date(LocalDate.of(2024, 5, 31).toString());
		tap(search, R.id.right_btn);
		return waitNext(search);
	}

	/** The 认领查询 tab: payer and claim dates, then 查询. */
	static Activity claimStates(Activity search, String payer, String from, String to) {
		tap(search, R.id.rb_tab2);
		type(search, R.id.claim_payer_edittext, payer);
		tap(search, R.id.btn_time_start);
		date(from);
		tap(search, R.id.btn_time_end);
		date(to);
		tap(search, R.id.right_btn);
		Activity states = waitNext(search);
		waitFor(() -> text(states).contains(payer));
		return states;
	}

	/** Taps the grid tile with the given name and returns the screen it opens. */
	static Activity tile(Activity a, String name) {
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View v = grid.getAdapter().getView(i, null, grid);
			if (((TextView) v.findViewById(R.id.tv_icon_name)).getText().toString().equals(name)) {
				grid.performItemClick(v, i, i);
				return waitNext(a);
			}
		}
		throw new AssertionError("no tile " + name + " in " + text(a));
	}

	static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof ListView ? (ListView) v : ((PullToRefreshListView) v).getRefreshableView();
	}

	/** Ticks the check boxes of the given rows of a list. */
	static void tick(Activity a, int id, int box, int... rows) {
		ListView lv = list(a, id);
		for (int r : rows) {
			lv.getChildAt(r + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition()).findViewById(box).performClick();
		}
		settle();
	}

	/** Taps a row of a list and returns the screen it opens. */
	static Activity row(Activity a, int id, int row) {
		ListView lv = list(a, id);
		int p = row + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getChildAt(p - lv.getFirstVisiblePosition()), p, p);
		return waitNext(a);
	}

	/** Picks an item of the list dialog shown last. */
	static void pick(int which) {
		ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		lv.performItemClick(lv.getAdapter().getView(which, null, lv), which, which);
		settle();
	}

	/** Confirms the dialog shown last. */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Sets the date picker shown last (yyyy-MM-dd) and confirms it. */
	static void date(String ymd) {
		LocalDate d = LocalDate.parse(ymd);
		DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
		p.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
