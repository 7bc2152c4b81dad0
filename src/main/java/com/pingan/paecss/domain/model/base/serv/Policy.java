/*
 * Holds one document looked up by number: its type and number, amount, insured and applicant
 * names, currency, term number and sale agent code. All values are strings that XStream maps to
 * the PolicyNoDetail element. Plain accessors set and read each field, and toString lists every
 * field for logging.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("PolicyNoDetail")
public class Policy implements Serializable {
	private static final long serialVersionUID = 8515612417640641018L;
	
	/**
	 * Snake-case field names double as XML element names, because no field carries its own alias.
	 */
	private String document_type;
	private String document_no;
	/**
	 * The amount keeps the text form from the XML. Currency is held separately in currency_code,
	 * so the amount alone does not say which unit it is in.
	 */
	private String amount;
	private String insured_name;
	private String applicant_name;
	private String currency_code;
	private String term_no;
	private String sale_agent_code;
	
	public String getDocument_type() {
		return document_type;
	}
	public void setDocument_type(String document_type) {
		this.document_type = document_type;
	}
	public String getDocument_no() {
		return document_no;
	}
	public void setDocument_no(String document_no) {
		this.document_no = document_no;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getInsured_name() {
		return insured_name;
	}
	public void setInsured_name(String insured_name) {
		this.insured_name = insured_name;
	}
	public String getApplicant_name() {
		return applicant_name;
	}
	public void setApplicant_name(String applicant_name) {
		this.applicant_name = applicant_name;
	}
	public String getCurrency_code() {
		return currency_code;
	}
	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}
	public String getTerm_no() {
		return term_no;
	}
	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}
	public String getSale_agent_code() {
		return sale_agent_code;
	}
	public void setSale_agent_code(String sale_agent_code) {
		this.sale_agent_code = sale_agent_code;
	}
	@Override
	public String toString() {
		// A null field prints as null, for example amount=null, because string concatenation turns
		// a null reference into that text.
		return "AdviceNote [document_type=" + document_type
				+ ", document_no=" + document_no + ", amount=" + amount
				+ ", insured_name=" + insured_name + ", applicant_name="
				+ applicant_name + ", currency_code=" + currency_code
				+ ", term_no=" + term_no + ", sale_agent_code=" + sale_agent_code + "]";
	}
	
	

}
