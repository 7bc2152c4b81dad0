/*
 * Holds the modify result code as a String. resultCode has no access modifier, so code in the same
 * package can reach it directly.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 修改车辆接口
 * 
 */
@XStreamAlias("Data")
public class ModifiCarResponse extends BaseResponse {

	String resultCode; // 修改结果

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
