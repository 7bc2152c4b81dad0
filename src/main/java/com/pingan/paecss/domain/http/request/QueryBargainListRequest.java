/*
 * Requests one page of entries from queryBargainList.mdo, with the reply parsed as
 * BargainListResponse. The filters are account name, policy begin and end dates, plan code and car
 * card. All seven values are fixed at construction, and every one is written into the parameter
 * map on each getTextParams call, with none skipped.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.BargainListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryBargainListRequest implements BaseRequest<BargainListResponse> {
    private final String accountName;
    private final String policyBeginDate;
    private final String policyEndDate;
    private final String planCode;
    private final String carCard;
    private final int pageSize;
    private final int currentPage;

    /**
     * pageSize comes before currentPage in the argument list. The QueryB requests here take page
     * first.
     */
    public QueryBargainListRequest(String accountName, String policyBeginDate, String policyEndDate, String planCode, String carCard, int pageSize, int currentPage) {
        this.accountName = accountName;
        this.policyBeginDate = policyBeginDate;
        this.policyEndDate = policyEndDate;
        this.planCode = planCode;
        this.carCard = carCard;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryBargainList.mdo";
    }

    @Override
    public Class<BargainListResponse> getResponseClass() {
        return BargainListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
            throws Exception{
        paramUtils.addStringParam("policyBeginDate", policyBeginDate);
        paramUtils.addStringParam("policyEndDate", policyEndDate);
        paramUtils.addStringParam("accountName", accountName);
        paramUtils.addStringParam("planCode", planCode);
        paramUtils.addStringParam("carCard", carCard);
        // The paging ints are turned into decimal text and sent under pageSize and currentPage.
        // For example, pageSize 10 becomes "10".
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
