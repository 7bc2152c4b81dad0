/*
 * Sends a user name, the paging values and, when present, an opportunity id to
 * selectAccompanyList.mdo, and expects an AccompanyListResponse. The constructor stores the four
 * values, and getTextParams adds them to the supplied ParameterUtils and returns its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.AccompanyListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryAccompanyListRequest implements BaseRequest<AccompanyListResponse> {

    private final String opptyId;
    private final String userName;
    private final int page;
    private final int pageSize;
    
    public QueryAccompanyListRequest(String opptyId, String userName, int page, int pageSize) {
        this.opptyId = opptyId;
        this.userName = userName;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "selectAccompanyList.mdo";
    }

    @Override
    public Class<AccompanyListResponse> getResponseClass() {
        return AccompanyListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // opptyId is left out when StringUtils.isNull flags it, so that key is absent rather than
        // sent empty.
        if (!StringUtils.isNull(opptyId)) {
        	paramUtils.addStringParam("opptyId", opptyId);
        }
        paramUtils.addStringParam("userName", userName);
        // page and pageSize are passed as ints to an addStringParam overload rather than through
        // String.valueOf. Note that page goes out under the key "currentPage".
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }

}
