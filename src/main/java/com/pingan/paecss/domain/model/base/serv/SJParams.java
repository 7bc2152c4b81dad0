/*
 * Serializable set of seven string search criteria, each stored as given so that an unset one
 * stays null, plus a toString that prints all of them.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class SJParams implements Serializable{

	private static final long serialVersionUID = -5996085808619089987L;
	
	/**
	 * Fields have package access, so classes in the same package may bypass the setters.
	 */
	String optyName;
	String quotationStatus;
	String accountName;
	/**
	 * minApplyDate and maxApplyDate are separate strings, and nothing here checks their format or
	 * that the minimum does not exceed the maximum.
	 */
	String minApplyDate;
	String maxApplyDate;
	String productName;
	String quotationIdCondition;
	
	public String getOptyName() {
		return optyName;
	}
	
	public void setOptyName(String optyName) {
		this.optyName = optyName;
	}
	
	public String getQuotationStatus() {
		return quotationStatus;
	}

	public void setQuotationStatus(String quotationStatus) {
		this.quotationStatus = quotationStatus;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getMinApplyDate() {
		return minApplyDate;
	}
	
	public void setMinApplyDate(String minApplyDate) {
		this.minApplyDate = minApplyDate;
	}
	
	public String getMaxApplyDate() {
		return maxApplyDate;
	}
	
	public void setMaxApplyDate(String maxApplyDate) {
		this.maxApplyDate = maxApplyDate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getQuotationIdCondition() {
		return quotationIdCondition;
	}

	public void setQuotationIdCondition(String quotationIdCondition) {
		this.quotationIdCondition = quotationIdCondition;
	}
	
	/**
	 * Joins label and value pairs with single spaces and prints null fields as null. With only
	 * optyName A set, it reads "optyName: A quotationStatus: null accountName: null" and so on.
	 */
	@Override
	public String toString() {
        return "optyName: " + optyName + " quotationStatus: " + quotationStatus + " accountName: " + accountName + " minApplyDate: " + minApplyDate + " maxApplyDate: " + maxApplyDate + " productName: " + productName + " quotationIdCondition: " + quotationIdCondition;
    }
}
