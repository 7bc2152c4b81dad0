/*
 * Describes the addOpptyContact.mdo call, which links a contact to an opportunity by their two
 * ids. The reply is parsed into FlagResponse, and getTextParams copies both ids into the
 * ParameterUtils that BaseAPI sends.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 增加优势联系人接口
 * */

public class AddOpptyContactRequest implements BaseRequest<FlagResponse> {

	private final String opptyId;
	private final String contactId;

	/**
	 * @param opptyId
	 *            优势标识
	 * @param contactId
	 *            联系人标识
	 */
	public AddOpptyContactRequest(String opptyId, String contactId) {
		this.opptyId = opptyId;
		this.contactId = contactId;
	}

	@Override
	public String getApiMethodName() {
		return "addOpptyContact.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Keys match the field names exactly, as the server expects them.
		paramUtils.addStringParam("opptyId", opptyId);
		paramUtils.addStringParam("contactId", contactId);
		return paramUtils.getParamsMap();
	}

}
