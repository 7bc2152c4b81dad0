/*
 * Wraps the contact calls of PaecssApi as blocking methods. Each method packs its arguments into a
 * request object, sends it through a new PaecssApi instance, and reads a field from the response
 * only when validateResp from BaseService accepts it. When that check fails, the method returns
 * its starting value: null for lists, details and ids, and false for the flag methods. Exceptions
 * from the API call propagate to the caller. checkRepeatContact is the one method that reshapes
 * data, turning duplicate-check records into Contact objects.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.BatchAddContactRequest;
import com.pingan.paecss.domain.http.request.CheckRepeatContactRequest;
import com.pingan.paecss.domain.http.request.CreateContactRequest;
import com.pingan.paecss.domain.http.request.DeleteContactRequest;
import com.pingan.paecss.domain.http.request.QueryContactDetailRequest;
import com.pingan.paecss.domain.http.request.QueryContactListRequest;
import com.pingan.paecss.domain.http.request.QueryDeletedContactListRequest;
import com.pingan.paecss.domain.http.request.UpdateContactRequest;
import com.pingan.paecss.domain.http.response.ChangeContactResponse;
import com.pingan.paecss.domain.http.response.ContactDeletedListResponse;
import com.pingan.paecss.domain.http.response.ContactDetailResponse;
import com.pingan.paecss.domain.http.response.ContactListResponse;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.RepeatContactListResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.RepeatContact;
import com.pingan.paecss.domain.model.base.SyncConcactListDeleted;
import com.pingan.paecss.domain.model.enums.Gender;

import java.util.ArrayList;

public class ContactService extends BaseService{

    public ContactService(){
        
    }
    
	/**
	 * 联系人列表的返回
	 */
	public ArrayList<Contact> queryContactList(String lastName, String opptyId, 
			String accountId, String benchTime, int pageSize, int currentPage)throws Exception{
		// Stays null when validateResp rejects the response, so callers must tell a failed query
		// (null) apart from a page that the response reports as empty.
		ArrayList<Contact> result = null;
		PaecssApi mApi = new PaecssApi();
		 ContactListResponse resp = mApi.queryContactList(
				new QueryContactListRequest(lastName, opptyId, accountId, benchTime, pageSize, currentPage));

		if (validateResp(resp)) {
			result = resp.getContacts();
		}
		return result;

	}
	
	/**
	 * Only benchTime is sent, unchanged. The records come from the response's contact list, and
	 * only when validation passes.
	 */
	public ArrayList<SyncConcactListDeleted> queryDeletedContactList(String benchTime) throws Exception {
	    ArrayList<SyncConcactListDeleted> result = null;
	    PaecssApi mApi = new PaecssApi();
	    ContactDeletedListResponse resp = mApi.queryDeletedContactList(new QueryDeletedContactListRequest(benchTime));
	    if (validateResp(resp)) {
            result = resp.getContactList();
        }
        return result;
    }

    /*
	 * 联系人详情
	 */
	public Contact queryContactDetail(String contactId)throws Exception{
		Contact result = null;
		PaecssApi mApi = new PaecssApi();
		ContactDetailResponse resp = mApi.queryContactDetail(
				new QueryContactDetailRequest(contactId));

		if (validateResp(resp)) {
			result = resp.getContact();
		}
		return result;
	}

	/*
	 * 创建联系人
	 */
	public String createContact(String lastName, Gender gender,
			String mobilePhone, String workPhone, String emailAddress,
			String companyId, String jobTitle)throws Exception {
		// Only the new contact's id is returned, read from the contact object inside the response.
		// Null means validateResp rejected the reply.
		String result = null;
		PaecssApi mApi = new PaecssApi();
		ChangeContactResponse resp = mApi.createContact(
				new CreateContactRequest(lastName, Gender.valueOf(gender),mobilePhone,workPhone, emailAddress, companyId, jobTitle));

		if (validateResp(resp)) {
			result = resp.getContact().getContactId();
		}
		return result;
	}

	/*
	 * 更新联系人
	 */
	public Boolean updateContact(String contactId, String lastName,
			Gender gender, String mobilePhone, String workPhone,
			String emailAddress, String companyId, String jobTitle)throws Exception {
		// Starts at false, so the caller cannot tell a rejected response from a failure flag sent
		// by the server.
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.updateContact(
				new UpdateContactRequest(contactId, lastName, Gender.valueOf(gender),mobilePhone,workPhone, emailAddress, companyId, jobTitle));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	public  boolean delContact(String contactId)throws Exception{
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.delContact(
				new DeleteContactRequest(contactId));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	/**
	 * contactList is one string passed as is into the request. This method does not split or check
	 * it.
	 */
	public boolean batchAddContact(String contactList)throws Exception{
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.batchAddContact(
				new BatchAddContactRequest(contactList));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	/**
	 * Returns null when validateResp rejects the reply and also when the reply carries no list. An
	 * empty list from the server gives an empty ArrayList instead.
	 */
	public ArrayList<Contact> checkRepeatContact(String contactList)throws Exception{
		ArrayList<Contact> result = null;
		PaecssApi mApi = new PaecssApi();
		RepeatContactListResponse resp = mApi.checkRepeatContact(
				new CheckRepeatContactRequest(contactList));

		if (validateResp(resp)) {
			ArrayList<RepeatContact> listcon = resp.getContacts();
			Contact con = null;
			if(listcon != null){
				result = new ArrayList<Contact>();
				// Each RepeatContact becomes a fresh Contact holding only name as lastName and
				// mobile as mobilePhone. For example, two records give a two-element list, and
				// this loop sets no other Contact field.
				for(RepeatContact rcon : listcon){
					con = new Contact();
					con.setLastName(rcon.getName());
					con.setMobilePhone(rcon.getMobile());
					result.add(con);
				}
			}
		}
		return result;
	}

}
