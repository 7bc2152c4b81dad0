/*
 * Names the paecssToPtsSso.mdo call, which carries no inputs of its own. The reply is parsed as
 * QueryCarTouResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryCarTouResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryCarTouRequest implements BaseRequest<QueryCarTouResponse> {


    @Override
    public String getApiMethodName() {
        return "paecssToPtsSso.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Nothing is added here, so the returned map is whatever the supplied ParameterUtils
        // already holds.
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryCarTouResponse> getResponseClass() {
        return QueryCarTouResponse.class;
    }

}
