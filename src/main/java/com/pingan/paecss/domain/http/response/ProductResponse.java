/*
 * Holds a reply whose Data element carries a productList of Product items. toString prints that
 * list only, leaving out the inherited status and error fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.Product;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 商机可选产品列表
 */
@XStreamAlias("Data")
public class ProductResponse extends BaseResponse {

	private ArrayList<Product> productList;

	public ArrayList<Product> getProductList() {
		return productList;
	}

	@Override
	public String toString() {
		return "ProductResponse [productList=" + productList + "]";
	}
}
