/*
 * Holds claim handling results from a "Data" element. The unaliased field means XStream expects a
 * child named "resultList" by default, and the list stays null until filled.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ClaimHandleResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ClaimHandleResponse extends BaseResponse {

	private ArrayList<ClaimHandleResult> resultList;

	public ArrayList<ClaimHandleResult> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<ClaimHandleResult> resultList) {
		this.resultList = resultList;
	}
}
