package com.pingan.paecss.common;

/**
 * 
 * 全局常量
 *
 */
public class Constants {

	/** 是否输出调试日志 */
	public static final boolean DEBUG = false;

	/** 微信开放平台分配的应用ID */
	public static final String APP_ID = "YOUR_WX_APP_ID";

	/**
	 * 问题件查询类型：QY 契约问题件，BQ 保全问题件。由问题件管理界面设置，请求按它选择接口
	 */
	public static String queryType;
}
