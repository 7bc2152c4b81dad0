/*
 * Read-only code and display value decoded from an opptyScope element; there are no setters, so
 * both come from the XML.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 商机权限范围：code为商机类型代码，value为显示名称
 */
@XStreamAlias("opptyScope")
public class OpptyScope {
	private String code;
	private String value;

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "OpptyScope [code=" + code + ", value=" + value + "]";
	}
}
