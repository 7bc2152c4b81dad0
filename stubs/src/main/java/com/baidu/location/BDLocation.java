/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no Maven repository serves.
 * Written from this project's callers: a position fix, here filled from Android's own
 * LocationManager by IcorePtsApplication.
 */
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;

	public BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
