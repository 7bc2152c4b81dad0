/*
 * XStream maps a Data element onto this class, filling opptyInquiryList with SJBean entries
 * alongside the BaseResponse fields; the getter and setter pass the same list reference in and
 * out.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.SJBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取商机列表数据
 * 
 */
@XStreamAlias("Data")
public class QuerySJListResponse extends BaseResponse {
	/**
	 *  获取商机列表
	 */
	private ArrayList<SJBean> opptyInquiryList;
	
	public ArrayList<SJBean> getOpptyInquiryList() {
		return opptyInquiryList;
	}
	
	public void setOpptyInquiryList(ArrayList<SJBean> opptyInquiryList) {
		this.opptyInquiryList = opptyInquiryList;
	}


}
