/*
 * Describes a paged call to queryProductInfoList.mdo, filtered by product type and name and parsed
 * into ProductInfoResponse. All four values are fixed at construction.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ProductInfoResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 产品知识列表查询（按产品类型和名称，分页）
 */
public class QueryProductInfoRequest implements BaseRequest<ProductInfoResponse> {

	private final String productTypeId;
	private final String productName;
	private final int page;
	private final int pageSize;

	public QueryProductInfoRequest(String productTypeId, String productName,
			int page, int pageSize) {
		this.productTypeId = productTypeId;
		this.productName = productName;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public String getApiMethodName() {
		return "queryProductInfoList.mdo";
	}

	@Override
	public Class<ProductInfoResponse> getResponseClass() {
		return ProductInfoResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Both text filters are added every time, even when null or empty.
		paramUtils.addStringParam("productTypeId", productTypeId);
		paramUtils.addStringParam("productName", productName);
		// The page field is sent under the name currentPage; both paging values go to
		// addStringParam as ints.
		paramUtils.addStringParam("currentPage", page);
		paramUtils.addStringParam("pageSize", pageSize);
		return paramUtils.getParamsMap();
	}

}
