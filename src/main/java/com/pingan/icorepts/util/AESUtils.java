package com.pingan.icorepts.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 共享数据(.paData)的AES加解密：AES/CBC/PKCS5Padding，128位密钥，
 * 密文前16字节为随机IV。失败时返回null。
 */
public class AESUtils {
	private static final String TAG = AESUtils.class.getSimpleName();

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final String KEY_SEED = "com.pingan.icorepts.share";

	private static final int IV_LENGTH = 16;

	private static SecretKeySpec getKey() throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes("UTF-8"));
		return new SecretKeySpec(key, "AES");
	}

	public static byte[] encrypt(String content) {
		if (content == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
			byte[] body = cipher.doFinal(content.getBytes("UTF-8"));
			byte[] result = new byte[IV_LENGTH + body.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(body, 0, result, IV_LENGTH, body.length);
			return result;
		} catch (Exception e) {
			NLog.e(TAG, "encrypt fail:" + e);
			return null;
		}
	}

	public static byte[] decrypt(byte[] content) {
		if (content == null || content.length <= IV_LENGTH) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(content, 0, IV_LENGTH));
			return cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH);
		} catch (Exception e) {
			NLog.e(TAG, "decrypt fail:" + e);
			return null;
		}
	}
}
