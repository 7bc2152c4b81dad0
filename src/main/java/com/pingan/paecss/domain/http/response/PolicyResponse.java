/*
 * Holds a reply whose Data element carries a policyList of Policy items. It has no toString of its
 * own, so printing it shows only the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.Policy;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 保单或保证续保通知书的续保信息
 */
@XStreamAlias("Data")
public class PolicyResponse extends BaseResponse {

	private ArrayList<Policy> policyList;

	public ArrayList<Policy> getPolicyList() {
		return policyList;
	}
}
