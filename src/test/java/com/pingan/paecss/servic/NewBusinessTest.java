/*
 * Runs the three searches of QiyueTraceActivity: underwritten policies by policy number, and NBS
 * and NBU by date range, each opening a detail row; also checks required fields and date order.
 * form logs in and starts the activity directly, and dates fills one tab's date type, range and
 * search tap in the order the form checks them.
 */
package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.servic.ServiceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.servic.QiyueTraceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 契约追踪（清单中注册、从那里启动）：承保、新契约（NBS）、核保（NBU）。 */
@RunWith(RobolectricTestRunner.class)
public class NewBusinessTest {

	@Test
	public void underwrittenSearchListsAndOpensDetail() {
		Activity form = form();
		type(form, R.id.bd_num_et, "L5001");
		tap(form, R.id.right_btn);
		Activity detail = open(next(form), "L5001");
		assertTrue(text(detail), text(detail).contains("平安福") && text(detail).contains("2023-12-28"));
	}

	@Test
	public void nbsSearchListsAndOpensDetail() {
		Activity form = form();
		check(form, R.id.rb_qy_nbs);
		dates(form, R.id.nbs_time_type, R.id.nbs_start, R.id.nbs_end);
		Activity detail = open(next(form), "T3002");
		assertTrue(text(detail), text(detail).contains("契约进度NBS详情") && text(detail).contains("核保中"));
	}

	@Test
	public void nbuSearchListsAndOpensDetail() {
		Activity form = form();
		check(form, R.id.rb_qy_nbu);
		dates(form, R.id.nbu_time_type, R.id.nbu_start, R.id.nbu_end);
		Activity detail = open(next(form), "T3003");
		assertTrue(text(detail), text(detail).contains("契约进度NBU详情") && text(detail).contains("不予承保"));
	}

	@Test
	public void searchesNeedTheirConditions() {
		Activity form = form();
		tap(form, R.id.right_btn);
		// With no field filled the default search is refused first; after switching to NBS the
		// date type, then the start date, are required in that order.
		assertEquals("请输入一条查询条件！", toast());
		check(form, R.id.rb_qy_nbs);
		tap(form, R.id.right_btn);
		assertEquals("请选择日期类型！", toast());
		tap(form, R.id.nbs_time_type);
		choose(0);
		tap(form, R.id.right_btn);
		assertEquals("请选择开始日期！", toast());
	}

	@Test
	public void endBeforeTheShownStartIsRefusedAfterARefusedStart() {
		Activity form = form();
		tap(form, R.id.chengbao_time_start);
		date(2024, 3, 1);
		tap(form, R.id.chengbao_time_end);
		date(2024, 6, 30);
		// A start of 1 July is after the end of 30 June, so it is refused and the start stays 1
		// March; the end of 1 February is then checked against that kept start and refused,
		// leaving the end at 30 June.
		tap(form, R.id.chengbao_time_start);
		date(2024, 7, 1);
		assertEquals("开始时间不能晚于结束时间！", toast());
		tap(form, R.id.chengbao_time_end);
		date(2024, 2, 1);
		assertEquals("结束时间不能早于开始时间！", toast());
		assertEquals("2024-06-30", ((TextView) form.findViewById(R.id.chengbao_time_end)).getText().toString());
	}

	static Activity form() {
		login();
		return start(QiyueTraceActivity.class);
	}

	/**
	 * type, start and end are one tab's view ids; 投保日期 is chosen as the date type and the range
	 * covers all of 2024.
	 */
	static void dates(Activity form, int type, int start, int end) {
		tap(form, type);
		choose("投保日期");
		tap(form, start);
		date(2024, 1, 1);
		tap(form, end);
		date(2024, 12, 31);
		tap(form, R.id.right_btn);
	}
}
