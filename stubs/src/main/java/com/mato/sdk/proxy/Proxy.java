/*
 * Stand-in for the Mato MAA network-acceleration SDK (com.mato.sdk.proxy), which no Maven
 * repository serves. Written from this project's callers; only the members they use. No
 * accelerating proxy runs here: start succeeds only when the setting "mato.proxy" (System
 * property, host:port) names one, and getAddress then gives it.
 */
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {

	/** Address of the running proxy. */
	public static class Address {
		private final String host;
		private final int port;

		Address(String host, int port) {
			this.host = host;
			this.port = port;
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}
	}

	private static Address address;

	/** @return 0 when the proxy runs, -1 when no proxy is set, -2 when the setting is unreadable */
	public static synchronized int start(Context context) {
		String setting = System.getProperty("mato.proxy");
		if (setting == null || setting.trim().length() == 0) {
			address = null;
			return -1;
		}
		int colon = setting.lastIndexOf(':');
		try {
			address = new Address(setting.substring(0, colon).trim(), Integer.parseInt(setting.substring(colon + 1).trim()));
			return 0;
		} catch (RuntimeException e) {
			address = null;
			return -2;
		}
	}

	public static synchronized Address getAddress() {
		return address;
	}
}
