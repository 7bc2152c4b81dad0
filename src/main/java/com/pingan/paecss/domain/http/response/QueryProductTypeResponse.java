/*
 * XStream maps a Data element onto this class and fills productType with ProductObject entries;
 * the getter hands back that same list.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.ProductObject;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryProductTypeResponse extends BaseResponse{
	/**
	 * There is no alias here, so the element is matched by the field name productType.
	 */
	ArrayList<ProductObject> productType;

	public ArrayList<ProductObject> getProductType() {
		return productType;
	}

	public void setProductType(ArrayList<ProductObject> productType) {
		this.productType = productType;
	}
	
}
