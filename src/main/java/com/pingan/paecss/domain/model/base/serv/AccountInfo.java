/*
 * One claimed payment record, decoded from a claimedDetailSeq element. All five fields are
 * read-only strings, the amount included, so no numeric or date handling happens here.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 认领详情中的单笔流水（claimedDetailSeqList 的一项）。
 */
@XStreamAlias("claimedDetailSeq")
public class AccountInfo implements Serializable {

	/**
	 * Pinned so serialized copies stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 5089603396867797108L;

	private String seqNo;// 流水号
	private String clientName;// 客户姓名
	private String bankAccount;// 收入账号
	private String tradeAmount;// 交易金额
	private String gainDate;// 到账日期

	public String getSeqNo() {
		return seqNo;
	}

	public String getClientName() {
		return clientName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public String getTradeAmount() {
		return tradeAmount;
	}

	public String getGainDate() {
		return gainDate;
	}
}
