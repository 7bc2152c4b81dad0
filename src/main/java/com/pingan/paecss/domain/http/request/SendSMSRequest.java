/*
 * Describes the sendSmsInfo.mdo call with SendSMSResponse as the reply type. Four strings
 * (accountId, precontractId, cellPhone and type) are fixed at construction. They are exposed
 * through getters and sent unconditionally by getTextParams, which returns the supplied utility's
 * parameter map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.SendSMSResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class SendSMSRequest implements BaseRequest<SendSMSResponse> {

	private final String accountId;
	private final String precontractId;
	private final String cellPhone;
	private final String type;

	/**
	 * These getters expose the same final values that getTextParams sends, so callers can read
	 * back what a request will carry.
	 */
	public String getType() {
		return type;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getPrecontractId() {
		return precontractId;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public SendSMSRequest(String accountId, String precontractId,
			String cellPhone, String type) {
		this.accountId = accountId;
		this.precontractId = precontractId;
		this.cellPhone = cellPhone;
		this.type = type;
	}

	@Override
	public String getApiMethodName() {
		return "sendSmsInfo.mdo";
	}

	@Override
	public Class<SendSMSResponse> getResponseClass() {
		return SendSMSResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {

		paramUtils.addStringParam("accountId", accountId);
		paramUtils.addStringParam("precontractId", precontractId);
		paramUtils.addStringParam("cellPhone", cellPhone);
		paramUtils.addStringParam("type", type);

		return paramUtils.getParamsMap();
	}

}
