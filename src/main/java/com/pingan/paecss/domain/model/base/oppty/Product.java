/*
 * One product an opportunity can use, decoded from a product element. Id, name and type name have
 * setters, while the other three fields come only from the XML.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 商机可选产品
 */
@XStreamAlias("product")
public class Product {
	private String productId;// 产品id
	private String productName;// 产品名称
	private String productTypeName;// 产品大类名称
	/**
	 * Kept as raw text, so this class does not check the flag against its expected letters.
	 */
	private String openProductType;// 开户/理财产品标志(Y/F)
	private String customizeType;
	private String revnSeqId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public String getOpenProductType() {
		return openProductType;
	}

	public String getCustomizeType() {
		return customizeType;
	}

	public String getRevnSeqId() {
		return revnSeqId;
	}

	/**
	 * Lists all six fields, including the two read-only ones that carry no description.
	 */
	@Override
	public String toString() {
		return "Product [productId=" + productId + ", productName="
				+ productName + ", productTypeName=" + productTypeName
				+ ", openProductType=" + openProductType + ", customizeType="
				+ customizeType + ", revnSeqId=" + revnSeqId + "]";
	}
}
