/*
 * Read-only pair decoded from a campAttr element; there are no setters, so both fields come only
 * from the XML.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 营销标签：name为查询代码，value为显示文字
 */
@XStreamAlias("campAttr")
public class MarketingTag {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "MarketingTag [name=" + name + ", value=" + value + "]";
	}
}
