/*
 * Holds BProgressBean entries from the preserveSafetyJobInfo element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.BProgressBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryBProgressResponse extends BaseResponse {
	/**
	 * The alias repeats the field name, pinning the element name so a field rename would not break
	 * parsing.
	 */
	@XStreamAlias("preserveSafetyJobInfo")
	private ArrayList<BProgressBean> preserveSafetyJobInfo;

	public ArrayList<BProgressBean> getPreserveSafetyJobInfo() {
		return preserveSafetyJobInfo;
	}

	public void setPreserveSafetyJobInfo(ArrayList<BProgressBean> preserveSafetyJobInfo) {
		this.preserveSafetyJobInfo = preserveSafetyJobInfo;
	}
}
