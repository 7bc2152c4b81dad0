/*
 * Searches queryAccountList.mdo for a page of accounts and expects an AccountListResponse. The
 * constructor takes the name as accountName, but stores it and sends it under customerName. scope
 * and organizeCode are sent as given, and the two paging ints are converted to text.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.AccountListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryAccountListRequest implements BaseRequest<AccountListResponse> {

    private final String customerName;
    private final String scope;
    private final String organizeCode;
    private final int pageSize;
    private final int currentPage;
    
    /**
     * The paging arguments come pageSize first and then currentPage, the reverse of
     * ModifiCarRequest and QueryAccompanyListRequest. For example, (..., 20, 1) asks for page 1
     * with 20 rows per page.
     */
    public QueryAccountListRequest(String accountName, String scope, String organizeCode, int pageSize, int currentPage) {
        this.customerName = accountName;
        this.scope = scope;
        this.organizeCode = organizeCode;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryAccountList.mdo";
    }

    @Override
    public Class<AccountListResponse> getResponseClass() {
        return AccountListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("customerName", customerName);
        paramUtils.addStringParam("scope", scope);
        paramUtils.addStringParam("organizeCode", organizeCode);
        // String.valueOf turns the ints into text such as "20" and "1".
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }

}
