/*
 * Marks a message through readMsg.mdo, with the reply read as FlagResponse. The msgId and opptyId
 * are fixed at construction, and getTextParams adds both, null or not, to the supplied
 * ParameterUtils and returns its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class ReadMsgRequest implements BaseRequest<FlagResponse> {

	private final String msgId;
	private final String opptyId;

	public ReadMsgRequest(String msgId, String opptyId) {
		this.msgId = msgId;
		this.opptyId = opptyId;
	}

	@Override
	public String getApiMethodName() {
		return "readMsg.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("msgId", msgId);
		paramUtils.addStringParam("opptyId", opptyId);

		return paramUtils.getParamsMap();
	}

}
