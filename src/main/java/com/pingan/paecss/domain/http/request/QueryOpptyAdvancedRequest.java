/*
 * Describes the advanced opportunity search sent to advancedQueryOpptyList.mdo, whose reply is
 * read into OpptyListResponse, the same type QueryOpptyListRequest uses. The constructor stores
 * twelve text filters and two paging ints. getTextParams adds every one of them to the supplied
 * ParameterUtils without filtering and returns that helper's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.OpptyListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 高级搜索
 */
public class QueryOpptyAdvancedRequest implements BaseRequest<OpptyListResponse> {

    private final String opptyName;
    private final String opptyType;
    /**
     * The date keys are spelled optyCreateDate and optyCreateEndDate with one p, while the name
     * and type keys use oppty. The literal key strings, not the field names, are what gets sent,
     * so their spelling must be kept as it is.
     */
    private final String optyCreateDate;
    private final String optyCreateEndDate;
    private final String campaignCreateDate;
    private final String campaignCreateEndDate;
    private final String campaignAttribute;
    private final String productCompany;
    private final String productType;
    private final String isRePolicy;
    private final String minSumRevnAmt;
    private final String maxSumRevnAmt;
    private final int pageSize;
    private final int currentPage;

    /**
     * pageSize comes before currentPage here, the reverse of QueryPCListRequest and
     * QueryOPSQuesListRequest. Both are int, so a swapped call still compiles.
     */
    public QueryOpptyAdvancedRequest(String opptyName, String opptyType,
                                     String optyCreateDate, String optyCreateEndDate,
                                     String campaignCreateDate, String campaignCreateEndDate,
                                     String campaignAttribute, String productCompany, String productType,
                                     String isRePolicy, String minSumRevnAmt, String maxSumRevnAmt,
                                     int pageSize, int currentPage) {
        this.opptyName = opptyName;
        this.opptyType = opptyType;
        this.optyCreateDate = optyCreateDate;
        this.optyCreateEndDate = optyCreateEndDate;
        this.campaignCreateDate = campaignCreateDate;
        this.campaignCreateEndDate = campaignCreateEndDate;
        this.campaignAttribute = campaignAttribute;
        this.productCompany = productCompany;
        this.productType = productType;
        this.isRePolicy = isRePolicy;
        this.minSumRevnAmt = minSumRevnAmt;
        this.maxSumRevnAmt = maxSumRevnAmt;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "advancedQueryOpptyList.mdo";
    }

    @Override
    public Class<OpptyListResponse> getResponseClass() {
        return OpptyListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("opptyName", opptyName);
        paramUtils.addStringParam("opptyType", opptyType);
        // The paging ints are turned into text with String.valueOf, so 20 becomes "20". No value
        // here is checked with StringUtils.isNull, so null filters reach addStringParam as they
        // are.
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage",
                String.valueOf(currentPage));
        paramUtils.addStringParam("optyCreateDate", optyCreateDate);
        paramUtils.addStringParam("optyCreateEndDate", optyCreateEndDate);
        paramUtils.addStringParam("campaignCreateDate", campaignCreateDate);
        paramUtils.addStringParam("campaignCreateEndDate", campaignCreateEndDate);
        paramUtils.addStringParam("campaignAttribute", campaignAttribute);
        paramUtils.addStringParam("productType", productType);
        paramUtils.addStringParam("productCompany", productCompany);
        paramUtils.addStringParam("isRePolicy", isRePolicy);
        // minSumRevnAmt and maxSumRevnAmt are kept as strings and passed through unparsed, so no
        // numeric check and no min-not-above-max rule is applied here.
        paramUtils.addStringParam("minSumRevnAmt", minSumRevnAmt);
        paramUtils.addStringParam("maxSumRevnAmt", maxSumRevnAmt);

        return paramUtils.getParamsMap();
    }

}
