/*
 * Fetches the detail of one question record from queryPOSQuestionDetailEsb.mdo, keyed by
 * idSalesPosQuestionInfo. The reply is parsed as QueryBQProblemResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBQProblemResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryBQProblemRequest implements BaseRequest<QueryBQProblemResponse> {
    private final String idSalesPosQuestionInfo;

    public QueryBQProblemRequest(String idSalesPosQuestionInfo) {
        this.idSalesPosQuestionInfo = idSalesPosQuestionInfo;
    }

    @Override
    public String getApiMethodName() {
        return "queryPOSQuestionDetailEsb.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // If StringUtils.isNull flags the id, no key is added. getTextParams then returns the map
        // without that key rather than failing.
        if(!StringUtils.isNull(idSalesPosQuestionInfo)){
            paramUtils.addStringParam("idSalesPosQuestionInfo",idSalesPosQuestionInfo);
        }
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryBQProblemResponse> getResponseClass() {
        return QueryBQProblemResponse.class;
    }
}
