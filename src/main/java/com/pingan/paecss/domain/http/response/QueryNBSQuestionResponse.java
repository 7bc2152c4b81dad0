/*
 * Wraps one NBSQuestionDetailBean read from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.NBSQuestionDetailBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryNBSQuestionResponse extends BaseResponse{
	/**
	 * Unaliased, so the element must be named NBSQuestionDetail exactly; the uppercase start is
	 * part of the element name.
	 */
	private NBSQuestionDetailBean NBSQuestionDetail;

	public NBSQuestionDetailBean getNBSQuestionDetail() {
		return NBSQuestionDetail;
	}

	public void setNBSQuestionDetail(NBSQuestionDetailBean nBSQuestionDetail) {
		NBSQuestionDetail = nBSQuestionDetail;
	}

	@Override
	public String toString() {
		// Delegates to the bean's toString and prints null until set.
		return "QueryNBSQuestionResponse [NBSQuestionDetail="
				+ NBSQuestionDetail + "]";
	}
	
}
