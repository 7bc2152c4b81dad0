/*
 * Holds the delete message from a "Data" element. resultMsg has no access modifier, so code in
 * this package can read it without the getter.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 删除活动接口
 * 
 */
@XStreamAlias("Data")
public class DeleteActivityResponse extends BaseResponse {

	String resultMsg; // 删除结果消息

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
