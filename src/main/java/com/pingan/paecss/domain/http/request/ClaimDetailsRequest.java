/*
 * Requests the detail record of one claim from queryClaimStateDetailedInfo.mdo, keyed by
 * applyConfirmNo, and maps the reply to ClaimDetailsResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ClaimDetailsResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 理赔明细
 */
public class ClaimDetailsRequest implements BaseRequest<ClaimDetailsResponse> {
    private final String applyConfirmNo;

    public ClaimDetailsRequest(
            String applyConfirmNo) {
        this.applyConfirmNo = applyConfirmNo;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimStateDetailedInfo.mdo";
    }

    @Override
    public Class<ClaimDetailsResponse> getResponseClass() {
        return ClaimDetailsResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // applyConfirmNo is the only parameter. It is added with no null check, so the caller must
        // supply the claim's number.
        paramUtils.addStringParam("applyConfirmNo",applyConfirmNo);
        return paramUtils.getParamsMap();
    }
}
