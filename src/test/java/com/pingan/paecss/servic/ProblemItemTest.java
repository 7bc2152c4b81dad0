/*
 * Tests the problem-item screens: searching contract (契约) and policy-change (保全) items with
 * ProblemManageActivity, opening the result list on its own, and handling item Q001 on
 * ProblemHandle by adding a gallery photo, submitting or returning with an opinion, and deleting a
 * photo. Handling results are checked by querying ServiceService again and by searching the item
 * afterwards. The helpers search, handle and photo build the screens and the gallery picture the
 * tests share; search expects a prior login and handle does its own.
 */
package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.servic.ServiceSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.QueryProParams;
import com.pingan.paecss.ui.activity.servic.BSearchListActivity;
import com.pingan.paecss.ui.activity.servic.ProblemHandle;
import com.pingan.paecss.ui.activity.servic.ProblemManageActivity;
import com.pingan.paecss.ui.activity.servic.ServicHomeActivity;
import com.pingan.paecss.utils.AndroidUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** 问题件（清单中注册、从那里启动）：契约和保全问题件查询、处理（意见、照片）、删除照片。 */
@RunWith(RobolectricTestRunner.class)
public class ProblemItemTest {

	@Test
	public void contractProblemSearchListsAndOpensDetail() {
		login();
		check(start(ProblemManageActivity.class), R.id.rb_bq_pro); // an earlier visit ended on the 保全 tab
		Activity detail = search(false, "B0004", "王经理");
		assertTrue(text(detail), text(detail).contains("契约问题件查看") && text(detail).contains("请客户重新签名") && text(detail).contains("客户已重签"));
	}

	@Test
	public void policyChangeProblemSearchListsAndOpensDetail() {
		login();
		Activity detail = search(true, "B0005", "陈总");
		assertTrue(text(detail), text(detail).contains("保全问题件查看") && text(detail).contains("缺少变更申请书") && text(detail).contains("申请书已补交"));
	}

