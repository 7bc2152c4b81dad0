/*
 * Builds the paged finance-department lookup for one department code. The code and both page
 * values are sent on each call.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryJGResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryJGRequest implements BaseRequest<QueryJGResponse> {
    String departmentCode;
    int pageSize;
    int page;

    /**
     * Arguments arrive page before pageSize, and the assignments below put each into its own
     * field.
     */
    public QueryJGRequest(String departmentCode, int page, int pageSize) {
        this.departmentCode = departmentCode;
        this.pageSize = pageSize;
        this.page = page;
    }


    @Override
    public String getApiMethodName() {
        return "queryFinanceDept.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("departmentCode", departmentCode);
        // The page number is sent under the key page, and both ints go to addStringParam without
        // String.valueOf.
        paramUtils.addStringParam("pageSize", pageSize);
        paramUtils.addStringParam("page", page);
        return paramUtils.getParamsMap();
    }


    @Override
    public Class<QueryJGResponse> getResponseClass() {
        return QueryJGResponse.class;
    }


}
