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

    @Override
    public String getApiMethodName() {
        return "queryClaimReminder.mdo";
    }

    /**
     * Takes no filters. The returned map holds only what paramUtils already carries, so every call
     * asks the same question.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<ClaimNewListResponse> getResponseClass() {
        return ClaimNewListResponse.class;
    }

}
