/*
 * Holds one bargain list item: policy holder name, asset amount, currency name, policy number,
 * insured name, plan code and policy date, all as Strings. XStream maps it to the bargain element,
 * and toString prints all seven values.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * It does not implement Serializable, so Java serialization of any object graph that reaches an
 * instance fails with NotSerializableException.
 */
@XStreamAlias("bargain")
public class BargainListitem {
	/**
	 * The element name policyHoderName comes from this field name, so renaming the field changes
	 * the XML element it binds to.
	 */
	private String policyHoderName;
	private String assetAmt;
	private String currencyName;
	private String policyNo;
	private String insuredName;
	private String planCode;
	private String policyDate;
	public String getCurrencyName() {
		return currencyName;
	}
	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}
	public String getPolicyNo() {
		return policyNo;
	}
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public String getPlanCode() {
		return planCode;
	}
	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}
	public String getPolicyDate() {
		return policyDate;
	}
	public void setPolicyDate(String policyDate) {
		this.policyDate = policyDate;
	}
	public String getPolicyHoderName() {
		return policyHoderName;
	}
	public void setPolicyHoderName(String policyHoderName) {
		this.policyHoderName = policyHoderName;
	}
	public String getAssetAmt() {
		return assetAmt;
	}
	public void setAssetAmt(String assetAmt) {
		this.assetAmt = assetAmt;
	}
	@Override
	public String toString() {
		return "BargainListitem [policyHoderName=" + policyHoderName
				+ ", assetAmt=" + assetAmt + ", currencyName=" + currencyName
				+ ", policyNo=" + policyNo + ", insuredName=" + insuredName
				+ ", planCode=" + planCode + ", policyDate=" + policyDate + "]";
	}


	
}
