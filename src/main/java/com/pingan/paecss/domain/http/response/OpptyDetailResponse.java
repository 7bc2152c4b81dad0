/*
 * Wraps one Opportunity parsed from the opportunity element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class OpptyDetailResponse extends BaseResponse {

	/**
	 * The field is oppty but the XML element is opportunity; the alias bridges the two.
	 */
	@XStreamAlias("opportunity")
	private Opportunity oppty;

	public Opportunity getOppty() {
		return oppty;
	}

	public void setOppty(Opportunity oppty) {
		this.oppty = oppty;
	}

	@Override
	public String toString() {
		// Delegates formatting to Opportunity.toString and prints null if unset.
		return "OpptyDetailResponse [oppty=" + oppty + "]";
	}

}
