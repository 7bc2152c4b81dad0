/*
 * Holds the team-member permission reply as the raw hasAddRight string. getHasAddRight returns it
 * unconverted, so callers compare the text themselves.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 添加商机团队成员权限，Y为有权限
 */
@XStreamAlias("Data")
public class QueryAddTeamMemberResponse extends BaseResponse {

	private String hasAddRight;

	public String getHasAddRight() {
		return hasAddRight;
	}

	@Override
	public String toString() {
		return "QueryAddTeamMemberResponse [hasAddRight=" + hasAddRight + "]";
	}
}
