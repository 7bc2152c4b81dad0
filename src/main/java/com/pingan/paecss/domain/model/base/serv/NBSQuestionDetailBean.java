/*
 * Holds the image upload and download URLs and the attachment entries that XStream reads from an
 * element named NBSQuestionDetail. XStream fills fields directly by reflection, so imageUploadUrl
 * is set during parsing even though the class exposes only a getter for it. Both URLs are kept as
 * given.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("NBSQuestionDetail")
public class NBSQuestionDetailBean{

	@XStreamAlias("imageUploadUrl")
	private String imageUploadUrl;		//图片上传地址
	
	@XStreamAlias("imageDownloadUrl")
	private String imageDownloadUrl;		//图片下载地址
	
	/**
	 * The list is null when the element is absent, so callers must check for null before
	 * iterating.
	 */
	@XStreamAlias("attachmentList")
	private ArrayList<AttachmentList> attachmentList;

	public String getImageUploadUrl() {
		return imageUploadUrl;
	}


	/**
	 * @return imageDownloadUrl
	 */
	public String getImageDownloadUrl() {
		return imageDownloadUrl;
	}

	/**
	 * @param imageDownloadUrl 要设置的 imageDownloadUrl
	 */
	public void setImageDownloadUrl(String imageDownloadUrl) {
		this.imageDownloadUrl = imageDownloadUrl;
	}


	/**
	 * @return attachmentList
	 */
	public ArrayList<AttachmentList> getAttachmentList() {
		return attachmentList;
	}

	/**
	 * @param attachmentList 要设置的 attachmentList
	 */
	public void setAttachmentList(ArrayList<AttachmentList> attachmentList) {
		this.attachmentList = attachmentList;
	}

	@Override
	public String toString() {
		// Prints the attachment list through its own toString, so the output depends on how
		// AttachmentList formats itself.
		return "NBSQuestionDetailBean [imageDownloadUrl=" + imageDownloadUrl
				+ ", imageUploadUrl=" + imageUploadUrl + ", attachmentList="
				+ attachmentList + "]";
	}
	
	
}
