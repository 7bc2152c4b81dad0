/*
 * Looks up a policy or notice number through queryPolicyNoDetail.mdo and expects a PolicyResponse.
 * The caller supplies the department and saler codes plus a type and a number. getTextParams sends
 * all four under keys that match the field names, spelling included, and returns the map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.PolicyResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class PolicyRequest implements BaseRequest<PolicyResponse> {

    private final String departmentCode;
    private final String salerCode;
    private final String policyOrNoticType;
    private final String policyOrNoticNo;
    
    public PolicyRequest(String departmentCode, String salerCode, String policyOrNoticType, String policyOrNoticNo) {
        this.departmentCode = departmentCode;
        this.salerCode = salerCode;
        this.policyOrNoticType = policyOrNoticType;
        this.policyOrNoticNo = policyOrNoticNo;
    }

    @Override
    public String getApiMethodName() {
        return "queryPolicyNoDetail.mdo";
    }

    @Override
    public Class<PolicyResponse> getResponseClass() {
        return PolicyResponse.class;
    }

    /**
     * No field is checked for null before it is added, so every key is always present in the call
     * to paramUtils.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("departmentCode", departmentCode);
        paramUtils.addStringParam("salerCode", salerCode);
        paramUtils.addStringParam("policyOrNoticType", policyOrNoticType);
        paramUtils.addStringParam("policyOrNoticNo", policyOrNoticNo);
        return paramUtils.getParamsMap();
    }

}
