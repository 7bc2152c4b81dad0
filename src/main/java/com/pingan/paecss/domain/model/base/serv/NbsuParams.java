/*
 * Search criteria for the underwriting-progress list, held as plain String fields. The class
 * implements Serializable so the whole object can be put into an Intent extra and read back on the
 * receiving screen. Nothing here validates a value or checks the date order.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 契约进度（核保待确认/已确认）查询条件，经 Intent 的 "params" 传给列表页。
 */
public class NbsuParams implements Serializable {

	/**
	 * Fixed serialization id. If it changes, objects serialized with the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 8482370225779046949L;

	/**
	 * Every field starts as null. Dates are kept as whatever text the caller sets, with no format
	 * check.
	 */
	private String dateType;// 日期类型
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String policyApplicationNo;// 保单号或投保单号
	private String applicantName;// 投保人姓名
	private String primaryAgentNo;// 主代理人
	private String contactAgentNo;// 联系代理人

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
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

	public String getPolicyApplicationNo() {
		return policyApplicationNo;
	}

	public void setPolicyApplicationNo(String policyApplicationNo) {
		this.policyApplicationNo = policyApplicationNo;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getPrimaryAgentNo() {
		return primaryAgentNo;
	}

	public String getContactAgentNo() {
		return contactAgentNo;
	}
}
