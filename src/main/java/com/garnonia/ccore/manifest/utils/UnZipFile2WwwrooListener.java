package com.garnonia.ccore.manifest.utils;

/**
 * 离线包解压到wwwroot的结果回调(在后台线程调用)。
 */
public interface UnZipFile2WwwrooListener {

	/**
	 * @param success 离线包是否已完整复制到wwwroot
	 */
	void unZipFinish(boolean success);

	/** assets中的离线包没有通过MD5校验，未解压 */
	void checkAssetsMD5Fail();
}
