/*
 * Carries one string, stgResult, from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryBFRLResponse extends BaseResponse{
	/**
	 * Bound by its exact field name since no alias is given.
	 */
	private String stgResult ;
	public String getStgResult() {
		return stgResult;
	}

	public void setStgResult(String stgResult) {
		this.stgResult = stgResult;
	}
	
}
