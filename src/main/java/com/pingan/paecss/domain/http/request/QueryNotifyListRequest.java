/*
 * Describes the queryNotifyList.mdo call for one mobile ID, whose reply is read into
 * NotifyListResponse. getTextParams adds mobileId as the only parameter and returns the map of the
 * supplied ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询待跟进通知列表
 *
 */
public class QueryNotifyListRequest implements BaseRequest<NotifyListResponse> {
	
	private final String mobileId;
	
	public QueryNotifyListRequest(String mobileId) {    
		this.mobileId = mobileId;
	}
	@Override
	public String getApiMethodName() {
		return "queryNotifyList.mdo";
	}

	@Override
	public Class<NotifyListResponse> getResponseClass() {
		return NotifyListResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// mobileId is added without a StringUtils.isNull check.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();
		
	}

}
