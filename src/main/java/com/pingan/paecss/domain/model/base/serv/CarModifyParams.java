/*
 * Serializable pair of query conditions for changing a vehicle plate: policy number and
 * certificate number, both mutable strings that stay null until set and are not validated here.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 车险变更车牌查询条件，经 Intent 的 "params" 传给车单列表。
 */
public class CarModifyParams implements Serializable {

	private static final long serialVersionUID = 5457414930656998566L;

	private String policyNo;// 保单号
	private String certificateNo;// 证件号码

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}
}
