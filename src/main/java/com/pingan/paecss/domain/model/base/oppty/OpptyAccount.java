/*
 * Read-only id and name of the customer an opportunity belongs to; the class has no XStream alias
 * of its own.
 */
package com.pingan.paecss.domain.model.base.oppty;

/**
 * 商机所属客户
 */
public class OpptyAccount {
	private String accountId;// 客户号
	private String accountName;// 客户名称

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	@Override
	public String toString() {
		return "OpptyAccount [accountId=" + accountId + ", accountName="
				+ accountName + "]";
	}
}
