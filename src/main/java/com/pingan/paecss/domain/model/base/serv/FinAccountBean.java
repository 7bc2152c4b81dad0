/*
 * One income account decoded from an account element, whose number and name can be read but are
 * set only by XStream.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 收入账号（accountList 的一项）。
 */
@XStreamAlias("account")
public class FinAccountBean implements Serializable {

	private static final long serialVersionUID = 1498469537879702143L;

	private String accountNo;// 账号
	private String accountName;// 账户名称

	public String getAccountNo() {
		return accountNo;
	}

	public String getAccountName() {
		return accountName;
	}
}
