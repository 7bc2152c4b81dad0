/*
 * Describes a paged call to queryClaimJob.mdo, parsed into QueryProgressResponse. It has six
 * optional text filters and always includes paging.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryProgressResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 赔案进度查询，分页
 */
public class QueryProgressRequest implements BaseRequest<QueryProgressResponse> {
    /**
     * Fields are package-visible and not final, so code in this package can change them between
     * construction and getTextParams.
     */
    String startDate;  // 开始日期
    String endDate;    // 结束日期
    String policyNo;   // 保单号
    String appName;    // 投保人
    String caseStatus; // 案件状态
    String acciName;   // 出险人
    int page;
    int pageSize;

    public QueryProgressRequest(String startDate, String endDate, String policyNo, String appName,
                                String caseStatus, String acciName, int page, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.policyNo = policyNo;
        this.appName = appName;
        this.caseStatus = caseStatus;
        this.acciName = acciName;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimJob.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each text filter is sent only when StringUtils.isNull does not flag it, so blank search
        // fields drop out of the request. For example, setting only policyNo sends policyNo,
        // currentPage and pageSize.
        if (!StringUtils.isNull(startDate)) {
            paramUtils.addStringParam("startDate", startDate);
        }
        if (!StringUtils.isNull(endDate)) {
            paramUtils.addStringParam("endDate", endDate);
        }
        if (!StringUtils.isNull(policyNo)) {
            paramUtils.addStringParam("policyNo", policyNo);
        }
        if (!StringUtils.isNull(appName)) {
            paramUtils.addStringParam("appName", appName);
        }
        if (!StringUtils.isNull(caseStatus)) {
            paramUtils.addStringParam("caseStatus", caseStatus);
        }
        if (!StringUtils.isNull(acciName)) {
            paramUtils.addStringParam("acciName", acciName);
        }
        // Paging is always sent, as ints, under currentPage and pageSize.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryProgressResponse> getResponseClass() {
        return QueryProgressResponse.class;
    }
}
