/*
 * Describes the call to queryProductTypeInfo.mdo for one company, parsed into
 * ProductTypeInfoResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ProductTypeInfoResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 产品类型知识查询
 */
public class QueryProductTypeInfoRequest implements BaseRequest<ProductTypeInfoResponse> {

	private final String companyId;

	public QueryProductTypeInfoRequest(String companyId) {
		this.companyId = companyId;
	}

	@Override
	public String getApiMethodName() {
		return "queryProductTypeInfo.mdo";
	}

	@Override
	public Class<ProductTypeInfoResponse> getResponseClass() {
		return ProductTypeInfoResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// companyId is added as given, with no empty check.
		paramUtils.addStringParam("companyId", companyId);
		return paramUtils.getParamsMap();
	}

}
