/*
 * Exercises the 客户 tab: search by type and keyword, the duplicate check before the new-customer
 * form, editing a customer, and the form's input checks. Tests drive the screens, then read the
 * gateway stub's account rows through onServer to prove what was or was not saved. checked is the
 * shared way in: it fills the pre-check form and returns whatever screen the check opens, a list
 * of matches for a known name, or the new-customer form otherwise.
 */
package com.pingan.paecss.customer;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.customer.CustomerCheckListActivity;
import com.pingan.paecss.ui.activity.customer.CustomerNewCreateActivity;
import com.pingan.paecss.ui.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubs.gateway.GatewayServer;

/** Customers (客户) from the home grid: search, create after the duplicate check, open and edit. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

	/** Picks an item of the customer-type menu that drops down from the title. */
	static void pickType(Activity list, String type) {
		// The type menu drops from the title bar. settle lets the list reload for the chosen type
		// before callers read it.
		tap(list, R.id.ll_title_bar_text);
		menu(type);
		settle();
	}

	static AdapterView<?> rows(Activity list) {
		// The pull-to-refresh widget wraps the real list, and tapRow needs the inner AdapterView.
		return ((PullToRefreshListView) list.findViewById(R.id.customerList)).getRefreshableView();
	}

	static Map<String, String> onServer(String name) {
		// Exact match on accountName; the first row wins. Null means nothing was saved, which the
		// org-number test asserts.
		for (Map<String, String> r : GatewayServer.rows("account")) {
			if (name.equals(r.get("accountName"))) {
				return r;
			}
		}
		return null;
	}

	/** 新建, then the duplicate check with the given name or organisation number. */
	static Activity checked(Activity list, String name, String orgNumber) {
		tap(list, R.id.right_btn);
		Activity pre = next(list);
		type(pre, R.id.ed_add_customer_name, name);
		type(pre, R.id.ed_add_customer_orgnumber, orgNumber);
		tap(pre, R.id.right_btn);
		return waitNext(pre);
	}

	@Test
	public void searchFindsCustomerByName() {
		Activity list = tab(login(), "客户");
		pickType(list, "全部客户");
		type(list, R.id.et_content, "远航");
		tap(list, R.id.btn_search);
		settle();
		assertTrue(text(list).contains("远航建设集团 | 建筑业"));
		assertFalse(text(list).contains("华南精密公司"));
	}

	@Test
	public void newCustomerAfterDuplicateCheck() {
		Activity list = tab(login(), "客户");
		// The partial name 华南精密 matches an existing customer, so the match list opens. The cast
		// fails if the form opens instead.
		CustomerCheckListActivity check = (CustomerCheckListActivity) checked(list, "华南精密", "");
		assertTrue(text(check).contains("华南精密公司 | 制造业"));
		tap(check, R.id.customer_continue_new_btn);
		CustomerNewCreateActivity form = next(check);
		type(form, R.id.ed_add_customer_name, "华南精密二厂");
		type(form, R.id.ed_add_customer_orgnumber, "440300337");
		// Takes the first industry in the chooser, which the server row later shows as 制造业.
		tap(form, R.id.industry_name_row);
		choose(0);
		type(form, R.id.ed_add_customer_declare, "新设工厂");
		tap(form, R.id.right_btn);
		settle();
		assertEquals("客户新建成功", toast());
		// New customers appear under 我的采集 with state 待审批.
		pickType(list, "我的采集");
		assertTrue(text(list).contains("华南精密二厂 | 待审批"));
		assertEquals("制造业", onServer("华南精密二厂").get("industry"));
	}

	@Test
	public void editedCustomerShowsChange() {
		Activity list = tab(login(), "客户");
		tapRow(rows(list), "华南精密公司");
		Activity detail = next(list);
		assertTrue(text(detail).contains("深圳市南山区科技园1号"));
		// The same right button first switches the detail into edit mode and, tapped again, saves.
		tap(detail, R.id.right_btn);
		type(detail, R.id.ed_address, "深圳市福田区深南大道2号");
		type(detail, R.id.ed_capital, "6000");
		tap(detail, R.id.right_btn);
		settle();
		assertEquals("更新成功!", toast());
		tapRow(rows(list), "华南精密公司");
		Activity again = next(list);
		assertTrue(text(again).contains("深圳市福田区深南大道2号"));
		// Capital typed as 6000 shows with two decimals and its unit, 6000.00(万元).
		assertTrue(text(again).contains("6000.00(万元)"));
	}

	@Test
	public void newNameGoesStraightToForm() {
		// An unknown name skips the match list, and the form opens with the name already filled
		// in.
		Activity form = checked(tab(login(), "客户"), "星河电子", "");
		assertTrue(form instanceof CustomerNewCreateActivity);
		assertEquals("星河电子", ((TextView) form.findViewById(R.id.ed_add_customer_name)).getText().toString());
	}

	@Test
	public void emptyNameShowsCheck() {
		// An empty name with an org number still reaches the form. Saving is refused and the form
		// stays open.
		Activity form = checked(tab(login(), "客户"), "", "440300999");
		type(form, R.id.ed_add_customer_declare, "新设工厂");
		tap(form, R.id.right_btn);
		assertEquals("请输入客户名称", toast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void orgNumberMustHaveNineCharacters() {
		Activity form = checked(tab(login(), "客户"), "星河光学", "");
		// Five characters against the nine-character rule, so nothing reaches the server.
		type(form, R.id.ed_add_customer_orgnumber, "44030");
		tap(form, R.id.right_btn);
		assertEquals("组织机构代码应为9位", toast());
		assertNull(onServer("星河光学"));
	}
}
