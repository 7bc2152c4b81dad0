/*
 * Holds a list of ProductTypeInfo parsed from a Data response and prints it via toString.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class ProductTypeInfoResponse extends BaseResponse{

	/**
	 * No alias, so the field name productTypeInfoList is also the XML element name XStream
	 * expects.
	 */
	private ArrayList<ProductTypeInfo> productTypeInfoList;

	public ArrayList<ProductTypeInfo> getProductTypeInfoList() {
		return productTypeInfoList;
	}

	public void setProductTypeInfoList(ArrayList<ProductTypeInfo> productTypeInfoList) {
		this.productTypeInfoList = productTypeInfoList;
	}

	@Override
	public String toString() {
		// A null list prints as null rather than empty brackets.
		return "ProductTypeInfoResponse [productTypeInfoList=" + productTypeInfoList + "]";
	}
	
}
