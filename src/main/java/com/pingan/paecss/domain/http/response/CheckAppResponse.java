/*
 * Holds the version check reply: the Data element's app child becomes an App carrying the newest
 * version and its download details.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.App;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 检查app版本
 */
@XStreamAlias("Data")
public class CheckAppResponse extends BaseResponse {

	private App app;

	public App getApp() {
		return app;
	}

	@Override
	public String toString() {
		return "CheckAppResponse [app=" + app + "]";
	}
}
