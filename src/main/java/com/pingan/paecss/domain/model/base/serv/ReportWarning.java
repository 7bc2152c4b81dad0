/*
 * Holds one record of 22 string fields, which XStream maps to the element result, with accessors
 * that store and return values unchanged and a toString that prints every field. No field carries
 * an alias, so each child element name equals the field name, including the underscore in
 * report_mobile.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class ReportWarning implements Serializable {

	/**
	 * Fixed serialization id, so serialized records still load after compatible edits to the field
	 * list.
	 */
	private static final long serialVersionUID = -595083929350422506L;

	/**
	 * Identifiers are kept as strings, so leading zeros or letters in them survive unchanged.
	 */
	private String policyNo;
	private String reportId;
	private String claimId;
	private String vehicleCode;
	private String insuredName;
	private String employeeName;
	/**
	 * Times are strings too. The class neither parses them nor checks their format, so comparing
	 * two of them compares text, not instants.
	 */
	private String reportTime;
	/**
	 * caseStatus and caseStatusName are set independently, and nothing here keeps the two
	 * consistent.
	 */
	private String caseStatus;
	/**
	 * Amounts such as this one and endCaseAmountSum stay text, so sums or comparisons need parsing
	 * first.
	 */
	private String paySum;
	private String registerTime;
	private String damageTime;
	private String damagePlace;
	private String accidentName;
	private String payStatus;
	private String reportName;
	/**
	 * The only snake_case field. Its accessors getReport_mobile and setReport_mobile keep the
	 * underscore, and so does the XML element.
	 */
	private String report_mobile;
	private String insureType;
	/**
	 * caseTimes is a string like the rest, so no numeric range is enforced.
	 */
	private String caseTimes;
	private String planChineseName;
	private String caseStatusName;
	private String endCaseAmountSum;
	private String reportHandler;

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

	public String getClaimId() {
		return claimId;
	}

	public void setClaimId(String claimId) {
		this.claimId = claimId;
	}

	public String getVehicleCode() {
		return vehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		this.vehicleCode = vehicleCode;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getCaseStatus() {
		return caseStatus;
	}

	public void setCaseStatus(String caseStatus) {
		this.caseStatus = caseStatus;
	}

	public String getPaySum() {
		return paySum;
	}

	public void setPaySum(String paySum) {
		this.paySum = paySum;
	}

	public String getRegisterTime() {
		return registerTime;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public String getDamageTime() {
		return damageTime;
	}

	public void setDamageTime(String damageTime) {
		this.damageTime = damageTime;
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

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	/**
	 * Under JavaBeans naming this getter exposes the property report_mobile.
	 */
	public String getReport_mobile() {
		return report_mobile;
	}

	public void setReport_mobile(String report_mobile) {
		this.report_mobile = report_mobile;
	}

	public String getInsureType() {
		return insureType;
	}

	public void setInsureType(String insureType) {
		this.insureType = insureType;
	}

	public String getCaseTimes() {
		return caseTimes;
	}

	public void setCaseTimes(String caseTimes) {
		this.caseTimes = caseTimes;
	}

	public String getPlanChineseName() {
		return planChineseName;
	}

	public void setPlanChineseName(String planChineseName) {
		this.planChineseName = planChineseName;
	}

	public String getCaseStatusName() {
		return caseStatusName;
	}

	public void setCaseStatusName(String caseStatusName) {
		this.caseStatusName = caseStatusName;
	}

	public String getEndCaseAmountSum() {
		return endCaseAmountSum;
	}

	public void setEndCaseAmountSum(String endCaseAmountSum) {
		this.endCaseAmountSum = endCaseAmountSum;
	}

	public String getReportHandler() {
		return reportHandler;
	}

	/**
	 * Every setter accepts null or any text and overwrites the previous value.
	 */
	public void setReportHandler(String reportHandler) {
		this.reportHandler = reportHandler;
	}

	/**
	 * Builds the text by concatenation in declaration order, so an unset field appears as null.
	 * For example, a record with only policyNo P1 set starts "ReportWarning [policyNo=P1,
	 * reportId=null, claimId=null".
	 */
	@Override
	public String toString() {
		return "ReportWarning [policyNo=" + policyNo + ", reportId=" + reportId + ", claimId=" + claimId
				+ ", vehicleCode=" + vehicleCode + ", insuredName=" + insuredName + ", employeeName=" + employeeName
				+ ", reportTime=" + reportTime + ", caseStatus=" + caseStatus + ", paySum=" + paySum + ", registerTime="
				+ registerTime + ", damageTime=" + damageTime + ", damagePlace=" + damagePlace + ", accidentName="
				+ accidentName + ", payStatus=" + payStatus + ", reportName=" + reportName + ", report_mobile="
				+ report_mobile + ", insureType=" + insureType + ", caseTimes=" + caseTimes + ", planChineseName="
				+ planChineseName + ", caseStatusName=" + caseStatusName + ", endCaseAmountSum=" + endCaseAmountSum
				+ ", reportHandler=" + reportHandler + "]";
	}
	
	
}
