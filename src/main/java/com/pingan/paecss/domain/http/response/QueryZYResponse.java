/*
 * XStream maps a Data element onto this class, filling policyInfo with ZYBean entries alongside
 * the BaseResponse fields; the getter and setter share that one list reference.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ZYBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 查询保单
 * 
 */
@XStreamAlias("Data")
public class QueryZYResponse extends BaseResponse {
	private ArrayList<ZYBean> policyInfo;
	
	public ArrayList<ZYBean> getPolicyInfo() {
		return policyInfo;
	}
	
	public void setPolicyInfo(ArrayList<ZYBean> policyInfo) {
		this.policyInfo = policyInfo;
	}


}
