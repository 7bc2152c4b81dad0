/*
 * Wraps one BQProblemDetailBean read from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.BQProblemDetailBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryBQProblemResponse extends BaseResponse{
	/**
	 * Unaliased, so XStream expects an element named exactly POSQuestionDetail, case included; the
	 * setter's parameter spelling has no effect.
	 */
	private BQProblemDetailBean POSQuestionDetail;

	public BQProblemDetailBean getPOSQuestionDetail() {
		return POSQuestionDetail;
	}

	public void setPOSQuestionDetail(BQProblemDetailBean pOSQuestionDetail) {
		POSQuestionDetail = pOSQuestionDetail;
	}
	
}
