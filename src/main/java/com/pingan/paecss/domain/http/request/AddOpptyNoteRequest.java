/*
 * Describes the addOpptyNote.mdo call, which posts a note for an opportunity together with its ids
 * and name. The reply is parsed into FlagResponse, and getTextParams copies all four fields into
 * the ParameterUtils that BaseAPI sends.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 
 * 随业务报告增加接口
 * */

public class AddOpptyNoteRequest implements BaseRequest<FlagResponse> {

	private final String opptyId;
	private String opptyPostnId;
	private String opptyName;
	private String note;

	/**
	 * 
	 * @param opptyId
	 *            优势标识
	 * @param opptyPostnId
	 *            优势员工标识
	 * @param opptyName
	 *            优势名称
	 * @param note
	 *            报告内容
	 */
	public AddOpptyNoteRequest(String opptyId, String opptyPostnId,
			String opptyName, String note) {
		this.opptyId = opptyId;
		this.opptyPostnId = opptyPostnId;
		this.opptyName = opptyName;
		this.note = note;
	}

	@Override
	public String getApiMethodName() {
		return "addOpptyNote.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// All four fields are passed on unchanged under their own names, with no empty-value
		// filtering here.
		paramUtils.addStringParam("opptyId", opptyId);
		paramUtils.addStringParam("opptyPostnId", opptyPostnId);
		paramUtils.addStringParam("opptyName", opptyName);
		paramUtils.addStringParam("note", note);
		return paramUtils.getParamsMap();
	}

}
