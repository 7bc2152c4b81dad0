/*
 * Builds the parameters for the problem-case list query sent to queryNBSQuestionInfo.mdo and names
 * QueryNBSQuesListResponse as the type the reply maps to. The constructor stores six filter
 * strings and two paging ints. getTextParams writes them into the caller's ParameterUtils and
 * returns its map. Filters go out only when set, while the paging values go out on every call.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryNBSQuesListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 获取保全问题件列表
 */
public class BqProblemRequest implements BaseRequest<QueryNBSQuesListResponse> {
    /**
     * These six are optional filters. Each is added only when StringUtils.isNull reports it as
     * set, so an unset filter leaves its key out of the map.
     */
    private final String startDate, endDate, barCode, customerName, agentNo;
    private final String status;
    private final int page, pageSize;

    public BqProblemRequest(String startDate, String endDate, String barCode, String customerName, String status,
                            String agentNo, int page, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.barCode = barCode;
        this.customerName = customerName;
        this.status = status;
        this.agentNo = agentNo;
        this.page = page;
        this.pageSize = pageSize;
    }


    @Override
    public String getApiMethodName() {
        return "queryNBSQuestionInfo.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        if (!StringUtils.isNull(startDate)) {
            paramUtils.addStringParam("startDate", startDate);
        }
        if (!StringUtils.isNull(endDate)) {
            paramUtils.addStringParam("endDate", endDate);
        }
        if (!StringUtils.isNull(barCode)) {
            paramUtils.addStringParam("barCode", barCode);
        }
        if (!StringUtils.isNull(customerName)) {
            paramUtils.addStringParam("customerName", customerName);
        }
        if (!StringUtils.isNull(status)) {
            paramUtils.addStringParam("status", status);
        }
        if (!StringUtils.isNull(agentNo)) {
            paramUtils.addStringParam("agentNo", agentNo);
        }
        // Paging is added unconditionally, and page goes out under the key currentPage rather than
        // page. For example, page 1 and pageSize 20 give currentPage and pageSize entries of 1 and
        // 20, whatever filters are set.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }


    @Override
    public Class<QueryNBSQuesListResponse> getResponseClass() {
        return QueryNBSQuesListResponse.class;
    }
}
