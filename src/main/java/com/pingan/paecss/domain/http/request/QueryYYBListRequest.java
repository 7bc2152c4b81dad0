/*
 * Describes the queryQuotationManagerQutMains.mdo search, whose reply type QueryYYBListResponse
 * resolves from this same package. The constructor stores five text filters and the paging pair.
 * getTextParams adds each filter only when present, always adds currentPage and pageSize, and
 * returns the supplied utility's map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryYYBListRequest implements BaseRequest<QueryYYBListResponse> {
	String quotationNo;
	String customerName;
	String startDate;
	String endDate;
	String agentNo;
	int page;
	int pageSize;
	
	public QueryYYBListRequest(String quotationNo, String customerName, String startDate, String endDate,
			String agentNo, int page, int pageSize) {
		this.quotationNo = quotationNo;
		this.customerName = customerName;
		this.startDate = startDate;	
		this.endDate = endDate;
		this.agentNo = agentNo;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public String getApiMethodName() {
		return "queryQuotationManagerQutMains.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// A filter is left out whenever StringUtils.isNull reports it as null, so passing only an
		// agentNo sends agentNo, currentPage and pageSize.
		if (!StringUtils.isNull(quotationNo)) {
			paramUtils.addStringParam("quotationNo", quotationNo);
		}		
		if (!StringUtils.isNull(customerName)) {
			paramUtils.addStringParam("customerName", customerName);
		}
		if (!StringUtils.isNull(startDate)) {
			paramUtils.addStringParam("startDate", startDate);
		}
		
		if (!StringUtils.isNull(endDate)) {
			paramUtils.addStringParam("endDate", endDate);
		}
		
		if (!StringUtils.isNull(agentNo)) {
			paramUtils.addStringParam("agentNo", agentNo);
		}
		
       // Paging is sent on every call, with the raw ints passed to addStringParam.
       paramUtils.addStringParam("currentPage", page);
       paramUtils.addStringParam("pageSize", pageSize);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryYYBListResponse> getResponseClass() {
		return QueryYYBListResponse.class;
	}
	
}
