/*
 * Tests the 收单 flow from the service menu: picking a contact, adding barcodes typed or scanned,
 * saving and reopening drafts, and submitting to the gateway, plus the checks on the form and on
 * the barcode screen. Each barcode is added on its own screen, which finishes once the gateway
 * accepts the code; the shared barcode helper stops after tapping confirm, so callers must wait
 * for that. The submitted bill is then read back through ServiceService by its number.
 */
package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.servic.ServiceSteps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;
import com.pingan.paecss.ui.activity.servic.newdeliverbill.DeliverDraftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** 收单：新建、条码（手输、扫描）、草稿箱、提交。 */
@RunWith(RobolectricTestRunner.class)
public class DeliverBillTest {

	@Test
	public void billWithTypedAndScannedBarcodeGoesFromDraftBoxToTheGateway() throws Exception {
		Activity form = service("收单管理");
		tap(form, R.id.btn_contact);
		Activity contacts = next(form);
		// Pulling the contact list brings up a dialog; its positive answer lets the rows load.
		pull(contacts.findViewById(R.id.list_view));
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(contacts).contains("王经理"));
		tapRow(list(contacts.getWindow().getDecorView()), "王经理");
		back(form, contacts);
		// Picking the contact fills the phone field with that contact's number.
		assertEquals("13900000001", ((EditText) form.findViewById(R.id.et_phone_num)).getText().toString());

		Activity typed = barcode(form, "B2024001");
		// The barcode screen finishes only after the gateway accepts the code.
		waitFor(typed::isFinishing);
		back(form, typed);
		tap(form, R.id.ll_barcode_add);
		Activity scanned = next(form);
		tap(scanned, R.id.btn_scan_barcode);
		Activity camera = next(scanned);
		// The scanned code is given to the camera screen, and btn_ok hands it back to the barcode
		// screen.
		scan(camera, "MZ2024002");
		tap(camera, R.id.btn_ok);
		back(scanned, camera);
		// An MZ code needs an insured person, as
		// outpatientBarcodeNeedsInsuredPersonAndOthersWholeAmounts shows.
		type(scanned, R.id.et_insure_person, "刘先生");
		tap(scanned, R.id.right_btn);
		waitFor(scanned::isFinishing);
		back(form, scanned);
		tap(form, R.id.btn2);
		assertEquals("添加草稿成功！", toast());

		tap(form, R.id.right_btn);
		Activity box = next(form);
		ListView rows = (ListView) box.findViewById(R.id.list_view);
		assertTrue(text(box), text(box).contains("-王经理"));
		// The row view is built from the adapter directly, so it exists even when the list has not
		// been laid out.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn1).performClick();
		Activity draft = next(box);
		waitFor(() -> text(draft).contains("B2024001") && text(draft).contains("MZ2024002"));
		tap(draft, R.id.btn3);
		String no = submitted();
		// Submitted bill numbers start with S.
		assertTrue(dialogText(), dialogText().contains("提交成功") && no.startsWith("S"));

		// The bill is queried by its number alone; one Deliver comes back for each of the two
		// barcodes.
		ArrayList<Deliver> held = new ServiceService().queryDeliverList("", "", "", "", no, "", "", 20, 1);
		assertEquals(2, held.size());
		assertEquals("王经理", held.get(0).getLinkName());
		// The typed B code is stored with codeType 01 and the MZ code with 02.
		assertTrue(held.toString().contains("barCode=B2024001, codeType=01") && held.toString().contains("barCode=MZ2024002, codeType=02"));
		ListView left = (ListView) start(DeliverDraftActivity.class).findViewById(R.id.list_view);
		// Submitting removes the draft, so a freshly started draft list is empty.
		assertEquals(0, left.getAdapter().getCount());
	}

	@Test
	public void barcodeTheGatewayRejectsShowsItsMessage() {
		Activity form = service("收单管理");
		type(form, R.id.et_reciever, "王经理");
		Activity bc = barcode(form, "X999");
		// The gateway's message for an unknown code is shown and the barcode screen stays open.
		waitFor(() -> "条码X999不存在，请核对".equals(toast()));
		assertFalse(bc.isFinishing());
	}

	@Test
	public void billNeedsReceiverAndBarcodes() {
		Activity form = service("收单管理");
		tap(form, R.id.btn2);
		// An empty receiver is flagged on the field itself, before any barcode check.
		assertEquals("不能为空！", ((EditText) form.findViewById(R.id.et_reciever)).getError().toString());
		type(form, R.id.et_reciever, "王经理");
		tap(form, R.id.btn3);
		assertEquals("无法提交，请添加条码信息！", toast());
	}

	@Test
	public void outpatientBarcodeNeedsInsuredPersonAndOthersWholeAmounts() {
		Activity form = service("收单管理");
		type(form, R.id.et_reciever, "王经理");
		tap(form, R.id.ll_barcode_add);
		Activity bc = next(form);
		type(bc, R.id.et_barcode, "MZ2024003");
		tap(bc, R.id.right_btn);
		EditText insured = (EditText) bc.findViewById(R.id.et_insure_person);
		waitFor(() -> insured.getError() != null);
		assertEquals("不能为空！", insured.getError().toString());
		type(bc, R.id.et_barcode, "B2024003");
		type(bc, R.id.et_money, "12.5");
		tap(bc, R.id.right_btn);
		// 12.5 is refused for a non-MZ code because the amount must be whole.
		waitFor(() -> "非门诊类型，复印件页/发票金额须为整数！".equals(toast()));
		assertFalse(bc.isFinishing());
	}

	@Test
	public void draftBoxDeletesADraft() {
		Activity form = service("收单管理");
		type(form, R.id.et_reciever, "陈总");
		tap(form, R.id.btn2);
		tap(form, R.id.right_btn);
		Activity box = next(form);
		tap(box, R.id.right_btn);
		ListView rows = (ListView) box.findViewById(R.id.list_view);
		// performClick returns true only when a click listener is set, so this also checks the
		// delete button is wired.
		assertTrue(rows.getAdapter().getView(0, null, rows).findViewById(R.id.btn3).performClick());
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> "删除成功!".equals(toast()));
		assertEquals(0, rows.getAdapter().getCount());
	}

	/** Adds a barcode typed on the barcode screen; returns that screen once the gateway has checked it. */
	static Activity barcode(Activity form, String code) {
		// The caller waits on the returned screen: it finishes on acceptance, or shows the
		// gateway's toast when the code is rejected.
		tap(form, R.id.ll_barcode_add);
		Activity bc = next(form);
		type(bc, R.id.et_barcode, code);
		tap(bc, R.id.right_btn);
		return bc;
	}
}
