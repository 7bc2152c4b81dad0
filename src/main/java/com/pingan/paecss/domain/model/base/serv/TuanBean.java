/*
 * Holds one row of seven string fields that XStream maps to the element Element, with child
 * elements named like the fields because none has an alias.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * ProgressBean and ZYBean declare the same alias, so the alias alone does not pick among the three
 * classes.
 */
@XStreamAlias("Element")
public class TuanBean implements Serializable {

	private static final long serialVersionUID = 2716372366728308590L;

	/**
	 * Package access lets classes in this package set fields directly.
	 */
	String quotationNo;
	String batchNo;
	String posbatchNo;
	String organizationName;
	String applyDate;
	/**
	 * The leading capital makes the XML element EquotationStatusName, while the JavaBeans property
	 * of its accessors is equotationStatusName.
	 */
	String EquotationStatusName;
	String updatedDate;

	public String getQuotationNo() {
		return quotationNo;
	}

	public void setQuotationNo(String quotationNo) {
		this.quotationNo = quotationNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getPosbatchNo() {
		return posbatchNo;
	}

	public void setPosbatchNo(String posbatchNo) {
		this.posbatchNo = posbatchNo;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getEquotationStatusName() {
		return EquotationStatusName;
	}

	public void setEquotationStatusName(String equotationStatusName) {
		EquotationStatusName = equotationStatusName;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

}
