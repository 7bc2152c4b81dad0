/*
 * Sends an agent's handling of an NBS question to updateQuestionDetailEsb.mdo and has the reply
 * parsed as HandleNBSProResponse. Unlike most requests here, getTextParams adds each of its three
 * fields only when StringUtils.isNull does not flag it. A flagged value is therefore left out of
 * the map rather than sent.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.HandleNBSProResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class HandleNBSProRequest implements BaseRequest<HandleNBSProResponse> {

	private final String idSalesNbsQuestionInfo;
	private final String agentDealOpinion;
	private final String status;
	
	public HandleNBSProRequest(String idSalesNbsQuestionInfo, String agentDealOpinion, String status) {
		this.idSalesNbsQuestionInfo = idSalesNbsQuestionInfo;
		this.agentDealOpinion = agentDealOpinion;
		this.status = status;
	}
	@Override
	public String getApiMethodName() {
		return "updateQuestionDetailEsb.mdo";
	}

	/**
	 * Each field is checked on its own. For example, with only status set, the map gains just the
	 * status entry, and the id and opinion keys are absent.
	 */
	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
		if(!StringUtils.isNull(idSalesNbsQuestionInfo)) {
			paramUtils.addStringParam("idSalesNbsQuestionInfo", idSalesNbsQuestionInfo);
		}
		if(!StringUtils.isNull(agentDealOpinion)) {
			paramUtils.addStringParam("agentDealOpinion", agentDealOpinion);
		}
		if(!StringUtils.isNull(status)) {
			paramUtils.addStringParam("status", status);
		}
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<HandleNBSProResponse> getResponseClass() {
		return HandleNBSProResponse.class;
	}

}
