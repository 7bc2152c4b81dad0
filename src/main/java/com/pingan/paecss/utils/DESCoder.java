/*
 * Encrypts a string with Triple DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * uppercase hex; the key text is first turned into exactly 24 key bytes.
 */
package com.pingan.paecss.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 
 * 3DES（DESede）加密，用于单点登录时加密登录信息
 *
 */
public class DESCoder {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final String CHARSET = "UTF-8";

	/**
	 * 3DES加密
	 * 
	 * @param data
	 *            明文
	 * @param key
	 *            密钥：取其UTF-8字节，不足24字节补0，超出截断
	 * @return 密文的十六进制串（大写，可直接放在URL参数中）；data为null或加密失败时为null
	 */
	public static String DESedeEncode(String data, String key) {
		if (data == null || key == null) {
			return null;
		}
		try {
			// Arrays.copyOf pads short keys with zero bytes and truncates long ones to
			// DES_EDE_KEY_LEN (24); a 16-byte key gets 8 zero bytes appended.
			byte[] keyBytes = Arrays.copyOf(key.getBytes(CHARSET), DESedeKeySpec.DES_EDE_KEY_LEN);
			SecretKey secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(
					new DESedeKeySpec(keyBytes));
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return toHex(cipher.doFinal(data.getBytes(CHARSET)));
		} catch (Exception e) {
			Logs.e("DESCoder", "DESede encode failed: " + e);
			return null;
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking to 0-255 stops negative bytes from sign-extending, so each byte yields
			// exactly two digits, such as FF for -1.
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
