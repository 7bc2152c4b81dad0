/*
 * Holds the string returnFlag, read from the default "returnFlag" child of "Data". It stays null
 * until set or filled.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class HandleNBSProResponse extends BaseResponse {

	private String returnFlag;

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
	}
}
