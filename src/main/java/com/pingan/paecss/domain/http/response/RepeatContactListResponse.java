/*
 * XStream maps a Data element onto this class and reads the repeatContactList element into the
 * contacts field, a list of RepeatContact entries, alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.RepeatContact;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 重复联系人
 * 
 */
@XStreamAlias("Data")
public class RepeatContactListResponse extends BaseResponse {

	/**
	 * The alias separates the XML tag from the Java name, so contacts can be renamed without
	 * breaking parsing.
	 */
	@XStreamAlias("repeatContactList")
	private ArrayList<RepeatContact> contacts;

	public ArrayList<RepeatContact> getContacts() {
		return contacts;
	}

	public void setContacts(ArrayList<RepeatContact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public String toString() {
		return "RepeatContactListResponse [contacts=" + contacts + "]";
	}

}
