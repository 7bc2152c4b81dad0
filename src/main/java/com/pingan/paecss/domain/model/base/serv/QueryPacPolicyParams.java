/*
 * Serializable parameter object for a policy query. It holds seven string criteria that are set
 * through plain setters and read back through getters, with no defaults, so an unset criterion
 * stays null.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class QueryPacPolicyParams implements Serializable {

	/**
	 * Fixed id keeps Java-serialized instances compatible across compatible field edits.
	 */
	private static final long serialVersionUID = -6108673519909424953L;

	/**
	 * 主险代码
	 */
	private String planCode;
	/**
	 * 投保单号
	 */
	private String applyPolicyNo;
	/**
	 * 保险起期
	 */
	private String insuranceDateBegin;
	/**
	 * 保险止期
	 */
	private String insuranceDateEnd;
	/**
	 * 保单状态
	 */
	private String policyState;
	/**
	 * 人员清单下载申请人姓名
	 */
	private String appName;
	/**
	 * 保险公司名称
	 */
	private String insuranceName;

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getApplyPolicyNo() {
		return applyPolicyNo;
	}

	public void setApplyPolicyNo(String applyPolicyNo) {
		this.applyPolicyNo = applyPolicyNo;
	}

	/**
	 * Start and end dates are plain strings, and nothing here checks their format or that the
	 * start precedes the end.
	 */
	public String getInsuranceDateBegin() {
		return insuranceDateBegin;
	}

	public void setInsuranceDateBegin(String insuranceDateBegin) {
		this.insuranceDateBegin = insuranceDateBegin;
	}

	public String getInsuranceDateEnd() {
		return insuranceDateEnd;
	}

	public void setInsuranceDateEnd(String insuranceDateEnd) {
		this.insuranceDateEnd = insuranceDateEnd;
	}

	/**
	 * The state is stored as given, and no list of allowed values is checked here.
	 */
	public String getPolicyState() {
		return policyState;
	}

	public void setPolicyState(String policyState) {
		this.policyState = policyState;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getInsuranceName() {
		return insuranceName;
	}

	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}

}
