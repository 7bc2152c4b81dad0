/*
 * Describes the batchAddContact.mdo call. It sends all contacts in one contactList string, and
 * BaseAPI parses the reply into FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 批量增加联系人接口
 * */

public class BatchAddContactRequest implements BaseRequest<FlagResponse> {

	/* 数据 */
	private final String contactList;

	/**
	 * 批量增加联系人
	 * 
	 * @param contactList
	 *            联系人数据
	 */
	public BatchAddContactRequest(String contactList) {
		this.contactList = contactList;
	}

	@Override
	public String getApiMethodName() {
		return "batchAddContact.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The whole batch goes as a single parameter, so the caller must serialise every contact
		// into this string before sending.
		paramUtils.addStringParam("contactList", contactList);
		return paramUtils.getParamsMap();
	}
}
