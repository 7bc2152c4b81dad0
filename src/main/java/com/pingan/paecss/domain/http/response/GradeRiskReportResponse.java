/*
 * Holds the result of a rating request as the raw resultMsg string, returned unchanged by
 * getResultMsg with no check or conversion here.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 风险报告评星结果，成功时resultMsg为success
 */
@XStreamAlias("Data")
public class GradeRiskReportResponse extends BaseResponse {

	private String resultMsg;

	public String getResultMsg() {
		return resultMsg;
	}

	@Override
	public String toString() {
		return "GradeRiskReportResponse [resultMsg=" + resultMsg + "]";
	}
}
