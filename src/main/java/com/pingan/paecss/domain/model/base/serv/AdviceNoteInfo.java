/*
 * Holds one notice entry under the claimedDetailNotice element: applyPolicyNo plus the notice
 * number, client and insured names, currency code and amount, all as unparsed Strings. It is
 * Java-serializable and offers getters, setters and a toString that lists all six values.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("claimedDetailNotice")
public class AdviceNoteInfo implements Serializable{

	/**
	 * Kept constant so Java serialization accepts instances written before compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = -6882272721313854622L;
	
	private String applyPolicyNo;
	private String noticeNo;
	private String clientName;
	private String insuredName;
	private String currencyCode;
	/**
	 * XStream maps this to a child element named collectAmount, which is a different element name
	 * from the coliectAmount element that AdviceNote binds.
	 */
	private String collectAmount;
	
	
	public String getApplyPolicyNo() {
		return applyPolicyNo;
	}
	public void setApplyPolicyNo(String applyPolicyNo) {
		this.applyPolicyNo = applyPolicyNo;
	}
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
	public String getCollectAmount() {
		return collectAmount;
	}
	public void setCollectAmount(String collectAmount) {
		this.collectAmount = collectAmount;
	}
	@Override
	public String toString() {
		return "AdviceNoteInfo [applyPolicyNo=" + applyPolicyNo + ", noticeNo="
				+ noticeNo + ", clientName=" + clientName + ", insuredName="
				+ insuredName + ", currencyCode=" + currencyCode
				+ ", collectAmount=" + collectAmount + "]";
	}
	
	
}
