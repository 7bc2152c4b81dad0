/*
 * Wraps one ProductKwInfo read from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductKwInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class ProductInfoDetailResponse extends BaseResponse {


	/**
	 * No alias, so XStream binds this field to an element named productInfo, while the type it
	 * holds is ProductKwInfo.
	 */
	private ProductKwInfo productInfo;

	public ProductKwInfo getProductInfo() {
		return productInfo;
	}

	public void setProductInfo(ProductKwInfo productInfo) {
		this.productInfo = productInfo;
	}

	@Override
	public String toString() {
		// Prints null until the field is set.
		return "ProductInfoDetailResponse [productInfo=" + productInfo + "]";
	}
}
