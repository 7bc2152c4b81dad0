/*
 * Holds a reply whose Data element carries a reportList of Report items. It has no toString of its
 * own, so printing it shows only the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.Report;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 预警报案列表
 */
@XStreamAlias("Data")
public class ReportListResponse extends BaseResponse {

	private ArrayList<Report> reportList;

	public ArrayList<Report> getReportList() {
		return reportList;
	}
}
