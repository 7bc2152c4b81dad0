/*
 * Reply type named by QueryYYBListRequest. XStream maps a Data element onto this class, and its
 * quotationManagerQutMainsInfo field carries the YYBBean entries, read and replaced through a
 * plain getter and setter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.YYBBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryYYBListResponse extends BaseResponse {
	/**
	 * 团险报价单列表
	 */
	private ArrayList<YYBBean> quotationManagerQutMainsInfo;

	
	public ArrayList<YYBBean> getQuotationManagerQutMainsInfo() {
		return quotationManagerQutMainsInfo;
	}

	public void setQuotationManagerQutMainsInfo(
			ArrayList<YYBBean> quotationManagerQutMainsInfo) {
		this.quotationManagerQutMainsInfo = quotationManagerQutMainsInfo;
	}
	
}
