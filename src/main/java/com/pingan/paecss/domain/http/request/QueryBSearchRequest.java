/*
 * Requests one page of results from queryClaimInfo.mdo, filtered by an optional policy number and
 * an optional date range. The reply is parsed as QueryBScListResponse. The constructor stores the
 * filters, and getTextParams decides which of them to send.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBScListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryBSearchRequest implements BaseRequest<QueryBScListResponse> {

    String startDate;
    String endDate;
    String polno;
    int page;
    int pageSize;

    /**
     * The arguments run startDate, endDate and polno, then page before pageSize.
     */
    public QueryBSearchRequest(String startDate, String endDate, String polno, int page, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.polno = polno;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryClaimInfo.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Filters flagged by StringUtils.isNull are skipped. For example, a call with only polno
        // set sends polno, currentPage and pageSize.
        if(!StringUtils.isNull(polno)){
            paramUtils.addStringParam("polno",polno);
        }
        if(!StringUtils.isNull(startDate)){
            paramUtils.addStringParam("startDate",startDate);
        }
        if(!StringUtils.isNull(endDate)){
            paramUtils.addStringParam("endDate",endDate);
        }
        // page is sent under the key currentPage. Both paging values are passed to addStringParam
        // as ints.
        paramUtils.addStringParam("currentPage",page);
        paramUtils.addStringParam("pageSize",pageSize);
        return paramUtils.getParamsMap();
    }
    @Override
    public Class<QueryBScListResponse> getResponseClass() {
        return QueryBScListResponse.class;
    }
}
