package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryBFRLResponse extends BaseResponse{
	/**
	 * Bound to a stgResult element. The accessor names have no effect on parsing.
	 */
	private String stgResult ;
	public String getStrNoticenolist() {
		return stgResult;
	}

	public void setStrNoticenolist(String strNoticenolist) {
		this.stgResult = strNoticenolist;
	}
	
}
