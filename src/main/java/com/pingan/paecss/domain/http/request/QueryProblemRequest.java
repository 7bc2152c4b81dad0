/*
 * Describes the call to queryNBSQuestionDetailEsb.mdo for one question record, parsed into
 * QueryProblemResponse. The record id is its only, optional, parameter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryProblemResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 个险新契约问题件详情
 */
public class QueryProblemRequest implements BaseRequest<QueryProblemResponse> {
    private final String idSalesNbsQuestionInfo;

    public QueryProblemRequest(String idSalesNbsQuestionInfo) {
        this.idSalesNbsQuestionInfo = idSalesNbsQuestionInfo;
    }

    @Override
    public String getApiMethodName() {
        return "queryNBSQuestionDetailEsb.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Left out of the map when StringUtils.isNull flags it, so the request then carries no id
        // at all.
        if (!StringUtils.isNull(idSalesNbsQuestionInfo)) {
            paramUtils.addStringParam("idSalesNbsQuestionInfo", idSalesNbsQuestionInfo);
        }
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryProblemResponse> getResponseClass() {
        return QueryProblemResponse.class;
    }
}
