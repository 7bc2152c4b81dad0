/*
 * Tests the 保全追踪 form's two searches, progress by date range and policy number and endorsement
 * records by date range, each opening a detail screen, along with its date checks. Dates are set
 * through the pickers as the user would set them, so the order of picks matters to the form's
 * range checks.
 */
package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.servic.ServiceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.pingan.paecss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 保全追踪：进度查询和批单查询。 */
@RunWith(RobolectricTestRunner.class)
public class PolicyChangeTest {

	@Test
	public void progressSearchListsAndOpensDetail() {
		Activity form = service("保全追踪");
		tap(form, R.id.btn_pro_start);
		date(2024, 1, 1);
		tap(form, R.id.btn_pro_end);
		date(2024, 12, 31);
		type(form, R.id.et_pro_polno, "L5001");
		tap(form, R.id.right_btn);
		Activity detail = open(next(form), "AS01");
		assertTrue(text(detail), text(detail).contains("B0101") && text(detail).contains("变更受益人") && text(detail).contains("同意变更"));
	}

	@Test
	public void recordSearchListsAndOpensDetail() {
		Activity form = service("保全追踪");
		check(form, R.id.rb_top_right);
		tap(form, R.id.btn_sc_start);
		date(2024, 4, 1);
		tap(form, R.id.btn_sc_end);
		date(2024, 4, 30);
		tap(form, R.id.right_btn);
		Activity detail = open(next(form), "L5001");
		assertTrue(text(detail), text(detail).contains("E01") && text(detail).contains("已完成"));
	}

	@Test
	public void sameDayRangePickedEndFirst() {
		Activity form = service("保全追踪");
		// The end is picked before the start, and a start equal to the end is accepted.
		tap(form, R.id.btn_pro_end);
		date(2024, 4, 8);
		tap(form, R.id.btn_pro_start);
		date(2024, 4, 8);
		tap(form, R.id.right_btn);
		Activity list = next(form);
		waitFor(() -> rows(list).contains("AS01"));
	}

	@Test
	public void searchNeedsDatesAtMostAYearApart() {
		Activity form = service("保全追踪");
		tap(form, R.id.right_btn);
		assertEquals("请选择开始时间！", toast());
		tap(form, R.id.btn_pro_start);
		date(2023, 1, 1);
		tap(form, R.id.btn_pro_end);
		// 1 January 2023 to 2 January 2024 is one day more than a year, so it is refused.
		date(2024, 1, 2);
		tap(form, R.id.right_btn);
		assertEquals("时间跨度不能超过1年！", toast());
	}
}
