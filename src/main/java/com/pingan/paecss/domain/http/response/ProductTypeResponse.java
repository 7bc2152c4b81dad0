/*
 * Holds a reply whose Data element carries a productTypeList of ProductType items. The getter
 * returns the same list object that was read, and toString prints only that list.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.ProductType;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 产品大类列表
 */
@XStreamAlias("Data")
public class ProductTypeResponse extends BaseResponse {

	private ArrayList<ProductType> productTypeList;

	public ArrayList<ProductType> getProductTypeList() {
		return productTypeList;
	}

	@Override
	public String toString() {
		return "ProductTypeResponse [productTypeList=" + productTypeList + "]";
	}
}
