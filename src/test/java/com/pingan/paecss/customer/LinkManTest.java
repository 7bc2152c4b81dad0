/*
 * Tests the 联系人 tab, whose list is filled by syncing from the server, against the gateway stub and
 * a phone-book content provider stub. server posts changes as another user would, and onServer
 * reads back the stub's contact rows. phoneBook writes raw contacts with name and phone rows.
 * contacts opens the tab and confirms the sync dialog; tests then add, edit, delete, copy to or
 * from the phone book, and check both the list and the server. all renders every adapter row, so
 * names scrolled out of view still count, and back resumes the main activity after a screen on top
 * closes.
 */
package com.pingan.paecss.customer;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.ui.activity.BaseMainActivity;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import stubs.contacts.PhoneContactsProvider;
import stubs.gateway.GatewayServer;

/** Contacts (联系人) from the home grid, kept in step with the server, and the phone book. */
@RunWith(RobolectricTestRunner.class)
public class LinkManTest {

	static AdapterView<?> rows(Activity lm) {
		// The inner list of the pull-to-refresh widget, which tapRow and all need.
		return ((PullToRefreshListView) lm.findViewById(R.id.list_view)).getRefreshableView();
	}

	/** Every row a list holds, shown or scrolled away. */
	static String all(AdapterView<?> list) {
		// settle first so pending loads reach the adapter. getView with no recycled view renders
		// each position even when off screen. Rows without a name view are skipped, so the result
		// reads like 刘洋 | 孙丽 | .
		settle();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.tv_linkman_name) != null) {
				sb.append(((TextView) row.findViewById(R.id.tv_linkman_name)).getText()).append(" | ");
			}
		}
		return sb.toString();
	}

	/** The last toast, once the app is done with what the last tap started. */
	static String said() {
		settle();
		return toast();
	}

	/** Pulls the contact list down and lets go. */
	static void pullDown(Activity lm) {
		View v = lm.findViewById(R.id.list_view);
		long t = SystemClock.uptimeMillis();
		float y = 5;
		// Down at y=5, ten moves of 40 px each 1 ms apart to y=405, then up at 405: a 400 px pull.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y += 40, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 50, y, 0));
		settle();
	}

	/** Answers 确定 to 是否从团E同步联系人 (asked when the list is empty; a pull asks it too). */
	static void sync(Activity lm) {
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		// If no dialog is showing, because the list was not empty or the dialog was already
		// answered, a pull asks again. The assert fails the test if neither path raised it.
		if (d == null || !d.isShowing()) {
			pullDown(lm);
		}
		assertTrue(dialogText().contains("是否从团E同步联系人"));
		answer(DialogInterface.BUTTON_POSITIVE);
		settle();
	}

	static Activity contacts() {
		return contacts(login());
	}

	static Activity contacts(Activity home) {
		Activity lm = tab(home, "联系人");
		sync(lm);
		return lm;
	}

	/** The user is back on the tab host after the screen on top of it closed. */
	static void back() {
		resume(BaseMainActivity.instance);
		settle();
	}

	/** 添加: one of the add dialog's choices. */
	static Activity add(Activity lm, int choice) {
		tap(lm, R.id.right_btn);
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
		return next(lm);
	}

	/** A change made on the server by someone else: a call to the gateway stand-in. */
	static void server(String api, String... kv) throws Exception {
		StringBuilder body = new StringBuilder();
		// kv holds key/value pairs; only values are URL-encoded. An odd count throws on kv[i + 1].
		for (int i = 0; i < kv.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(gateway() + api).openConnection();
		// setDoOutput makes the request a POST carrying the form body; the reply must hold status
		// Y or the test stops here.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("<status>Y</status>"));
	}

	static Map<String, String> onServer(String name) {
		for (Map<String, String> r : GatewayServer.rows("contact")) {
			// Exact match on lastName, first row wins; null once a contact is deleted or never
			// saved.
			if (name.equals(r.get("lastName"))) {
				return r;
			}
		}
		return null;
	}

	static void phoneBook(String name, String mobile) {
		phoneBook(name, mobile, Phone.TYPE_MOBILE);
	}

	static void phoneBook(String name, String mobile, Integer type) {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// The raw contact's id is the last path segment of the returned URI. Both data rows point
		// to it.
		long id = Long.parseLong(cr.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
		ContentValues v = new ContentValues();
		v.put(ContactsContract.Data.RAW_CONTACT_ID, id);
		v.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		v.put(StructuredName.DISPLAY_NAME, name);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
		// The same values are reused for the phone row. StructuredName.DISPLAY_NAME and
		// Phone.NUMBER are both column data1, so the number replaces the name there. A null type
		// leaves the number without a type.
		v.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
		v.put(Phone.NUMBER, mobile);
		v.put(Phone.TYPE, type);
		cr.insert(ContactsContract.Data.CONTENT_URI, v);
	}

	static Activity newContactForm(Activity lm, String name) {
		Activity form = add(lm, R.id.add_contact_by_new);
		type(form, R.id.ed_add_contact_lastname, name);
		form.findViewById(R.id.male_radiobtn).performClick();
		return form;
	}

	@Test
	public void newContactFoundUnderItsLetter() {
		Activity lm = contacts();
		Activity form = newContactForm(lm, "欧阳明");
		type(form, R.id.ed_add_contact_mobile_number, "13600001234");
		tap(form, R.id.right_btn);
		assertEquals("创建联系人成功!", said());
		back();
		View bar = lm.findViewById(R.id.sideBar);
		int letter = (lm.getWindowManager().getDefaultDisplay().getHeight() - 230) / 26; // the side bar's 26 letters
		// With a display height of 800, a letter band is (800 - 230) / 26 = 21 px, and O is band
		// 14, so the touch lands at 14 * 21 + 10 = 304.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, ('O' - 'A') * letter + letter / 2, 0));
		settle();
		// The side-bar touch selects the first contact under O.
		assertEquals("欧阳明", ((Contact) rows(lm).getSelectedItem()).getLastName());
		assertTrue(text(lm).contains("O | 欧阳明"));
		assertEquals("13600001234", onServer("欧阳明").get("mobilePhone"));
	}

	@Test
	public void editedContactShowsChange() throws Exception {
		Activity home = login();
		// Created on the server before the tab opens, so the first sync brings it in.
		server("createContact.mdo", "lastName", "孙强", "gender", "男", "mobilePhone", "13500000001");
		Activity lm = contacts(home);
		tapRow(rows(lm), "孙强");
		Activity detail = next(lm);
		tap(detail, R.id.right_btn);
		type(detail, R.id.et_linkman_mobile_number, "13500009999");
		tap(detail, R.id.right_btn);
		assertEquals("更新成功!", said());
		assertTrue(text(detail).contains("13500009999"));
		assertEquals("13500009999", onServer("孙强").get("mobilePhone"));
	}

	@Test
	public void contactListQueryKeepsToTheCompany() throws Exception {
		login();
		// Company id A001 must return only its own contact, not every contact.
		List<Contact> found = new ContactService().queryContactList("", "", "A001", "", 20, 1);
		assertEquals(1, found.size());
		assertEquals("王经理", found.get(0).getLastName());
	}

	@Test
	public void cancelledEditKeepsGenderAndCompany() {
		Activity lm = contacts();
		tapRow(rows(lm), "王经理");
		Activity detail = next(lm);
		tap(detail, R.id.right_btn);
		detail.findViewById(R.id.female_radiobtn).performClick();
		tap(detail, R.id.tv_linkman_company); // clears the company
		// left_btn cancels the edit. The next two taps re-enter edit and save unchanged fields, so
		// the server must keep 男 and the company must still show.
		tap(detail, R.id.left_btn);
		tap(detail, R.id.right_btn);
		tap(detail, R.id.right_btn);
		assertEquals("更新成功!", said());
		assertEquals("男", onServer("王经理").get("gender"));
		assertTrue(text(detail).contains("华南精密公司"));
	}

	@Test
	public void deletedContactLeavesList() throws Exception {
		Activity home = login();
		server("createContact.mdo", "lastName", "钱进", "gender", "男", "mobilePhone", "13500000002");
		Activity lm = contacts(home);
		tapRow(rows(lm), "钱进");
		Activity detail = next(lm);
		tap(detail, R.id.right_btn);
		tap(detail, R.id.linkman_delete);
		// Confirms the delete dialog.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("删除成功!", said());
		back();
		assertFalse(all(rows(lm)).contains("钱进"));
		assertNull(onServer("钱进"));
	}

	@Test
	public void pullToRefreshBringsServerChanges() throws Exception {
		Activity home = login();
		server("createContact.mdo", "lastName", "郑华", "gender", "女", "mobilePhone", "13500000003");
		Activity lm = contacts(home);
		assertTrue(all(rows(lm)).contains("郑华"));
		server("createContact.mdo", "lastName", "吴刚", "gender", "男", "mobilePhone", "13500000004");
		// Deletes by the contactId the server gave. The pull-driven sync below must add 吴刚 and
		// drop 郑华.
		server("delContact.mdo", "contactId", onServer("郑华").get("contactId"));
		sync(lm);
		assertTrue(all(rows(lm)).contains("吴刚"));
		assertFalse(all(rows(lm)).contains("郑华"));
	}

	@Test
	public void syncBringsContactsPastTheFirstPage() throws Exception {
		Activity home = login();
		StringBuilder many = new StringBuilder();
		for (int i = 1; i <= 500; i++) { // a page holds 500
			// Records are joined with ~ between fields and !! between records, for example
			// 同步1~13800000001~~~!!. Added to the seeded contacts, the total passes one page, so
			// the last batch name and the seeded names showing together proves sync fetches the
			// next page.
			many.append("同步").append(i).append('~').append(13800000000L + i).append("~~~!!");
		}
		server("batchAddContact.mdo", "contactList", many.toString());
		Activity lm = contacts(home);
		String shown = all(rows(lm));
		assertTrue(shown.contains("同步500 | ") && shown.contains("王经理") && shown.contains("陈总"));
	}

	@Test
	public void phoneBookContactsCopiedToServer() {
		// Registers the phone-book provider stub under the contacts authority, so phoneBook and
		// the app share it.
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		phoneBook("刘洋", "13700001111");
		phoneBook("周婷", "13700002222");
		Activity lm = contacts();
		Activity copy = add(lm, R.id.add_contact_form_phone);
		tapRow((AdapterView<?>) copy.findViewById(R.id.list_view), "刘洋");
		tapRow((AdapterView<?>) copy.findViewById(R.id.list_view), "周婷");
		tap(copy, R.id.right_btn);
		assertEquals("新增2个联系人", said());
		back();
		assertTrue(all(rows(lm)).contains("刘洋") && all(rows(lm)).contains("周婷"));
		assertEquals("13700002222", onServer("周婷").get("mobilePhone"));
	}

	@Test
	public void phoneBookNumberWithoutTypeIsStillListed() {
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		phoneBook("刘洋", "13700001111");
		phoneBook("孙丽", "13700004444", null);
		Activity copy = add(contacts(), R.id.add_contact_form_phone);
		// The entry with no phone type is still listed, after 刘洋.
		assertEquals("刘洋 | 孙丽 | ", all((AdapterView<?>) copy.findViewById(R.id.list_view)));
	}

	@Test
	public void serverContactsLandInPhoneBook() {
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		Activity lm = contacts();
		Activity restore = add(lm, R.id.add_contact_to_phone);
		tapRow((AdapterView<?>) restore.findViewById(R.id.list_view), "王经理");
		tapRow((AdapterView<?>) restore.findViewById(R.id.list_view), "陈总");
		tap(restore, R.id.right_btn);
		// The restore finishes its screen when done, so the toast is read only after that.
		waitFor(restore::isFinishing);
		assertEquals("还原数据成功", said());
		Activity phone = add(lm, R.id.add_contact_form_phone);
		// Both restored server contacts now appear in the phone-book list.
		assertEquals("陈总 | 王经理 | ", all((AdapterView<?>) phone.findViewById(R.id.list_view)));
	}

	@Test
	public void emptyNameShowsCheck() {
		Activity form = newContactForm(contacts(), "");
		type(form, R.id.ed_add_contact_mobile_number, "13600001234");
		tap(form, R.id.right_btn);
		assertEquals("请输入姓名", said());
		assertFalse(form.isFinishing());
	}

	@Test
	public void contactNeedsAPhone() {
		Activity form = newContactForm(contacts(), "冯亮");
		tap(form, R.id.right_btn);
		assertEquals("手机和办公电话至少填写一项", said());
		assertNull(onServer("冯亮"));
	}

	@Test
	public void copyingSkipsContactsAlreadyOnServer() {
		Robolectric.setupContentProvider(PhoneContactsProvider.class, ContactsContract.AUTHORITY);
		phoneBook("王经理", "13900000001");
		phoneBook("何平", "13700003333");
		Activity lm = contacts();
		Activity copy = add(lm, R.id.add_contact_form_phone);
		tap(copy, R.id.btn1);
		// Copying adds only 何平, since 王经理 is already on the server. The toast counts 1 and the
		// list holds 王经理 once.
		tap(copy, R.id.right_btn);
		assertEquals("新增1个联系人", said());
		back();
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
		// number of occurrences.
		assertEquals(1, all(rows(lm)).split("王经理", -1).length - 1);
		assertNotNull(onServer("何平"));
	}
}
