/*
 * Describes one product type, decoded by XStream from a productTypeInfo element and Serializable,
 * so it can be put into an Intent as an extra.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 产品类型（知识宝典），随Intent传递
 */
@XStreamAlias("productTypeInfo")
public class ProductTypeInfo implements Serializable {
	/**
	 * Fixed at 1, so Java serialization accepts copies written before compatible field additions
	 * or removals instead of rejecting them.
	 */
	private static final long serialVersionUID = 1L;
	private String componyId;// 公司id
	private String componyName;// 公司名称
	private String productTypeId;// 产品类型id
	private String productTypeName;// 产品类型名称

	/**
	 * The company id and name have setters but no getters, so outside this class they are visible
	 * only in toString.
	 */
	public void setComponyId(String componyId) {
		this.componyId = componyId;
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
		return "ProductTypeInfo [componyId=" + componyId + ", componyName="
				+ componyName + ", productTypeId=" + productTypeId
				+ ", productTypeName=" + productTypeName + "]";
	}
}
