/*
 * Camera preview surface for ID recognition. onResume opens the camera and onPause releases it.
 * Preview starts once both the camera and the surface exist, whichever comes first. takePic takes
 * one JPEG at a time and reports through the Handler. mPreviewing and mTaking track camera state
 * across callbacks. Accelerometer events mark movement and trigger autofocus when the phone
 * settles.
 */
package com.pingan.paecss.ui.activity.orc;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 身份证识别的相机预览。takePic 拍下的 JPEG 以 Message(arg1 = RecogActivity.MSG_TYPE_CAMERA,
 * what = RecogActivity.TYPE_OK, data 中 "img_data") 交给 RecogActivity 的 Handler；
 * 相机不可用或拍照失败时 what 为其他值。手机晃动后静止下来时自动对焦。
 */
public class Preview extends SurfaceView implements SurfaceHolder.Callback, SensorEventListener {
	private static final String TAG = "Preview";
	/**
	 * The what value used for every failure report: no camera, a shot already running, an
	 * exception, or empty picture data.
	 */
	private static final int TYPE_ERROR = 0;
	/** 三轴加速度变化之和超过此值视为晃动 */
	private static final float MOVE_THRESHOLD = 1.5f;

	private final Handler mHandler;
	private final SurfaceHolder mHolder;
	private Camera mCamera;
	/**
	 * Set only between surfaceCreated and surfaceDestroyed. startCameraPreview needs it true.
	 */
	private boolean mSurfaceReady;
	private boolean mPreviewing;
	/**
	 * True from the start of takePic until its callback or error. It blocks a second shot and
	 * autofocus while a shot is in flight.
	 */
	private boolean mTaking;

	private boolean mSensorInit;
	private boolean mMoved;
	private float mLastX, mLastY, mLastZ;

	public Preview(Context context, Handler handler) {
		super(context);
		mHandler = handler;
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/** 页面恢复时打开相机 */
	public void onResume() {
		// Opens only when no camera is held, so repeated onResume calls do not open it twice. If
		// opening fails, mCamera stays null and later takePic calls report TYPE_ERROR.
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
			} catch (RuntimeException e) {
				Log.e(TAG, "camera open failed", e);
				mCamera = null;
			}
		}
		// If the surface already exists, for example on a resume without surface recreation,
		// preview starts here. Otherwise surfaceCreated starts it.
		if (mSurfaceReady) {
			startCameraPreview();
		}
	}

	/** 页面暂停时释放相机 */
	public void onPause() {
		// Stops preview before release. The camera must be released when paused so it can be
		// opened again later.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mPreviewing = false;
		// Also cleared here, because a shot cut off by release gives no callback. Without this,
		// every later takePic would be rejected as busy.
		mTaking = false;
	}

	public void startCameraPreview() {
		// Needs all three conditions: a camera, a ready surface, and no preview already running.
		if (mCamera == null || mPreviewing || !mSurfaceReady) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
			mPreviewing = true;
		} catch (IOException e) {
			// On failure mPreviewing stays false, so a later call retries.
			Log.e(TAG, "preview failed", e);
		}
	}

	/**
	 * 拍照
	 * @param quality JPEG 质量 0~100
	 */
	public void takePic(int quality) {
		// Fails at once instead of queuing, so a second tap during a shot produces an error
		// message.
		if (mCamera == null || mTaking) {
			sendResult(TYPE_ERROR, null);
			return;
		}
		// Set before takePicture so that a call arriving before the callback is rejected.
		mTaking = true;
		try {
			Camera.Parameters p = mCamera.getParameters();
			p.setPictureFormat(ImageFormat.JPEG);
			p.setJpegQuality(quality);
			mCamera.setParameters(p);
			// Only the JPEG callback is supplied. The shutter and raw callbacks are null.
			mCamera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera camera) {
					// 拍照后预览已停止，由 startCameraPreview 重新开始
					mTaking = false;
					mPreviewing = false;
					if (data != null && data.length > 0) {
						sendResult(RecogActivity.TYPE_OK, data);
					} else {
						sendResult(TYPE_ERROR, null);
					}
				}
			});
		} catch (RuntimeException e) {
			// Parameter or capture exceptions reset the busy flag and report a failure, so the
			// next tap can try again.
			Log.e(TAG, "takePicture failed", e);
			mTaking = false;
			sendResult(TYPE_ERROR, null);
		}
	}

	/**
	 * arg1 always carries RecogActivity.MSG_TYPE_CAMERA so the receiver can tell camera messages
	 * apart. The image bundle is attached only when data is present.
	 */
	private void sendResult(int what, byte[] data) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.arg1 = RecogActivity.MSG_TYPE_CAMERA;
		if (data != null) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("img_data", data);
			msg.setData(bundle);
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		startCameraPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops preview but keeps the camera open. When the surface returns, surfaceCreated
		// restarts preview through startCameraPreview.
		mSurfaceReady = false;
		if (mCamera != null) {
			mCamera.stopPreview();
		}
		mPreviewing = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events affect focus. Any other sensor is ignored.
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// The first event only records a baseline, because there is no previous reading to compare
		// against.
		if (mSensorInit) {
			float delta = Math.abs(x - mLastX) + Math.abs(y - mLastY) + Math.abs(z - mLastZ);
			if (delta > MOVE_THRESHOLD) {
				mMoved = true;
			} else if (mMoved) {
				// 晃动后静止，重新对焦
				mMoved = false;
				// Focus runs once, on the first calm reading after movement. Further calm readings
				// do nothing until movement is seen again.
				autoFocus();
			}
		}
		// The baseline moves on every event, so delta measures the change between consecutive
		// samples, not the change since the phone last rested.
		mSensorInit = true;
		mLastX = x;
		mLastY = y;
		mLastZ = z;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void autoFocus() {
		// Skipped without a running preview or while a shot is in flight. The focus result is
		// ignored because the callback is null.
		if (mCamera != null && mPreviewing && !mTaking) {
			try {
				mCamera.autoFocus(null);
			} catch (RuntimeException e) {
				Log.e(TAG, "autoFocus failed", e);
			}
		}
	}
}
