/*
 * Builds the parameter set for the queryQuestionDetailEsb.mdo call and names
 * QueryNBSQuestionResponse as the type its reply is read into. The three values are fixed at
 * construction. getTextParams copies each one into the supplied ParameterUtils only when
 * StringUtils.isNull does not flag it, then returns that helper's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryNBSQuestionResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryNBSQuestionRequest implements BaseRequest<QueryNBSQuestionResponse> {

	private final String idSalesNbsQuestionInfo;
	private final String agentDealOpinion;
	private final String status;

	public QueryNBSQuestionRequest(String idSalesNbsQuestionInfo, String agentDealOpinion, String status) {
		this.idSalesNbsQuestionInfo = idSalesNbsQuestionInfo;
		this.agentDealOpinion = agentDealOpinion;
		this.status = status;
	}

	@Override
	public String getApiMethodName() {
		return "queryQuestionDetailEsb.mdo";
	}

	@Override
	public Class<QueryNBSQuestionResponse> getResponseClass() {
		return QueryNBSQuestionResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {

		// Each of the three checks stands alone, so any mix of present and absent values is
		// accepted. When all three are flagged, the returned map holds none of these keys.
		if (!StringUtils.isNull(idSalesNbsQuestionInfo)) {
			paramUtils.addStringParam("idSalesNbsQuestionInfo", idSalesNbsQuestionInfo);
		}

        if (!StringUtils.isNull(agentDealOpinion)) {
        	paramUtils.addStringParam("agentDealOpinion", agentDealOpinion);
        }

        if (!StringUtils.isNull(status)) {
        	paramUtils.addStringParam("status", status);
        }

		return paramUtils.getParamsMap();
	}

}
