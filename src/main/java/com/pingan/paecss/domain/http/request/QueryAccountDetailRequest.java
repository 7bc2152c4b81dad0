/*
 * Fetches one account's detail from queryAccountDetail.mdo as an AccountDetailResponse. The
 * account id stored at construction is the only parameter sent.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.AccountDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryAccountDetailRequest implements BaseRequest<AccountDetailResponse> {

    private final String accountId;
    
    public QueryAccountDetailRequest(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getApiMethodName() {
        return "queryAccountDetail.mdo";
    }

    @Override
    public Class<AccountDetailResponse> getResponseClass() {
        return AccountDetailResponse.class;
    }

    /**
     * accountId is added without a presence check.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("accountId", accountId);
        return paramUtils.getParamsMap();
    }

}
