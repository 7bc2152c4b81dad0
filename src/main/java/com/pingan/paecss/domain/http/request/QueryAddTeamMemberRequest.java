/*
 * Asks checkAddTeamMembersRight.mdo about adding team members for the opportunity id given at
 * construction. The reply is parsed as QueryAddTeamMemberResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryAddTeamMemberResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryAddTeamMemberRequest implements BaseRequest<QueryAddTeamMemberResponse> {
	private final String mOptyId;

	public QueryAddTeamMemberRequest(String optyId) {
		mOptyId = optyId;
	}

	@Override
	public String getApiMethodName() {
		return "checkAddTeamMembersRight.mdo";
	}

	@Override
	public Class<QueryAddTeamMemberResponse> getResponseClass() {
		return QueryAddTeamMemberResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The field has an m prefix, but the key sent is plain optyId. The value is added without
		// a null check.
		paramUtils.addStringParam("optyId", mOptyId);
		return paramUtils.getParamsMap();
	}

}
