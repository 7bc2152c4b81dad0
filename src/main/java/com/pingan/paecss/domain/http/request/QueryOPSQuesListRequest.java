/*
 * Builds the paged question-list query and picks one of two endpoints from the shared static
 * Constants.queryType at call time. The eight values are fixed at construction. getTextParams adds
 * the six text filters only when StringUtils.isNull does not flag them, then always adds the two
 * paging values and returns the supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.common.Constants;
import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryOPSQuesListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 查询保全通知列表
 *
 */
public class QueryOPSQuesListRequest implements BaseRequest<QueryOPSQuesListResponse> {
    private final String startDate;
    private final String endDate;
    private final String barCode;
    private final String customerName;
    private final String status;
    private final String agentNo;
    private final int page;
    private final int pageSize;

    public QueryOPSQuesListRequest(String startDate, String endDate, String barCode,
                                   String customerName, String status, String agentNo, int page, int pageSize) {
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
    	// queryType is static and is read on every call, so the same request can target a
    	// different endpoint if the value changes in between. For example, "QY" gives
    	// queryNBSQuestionInfo.mdo, "XX" gives queryPOSQuestionInfo.mdo, and null falls back to
    	// queryNBSQuestionInfo.mdo. The null check keeps equals from throwing.
    	if(Constants.queryType != null){
    		return Constants.queryType.equals("QY") ? "queryNBSQuestionInfo.mdo" : "queryPOSQuestionInfo.mdo";
    	} else {
    		return "queryNBSQuestionInfo.mdo";
    	}

    }

    @Override
    public Class<QueryOPSQuesListResponse> getResponseClass() {
        return QueryOPSQuesListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        if (!StringUtils.isNull(startDate)){
            paramUtils.addStringParam("startDate", startDate);
        }
        if (!StringUtils.isNull(endDate)){
            paramUtils.addStringParam("endDate", endDate);
        }
        if (!StringUtils.isNull(barCode)){
            paramUtils.addStringParam("barCode", barCode);
        }
        if (!StringUtils.isNull(customerName)){
            paramUtils.addStringParam("customerName", customerName);
        }
        if (!StringUtils.isNull(status)){
            paramUtils.addStringParam("status", status);
        }
        if (!StringUtils.isNull(agentNo)){
            paramUtils.addStringParam("agentNo", agentNo);
        }

        // The page number goes out under the key currentPage, not page. Both paging values are
        // sent whether or not any filter was added.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        
        return paramUtils.getParamsMap();

    }

}
