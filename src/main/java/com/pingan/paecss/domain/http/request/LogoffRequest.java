/*
 * Calls logoff.mdo with no request-specific parameters and reads the reply as a FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class LogoffRequest implements BaseRequest<FlagResponse> {

    public LogoffRequest() {
    }

    @Override
    public String getApiMethodName() {
        return "logoff.mdo";
    }

    @Override
    public Class<FlagResponse> getResponseClass() {
        return FlagResponse.class;
    }

    /**
     * Adds nothing, so the result is whatever paramUtils already holds.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        return paramUtils.getParamsMap();
    }
}
