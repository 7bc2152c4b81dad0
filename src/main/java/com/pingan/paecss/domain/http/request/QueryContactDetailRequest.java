/*
 * Requests the details of one contact by its id. An endpoint name, a response type and a single
 * contactId parameter are all it supplies.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ContactDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryContactDetailRequest implements BaseRequest<ContactDetailResponse> {
    private final String contactId;

    public QueryContactDetailRequest(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getApiMethodName() {
        return "queryContactDetail.mdo";
    }

    @Override
    public Class<ContactDetailResponse> getResponseClass() {
        return ContactDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // contactId is forwarded untouched, so a null or blank id is not caught here.
        paramUtils.addStringParam("contactId", contactId);
        return paramUtils.getParamsMap();
    }
}
