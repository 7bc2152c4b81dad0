/*
 * Holds CPBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.CPBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryCPListResponse extends BaseResponse {

	/**
	 * No alias, so this binds to an element named productList; the field name is also the element
	 * name.
	 */
	private ArrayList<CPBean> productList;

	public ArrayList<CPBean> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<CPBean> productList) {
		this.productList = productList;
	}

}
