/*
 * Exercises each HTTP service call (login, value lists, opportunities, accounts, activities,
 * contacts) with fixed IDs, page sizes and mostly blank field values, and prints what comes back
 * to standard output. No test asserts anything, so a test fails only when the service call throws.
 * Each test builds a fresh service object, so the tests share only the constants and can run in
 * any order. Results go through print, which writes one line per element for a list and a single
 * captioned line for any other non-null value.
 */
package com.pingan.paecss.test;

import android.test.AndroidTestCase;

import com.pingan.paecss.domain.http.service.AccountService;
import com.pingan.paecss.domain.http.service.ActivityService;
import com.pingan.paecss.domain.http.service.ContactService;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.domain.http.service.OpptyService;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.Account;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.Login;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.domain.model.base.act.Calendar;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.domain.model.enums.Gender;
import com.pingan.paecss.domain.model.list.AccountListCell;
import com.pingan.paecss.domain.model.list.ActivityListCell;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.utils.DateUtil;

import java.util.ArrayList;

public class APITest extends AndroidTestCase {	
	
	/**
	 * Login names and passwords available to the login test.
	 */
	private static final String loginName1 = "1000000001";
	private static final String loginName2 = "1000000002";
	private static final String password1 = "<password1>";
	private static final String password2 = "<password2>";
	
	/**
	 * Record IDs sent to the detail and contact list queries; they must exist on the server for
	 * those queries to return a record.
	 */
	private static final String accountId1 = "1-S6G7J";
	private static final String opptyId1 = "1-S6G7J";
	private static final String opptyId2 = "1-S7W0J";
	private static final String opptyId3 = "1-S6S1D";
	private static final String startDate = "2012-02-22 13:12:12";
	private static final String endDate = "2012-04-01 13:12:12";
	/**
	 * Page size for every list query; the page number follows it as the last argument.
	 */
	private static final int pageSize = 10;
	private static final String contact1 = "1-S6G7J";
	
	/**
	 * Writes nothing when the object is null. A plain ArrayList prints its caption alone, then one
	 * line per element; for two cells that is three lines. Any other object prints as caption, a
	 * colon and its toString on one line.
	 */
	private void print(String caption, Object object) {
		
		if(object != null) {
			// The class check matches exactly ArrayList, so a subclass or other List type takes
			// the single-line branch instead.
			if(object.getClass().equals(ArrayList.class)) {
				System.out.println(caption);
				ArrayList tempList = (ArrayList)object;
				for(Object temp : tempList) {
					System.out.println(temp.toString());
				}
			}else {
				System.out.println(caption + ":" + object);
			}
		}
	}
	public void testLogin() throws Exception {
		// Logs in with the second name and password; the remaining three arguments are passed as
		// they stand.
		Login result = new LoginService().login(loginName2, password2, "1212", null, null);
		print("用户名/密码验证", result);
	}
	
	public void testGetLov() throws Exception {
		// Called first with the APP_CONFIG type, then with both arguments empty; each result
		// prints under the same caption.
		ArrayList<PaecssValue> lov = new SystemService().getLov("APP_CONFIG", "");
		print("值版本", lov);
		lov = new SystemService().getLov("", "");
		print("值版本", lov);
	}

	public void testLogoff() throws Exception {
		Boolean result = new LoginService().logoff();
		print("注销", result);
	}
	
	public void testOtpValidate() throws Exception {
		Boolean result = new LoginService().otpValidate("8465", "1-S59O5", "", "");
		print("手机短信密码验证", result);
	}
	
	public void testQueryOpptyList() throws Exception {
		// Requests the first page, numbered 1 here, of pageSize opportunities.
		ArrayList<OpportunityListCell> result = new OpptyService().queryOpptyList("", "N", "", "", "", pageSize, 1);
		print("查询商机列表", result);
	}
	
	public void testQueryOpptyDetail() throws Exception {
		Opportunity result = new OpptyService().queryOpptyDetail(opptyId1);
		print("查询商机详细信息", result);
	}
	
	public void testUpdateOppty() throws Exception {
		Boolean result = new OpptyService().updateOppty("", "", "", "", "", "");
		print("更新商机", result);
	}

	public void testQueryAccountList() throws Exception {
		// Searches accounts by a name fragment and a type code, first page.
		ArrayList<AccountListCell> result = new AccountService().queryAccountList("康佳", "03", "", pageSize, 1);
		print("查询客户列表", result);
	}
	
	public void testQueryAccountDetail() throws Exception {	
		Account resultAccount = new AccountService().queryAccountDetail(accountId1);
		print("查询客户详情", resultAccount);
	}
	
	public void testUpdateAccount() throws Exception {
		String totalAmount = "2000";
		// Updates an account with blank identifiers, a total amount of 2000 and a null last
		// argument.
		String resultString = new AccountService().updateAccount("", "", totalAmount, null);
		print("更新客户", resultString);
	}
	
	public void testAddToMyAccount() throws Exception {
		Boolean resultString = new AccountService().addToMyAccount("1");
		print("添加为我的客户", resultString);
	}
	
	public void testQueryActivityCanlendar() throws Exception {
		// The range runs from an offset of -30 days to +15 days, each turned into a string by
		// DateUtil.dateAddDays2String.
		Calendar result = new ActivityService().queryActivityCalendar(DateUtil.dateAddDays2String(-30), DateUtil.dateAddDays2String(15), "03");
		print("获取我的活动", result);
	}
	
	public void testQueryActivityList() throws Exception {
		// Starts 60 days back with a null end, filters on the Active status and asks for page 0.
		ArrayList<ActivityListCell> resultActivityListCells = new ActivityService().queryActivityList(DateUtil.dateAddDays2String(-60), null, "Active", "", pageSize, 0);
		print("查询活动列表", resultActivityListCells);
	}
	
	public void testQueryAtivityDetail() throws Exception {
		Activity result = new ActivityService().queryActivityDetail("1");
		print("查询活动详细信息", result);
	}
	
	public void testUpdateActivity() throws Exception {
		// Sends an update with every field empty, null or true; the Boolean result shows whether
		// the server accepted it.
		Boolean result = new ActivityService().updateActivity("", "", "", "", null, "", "", null, "", true, "");
		print("更新活动", result);
	}
	
	public void testCreateActivity() throws Exception {
		// Creates an activity whose only filled fields are a name, a description and a date
		// string.
		String result = new ActivityService().createActivity("", "", "测试活动", "Android测试活动", "2012-04-03", "", "", "", "", true, "", true, "", "", "", "", "", "", "");
		print("新建活动", result);
	}

	public void testQueryContactList() throws Exception {
		// Lists contacts for accountId1 with the same record ID as the second filter, page 0.
		ArrayList<Contact> resultArrayList = new ContactService().queryContactList("", "1-S6G7J", accountId1, "", pageSize, 0);
		print("查询联系人列表", resultArrayList);
	}
	
	public void testQueryContactDetail() throws Exception {
		Contact result = new ContactService().queryContactDetail(contact1);
		print("查询联系人详情", result);
	}
	
	public void testCreateContact() throws Exception {
		// Creates a contact with only the gender set.
		String result = new ContactService().createContact("", Gender.FEMALE, "", "", "", "", "");
		print("创建联系人", result);
	}

	public void testUpdateContact() throws Exception {
		Boolean result = new ContactService().updateContact("", "", Gender.MALE, "", "", "", "", "");
		print("更新联系人", result);
	}
}
