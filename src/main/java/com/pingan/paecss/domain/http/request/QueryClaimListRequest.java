/*
 * Carries the filters of a claim-list query and turns them into named text parameters.
 * getApiMethodName names the endpoint, getResponseClass gives the type the reply is read into, and
 * getTextParams writes all eleven fields into the ParameterUtils it is handed and returns that
 * helper's map. Every field is final and set once by the constructor, so one instance always
 * yields the same parameters.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ClaimListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryClaimListRequest implements BaseRequest<ClaimListResponse> {
    private final String planCode;          // 产品编号
    private final String reportStartDate;   // 报案日期起期
    private final String reportEndDate;     // 报案日期止期
    private final String accidentBeginDate; // 出险日期起期
    private final String accidentEndDate;   // 出险日期止期
    private final String reportNo;          // 报案号
    private final String policyNo;          // 保单号
    private final String insuredName;       // 被保人姓名
    private final String single;            // 理赔流程类型
    /**
     * The page values are ints sent as decimal text, and no range is checked here, so 0 or -1 goes
     * out as "0" or "-1".
     */
    private final int pageSize;
    private final int currentPage;

    /**
     * Arguments are taken in field order. With nine Strings in a row, a swapped pair such as the
     * two report dates still compiles.
     */
    public QueryClaimListRequest(String planCode, String reportStartDate, String reportEndDate, String accidentBeginDate, String accidentEndDate, String reportNo, String policyNo, String insuredName, String single, int pageSize, int currentPage) {
        this.planCode = planCode;
        this.reportStartDate = reportStartDate;
        this.reportEndDate = reportEndDate;
        this.accidentBeginDate = accidentBeginDate;
        this.accidentEndDate = accidentEndDate;
        this.reportNo = reportNo;
        this.policyNo = policyNo;
        this.insuredName = insuredName;
        this.single = single;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimList.mdo";
    }

    @Override
    public Class<ClaimListResponse> getResponseClass() {
        return ClaimListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("planCode", planCode);
        paramUtils.addStringParam("reportStartDate", reportStartDate);
        paramUtils.addStringParam("reportEndDate", reportEndDate);
        paramUtils.addStringParam("accidentBeginDate", accidentBeginDate);
        paramUtils.addStringParam("accidentEndDate", accidentEndDate);
        paramUtils.addStringParam("reportNo", reportNo);
        paramUtils.addStringParam("policyNo", policyNo);
        paramUtils.addStringParam("insuredName", insuredName);
        paramUtils.addStringParam("single", single);
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
