/*
 * Describes a call with no parameters of its own: it names the endpoint and the response type and
 * adds nothing to the ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.GoutongResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 二级渠道沟通权限校验
 */
public class QueryGoutongRequest implements BaseRequest<GoutongResponse> {

    @Override
    public String getApiMethodName() {
        return "queryAttributeField.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Nothing is added, so the map holds only what the given ParameterUtils already contains.
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<GoutongResponse> getResponseClass() {
        return GoutongResponse.class;
    }

}
