/*
 * Holds one ChangeActivity from a "Data" element. With no alias, XStream reads it by default from
 * a child named "activity", after the field.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.ChangeActivity;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class ChangeActivityResponse extends BaseResponse {

	private ChangeActivity activity;

	public ChangeActivity getActivity() {
		return activity;
	}

	public void setActivity(ChangeActivity activity) {
		this.activity = activity;
	}
}
