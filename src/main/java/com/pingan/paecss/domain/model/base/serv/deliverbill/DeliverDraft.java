/*
 * Delivery draft together with its barcode lines. The draft is stored as a row, and for submission
 * the whole object, set included, is serialized into an Intent under TAG. That works only while
 * every field, and each BarcodeInfo in the set, is serializable.
 */
package com.pingan.paecss.domain.model.base.serv.deliverbill;

import com.pingan.paecss.domain.model.enums.UploadState;

import java.io.Serializable;
import java.util.HashSet;

/**
 * 收单草稿，存于 t_deliverbill；提交时经 Intent（键 TAG）交给 SubmitDeliverService。
 */
public class DeliverDraft implements Serializable {

	/**
	 * Fixed serialization id for drafts passed through Intents.
	 */
	private static final long serialVersionUID = 6290448158120977153L;

	/**
	 * Intent extra key for the draft. The sender and the receiver must use this same constant.
	 */
	public static final String TAG = "deliverDraft";

	private int id;// 数据库_id
	private String deliverDate;// 收单日期
	private String contactorType;// 联系人类型："00" 本人
	private String contactor;// 联系人
	private String phone;// 手机号
	private String email;// 邮箱
	/**
	 * Must be serializable, or null, for the draft to pass through an Intent.
	 */
	private UploadState uploadState;// 上传状态
	private String createDate;// 创建时间
	/**
	 * Declared as HashSet, which is Serializable, so the lines travel with the draft. BarcodeInfo
	 * declares no equals or hashCode, so two line objects with equal fields are both kept.
	 */
	private HashSet<BarcodeInfo> barcodeList;// 条码信息

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDeliverDate() {
		return deliverDate;
	}

	public void setDeliverDate(String deliverDate) {
		this.deliverDate = deliverDate;
	}

	public String getContactorType() {
		return contactorType;
	}

	public void setContactorType(String contactorType) {
		this.contactorType = contactorType;
	}

	public String getContactor() {
		return contactor;
	}

	public void setContactor(String contactor) {
		this.contactor = contactor;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public UploadState getUploadState() {
		return uploadState;
	}

	public void setUploadState(UploadState uploadState) {
		this.uploadState = uploadState;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Returns the stored set itself, so changes made by a caller change this draft's lines. It is
	 * null until setBarcodeList is called.
	 */
	public HashSet<BarcodeInfo> getBarcodeList() {
		return barcodeList;
	}

	public void setBarcodeList(HashSet<BarcodeInfo> barcodeList) {
		this.barcodeList = barcodeList;
	}

	@Override
	public String toString() {
		// barcodeList is left out, so logging a draft prints only its header fields.
		return "DeliverDraft [id=" + id + ", deliverDate=" + deliverDate + ", contactorType=" + contactorType
				+ ", contactor=" + contactor + ", phone=" + phone + ", email=" + email + ", uploadState="
				+ uploadState + ", createDate=" + createDate + "]";
	}
}
