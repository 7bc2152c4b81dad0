/*
 * Holds the status, error and flag fields shared by the reply classes that extend it. Subclasses
 * add the payload fields found beside these under Data.
 */
package com.pingan.paecss.domain.http.response.base;

import java.io.Serializable;

/**
 * 
 * 接口返回数据的基类，对应返回XML根节点Data下的公共字段。
 * status以Y结尾（或为空）表示成功；失败时errorCode为错误码（"99"为会话超时），errorMessage为错误信息；
 * recordFlg为1表示有记录；success为只返回标志的接口（新增、修改、注销等）的操作结果
 *
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 4687385393370434237L;

	/** 返回状态 */
	private String status;

	/** 错误码 */
	private String errorCode;

	/** 错误信息 */
	private String errorMessage;

	/** 记录标志 */
	private int recordFlg;

	/** 操作是否成功（只返回标志的接口用） */
	private boolean success;

	/**
	 * These fields have only getters, so they are filled reflectively, as XStream does when
	 * reading a reply. When an element is missing, recordFlg stays 0 and success stays false.
	 */
	public String getStatus() {
		return status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public int getRecordFlg() {
		return recordFlg;
	}

	public boolean isSuccess() {
		return success;
	}

	@Override
	public String toString() {
		return "BaseResponse [status=" + status + ", errorCode=" + errorCode
				+ ", errorMessage=" + errorMessage + ", recordFlg=" + recordFlg + ", success=" + success + "]";
	}
}
