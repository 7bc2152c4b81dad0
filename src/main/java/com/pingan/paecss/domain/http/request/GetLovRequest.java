/*
 * Requests a value list from getLov.mdo and has the reply parsed as PaecssValueResponse. The
 * constructor stores type and lovVersion, and getTextParams copies both into the given
 * ParameterUtils and returns its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.PaecssValueResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class GetLovRequest implements BaseRequest<PaecssValueResponse> {

    private final String type;
    private final String lovVersion;
    
    public GetLovRequest(String type, String lovVersion) {
        this.type = type;
    	this.lovVersion = lovVersion;
    }

    @Override
    public String getApiMethodName() {
        return "getLov.mdo";
    }

    @Override
    public Class<PaecssValueResponse> getResponseClass() {
        return PaecssValueResponse.class;
    }

    /**
     * Both values are added unconditionally, even when null; how a null is treated is up to
     * ParameterUtils.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("type", type);
        paramUtils.addStringParam("lovVersion", lovVersion);

        return paramUtils.getParamsMap();
    }

}
