/*
 * XStream maps a Data element onto this class and reads the resultList element into reportList,
 * which holds ReportWarning entries.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ReportWarning;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取周期内的工作计划和纪要提醒
 * 
 */
@XStreamAlias("Data")
public class ReportResponse extends BaseResponse {
	
	/**
	 * The element name differs from the field name, so this alias is what lets parsing find the
	 * list.
	 */
	@XStreamAlias("resultList")
	private ArrayList<ReportWarning> reportList;

	public ArrayList<ReportWarning> getReportList() {
		return reportList;
	}

	public void setReportList(ArrayList<ReportWarning> reportList) {
		this.reportList = reportList;
	}
	
	

}
