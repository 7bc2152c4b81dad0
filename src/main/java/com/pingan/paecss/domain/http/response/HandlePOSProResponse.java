/*
 * Has the same shape as the other return-flag responses: one String returnFlag, read by default
 * from a "returnFlag" child of "Data".
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class HandlePOSProResponse extends BaseResponse {

	private String returnFlag;

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
}
