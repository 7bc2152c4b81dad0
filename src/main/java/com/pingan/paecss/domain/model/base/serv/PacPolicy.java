/*
 * Holds one policy record as strings, including a totalRecordNum count, and maps to the pacPolicy
 * XML element through XStream. Plain getters and setters expose each field, and toString joins all
 * ten into one line for logging.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("pacPolicy")
public class PacPolicy implements Serializable {
	/**
	 * 意健险保单model	
	 */
	private static final long serialVersionUID = 7242701218956415220L;

	/**
	 * Kept as a string, so leading zeros or letters in the number are preserved exactly as
	 * received.
	 */
	private String applyPolicyNo;
	//投保人
	private String appName;
	//保单状态
	private String policyState;
	//保险产品
	private String planKind;
	//生效日期
	private String insuranceBeginDate;
	//保险公司	
	private String insuranceName;
	//保单号
	private String policyNo;
	//总保费
	private String premiun;
	//总条目数
	private String totalRecordNum;
	/**
	 * insuranceOpinion has plain accessors like the other fields. toString prints it after
	 * totalRecordNum.
	 */
	private String insuranceOpinion;
	
	
	
	public String getApplyPolicyNo() {
		return applyPolicyNo;
	}
	public void setApplyPolicyNo(String applyPolicyNo) {
		this.applyPolicyNo = applyPolicyNo;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getPolicyState() {
		return policyState;
	}
	public void setPolicyState(String policyState) {
		this.policyState = policyState;
	}
	public String getPlanKind() {
		return planKind;
	}
	public void setPlanKind(String planKind) {
		this.planKind = planKind;
	}
	public String getInsuranceBeginDate() {
		return insuranceBeginDate;
	}
	public void setInsuranceBeginDate(String insuranceBeginDate) {
		this.insuranceBeginDate = insuranceBeginDate;
	}
	public String getInsuranceName() {
		return insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		this.insuranceName = insuranceName;
	}
	public String getPolicyNo() {
		return policyNo;
	}
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	public String getPremiun() {
		return premiun;
	}
	public void setPremiun(String premiun) {
		this.premiun = premiun;
	}
	public String getTotalRecordNum() {
		return totalRecordNum;
	}
	public void setTotalRecordNum(String totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}
	
	
	/**
	 * This static accessor returns the serialVersionUID constant and touches no instance state, so
	 * it can be called without an object.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getInsuranceOpinion() {
		return insuranceOpinion;
	}
	public void setInsuranceOpinion(String insuranceOpinion) {
		this.insuranceOpinion = insuranceOpinion;
	}
	@Override
	public String toString() {
		// Null fields print as the text null. For example, with only policyNo set to P1, the
		// output shows policyNo=P1 and appName=null, because string concatenation turns a null
		// reference into that word.
		return "PacPolicy [applyPolicyNo=" + applyPolicyNo + ", appName="
				+ appName + ", policyState=" + policyState + ", planKind="
				+ planKind + ", insuranceBeginDate=" + insuranceBeginDate
				+ ", insuranceName=" + insuranceName + ", policyNo=" + policyNo
				+ ", premiun=" + premiun + ", totalRecordNum=" + totalRecordNum
				+ "insuranceOpinion= " + insuranceOpinion +"]";
	}
	
	
	
}
