/*
 * Describes a paged call to queryRenewList.mdo, filtered by renewal date and customer name and
 * parsed into RenewListResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RenewListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 到期续保任务列表，分页
 */
public class QueryRenewListRequest implements BaseRequest<RenewListResponse> {
    private final String renewDate;   // 续保日期
    private final String accountName; // 客户名称
    private final int pageSize;
    private final int currentPage;

    /**
     * Argument order is pageSize then currentPage, the reverse of the product queries, which take
     * page then pageSize.
     */
    public QueryRenewListRequest(String renewDate, String accountName, int pageSize, int currentPage) {
        this.renewDate = renewDate;
        this.accountName = accountName;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryRenewList.mdo";
    }

    @Override
    public Class<RenewListResponse> getResponseClass() {
        return RenewListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Both filters are added every time, even when null or empty.
        paramUtils.addStringParam("renewDate", renewDate);
        paramUtils.addStringParam("accountName", accountName);
        // Paging is turned into strings here with String.valueOf before it is added.
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
