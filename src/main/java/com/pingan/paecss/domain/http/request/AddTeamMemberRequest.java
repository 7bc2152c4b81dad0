/*
 * Describes the addTeamMembers.mdo call, which adds a member to an opportunity team. getTextParams
 * sends a fixed action flag plus the member id and the opportunity id and name, and BaseAPI parses
 * the reply into FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 增加该优势团队成员接口
 * */

public class AddTeamMemberRequest implements BaseRequest<FlagResponse> {

	private final String mPostnId;
	private final String mOptyId;
	private final String mOptyName;

	/**
	 * 
	 * @param postnid
	 *            用户Id
	 * @param optyId
	 *            商机Id
	 * @param optyName
	 *            商机名称
	 */
	public AddTeamMemberRequest(String postnid, String optyId, String optyName) {
		this.mPostnId = postnid;
		this.mOptyId = optyId;
		this.mOptyName = optyName;
	}

	@Override
	public String getApiMethodName() {
		return "addTeamMembers.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Every request carries action=Add. The stored fields are sent under different keys:
		// mPostnId as postnId, mOptyId as optyId and mOptyName as optyName.
		paramUtils.addStringParam("action", "Add");
		paramUtils.addStringParam("postnId", mPostnId);
		paramUtils.addStringParam("optyId", mOptyId);
		paramUtils.addStringParam("optyName", mOptyName);
		return paramUtils.getParamsMap();
	}

}
