/*
 * Holds the deletion check answer in canDelete as a String, not a boolean, so callers must compare
 * its text themselves.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 活动是否可删除校验
 */
@XStreamAlias("Data")
public class CheckActivityResponse extends BaseResponse {

	private String canDelete;

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}
}
