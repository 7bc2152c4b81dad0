/*
 * Sends a prepared contact list to checkRepeatContact.mdo so that repeated contacts can be found
 * when adding contacts, and reads the reply as a RepeatContactListResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RepeatContactListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 添加联系人时 获取判断重复的联系人
 */
public class CheckRepeatContactRequest implements BaseRequest<RepeatContactListResponse> {
    /**
     * The list is held as one string: any packing of several contacts into it is done by the
     * caller, and getTextParams passes it to ParameterUtils as a single value.
     */
    private final String contactList;

    public CheckRepeatContactRequest(String contactList) {
        this.contactList = contactList;
    }

    @Override
    public String getApiMethodName() {
        return "checkRepeatContact.mdo";
    }

    @Override
    public Class<RepeatContactListResponse> getResponseClass() {
        return RepeatContactListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("contactList", contactList);
        return paramUtils.getParamsMap();
    }
}
