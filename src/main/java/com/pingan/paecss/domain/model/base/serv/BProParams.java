/*
 * Mutable, serializable set of query conditions for the preservation progress list. Every field is
 * a string with a getter and a setter, none is validated, and unset fields stay null.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 保全进度查询条件，经 Intent 的 "params" 传给保全进度列表。
 */
public class BProParams implements Serializable {

	private static final long serialVersionUID = 5566147605252358141L;

	/**
	 * Both dates are plain strings, so nothing here ensures that startDate is not after endDate.
	 */
	private String startDate;// 开始日期
	private String endDate;// 结束日期
	private String polno;// 保单号
	private String endoItemTypeCode;// 保全项目类型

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

	public String getPolno() {
		return polno;
	}

	public void setPolno(String polno) {
		this.polno = polno;
	}

	public String getEndoItemTypeCode() {
		return endoItemTypeCode;
	}

	public void setEndoItemTypeCode(String endoItemTypeCode) {
		this.endoItemTypeCode = endoItemTypeCode;
	}
}
