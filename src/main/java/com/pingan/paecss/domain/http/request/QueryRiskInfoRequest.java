/*
 * Builds a paged request for the risk report list. It holds a page number, a page size, a title
 * filter and a sort key, and writes all four into the helper's parameter map when getTextParams is
 * called.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RiskInfoListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 风险报告列表查询（按标题搜索、排序，分页）
 */
public class QueryRiskInfoRequest implements BaseRequest<RiskInfoListResponse> {

	private final int page;
	private final int pageSize;
	private final String riskTitle;
	private final String orderBy;

	public QueryRiskInfoRequest(int page, int pageSize, String riskTitle,
			String orderBy) {
		this.page = page;
		this.pageSize = pageSize;
		this.riskTitle = riskTitle;
		this.orderBy = orderBy;
	}

	@Override
	public String getApiMethodName() {
		return "queryRiskReportList.mdo";
	}

	@Override
	public Class<RiskInfoListResponse> getResponseClass() {
		return RiskInfoListResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The page number goes out under the key currentPage, not page. All four values are sent
		// every time, with no emptiness check on riskTitle or orderBy.
		paramUtils.addStringParam("currentPage", page);
		paramUtils.addStringParam("pageSize", pageSize);
		paramUtils.addStringParam("riskTitle", riskTitle);
		paramUtils.addStringParam("orderBy", orderBy);
		return paramUtils.getParamsMap();
	}

}
