/*
 * Downloads an update package over HTTP into a fixed folder on external storage and launches the
 * system installer for it, once its package name and signing certificates match the running app.
 * update checks the network and storage, reuses a file whose length equals the size saved from the
 * last download, and otherwise starts downFile. downFile streams on a background thread, reports
 * percentages through handler to a progress dialog, and posts back through mHandler for toasts and
 * installation. setApkUrl must be called before update whenever a download is needed; isAutoUpdate
 * separately throttles checks by a stored timestamp.
 */
package com.pingan.paecss.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.common.SharedPreferencesSave;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

/**
 * 自动更新功能
 */
public class AutoUpdate {
	private final String mAutoShare = "AutoUpdate";
	/**
	 * The folder ends with a slash so that mPath + fileName forms the full APK path used by
	 * update, downFile and installApk.
	 */
	private final String mPath = android.os.Environment.getExternalStorageDirectory() + "/paecss/";
	private final String fileName = "paecss.apk";

	private Activity mActivity = null;
	private String apkUrl;// 更新地址
	private final Handler mHandler = new Handler();
	/**
	 * Static, so it holds the content length from the most recent download across all instances;
	 * it is set on the worker thread and used as the divisor for progress.
	 */
	public static int updateTotalSize;
	private ProgressDialog progressDialog;

