/*
 * Requests one page of policy records from queryPreUpdatePolicyList.mdo by policy number and
 * certificate number. The reply is parsed as QueryCarResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryCarResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryCarRequest implements BaseRequest<QueryCarResponse> {
    String policyNo;
    String certificateNo;
    int pageSize;
    int page;

    /**
     * page comes before pageSize in the arguments. For example, new QueryCarRequest(no, cert, 1,
     * 20) asks for page 1 with a page size of 20.
     */
    public QueryCarRequest(String policyNo, String certificateNo, int page, int pageSize) {
        this.policyNo = policyNo;
        this.certificateNo = certificateNo;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public String getApiMethodName() {
        return "queryPreUpdatePolicyList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Both numbers are added without a null or empty check. Paging goes out as text under
        // pageSize and page.
        paramUtils.addStringParam("policyNo",policyNo);
        paramUtils.addStringParam("certificateNo",certificateNo);
        paramUtils.addStringParam("pageSize",String.valueOf(pageSize));
        paramUtils.addStringParam("page",String.valueOf(page));
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryCarResponse> getResponseClass() {
        return QueryCarResponse.class;
    }
}
