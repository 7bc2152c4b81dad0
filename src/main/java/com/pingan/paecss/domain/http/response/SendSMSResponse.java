/*
 * Holds the send result as one resultInfo text string, returned unchanged by getResultInfo.
 * toString omits the inherited status fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 发送短信或邮件的结果信息
 */
@XStreamAlias("Data")
public class SendSMSResponse extends BaseResponse {

	private String resultInfo;

	public String getResultInfo() {
		return resultInfo;
	}

	@Override
	public String toString() {
		return "SendSMSResponse [resultInfo=" + resultInfo + "]";
	}
}
