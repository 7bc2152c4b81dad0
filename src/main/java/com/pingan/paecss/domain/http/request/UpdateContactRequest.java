/*
 * Builds the request that sends edited contact details to "updateContact.mdo" and expects a
 * FlagResponse back. The constructor stores eight strings. getTextParams copies each one into the
 * supplied ParameterUtils under a fixed key, then returns that helper's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class UpdateContactRequest implements BaseRequest<FlagResponse> {

	/**
	 * Every field is final, so one instance always carries the same values; changed details need a
	 * new request object.
	 */
	private final String contactId;
    private final String lastName;
    private final String gender;
    private final String mobilePhone;
    private final String workPhone;
    private final String emailAddress;
    private final String companyId;
    private final String jobTitle;
    
    public UpdateContactRequest(String contactId, String lastName,
			String gender, String mobilePhone, String workPhone,
			String emailAddress, String companyId, String jobTitle) {
		super();
		this.contactId = contactId;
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
		return "updateContact.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The quoted keys are what the endpoint receives, and they do not follow field names.
		// Renaming a field is harmless, but editing a key string is not. A TreeMap keeps its keys
		// sorted, so the order of these calls does not set the entry order.
		paramUtils.addStringParam("contactId", contactId);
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
