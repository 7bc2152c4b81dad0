/*
 * One barcode line of a delivery draft. id is its own row key and parentId links it to the owning
 * draft's row, so saving a line needs the draft's id first. Copy count and amount stay as text.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import java.io.Serializable;

/**
 * 收单中的一条条码信息，存于 t_barcode，parentId 指向所属收单草稿（t_deliverbill._id）。
 */
public class BarcodeInfo implements Serializable {

	/**
	 * Changing this id breaks deserialization of lines that were serialized inside a draft.
	 */
	private static final long serialVersionUID = -2035516479612088519L;

	/**
	 * 0 is simply the int default. A freshly constructed line reads as unsaved until setId stores
	 * the database id.
	 */
	private int id;// 数据库_id，0 表示尚未保存
	/**
	 * Must hold the owning draft's id. The int default of 0 links the line to no saved draft.
	 */
	private int parentId;// 所属收单草稿id
	private String barcode;// 条码
	private String barcodeType;// 券码类型
	/**
	 * copyNum and billMoney are text, so totals need parsing. Empty or non-numeric values fail
	 * that parse.
	 */
	private String copyNum;// 份数
	private String billMoney;// 金额
	private String insuredPerson;// 被保人
	private String remarks;// 备注

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getBarcodeType() {
		return barcodeType;
	}

	public void setBarcodeType(String barcodeType) {
		this.barcodeType = barcodeType;
	}

	public String getCopyNum() {
		return copyNum;
	}

	public void setCopyNum(String copyNum) {
		this.copyNum = copyNum;
	}

	public String getBillMoney() {
		return billMoney;
	}

	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}

	public String getInsuredPerson() {
		return insuredPerson;
	}

	public void setInsuredPerson(String insuredPerson) {
		this.insuredPerson = insuredPerson;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		// Includes every field, so a logged line shows its barcode, amount and insured person.
		return "BarcodeInfo [id=" + id + ", parentId=" + parentId + ", barcode=" + barcode
				+ ", barcodeType=" + barcodeType + ", copyNum=" + copyNum + ", billMoney=" + billMoney
				+ ", insuredPerson=" + insuredPerson + ", remarks=" + remarks + "]";
	}
}
