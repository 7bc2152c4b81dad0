/*
 * Holds a reply whose list of Revenue entries is read from the lovList element.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Revenue;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 梯级费率列表, 与值列表同走getLov.mdo, 列表同在lovList下
 */
@XStreamAlias("Data")
public class RevenueResponse extends BaseResponse {

	/**
	 * The alias ties the XML name lovList to the field revenues, so renaming the field does not
	 * change parsing.
	 */
	@XStreamAlias("lovList")
	private ArrayList<Revenue> revenues;

	public ArrayList<Revenue> getRevenues() {
		return revenues;
	}

	@Override
	public String toString() {
		return "RevenueResponse [revenues=" + revenues + "]";
	}
}
