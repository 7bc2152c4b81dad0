/*
 * Serializable underwriting query conditions, each a string with a getter and a setter; unset
 * fields stay null and nothing here checks formats.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 承保查询条件，经 Intent 的 "params" 传给承保列表。
 */
public class CBParams implements Serializable {

	private static final long serialVersionUID = 4472372156980035837L;

	/**
	 * Dates are plain text, so a start date after the end date is not rejected here.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String polno;// 保单号
	private String clientName;// 投保人姓名
	/**
	 * The ID number is held as plain text and copied with the object whenever it is serialized
	 * into an Intent.
	 */
	private String clientNo;// 投保人证件号码

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPolno() {
		return polno;
	}

	public void setPolno(String polno) {
		this.polno = polno;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientNo() {
		return clientNo;
	}

	public void setClientNo(String clientNo) {
		this.clientNo = clientNo;
	}
}
