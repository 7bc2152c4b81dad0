/*
 * Wraps one CarListBean read from the policyInfo element of a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.CarListBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryCarResponse extends BaseResponse {
	/**
	 * The alias maps policyInfo to this field; the accessor names keep its m prefix.
	 */
	@XStreamAlias("policyInfo")
	CarListBean mCarListBean;

	public CarListBean getmCarListBean() {
		return mCarListBean;
	}

	public void setmCarListBean(CarListBean mCarListBean) {
		this.mCarListBean = mCarListBean;
	}
	
	
}
