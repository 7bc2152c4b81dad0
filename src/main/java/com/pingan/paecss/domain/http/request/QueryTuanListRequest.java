/*
 * Describes the queryQuotationManage.mdo search, whose reply type is QueryTuanListResponse. The
 * constructor stores six text filters and the paging pair. getTextParams adds each filter to the
 * supplied ParameterUtils only when it is present. It always adds the page number and size, then
 * returns the accumulated map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * QueryTuanListResponse resolves without an import because it sits in this same package.
 */
public class QueryTuanListRequest implements BaseRequest<QueryTuanListResponse> {
	String quotationNo;
	String customerName;
	String startDate;
	String endDate;
	String quotationState;
	String quotationType;
	int page;
	int pageSize;
	
	public QueryTuanListRequest(String quotationNo, String customerName, String startDate, String endDate,
			String quotationState, String quotationType, int page, int pageSize) {
		this.quotationNo = quotationNo;
		this.customerName = customerName;
		this.startDate = startDate;	
		this.endDate = endDate;
		this.quotationState = quotationState;
		this.quotationType = quotationType;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public String getApiMethodName() {
		return "queryQuotationManage.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Each text filter is skipped when StringUtils.isNull reports it as null. For example, a
		// search by customerName alone sends only customerName, currentPage and pageSize.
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
		
		if (!StringUtils.isNull(quotationState)) {
			paramUtils.addStringParam("quotationState", quotationState);
		}
		
		if (!StringUtils.isNull(quotationType)) {
			paramUtils.addStringParam("quotationType", quotationType);
		}

        // Paging is added on every call, with the raw ints handed to addStringParam rather than
        // converted to strings first.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryTuanListResponse> getResponseClass() {
		return QueryTuanListResponse.class;
	}
	
}
