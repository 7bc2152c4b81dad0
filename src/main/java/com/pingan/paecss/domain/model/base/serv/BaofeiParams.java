/*
 * Serializable search conditions for the renewal list: plate number, insured name and policy
 * number. Each is a nullable string with a getter and a setter and no validation, so callers
 * decide which combination is required.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 车险续保（保费）查询条件，经 Intent 的 "params" 传给列表页。
 */
public class BaofeiParams implements Serializable {

	private static final long serialVersionUID = 8548099766859293092L;

	private String vehicleLicenceCode;// 车牌号
	private String insuredName;// 被保人
	private String policyNo;// 保单号

	public String getVehicleLicenceCode() {
		return vehicleLicenceCode;
	}

	public void setVehicleLicenceCode(String vehicleLicenceCode) {
		this.vehicleLicenceCode = vehicleLicenceCode;
	}

	public String getInsuredName() {
		return insuredName;
	}

	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}
}
