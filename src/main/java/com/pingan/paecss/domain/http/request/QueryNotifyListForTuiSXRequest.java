/*
 * Describes the queryNotifyListForTuiSX.mdo call for a single mobile ID, whose reply is read into
 * NotifyListForTuiSXResponse. getTextParams adds mobileId as the one parameter and returns the
 * supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NotifyListForTuiSXResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryNotifyListForTuiSXRequest implements BaseRequest<NotifyListForTuiSXResponse> {

	private final String mobileId;
	
	
	public QueryNotifyListForTuiSXRequest(String mobileId) {
		this.mobileId = mobileId;
	}
	

	@Override
	public String getApiMethodName() {
		return "queryNotifyListForTuiSX.mdo";
	}

	@Override
	public Class<NotifyListForTuiSXResponse> getResponseClass() {
		return NotifyListForTuiSXResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		
		// mobileId is passed unconditionally, and a null value is left to addStringParam to
		// handle.
		paramUtils.addStringParam("mobileId", mobileId);
		return paramUtils.getParamsMap();
	}


}
