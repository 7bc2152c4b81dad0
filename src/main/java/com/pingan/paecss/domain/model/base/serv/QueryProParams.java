/*
 * Problem-case search criteria, held as Strings and passed as one Serializable object through an
 * Intent. Unset fields stay null.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 问题件查询条件，经 Intent 的 "params" 传给问题件列表。
 */
public class QueryProParams implements Serializable {

	/**
	 * Keep this id stable, or previously serialized instances stop deserializing.
	 */
	private static final long serialVersionUID = 5180091673919555140L;

	/**
	 * Dates are stored as the text supplied, with no parsing or range check here.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String barCode;// 条形码
	private String customerName;// 客户名称
	private String status;// 状态
	private String agentNo;// 代理人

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

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAgentNo() {
		return agentNo;
	}
}
