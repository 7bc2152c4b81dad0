/*
 * Customer list row that XStream maps from an account element. It holds id, name, organization
 * code, industry and status. Some fields are settable after parsing, and toString prints all five.
 */
package com.pingan.paecss.domain.model.list;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 客户列表项, 读自"account"元素
 */
@XStreamAlias("account")
public class AccountListCell implements Serializable {
	/**
	 * Fixed serialization id. If it changes, earlier serialized rows no longer deserialize.
	 */
	private static final long serialVersionUID = 3622930416578364873L;

	private String accountId;// 客户ID
	private String accountName;// 客户名称
	/**
	 * Stored as the received text with no format check.
	 */
	private String orgNumber;// 组织机构代码
	private String industry;// 行业
	private String status;// 状态

	public String getAccountId() {
		return accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public void setOrgNumber(String orgNumber) {
		this.orgNumber = orgNumber;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		// Lists all five fields, which is handy for logging a parsed row.
		return "AccountListCell [accountId=" + accountId + ", accountName=" + accountName + ", orgNumber="
				+ orgNumber + ", industry=" + industry + ", status=" + status + "]";
	}

}
