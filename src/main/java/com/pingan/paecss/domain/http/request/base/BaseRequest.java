/*
 * Contract for every request: name the endpoint, tie the expected BaseResponse subtype to the type
 * parameter, and fill the parameters into a TreeMap.
 */
package com.pingan.paecss.domain.http.request.base;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 请求参数封装对象
 */
public interface BaseRequest<T extends BaseResponse> {

	public abstract String getApiMethodName();

	public abstract Class<T> getResponseClass();

	public abstract TreeMap<String, Object> getTextParams(
			ParameterUtils paramUtils) throws Exception;
}
