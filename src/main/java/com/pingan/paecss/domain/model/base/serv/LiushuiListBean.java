/*
 * One claimable premium payment decoded from a claimableIns element. All nine fields are read-only
 * strings filled from the XML, and because the class is Serializable the object can travel in an
 * Intent alone or inside a list.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 可认领保费流水（claimableInsList 的一项），也经 Intent 的 "params"/"arrayList" 传递。
 */
@XStreamAlias("claimableIns")
public class LiushuiListBean implements Serializable {

	private static final long serialVersionUID = 8639325011804567428L;

	private String seqNo;// 流水号
	private String bankAccount;// 收入账号
	private String clientName;// 付款人
	private String clientBankAccount;// 付款账号
	private String currencyCode;// 币种
	/**
	 * Amounts stay text, so any arithmetic, such as comparing claimBalance with tradeAmount, needs
	 * parsing first, and a blank or malformed value would fail at that point.
	 */
	private String tradeAmount;// 交易金额
	private String claimBalance;// 可认领余额
	private String gainDate;// 到账日期
	private String description;// 摘要

	public String getSeqNo() {
		return seqNo;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getClientName() {
		return clientName;
	}

	public String getClientBankAccount() {
		return clientBankAccount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getClaimBalance() {
		return claimBalance;
	}

	public String getGainDate() {
		return gainDate;
	}

	public String getDescription() {
		return description;
	}
}
