/*
 * Claim-progress search criteria as plain String fields with getters and setters. The class is
 * Serializable so the object can travel whole as an Intent extra. None of the fields is validated
 * or cross-checked.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 赔案进度查询条件，经 Intent 的 "params" 传给赔案进度列表。
 */
public class ProgressParams implements Serializable {

	/**
	 * Changing this id breaks deserialization of instances serialized with the old value.
	 */
	private static final long serialVersionUID = 4427904458897121193L;

	/**
	 * Fields default to null. The start and end dates are stored as free text, so their format and
	 * order are up to whoever sets them.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String policyNo;// 保单号
	private String appName;// 投保人
	private String caseStatus;// 案件状态
	private String acciName;// 出险人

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

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}

	public String getAcciName() {
		return acciName;
	}

	public void setAcciName(String acciName) {
		this.acciName = acciName;
	}
}
