/*
 * Carries four lookup values for a policy or notice query: department code, saler code, document
 * type and document number. It can be filled through the four-argument constructor or through
 * setters after using the no-argument one.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class PolicyParams implements Serializable{
	private static final long serialVersionUID = 9185435576617498636L;
	private String departmentCode;//机构
	private String salerCode;//工号
    private String policyOrNoticType;//通知书类型
    private String policyOrNoticNo;//通知书号
    
    /**
     * Arguments go in field order. Since all four are String, swapping the type and the number
     * still compiles but sends the wrong values.
     */
    public PolicyParams(String departmentCode, String salerCode,
			String policyOrNoticType, String policyOrNoticNo) {
		super();
		this.departmentCode = departmentCode;
		this.salerCode = salerCode;
		this.policyOrNoticType = policyOrNoticType;
		this.policyOrNoticNo = policyOrNoticNo;
	}
	/**
	 * Declaring the four-argument constructor removes the implicit default one. This explicit
	 * no-argument constructor is what lets tools that build objects by reflection and then call
	 * setters still work.
	 */
	public PolicyParams(){}
	public String getDepartmentCode() {
		return departmentCode;
	}
	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}
	public String getSalerCode() {
		return salerCode;
	}
	public void setSalerCode(String salerCode) {
		this.salerCode = salerCode;
	}

	public String getPolicyOrNoticType() {
		return policyOrNoticType;
	}
	public void setPolicyOrNoticType(String policyOrNoticType) {
		this.policyOrNoticType = policyOrNoticType;
	}
	public String getPolicyOrNoticNo() {
		return policyOrNoticNo;
	}
	public void setPolicyOrNoticNo(String policyOrNoticNo) {
		this.policyOrNoticNo = policyOrNoticNo;
	}
    
}
