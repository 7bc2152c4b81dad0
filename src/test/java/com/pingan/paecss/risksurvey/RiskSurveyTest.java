/*
 * Walks the risk-survey flow from the home grid: picking an opportunity, filling the 企财险 template
 * with camera and gallery pictures through the crop screen, saving a draft, and then uploading or
 * deleting it from the drafts list. The private helpers chain in that order (survey,
 * surveyOfOpportunity, template, then crop after each picture), each returning the screen the next
 * step acts on. The @Before method runs Device.setUp ahead of every test. Uploads are checked
 * against the rows and files GatewayServer records, and deleted drafts against the picture files
 * on disk.
 */
package com.pingan.paecss.risksurvey;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.service.UploadInquiryService;
import com.pingan.paecss.ui.widget.MyWorkspace;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubs.gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class RiskSurveyTest {

	@Before
	public void device() {
		// Runs before each test, ahead of any login or activity start in the helpers.
		Device.setUp();
	}

	/** Home grid 风控查勘: the new survey screen. */
	private static Activity survey() {
		Activity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "风控查勘");
		// The grid tap starts the survey screen from home; next hands back that started activity.
		return next(home);
	}

	/** A new survey with the opportunity picked from the opportunity list. */
	private static Activity surveyOfOpportunity() {
		Activity inquiry = survey();
		tap(inquiry, R.id.ll_oppty_name);
		Activity picker = next(inquiry);
		// The picker's rows arrive asynchronously, so the row is tapped only once the
		// opportunity's name shows.
		waitFor(() -> text(picker).contains("华南精密企财险续保"));
		tapRow(((PullToRefreshListView) picker.findViewById(R.id.list_view)).getRefreshableView(), "华南精密企财险续保");
		// Back on the survey screen, which now carries the picked opportunity; without one, adding
		// pictures and saving are refused (see surveyWithoutOpportunityIsStopped).
		back(inquiry, picker);
		return inquiry;
	}

	/** 添加照片, then the template category 企财险. */
	private static Activity template(Activity inquiry) {
		tap(inquiry, R.id.ll_add_picture);
		Activity chooser = next(inquiry);
		tapRow((GridView) chooser.findViewById(R.id.gv_template), "企财险");
		return next(chooser);
	}

	private static View page(Activity template, int i) {
		// Template pages are the children of the MyWorkspace view, indexed from 0, so page 0 is
		// shown as 1/7.
		return ((ViewGroup) template.findViewById(R.id.myworksapce_template)).getChildAt(i);
	}

	/** The crop screen that the template opened saves its frame; the user is back on the template. */
	private static void crop(Activity template) {
		// Taking or choosing a picture on a template page opens the crop screen, so this must
		// follow Device.camera or Device.gallery.
		Activity crop = next(template);
		tap(crop, R.id.save);
		back(template, crop);
		Device.back(template);
	}

	@Test
	public void surveyWithTwoPicturesIsSavedFoundInDraftsAndUploaded() throws Exception {
		Activity inquiry = surveyOfOpportunity();
		Activity template = template(inquiry);
		assertTrue(text(template).contains("企财险模板1/7"));
		page(template, 0).findViewById(R.id.camera).performClick();
		Device.camera(template, Color.RED);
		crop(template);
		assertEquals("向后滑动继续添加图片", toast());
		((MyWorkspace) template.findViewById(R.id.myworksapce_template)).snapToScreem(1);
		assertTrue(text(template).contains("企财险模板2/7"));
		page(template, 1).findViewById(R.id.photo).performClick();
		Device.gallery(template, Device.picture(new File(template.getCacheDir(), "g.jpg"), 640, 480, Color.BLUE, null));
		crop(template);
		// A page with a saved picture enables its delete button, which shows the gallery picture
		// landed on page 1.
		assertTrue(page(template, 1).findViewById(R.id.delete).isEnabled());

		tap(template, R.id.left_btn);
		Device.back(inquiry);
		// The count on the survey screen covers both pictures, one per page.
		assertTrue(text(inquiry).contains("已添加企财险2张照片"));
		tap(inquiry, R.id.btn2);
		assertEquals("保存草稿成功!", toast());
		tap(inquiry, R.id.right_btn);
		Activity drafts = next(inquiry);
		// Draft rows read name | pictures/pages | 编辑 | 上传; the wait is needed because the list
		// loads asynchronously.
		waitFor(() -> text(drafts).contains("华南精密企财险续保 | 2/7 | 编辑 | 上传"));

		// The gateway's upload rows are counted first, so the size check below looks only at the
		// increase: two rows, one per picture.
		int before = GatewayServer.rows("upload").size();
		((ListView) drafts.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.btn2).performClick();
		assertTrue(dialogText().contains("您将要上传2张"));
		answer(DialogInterface.BUTTON_POSITIVE);
		// The upload is done by UploadInquiryService, which Device.service has to run before the
		// row can change to 完成.
		Device.service(UploadInquiryService.class);
		waitFor(() -> text(drafts).contains("华南精密企财险续保 | 2/7 | 编辑 | 完成"));
		List<Map<String, String>> sent = GatewayServer.rows("upload");
		assertEquals(before + 2, sent.size());
		// Each checked upload row must belong to opportunity O001, carry a file name ending in a
		// template page's name and hold a square image.
		for (Map<String, String> r : sent.subList(0, 2)) {
			assertEquals("O001", r.get("entityId"));
			assertTrue(r.get("file"), r.get("file").matches(".*-(厂区大门|厂房外观)\\.jpg")); // named after the template page
			byte[] b = GatewayServer.file(r.get("fileId"));
			// The stored bytes are decoded back to a bitmap so the crop size can be checked:
			// halving gives 200x150 and 320x240, and 120 and 192 are each 0.8 of those short
			// sides.
			Bitmap img = BitmapFactory.decodeByteArray(b, 0, b.length);
			// the camera's 400x300 and the gallery's 640x480, read at half size, cut to the square crop frame
			assertTrue(img.getWidth() + "x" + img.getHeight(), img.getWidth() == img.getHeight() && (img.getWidth() == 120 || img.getWidth() == 192));
		}
		tap(drafts, R.id.ll_title_bar_text);
		// The title menu switches the same drafts screen between 我的提交记录 and 草稿箱, so the same
		// activity is read after each switch.
		menu("我的提交记录");
		assertTrue(text(drafts).contains("华南精密企财险续保 | 2/7 | 编辑 | 完成"));
		tap(drafts, R.id.ll_title_bar_text);
		menu("草稿箱"); // the uploaded survey is no longer a draft
		assertFalse(text(drafts).contains("华南精密企财险续保"));
	}

	@Test
	public void deletedDraftTakesItsPicturesAlong() throws Exception {
		Activity inquiry = surveyOfOpportunity();
		Activity template = template(inquiry);
		page(template, 0).findViewById(R.id.camera).performClick();
		Device.camera(template, Color.RED);
		crop(template);
		tap(template, R.id.left_btn);
		Device.back(inquiry);
		tap(inquiry, R.id.right_btn);
		Activity drafts = next(inquiry);
		waitFor(() -> text(drafts).contains("华南精密企财险续保 | 1/7"));
		// The draft's picture file is found through the local path ImageDAO stored for it, so its
		// removal can be checked on disk.
		File photo = new File(new ImageDAO(drafts).queryImageAll().get(0).getLocalUri());
		assertTrue(photo.exists());
		tap(drafts, R.id.right_btn);
		((ListView) drafts.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.btn3).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> !text(drafts).contains("华南精密企财险续保"));
		// Deleting the draft must also delete its picture file.
		assertFalse(photo.exists());
	}

	@Test
	public void surveyWithoutOpportunityIsStopped() {
		Activity inquiry = survey();
		tap(inquiry, R.id.ll_add_picture);
		assertEquals("请先选择一个商机!", toast());
		assertNull(shadowOf(inquiry).peekNextStartedActivity());
		tap(inquiry, R.id.btn2);
		assertEquals("请先选择一个商机!", toast());
		tap(inquiry, R.id.right_btn);
		Activity drafts = next(inquiry);
		// Nothing was saved, so the drafts list has no row with an 编辑 button.
		assertFalse(text(drafts).contains("编辑"));
	}

	@Test
	public void draftWithoutPicturesIsNotUploaded() {
		Activity inquiry = surveyOfOpportunity();
		// Saves a draft that has the opportunity but no pictures.
		tap(inquiry, R.id.btn2);
		tap(inquiry, R.id.right_btn);
		Activity drafts = next(inquiry);
		waitFor(() -> text(drafts).contains("华南精密企财险续保"));
		((ListView) drafts.findViewById(R.id.list_view)).getChildAt(0).findViewById(R.id.btn2).performClick();
		assertEquals("请添加照片后再提交资料!", toast());
		// The refused upload must not start UploadInquiryService.
		assertFalse(Device.started(UploadInquiryService.class));
		tap(drafts, R.id.ll_title_bar_text);
		menu("我的提交记录"); // only uploaded surveys
		assertFalse(text(drafts).contains("华南精密企财险续保"));
	}

	@Test
	public void selfDefinedSlotNeedsAFileSafeName() {
		Activity template = template(surveyOfOpportunity());
		((MyWorkspace) template.findViewById(R.id.myworksapce_template)).snapToScreem(6);
		page(template, 6).findViewById(R.id.btn_add).performClick();
		name("围墙/外侧");
		// A name containing / is refused with the list of forbidden file-name characters, and no
		// page is added.
		assertEquals("不能含有\\/:*?<>|特殊字符", toast());
		assertTrue(text(template).contains("企财险模板7/7"));
		page(template, 6).findViewById(R.id.btn_add).performClick();
		name("围墙外侧");
		// A valid name adds an eighth page, shown as 7/8 while the view stays on page 7, with the
		// name and its camera and gallery buttons.
		assertTrue(text(template).contains("企财险模板7/8"));
		assertTrue(text(template).contains("围墙外侧 | 拍照 | 相册"));
	}

	private static void name(String text) {
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_content)).setText(text);
		answer(AlertDialog.BUTTON_POSITIVE);
	}
}
