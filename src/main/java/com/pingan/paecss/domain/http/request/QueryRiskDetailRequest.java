/*
 * Builds the request for one risk report's detail: it names the endpoint, names
 * QueryRiskDetailResponse as the type the reply is read into, and sends the given articleId as its
 * only parameter.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryRiskDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 风险报告详情查询
 */
public class QueryRiskDetailRequest implements BaseRequest<QueryRiskDetailResponse> {

	private final String articleId;

	public QueryRiskDetailRequest(String articleId) {
		this.articleId = articleId;
	}

	@Override
	public String getApiMethodName() {
		return "queryRiskReportDetail.mdo";
	}

	@Override
	public Class<QueryRiskDetailResponse> getResponseClass() {
		return QueryRiskDetailResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The id is added as given, with no emptiness check.
		paramUtils.addStringParam("articleId", articleId);
		return paramUtils.getParamsMap();
	}

}
