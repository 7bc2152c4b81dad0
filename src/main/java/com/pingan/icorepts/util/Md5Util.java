package com.pingan.icorepts.util;

/**
 * MD5摘要，结果为32位小写十六进制字符串（同离线包的Md5Util）。
 */
public class Md5Util {

	public static String makeMd5Sum(byte[] data) {
		return com.garnonia.ccore.manifest.utils.Md5Util.makeMd5Sum(data);
	}
}
