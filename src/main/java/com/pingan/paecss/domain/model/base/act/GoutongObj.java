package com.pingan.paecss.domain.model.base.act;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

//通讯信息类型
@XStreamAlias("todoType")
public class GoutongObj implements Serializable {

	/**
	 * Fixed value; changing it makes Java deserialization of instances serialized under the old
	 * value fail.
	 */
	private static final long serialVersionUID = -1066644884746709139L;
	@XStreamAlias("ATTRLABEL")
	private String attrlabel;
	@XStreamAlias("ID")
	private String id;
	@XStreamAlias("VAL")
	private String val;

	@Override
	public String toString() {
		return "GoutongObj [attrlabel=" + attrlabel + ", id=" + id + ", val=" + val + "]";
	}

	public String getAttrlabel() {
		return attrlabel;
	}

	public void setAttrlabel(String attrlabel) {
		this.attrlabel = attrlabel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

}
