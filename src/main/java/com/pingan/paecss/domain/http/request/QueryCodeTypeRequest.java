/*
 * Asks for the submission types tied to one business activity id, and that id is the only
 * parameter sent.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.CodeTypeResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 根据业务行为code获取提交类型
 */
public class QueryCodeTypeRequest implements BaseRequest<CodeTypeResponse> {
    private final String businessActivityId;

    public QueryCodeTypeRequest(String businessActivityId) {
        this.businessActivityId = businessActivityId;
    }

    @Override
    public String getApiMethodName() {
        return "queryCodeType.mdo";
    }

    @Override
    public Class<CodeTypeResponse> getResponseClass() {
        return CodeTypeResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The id is passed as is, with no null or empty check here.
        paramUtils.addStringParam("businessActivityId", businessActivityId);
        return paramUtils.getParamsMap();
    }

}
