/*
 * Shares the activity element name with Activity but maps only activityId, which it exposes
 * read-only.
 */
package com.pingan.paecss.domain.model.base.act;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 新建活动后返回的活动信息
 */
@XStreamAlias("activity")
public class ChangeActivity {

	private String activityId;// 活动ID

	public String getActivityId() {
		return activityId;
	}

	@Override
	public String toString() {
		return "ChangeActivity [activityId=" + activityId + "]";
	}

}
