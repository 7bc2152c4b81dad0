/*
 * Holds one record of fourteen string fields. XStream maps it to the element opptyInquiry and,
 * since no field has an alias, maps each field to a child element of the same name. Accessors
 * store and return values unchanged, and null is accepted everywhere.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("opptyInquiry")
public class SJBean implements Serializable {

	/**
	 * Fixed serialization id, so compatible edits keep older serialized forms readable.
	 */
	private static final long serialVersionUID = -7679223253139019126L;
	
	/**
	 * Fields have package access, so other classes in this package can read or overwrite them
	 * without the setters.
	 */
	String quotationId;
	String optyId;
	String optyName;
	String accountName;
	/**
	 * applyDate and effDate are strings, so their format is whatever the source supplied and is
	 * not checked.
	 */
	String applyDate;
	String prProductName;
	String prProductType;
	String statusName;
	String effDate;
	String operationUserName;
	/**
	 * operationUserId and agentUserId are two independent identifiers, and nothing here links them
	 * or keeps them equal.
	 */
	String operationUserId;
	String agentUserId;
	String source;
	String quotationStatus;
	
	

	/**
	 * Getters and setters are not in field order, but XStream builds elements from the fields, so
	 * accessor order does not affect the XML.
	 */
	public String getQuotationStatus() {
		return quotationStatus;
	}
	

	
	public void setQuotationStatus(String quotationStatus) {
		this.quotationStatus = quotationStatus;
	}



	public String getSource() {
		return source;
	}



	public void setSource(String source) {
		this.source = source;
	}



	public String getOperationUserId() {
		return operationUserId;
	}



	public void setOperationUserId(String operationUserId) {
		this.operationUserId = operationUserId;
	}



	public String getAgentUserId() {
		return agentUserId;
}

	

	public void setAgentUserId(String agentUserId) {
		this.agentUserId = agentUserId;
}

	

	public String getOperationUserName() {
return operationUserName;
}

	

	public void setOperationUserName(String operationUserName) {
		this.operationUserName = operationUserName;
}

	

	public String getEffDate() {
		return effDate;
}

	

	public void setEffDate(String effDate) {
		this.effDate = effDate;
}

	

	public String getStatusName() {
		return statusName;
}

	

	public void setStatusName(String statusName) {
		this.statusName = statusName;
}

	

	public String getQuotationId() {
		return quotationId;
}

	

	public void setQuotationId(String quotationId) {
		this.quotationId = quotationId;
	}

	
	
	public String getOptyId() {
		return optyId;
	}
	
	public void setOptyId(String optyId) {
		this.optyId = optyId;
	}
	
	public String getOptyName() {
		return optyName;
	}
	
	public void setOptyName(String optyName) {
		this.optyName = optyName;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getPrProductName() {
		return prProductName;
	}
	
	public void setPrProductName(String prProductName) {
		this.prProductName = prProductName;
	}

	public String getPrProductType() {
		return prProductType;
	}
	
	public void setPrProductType(String prProductType) {
		this.prProductType = prProductType;
	}

	public String getApplyDate() {
		return applyDate;
}

	

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
}
