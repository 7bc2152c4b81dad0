/*
 * Builds the request that updates an opportunity through "updateOppty.mdo" and expects a
 * FlagResponse. Six constructor strings are kept in final fields. getTextParams copies them into
 * ParameterUtils and returns that helper's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class UpdateOpptyRequest implements BaseRequest<FlagResponse> {

	private final String opptyId;
    private final String description;
    private final String salesStage;
    private final String preCloseDate;
    private final String summary;
    private final String revenueIdAmt;
    
    
    public UpdateOpptyRequest(String opptyId, String description,
			String salesStage, String preCloseDate, String summary,
			String revenueIdAmt) {
		super();
		this.opptyId = opptyId;
		this.description = description;
		this.salesStage = salesStage;
		this.preCloseDate = preCloseDate;
		this.summary = summary;
		this.revenueIdAmt = revenueIdAmt;
	}

	@Override
	public String getApiMethodName() {
		return "updateOppty.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("opptyId", opptyId);
		paramUtils.addStringParam("description", description);
		paramUtils.addStringParam("salesStage", salesStage);
		// The key is "preClosedDate" while the field is preCloseDate. For example, a preCloseDate
		// of "A" is sent as preClosedDate=A. The key string, not the field name, is what the
		// endpoint sees.
		paramUtils.addStringParam("preClosedDate", preCloseDate);
		paramUtils.addStringParam("summary", summary);
		paramUtils.addStringParam("revenueIdAmt", revenueIdAmt);
		return paramUtils.getParamsMap();
	}
    
}
