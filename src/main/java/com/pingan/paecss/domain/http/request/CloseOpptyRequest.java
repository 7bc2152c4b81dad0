/*
 * Closes a sales opportunity through closeOppty.mdo, sending the opportunity id, the close type
 * and the outcome texts, and maps the reply to OpptyCloseResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.OpptyCloseResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 关闭销售机会
 */
public class CloseOpptyRequest implements BaseRequest<OpptyCloseResponse> {
    private final String opptyId;//销售机会ID
    /**
     * Both summary and failReason go out on every call, whatever closeType is. The class does not
     * pick one by outcome, so the caller controls which one is filled.
     */
    private final String summary;//成功时总结
    private final String failReason;//失败原因
    private final String closeType;//关闭状态 成功、失败
    private final String renewal;//是否续保

    public CloseOpptyRequest(String opptyId, String summary, String failReason, String closeType, String renewal) {
        this.opptyId = opptyId;
        this.summary = summary;
        this.failReason = failReason;
        this.closeType = closeType;
        this.renewal = renewal;
    }

    @Override
    public String getApiMethodName() {
        return "closeOppty.mdo";
    }

    @Override
    public Class<OpptyCloseResponse> getResponseClass() {
        return OpptyCloseResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("opptyId", opptyId);
        paramUtils.addStringParam("summary", summary);
        paramUtils.addStringParam("failReason", failReason);
        paramUtils.addStringParam("closeType", closeType);
        // renewal is passed as the caller's string rather than converted from a boolean as in
        // CreateActivityRequest, so its format is whatever the caller supplies.
        paramUtils.addStringParam("renewal", renewal);
        return paramUtils.getParamsMap();
    }
}
