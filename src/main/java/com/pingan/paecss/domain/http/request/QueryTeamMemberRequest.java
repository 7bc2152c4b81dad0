/*
 * Describes the queryTeamMembers.mdo call with TeamMemberResponse as its reply type. The
 * constructor fixes a lastName value and a page number. getTextParams writes both, plus a fixed
 * page size, into the supplied ParameterUtils and returns that utility's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.TeamMemberResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryTeamMemberRequest implements
		BaseRequest<TeamMemberResponse> {
	private final String mLastName;
	/**
	 * The initializer of 1 is always replaced, because the only constructor assigns page.
	 */
	private int page = 1;
	public QueryTeamMemberRequest(String lastName, int page) {
		mLastName = lastName;
		this.page = page;
	}

	public String getmLastName() {
		return mLastName;
	}

	public String getApiMethodName() {
		return "queryTeamMembers.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		System.out.println("currentpage" + page);
		paramUtils.addStringParam("lastName", mLastName);
		paramUtils.addStringParam("currentPage", page);
		// Page size is fixed at 10, so callers choose only which page to ask for.
		paramUtils.addStringParam("pageSize", 10);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<TeamMemberResponse> getResponseClass() {
		return TeamMemberResponse.class;
	}

	
}
