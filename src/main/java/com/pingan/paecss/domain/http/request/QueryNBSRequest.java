/*
 * Describes the queryContractAgreementJob.mdo call, whose reply is read into QueryNBSResponse. The
 * constructor stores nine search and paging values, and getTextParams writes all nine into the
 * supplied ParameterUtils before returning its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryNBSResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryNBSRequest implements BaseRequest<QueryNBSResponse>{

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
	 * The last two arguments come as page and then pageSize, the reverse of the field order. Both
	 * are int, so a swapped call still compiles and sends the wrong paging values.
	 */
	public QueryNBSRequest(String dateType,String startDate,String endDate,String policyApplicationNo,String applicantName,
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
		return "queryContractAgreementJob.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Every field is added with no StringUtils.isNull filter, so absent values are still
		// handed to addStringParam, which decides how they are sent.
		paramUtils.addStringParam("dateType", dateType);
		paramUtils.addStringParam("startDate", startDate);
		paramUtils.addStringParam("endDate", endDate);
		paramUtils.addStringParam("policyApplicationNo", policyApplicationNo);
		paramUtils.addStringParam("applicantName", applicantName);
		paramUtils.addStringParam("primaryAgentNo", primaryAgentNo);
		paramUtils.addStringParam("contactAgentNo", contactAgentNo);
		paramUtils.addStringParam("pageSize", pageSize);
		paramUtils.addStringParam("page", page);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryNBSResponse> getResponseClass() {
		return QueryNBSResponse.class;
	}

}
