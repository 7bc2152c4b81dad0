/*
 * Builds the paged query sent to queryClaimableInsList.mdo. It filters by department, finance
 * department, bank account, currency, client, a gain-date range and a trade-amount range. All ten
 * text filters and both page values are added on every call, with no check for empty values.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryLSResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryLSRequest implements BaseRequest<QueryLSResponse> {
    /**
     * Every field is package-private and mutable, so a caller in the same package can alter a
     * filter between construction and getTextParams.
     */
    String departmentCode;
    String financeDeptCode;
    String currencyCode;
    String bankAccount;
    String clientName;
    String clientBankAccount;
    String gainDateBegin;
    String gainDateEnd;
    /**
     * The amount bounds are kept as text, so no numeric parsing or min-below-max check happens
     * here.
     */
    String tradeAmountMin;
    String tradeAmountMax;
    int pageSize;
    int page;

    /**
     * The argument order differs from the field order: bankAccount comes third and currencyCode
     * fourth, and the page values come last with page first. Since all ten filters are Strings,
     * swapping two of them compiles.
     */
    public QueryLSRequest(String departmentCode, String financeDeptCode, String bankAccount, String currencyCode,
                          String clientName, String clientBankAccount, String gainDateBegin, String gainDateEnd,
                          String tradeAmountMin, String tradeAmountMax, int page, int pageSize) {
        this.departmentCode = departmentCode;
        this.financeDeptCode = financeDeptCode;
        this.currencyCode = currencyCode;
        this.bankAccount = bankAccount;
        this.clientName = clientName;
        this.clientBankAccount = clientBankAccount;
        this.gainDateBegin = gainDateBegin;
        this.gainDateEnd = gainDateEnd;
        this.tradeAmountMin = tradeAmountMin;
        this.tradeAmountMax = tradeAmountMax;
        this.pageSize = pageSize;
        this.page = page;
    }


    @Override
    public String getApiMethodName() {
        return "queryClaimableInsList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The keys match the field names one for one, with bankAccount added before currencyCode
        // as in the constructor.
        paramUtils.addStringParam("departmentCode", departmentCode);
        paramUtils.addStringParam("financeDeptCode", financeDeptCode);
        paramUtils.addStringParam("bankAccount", bankAccount);
        paramUtils.addStringParam("currencyCode", currencyCode);
        paramUtils.addStringParam("clientName", clientName);
        paramUtils.addStringParam("clientBankAccount", clientBankAccount);
        paramUtils.addStringParam("gainDateBegin", gainDateBegin);
        paramUtils.addStringParam("gainDateEnd", gainDateEnd);
        paramUtils.addStringParam("tradeAmountMin", tradeAmountMin);
        paramUtils.addStringParam("tradeAmountMax", tradeAmountMax);
        paramUtils.addStringParam("pageSize", pageSize);
        paramUtils.addStringParam("page", page);
        return paramUtils.getParamsMap();
    }


    @Override
    public Class<QueryLSResponse> getResponseClass() {
        return QueryLSResponse.class;
    }


}
