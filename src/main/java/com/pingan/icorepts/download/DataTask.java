/*
 * Runs the listener's doDataConnection on a new background thread, then posts doProcessData with
 * that result to the Handler's thread. Each connection call starts its own thread, and nothing
 * runs when the listener is null.
 */
package com.pingan.icorepts.download;

import android.os.Handler;

/***
 * 数据任务
 *
 */
public class DataTask {
	
	private Handler mHandler;
	private int mConnectionType;
	private DataConnectListener mDataListener;
	
	public DataTask(DataConnectListener dataListener, Handler handler) {
		
		this.mHandler = handler;
		this.mDataListener = dataListener;
		this.mHandler = handler;
	}
	
	/***
	 * 网络连接
	 * 
	 * @param connType
	 */
	public void connection(int connType) {
		
		this.mConnectionType = connType;
		new Thread(new BackgroundRunnable()).start();
	}
	
	/***
	 * 后台线程运行
	 *
	 */
	private class BackgroundRunnable implements Runnable {
		
		/**
		 * Copied when the runnable is built, so a later connection call that changes
		 * mConnectionType leaves this thread's type unchanged.
		 */
		private final int connectionType = mConnectionType;
		
		@Override
		public void run() {
			
			if (mDataListener != null) {
				
				final Object data = mDataListener.doDataConnection(connectionType, (Object[]) null);
				
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						
						mDataListener.doProcessData(connectionType, data);
						
					}
				});
			}
		}
	}
}
