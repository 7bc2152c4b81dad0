package com.pingan.icorepts.activity;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.pingan.icorepts.util.NLog;

/**
 * 车险(PTS)部分的Application：保存登录流程号flowid，提供定位。
 * 每次startLocation取一个位置，交给之后setBaiduListenner设置的监听；位置先到时，设置监听时即交给它。
 */
public class IcorePtsApplication extends Application {
	private static final String TAG = IcorePtsApplication.class.getSimpleName();

	/** 登录流程号：验证码页面通过插件getRandCode写入，登录时带上 */
	public String flowid;

	public interface BaiduListenner {
		void getLocation(BDLocation location);
	}

	private BaiduListenner mBaiduListenner;
	/** 已得到、还没交给监听的位置 */
	private BDLocation mPendingLocation;
	private LocationManager mLocationManager;

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mLocationManager.removeUpdates(this);
			deliver(new BDLocation(location.getLatitude(), location.getLongitude()));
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

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * 开始定位：网络定位优先，其次GPS。结果在主线程送出，可在任何线程调用。
	 */
	public void startLocation() {
		String provider = null;
		if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			provider = LocationManager.NETWORK_PROVIDER;
		} else if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			provider = LocationManager.GPS_PROVIDER;
		}
		if (provider == null) {
			NLog.e(TAG, "没有可用的定位方式");
			return;
		}
		// 新的一次定位：旧监听不再接收，结果等新监听设置后交给它
		synchronized (this) {
			mBaiduListenner = null;
			mPendingLocation = null;
		}
		try {
			mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			NLog.e(TAG, "没有定位权限");
		}
	}

	public void setBaiduListenner(BaiduListenner listenner) {
		BDLocation pending;
		synchronized (this) {
			mBaiduListenner = listenner;
			pending = mPendingLocation;
			mPendingLocation = null;
		}
		if (listenner != null && pending != null) {
			listenner.getLocation(pending);
		}
	}

	private void deliver(BDLocation location) {
		BaiduListenner listenner;
		synchronized (this) {
			listenner = mBaiduListenner;
			if (listenner == null) {
				mPendingLocation = location;
			}
		}
		if (listenner != null) {
			listenner.getLocation(location);
		}
	}

	@Override
	public void onTerminate() {
		mLocationManager.removeUpdates(mLocationListener);
		super.onTerminate();
	}
}
