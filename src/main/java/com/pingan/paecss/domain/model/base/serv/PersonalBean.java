/*
 * Holds one personal claim case as strings: a notice number, policy and id numbers, client name,
 * case status, conclusion, four dates and the paid amount. XStream maps it to the personClaim
 * element, and plain accessors read and set each field.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * No field has its own alias, so XStream expects child elements named exactly like the fields,
 * such as docuno and caseSts. Renaming a field therefore changes the XML it reads or writes.
 */
@XStreamAlias("personClaim")
public class PersonalBean implements Serializable{

	private static final long serialVersionUID = 300427379628698490L;
	
	// 结案通知书号
	private String docuno;
	/**
	 * entTxt is stored and returned unchanged, like every other field here.
	 */
	private String entTxt;
	// 保单号
	private String polno;
	// 证件号码
	private String idno;
	// 客户姓名
	private String clientName;
	// 赔案状态
	private String caseSts;
	// 结案结论
	private String examResult;
	// 通知书日期
	private String docuDate;
	// 报案日期
	private String acptDate;
	// 结案日期
	private String endDate;
	// 赔付日期
	private String paidDate;
	// 赔付金额
	private String paidAmt;
	public String getDocuno() {
		return docuno;
	}
	public void setDocuno(String docuno) {
		this.docuno = docuno;
	}
	public String getEntTxt() {
		return entTxt;
	}
	public void setEntTxt(String entTxt) {
		this.entTxt = entTxt;
	}
	public String getPolno() {
		return polno;
	}
	public void setPolno(String polno) {
		this.polno = polno;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}
	public String getClientName() {
		return clientName;
	}
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	public String getCaseSts() {
		return caseSts;
	}
	public void setCaseSts(String caseSts) {
		this.caseSts = caseSts;
	}
	public String getExamResult() {
		return examResult;
	}
	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}
	public String getDocuDate() {
		return docuDate;
	}
	public void setDocuDate(String docuDate) {
		this.docuDate = docuDate;
	}
	/**
	 * All four dates are plain strings with no enforced format, so ordering, for example checking
	 * that acptDate comes before endDate, requires the caller to parse them.
	 */
	public String getAcptDate() {
		return acptDate;
	}
	public void setAcptDate(String acptDate) {
		this.acptDate = acptDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getPaidDate() {
		return paidDate;
	}
	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}
	/**
	 * paidAmt is text, so a value such as 5.00 must be parsed before any arithmetic or total.
	 */
	public String getPaidAmt() {
		return paidAmt;
	}
	public void setPaidAmt(String paidAmt) {
		this.paidAmt = paidAmt;
	}
	
	
	

}
