/*
 * Serializable group claim query conditions: unit name, policy number and a date range, each a
 * string with a getter and a setter that stays null until set.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 团险理赔查询条件，经 Intent 的 "params" 传给团险查询列表。
 */
public class ComParams implements Serializable {

	private static final long serialVersionUID = 5685669831325548505L;

	private String clientName;// 单位名称
	private String polno;// 保单号
	/**
	 * Dates are plain text; no check keeps the range in order.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getPolno() {
		return polno;
	}

	public void setPolno(String polno) {
		this.polno = polno;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
