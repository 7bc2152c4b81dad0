/*
 * Wraps the activity list from a "Data" element. The alias equals the field name, so it only
 * matters on a rename: the list would still be read from "activityList". toString prints the
 * list's contents.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.list.ActivityListCell;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取活动列表
 * 
 */
@XStreamAlias("Data")
public class ActivityListResponse extends BaseResponse {

	@XStreamAlias("activityList")
	private ArrayList<ActivityListCell> activityList;

	public ArrayList<ActivityListCell> getActivityList() {
		return activityList;
	}

	public void setActivityList(ArrayList<ActivityListCell> activityList) {
		this.activityList = activityList;
	}

	@Override
	public String toString() {
		return "ActivityListResponse [activityList=" + activityList + "]";
	}
}
