/*
 * Requests one page of products from queryProductListForPhone.mdo and parses the reply as
 * QueryCPListResponse. The optional filters are company id, type id, name and code. The
 * constructor stores the filters and paging values. getTextParams adds only the filters that
 * StringUtils.isNull does not flag, then always adds the two paging values.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryCPListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryCPListRequest implements BaseRequest<QueryCPListResponse> {

    String productCompanyId;
    String productTypeId;
    String productName;
    String productCode;
    int page;
    int pageSize;

    /**
     * The arguments run company id, type id, name and code, then page before pageSize.
     */
    public QueryCPListRequest(String productCompanyId, String productTypeId, String productName, String productCode, int page, int pageSize) {
        this.productCompanyId = productCompanyId;
        this.productTypeId = productTypeId;
        this.productName = productName;
        this.productCode = productCode;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryProductListForPhone.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each filter is checked separately, so any combination can be sent. If all four are
        // flagged, only currentPage and pageSize go out.
        if(!StringUtils.isNull(productCompanyId)){
            paramUtils.addStringParam("productCompanyId",productCompanyId);
        }
        if(!StringUtils.isNull(productTypeId)){
            paramUtils.addStringParam("productTypeId",productTypeId);
        }
        if(!StringUtils.isNull(productName)){
            paramUtils.addStringParam("productName",productName);
        }
        if(!StringUtils.isNull(productCode)){
            paramUtils.addStringParam("productCode",productCode);
        }
        // page is sent under the key currentPage. Both ints are passed as numbers rather than as
        // String.valueOf text.
        paramUtils.addStringParam("currentPage",page);
        paramUtils.addStringParam("pageSize",pageSize);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryCPListResponse> getResponseClass() {
        return QueryCPListResponse.class;
    }
}
