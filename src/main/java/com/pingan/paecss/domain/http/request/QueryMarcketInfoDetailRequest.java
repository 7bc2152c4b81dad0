/*
 * Requests the details of one market information record by its id, which is the only parameter it
 * sends.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.MarcketInfoDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 市场数据详情查询
 *
 */
public class QueryMarcketInfoDetailRequest implements BaseRequest<MarcketInfoDetailResponse> {
    private final String marketInfoId;

    public QueryMarcketInfoDetailRequest(String marketInfoId) {
        this.marketInfoId = marketInfoId;
    }

    @Override
    public String getApiMethodName() {
        return "queryMarketInfoDetail.mdo";
    }

    @Override
    public Class<MarcketInfoDetailResponse> getResponseClass() {
        return MarcketInfoDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // marketInfoId is forwarded unchecked, so a null or blank id is passed on unchanged.
        paramUtils.addStringParam("marketInfoId", marketInfoId);
        return paramUtils.getParamsMap();
    }

}
