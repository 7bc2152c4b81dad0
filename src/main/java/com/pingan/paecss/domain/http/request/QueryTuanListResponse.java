/*
 * Reply type named by QueryTuanListRequest. XStream maps a Data element onto this class, and the
 * quotationManageInfo field holds the TuanBean entries, read and replaced through a plain getter
 * and setter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.TuanBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryTuanListResponse extends BaseResponse {
	/**
	 * 团险报价单列表
	 */
	private ArrayList<TuanBean> quotationManageInfo;

	
	public ArrayList<TuanBean> getQuotationManageInfo() {
		return quotationManageInfo;
	}

	public void setQuotationManageInfo(ArrayList<TuanBean> quotationManageInfo) {
		this.quotationManageInfo = quotationManageInfo;
	}
	
}
