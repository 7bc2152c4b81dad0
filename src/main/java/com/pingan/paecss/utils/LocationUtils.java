/*
 * Gets a device position from the network and GPS providers and keeps only the most recent fix in
 * a single volatile field. getLocation seeds that field with the newer of the providers' last
 * known positions and registers one listener for updates on each enabled provider, delivered on
 * the main looper. The first non-null update overwrites the field and unregisters the listener
 * from every provider, so each getLocation call yields at most one fresh fix.
 * getLaAndLoFromLocation reads the field at any time and returns an empty list until some position
 * is known.
 */
package com.pingan.paecss.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 定位工具：getLocation开始用网络和GPS定位，getLaAndLoFromLocation取最近得到的经纬度
 *
 */
public class LocationUtils {

	/**
	 * Minimum interval between updates requested from each provider, in milliseconds.
	 */
	private static final long MIN_TIME = 2000;
	/**
	 * Zero means a new update is not held back by how far the device has moved.
	 */
	private static final float MIN_DISTANCE = 0;

	private final LocationManager mLocationManager;

	/**
	 * Volatile because it is written from callbacks on the main looper and read by
	 * getLaAndLoFromLocation from whatever thread calls it.
	 */
	private volatile Location mLocation;

	private final LocationListener mListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (location != null) {
				// A fresh fix replaces the stored one even if a last-known position had a later
				// timestamp.
				mLocation = location;
				// 拿到位置后即停止更新，节省电量
				mLocationManager.removeUpdates(this);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationUtils(Context context) {
		// Taking the service through the application context keeps this object from holding the
		// Context it was given.
		mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
	}

	/**
	 * 开始定位：先取各定位方式最近一次的位置，再请求位置更新
	 */
	public void getLocation() {
		// Without a location service there is nothing to do, and the stored position stays as it
		// was.
		if (mLocationManager == null) {
			return;
		}
		// Network is checked first and GPS second; a disabled provider is skipped and gets neither
		// a last-known lookup nor an update request.
		String[] providers = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
		for (String provider : providers) {
			try {
				if (!mLocationManager.isProviderEnabled(provider)) {
					continue;
				}
				Location last = mLocationManager.getLastKnownLocation(provider);
				// Keeps whichever fix is newest, e.g. a network fix at time 1000 and then a GPS
				// fix at 2000 leaves the GPS one; a stored fix newer than both is kept.
				if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
					mLocation = last;
				}
				// The same listener object is registered for both providers, which is why one
				// removeUpdates call in the callback stops both.
				mLocationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE,
						mListener, Looper.getMainLooper());
			} catch (SecurityException e) {
				Logs.e("LocationUtils", "no location permission: " + e);
			} catch (IllegalArgumentException e) {
				Logs.e("LocationUtils", "provider unavailable: " + provider);
			}
		}
	}

	/**
	 * 取定位结果
	 * 
	 * @return [纬度, 经度]；尚未定位到时为空列表
	 */
	public List<Double> getLaAndLoFromLocation() {
		List<Double> result = new ArrayList<Double>();
		// Reads the volatile field once, so latitude and longitude come from the same fix even if
		// an update arrives meanwhile.
		Location location = mLocation;
		if (location != null) {
			result.add(location.getLatitude());
			result.add(location.getLongitude());
		}
		return result;
	}
}