	@Test
	public void resultListStartedOnItsOwnOpensDetail() {
		login();
		// The result list gets its search as a QueryProParams extra plus a query type, so started
		// this way it needs no search form.
		QueryProParams params = new QueryProParams();
		params.setBarCode("B0004");
		params.setStartDate("2024-01-01");
		params.setEndDate("2024-12-31");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BSearchListActivity.class);
		Activity detail = open(start(BSearchListActivity.class, intent.putExtra("params", params).putExtra("query_type", "qiyue")), "B0004");
		assertTrue(text(detail), text(detail).contains("已退回") && text(detail).contains("客户已重签"));
	}

	@Test
	public void handledWithOpinionAndPhotoIsRecorded() throws Exception {
		Activity handle = handle();
		// The attachment count is read before handling, so the added photo shows as one more
		// afterwards.
		int photos = new ServiceService().queryQuestionDetailProblem("Q001", null, null).getAttachmentList().size();
		tap(handle, R.id.take_pic);
		choose("从相册选择");
		// 从相册选择 sends an ACTION_GET_CONTENT intent; the test answers it with the generated PNG's
		// file Uri.
		Intent gallery = shadowOf(handle).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(handle).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo()));
		// The picture is uploaded right away, before the opinion is typed or submitted.
		waitFor(() -> dialogText().contains("图片上传成功！"));
		type(handle, R.id.agent_et, "已补交身份证复印件");
		tap(handle, R.id.submit_btn);
		waitFor(() -> dialogText().contains("提交成功"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// Confirming the success dialog closes the handling screen.
		assertTrue(handle.isFinishing());

		assertEquals(photos + 1, new ServiceService().queryQuestionDetailProblem("Q001", null, null).getAttachmentList().size());
		Activity detail = search(false, "B0001", "王经理");
		assertTrue(text(detail), text(detail).contains("已完成") && text(detail).contains("已补交身份证复印件"));
	}

	@Test
	public void returnNeedsAnOpinionAndTheProblemPageShowsItReturned() {
		Activity handle = handle();
		tap(handle, R.id.tback_btn);
		// Returning with an empty opinion shows a dialog and keeps the screen open.
		assertTrue(dialogText(), dialogText().contains("反馈意见不能为空"));
		assertFalse(handle.isFinishing());
		type(handle, R.id.agent_et, "客户不补交");
		tap(handle, R.id.tback_btn);
		waitFor(() -> dialogText().contains("退回成功"));
		Activity page = tile(start(ServicHomeActivity.class), "问题件管理"); // the user's problem items, on the web
		String url = shadowOf((WebView) page.findViewById(R.id.cordovaWebview)).getLastLoadedUrl();
		// The page address starts with the paecss.questionUrl system property followed by the
		// signed-in user's login name.
		assertTrue(url, url.startsWith(System.getProperty("paecss.questionUrl") + "?loginName=zhangsan&"));
		String shown = fetch(url);
		assertTrue(shown, shown.contains("B0001 王经理 已退回") && shown.contains("B0005 陈总 已完成"));
	}

	@Test
	public void problemPageAddressKeepsAPasswordWithAmpersandAndPlus() {
		login();
		// The stored password holds & and +; in a query string an & would end the parameter and a
		// + would read back as a space unless both are percent-encoded, so Uri.getQueryParameter
		// shows whether it survived.
		AndroidUtils.saveStringByKey(RuntimeEnvironment.getApplication(), "USER_PWD", "pa&12+34");
		Activity page = tile(start(ServicHomeActivity.class), "问题件管理");
		assertEquals("pa&12+34", Uri.parse(page.getIntent().getStringExtra("url")).getQueryParameter("password"));
	}

	@Test
	public void photoViewerDeletesThePhoto() throws Exception {
		Activity handle = handle();
		// The first photo view may fill late, so it is clicked again until a viewer activity has
		// been started.
		waitFor(() -> handle.findViewById(R.id.pic_iv1).performClick() && shadowOf(handle).peekNextStartedActivity() != null);
		Activity viewer = next(handle);
		tap(viewer, R.id.del);
		waitFor(viewer::isFinishing);
		back(handle, viewer);
		// After deletion the item's attachments no longer include F001.
		assertFalse(new ServiceService().queryQuestionDetailProblem("Q001", null, null).getAttachmentList().toString().contains("F001"));
	}

	@Test
	public void searchNeedsBarcodeFirst() {
		login();
		Activity form = start(ProblemManageActivity.class);
		tap(form, R.id.right_btn);
		assertEquals("请输入条形码！", toast());
	}

	@Test
	public void rejectedDatePickKeepsThePreviousDateForLaterChecks() {
		Activity form = start(ProblemManageActivity.class);
		// Each pair is a date view and a day in May 2024, picked in order: the 契约 end 5 is before
		// start 10 and refused, then start 25 is refused against the kept end 20; on the 保全 tab
		// start 25 is refused against end 20, and end 22 is checked against the kept start 10 and
		// accepted.
		int[][] picks = { { R.id.pro_time_start, 10 }, { R.id.pro_time_end, 20 }, { R.id.pro_time_end, 5 }, { R.id.pro_time_start, 25 },
				{ R.id.pro_bq_time_start, 10 }, { R.id.pro_bq_time_end, 20 }, { R.id.pro_bq_time_start, 25 }, { R.id.pro_bq_time_end, 22 } };
		for (int[] pick : picks) {
			tap(form, pick[0]);
			date(2024, 5, pick[1]);
		}
		assertEquals("2024-05-10", ((TextView) form.findViewById(R.id.tv_pro_qy_start)).getText().toString()); // 25 is after the shown end 20
		assertEquals("2024-05-22", ((TextView) form.findViewById(R.id.tv_pro_bq_end)).getText().toString()); // 22 is after the shown start 10
	}

	/** Searches problem items (契约 or 保全) of 2024, signed in, and opens the one with the given barcode. */
	static Activity search(boolean policyChange, String barcode, String customer) {
		// Both tabs share the right_btn search; the flag picks the tab and its barcode, name and
		// date view ids.
		Activity form = start(ProblemManageActivity.class);
		if (policyChange) {
			check(form, R.id.rb_bq_pro);
		}
		type(form, policyChange ? R.id.bq_tiao_et : R.id.qy_tiao_et, barcode);
		type(form, policyChange ? R.id.bq_name_et : R.id.qy_name_edit, customer);
		tap(form, policyChange ? R.id.pro_bq_time_start : R.id.pro_time_start);
		date(2024, 1, 1);
		tap(form, policyChange ? R.id.pro_bq_time_end : R.id.pro_time_end);
		date(2024, 12, 31);
		tap(form, R.id.right_btn);
		// open picks the result row showing the barcode, so the barcode must appear in the list.
		return open(next(form), barcode);
	}

	/** The handling screen of contract problem item Q001, as it is started with the item's number. */
	static Activity handle() {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemHandle.class);
		// Started with the number, id and type nbs extras; the same Q001 is looked up through
		// ServiceService in the tests.
		return start(ProblemHandle.class, intent.putExtra("questionNo", "Q001").putExtra("questionId", "Q001").putExtra("type", "nbs"));
	}

	/** A photo in the gallery. */
	static Uri photo() throws Exception {
		// Writes a 40x30 red PNG at full quality to a temporary file and returns its file Uri for
		// the gallery result.
		File file = File.createTempFile("photo", ".png");
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}
}
