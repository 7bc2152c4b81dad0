/*
 * Carries one claim record as plain string fields, each with a getter and setter; no method
 * parses, checks or combines values, so amounts and times stay as text.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * XStream reads and writes this class under the element name result once its annotations are
 * processed by the XStream instance in use.
 */
@XStreamAlias("result")
public class ClaimNew implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable across builds; changing it makes Java
	 * serialization reject earlier streams.
	 */
	private static final long serialVersionUID = -551321146992502952L;

	private String policyNo;		//保单号
	/**
	 * Without alias annotations on fields, XStream maps each field by its own name, so renaming
	 * any field here changes which XML element fills it.
	 */
	private String reportId;
	private String registerTime;
	private String claimId;
	private String employeeName;
	private String insuredName;
	private String vehicleCode;
	private String planChineseName;
	private String reportTime;
	private String caseTimes;
	private String insureType;
	private String reportName;
	/**
	 * The underscore in report_mobile follows that field-name mapping, and its accessors keep the
	 * same spelling, getReport_mobile and setReport_mobile.
	 */
	private String report_mobile;
	private String caseStatus;
	private String reportHandler;
	private String damagePlace;
	private String accidentName;
	/**
	 * paySum holds an amount as text; no conversion or validation happens on set or get.
	 */
	private String paySum;
	
	
	
	/**
	 * Getters return the stored field as is, and setters accept any value including null, with no
	 * trimming or checks.
	 */
	public String getPolicyNo() {
		return policyNo;
	}
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	public String getReportId() {
		return reportId;
	}
	public void setReportId(String reportId) {
		this.reportId = reportId;
	}
	public String getRegisterTime() {
		return registerTime;
	}
	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}
	public String getClaimId() {
		return claimId;
	}
	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public String getVehicleCode() {
		return vehicleCode;
	}
	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}
	public String getPlanChineseName() {
		return planChineseName;
	}
	public void setPlanChineseName(String planChineseName) {
		this.planChineseName = planChineseName;
	}
	public String getReportTime() {
		return reportTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public String getCaseTimes() {
		return caseTimes;
	}
	public void setCaseTimes(String caseTimes) {
		this.caseTimes = caseTimes;
	}
	public String getInsureType() {
		return insureType;
	}
	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}
	public String getReportName() {
		return reportName;
	}
	public void setReportName(String reportName) {
		this.reportName = reportName;
	}
	public String getReport_mobile() {
		return report_mobile;
	}
	public void setReport_mobile(String report_mobile) {
		this.report_mobile = report_mobile;
	}
	public String getCaseStatus() {
		return caseStatus;
	}
	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}
	public String getReportHandler() {
		return reportHandler;
	}
	public void setReportHandler(String reportHandler) {
		this.reportHandler = reportHandler;
	}
	public String getDamagePlace() {
		return damagePlace;
	}
	public void setDamagePlace(String damagePlace) {
		this.damagePlace = damagePlace;
	}
	public String getAccidentName() {
		return accidentName;
	}
	public void setAccidentName(String accidentName) {
		this.accidentName = accidentName;
	}
	public String getPaySum() {
		return paySum;
	}
	public void setPaySum(String paySum) {
		this.paySum = paySum;
	}

}
