/*
 * Describes the addToMyAccount.mdo call. It sends one accountId parameter through ParameterUtils,
 * and BaseAPI parses the reply into FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 增加我的客户接口
 * */

public class AddToMyAccountRequest implements BaseRequest<FlagResponse> {

	/*客户标识*/
	private final String accountId;

	/**
	 * 增加我的客户
	 * 
	 * @param accountId
	 *            客户标识
	 */
	public AddToMyAccountRequest(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public String getApiMethodName() {
		return "addToMyAccount.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("accountId", accountId);
		return paramUtils.getParamsMap();
	}
}
