/*
 * Sends the same getLov.mdo call as GetLovRequest, with the same type and lovVersion parameters,
 * but asks for the reply to be parsed as RevenueResponse. The response class is the only
 * difference between the two.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RevenueResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class GetRevenueRequest implements BaseRequest<RevenueResponse> {

    private final String type;
    private final String lovVersion;
    
    public GetRevenueRequest(String type, String lovVersion) {
        this.type = type;
    	this.lovVersion = lovVersion;
    }

    @Override
    public String getApiMethodName() {
        return "getLov.mdo";
    }

    /**
     * Choosing RevenueResponse here is what sets this request apart from GetLovRequest, which uses
     * the same endpoint and keys.
     */
    @Override
    public Class<RevenueResponse> getResponseClass() {
        return RevenueResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("type", type);
        paramUtils.addStringParam("lovVersion", lovVersion);

        return paramUtils.getParamsMap();
    }

}
