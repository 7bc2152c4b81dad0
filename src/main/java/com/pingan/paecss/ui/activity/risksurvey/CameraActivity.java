/*
 * Provides a full-screen camera capture screen that saves each shot as a JPEG under the external
 * storage directory. The SurfaceHolder callbacks own the Camera: surfaceCreated opens and
 * configures it, surfaceChanged (re)starts the preview, and surfaceDestroyed stops and releases
 * it. The shutter button calls takePicture, and jpegCallback writes the bytes through savepicture
 * and restarts the preview. The launching intent must carry a "screenId" extra, which becomes part
 * of each file name. The cancel button, or a RESULT_OK for request code 3, finishes the activity.
 */
package com.pingan.paecss.ui.activity.risksurvey;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pingan.paecss.R;
import com.pingan.paecss.utils.Logs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@Deprecated
public class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

	/**
	 * Starts true, so the first surfaceChanged calls stopPreview before startPreview.
	 */
	private boolean mPreviewRunning = true;
	private Button btnLeft;
	private Button btnRight;

	private Camera mCamera;
	private boolean mIsImageCaptureIntent;
	private int mPicturesRemaining;
	private boolean mRecordLocation;
	private boolean mKeepAndRestartPreview;
	String mImgPath;

	private long mFocusStartTime;
	private long mFocusCallbackTime;
	private long mCaptureStartTime;
	private long mShutterCallbackTime;
	private long mRawPictureCallbackTime;
	/**
	 * Set when a capture starts and cleared in jpegCallback, so taps during a capture are ignored.
	 */
	private boolean mIsTakingPic;

	private final boolean save = true;
	private final int mLastOrientation = -1;

	private String screenId;

	public CameraActivity() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera);
		// getExtras() is dereferenced directly, so the intent must carry extras.
		screenId = getIntent().getExtras().getString("screenId");
		Logs.v("(CameraActivity)screenId-->get:" + screenId);

		btnLeft = (Button) findViewById(R.id.btn_take_photo);
		btnLeft.setOnClickListener(takePictureListener);

		btnRight = (Button) findViewById(R.id.btn_take_cancel);
		btnRight.setOnClickListener(this);

		SurfaceView mSurfaceView = (SurfaceView) this
				.findViewById(R.id.surface_camera);
		SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	private final View.OnClickListener takePictureListener = new View.OnClickListener() {

		@Override
		public void onClick(View shutter) {
			if (!mIsTakingPic) {
				mIsTakingPic = true;
				mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
			}
		}
	};

	// Detect pic-take.
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] imageData,
				android.hardware.Camera c) {
			// Do nothing
		}
	};

	private final Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(final byte[] _data, android.hardware.Camera _camera) {

			// The bytes are kept in the data field, which is the array savepicture writes to disk,
			// and which the save dialog also uses.
			data = _data;
			savepicture(data);
			// takePicture stops the preview, so it is restarted here before another capture is
			// allowed.
			_camera.startPreview();

			mIsTakingPic = false;
		}
	};

	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {

		}
	};

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mPreviewRunning) {
			mCamera.stopPreview();
		}

		mCamera.startPreview();
		mPreviewRunning = true;

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Camera.open();
		Camera.Parameters p = mCamera.getParameters();
		p.setPictureFormat(ImageFormat.JPEG);
		p.set("jpeg-quality", 70);

		// The picture size is taken from the camera's supported list and logged, rather than from
		// the preview surface size.
		List<Camera.Size> sizeList = p.getSupportedPictureSizes();
		Camera.Size pictureSize = null;
		Log.v("debug", "sizeList.size():" + sizeList.size());
		for (int i = 0; i < sizeList.size(); i++) {
			// The second entry of the supported size list is chosen, or the first entry when
			// only one size is reported.
			if (i == 1 || pictureSize == null) {
				pictureSize = sizeList.get(i);
			}
			Log.v("debug", "sizeList Width:" + sizeList.get(i).width
					+ " Height:" + sizeList.get(i).height);
		}
		p.setPictureSize(pictureSize.width, pictureSize.height);
		// Only an explicitly requested portrait orientation rotates the picture; any other
		// requested orientation leaves the camera defaults.
		int orientation = getRequestedOrientation();
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			Log.v("debug", "Camera SCREEN_ORIENTATION_PORTRAIT");
			p.set("rotation", 90);
			int sdkVersion = getAndroidSDKVersion();
			Log.v("debug", "sdkVersion:" + sdkVersion);
			// On API 8 and later the display is rotated through setDisplayOrientation; older
			// versions get the "orientation" parameter instead.
			if (sdkVersion >= Build.VERSION_CODES.FROYO) {
				mCamera.setDisplayOrientation(90);
			} else {
				p.set("orientation", "portrait");
			}

		}
		mCamera.setParameters(p);
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
			// If the preview cannot be attached, the camera is released and mCamera set to null.
			mCamera.release();
			mCamera = null;
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mCamera.stopPreview();
		mPreviewRunning = false;
		mCamera.release();
		mCamera = null;
	}

	/**
	 * Parses the Build.VERSION.SDK string; on a parse failure it returns -1, which sends
	 * surfaceCreated down the pre-FROYO branch.
	 */
	public int getAndroidSDKVersion() {
		int version = -1;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}

	byte[] data;
	static final int FILE_SAVE = 1;

	/**
	 * Builds the dialog used for FILE_SAVE: the positive button saves the data field, and the
	 * negative one only restarts the preview.
	 */
	private Dialog buildDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("已添加ZTE字样水印，是否保存照片?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				CameraActivity.this.savepicture(data);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CameraActivity.this.mCamera.startPreview();
			}
		});
		return builder.create();
	}

	@Override
	public Dialog onCreateDialog(int id) {

		Dialog dialog;
		switch (id) {
		case FILE_SAVE:
			dialog = buildDialog(CameraActivity.this);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public void savepicture(byte[] _data) {

		String strImgPath = Environment.getExternalStorageDirectory()
				.toString().trim() + "/paecss/pics/";
		// The name has the form yyyy-MM-dd-HH-mm-ss_<screenId>.jpg, so two shots within the same
		// second for one screenId get the same name and the later one overwrites the earlier.
		String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
				.format(new Date())
				+ "_" + screenId + ".jpg";// 照片命名

		File picDir = new File(strImgPath);
		if (!picDir.exists()) {
			picDir.mkdirs();
		}

		File picFile = new File(strImgPath, fileName);
		// The file is created first, and FileOutputStream then opens it for writing, replacing any
		// earlier content.
		if (!picFile.exists()) {
			try {
				picFile.createNewFile();
			} catch (IOException e) {

				e.printStackTrace();
			}

		}
		// Records the full path of the last saved picture.
		mImgPath = strImgPath + fileName;
		Uri uri = Uri.fromFile(picFile);
		Log.d("lx", "URI   ：" + uri);

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(picFile);
			fos.write(data);
		} catch (Exception e) {
			Log.e("camera", String.valueOf(e.getMessage()));
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("camera", String.valueOf(e.getMessage()));
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.e("debug", "resultCode:" + resultCode);
		Log.e("debug", "requestCode:" + requestCode);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A RESULT_OK for request code 3 closes this screen; other codes are only logged.
			case 3:
				this.finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_cancel:
			this.finish();
			break;

		default:
			break;
		}
	}
}
