/*
 * Collects the query criteria for looking up transfer slips, which come back as ClaimState
 * records. Callers fill only the filters they need, and unset fields stay null. The class has no
 * XStream alias, so how it is turned into a request is decided elsewhere. LiushuiParams repeats
 * all of these fields and adds more.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class ClaimStateParams implements Serializable {
	private static final long serialVersionUID = 1915551826559633150L;
	
	private String departmentCode;//归属机构
	private String financeDeptCode;//财务单位
	private String currencyCode;//币种代码
	private String bankAccount;//银行账号
	private String clientName;//客户姓名
	private String applyStatus;//转账单状态
	/**
	 * The date bounds are separate strings, and nothing checks that the begin date is not after
	 * the end date or that both use the same format.
	 */
	private String gainDateBegin;//获取时间开始
	private String gainDateEnd;//获取时间结束
	private String salerCode;//业务员代码
	/**
	 * The flag is plain text, so a value other than the two listed codes is accepted here and
	 * passed on unchanged.
	 */
	private String patchFlag;//大、小单标志：0表示查小单；    1表示查大单

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getFinanceDeptCode() {
		return financeDeptCode;
	}

	public void setFinanceDeptCode(String financeDeptCode) {
		this.financeDeptCode = financeDeptCode;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}


	public String getGainDateBegin() {
		return gainDateBegin;
	}

	public void setGainDateBegin(String gainDateBegin) {
		this.gainDateBegin = gainDateBegin;
	}

	public String getGainDateEnd() {
		return gainDateEnd;
	}

	public void setGainDateEnd(String gainDateEnd) {
		this.gainDateEnd = gainDateEnd;
	}

	public String getSalerCode() {
		return salerCode;
	}

	public void setSalerCode(String salerCode) {
		this.salerCode = salerCode;
	}

	public String getPatchFlag() {
		return patchFlag;
	}

	public void setPatchFlag(String patchFlag) {
		this.patchFlag = patchFlag;
	}

}
