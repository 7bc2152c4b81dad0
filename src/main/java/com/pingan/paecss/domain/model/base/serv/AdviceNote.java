/*
 * Holds one advice-note record as plain String properties, mapped by XStream to the
 * adviceNoteResult element and also Java-serializable. Every property is stored and returned
 * exactly as given, with no parsing of the amount or date, and toString joins all seven values
 * into one line for logging.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("adviceNoteResult")
public class AdviceNote implements Serializable{
	
	/**
	 * Kept fixed so serialized instances stay readable after edits that keep the field layout
	 * compatible; changing it makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = -8735945027821705995L;

	private String noticeNo;
	private String clientName;
	private String insuredName;
	private String currencyCode;
	/**
	 * With no field alias, XStream uses this field name as the child element name, so renaming the
	 * field changes which XML element fills it.
	 */
	private String coliectAmount;
	private String noticeCreateBy;
	private String noticeCreateDate;
	
	public String getNoticeNo() {
		return noticeNo;
	}
	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public String getCurrencyCode() {
		return currencyCode;
	}
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	public String getColiectAmount() {
		return coliectAmount;
	}
	public void setColiectAmount(String coliectAmount) {
		this.coliectAmount = coliectAmount;
	}
	public String getNoticeCreateBy() {
		return noticeCreateBy;
	}
	public void setNoticeCreateBy(String noticeCreateBy) {
		this.noticeCreateBy = noticeCreateBy;
	}
	public String getNoticeCreateDate() {
		return noticeCreateDate;
	}
	public void setNoticeCreateDate(String noticeCreateDate) {
		this.noticeCreateDate = noticeCreateDate;
	}
	@Override
	public String toString() {
		return "AdviceNote [noticeNo=" + noticeNo + ", clientName="
				+ clientName + ", insuredName=" + insuredName
				+ ", currencyCode=" + currencyCode + ", coliectAmount="
				+ coliectAmount + ", noticeCreateBy=" + noticeCreateBy
				+ ", noticeCreateDate=" + noticeCreateDate + "]";
	}
	
	
}
