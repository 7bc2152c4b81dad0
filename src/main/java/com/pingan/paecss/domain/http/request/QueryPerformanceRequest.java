/*
 * Describes one call to queryPerformanceDetail.mdo. It gives the endpoint name and the response
 * class to parse into, and adds the single performanceDate parameter to the ParameterUtils it is
 * handed.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.PerformanceDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询个人月业绩
 */
public class QueryPerformanceRequest implements BaseRequest<PerformanceDetailResponse> {
    private final String performanceDate; // 业绩月份

    public QueryPerformanceRequest(String performanceDate) {
        this.performanceDate = performanceDate;
    }

    @Override
    public String getApiMethodName() {
        return "queryPerformanceDetail.mdo";
    }

    @Override
    public Class<PerformanceDetailResponse> getResponseClass() {
        return PerformanceDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Added as given, with no empty check, unlike the optional filters in some other requests.
        paramUtils.addStringParam("performanceDate", performanceDate);
        return paramUtils.getParamsMap();
    }
}
