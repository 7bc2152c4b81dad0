/*
 * Holds version-check data read from an app element: four text fields with getters only, so the
 * values come solely from the parsed reply.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 应用版本信息(检查更新)
 */
@XStreamAlias("app")
public class App {

	private String newVersion;// 最新版本号
	private String downloadUrl;// 下载地址, 为空表示当前已是最新版本
	private String updDesc;// 更新说明
	/**
	 * It is kept as text rather than a boolean, so callers must compare the string.
	 */
	private String upgRequired;// 是否强制升级 Y/N

	public String getNewVersion() {
		return newVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdDesc() {
		return updDesc;
	}

	public String getUpgRequired() {
		return upgRequired;
	}

	@Override
	public String toString() {
		return "App [newVersion=" + newVersion + ", downloadUrl=" + downloadUrl + ", updDesc=" + updDesc
				+ ", upgRequired=" + upgRequired + "]";
	}

}
