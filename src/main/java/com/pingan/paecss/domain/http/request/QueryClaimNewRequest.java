/*
 * Builds the paged request for the claim reminder call. It holds only a page size and a page
 * number and sends both as decimal text through the given ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ClaimNewListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 理赔新消息提醒
 *
 */
public class QueryClaimNewRequest implements BaseRequest<ClaimNewListResponse> {

    private final int pageSize;
    private final int currentPage;

    /**
     * Takes pageSize first, then currentPage, the reverse of the market information list request.
     */
    public QueryClaimNewRequest(int pageSize, int currentPage) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimReminder.mdo";
    }

    /**
     * Takes no filters, only the page asked for.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<ClaimNewListResponse> getResponseClass() {
        return ClaimNewListResponse.class;
    }

}
