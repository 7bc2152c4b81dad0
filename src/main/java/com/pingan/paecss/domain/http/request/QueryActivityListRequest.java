/*
 * Requests one page of activities from queryActivityList.mdo, filtered by date range, status and
 * scope, and expects an ActivityListResponse back. All six values are fixed at construction. Each
 * getTextParams call writes every one of them into the parameter map, with the two paging ints
 * sent as text.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ActivityListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryActivityListRequest implements BaseRequest<ActivityListResponse> {
    private final String startDate;
    private final String endDate;
    private final String scope;
    private final String status;
    private final int pageSize;
    private final int currentPage;

    /**
     * The arguments come as status and then scope, the reverse of the field order. A caller who
     * passes them the other way round swaps the two filters.
     */
    public QueryActivityListRequest(String startDate, String endDate, String status, String scope, int pageSize, int currentPage){
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.scope = scope;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
    @Override
    public String getApiMethodName() {
        return "queryActivityList.mdo";
    }

    @Override
    public Class<ActivityListResponse> getResponseClass() {
        return ActivityListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
            throws Exception {
        paramUtils.addStringParam("startDate", startDate);
        paramUtils.addStringParam("endDate", endDate);
        paramUtils.addStringParam("status", status);
        paramUtils.addStringParam("scope", scope);
        // The ints become decimal text. For example, pageSize 20 and currentPage 1 are sent as
        // "20" and "1".
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
