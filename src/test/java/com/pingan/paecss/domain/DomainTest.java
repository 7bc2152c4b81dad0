package com.pingan.paecss.domain;

import static org.junit.Assert.*;

import android.content.Context;

import com.pingan.paecss.Screens;
import com.pingan.paecss.domain.db.BarcodeDAO;
import com.pingan.paecss.domain.db.DeliverBillDAO;
import com.pingan.paecss.domain.db.PaecssValueDAO;
import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.http.service.KwInfoService;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.serv.deliverbill.BarcodeInfo;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.enums.Gender;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.pingan.paecss.test.APITest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The services reach the gateway stand-in and come back parsed; the DAOs keep their rows. */
@RunWith(RobolectricTestRunner.class)
public class DomainTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() throws Exception {
		Screens.gateway();
		assertEquals("U1001", new LoginService().login("zhangsan", "pa123456", "1234", "", "").getUserId());
	}

	@Test
	public void wrongPasswordBecomesTheExceptionCallersCatch() {
		try {
			new LoginService().login("zhangsan", "bad", "1234", "", "");
			fail();
		} catch (Exception e) {
			assertEquals("用户名或密码错误", e.getMessage());
		}
	}

	@Test
	public void createdAccountComesBackInTheQuery() throws Exception {
		assertTrue(new AccountService().AddAccount("领域测试公司", "DT0001", "I01", "备注"));
		ArrayList<AccountListCell> found = new AccountService().queryAccountList("领域测试", "04", "", 10, 1);
		assertEquals(1, found.size());
		assertEquals("领域测试公司", found.get(0).getAccountName());
	}

	@Test
	public void createdContactAndActivityComeBackInTheirDetails() throws Exception {
		String contactId = new ContactService().createContact("领域联系人", Gender.MALE, "13900000011", "", "", "", "经理");
		Contact contact = new ContactService().queryContactDetail(contactId);
		assertEquals("13900000011", contact.getMobilePhone());
		String activityId = new ActivityService().createActivity("", "A001", "领域拜访", "拜访洽谈", "2024-05-06", "", "", "",
				contactId, false, "", false, "", "", "", "", "", "", "");
		assertEquals("领域拜访", new ActivityService().queryActivityDetail(activityId).getName());
	}

	@Test
	public void insurerDataIsFilteredAndPaged() throws Exception {
		assertEquals(10, new ServiceService().queryRenewList("202407", "续保客户", 10, 1).size());
		assertEquals(1, new ServiceService().queryRenewList("202407", "续保客户", 10, 3).size());
		assertFalse(new KwInfoService().queryProductTypeInfoList("C01").isEmpty());
	}

	@Test
	public void codeListsAreStoredAndReadByType() throws Exception {
		ArrayList<PaecssValue> values = new SystemService().getLov("", "");
		new PaecssValueDAO(context).insertValue(values);
		ArrayList<PaecssValue> stages = new PaecssValueDAO(context).getPaecssValuesByType("OPPTY_SALES_STG");
		assertEquals("01-初步接洽", stages.get(0).getVal());
		assertTrue(new SystemService().feedBack("标题", "内容"));
	}

	@Test
	public void deliverDraftAndItsBarcodesAreStored() {
		DeliverDraft draft = new DeliverDraft();
		draft.setContactor("收单人");
		DeliverBillDAO bills = new DeliverBillDAO(context);
		bills.insert(draft);
		int id = bills.queryMaxId();
		BarcodeInfo code = new BarcodeInfo();
		code.setParentId(id);
		code.setBarcode("BC0001");
		new BarcodeDAO(context).insert(code);
		assertEquals("收单人", bills.querybyId(id).getContactor());
		assertEquals("[BC0001]", new BarcodeDAO(context).queryBarcodeAll(id).toString());
	}

	@Test
	public void apiTestRunsAgainstTheStandIn() throws Exception {
		APITest api = new APITest();
		api.setContext(context);
		api.testGetLov();
		api.testQueryOpptyList();
		api.testQueryAccountList();
	}
}
