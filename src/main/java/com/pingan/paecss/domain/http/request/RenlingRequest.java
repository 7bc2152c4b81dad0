/*
 * Describes the operateRenewal.mdo call, whose reply type is RenlingResponse. The constructor
 * stores three list strings, an operateCode and the paging pair. getTextParams adds all six
 * without null checks, paging converted with String.valueOf, and returns the supplied utility's
 * parameter map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RenlingResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class RenlingRequest implements BaseRequest<RenlingResponse> {


	String batchNoList;
	String bidNoList;
	String clientPhoneNumList;
	String operateCode;
	int pageSize;
	int page;
	
	/**
	 * Arguments arrive as page then pageSize, so passing 2 then 10 as the last two asks for page 2
	 * with a page size of 10.
	 */
	public RenlingRequest(String batchNoList, String bidNoList,
			String clientPhoneNumList, String operateCode, int page,
			int pageSize) {
		this.batchNoList = batchNoList;
		this.bidNoList = bidNoList;
		this.clientPhoneNumList = clientPhoneNumList;
		this.operateCode = operateCode;	
		this.pageSize = pageSize;
		this.page = page;
	}
	
		
	@Override
	public String getApiMethodName() {
		return "operateRenewal.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("batchNoList", batchNoList);
		paramUtils.addStringParam("bidNoList", bidNoList);
		paramUtils.addStringParam("clientPhoneNumList", clientPhoneNumList);
		paramUtils.addStringParam("operateCode", operateCode);
		paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
		paramUtils.addStringParam("page", String.valueOf(page));
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<RenlingResponse> getResponseClass() {
		return RenlingResponse.class;
	}

	
	
}
