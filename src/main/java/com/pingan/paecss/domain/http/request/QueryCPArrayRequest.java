/*
 * Names the productListSelectForPhone.mdo call, which takes no inputs. The reply is parsed as
 * QueryCPArrayResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryCPArrayResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryCPArrayRequest implements BaseRequest<QueryCPArrayResponse> {

	@Override
	public String getApiMethodName() {
		return "productListSelectForPhone.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
		// No parameter map is built. null is returned in place of a map, and the supplied
		// ParameterUtils is never touched.
		return null;
	}

	@Override
	public Class<QueryCPArrayResponse> getResponseClass() {
		return QueryCPArrayResponse.class;
	}

}
