/*
 * Scans a barcode from the camera preview. onResume opens the camera and starts a decode
 * HandlerThread. Each scan step asks the camera for a single preview frame, decodes it off the
 * main thread with MultiFormatReader, and posts success or failure back to the main-thread
 * handler. That handler either shows the result or asks for the next frame. mScanning gates this
 * loop, mHasSurface records whether the preview surface exists, and onPause stops the preview,
 * releases the camera and quits the decode thread.
 */
package com.pingan.paecss.ui.widget.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pingan.paecss.R;

import java.io.IOException;

/**
 * 扫描条码：相机预览帧逐帧交给解码线程(zxing)，识别成功后响一声并显示条码内容和图像，
 * 点确定把条码以 "code" 返回给调用方，点重扫继续扫描。相机打不开时只显示提示。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		View.OnClickListener, Handler.Callback {
	private static final String TAG = "CaptureActivity";

	private SurfaceView mPreviewView;
	private View mViewfinderView;
	private TextView mStatusView;
	private View mResultView;
	private ImageView mBarcodeImageView;
	private TextView mContentsTextView;

	private Camera mCamera;
	private boolean mHasSurface;
	/**
	 * True while frames should be requested and results accepted; cleared on a hit and on pause so
	 * that late decode results are dropped.
	 */
	private boolean mScanning;
	/**
	 * Text of the last decoded barcode, returned under "code" by the OK button.
	 */
	private String mLastResult;

	/**
	 * Created with the activity on the UI thread, so decode results posted to it are handled on
	 * the main thread by handleMessage.
	 */
	private final Handler mHandler = new Handler(this);
	private HandlerThread mDecodeThread;
	private Handler mDecodeHandler;
	/**
	 * Used only from the decode thread and reset after each attempt.
	 */
	private final MultiFormatReader mReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
		mViewfinderView = findViewById(R.id.viewfinder_view);
		mStatusView = (TextView) findViewById(R.id.status_view);
		mResultView = findViewById(R.id.result_view);
		mBarcodeImageView = (ImageView) findViewById(R.id.barcode_image_view);
		mContentsTextView = (TextView) findViewById(R.id.contents_text_view);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_reset).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh decode thread on each resume, since onPause quits the previous one.
		mDecodeThread = new HandlerThread("decode");
		mDecodeThread.start();
		mDecodeHandler = new Handler(mDecodeThread.getLooper());
		// surfaceCreated starts the preview once the surface appears; if the surface already
		// exists, mHasSurface is true and the preview starts below instead.
		mPreviewView.getHolder().addCallback(this);

		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			Log.e(TAG, "camera open failed", e);
			mCamera = null;
		}
		// When the camera cannot be opened, the status line says so and no scan starts; the decode
		// thread still runs until onPause quits it.
		if (mCamera == null) {
			mStatusView.setText("无法打开相机");
			return;
		}
		if (mHasSurface) {
			startPreview(mPreviewView.getHolder());
		}
		// A result still on screen after returning is kept; scanning restarts only when no result
		// is shown.
		if (mResultView.getVisibility() != View.VISIBLE) {
			restartScan();
		}
	}

	@Override
	protected void onPause() {
		mScanning = false;
		if (mCamera != null) {
			// The pending one-shot callback is cleared before release, so no frame is delivered
			// for a released camera.
			mCamera.setOneShotPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mDecodeThread.quit();
		mDecodeThread = null;
		mDecodeHandler = null;
		if (!mHasSurface) {
			mPreviewView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			Log.e(TAG, "preview failed", e);
		}
	}

	/** 隐藏结果，重新逐帧识别 */
	private void restartScan() {
		mResultView.setVisibility(View.GONE);
		mViewfinderView.setVisibility(View.VISIBLE);
		mStatusView.setVisibility(View.VISIBLE);
		mStatusView.setText("将条码放入框内，即可自动扫描");
		mScanning = true;
		requestFrame();
	}

	/**
	 * One frame per request: the next one is asked for after a decode fails or when a scan
	 * restarts.
	 */
	private void requestFrame() {
		if (mCamera != null && mScanning) {
			mCamera.setOneShotPreviewCallback(this);
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// Frames can still arrive after scanning stops or the decode thread is gone; those frames
		// are ignored.
		if (!mScanning || mDecodeHandler == null || data == null) {
			return;
		}
		// The size is read here while the camera is open; the decode thread runs later, when the
		// camera may already be released.
		Camera.Size size = camera.getParameters().getPreviewSize();
		final int width = size.width;
		final int height = size.height;
		mDecodeHandler.post(new Runnable() {
			@Override
			public void run() {
				decode(data, width, height);
			}
		});
	}

	/** 在解码线程中识别一帧 YUV 预览数据，结果发回主线程 */
	private void decode(byte[] data, int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = null;
		// The luminance plane is the first width*height bytes of the YUV frame, so a shorter
		// buffer counts as no result; a 640x480 frame needs at least 307200 bytes.
		if (data.length >= width * height) {
			// The whole frame is the scan area, with no mirroring.
			source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			try {
				rawResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// 本帧没有可识别的条码
			} finally {
				// reset clears the state that decodeWithState keeps, so the next frame starts
				// fresh.
				mReader.reset();
			}
		}
		if (rawResult != null) {
			// The thumbnail is built from the same source, and only for a hit, when source is set.
			int[] pixels = source.renderThumbnail();
			Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
					source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			// msg.obj carries the text and the data bundle carries the thumbnail.
			Message msg = mHandler.obtainMessage(R.id.decode_succeeded, rawResult.getText());
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", thumbnail);
			msg.setData(bundle);
			msg.sendToTarget();
		} else {
			// The failure message makes the main thread request the next frame, which closes the
			// loop.
			mHandler.obtainMessage(R.id.decode_failed).sendToTarget();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == R.id.decode_succeeded) {
			// Drops a hit that arrives after scanning has stopped, such as a second frame decoded
			// after the first hit.
			if (mScanning) {
				handleDecode((String) msg.obj, (Bitmap) msg.getData().getParcelable("barcode_bitmap"));
			}
			return true;
		} else if (msg.what == R.id.decode_failed) {
			requestFrame();
			return true;
		}
		// Returning false passes other message types on to the default handling.
		return false;
	}

	private void handleDecode(String text, Bitmap barcode) {
		// Scanning stops first, so no further frame is requested and any later hit is ignored.
		mScanning = false;
		mLastResult = text;
		playBeep();
		mStatusView.setVisibility(View.GONE);
		mViewfinderView.setVisibility(View.GONE);
		mResultView.setVisibility(View.VISIBLE);
		mBarcodeImageView.setImageBitmap(barcode);
		mContentsTextView.setText(text);
	}

	private void playBeep() {
		try {
			MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Each beep's player releases itself once playback ends.
						mp.release();
					}
				});
				player.start();
			}
		} catch (RuntimeException e) {
			// 提示音播放失败不影响扫描结果
			Log.w(TAG, "beep failed", e);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Intent data = new Intent();
			// mLastResult is still null if OK is pressed before any hit.
			data.putExtra("code", mLastResult);
			setResult(RESULT_OK, data);
			finish();
			break;
		case R.id.btn_reset:
			restartScan();
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against repeated callbacks; the preview starts here only if onResume has already
		// opened the camera.
		if (!mHasSurface) {
			mHasSurface = true;
			if (mCamera != null) {
				startPreview(holder);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// onResume checks this flag to decide whether it must start the preview itself.
		mHasSurface = false;
	}
}
