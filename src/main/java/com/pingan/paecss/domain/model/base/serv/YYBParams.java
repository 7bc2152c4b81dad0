/*
 * Quotation search criteria for this list: quotation number, customer name, date range and agent,
 * all held as Strings. The class is Serializable so the object can be passed whole through an
 * Intent.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 预约通询价查询条件，经 Intent 的 "params" 传给预约通列表。
 */
public class YYBParams implements Serializable {

	/**
	 * Keep this id unchanged, or objects serialized earlier will not deserialize.
	 */
	private static final long serialVersionUID = 6714523156518573174L;

	private String quotationNo;// 询价单号
	private String customerName;// 客户名称
	/**
	 * The start and end dates are free text, with no format or order check.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String agentNo;// 代理人

	public String getQuotationNo() {
		return quotationNo;
	}

	public void setQuotationNo(String quotationNo) {
		this.quotationNo = quotationNo;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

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

	public String getAgentNo() {
		return agentNo;
	}

	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}
}
