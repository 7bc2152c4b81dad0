/*
 * Asks for the deleted-contact list, with a single benchTime value as its only parameter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ContactDeletedListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 删除联系人清单查询
 *
 */
public class QueryDeletedContactListRequest implements BaseRequest<ContactDeletedListResponse> {
    private final String benchTime;

    public QueryDeletedContactListRequest(String benchTime) {
        this.benchTime = benchTime;
    }

    @Override
    public String getApiMethodName() {
        return "queryDeletedContactList.mdo";
    }

    @Override
    public Class<ContactDeletedListResponse> getResponseClass() {
        return ContactDeletedListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // String.valueOf turns a null benchTime into the text "null", so this key is always given
        // a non-null value.
        paramUtils.addStringParam("benchTime", String.valueOf(benchTime));
        return paramUtils.getParamsMap();
    }

}
