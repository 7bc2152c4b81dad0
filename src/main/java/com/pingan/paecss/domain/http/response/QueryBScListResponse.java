/*
 * Holds BSearchBean entries from the claimInfo element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.BSearchBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryBScListResponse extends BaseResponse {

	/**
	 * The field is public, so callers can read it directly as well as through the getter; the
	 * alias fixes the element name.
	 */
	@XStreamAlias("claimInfo")
	public ArrayList<BSearchBean> claimInfo ;

	public ArrayList<BSearchBean> getClaimInfo() {
		return claimInfo;
	}

	public void setClaimInfo(ArrayList<BSearchBean> claimInfo) {
		this.claimInfo = claimInfo;
	}
	
	
}
