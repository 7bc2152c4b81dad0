/*
 * Keeps a bounded queue of download tasks and drains it on a single AsyncTask worker, reading each
 * task's bytes from an SD-card copy when its name is listed there, or else from the network. The
 * worker hands the bytes to OnLoadListener.onProcessBytes on its own thread, then publishes a
 * DownStatus code plus the task to onProcessDownload on the UI thread. Accepted bytes whose name
 * was not already cached are written to the SD card. startDownload starts or resumes the worker,
 * the worker ends itself when the queue empties or its flag is cleared, and stopDownLoad cancels
 * it and empties the queue.
 */
package com.pingan.icorepts.download;

import android.content.Context;
import android.os.AsyncTask;

import com.pingan.icorepts.util.CommonUtils;
import com.pingan.icorepts.util.FileUtil;
import com.pingan.icorepts.util.HttpUtils;
import com.pingan.icorepts.util.NLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

public class DownloadFactory {
	private static final String tag = DownloadFactory.class.getSimpleName();
	private Context mContext;
	
	private Downloader mDownloader;
	/**
	 * Eviction happens only when the size already exceeds 20, so the queue peaks at 21 entries.
	 */
	private int mMaxCache = 20;
	/**
	 * Tasks are added at the head and taken from the tail, so they run in arrival order;
	 * addDownLoadTask and the worker lock on this list.
	 */
	private LinkedList<Download> mDownLoadList;
	private OnLoadListener mOnLoadListener;
	/**
	 * Reloaded from FileUtil.loadFileList on each loadData call while the SD card is mounted; the
	 * worker checks it to avoid rewriting files that are already cached.
	 */
	private HashMap<String, Boolean> mLocalCacheMap;
	
	public DownloadFactory(Context context) {
		super();
		this.mContext = context;
		this.mDownLoadList = new LinkedList<Download>();
	}
	
	public void addDownLoadTask(Download download) {
		synchronized (mDownLoadList) {
			if (mDownLoadList.size() > mMaxCache) {
				// The tail holds the oldest pending task, which is also the next one the worker
				// would take.
				mDownLoadList.removeLast();
				
				NLog.e(tag, "======addDownLoadTask removeLast ========="+download.getPosition());
			} 
			mDownLoadList.addFirst(download);
		}
	}
	
	/**
	 * Shares the factory monitor with hasMore, so either the running worker is reused with its
	 * flag set again, or hasMore has already cleared mDownloader and a new worker starts.
	 */
	public synchronized void startDownload() {
		
		if (mDownloader == null) {
			
			mDownloader = new Downloader();
			mDownloader.setDownLoad(true);
			mDownloader.execute();
			
		} else {
			
			mDownloader.setDownLoad(true);
		}
	}
	
	public void stopDownLoad() {
		
		if (mDownloader != null) {
			mDownloader.setDownLoad(false);
			// Clearing the flag also makes hasMore end the loop after the current task.
			mDownloader.cancel(true);
			mDownLoadList.clear();
			
			mDownloader = null;
		}
	}
	
	/***
	 * 下载接口
	 *
	 */
	public interface OnLoadListener {
		
		/***
		 * 处理下载进度
		 * @param values
		 */
		void onProcessDownload(Object... values);
		
		/***
		 * 处理网络数据
		 * @param download 下载对象
		 * @param data 网络数据
		 * @return
		 */
		boolean onProcessBytes(Download download, byte[] data);
	}
	/***
	 * 下载
	 *
	 */
	class Downloader extends AsyncTask {
		private boolean isDownLoad = false;
		
		public boolean isDownLoad() {
			return isDownLoad;
		}
		
		public void setDownLoad(boolean isDownLoad) {
			this.isDownLoad = isDownLoad;
		}
		
		/**
		 * Returns the full bytes of the SD-card copy when the name is in the cache map, otherwise
		 * of the network stream; a null local stream also falls back to the network, and any
		 * exception gives null.
		 */
		public byte[] loadData(Download download) {
			
			InputStream inputStream = null;
			byte[] data = null;
			String fileName = download.getName();
				
			try {
					// SD卡是否可用
					boolean isCache = false;
					if (CommonUtils.avaiableSDCard()) {
						mLocalCacheMap = FileUtil.loadFileList();
						if (mLocalCacheMap != null && mLocalCacheMap.containsKey(fileName)) {
							isCache = true;
						}
					}
					
					if (isCache) {
						
						NLog.w(tag, "=========loadData() 从SD卡中读取 fileName========" + fileName);
						inputStream = FileUtil.readLocalFile(fileName);
					}
				
				if (inputStream == null) {
					NLog.e(tag, "=========loadData() 从网络上读取========" + download.getUrl());
					inputStream = HttpUtils.executeStream(mContext, download.getUrl());
				}
				
				if (inputStream != null) {
					data = FileUtil.readStream(inputStream);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			return data;
		}

		
		@Override
		protected Object doInBackground(Object... params) {
			
			Download download = null;
			String fileName = null;
			
			while (hasMore()) {
				try {
					synchronized (mDownLoadList) {
						
						// download keeps the last task taken, so an exception reports that task as
						// STATE_ERR, or null before the first removal.
						download = mDownLoadList.removeLast();
					}
					
					if (download != null) {
						
						fileName = download.getName();
						
						byte[] data = loadData(download);
						
						// Success needs both bytes and the listener's acceptance; only then is the
						// file cached, and only if its name was missing from the map.
						if (data != null && mOnLoadListener.onProcessBytes(download, data)) {
							
							publishProgress(DownStatus.STATE_SUC, download);
							NLog.e(tag, "======doInBackground下载图片为成功========="+fileName);
							
							if (CommonUtils.avaiableSDCard() && mLocalCacheMap != null && !mLocalCacheMap.containsKey(fileName)) {
								// SD卡缓存
								FileUtil.writeLocalFile(data, fileName);
							}
						} else {
							
							NLog.e(tag, "======doInBackground下载图片为NULL=========");
							publishProgress(DownStatus.STATE_NULL, download);
						}
					} else {
						NLog.e(tag, "======doInBackground下载图片为NULL=========");
						publishProgress(DownStatus.STATE_NULL, download);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
					publishProgress(DownStatus.STATE_ERR, download);
				}
			}
			
			return null;
		}
		
		/** 是否还有要下载的；没有时结束本下载器，与startDownload互斥，之后加入的任务由新的下载器下载 */
		private boolean hasMore() {
			synchronized (DownloadFactory.this) {
				if (!mDownLoadList.isEmpty() && isDownLoad) {
					return true;
				}
				isDownLoad = false;
				if (mDownloader == this) {
					mDownloader = null;
				}
				return false;
			}
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			// Runs on the UI thread with the values [status, download] passed to publishProgress.
			mOnLoadListener.onProcessDownload(values);
		}

	}

	/**
	 * Must be set before tasks are processed, since the worker calls the listener without a null
	 * check.
	 */
	public void setmOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}

	public OnLoadListener getmOnLoadListener() {
		return mOnLoadListener;
	}
	
}
