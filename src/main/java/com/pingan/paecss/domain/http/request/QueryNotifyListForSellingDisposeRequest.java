/*
 * Describes the androidRenewalDailyTasks.mdo call for one mobile ID, whose reply is read into
 * NotifyListForXuBaoFollowResponse. getTextParams adds mobileId as the only parameter and then
 * returns the supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 获取待处理销售列表
 *
 */

public class QueryNotifyListForSellingDisposeRequest implements BaseRequest<NotifyListForXuBaoFollowResponse> {

	private final String mobileId;
	
	public QueryNotifyListForSellingDisposeRequest(String mobileId) {
		this.mobileId = mobileId;
		
	}
	@Override
	public String getApiMethodName() {
		return "androidRenewalDailyTasks.mdo";
	}

	@Override
	public Class<NotifyListForXuBaoFollowResponse> getResponseClass() {
		return NotifyListForXuBaoFollowResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// mobileId is sent without a StringUtils.isNull check, and it is the only key this request
		// contributes.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();

	}

}
