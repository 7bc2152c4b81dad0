/*
 * Wraps the ReturnResult that XStream reads from a child element rtnResultDTO inside an element
 * named result. The alias keeps the field name independent of that tag.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("result")
public class ClaimHandleResult implements Serializable {
	private static final long serialVersionUID = 7935625474568061033L;
	
	@XStreamAlias("rtnResultDTO")
	private ReturnResult result;

	public ReturnResult getResult() {
		return result;
	}

	public void setResult(ReturnResult result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// The label printed here does not match this class's name, so logged output shows a
		// different class name.
		return "ReturnResult [result=" + result + "]";
	}

	
}
