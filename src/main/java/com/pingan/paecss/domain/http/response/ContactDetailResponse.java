/*
 * Holds a reply whose Data element carries one contact, read into a Contact, beside the status and
 * error fields inherited from BaseResponse.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Contact;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 联系人详情
 */
@XStreamAlias("Data")
public class ContactDetailResponse extends BaseResponse {

	private Contact contact;

	public Contact getContact() {
		return contact;
	}

	@Override
	public String toString() {
		return "ContactDetailResponse [contact=" + contact + "]";
	}
}
