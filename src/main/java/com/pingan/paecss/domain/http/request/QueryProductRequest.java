/*
 * Describes a paged call to queryProduct.mdo, filtered by company, product type and name and
 * parsed into ProductResponse. The request object is immutable once built.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ProductResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 按公司、产品大类和名称查询产品（分页）
 */
public class QueryProductRequest implements BaseRequest<ProductResponse> {

	private final String companyId;
	private final String productTypeId;
	private final String productName;
	private final int page;
	private final int pageSize;

	public QueryProductRequest(String companyId, String productTypeId,
			String productName, int page, int pageSize) {
		this.companyId = companyId;
		this.productTypeId = productTypeId;
		this.productName = productName;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public String getApiMethodName() {
		return "queryProduct.mdo";
	}

	@Override
	public Class<ProductResponse> getResponseClass() {
		return ProductResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// All three filters are added every time, with no empty check.
		paramUtils.addStringParam("companyId", companyId);
		paramUtils.addStringParam("productTypeId", productTypeId);
		paramUtils.addStringParam("productName", productName);
		// The page field is sent under the name currentPage; both paging values go to
		// addStringParam as ints.
		paramUtils.addStringParam("currentPage", page);
		paramUtils.addStringParam("pageSize", pageSize);
		return paramUtils.getParamsMap();
	}

}
