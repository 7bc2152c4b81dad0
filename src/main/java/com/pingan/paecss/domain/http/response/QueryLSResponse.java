/*
 * Holds LiushuiListBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryLSResponse extends BaseResponse {

	/**
	 * Unaliased, so XStream reads it from an element named claimableInsList; renaming the field
	 * breaks that binding.
	 */
	private ArrayList<LiushuiListBean> claimableInsList;

	public ArrayList<LiushuiListBean> getClaimableInsList() {
		return claimableInsList;
	}

	public void setClaimableInsList(ArrayList<LiushuiListBean> claimableInsList) {
		this.claimableInsList = claimableInsList;
	}
	
	

}
