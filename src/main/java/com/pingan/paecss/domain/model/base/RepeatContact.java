/*
 * Holds one contact the server reports as already existing, decoded by XStream from a
 * repeatContact element; both fields are read-only and come only from the XML.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 重复联系人(服务器上已存在的联系人)
 */
@XStreamAlias("repeatContact")
public class RepeatContact {

	private String name;// 姓名
	private String mobile;// 手机

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	@Override
	public String toString() {
		return "RepeatContact [name=" + name + ", mobile=" + mobile + "]";
	}

}
