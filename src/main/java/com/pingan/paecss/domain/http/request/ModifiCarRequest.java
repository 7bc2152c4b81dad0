/*
 * Asks updatePolicyCarNo.mdo to change a policy's license number from the old value to the new
 * one, with the reply parsed as ModifiCarResponse. Besides the three strings, it sends the paging
 * values, which getTextParams converts to text.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ModifiCarResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class ModifiCarRequest implements BaseRequest<ModifiCarResponse> {
	String policyNo;
	String newLicenseNumber;
	String oldLicenseNumber;

	int pageSize;
	int page;
	/**
	 * Arguments arrive as page and then pageSize. Callers must keep that order, because both are
	 * ints and swapping them would not be caught at compile time.
	 */
	public ModifiCarRequest(String policyNo, String newLicenseNumber,
			String oldLicenseNumber, int page, int pageSize) {
		super();
		this.policyNo = policyNo;
		this.newLicenseNumber = newLicenseNumber;
		this.oldLicenseNumber = oldLicenseNumber;
		this.pageSize = pageSize;
		this.page = page;
	}
	@Override
	public String getApiMethodName() {
		return "updatePolicyCarNo.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("policyNo", policyNo);
		paramUtils.addStringParam("newLicenseNumber", newLicenseNumber);
		paramUtils.addStringParam("oldLicenseNumber", oldLicenseNumber);

		// The ints become text through String.valueOf, so page 1 becomes "1". Note that the key is
		// "page", not "currentPage" as in QueryAccompanyListRequest.
		paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
		paramUtils.addStringParam("page", String.valueOf(page));
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<ModifiCarResponse> getResponseClass() {
		return ModifiCarResponse.class;
	}

}
