/*
 * Describes the sendOtpCode.mdo call with FlagResponse as the reply type, carrying a single resend
 * value.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class SendOtpCodeRequest implements BaseRequest<FlagResponse> {

	
	/**
	 * Not final: setResend can change the value after construction, and getTextParams sends
	 * whatever it holds when called, so set it before parameters are built.
	 */
	private String resend;
	
	public void setResend(String resend) {
		this.resend = resend;
	}


	public SendOtpCodeRequest(String resend) {
		this.resend = resend;
	}

	@Override
	public String getApiMethodName() {
		return "sendOtpCode.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("resend", resend);
		
		return paramUtils.getParamsMap();
	}

	
}
