/*
 * Read-only record of one accompanying person on an activity, decoded by XStream from an accompany
 * element.
 */
package com.pingan.paecss.domain.model.base.act;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 活动的陪同人员
 */
@XStreamAlias("accompany")
public class Accompany implements Serializable {

	/**
	 * Pinned so that serialized Activity objects, which hold lists of these, stay readable as long
	 * as these fields remain compatible.
	 */
	private static final long serialVersionUID = 8216372906373958212L;

	private String userName;// 陪同人员姓名
	private String status;// 邀约状态

	public String getUserName() {
		return userName;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "Accompany [userName=" + userName + ", status=" + status + "]";
	}

}
