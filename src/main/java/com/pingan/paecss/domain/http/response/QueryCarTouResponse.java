/*
 * Carries three strings, desCode, jumpURL and departmentCode, from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryCarTouResponse extends BaseResponse {

	/**
	 * None of these fields is aliased, so each binds to an element with exactly its name,
	 * including the uppercase URL in jumpURL.
	 */
	private String desCode;
	private String jumpURL;
	private String departmentCode;

	public String getDesCode() {
		return desCode;
	}

	public void setDesCode(String desCode) {
		this.desCode = desCode;
	}

	public String getJumpURL() {
		return jumpURL;
	}
	
	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setJumpURL(String jumpURL) {
		this.jumpURL = jumpURL;
	}

}
