/*
 * Submits a bill for one barcode through the 收单 form, then finds it in 受理跟踪监控 by its number and
 * business type; a search without a business type is refused. Both screens are opened from the
 * same services screen.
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

/** 受理跟踪监控：查提交过的收单。 */
@RunWith(RobolectricTestRunner.class)
public class DeliverTraceTest {

	@Test
	public void findsTheSubmittedBill() {
		Activity services = services();
		Activity form = tile(services, "收单管理");
		type(form, R.id.et_reciever, "陈总");
		Activity bc = DeliverBillTest.barcode(form, "B2024005");
		// The form is submitted only after the gateway has accepted the barcode.
		waitFor(bc::isFinishing);
		back(form, bc);
		tap(form, R.id.btn3);
		String no = submitted();

		Activity search = tile(services, "受理跟踪监控");
		tap(search, R.id.ll_business_type);
		choose("新单");
		type(search, R.id.et_receive_num, no);
		tap(search, R.id.right_btn);
		Activity detail = open(next(search), "B2024005");
		assertTrue(text(detail), text(detail).contains(no) && text(detail).contains("陈总") && text(detail).contains("已申请"));
	}

	@Test
	public void searchNeedsABusinessType() {
		Activity search = service("受理跟踪监控");
		tap(search, R.id.right_btn);
		assertEquals("必循选择一个业务类型!", toast());
	}
}
