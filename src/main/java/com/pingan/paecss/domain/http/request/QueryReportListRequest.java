/*
 * Describes a paged call to queryReportList.mdo, parsed into ReportListResponse. Paging is its
 * only parameter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ReportListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 预警报案列表，分页
 */
public class QueryReportListRequest implements BaseRequest<ReportListResponse> {
    private final int pageSize;
    private final int currentPage;

    /**
     * Argument order is pageSize then currentPage.
     */
    public QueryReportListRequest(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryReportList.mdo";
    }

    @Override
    public Class<ReportListResponse> getResponseClass() {
        return ReportListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Both values are turned into strings with String.valueOf, and both are always sent.
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
