/*
 * Requests one page of entries from queryPolicyInfo.mdo and parses the reply as QueryChBResponse.
 * The filters are a date range, policy number, client name and client number. Each getTextParams
 * call sends every value as given. QueryBSearchRequest, by contrast, drops filters that
 * StringUtils.isNull flags.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryChBResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryChBRequest implements BaseRequest<QueryChBResponse> {
    // 加载个人保单列表
    String startDate;
    String endDate;
    String polno;
    String clientName;
    String clientNo;
    int pageSize;
    int page;

    /**
     * page comes before pageSize in the argument list, while the fields are declared with pageSize
     * first.
     */
    public QueryChBRequest(String startDate, String endDate, String polno, String clientName, String clientNo,int page, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.polno = polno;
        this.clientName = clientName;
        this.clientNo = clientNo;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public String getApiMethodName() {
        return "queryPolicyInfo.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("startDate", startDate);
        paramUtils.addStringParam("endDate", endDate);
        paramUtils.addStringParam("polno", polno);
        paramUtils.addStringParam("clientName",clientName);
        paramUtils.addStringParam("clientNo",clientNo);
        // Paging goes out as text under pageSize and page. For example, page 3 becomes "3".
        paramUtils.addStringParam("pageSize",String.valueOf(pageSize));
        paramUtils.addStringParam("page",String.valueOf(page));
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryChBResponse> getResponseClass() {
        return QueryChBResponse.class;
    }

}
