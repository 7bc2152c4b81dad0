/*
 * Describes a paged call to queryReport.mdo, parsed into ReportResponse. It has nine optional text
 * filters, and each is sent only when it has a value. Paging is always appended last as strings.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ReportResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 报案查询，分页
 */
public class QueryReportRequest implements BaseRequest<ReportResponse> {
    private final int pageSize;
    private final int currentPage;
    private final String beginReportDate;   // 报案日期起期
    private final String endReportDate;     // 报案日期止期
    private final String registerBeginDate; // 立案日期起期
    private final String registerEndDate;   // 立案日期止期
    private final String reportId;          // 报案号
    private final String policyNo;          // 保单号
    private final String insuredName;       // 被保人姓名
    private final String saleAgentCode;     // 业务员代码
    private final String planCode;          // 产品编号

    /**
     * Paging comes first in the argument list, then the filters, in the same order as the fields.
     */
    public QueryReportRequest(int pageSize, int currentPage, String beginReportDate, String endReportDate,
                              String registerBeginDate, String registerEndDate, String reportId, String policyNo,
                              String insuredName, String saleAgentCode, String planCode) {
        this.pageSize = pageSize;
        this.currentPage = currentPage;
        this.beginReportDate = beginReportDate;
        this.endReportDate = endReportDate;
        this.registerBeginDate = registerBeginDate;
        this.registerEndDate = registerEndDate;
        this.reportId = reportId;
        this.policyNo = policyNo;
        this.insuredName = insuredName;
        this.saleAgentCode = saleAgentCode;
        this.planCode = planCode;
    }

    @Override
    public String getApiMethodName() {
        return "queryReport.mdo";
    }

    @Override
    public Class<ReportResponse> getResponseClass() {
        return ReportResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each filter goes through addIfPresent, so empty search fields drop out of the request.
        // For example, only reportId set gives reportId, pageSize and currentPage.
        addIfPresent(paramUtils, "beginReportDate", beginReportDate);
        addIfPresent(paramUtils, "endReportDate", endReportDate);
        addIfPresent(paramUtils, "registerBeginDate", registerBeginDate);
        addIfPresent(paramUtils, "registerEndDate", registerEndDate);
        addIfPresent(paramUtils, "reportId", reportId);
        addIfPresent(paramUtils, "policyNo", policyNo);
        addIfPresent(paramUtils, "insuredName", insuredName);
        addIfPresent(paramUtils, "saleAgentCode", saleAgentCode);
        addIfPresent(paramUtils, "planCode", planCode);
        // Paging is sent whatever the filters are, as strings made with String.valueOf.
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }

    /**
     * Adds the pair only when StringUtils.isNull does not flag the value; otherwise the key is
     * left out of the map entirely.
     */
    private static void addIfPresent(ParameterUtils paramUtils, String key, String value) {
        if (!StringUtils.isNull(value)) {
            paramUtils.addStringParam(key, value);
        }
    }
}
