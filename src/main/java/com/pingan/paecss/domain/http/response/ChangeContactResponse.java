/*
 * Holds one ChangeContact parsed from a "Data" element. The field is unaliased, so XStream reads
 * it from a child named "contact" by default.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.ChangeContact;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 更新联系人返回数据
 */
@XStreamAlias("Data")
public class ChangeContactResponse extends BaseResponse {

	private ChangeContact contact;

	public ChangeContact getContact() {
		return contact;
	}

	public void setContact(ChangeContact contact) {
		this.contact = contact;
	}
}
