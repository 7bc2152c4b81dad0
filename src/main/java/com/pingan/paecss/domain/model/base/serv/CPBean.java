/*
 * One product list entry decoded by XStream from a product element, with all five fields as
 * read-only strings filled from the XML. It uses the same product alias as the opportunity Product
 * class, so the two map the same element name to different types.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 产品列表中的一项（productList）。
 */
@XStreamAlias("product")
public class CPBean implements Serializable {

	private static final long serialVersionUID = 3762919915061528752L;

	private String productId;// 产品ID
	private String productName;// 产品名称
	private String productCode;// 产品代码
	private String productType;// 产品类别
	private String productAliasCompany;// 所属公司

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductType() {
		return productType;
	}

	public String getProductAliasCompany() {
		return productAliasCompany;
	}
}
