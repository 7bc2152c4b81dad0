package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 删除委托资料
 * 
 * 
 */
@XStreamAlias("Data")
public class DelAttaResponse extends BaseResponse {

	/**
	 * XStream fills this from a returnFlag tag, while the accessor names use returnMessage.
	 */
	private String returnFlag;

	public String getReturnMessage() {
		return returnFlag;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnFlag = returnMessage;
	}
}
