/*
 * Holds the close-opportunity reply as one result string, returned unchanged by getResult,
 * alongside the inherited status fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 关闭商机结果
 */
@XStreamAlias("Data")
public class OpptyCloseResponse extends BaseResponse {

	private String result;

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "OpptyCloseResponse [result=" + result + "]";
	}
}
