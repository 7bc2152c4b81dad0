package com.pingan.paecss.domain.model.list;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Read from the XStream element "policy". Unlike the other cells it is not Serializable, so Java
 * serialization rejects it. policyPremium stays unparsed text.
 */
@XStreamAlias("policy")
public class PolicyListCell {

	private String policyNo;
	private String policyPremium;
	private String productCode;
	
	/**
	 * @return the policyNo
	 */
	public String getPolicyNo() {
		return policyNo;
	}
	
	/**
	 * @return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode the productCode to set
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	/**
	 * @param policyNo the policyNo to set
	 */
	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
	/**
	 * @return the policyPremium
	 */
	public String getPolicyPremium() {
		return policyPremium;
	}
	/**
	 * @param policyPremium the policyPremium to set
	 */
	public void setPolicyPremium(String policyPremium) {
		this.policyPremium = policyPremium;
	}

	@Override
	public String toString() {
		return "PolicyListCell [productCode=" + productCode + ", policyNo="
				+ policyNo + ", policyPremium=" + policyPremium + "]";
	}

}
