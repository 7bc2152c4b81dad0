/*
 * Group-insurance quotation search criteria: quotation number, customer, date range, state and
 * type, all as Strings. The class is Serializable so the object can be carried through an Intent
 * extra.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 团险询价查询条件，经 Intent 的 "params" 传给团险报价列表。
 */
public class TuanParams implements Serializable {

	/**
	 * Fixed serialization id. Changing it invalidates instances serialized before the change.
	 */
	private static final long serialVersionUID = 1868527152493174067L;

	/**
	 * Every criterion defaults to null and is stored verbatim. Date format, date order and the
	 * allowed state or type values are not checked here.
	 */
	private String quotationNo;// 询价单号
	private String customerName;// 客户名称
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String quotationState;// 询价单状态
	private String quotationType;// 询价类型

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

	public String getQuotationState() {
		return quotationState;
	}

	public void setQuotationState(String quotationState) {
		this.quotationState = quotationState;
	}

	public String getQuotationType() {
		return quotationType;
	}

	public void setQuotationType(String quotationType) {
		this.quotationType = quotationType;
	}
}
