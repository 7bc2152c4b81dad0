/*
 * Mirrors HandleNBSProRequest for POS questions: it posts to updatePOSQuestionDetailEsb.mdo and
 * expects HandlePOSProResponse. getTextParams includes idSalesPosQuestionInfo, agentDealOpinion
 * and status only when StringUtils.isNull does not flag them, so a flagged value is omitted rather
 * than sent under its key.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.HandlePOSProResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class HandlePOSProRequest implements BaseRequest<HandlePOSProResponse> {

	private final String idSalesPosQuestionInfo;
	private final String agentDealOpinion;
	private final String status;

	public HandlePOSProRequest(String idSalesPosQuestionInfo, String agentDealOpinion, String status) {
		this.idSalesPosQuestionInfo = idSalesPosQuestionInfo;
		this.agentDealOpinion = agentDealOpinion;
		this.status = status;
	}

	@Override
	public String getApiMethodName() {
		return "updatePOSQuestionDetailEsb.mdo";
	}

	/**
	 * If all three values are flagged, the returned map holds only what paramUtils already
	 * contained before this call.
	 */
	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
		if (!StringUtils.isNull(idSalesPosQuestionInfo)) {
			paramUtils.addStringParam("idSalesPosQuestionInfo", idSalesPosQuestionInfo);
		}
		if (!StringUtils.isNull(agentDealOpinion)) {
			paramUtils.addStringParam("agentDealOpinion", agentDealOpinion);
		}
		if (!StringUtils.isNull(status)) {
			paramUtils.addStringParam("status", status);
		}
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<HandlePOSProResponse> getResponseClass() {
		return HandlePOSProResponse.class;
	}

}
