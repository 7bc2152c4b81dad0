/*
 * Sends mobileEmailRemind.mdo with FlagResponse as the reply type. An entityId and a type string,
 * both fixed at construction, are added unconditionally by getTextParams, which returns the
 * supplied utility's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class SendPicUploadedRemindRequest implements BaseRequest<FlagResponse> {
	
	private final String entityId;
	private final String type;

	public SendPicUploadedRemindRequest(String entityId, String type){
		this.entityId = entityId;
		this.type = type;
	}
	
	@Override
	public String getApiMethodName() {
		return "mobileEmailRemind.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		
		// Insertion order does not matter here, since the returned TreeMap orders its keys by
		// name.
		paramUtils.addStringParam("entityId", entityId);
		paramUtils.addStringParam("type", type);
		return paramUtils.getParamsMap();
	}

}
