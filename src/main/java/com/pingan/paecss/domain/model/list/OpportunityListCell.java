/*
 * One opportunity row read from the XML element opportunity. The setter stores the revenue amount
 * multiplied by 10000, and the getter divides it back and formats it. Equality and hashing go by
 * opptyId alone, so collections match rows by id. msgId is left out of XML conversion.
 */
package com.pingan.paecss.domain.model.list;

import com.pingan.paecss.utils.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 服务器上的商机列表的字段：OpptyId,OpptyName,SummaryRevnAmt,IsClosed,TotalRecordNum
 */
@XStreamAlias("opportunity")
public class OpportunityListCell implements Serializable {
	private static final long serialVersionUID = -5493875470077939472L;
	private String opptyId;
	private String opptyName;
	private String summaryRevnAmt;
	private String isClosed;
	
	private String totalRecordNum;
	
	private String accountId;
	private String accountName;
	
	@XStreamOmitField
	private String msgId;
	
	public String getOpptyId() {
		return opptyId;
	}
	public void setOpptyId(String opptyId) {
		this.opptyId = opptyId;
	}
	public String getOpptyName() {
		return opptyName;
	}
	public void setOpptyName(String opptyName) {
		this.opptyName = opptyName;
	}
	public String getSummaryRevnAmt() {
		// Text that StringUtils.isNull flags counts as 0. Dividing by 10000 always terminates, so
		// divide needs no rounding mode. For example, a stored "125000.0" gives 12.5, which is
		// formatted as "12.50".
		BigDecimal bg=new BigDecimal(Double.parseDouble(StringUtils.isNull(summaryRevnAmt)?"0":summaryRevnAmt));
		DecimalFormat df=new DecimalFormat("###0.00");
		return df.format(bg.divide(new BigDecimal(10000)));
	}
	public void setSummaryRevnAmt(String summaryRevnAmt) {
		// Non-numeric text makes parseDouble throw NumberFormatException. new BigDecimal(double)
		// keeps the exact binary value, so "12.5" stores "125000.0", while "0.1" stores a long
		// expansion that the getter's parse and two-decimal format hide.
		BigDecimal bg=new BigDecimal(Double.parseDouble(StringUtils.isNull(summaryRevnAmt)?"0":summaryRevnAmt));
		this.summaryRevnAmt = bg.multiply(new BigDecimal(10000)).toString();
	}
	public String getIsClosed() {
		return isClosed;
	}
	public void setIsClosed(String isClosed) {
		this.isClosed = isClosed;
	}
	public String getTotalRecordNum() {
		return totalRecordNum;
	}
	public void setTotalRecordNum(String totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	
	@Override
	public int hashCode() {
		// Rows with the same id get the same hash, which matches equals; a row without an id falls
		// back to its identity hash.
		return opptyId == null ? super.hashCode() : opptyId.hashCode();
	}
	@Override
	public String toString() {
		// Shows the stored amount, which is 10000 times what getSummaryRevnAmt returns.
		return "OpportunityListCell [opptyId=" + opptyId + ", opptyName=" + opptyName
				+ ", summaryRevnAmt=" + summaryRevnAmt + ", isClosed=" + isClosed + ", totalRecordNum=" + totalRecordNum
				+ ", accountId=" + accountId + ", accountName=" + accountName
				+ ", msgId=" + msgId + "]";
	}
	@Override
	public boolean equals(Object obj) {
		// The argument is cast without a type check, so it must be an OpportunityListCell. A row
		// with no id never compares equal.
		return (obj!=null&&!StringUtils.isNull(opptyId)) ? opptyId.equals(((OpportunityListCell)obj).getOpptyId()) : false;
	}
	
}
