/*
 * Fetches the department list for one saler from queryDepartmentList.mdo, sending the saler code
 * as the only parameter and mapping the reply to DepartmentListResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.DepartmentListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class DepartmentListRequest implements BaseRequest<DepartmentListResponse> {

    private final String salerCode;

    public DepartmentListRequest(String salerCode) {
        this.salerCode = salerCode;
    }

    @Override
    public String getApiMethodName() {
        return "queryDepartmentList.mdo";
    }

    @Override
    public Class<DepartmentListResponse> getResponseClass() {
        return DepartmentListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // salerCode is added without a null check. ClaimHandleRequest and ClaimStateListRequest
        // also send a value under this same key.
        paramUtils.addStringParam("salerCode", salerCode);
        return paramUtils.getParamsMap();
    }
}
