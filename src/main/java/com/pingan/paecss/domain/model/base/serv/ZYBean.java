/*
 * Holds one row of five string fields that XStream maps to the element Element, with child
 * elements named like the fields since none has an alias.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Element")
public class ZYBean implements Serializable {

	private static final long serialVersionUID = -7388840625177563786L;

	private String planCode;
	/**
	 * Counts and amounts here are strings, so the class does no arithmetic or range check, and
	 * totals need parsing first.
	 */
	private String totalPsns;
	private String premTotal;
	private String sumIns;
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
