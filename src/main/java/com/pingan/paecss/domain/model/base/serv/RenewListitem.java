/*
 * Renewal task row that XStream maps from a renew element. It carries a task id, the customer name
 * and the premium total, each through a getter and setter.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 到期续保任务（renewList 的一项）。
 */
@XStreamAlias("renew")
public class RenewListitem implements Serializable {

	private static final long serialVersionUID = 239703989263576729L;

	private String taskId;// 任务ID
	private String accountName;// 客户名称
	/**
	 * Kept as text exactly as received. Any sum or comparison must parse it first, and parsing
	 * fails if the text is empty or not numeric.
	 */
	private String premiumSum;// 保费合计

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getPremiumSum() {
		return premiumSum;
	}

	public void setPremiumSum(String premiumSum) {
		this.premiumSum = premiumSum;
	}
}
