/*
 * XStream maps a Data element onto this class, filling pacPolicyList with PacPolicy entries
 * alongside the BaseResponse fields; the getter returns the held reference, which is null until
 * set.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.PacPolicy;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 核保列表
 * 
 */
@XStreamAlias("Data")
public class UnderwritingListResponse extends BaseResponse {
	/**
	 *  核保列表
	 */
	private ArrayList<PacPolicy> pacPolicyList;
	
	public ArrayList<PacPolicy> getPacPolicyList() {
		return pacPolicyList;
	}
	
	public void setPacPolicyList(ArrayList<PacPolicy> pacPolicyList) {
		this.pacPolicyList = pacPolicyList;
	}

}
