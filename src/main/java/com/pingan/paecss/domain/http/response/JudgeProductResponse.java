/*
 * Holds a product check reply as one resultCode string, read from the Data element and returned by
 * getResultCode without any interpretation.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 客户产品校验结果代码
 */
@XStreamAlias("Data")
public class JudgeProductResponse extends BaseResponse {

	private String resultCode;

	public String getResultCode() {
		return resultCode;
	}

	@Override
	public String toString() {
		return "JudgeProductResponse [resultCode=" + resultCode + "]";
	}
}
