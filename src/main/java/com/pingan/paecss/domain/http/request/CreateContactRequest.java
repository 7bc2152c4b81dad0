/*
 * Creates a contact through createContact.mdo from seven contact strings and maps the reply to
 * ChangeContactResponse. The constructor only stores them; getTextParams adds all seven with no
 * checks, in declaration order, and returns the ParameterUtils map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ChangeContactResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 新增联系人
 */
public class CreateContactRequest implements BaseRequest<ChangeContactResponse> {
    /**
     * The class has no separate first-name field, so the caller's name string is sent under
     * lastName.
     */
    private final String lastName;
    private final String gender;
    private final String mobilePhone;
    private final String workPhone;
    private final String emailAddress;
    private final String companyId;
    private final String jobTitle;

    public CreateContactRequest(String lastName, String gender, String mobilePhone,
                                String workPhone, String emailAddress, String companyId, String jobTitle) {
        this.lastName = lastName;
        this.gender = gender;
        this.mobilePhone = mobilePhone;
        this.workPhone = workPhone;
        this.emailAddress = emailAddress;
        this.companyId = companyId;
        this.jobTitle = jobTitle;
    }

    @Override
    public String getApiMethodName() {
        return "createContact.mdo";
    }

    @Override
    public Class<ChangeContactResponse> getResponseClass() {
        return ChangeContactResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Every field is sent even when null or empty. None is required by this class, so any
        // mandatory-field rule rests on the caller or the server.
        paramUtils.addStringParam("lastName", lastName);
        paramUtils.addStringParam("gender", gender);
        paramUtils.addStringParam("mobilePhone", mobilePhone);
        paramUtils.addStringParam("workPhone", workPhone);
        paramUtils.addStringParam("emailAddress", emailAddress);
        paramUtils.addStringParam("companyId", companyId);
        paramUtils.addStringParam("jobTitle", jobTitle);
        return paramUtils.getParamsMap();
    }
}
