/*
 * Holds new claims from a "Data" element. The field is resultList even though its accessors say
 * ClaimList, and XStream binds by field, so the XML child must be "resultList".
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.ClaimNew;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ClaimNewListResponse extends BaseResponse {

	private ArrayList<ClaimNew> resultList;

	public ArrayList<ClaimNew> getClaimList() {
		return resultList;
	}

	public void setClaimList(ArrayList<ClaimNew> claimList) {
		this.resultList = claimList;
	}
}
