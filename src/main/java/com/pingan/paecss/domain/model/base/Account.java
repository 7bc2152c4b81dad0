/*
 * Holds one customer's detail as parsed from an account element: plain text fields, one nested
 * Address, and lists of contacts, activities and opportunities. Name, organisation code, industry,
 * capital and address can be changed through setters. The ID fields and the three lists have only
 * getters, so they carry only what was read in. toString prints the nested objects and lists in
 * full through their own toString.
 */
package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客户详情
 */
@XStreamAlias("account")
public class Account implements Serializable {

	private static final long serialVersionUID = -3093436010829957734L;

	private String accountId;// 客户ID
	private String accountName;// 客户名称
	private String orgNumber;// 组织机构代码
	private String industry;// 行业
	private String regCapital;// 注册资本(元)
	/**
	 * This addressId and the addressId inside address are separate values, and setAddress does not
	 * update this one.
	 */
	private String addressId;// 地址ID
	private Address address;// 地址
	private ArrayList<Contact> contacts;// 联系人
	private ArrayList<Activity> activities;// 活动
	private ArrayList<Opportunity> opportunities;// 商机

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getOrgNumber() {
		return orgNumber;
	}

	public void setOrgNumber(String orgNumber) {
		this.orgNumber = orgNumber;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getRegCapital() {
		return regCapital;
	}

	public void setRegCapital(String regCapital) {
		this.regCapital = regCapital;
	}

	public String getAddressId() {
		return addressId;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * Each list getter returns the stored list itself, so a caller's changes show up in this
	 * Account. No list has an initializer, so each stays null unless it is filled from XML.
	 */
	public ArrayList<Contact> getContacts() {
		return contacts;
	}

	public ArrayList<Activity> getActivities() {
		return activities;
	}

	public ArrayList<Opportunity> getOpportunities() {
		return opportunities;
	}

	@Override
	public String toString() {
		return "Account [accountId=" + accountId + ", accountName=" + accountName + ", orgNumber=" + orgNumber
				+ ", industry=" + industry + ", regCapital=" + regCapital + ", addressId=" + addressId
				+ ", address=" + address + ", contacts=" + contacts + ", activities=" + activities
				+ ", opportunities=" + opportunities + "]";
	}

}
