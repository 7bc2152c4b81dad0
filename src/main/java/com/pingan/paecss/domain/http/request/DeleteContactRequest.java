/*
 * Deletes one contact through delContact.mdo, sending only its contactId. The reply is read as
 * FlagResponse, the same type used by DelOpptyContactRequest and FeedBackRequest.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 删除联系人
 */
public class DeleteContactRequest implements BaseRequest<FlagResponse> {

    private final String contactId;

    public DeleteContactRequest(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getApiMethodName() {
        return "delContact.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // contactId goes to ParameterUtils with no null check, so an unset id is passed on as
        // given.
        paramUtils.addStringParam("contactId", contactId);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<FlagResponse> getResponseClass() {
        return FlagResponse.class;
    }
}
