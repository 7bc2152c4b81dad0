/*
 * Submits a handling decision for one claim to claimCancelOrNewly.mdo. The saler code, the claim's
 * applyConfirmNo, a dealFlag and untreadInfo are stored at construction. getTextParams adds all
 * four, and the reply maps to ClaimHandleResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ClaimHandleResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 理赔处理
 */
public class ClaimHandleRequest implements BaseRequest<ClaimHandleResponse> {
    private final String salerCode;
    private final String applyConfirmNo;
    private final String dealFlag;
    private final String untreadInfo;

    public ClaimHandleRequest(
            String salerCode, String applyConfirmNo
            , String dealFlag, String untreadInfo) {
        this.salerCode = salerCode;
        this.applyConfirmNo = applyConfirmNo;
        this.dealFlag = dealFlag;
        this.untreadInfo = untreadInfo;
    }

    @Override
    public String getApiMethodName() {
        return "claimCancelOrNewly.mdo";
    }

    @Override
    public Class<ClaimHandleResponse> getResponseClass() {
        return ClaimHandleResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // None of the four values is checked here. Each goes to ParameterUtils even when null, so
        // any required-field rule rests on the caller.
        paramUtils.addStringParam("salerCode",salerCode);
        paramUtils.addStringParam("applyConfirmNo",applyConfirmNo);
        paramUtils.addStringParam("dealFlag",dealFlag);
        paramUtils.addStringParam("untreadInfo",untreadInfo);
        return paramUtils.getParamsMap();
    }
}
