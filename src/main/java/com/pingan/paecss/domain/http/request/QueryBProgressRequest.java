/*
 * Queries one page of records from queryPreserveSafetyJobInfo.mdo and parses the reply as
 * QueryBProgressResponse. The optional filters are a policy number, an item type code and a date
 * range. Every filter is stored at construction, but only those that StringUtils.isNull does not
 * flag reach the parameter map. The two paging values are always sent.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBProgressResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryBProgressRequest implements BaseRequest<QueryBProgressResponse> {
    // 加载进度
    String startDate;
    String endDate;
    String polno;
    String endoItemTypeCode;
    int page;
    int pageSize;

    /**
     * page comes before pageSize in the argument list.
     */
    public QueryBProgressRequest(String startDate, String endDate, String polno, String endoItemTypeCode, int page, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.polno = polno;
        this.endoItemTypeCode = endoItemTypeCode;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryPreserveSafetyJobInfo.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each optional filter is added only if StringUtils.isNull does not flag it. A flagged
        // filter is left out of the map instead of being sent.
        if(!StringUtils.isNull(polno)){
            paramUtils.addStringParam("polno",polno);
        }
        if(!StringUtils.isNull(endoItemTypeCode)){
            paramUtils.addStringParam("endoItemTypeCode",endoItemTypeCode);
        }
        if(!StringUtils.isNull(startDate)){
            paramUtils.addStringParam("startDate",startDate);
        }
        if(!StringUtils.isNull(endDate)){
            paramUtils.addStringParam("endDate",endDate);
        }
        // The page number goes out under the key currentPage, not page. Both paging values are
        // included on every call.
        paramUtils.addStringParam("currentPage",page);
        paramUtils.addStringParam("pageSize",pageSize);
        return paramUtils.getParamsMap();
    }
    @Override
    public Class<QueryBProgressResponse> getResponseClass() {
        return QueryBProgressResponse.class;
    }
}
