/*
 * Records one contact deleted on the server, decoded from a contact element during sync; both
 * values stay strings, so benchTime is never parsed or validated here.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 同步用: 服务器上已删除的联系人
 */
@XStreamAlias("contact")
public class SyncConcactListDeleted {

	private String contactId;// 联系人ID
	private String benchTime;// 删除时间 yyyy-MM-dd HH:mm:ss

	public String getContactId() {
		return contactId;
	}

	public String getBenchTime() {
		return benchTime;
	}

	@Override
	public String toString() {
		return "SyncConcactListDeleted [contactId=" + contactId + ", benchTime=" + benchTime + "]";
	}

}
