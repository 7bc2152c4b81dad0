/*
 * Builds the paged market information list query. The page number and page size are its only
 * parameters.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.MarcketInfoListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 市场信息列表查询
 *
 */
public class QueryMarcketInfoListRequest implements BaseRequest<MarcketInfoListResponse> {
    private final int page;
    private final int pageSize;

    /**
     * Takes page before pageSize, the reverse of the claim reminder request.
     */
    public QueryMarcketInfoListRequest(int page,int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryMarketInfoList.mdo";
    }

    @Override
    public Class<MarcketInfoListResponse> getResponseClass() {
        return MarcketInfoListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The field page is sent under the key currentPage, and both ints are handed to
        // addStringParam directly.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }

}
