/*
 * Holds ComBean entries from the groupClaimList element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ComBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryComListResponse extends BaseResponse{
	/**
	 * No alias, so the field name groupClaimList is the element name and must match the XML
	 * exactly.
	 */
	private ArrayList<ComBean> groupClaimList;
	public ArrayList<ComBean> getGroupClaimList() {
		return groupClaimList;
	}

	public void setGroupClaimList(ArrayList<ComBean> groupClaimList) {
		this.groupClaimList = groupClaimList;
	}
	
}
