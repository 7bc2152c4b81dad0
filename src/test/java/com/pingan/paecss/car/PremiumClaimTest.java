/*
 * Drives 保费认领 and 认领查询 from the 服务 grid through their multi-screen flows: tick bank transactions,
 * match them to payment notices or a policy, confirm, and look the claim up again on the status
 * tab. premiumSearch, transactions and claimStates are the shared steps. The search screen stays
 * under the later screens, so tests return to it and run its search again. Amounts checked on the
 * confirm screen are sums of the ticked rows, and a shortfall against the notices is refused with
 * a dialog.
 */
package com.pingan.paecss.car;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.car.CarScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pingan.paecss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** 保费认领 and 认领查询 from the 服务 menu, against the gateway stand-in's bank transactions and claims. */
@RunWith(RobolectricTestRunner.class)
public class PremiumClaimTest {

	@Test
	public void twoTransactionsClaimedWithTwoNoticesShowInClaimStatus() {
		Activity search = premiumSearch();
		Activity list = transactions(search, "华南精密公司");
		// The two May 2024 transactions of this payer, 5000 and 7000.
		waitFor(() -> text(list).contains("￥5000") && text(list).contains("￥7000"));
		tick(list, R.id.list_view, R.id.bf_checkbox, 0, 1);
		tap(list, R.id.btn_ls_next);
		Activity notes = waitNext(list);
		type(notes, R.id.et_min_advice_no, "N001");
		type(notes, R.id.et_max_advice_no, "N009");
		tap(notes, R.id.right_btn);
		Activity noteList = waitNext(notes);
		// Two ways into the selection: row 0 is ticked in the list, and row 1, notice N003, is
		// added from its detail screen.
		tick(noteList, R.id.advice_note_list_view, R.id.advice_note_checkbox, 0);
		Activity note = row(noteList, R.id.advice_note_list_view, 1);
		assertTrue(text(note), text(note).contains("N003"));
		tap(note, R.id.btn_advice_note_detail_add);
		// Closes the detail and resumes the notice list, so the next button acts on both selected
		// notices.
		back(noteList, note);
		tap(noteList, R.id.btn_advice_note_list_next);
		Activity confirm = waitNext(noteList);
		// Both totals read 12000.0, the sum of the ticked transactions, 5000 + 7000, which also
		// equals the two notices. This is why the claim goes through, unlike the shortfall test.
		assertEquals("￥12000.0", ((TextView) confirm.findViewById(R.id.l_tv)).getText().toString());
		assertEquals("￥12000.0", ((TextView) confirm.findViewById(R.id.t_tv)).getText().toString());
		tap(confirm, R.id.btn_rl_next);
		assertTrue(text(waitNext(confirm)).contains("保费认领成功"));

		// The claim was made today, so the status search runs from today to today.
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
		// The second tab of the matching screen searches by policy number instead of notices.
		// Policy P3002 shows ￥8000 for the two ticked rows.
		check(form, R.id.order_rb_tab2);
		type(form, R.id.issue_order_id_edittext, "P3002");
		tap(form, R.id.right_btn);
		Activity policy = waitNext(form);
		waitFor(() -> text(policy).contains("保单: | P3002") && text(policy).contains("￥8000"));
		tap(policy, R.id.btn_policy_next);
		Activity confirm = waitNext(policy);
		tap(confirm, R.id.btn_rl_next);
		assertTrue(text(waitNext(confirm)).contains("保费认领成功"));
		// The search screen still holds the organisation, payer and May 2024 dates from
		// transactions, so this repeats the first query. Claimed transactions are gone, giving
		// 没查到记录 and no payer row.
		tap(search, R.id.right_btn);
		Activity again = waitNext(search);
		assertEquals("没查到记录", toast());
		assertFalse(text(again), text(again).contains("远航建设集团"));
	}

	@Test
	public void returnedClaimsDiscardedInBatch() {
		// A seeded claim in state 已退回. Discarding asks for confirmation, then the same row turns
		// to 已作废 without a new search.
		Activity states = claimStates(premiumSearch(), "远航建设集团", "2024-05-01", "2024-05-31");
		assertTrue(text(states), text(states).contains("AC01 | ￥8000 | 远航建设集团 | 已退回"));
		tick(states, R.id.claim_status_result_view, R.id.claim_discard_checkbox, 0);
		tap(states, R.id.claim_status_discard_btn);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "1条记录作废成功！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(states).contains("AC01 | ￥8000 | 远航建设集团 | 已作废"));
	}

	@Test
	public void returnedClaimReclaimedFromItsDetail() {
		Activity states = claimStates(premiumSearch(), "东方物流公司", "2024-05-01", "2024-05-31");
		Activity detail = row(states, R.id.claim_status_result_view, 0);
		waitFor(() -> text(detail).contains("已退回"));
		tap(detail, R.id.claim_reclaim_btn);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "重新认领成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Going back resumes the status list, which must reload for the reclaimed row to show its
		// new state.
		back(states, detail);
		waitFor(() -> text(states).contains("东方物流公司 | 已认领未确认"));
	}

	@Test
	public void shortfallOfTransactionsAgainstNoticesIsRefused() {
		Activity list = transactions(premiumSearch(), "东方物流公司");
		// One transaction against one notice. The refusal reports the transactions' total minus
		// the notices' total, here -2000.0, and stays on the confirm screen.
		tick(list, R.id.list_view, R.id.bf_checkbox, 0);
		tap(list, R.id.btn_ls_next);
		Activity notes = waitNext(list);
		type(notes, R.id.et_min_advice_no, "N001");
		type(notes, R.id.et_max_advice_no, "N009");
		tap(notes, R.id.right_btn);
		Activity noteList = waitNext(notes);
		tick(noteList, R.id.advice_note_list_view, R.id.advice_note_checkbox, 0);
		tap(noteList, R.id.btn_advice_note_list_next);
		Activity confirm = waitNext(noteList);
		tap(confirm, R.id.btn_rl_next);
		assertTrue(dialogText(), dialogText().contains("流水可认领金额合计少于通知单金额合计，当前差值为：-2000.0"));
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void claimStatusSearchNeedsItsDates() {
		Activity search = premiumSearch();
		// The 认领查询 tab with no dates is refused by a toast before any request, so no screen is
		// started.
		check(search, R.id.rb_tab2);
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
		// Opens the organisation chooser, and choose(0) takes its first entry.
		tap(search, R.id.tv_fin_num);
		choose(0);
		type(search, R.id.client_name_et, payer);
		tap(search, R.id.date_start_btn);
		// May 2024 covers the seeded transactions the tests expect.
		date(2024, 5, 1);
		tap(search, R.id.date_end_btn);
		date(2024, 5, 31);
		tap(search, R.id.right_btn);
		return waitNext(search);
	}

	/** The 认领查询 tab: payer and claim dates, then 查询. */
	static Activity claimStates(Activity search, String payer, String from, String to) {
		// The tab is checked first, since the payer and date fields belong to it. The dates go
		// through day, which parses yyyy-MM-dd.
		check(search, R.id.rb_tab2);
		type(search, R.id.claim_payer_edittext, payer);
		tap(search, R.id.btn_time_start);
		day(from);
		tap(search, R.id.btn_time_end);
		day(to);
		tap(search, R.id.right_btn);
		Activity states = waitNext(search);
		// Waits for the payer to appear so callers can assert on the rows at once.
		waitFor(() -> text(states).contains(payer));
		return states;
	}
}
