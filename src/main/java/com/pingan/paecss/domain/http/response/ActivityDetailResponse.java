/*
 * Holds a reply whose Data element carries one activity, read into an Activity, alongside the
 * status and error fields inherited from BaseResponse.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 行动历详情
 */
@XStreamAlias("Data")
public class ActivityDetailResponse extends BaseResponse {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	@Override
	public String toString() {
		return "ActivityDetailResponse [activity=" + activity + "]";
	}
}