	public AutoUpdate(Activity activity) {
		this.mActivity = activity;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	/**
	 * 自动更新
	 */
	public void update() {
		if (AndroidUtils.isNetworkAvailable(mActivity)) {
			if (AndroidUtils.avaiableSDCard()) {
				// Size recorded by the last downFile; 10 is returned when nothing has been saved
				// yet.
				int fileSize = SharedPreferencesSave.getInstance(mActivity).getIntValue("filesize", 10);
				int fileLen = 0;
				File f = new File(mPath + fileName);
				// A missing file throws here and leaves fileLen at 0, so the size check fails and
				// a fresh download follows.
				try {
					FileInputStream fis = new FileInputStream(f);
					fileLen = fis.available();
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A cached package is installed only if its byte count matches the saved size,
				// e.g. 5,242,880 bytes on disk against a saved 5,242,880; any mismatch, such as a
				// partial file, starts a new download.
				if (f.exists() && fileLen == fileSize) {
					this.installApk();
				} else {
					downFile(apkUrl);
				}
			} else {
				Toast.makeText(mActivity, mActivity.getResources().getString(R.string.sdcard_msg), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(mActivity, mActivity.getResources().getString(R.string.network_connection_msg), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 判断是否需要自动更新
	 */
	public boolean isAutoUpdate() {
		boolean isAutoUpdate = false;
		SharedPreferences sp = mActivity.getSharedPreferences(mAutoShare, Context.MODE_PRIVATE);
		Long lastUpdateTime = sp.getLong("lastUpdateTime", 0);
		Logs.v("获取上次更新时间:" + lastUpdateTime);
		// Allows an update when more than 2000 ms have passed since the stored time; a first run
		// reads 0 and so passes. The new time is committed before returning true, so a second call
		// within 2000 ms returns false.
		if (lastUpdateTime + 2000 < System.currentTimeMillis()) {
			lastUpdateTime = System.currentTimeMillis();
			SharedPreferences.Editor editor = mActivity.getSharedPreferences(mAutoShare, Context.MODE_PRIVATE).edit();
			editor.putLong("lastUpdateTime", lastUpdateTime);
			editor.commit();
			Logs.v("上次更新成功时间:" + lastUpdateTime);
			isAutoUpdate = true;
		}
		return isAutoUpdate;
	}

	/**
	 * Runs on the thread that created this AutoUpdate; message 1 carries the integer percentage
	 * from the download loop and shows the dialog when the first one arrives.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 1:
				 progressDialog.show();
				int currentProgress = (Integer) message.obj;
				progressDialog.setProgress(currentProgress);
				break;
			}
			super.handleMessage(message);
		}
	};

	/**
	 * 下载apk
	 */
	private void downFile(final String httpUrl) {
		// The dialog is only configured here; handler shows it when the first progress message
		// arrives.
		this.progressDialog = new ProgressDialog(mActivity);
		this.progressDialog.setTitle("更新");
		this.progressDialog.setMessage("更新中，请稍候......");
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		this.progressDialog.setProgress(0);
		progressDialog.setMax(100);
	    new Thread() {
	         public void run() {
	        	 int totalSize = 0;

	     		// 父级目录 
	     		File parentDir = new File(mPath); 
	     		// 判断父级目录是否存在 
	     		if (!parentDir.exists()) { 
	     			parentDir.mkdir(); 
	     		} 
	     		// 创建文件 
	     		File file = new File(mPath + fileName); 
	     		HttpURLConnection conn = null;
	     		InputStream is = null;
	     		FileOutputStream fos = null;
	     		try { 
	     			URL url = new URL(httpUrl); 
	     			// 打开HTTP连接 
	     			conn = (HttpURLConnection) url.openConnection(); 
	     			is = conn.getInputStream(); 
	     			fos = new FileOutputStream(file); 
	     			byte[] buf = new byte[1024]; 
	     			// getInputStream has already opened the connection, and URLConnection ignores
	     			// connect on an open connection.
	     			conn.connect(); 
	     			updateTotalSize = conn.getContentLength(); 
	     			// The saved length is what update later compares against the file on disk to
	     			// decide whether to skip downloading.
	     			SharedPreferencesSave.getInstance(mActivity).saveIntValue("filesize", updateTotalSize);
	     			Log.e("updateTotalSize", updateTotalSize+"");
	     			// 访问失败 
	     			if (conn.getResponseCode() >= 400) { 
	     				// Toast 只能在主线程显示
	     				mHandler.post(new Runnable() {
	     					public void run() {
	     						Toast.makeText(mActivity, "连接超时", Toast.LENGTH_SHORT).show();
	     					}
	     				});
	     			} else {
	     				while (true) { 
	     					int readsize = is.read(buf); 
	     					if (readsize == -1) { 
	     						break; 
	     					} 
	     					fos.write(buf, 0, readsize); 
	     					totalSize += readsize; 
	     					// 把最新进度发送通知给用户 
	     					int currentProgress = (int)(((float)totalSize/(float)(updateTotalSize))*100); 
	     					Log.i("debug", "   已经下载："+currentProgress+"%");
	     					handler.obtainMessage(1,currentProgress).sendToTarget();				
	     				} 
	     			}
	     			// Streams are closed here before installation is posted so the APK is fully
	     			// written; the finally block closes them again and swallows any error.
	     			conn.disconnect(); 
	     			fos.close(); 
	     			is.close(); 
	        		 
	     			downComplete();
	     		} catch (IOException e) { 
	     			e.printStackTrace(); 
	     			// Any IO failure, from opening the URL to writing the file, dismisses the
	     			// dialog and shows a toast via mHandler, since this code runs on the worker
	     			// thread.
	     			mHandler.post(new Runnable() {
	     				public void run() {
	     					progressDialog.dismiss();
	     					Toast.makeText(mActivity, "更新失败", Toast.LENGTH_SHORT).show();
	     				}
	     			});
	     		} finally {
	     			try {
	     				if (fos != null) fos.close();
	     			} catch (IOException ignored) {
	     			}
	     			try {
	     				if (is != null) is.close();
	     			} catch (IOException ignored) {
	     			}
	     			if (conn != null) conn.disconnect();
	     		}
	     	} 
	      }.start();
	 }
	
	/**
	 * 完成更新
	 */
	private void downComplete() {
		// Posted through mHandler because the dialog and startActivity are UI calls and
		// downComplete runs on the worker thread.
		mHandler.post(new Runnable() {
			public void run() {
				progressDialog.cancel();
				installApk();
			}
		});
	}

	/**
	 * 安装apk
	 */
	public void installApk() {
		File apkFile = new File(mPath	+ fileName);
		// A package that fails the check is deleted, so the next update call finds no cached file
		// and downloads again.
		if (!hasSameSignature(apkFile)) {
			apkFile.delete();
			Toast.makeText(mActivity, "安装包校验失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file Uri of the APK with the package archive MIME type routes the intent to the system
		// installer.
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mActivity.startActivity(intent);
	}

	/**
	 * 校验安装包与当前应用的包名及签名是否一致
	 */
	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager pm = mActivity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// An unreadable archive, or one without signatures, counts as a mismatch.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			// Both the package name and the signature arrays must be equal; Arrays.equals compares
			// element by element, so count and order matter too.
			return mActivity.getPackageName().equals(archive.packageName) && Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
