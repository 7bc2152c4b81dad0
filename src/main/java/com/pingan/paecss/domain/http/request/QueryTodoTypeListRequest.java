package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.TodoTypeListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * Takes no arguments and adds no parameters of its own, so only what ParameterUtils already holds
 * is sent.
 */
public class QueryTodoTypeListRequest implements
		BaseRequest<TodoTypeListResponse> {

	public String getApiMethodName() {
		return "queryTodoTypeList.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<TodoTypeListResponse> getResponseClass() {
		return TodoTypeListResponse.class;
	}

}
