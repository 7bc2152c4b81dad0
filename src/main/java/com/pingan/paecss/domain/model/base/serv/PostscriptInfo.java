/*
 * Holds one submitted note on a claim record: who submitted it, when, in which role, and the
 * untreadInfo text. XStream maps it to the claimedDetailOpr element, and toString prints all four
 * fields.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("claimedDetailOpr")
public class PostscriptInfo implements Serializable{
	
	
	private static final long serialVersionUID = 5023303454149906455L;
	private String submitBy;
	/**
	 * The submission time is a plain string with no enforced format, so sorting notes by time
	 * requires parsing.
	 */
	private String submitTime;
	private String submitRole;
	private String untreadInfo;
	public String getSubmitBy() {
		return submitBy;
	}
	public void setSubmitBy(String submitBy) {
		this.submitBy = submitBy;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getSubmitRole() {
		return submitRole;
	}
	public void setSubmitRole(String submitRole) {
		this.submitRole = submitRole;
	}
	public String getUntreadInfo() {
		return untreadInfo;
	}
	public void setUntreadInfo(String untreadInfo) {
		this.untreadInfo = untreadInfo;
	}
	@Override
	public String toString() {
		return "PostscriptInfo [submitBy=" + submitBy + ", submitTime="
				+ submitTime + ", submitRole=" + submitRole + ", untreadInfo="
				+ untreadInfo + "]";
	}
	
	
	
	

}
