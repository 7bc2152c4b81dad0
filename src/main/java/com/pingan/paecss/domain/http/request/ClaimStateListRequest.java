/*
 * Carries the filter set for the claim status query at queryClaimState.mdo and maps the reply to
 * ClaimStateListResponse. Ten strings are taken in constructor order, and each is written in that
 * same order under a key equal to its field name. Unlike BqProblemRequest, no filter is skipped
 * here, so all ten are passed to ParameterUtils on every call.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ClaimStateListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 理赔查询
 */
public class ClaimStateListRequest implements BaseRequest<ClaimStateListResponse> {
    /**
     * The fields are not final, but nothing in the class writes them after construction, so each
     * instance still describes one fixed query.
     */
    private String departmentCode;//事业部编码
    private String financeDeptCode;//财务部编码
    private String currencyCode;//币种
    private String bankAccount;//银行账号
    private String clientName;//投保人名称
    private String applyStatus;//申请状态
    private String gainDateBegin;//更新起日期
    private String gainDateEnd;//更新止日期
    private String salerCode;//业务员编号
    private String patchFlag;//补传标识

    /**
     * All ten parameters are positional Strings. Swapping two of them, such as gainDateBegin and
     * gainDateEnd, still compiles but sends each value under the other's key.
     */
    public ClaimStateListRequest(
            String departmentCode,
            String financeDeptCode,
            String currencyCode,
            String bankAccount,
            String clientName,
            String applyStatus,
            String gainDateBegin,
            String gainDateEnd,
            String salerCode,
            String patchFlag) {
        this.departmentCode = departmentCode;
        this.financeDeptCode = financeDeptCode;
        this.currencyCode = currencyCode;
        this.bankAccount = bankAccount;
        this.clientName = clientName;
        this.applyStatus = applyStatus;
        this.gainDateBegin = gainDateBegin;
        this.gainDateEnd = gainDateEnd;
        this.salerCode = salerCode;
        this.patchFlag = patchFlag;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimState.mdo";
    }

    @Override
    public Class<ClaimStateListResponse> getResponseClass() {
        return ClaimStateListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("departmentCode",departmentCode);
        paramUtils.addStringParam("financeDeptCode",financeDeptCode);
        paramUtils.addStringParam("currencyCode",currencyCode);
        paramUtils.addStringParam("bankAccount",bankAccount);
        paramUtils.addStringParam("clientName",clientName);
        paramUtils.addStringParam("applyStatus",applyStatus);
        // The update date range is sent as two separate keys, and the class does not check that
        // the start comes before the end.
        paramUtils.addStringParam("gainDateBegin",gainDateBegin);
        paramUtils.addStringParam("gainDateEnd",gainDateEnd);
        paramUtils.addStringParam("salerCode",salerCode);
        paramUtils.addStringParam("patchFlag",patchFlag);
        return paramUtils.getParamsMap();
    }
}
