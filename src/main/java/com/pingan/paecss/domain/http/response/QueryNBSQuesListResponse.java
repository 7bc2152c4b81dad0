/*
 * Holds ProblemBean entries from the NBSQuestionInfo element, with a toString that names the
 * class.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * Carries no class-level alias; only its field's element name is pinned.
 */
public class QueryNBSQuesListResponse extends BaseResponse{
	@XStreamAlias(value="NBSQuestionInfo")
	private ArrayList<ProblemBean> NBSQuestionInfo;

	public ArrayList<ProblemBean> getNBSQuestionInfo() {
		return NBSQuestionInfo;
	}

	public void setNBSQuestionInfo(ArrayList<ProblemBean> nBSQuestionInfo) {
		NBSQuestionInfo = nBSQuestionInfo;
	}

	@Override
	public String toString() {
		// Prints null if the list was never set.
		return "QueryNBSQuesListResponse [NBSQuestionInfo=" + NBSQuestionInfo
				+ "]";
	}
	
}
