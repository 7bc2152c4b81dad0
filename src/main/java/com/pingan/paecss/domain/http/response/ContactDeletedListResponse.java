/*
 * Carries the list of deleted-contact entries from a "Data" element, bound to the XML list
 * "contactList" by the alias. The list is null until set or filled, so callers must check it
 * before iterating.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.SyncConcactListDeleted;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ContactDeletedListResponse extends BaseResponse {

	@XStreamAlias("contactList")
	private ArrayList<SyncConcactListDeleted> contactList;

	public ArrayList<SyncConcactListDeleted> getContactList() {
		return contactList;
	}

	public void setContactList(ArrayList<SyncConcactListDeleted> contactList) {
		this.contactList = contactList;
	}

	@Override
	public String toString() {
		return "ContactDeletedListResponse [contactList=" + contactList + "]";
	}
}
