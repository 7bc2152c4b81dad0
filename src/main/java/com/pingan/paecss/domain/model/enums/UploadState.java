/*
 * File upload states whose static valueOf(UploadState) supplies the Chinese display text.
 */
package com.pingan.paecss.domain.model.enums;

/**
 * 文件上传与展示状态
 */
public enum UploadState {

	UNUPLOAD, // 未上传
	UPLOADING, // 上传中
	UPLOADED, // 已上传
	UPLOADFAILED; // 上传失败

	public static String valueOf(UploadState us) {
		String desc = "";
		switch (us) {
		case UNUPLOAD:
			// A file not yet uploaded shows the action label, not 未上传.
			desc = "上传";
			break;
		case UPLOADING:
			desc = "上传中";
			break;
		case UPLOADED:
			desc = "已上传";
			break;
		case UPLOADFAILED:
			desc = "上传失败";
			break;
		}
		return desc;
	}

}
