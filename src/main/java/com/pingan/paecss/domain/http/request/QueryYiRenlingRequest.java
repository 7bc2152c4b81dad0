/*
 * Describes the mobileSearchRenew.mdo call, whose reply is read as QueryBaofeiResponse. The
 * constructor keeps a listStatusList string and the paging pair. getTextParams adds all three
 * unconditionally, paging as strings, before returning the supplied utility's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBaofeiResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryYiRenlingRequest implements BaseRequest<QueryBaofeiResponse>
{
	String listStatusList;
	int pageSize;
	int page;
	
	/**
	 * Arguments come as page then pageSize, the reverse of the field order, so passing 2 then 10
	 * asks for page 2 with a page size of 10.
	 */
	public QueryYiRenlingRequest(String listStatusList,int page,
			int pageSize) {
		this.listStatusList = listStatusList;		
		this.pageSize = pageSize;
		this.page = page;
	}
	
		
	@Override
	public String getApiMethodName() {
		return "mobileSearchRenew.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("listStatusList", listStatusList);
		paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
		paramUtils.addStringParam("page", String.valueOf(page));
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryBaofeiResponse> getResponseClass() {
		return QueryBaofeiResponse.class;
	}

	
	
}
