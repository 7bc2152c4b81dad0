/*
 * Wraps the role code of one responsibility element decoded by XStream; there is no setter, so the
 * code comes only from the XML.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 岗位职责(角色), name为角色代码, 如PA_R001(客户经理)
 */
@XStreamAlias("responsibility")
public class Responsibility {

	private String name;// 角色代码

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "Responsibility [name=" + name + "]";
	}

}
