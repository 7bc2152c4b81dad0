/*
 * Builds the paged query for the open group-claim list. getTextParams adds each of its four text
 * filters only when StringUtils.isNull reports it as present, so an absent filter leaves its key
 * out of the map instead of sending it. The page values are always added.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryComListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * new波保单未结案件列表（团单）
 *
 */
public class QueryComListRequest implements BaseRequest<QueryComListResponse> {
    private final String clientName;
    private final String polno;
    private final String startDate;
    private final String endDate;
    /**
     * These two are package-private and not final, so code in the same package can change them
     * after construction and before getTextParams is called.
     */
    int page;
    int pageSize;

    public QueryComListRequest(String clientName, String polno,
                               String startDate, String endDate, int page, int pageSize) {
        this.clientName = clientName;
        this.polno = polno;
        this.startDate = startDate;
        this.endDate = endDate;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryGroupClaimList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        if (!StringUtils.isNull(polno)) {
            paramUtils.addStringParam("polno", polno);
        }
        if (!StringUtils.isNull(startDate)) {
            paramUtils.addStringParam("startDate", startDate);
        }
        if (!StringUtils.isNull(clientName)) {
            paramUtils.addStringParam("clientName", clientName);
        }
        if (!StringUtils.isNull(endDate)) {
            paramUtils.addStringParam("endDate", endDate);
        }
        // The field page is sent under the key currentPage, and both ints go to addStringParam
        // directly rather than through String.valueOf.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryComListResponse> getResponseClass() {
        return QueryComListResponse.class;
    }

}
