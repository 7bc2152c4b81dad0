/*
 * Checked exception whose message is the text to show; instances are made only through the static
 * app factory.
 */
package com.pingan.paecss.common;

/**
 * 
 * 应用异常：网络请求、参数或服务端返回错误时抛出，message为要提示给用户的信息（或服务端错误码，如"99"会话超时）
 *
 */
public class AppException extends Exception {

	private static final long serialVersionUID = -2315381281325785914L;

	/**
	 * Private, so new instances come only from app().
	 */
	private AppException(String message) {
		super(message);
	}

	/**
	 * 生成应用异常
	 * 
	 * @param message
	 *            提示信息
	 * @return
	 */
	public static AppException app(String message) {
		return new AppException(message);
	}
}
