/*
 * Holds one inquiry image row: its server and local locations, the file name, the template slot it
 * fills, its creation time and its upload state. Every field has a plain getter and setter, and no
 * checks are made here, so nothing ties localUri, imgUrl and isUploaded together.
 */
package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.domain.model.enums.UploadState;

import java.io.Serializable;

/**
 * 询价(风险调查)图片, 对应本地表t_image的一行
 */
public class Image implements Serializable {

	private static final long serialVersionUID = -2370125367016960214L;

	/**
	 * The local row id is held as text, not as a number.
	 */
	private String id;// 本地ID(_id)
	private String parentId;// 所属询价ID
	private String imgUrl;// 服务器地址
	private String localUri;// 本地图片路径
	private String fileName;// 文件名
	private int indIndex;// 模板内序号, 从1开始
	private String indType;// 模板类型
	private String indText;// 模板说明
	private boolean selfDef;// 是否自定义模板
	private String createDate;// 创建时间
	private UploadState isUploaded;// 上传状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getLocalUri() {
		return localUri;
	}

	public void setLocalUri(String localUri) {
		this.localUri = localUri;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIndIndex() {
		return indIndex;
	}

	/**
	 * There is no range check, so 0 or negative values are stored as given, even though numbering
	 * starts at 1.
	 */
	public void setIndIndex(int indIndex) {
		this.indIndex = indIndex;
	}

	public String getIndType() {
		return indType;
	}

	public void setIndType(String indType) {
		this.indType = indType;
	}

	public String getIndText() {
		return indText;
	}

	public void setIndText(String indText) {
		this.indText = indText;
	}

	public boolean isSelfDef() {
		return selfDef;
	}

	public void setSelfDef(boolean selfDef) {
		this.selfDef = selfDef;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * isUploaded has no default, so a new Image has a null state until setIsUploaded is called.
	 */
	public UploadState getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(UploadState isUploaded) {
		this.isUploaded = isUploaded;
	}

	@Override
	public String toString() {
		// This prints every field, including the local path and the server address.
		return "Image [id=" + id + ", parentId=" + parentId + ", imgUrl=" + imgUrl + ", localUri=" + localUri
				+ ", fileName=" + fileName + ", indIndex=" + indIndex + ", indType=" + indType + ", indText="
				+ indText + ", selfDef=" + selfDef + ", createDate=" + createDate + ", isUploaded=" + isUploaded
				+ "]";
	}

}
