/*
 * Holds ChBaoBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ChBaoBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryChBResponse extends BaseResponse {

	/**
	 * Unaliased, so XStream reads the list from an element named policyInfo, the field's own name.
	 */
	private ArrayList<ChBaoBean> policyInfo;

	public ArrayList<ChBaoBean> getPolicyInfo() {
		return policyInfo;
	}

	public void setPolicyInfo(ArrayList<ChBaoBean> policyInfo) {
		this.policyInfo = policyInfo;
	}

	
}
