/*
 * Describes the addAccount.mdo call, which sends a new account's name, organisation number,
 * industry and comments. BaseAPI appends the method name to the server URL, parses the reply into
 * FlagResponse, and sends the fields copied into ParameterUtils by getTextParams.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 
 * 添加无权限的客户
 * */

public class AddAccountRequest implements BaseRequest<FlagResponse> {

	private final String accountName;
	private final String orgNumber;
	private final String industry;
	private final String reqComments;

	/**
	 * 添加无权限的客户
	 * 
	 * @param accountName
	 *            客户名称
	 * @param orgNumber
	 *            组织机构代码
	 * @param industry
	 *            行业
	 * @param reqComments
	 *            其他补充说明
	 */
	public AddAccountRequest(String accountName, String orgNumber,
			String industry, String reqComments) {
		this.accountName = accountName;
		this.orgNumber = orgNumber;
		this.industry = industry;
		this.reqComments = reqComments;
	}

	@Override
	public String getApiMethodName() {
		return "addAccount.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Each field is added under its own name, including fields that are null; how those are
		// treated is left to addStringParam.
		paramUtils.addStringParam("accountName", accountName);
		paramUtils.addStringParam("orgNumber", orgNumber);
		paramUtils.addStringParam("industry", industry);
		paramUtils.addStringParam("reqComments", reqComments);
		return paramUtils.getParamsMap();
	}
}
