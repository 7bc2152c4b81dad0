/*
 * Builds a request with no parameters of its own: it names the endpoint and the reply type, and
 * getTextParams returns the helper's map without adding anything.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QuerySecondDeptResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询当前人员的二级机构，不带条件
 */
public class QuerySecondDeptRequest implements BaseRequest<QuerySecondDeptResponse> {

    @Override
    public String getApiMethodName() {
        return "querySecondDept.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Whatever the helper already holds is passed on unchanged.
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QuerySecondDeptResponse> getResponseClass() {
        return QuerySecondDeptResponse.class;
    }
}
