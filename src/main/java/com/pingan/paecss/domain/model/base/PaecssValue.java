/*
 * Holds one value-list entry that XStream reads from a lov element, plus a local row id that stays
 * outside the XML mapping. The four string fields map by their own names to child elements.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 值列表(LOV)项, 服务器getLov返回, 本地存于t_paecss_value
 */
@XStreamAlias("lov")
public class PaecssValue {

	/** 本地表主键, 不在报文中 */
	@XStreamOmitField
	private int _id;

	private String type;// 值类型, 对应type_name
	private String name;// 代码, 对应code
	private String val;// 值, 对应value
	private String descText;// 描述

	/**
	 * This is the only way to set the local row id, and there is no getter, so the id can be read
	 * back only through toString.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getDescText() {
		return descText;
	}

	public void setDescText(String descText) {
		this.descText = descText;
	}

	@Override
	public String toString() {
		return "PaecssValue [_id=" + _id + ", type=" + type + ", name=" + name + ", val=" + val + ", descText="
				+ descText + "]";
	}

}
