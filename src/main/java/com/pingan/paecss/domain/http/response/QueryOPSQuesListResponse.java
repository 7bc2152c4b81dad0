/*
 * Holds ProblemBean entries read from a POSQuestionInfo element, with a toString for printing.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

public class QueryOPSQuesListResponse extends BaseResponse {
	/**
	 * The XML element is POSQuestionInfo while the field is OPSQuestionInfo; the alias links them,
	 * so keep it when renaming.
	 */
	@XStreamAlias(value="POSQuestionInfo")
	private ArrayList<ProblemBean> OPSQuestionInfo;

	public ArrayList<ProblemBean> getOPSQuestionInfo() {
		return OPSQuestionInfo;
	}

	public void setOPSQuestionInfo(ArrayList<ProblemBean> oPSQuestionInfo) {
		OPSQuestionInfo = oPSQuestionInfo;
	}

	@Override
	public String toString() {
		// Prints null if the list was never set.
		return "QueryNBSQuesListResponse [OPSQuestionInfo=" + OPSQuestionInfo
				+ "]";
	}
	
}
