/*
 * Describes the queryOpptyDetail.mdo call that fetches one opportunity by ID, with its reply read
 * into OpptyDetailResponse. getTextParams sends opptyId as its only parameter and returns the
 * supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.OpptyDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 根据Id查询单个机会信息
 */
public class QueryOpptyDetailRequest implements BaseRequest<OpptyDetailResponse> {

    private final String opptyId;

    public QueryOpptyDetailRequest(String opptyId) {
        this.opptyId = opptyId;
    }

    @Override
    public String getApiMethodName() {
        return "queryOpptyDetail.mdo";
    }

    @Override
    public Class<OpptyDetailResponse> getResponseClass() {
        return OpptyDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // opptyId is passed without a StringUtils.isNull check.
        paramUtils.addStringParam("opptyId", opptyId);
        return paramUtils.getParamsMap();
    }

}
