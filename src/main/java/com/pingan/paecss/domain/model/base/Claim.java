/*
 * Holds one claim list item with the insured name and the report date, both kept as text and read
 * from a claim element.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 报案(理赔)列表项
 */
@XStreamAlias("claim")
public class Claim {

	private String insuredName;// 被保险人
	private String reportDate;// 报案日期

	public String getInsuredName() {
		return insuredName;
	}

	public String getReportDate() {
		return reportDate;
	}

	@Override
	public String toString() {
		return "Claim [insuredName=" + insuredName + ", reportDate=" + reportDate + "]";
	}

}
