/*
 * Describes the queryYuYueDaiChuLi.mdo call for a single mobile ID, whose reply is read into
 * NotifyListForXuBaoFollowResponse. getTextParams adds mobileId as its one parameter and returns
 * the map held by the supplied ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 根据MobileId查询预约待处理
 */

public class QueryNotifyListForOrderPendingRequest implements BaseRequest<NotifyListForXuBaoFollowResponse> {

	private final String mobileId;
	
	public QueryNotifyListForOrderPendingRequest(String mobileId) {    
		this.mobileId = mobileId;
	}
	@Override
	public String getApiMethodName() {
		return "queryYuYueDaiChuLi.mdo";
	}

	@Override
	public Class<NotifyListForXuBaoFollowResponse> getResponseClass() {
		return NotifyListForXuBaoFollowResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// mobileId is added with no StringUtils.isNull check, unlike the requests that filter
		// their values.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();

	}

}
