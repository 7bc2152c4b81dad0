/*
 * Builds the paged bank-account list query for a department, a finance department and a currency.
 * All five values are sent on every call, with no emptiness check.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryFAResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryFARequest implements BaseRequest<QueryFAResponse> {
    String departmentCode;
    String financeDept;
    String currency;
    int pageSize;
    int page;

    /**
     * The parameters carry a Code suffix and arrive page before pageSize. Their values land in
     * financeDept and currency and are sent under those shorter keys.
     */
    public QueryFARequest(String departmentCode,String financeDeptCode,String currencyCode, int page, int pageSize) {
        this.departmentCode = departmentCode;
        this.financeDept = financeDeptCode;
        this.currency = currencyCode;
        this.pageSize = pageSize;
        this.page = page;
    }


    @Override
    public String getApiMethodName() {
        return "queryBankAccountList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("departmentCode", departmentCode);
        paramUtils.addStringParam("financeDept", financeDept);
        paramUtils.addStringParam("currency", currency);
        // The page number is sent under the key page, not currentPage, and both ints go straight
        // to addStringParam.
        paramUtils.addStringParam("pageSize", pageSize);
        paramUtils.addStringParam("page", page);
        return paramUtils.getParamsMap();
    }


    @Override
    public Class<QueryFAResponse> getResponseClass() {
        return QueryFAResponse.class;
    }


}
