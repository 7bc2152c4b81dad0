/*
 * Collects request parameters in a key-sorted map, rejecting repeated keys, and signs a request.
 * makeSign joins the method name, each key and value of the given map in order, and the secret,
 * takes the MD5 of those bytes, and adds the "sign" and "apikey" entries to this instance's map.
 */
package com.pingan.paecss.utils;

import com.pingan.icorepts.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * 参数类
 */
public final class ParameterUtils {

	/**
	 * Keys are ordered by their string form; a null compares equal to any key.
	 */
	TreeMap<String, Object> paramsMap = new TreeMap<String, Object>(new Comparator<Object>() {

		@Override
		public int compare(Object lhs, Object rhs) {
			if (null == lhs || null == rhs) {
				return 0;
			}
			return String.valueOf(lhs).compareTo(String.valueOf(rhs));
		}
	});

	/**
	 * 添加参数
	 * 
	 * @param key
	 * @param value
	 */
	private void addParam(String key, Object value) {
		// A key can be added again only while StringUtils.isNull reports its current value as
		// empty.
		if (!StringUtils.isNull(paramsMap.get(key)))
			throw new IllegalArgumentException("该参数名{ " + key + " }不可重复添加.");
		paramsMap.put(key, value);
	}

	/**
	 * 添加字符串参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addStringParam(String key, String value) {
		addParam(key, value);
	}

	/**
	 * 添加对象类型参数
	 * @param key
	 * @param value
	 */
	public void addObjectParam(String key, Object value) {
		addParam(key, value);
	}

	/**
	 * 添加数字类型参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addStringParam(String key, int value) {
		// The int is stored as its decimal string, so makeSign's String cast accepts it.
		addParam(key, String.valueOf(value));
	}

	public void makeSign(String apiMethodName, TreeMap<String, Object> sortedMap, String secret, String charset) throws Exception {
		ByteArrayOutputStream s = new ByteArrayOutputStream();

		s.write(apiMethodName.getBytes(charset));

		// Uses the map passed in, not paramsMap. Every value must be a String, or the cast below
		// throws ClassCastException.
		for (String key : sortedMap.keySet()) {
			if (Logs.IS_DEBUG) {
				Logs.v("key = " + key + ";" + "value = " + sortedMap.get(key));
			}
			s.write(key.getBytes(charset));
			s.write(((String) sortedMap.get(key)).getBytes(charset));
		}

		s.write(secret.getBytes(charset));
		byte[] sign_source = s.toByteArray();
		String sign = Md5Util.makeMd5Sum(sign_source);

		if (Logs.IS_DEBUG) {
			Logs.v("makeSign success : " + sign);
		}

		// Both entries go into paramsMap, so a second makeSign call on the same instance throws on
		// the repeated key.
		addStringParam("sign", sign);
		addStringParam("apikey", "YOUR_API_KEY");
	}
	
	/**
	 * 返回参数
	 */
	public TreeMap<String, Object> getParamsMap() {
		// Returns the live map, not a copy.
		return paramsMap;
	}

	/**
	 * 设置参数
	 * 
	 * @param paramsMap
	 */
	public void setParamsMap(TreeMap<String, Object> paramsMap) {
		// Replaces the map along with its ordering; later adds use the new map's comparator.
		this.paramsMap = paramsMap;
	}

}
