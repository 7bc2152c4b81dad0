/*
 * Barcode check result that XStream maps from a codeType element. It holds either the coupon type
 * or an error text, both read through getters only.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 条码校验结果：券码类型，或校验失败时的错误信息。
 */
@XStreamAlias("codeType")
public class ValidateCodeType implements Serializable {

	/**
	 * Stable id for Java serialization of this result.
	 */
	private static final long serialVersionUID = 494659157184236906L;

	private String codeType;// 券码类型
	private String errorMessage;// 错误信息

	public String getCodeType() {
		return codeType;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
