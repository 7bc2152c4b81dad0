/*
 * Holds the addressId returned after a customer update, read from an account element; it has no
 * setter.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 更新客户后返回的客户信息
 */
@XStreamAlias("account")
public class ChangeAccount {

	private String addressId;// 地址ID

	public String getAddressId() {
		return addressId;
	}

	@Override
	public String toString() {
		return "ChangeAccount [addressId=" + addressId + "]";
	}

}
