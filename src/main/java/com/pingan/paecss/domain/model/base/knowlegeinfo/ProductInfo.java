/*
 * One product knowledge list entry decoded from a productInfo element. productId and productName
 * can be changed in code, while productCode has no setter and so comes only from the XML.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 产品知识列表项
 */
@XStreamAlias("productInfo")
public class ProductInfo {
	private String productId;// 产品id
	private String productCode;// 产品代码
	private String productName;// 产品名称

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		return "ProductInfo [productId=" + productId + ", productCode="
				+ productCode + ", productName=" + productName + "]";
	}
}
