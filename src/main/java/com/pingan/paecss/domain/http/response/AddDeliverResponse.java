/*
 * Holds one DeliverResult from the "Data" element, read from a child named "deliver" through the
 * field alias. The field has no initializer, so getDeliver returns null until it is set or filled.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverResult;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 添加回单提交
 * 
 * 
 */
@XStreamAlias("Data")
public class AddDeliverResponse extends BaseResponse {

	@XStreamAlias("deliver")
	private DeliverResult deliver;

	public DeliverResult getDeliver() {
		return deliver;
	}

	public void setDeliver(DeliverResult deliver) {
		this.deliver = deliver;
	}

	@Override
	public String toString() {
		return "AddDeliverResponse [deliver=" + deliver + "]";
	}

}
