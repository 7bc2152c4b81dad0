/*
 * Serializable set of search criteria for querying deliveries: activity type, a delivery date
 * range, a completion flag, and the delivery, policy and barcode numbers. Unlike the result
 * classes it carries no XStream alias. Every criterion is a raw String that this class neither
 * validates nor combines.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import java.io.Serializable;

public class QueryDeliverParams implements Serializable {
	private static final long serialVersionUID = -3355367955520689377L;
	private String businessActivityTypeCode; // 业务活动类型
	/**
	 * The range ends are separate strings; nothing here checks their format or that the start
	 * comes before the end.
	 */
	private String deliverDateStart; // 送单日期起始
	private String deliverDateEnd; // 送单日期结束
	private String overOrNot; // 是否完成
	private String deliverNo; // 送单号
	private String polNo;//保单号
	private String barCode;//条码

	public String getBusinessActivityTypeCode() {
		return businessActivityTypeCode;
	}

	public void setBusinessActivityTypeCode(String businessActivityTypeCode) {
		this.businessActivityTypeCode = businessActivityTypeCode;
	}

	public String getDeliverDateStart() {
		return deliverDateStart;
	}

	public void setDeliverDateStart(String deliverDateStart) {
		this.deliverDateStart = deliverDateStart;
	}

	public String getDeliverDateEnd() {
		return deliverDateEnd;
	}

	public void setDeliverDateEnd(String deliverDateEnd) {
		this.deliverDateEnd = deliverDateEnd;
	}

	public String getOverOrNot() {
		return overOrNot;
	}

	public void setOverOrNot(String overOrNot) {
		this.overOrNot = overOrNot;
	}

	public String getDeliverNo() {
		return deliverNo;
	}

	public void setDeliverNo(String deliverNo) {
		this.deliverNo = deliverNo;
	}

	public String getPolNo() {
		return polNo;
	}

	public void setPolNo(String polNo) {
		this.polNo = polNo;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

}
