/*
 * Describes the queryContractAgreementJobNBU.mdo call, whose reply is read into QueryNBUResponse.
 * It sends the same nine keys as QueryNBSRequest, and only the method name and the response class
 * differ. Keeping the two parameter lists in step has to be done by hand.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryNBUResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryNBURequest implements BaseRequest<QueryNBUResponse>{

	String dateType;
	String startDate;
	String endDate;
	String policyApplicationNo;
	String applicantName;
	String primaryAgentNo;
	String contactAgentNo;
	int pageSize;
	int page;


	/**
	 * page comes before pageSize in the arguments even though the fields are declared the other
	 * way round. Both are int, so a swapped call still compiles.
	 */
	public QueryNBURequest(String dateType,String startDate,String endDate,String policyApplicationNo,String applicantName,
			String primaryAgentNo,String contactAgentNo,int page,int pageSize){

		this.dateType=dateType;
		this.startDate=startDate;
		this.endDate=endDate;
		this.policyApplicationNo=policyApplicationNo;
		this.applicantName=applicantName;
		this.primaryAgentNo=primaryAgentNo;
		this.contactAgentNo=contactAgentNo;
		this.pageSize=pageSize;
		this.page=page;

	}

	@Override
	public String getApiMethodName() {
		return "queryContractAgreementJobNBU.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// All nine values are added unconditionally, with no StringUtils.isNull check.
		paramUtils.addStringParam("dateType", dateType);
		paramUtils.addStringParam("startDate", startDate);
		paramUtils.addStringParam("endDate", endDate);
		paramUtils.addStringParam("policyApplicationNo", policyApplicationNo);
		paramUtils.addStringParam("applicantName", applicantName);
		paramUtils.addStringParam("primaryAgentNo", primaryAgentNo);
		paramUtils.addStringParam("contactAgentNo", contactAgentNo);
		// The two ints go to addStringParam as they are, without String.valueOf, under the keys
		// pageSize and page.
		paramUtils.addStringParam("pageSize", pageSize);
		paramUtils.addStringParam("page", page);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryNBUResponse> getResponseClass() {

		return QueryNBUResponse.class;
	}


}
