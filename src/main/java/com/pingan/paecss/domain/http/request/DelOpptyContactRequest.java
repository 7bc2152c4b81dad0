/*
 * Removes the link between a sales opportunity and a contact through delOpptyContact.mdo, sending
 * both ids and reading the reply as FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 删除销售机会关联的联系人
 */
public class DelOpptyContactRequest implements BaseRequest<FlagResponse> {
    private final String opptyId;
    private final String contactId;

    public DelOpptyContactRequest(String opptyId, String contactId) {
        this.opptyId = opptyId;
        this.contactId = contactId;
    }

    @Override
    public String getApiMethodName() {
        return "delOpptyContact.mdo";
    }

    @Override
    public Class<FlagResponse> getResponseClass() {
        return FlagResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Both ids are needed to name the link, and both are added without null checks, so the
        // caller must supply each.
        paramUtils.addStringParam("opptyId", opptyId);
        paramUtils.addStringParam("contactId", contactId);
        return paramUtils.getParamsMap();
    }
}
