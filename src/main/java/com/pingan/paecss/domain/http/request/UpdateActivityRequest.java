/*
 * Describes the updateActivity.mdo call with FlagResponse as the reply type. All eleven values are
 * fixed as final fields at construction. getTextParams copies every one into the supplied
 * ParameterUtils with no null checks, turning the boolean reminder flag into a letter, then
 * returns that map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class UpdateActivityRequest implements BaseRequest<FlagResponse> {

	private final String activityId;
	private final String accountId;
	private final String description;
	private final String planStartDate;
	private final String actlEndDate;
	private final String summary;
	private final String nextStepPlan;
	private final String contactList;
	private final String managersComment;
	/**
	 * Held as a boolean here but sent as text; see the conversion in getTextParams.
	 */
	private final boolean remindFlag;
	private final String remindTime;

	/**
	 * Arguments follow the field order exactly, ending with remindFlag and remindTime. remindTime
	 * is still sent when remindFlag is false.
	 */
	public UpdateActivityRequest(String activityId, String accountId,
			String description, String planStartDate, String actlEndDate,
			String summary, String nextStepPlan, String contactList,
			String managersComment, boolean remindFlag, String remindTime) {
		this.activityId = activityId;
		this.accountId = accountId;
		this.description = description;
		this.planStartDate = planStartDate;
		this.actlEndDate = actlEndDate;
		this.summary = summary;
		this.nextStepPlan = nextStepPlan;
		this.contactList = contactList;
		this.managersComment = managersComment;
		this.remindFlag = remindFlag;
		this.remindTime = remindTime;
	}

	@Override
	public String getApiMethodName() {
		return "updateActivity.mdo";
	}

	@Override
	public Class<FlagResponse> getResponseClass() {
		return FlagResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		paramUtils.addStringParam("activityId", activityId);
		paramUtils.addStringParam("accountId", accountId);
		paramUtils.addStringParam("description", description);
		paramUtils.addStringParam("planStartDate", planStartDate);
		paramUtils.addStringParam("actlEndDate", actlEndDate);
		paramUtils.addStringParam("summary", summary);
		paramUtils.addStringParam("nextStepPlan", nextStepPlan);
		paramUtils.addStringParam("contactList", contactList);
		paramUtils.addStringParam("managersComment", managersComment);
		// remindFlag becomes Y when true and N when false, so a request built with false sends
		// remindFlag as N.
		paramUtils.addStringParam("remindFlag", remindFlag?"Y":"N");
		paramUtils.addStringParam("remindTime", remindTime);
		
		return paramUtils.getParamsMap();
	}

}
