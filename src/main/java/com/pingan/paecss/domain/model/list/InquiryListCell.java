/*
 * Inquiry draft row built with setters from a local table. It is not Serializable, so it cannot be
 * passed as a Serializable Intent extra.
 */
package com.pingan.paecss.domain.model.list;

import com.pingan.paecss.domain.model.enums.UploadState;

/**
 * 询价草稿列表项, 读自本地表t_inquiry
 */
public class InquiryListCell {
	private String inquiryId;// 询价ID
	private String opptyName;// 商机名称
	private String accountName;// 客户名称
	/**
	 * int count that stays 0 unless setImgCount is called, so a row never given a count shows 0
	 * images.
	 */
	private int imgCount;// 图片数
	/**
	 * Null until setUploadState is called, so a row that skips it has no upload state.
	 */
	private UploadState uploadState;// 上传状态

	public String getInquiryId() {
		return inquiryId;
	}

	public void setInquiryId(String inquiryId) {
		this.inquiryId = inquiryId;
	}

	public String getOpptyName() {
		return opptyName;
	}

	public void setOpptyName(String opptyName) {
		this.opptyName = opptyName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public int getImgCount() {
		return imgCount;
	}

	public void setImgCount(int imgCount) {
		this.imgCount = imgCount;
	}

	public UploadState getUploadState() {
		return uploadState;
	}

	public void setUploadState(UploadState uploadState) {
		this.uploadState = uploadState;
	}

	@Override
	public String toString() {
		// Prints every field, including accountName, which has a setter but no getter here.
		return "InquiryListCell [inquiryId=" + inquiryId + ", opptyName=" + opptyName + ", accountName="
				+ accountName + ", imgCount=" + imgCount + ", uploadState=" + uploadState + "]";
	}

}
