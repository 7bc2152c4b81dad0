/*
 * Holds one ValidateCodeType from the "codeType" child of a "Data" element. The alias equals the
 * field name, which pins the XML name if the field is renamed. toString embeds that object's own
 * string form.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.deliverbill.ValidateCodeType;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 查询券码类型
 * 
 * 
 */
@XStreamAlias("Data")
public class CodeTypeResponse extends BaseResponse {

	@XStreamAlias("codeType")
	private ValidateCodeType codeType;

	public ValidateCodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(ValidateCodeType codeType) {
		this.codeType = codeType;
	}

	@Override
	public String toString() {
		return "CodeTypeResponse [codeType=" + codeType + "]";
	}

}
