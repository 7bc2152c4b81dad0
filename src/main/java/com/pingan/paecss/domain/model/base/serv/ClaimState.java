/*
 * Holds one transfer-slip record that XStream reads from an XML element named claimed. It pairs
 * with the ClaimStateParams query criteria. Every value, including amounts and the application
 * time, is kept as text and passed through unchanged.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("claimed")
public class ClaimState implements Serializable {
	private static final long serialVersionUID = -5848126831717514827L;
	private String applyConfirmNo;// 转账单号
	private String clientName ;// 客户姓名
	private String clientBankAccount ;// 客户账号
	private String currencyCode ;// 币种代码 
	/**
	 * The requested amount and the traded amount are set independently, and no relation between
	 * them, such as equality or an upper bound, is checked.
	 */
	private String amount ;// 转账金额
	private String tradeAmount ;// 实际交易金额
	/**
	 * The status is free text here; callers compare codes as strings, and any unexpected value is
	 * stored as is.
	 */
	private String applyStatus ;// 转账单状态
	private String description ;// 转账单描述
	private String saleAgentCode ;// 业务员代码
	/**
	 * The application time is unparsed, so its format is whatever the source sends, and sorting
	 * slips by this field as text is only correct if that format is fixed-width.
	 */
	private String dateApplyTime;// 申请时间

	public String getApplyConfirmNo() {
		return applyConfirmNo;
	}

	public void setApplyConfirmNo(String applyConfirmNo) {
		this.applyConfirmNo = applyConfirmNo;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientBankAccount() {
		return clientBankAccount;
	}

	public void setClientBankAccount(String clientBankAccount) {
		this.clientBankAccount = clientBankAccount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public void setTradeAmount(String tradeAmount) {
		this.tradeAmount = tradeAmount;
	}

	public String getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSaleAgentCode() {
		return saleAgentCode;
	}

	public void setSaleAgentCode(String saleAgentCode) {
		this.saleAgentCode = saleAgentCode;
	}

	public String getDateApplyTime() {
		return dateApplyTime;
	}

	public void setDateApplyTime(String dateApplyTime) {
		this.dateApplyTime = dateApplyTime;
	}

	@Override
	public String toString() {
		// Concatenates the fields into one line for logging; a field that was never set prints as
		// the text null rather than being omitted.
		return "ClaimState [applyConfirmNo=" + applyConfirmNo + ", clientName=" + clientName + ", clientBankAccount="
				+ clientBankAccount + ", currencyCode=" + currencyCode + ", amount=" + amount + ", tradeAmount="
				+ tradeAmount + ", tradeAmount=" + tradeAmount + ", applyStatus=" + applyStatus + ", applyStatus="
				+ applyStatus + ", description=" + description + ", saleAgentCode=" + saleAgentCode + ", dateApplyTime="
				+ dateApplyTime + "]";
	}

}
