/*
 * Holds a reply whose Data element carries a claimList of Claim items. It has no toString of its
 * own, so printing it shows only the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Claim;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 理赔列表
 */
@XStreamAlias("Data")
public class ClaimListResponse extends BaseResponse {

	private ArrayList<Claim> claimList;

	public ArrayList<Claim> getClaimList() {
		return claimList;
	}
}
