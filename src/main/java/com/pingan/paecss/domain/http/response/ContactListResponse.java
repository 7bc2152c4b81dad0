/*
 * Holds a reply whose Data element carries a list of Contact entries, exposed through getContacts.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Contact;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 联系人列表
 */
@XStreamAlias("Data")
public class ContactListResponse extends BaseResponse {

	/**
	 * The alias maps the XML element contactList onto this differently named field.
	 */
	@XStreamAlias("contactList")
	private ArrayList<Contact> contacts;

	public ArrayList<Contact> getContacts() {
		return contacts;
	}

	@Override
	public String toString() {
		return "ContactListResponse [contacts=" + contacts + "]";
	}
}
