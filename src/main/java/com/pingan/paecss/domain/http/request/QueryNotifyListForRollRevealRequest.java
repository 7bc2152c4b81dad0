/*
 * Describes the queryDouDi.mdo call for one mobile ID, with its reply read into
 * NotifyListForXuBaoFollowResponse. getTextParams adds mobileId as its single parameter and
 * returns the map kept by the supplied ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 根据mobileId查询斗地主待跟进
 */

public class QueryNotifyListForRollRevealRequest implements BaseRequest<NotifyListForXuBaoFollowResponse> {

	private final String mobileId;

	public QueryNotifyListForRollRevealRequest(String mobileId) {
		this.mobileId = mobileId;

	}
	@Override
	public String getApiMethodName() {
		return "queryDouDi.mdo";
	}

	@Override
	public Class<NotifyListForXuBaoFollowResponse> getResponseClass() {
		return NotifyListForXuBaoFollowResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// No null check is made, so whatever mobileId was passed to the constructor is forwarded
		// unchanged to addStringParam.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();

	}

}
