/*
 * Searches mobileSearchRenew.mdo by saler code and status list, and parses the reply as
 * QueryBaofeiResponse. The search can be narrowed by vehicle licence, insured name and policy
 * number. The values are fixed in the constructor and turned into the parameter map by
 * getTextParams.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBaofeiResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryBaofeiRequest implements BaseRequest<QueryBaofeiResponse> {

    String salerCode;
    String listStatusList;
    String vehicleLicenceCode;
    String insuredName;
    String policyNo;
    int pageSize;
    int page;

    /**
     * page is taken before pageSize in the arguments, although the fields are assigned the other
     * way round.
     */
    public QueryBaofeiRequest(String salerCode, String listStatusList, String vehicleLicenceCode, String insuredName, String policyNo, int page, int pageSize) {
        this.salerCode = salerCode;
        this.listStatusList = listStatusList;
        this.vehicleLicenceCode = vehicleLicenceCode;
        this.insuredName = insuredName;
        this.policyNo = policyNo;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public String getApiMethodName() {
        return "mobileSearchRenew.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // salerCode and listStatusList are added on every call, with no check.
        paramUtils.addStringParam("salerCode", salerCode);
        paramUtils.addStringParam("listStatusList", listStatusList);
        // Each of the three optional filters is added only when it is non-null and not exactly "".
        // A value made only of spaces still passes, because only the exact empty string is tested.
        if(!(vehicleLicenceCode == null || vehicleLicenceCode.equals(""))) paramUtils.addStringParam("vehicleLicenceCode", vehicleLicenceCode);
        if(!(insuredName == null || insuredName.equals("")))  paramUtils.addStringParam("insuredName", insuredName);
        if(!(policyNo == null || policyNo.equals("")))  paramUtils.addStringParam("policyNo", policyNo);
        // Paging goes out as text under pageSize and page. For example, page 2 becomes "2".
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("page", String.valueOf(page));
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<QueryBaofeiResponse> getResponseClass() {
        return QueryBaofeiResponse.class;
    }
}
