/*
 * Serializable holder for one delivery record, bound to the XML element deliver through the
 * XStream alias so a configured XStream instance can read or write it. Every field is a plain
 * String with a bare getter and setter, so no value is checked, parsed or converted here. toString
 * prints all of the fields for logging.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("deliver")
public class Deliver implements Serializable {
	/**
	 * Fixed version id keeps Java serialization compatible as long as the fields stay unchanged.
	 */
	private static final long serialVersionUID = -3506309838831837008L;

	private String businessActivityId; // 业务活动ID

	private String linkName;

	/**
	 * statusCode and status are set independently, and nothing here keeps the code and its label
	 * in agreement, so callers changing one should set both.
	 */
	private String statusCode;
	private String status; // 送单状态
	private String deliverNo; // 送单号
	private String payPeople; // 缴单人
	private String dealPeople; // 投保人
	private String barCode;
	private String codeType;
	private String receiveDate;// 收件日期
	/**
	 * Kept as a String rather than a boolean, so whatever text the XML carries is stored as is.
	 */
	private String isGained; // 是否已收取

	public String getBusinessActivityId() {
		return businessActivityId;
	}

	public void setBusinessActivityId(String businessActivityId) {
		this.businessActivityId = businessActivityId;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDeliverNo() {
		return deliverNo;
	}

	public void setDeliverNo(String deliverNo) {
		this.deliverNo = deliverNo;
	}

	public String getPayPeople() {
		return payPeople;
	}

	public void setPayPeople(String payPeople) {
		this.payPeople = payPeople;
	}

	public String getDealPeople() {
		return dealPeople;
	}

	public void setDealPeople(String dealPeople) {
		this.dealPeople = dealPeople;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getCodeType() {
		return codeType;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public String getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getIsGained() {
		return isGained;
	}

	public void setIsGained(String isGained) {
		this.isGained = isGained;
	}

	@Override
	public String toString() {
		// Fields left unset appear as null in the text.
		return "Deliver [businessActivityId=" + businessActivityId + ", linkName=" + linkName
				+ ", statusCode=" + statusCode + ", status=" + status + ", deliverNo=" + deliverNo
				+ ", payPeople=" + payPeople + ", dealPeople=" + dealPeople + ", barCode=" + barCode
				+ ", codeType=" + codeType + ", receiveDate=" + receiveDate + ", isGained="
				+ isGained + "]";
	}

}
