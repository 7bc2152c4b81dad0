/*
 * Holds the contactId returned after creating a contact, read from a contact element; it has no
 * setter.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 新建联系人后返回的联系人信息
 */
@XStreamAlias("contact")
public class ChangeContact {

	private String contactId;// 联系人ID

	public String getContactId() {
		return contactId;
	}

	@Override
	public String toString() {
		return "ChangeContact [contactId=" + contactId + "]";
	}

}
