/*
 * Bundles filter values into one Serializable object: a company id and product type id, an oppty
 * name and type, a renewal flag, a marketing tag, and two begin and end time pairs, one for create
 * time and one for tag time. Every value is a string with a plain getter and setter, and nothing
 * here checks or converts it.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class OpptyAdvancedParams implements Serializable{
	
	private static final long serialVersionUID = -5450497321786597473L;
	private String companyId;
	private String productTypeId;
	/**
	 * Times are stored in whatever text format the caller supplies. Nothing here parses them or
	 * checks that a begin time comes before its end time.
	 */
	private String beginCreateTime;
	private String endCreateTime;
	private String beginTagTime;
	private String endTagTime;
	/**
	 * isRenewal is a string, not a boolean, so any flag text the caller uses passes through
	 * unchanged.
	 */
	private String isRenewal;
	private String opptyName;
	private String opptyType;
	private String marketingTag;
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	public String getProductTypeId() {
		return productTypeId;
	}
	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}
	public String getBeginCreateTime() {
		return beginCreateTime;
	}
	public void setBeginCreateTime(String beginCreateTime) {
		this.beginCreateTime = beginCreateTime;
	}
	public String getEndCreateTime() {
		return endCreateTime;
	}
	public void setEndCreateTime(String endCreateTime) {
		this.endCreateTime = endCreateTime;
	}
	public String getBeginTagTime() {
		return beginTagTime;
	}
	public void setBeginTagTime(String beginTagTime) {
		this.beginTagTime = beginTagTime;
	}
	public String getEndTagTime() {
		return endTagTime;
	}
	public void setEndTagTime(String endTagTime) {
		this.endTagTime = endTagTime;
	}
	
	
	public String getIsRenewal() {
		return isRenewal;
	}
	public void setIsRenewal(String isRenewal) {
		this.isRenewal = isRenewal;
	}
	public String getMarketingTag() {
		return marketingTag;
	}
	public void setMarketingTag(String marketingTag) {
		this.marketingTag = marketingTag;
	}
	public String getOpptyName() {
		return opptyName;
	}
	public void setOpptyName(String opptyName) {
		this.opptyName = opptyName;
	}
	public String getOpptyType() {
		return opptyType;
	}
	public void setOpptyType(String opptyType) {
		this.opptyType = opptyType;
	}
	
	

}
