/*
 * Describes one product category with its company, decoded from a productType element; every field
 * has a getter and a setter. It has the same fields as ProductTypeInfo but is a separate type, so
 * one cannot be passed where the other is expected.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 产品大类，随Intent传递
 */
@XStreamAlias("productType")
public class ProductType implements Serializable {
	/**
	 * Fixed at 1, so Java serialization keeps accepting instances written before compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String componyId;// 公司id
	private String componyName;// 公司名称
	private String productTypeId;// 产品大类id
	private String productTypeName;// 产品大类名称

	public String getComponyId() {
		return componyId;
	}

	public void setComponyId(String componyId) {
		this.componyId = componyId;
	}

	public String getComponyName() {
		return componyName;
	}

	public void setComponyName(String componyName) {
		this.componyName = componyName;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(String productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	@Override
	public String toString() {
		return "ProductType [componyId=" + componyId + ", componyName="
				+ componyName + ", productTypeId=" + productTypeId
				+ ", productTypeName=" + productTypeName + "]";
	}
}
