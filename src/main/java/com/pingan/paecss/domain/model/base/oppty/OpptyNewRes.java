/*
 * Plain string holder with no XStream alias and no validation. Each setter stores its value
 * unchanged and each getter returns it, so unset fields stay null. remindFlag and remindMessage
 * are separate fields, and nothing here ties one to the other.
 */
package com.pingan.paecss.domain.model.base.oppty;

/**
 * 描述: 机会新增或者修改后返回<br>
 */
public class OpptyNewRes {
    private String opptyId;
	private String remindFlag;
	private String remindMessage;
	private String cellPhone;
	//预录单编号
	private String precontractId;
	public String getOpptyId() {
		return opptyId;
	}
	public void setOpptyId(String opptyId) {
		this.opptyId = opptyId;
	}
	public String getRemindFlag() {
		return remindFlag;
	}
	public void setRemindFlag(String remindFlag) {
		this.remindFlag = remindFlag;
	}
	public String getRemindMessage() {
		return remindMessage;
	}
	public void setRemindMessage(String remindMessage) {
		this.remindMessage = remindMessage;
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
	/**
	 * Prints all five fields, showing null for any field never set.
	 */
	@Override
	public String toString() {
		return "OpptyNewRes [opptyId=" + opptyId + ", remindFlag=" + remindFlag + ", remindMessage=" + remindMessage
				+ ", cellPhone=" + cellPhone + ", precontractId=" + precontractId + "]";
	}
}
