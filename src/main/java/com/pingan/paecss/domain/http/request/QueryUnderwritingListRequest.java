/*
 * Describes the queryInsuranceSlip.mdo list call, with UnderwritingListResponse as the reply type.
 * All nine values are fixed at construction as final fields. getTextParams copies every one into
 * the supplied ParameterUtils without checking for null, then returns that utility's map.
 */
package com.pingan.paecss.domain.http.request;

import android.util.Log;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.UnderwritingListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryUnderwritingListRequest implements
		BaseRequest<UnderwritingListResponse> {
	private final String planCode;
	private final String applyPolicyNo;
	private final String insuranceDateBegin;
	private final String insuranceDateEnd;
	private final String policyState;
	private final String appName;
	private final String insuranceName;
	private final int pageSize;
	private final int currentPage;

	/**
	 * The argument order puts pageSize before currentPage, so passing 20 then 1 as the last two
	 * arguments asks for page 1 with a page size of 20.
	 */
	public QueryUnderwritingListRequest(String planCode, String applyPolicyNo, String insuranceDateBegin,
			String insuranceDateEnd, String policyState, String appName, String insuranceName, int pageSize,
			int currentPage) {
		this.planCode = planCode;
		this.applyPolicyNo = applyPolicyNo;
		this.insuranceDateBegin = insuranceDateBegin;
		this.insuranceDateEnd = insuranceDateEnd;
		this.policyState = policyState;
		this.appName = appName;
		this.insuranceName = insuranceName;
		this.pageSize = pageSize;
		this.currentPage = currentPage;
	}

	@Override
	public String getApiMethodName() {
		return "queryInsuranceSlip.mdo";
	}

	@Override
	public Class<UnderwritingListResponse> getResponseClass() {
		return UnderwritingListResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// The planCode field is sent under the key planKind, not planCode.
		paramUtils.addStringParam("planKind", planCode);
		// This line and the log call after the next parameter write the plan code and the
		// applyPolicyNo value to Android's error log, under the tag test, each time parameters are
		// built.
		Log.e("test", "险种，planKind："+planCode);
		paramUtils.addStringParam("applyPolicyNo", applyPolicyNo);
		Log.e("test", "核保单号："+applyPolicyNo);
		paramUtils.addStringParam("insuranceDateBegin", insuranceDateBegin);
		paramUtils.addStringParam("insuranceDateEnd", insuranceDateEnd);
		paramUtils.addStringParam("policyState", policyState);
		paramUtils.addStringParam("appName", appName);
		paramUtils.addStringParam("insuranceName", insuranceName);
		// Both paging ints are turned into strings with String.valueOf before being added.
		paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
		paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
		return paramUtils.getParamsMap();
	}
}
