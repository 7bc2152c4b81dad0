/*
 * Holds one bid entry bound to the XML bid element: organ code, insurance end time, vehicle model
 * name, policy number, insured name, batch number, client phone, net premium, bid number, licence
 * code, list status, renewal status and level, frame number and plan code. All fifteen values are
 * Strings with plain getter and setter pairs, so premiums and dates reach callers unparsed. It is
 * also Java-serializable.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("bid")
public class BaofeiBean implements Serializable {

	/**
	 * Fixed so that serialized copies written before compatible field edits still deserialize.
	 */
	private static final long serialVersionUID = 5997813876589925898L;

	
	private String organCode;
	
	private String insuranceEndTime;
	
	private String autoModelChnName;
	
	private String policyNo;
	
	private String insuredName;
	
	private String batchNo;

	private String clientPhoneNum;
	
	/**
	 * Premium text is passed through unchanged; any arithmetic on it needs parsing and a rule for
	 * null or empty values.
	 */
	private String netPremium;
	
	private String bidNo;
	
	private String vehicleLicenceCode;
	
	private String listStatus;

	private String renewalStatus;
	
	
	/**
	 * These accessors come before the renewalLevel field they use, which Java allows because a
	 * field is in scope throughout the class body.
	 */
	public String getRenewalLevel() {
		return renewalLevel;
	}

	public void setRenewalLevel(String renewalLevel) {
		this.renewalLevel = renewalLevel;
	}

	private String renewalLevel;

	private String vehicleFrameNo;
	
	private String planCode;

	public String getRenewalStatus() {
		return renewalStatus;
	}

	public void setRenewalStatus(String renewalStatus) {
		this.renewalStatus = renewalStatus;
	}

	public String getVehicleFrameNo() {
		return vehicleFrameNo;
	}

	public void setVehicleFrameNo(String vehicleFrameNo) {
		this.vehicleFrameNo = vehicleFrameNo;
	}

	public String getPlanCode() {
		return planCode;
	}

	public void setPlanCode(String planCode) {
		this.planCode = planCode;
	}

	public String getOrganCode() {
		return organCode;
	}

	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}

	public String getAutoModelChnName() {
		return autoModelChnName;
	}

	public void setAutoModelChnName(String autoModelChnName) {
		this.autoModelChnName = autoModelChnName;
	}

	public String getClientPhoneNum() {
		return clientPhoneNum;
	}

	public void setClientPhoneNum(String clientPhoneNum) {
		this.clientPhoneNum = clientPhoneNum;
	}

	public String getNetPremium() {
		return netPremium;
	}

	public void setNetPremium(String netPremium) {
		this.netPremium = netPremium;
	}

	public String getBidNo() {
		return bidNo;
	}

	public void setBidNo(String bidNo) {
		this.bidNo = bidNo;
	}

	public String getVehicleLicenceCode() {
		return vehicleLicenceCode;
	}

	public void setVehicleLicenceCode(String vehicleLicenceCode) {
		this.vehicleLicenceCode = vehicleLicenceCode;
	}

	public String getInsuranceEndTime() {
		return insuranceEndTime;
	}

	public void setInsuranceEndTime(String insuranceEndTime) {
		this.insuranceEndTime = insuranceEndTime;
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

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getListStatus() {
		return listStatus;
	}

	public void setListStatus(String listStatus) {
		this.listStatus = listStatus;
	}

	
	
	
}
