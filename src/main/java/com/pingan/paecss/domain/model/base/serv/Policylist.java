/*
 * Holds one plan line of a policy, as the sample XML in the class shows: planCode, totalPsns,
 * premTotal, sumIns and units. All are strings that XStream maps to the policylist element.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("policylist")
public class Policylist implements Serializable{
	
	private static final long serialVersionUID = -5908268962861441950L;
	/*
	 * <policylist>
	  <planCode>100000003219</planCode>
	  <totalPsns>1</totalPsns>
	  <premTotal>50.00</premTotal>
	  <sumIns>1000000.00</sumIns>
	  <units>1</units>
	 </policylist>
	 */
	
	private String planCode;
	private String totalPsns;
	/**
	 * Amounts keep their XML text form, for example 50.00 and 1000000.00 in the sample, so callers
	 * parse them before arithmetic or comparison.
	 */
	private String premTotal;					
	private String sumIns;
	/**
	 * units is text as well, so a count such as 1 from the sample must be converted before it is
	 * used as a number.
	 */
	private String units;
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	public String getTotalPsns() {
		return totalPsns;
	}
	public void setTotalPsns(String totalPsns) {
		this.totalPsns = totalPsns;
	}
	public String getPremTotal() {
		return premTotal;
	}
	public void setPremTotal(String premTotal) {
		this.premTotal = premTotal;
	}
	public String getSumIns() {
		return sumIns;
	}
	public void setSumIns(String sumIns) {
		this.sumIns = sumIns;
	}
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	
	

}
