/*
 * Describes the unfiltered call to queryProductTypeForPhone.mdo, parsed into
 * QueryProductTypeResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryProductTypeResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询产品大类（公司与险种类别），不带条件
 */
public class QueryProductBigRequest implements BaseRequest<QueryProductTypeResponse> {

    @Override
    public String getApiMethodName() {
        return "queryProductTypeForPhone.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Adds nothing of its own and returns whatever the ParameterUtils map already holds.
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryProductTypeResponse> getResponseClass() {
        return QueryProductTypeResponse.class;
    }
}
