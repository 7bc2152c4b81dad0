/*
 * Describes the androidRollClaimRemind.mdo call for one mobile ID, with its reply read into
 * NotifyListForXuBaoFollowResponse. getTextParams sends mobileId as the only parameter and returns
 * the supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 获取转介申请列表
 */

public class QueryNotifyListForRollClaimRequest implements BaseRequest<NotifyListForXuBaoFollowResponse> {

	private final String mobileId;
	
	public QueryNotifyListForRollClaimRequest(String mobileId) {
		this.mobileId = mobileId;
		
	}
	@Override
	public String getApiMethodName() {
		return "androidRollClaimRemind.mdo";
	}

	@Override
	public Class<NotifyListForXuBaoFollowResponse> getResponseClass() {
		return NotifyListForXuBaoFollowResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Several mobile-ID requests share this response type, so only getApiMethodName tells this
		// one apart from them.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();

	}

}
