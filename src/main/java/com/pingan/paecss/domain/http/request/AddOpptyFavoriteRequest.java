/*
 * Describes the favorOppty.mdo call. Its single parameter, opptyId, is copied into ParameterUtils
 * by getTextParams, and BaseAPI parses the reply into FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 增加该优势关注信息接口
 * */

public class AddOpptyFavoriteRequest implements BaseRequest<FlagResponse> {

	private final String opptyId;

	/**
	 * @param opptyId
	 *            优势标识
	 */
	public AddOpptyFavoriteRequest(String opptyId) {
		this.opptyId = opptyId;
	}

	@Override
	public String getApiMethodName() {
		return "favorOppty.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("opptyId", opptyId);
		return paramUtils.getParamsMap();
	}
}
