/*
 * Describes a paged call to queryProductType.mdo for one company, parsed into ProductTypeResponse.
 * All values are fixed at construction.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ProductTypeResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 按公司查询产品大类（分页）
 */
public class QueryProductTypeRequest implements BaseRequest<ProductTypeResponse> {

	private final String companyId;
	private final int page;
	private final int pageSize;

	public QueryProductTypeRequest(String companyId, int page, int pageSize) {
		this.companyId = companyId;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public String getApiMethodName() {
		return "queryProductType.mdo";
	}

	@Override
	public Class<ProductTypeResponse> getResponseClass() {
		return ProductTypeResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("companyId", companyId);
		// The page field is sent under the name currentPage; both paging values go to
		// addStringParam as ints.
		paramUtils.addStringParam("currentPage", page);
		paramUtils.addStringParam("pageSize", pageSize);
		return paramUtils.getParamsMap();
	}

}
