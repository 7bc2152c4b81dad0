/*
 * Product-category entry that XStream fills from a productObject element. Company and category
 * each come as an id/name pair. Only getters are declared, so the fields are set by
 * deserialization rather than by callers.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 产品大类（productType 列表的一项）：公司与险种类别。
 */
@XStreamAlias("productObject")
public class ProductObject implements Serializable {

	/**
	 * Fixed id so serialized instances stay readable after the class changes.
	 */
	private static final long serialVersionUID = 3696531433242309680L;

	private String productCompanyId;// 公司ID
	private String productCompanyName;// 公司名称
	private String productTypeId;// 类别ID
	private String productTypeName;// 类别名称

	public String getProductCompanyId() {
		return productCompanyId;
	}

	public String getProductCompanyName() {
		return productCompanyName;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public String getProductTypeName() {
		return productTypeName;
	}
}
