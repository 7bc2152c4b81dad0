/*
 * XStream maps a Data element onto this class and reads the riskReportList element into
 * riskInfoList, a list of RiskInfo entries, alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.RiskInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 风险信息接收
 * 
 */
@XStreamAlias("Data")
public class RiskInfoListResponse extends BaseResponse {

	@XStreamAlias("riskReportList")
	private ArrayList<RiskInfo> riskInfoList;

	public ArrayList<RiskInfo> getRiskInfoList() {
		return riskInfoList;
	}

	public void setRiskInfoList(ArrayList<RiskInfo> riskInfoList) {
		this.riskInfoList = riskInfoList;
	}

	@Override
	public String toString() {
		// This text prints only riskInfoList; the inherited fields do not appear.
		return "RiskInfoListResponse [riskInfoList=" + riskInfoList + "]";
	}
	
	
	
}
