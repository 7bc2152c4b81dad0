/*
 * Sends queryPlanDetailByPolno.mdo with QueryZYResponse as the reply type. The constructor keeps a
 * polno and the paging pair. getTextParams adds polno, pageSize and page, the ints converted with
 * String.valueOf, before returning the supplied utility's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryZYResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryZYRequest implements BaseRequest<QueryZYResponse> {
	String polno;
	int pageSize;
	int page;
	public QueryZYRequest(String polno,int page,
			int pageSize) {
		this.polno = polno;		
		this.pageSize = pageSize;
		this.page = page;
	}
	
		
	@Override
	public String getApiMethodName() {
		return "queryPlanDetailByPolno.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("polno", polno);
		paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
		// The page number is sent under the key page rather than currentPage.
		paramUtils.addStringParam("page", String.valueOf(page));
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryZYResponse> getResponseClass() {
		return QueryZYResponse.class;
	}

	
	
}
