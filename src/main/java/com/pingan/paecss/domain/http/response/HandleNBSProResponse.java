package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class HandleNBSProResponse extends BaseResponse {

	/**
	 * Read from the returnFlag tag, even though the accessors are named returnMessage.
	 */
	private String returnFlag;

	public String getReturnMessage() {
		return returnFlag;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnFlag = returnMessage;
	}
}
