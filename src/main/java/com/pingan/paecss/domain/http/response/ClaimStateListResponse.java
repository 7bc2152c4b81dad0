/*
 * Holds claim states from a "Data" element. The alias reads them from the XML list "claimedList"
 * rather than from the field name claimStateList, so renaming the field leaves the mapping intact.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ClaimState;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ClaimStateListResponse extends BaseResponse {

	@XStreamAlias("claimedList")
	private ArrayList<ClaimState> claimStateList;

	public ArrayList<ClaimState> getClaimStateList() {
		return claimStateList;
	}

	public void setClaimStateList(ArrayList<ClaimState> claimStateList) {
		this.claimStateList = claimStateList;
	}
}
