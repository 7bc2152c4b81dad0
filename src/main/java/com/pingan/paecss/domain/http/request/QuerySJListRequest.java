/*
 * Builds a paged list request with up to seven optional text filters. getTextParams adds each
 * filter only when StringUtils.isNull reports it as not null. It then always appends the page
 * number and page size, and returns the map held by the passed ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QuerySJListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 商机询价列表，分页
 */
public class QuerySJListRequest implements BaseRequest<QuerySJListResponse> {
    /**
     * These fields are package-private and not final, so code in the same package can change them
     * after construction; getTextParams reads their values at call time.
     */
    String optyName;             // 商机名称
    String quotationStatus;      // 询价状态
    String accountName;          // 客户名称
    String minApplyDate;         // 申请日期起
    String maxApplyDate;         // 申请日期止
    String productName;          // 产品名称
    String quotationIdCondition; // 询价单号
    int page;
    int pageSize;

    /**
     * Arguments are stored as given. The seven filter strings come first and page and pageSize
     * come last; most parameters share the type String, so callers must keep this order.
     */
    public QuerySJListRequest(String optyName, String quotationStatus, String accountName, String minApplyDate,
                              String maxApplyDate, String productName, String quotationIdCondition, int page, int pageSize) {
        this.optyName = optyName;
        this.quotationStatus = quotationStatus;
        this.accountName = accountName;
        this.minApplyDate = minApplyDate;
        this.maxApplyDate = maxApplyDate;
        this.productName = productName;
        this.quotationIdCondition = quotationIdCondition;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryOpptyInquiryList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each check leaves a filter out of the request entirely rather than sending it empty. For
        // example, if isNull is true for all seven filters, the map gets only currentPage and
        // pageSize.
        if (!StringUtils.isNull(optyName)) {
            paramUtils.addStringParam("optyName", optyName);
        }
        if (!StringUtils.isNull(quotationStatus)) {
            paramUtils.addStringParam("quotationStatus", quotationStatus);
        }
        if (!StringUtils.isNull(accountName)) {
            paramUtils.addStringParam("accountName", accountName);
        }
        if (!StringUtils.isNull(minApplyDate)) {
            paramUtils.addStringParam("minApplyDate", minApplyDate);
        }
        if (!StringUtils.isNull(maxApplyDate)) {
            paramUtils.addStringParam("maxApplyDate", maxApplyDate);
        }
        if (!StringUtils.isNull(productName)) {
            paramUtils.addStringParam("productName", productName);
        }
        if (!StringUtils.isNull(quotationIdCondition)) {
            paramUtils.addStringParam("quotationIdCondition", quotationIdCondition);
        }
        // The int page is sent under the key currentPage, as in QueryRiskInfoRequest.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QuerySJListResponse> getResponseClass() {
        return QuerySJListResponse.class;
    }
}
