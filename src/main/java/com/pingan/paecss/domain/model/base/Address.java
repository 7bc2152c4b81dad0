/*
 * Holds one customer address as three text fields read from an address element, with a getter and
 * a setter for each.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 客户地址
 */
@XStreamAlias("address")
public class Address implements Serializable {

	/**
	 * The fixed serialVersionUID lets stored serialized copies load again after compatible changes
	 * to the class.
	 */
	private static final long serialVersionUID = 2417719635582208164L;

	private String addressId;// 地址ID
	private String address;// 地址
	private String zipcode;// 邮编

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		return "Address [addressId=" + addressId + ", address=" + address + ", zipcode=" + zipcode + "]";
	}

}
