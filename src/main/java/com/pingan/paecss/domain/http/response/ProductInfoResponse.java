/*
 * Holds a list of ProductInfo parsed from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ProductInfoResponse extends BaseResponse{

	/**
	 * Unaliased, so the XML element must be named productInfoList; renaming this field changes
	 * what XStream looks for.
	 */
	private ArrayList<ProductInfo> productInfoList;

	public ArrayList<ProductInfo> getProductInfoList() {
		return productInfoList;
	}

	public void setProductInfoList(ArrayList<ProductInfo> productInfoList) {
		this.productInfoList = productInfoList;
	}

	@Override
	public String toString() {
		// Each ProductInfo is printed by its own toString inside brackets.
		return "ProductInfoResponse [productInfoList=" + productInfoList + "]";
	}
	
}
