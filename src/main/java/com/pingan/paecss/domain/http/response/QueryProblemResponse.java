/*
 * XStream maps a Data element onto this class, putting the one nested ProblemDetailBean under
 * NBSQuestionDetail alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ProblemDetailBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryProblemResponse extends BaseResponse{
	
	/**
	 * The alias fixes the expected tag, so renaming the Java field would not change what the
	 * parser looks for.
	 */
	@XStreamAlias("NBSQuestionDetail")
	private ProblemDetailBean NBSQuestionDetail;

	public ProblemDetailBean getNBSQuestionDetail() {
		return NBSQuestionDetail;
	}

	public void setNBSQuestionDetail(ProblemDetailBean nBSQuestionDetail) {
		NBSQuestionDetail = nBSQuestionDetail;
	}
	
	
}
