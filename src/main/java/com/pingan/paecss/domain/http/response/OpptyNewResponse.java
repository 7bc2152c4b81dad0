/*
 * Holds a registerOppty result as OpptyNewRes plus two plain strings, cellPhone and precontractId,
 * all read from a Data root element.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.OpptyNewRes;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class OpptyNewResponse extends BaseResponse {
	/**
	 * Element registerOppty maps to the field resp.
	 */
	@XStreamAlias("registerOppty")
	private OpptyNewRes resp;
	/**
	 * With no alias, these two strings match elements named exactly cellPhone and precontractId.
	 */
	private String cellPhone;
	private String precontractId;

	public OpptyNewRes getResp() {
		return resp;
	}

	public void setResp(OpptyNewRes resp) {
		this.resp = resp;
	}

	public String getPrecontractId() {
		return precontractId;
	}

	public void setPrecontractId(String precontractId) {
		this.precontractId = precontractId;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	@Override
	public String toString() {
		// Prints all three fields; any unset one shows as null.
		return "OpptyNewResponse [resp=" + resp + ", cellPhone=" + cellPhone
				+ ", precontractId=" + precontractId + "]";
	}

}
