/*
 * XStream maps a Data element onto this class, filling policyList with PolicyListCell entries
 * alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.list.PolicyListCell;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class RenewDetailResponse extends BaseResponse{
	private ArrayList<PolicyListCell> policyList;

	public ArrayList<PolicyListCell> getPolicyList() {
		return policyList;
	}

	public void setPolicyList(ArrayList<PolicyListCell> policyList) {
		this.policyList = policyList;
	}

	@Override
	public String toString() {
		// Concatenation calls the list's own toString, which prints each PolicyListCell; a null
		// list shows as null.
		return "RenewDetailResponse [policyList=" + policyList + "]";
	}

	
}
