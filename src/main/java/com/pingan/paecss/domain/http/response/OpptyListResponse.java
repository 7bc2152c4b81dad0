/*
 * Holds the OpportunityListCell rows from a Data response's opportunityList element.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class OpptyListResponse extends BaseResponse{
	/**
	 * Element opportunityList maps onto the shorter field name opptyList; without the alias
	 * XStream would look for an opptyList element instead.
	 */
	@XStreamAlias("opportunityList")
	private ArrayList<OpportunityListCell> opptyList;

	public ArrayList<OpportunityListCell> getOpptyList() {
		return opptyList;
	}

	public void setOpptyList(ArrayList<OpportunityListCell> opptyList) {
		this.opptyList = opptyList;
	}

	@Override
	public String toString() {
		return "OpptyListResponse [opptyList=" + opptyList + "]";
	}
	

}
