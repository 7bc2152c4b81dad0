/*
 * Describes the call to queryProductInfoDetail.mdo for one product, parsed into
 * ProductInfoDetailResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ProductInfoDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 产品知识详情查询
 */
public class QueryProductInfoDetailRequest implements BaseRequest<ProductInfoDetailResponse> {

	private final String productId;

	public QueryProductInfoDetailRequest(String productId) {
		this.productId = productId;
	}

	@Override
	public String getApiMethodName() {
		return "queryProductInfoDetail.mdo";
	}

	@Override
	public Class<ProductInfoDetailResponse> getResponseClass() {
		return ProductInfoDetailResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// productId is added as given, with no empty check.
		paramUtils.addStringParam("productId", productId);
		return paramUtils.getParamsMap();
	}

}
