/*
 * Wraps one RenewObj read from the renew element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.RenewObj;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryBaofeiResponse extends BaseResponse {

	/**
	 * Holds a single RenewObj, not a list; the alias binds it to the renew element.
	 */
	@XStreamAlias("renew")
	RenewObj renewList;

	public RenewObj getRenewList() {
		return renewList;
	}

	public void setRenewList(RenewObj renewList) {
		this.renewList = renewList;
	}
	
}
