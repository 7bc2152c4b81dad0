/*
 * Describes a call for marketing tag data with no parameters: it gives the endpoint name and the
 * response type and adds no keys.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.MarketingTagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询营销标签信息
 */
public class QueryMarketingTagRequest implements BaseRequest<MarketingTagResponse> {

    @Override
    public String getApiMethodName() {
        return "queryCampaignAttribute.mdo";
    }

    @Override
    public Class<MarketingTagResponse> getResponseClass() {
        return MarketingTagResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The returned map is only what the helper already holds, since this request contributes
        // no keys.
        return paramUtils.getParamsMap();
    }
}
