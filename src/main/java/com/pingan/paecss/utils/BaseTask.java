/*
 * Runs data requests on an AsyncTask and hands each result or exception back to a listener on the
 * main thread. connection wraps the type and parameters in a ConnTask and pushes it onto connQueue
 * through MultiConnManager and its strategy. popConnQueue then starts a DataTask, but only while
 * isConnection is false. The listener's doDataConnection runs in the background, and
 * publishProgress routes the outcome to doProcessData or doProcessError, except that an exception
 * whose message is "99" opens LoginActivity instead. When a task ends, onPostExecute clears mTask
 * and pops the next queued request, so isConnection and mTask are the shared flags that gate new
 * work.
 */
package com.pingan.paecss.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.pingan.paecss.ui.activity.GestureLoginActivity;
import com.pingan.paecss.ui.activity.LoginActivity;

import java.util.LinkedList;

/**
 * 
 * 此类为异步加载类
 * 异步加载连接中间类.<br/>
 * <b>总共提供了以下几方法供调用</b><br/>
 * 	1: {@link #connection(int, Object...)}            根据数据加载类型，执行异步数据操作；<br/>
 *  2: {@link #disConnection()}             停止异步加载数据操作；<br/>
 *  3: {@link #setDataListener(OnDataConnectionListener)}      设置异步加载数据监听器；<br/>
 *  4: {@link #isConnection()}                   返回异步加载状态；<br/>
 *  5: {@link #setBacthTask(boolean)}           设置是否多任务连接<br/>
 *
 */
public class BaseTask {

	/**
	 * doDataConnection runs on the background thread; the other two run on the main thread, each
	 * receiving the type that was passed to connection.
	 */
	public interface OnDataConnectionListener {
		Object doDataConnection(int connectionId, Object... params)
				throws Exception; // 数据连接；
		
		void doProcessData(int connectionId, Object obj);// 数据处理；

		void doProcessError(int connectionId, Exception e);// 异常处理；
	}

	/** 连接目标值 */
	protected int mConnectionType;

	/** 数据连接异步操作中转器 */
	protected DataTask mTask;

	/** 异步加载状态 */
	protected boolean isConnection = false;

	/**
	 * Must be set before connection is called, since doInBackground calls it without a null check.
	 */
	protected OnDataConnectionListener mDataListener;

	/**
	 * Sent as the first progress value so onProgressUpdate knows whether the second value is an
	 * exception or a result.
	 */
	public static final int STATUS_ERR = 1;

	public static final int STATUS_SUC = 2;

	/** 数据加载数据队列 */
	private final LinkedList<ConnTask> connQueue = new LinkedList<ConnTask>();

	/** 数据加载时数据对象 */
	private ConnTask connTask;

	/** 连接类型 */
	private int lastConnectionType = -100000;
	
	/**
	 * Running total of started tasks, used only in the log line.
	 */
	private int count=0;
	
	/**
	 * Replaced on every connection call.
	 */
	private MultiConnManager multiConnManager;
	
	/**
	 * Used only to start LoginActivity and show the toast when the error code is "99".
	 */
	private Context context;
	
	/**
	 * 异步加载数据中间类,增加数据加载跳转
	 */
	class DataTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try {
				// 进行数据连接；
				Object obj = mDataListener.doDataConnection(mConnectionType,
						params);
				// 更新状态，将处理放入主线程，避免主线程阻塞；
				publishProgress(STATUS_SUC, obj);
			} catch (Exception e) {
				e.printStackTrace();

				// 更新状态，将处理放入主线程，避免主线程阻塞；
				publishProgress(STATUS_ERR, e);
				if(GestureLoginActivity.progressBar != null){
					GestureLoginActivity.progressBar.dismiss();
				}
			}

			// The result has already gone out through publishProgress, so onPostExecute ignores
			// this value.
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			// 若监听器（分发器）存在，进行数据处理；
			if (mDataListener != null) {
				// 获取分发器状态；
				int status = Integer.parseInt(values[0].toString());
				// 判断状态；
				switch (status) {
				case STATUS_ERR:
					String errorCode = ((Exception)values[1]).getMessage();
					if(Logs.IS_DEBUG){Logs.v("获取的errorCode:" + errorCode);}				
					// Message "99" is handled as a session timeout: LoginActivity starts with
					// isConnOut set, and doProcessError is not called. FLAG_ACTIVITY_NEW_TASK lets
					// startActivity work even when context is not an Activity.
					if(mDataListener != null && !StringUtils.isNull(errorCode) && errorCode.equals("99")){
						Intent mIntent = new Intent(context, LoginActivity.class);
						mIntent.putExtra("isConnOut", true);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
						AndroidUtils.Toast(context, "会话超时,请重新登陆!");				
					}else{
						mDataListener.doProcessError(mConnectionType, (Exception) values[1]);// 处理外层异常；		
					}
					break;
				case STATUS_SUC:
					mDataListener.doProcessData(mConnectionType, values[1]);// 处理数据；
					break;
				}
			}
		
			// 标识通道已关闭，后续可以重新开始下个数据请求；
			isConnection = false;
		}

		@Override
		protected void onPostExecute(Object obj) {
			super.onPostExecute(obj);

			if (mTask != null) {
				try {
					mTask.cancel(true);
					mTask.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			isConnection = false;
			mTask = null;

			// Starts the next queued request now that this one has finished.
			popConnQueue();
		}
	}
	
	private boolean isBacthTask = false ;
	
	/**
	 * 异步中间类队列加载方法
	 * @param c_type 连接类型值
	 * @param params 查询参数
	 */
	public void connection(int c_type,Object... params){
		Logs.v("c_type:" + c_type + " lastType:" + lastConnectionType );
		// Drops a repeat only when batch mode is on, the type matches the last request and a
		// request is running. Example: with setBacthTask(true), connection(5) while type 5 runs is
		// ignored; with batch off it is queued.
		if (c_type == lastConnectionType && isConnection && isBacthTask) {
			return;
		}
		multiConnManager = new MultiConnManager();
		multiConnManager.commonManager(new ConnTask(c_type, params));
		this.lastConnectionType = c_type;
		popConnQueue();
	}

	/**
	 * 取数据加载类型，并加载数据
	 */
	public void popConnQueue() {
		// Starts at most one task per call, because isConnection is set to true right after the
		// first removal.
		while (!connQueue.isEmpty() && !isConnection) {
			connTask = connQueue.removeFirst();
			isConnection = true;
			
			mConnectionType = connTask.getmConnectionType();

			mTask = new DataTask();
			mTask.execute(connTask.getParams());
			
			count++;
			Logs.v("-----正在调用异步数据加载操作第" + count + "个任务-----");
		}
	}

	/**
	 * 返回通道正在使用情况
	 * 
	 * @return
	 */
	public boolean isConnection() {
		// Also true between onProgressUpdate clearing isConnection and onPostExecute clearing
		// mTask.
		return isConnection || mTask != null;
	}

	/**
	 * 把所有工作都关了
	 */
	public void disConnection() {
		isConnection = false;
		// Reset so the next request of any type is not treated as a repeat.
		lastConnectionType = -11111;

		Logs.v("连接数:" + connQueue.size());
		connQueue.clear();

		connTask = null;

		if (mTask != null) {
			// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so popConnQueue is
			// not triggered from here.
			mTask.cancel(true);
		}

		mTask = null;
	}

	/**
	 * 设置数据加载监听器
	 * 
	 * @param l
	 *            数据加载监听器实现
	 */
	public void setDataListener(OnDataConnectionListener l) {
		mDataListener = l;
		// The listener must be a Fragment or a Context; any other type throws ClassCastException.
		if(l instanceof Fragment){
			context = ((Fragment)l).getActivity();
		}else{
			context = (Context)l;
		}
	}
	
	/**
	 * Affects only the repeat check in connection.
	 */
	public void setBacthTask(boolean isBatch) {
		isBacthTask = isBatch;
	}
	/**
	 * 运行主体
	 *
	 */
	class ConnTask {

		public ConnTask(final int c_type, final Object[] params) {
			mConnectionType = c_type;
			this.params = params;
		}

		public int getmConnectionType() {
			return mConnectionType;
		}
		
		public Object[] getParams() {
			return params;
		}

		private final int mConnectionType;
		private final Object[] params;
	}


	/**
	 * 加载异步连接
	 * 
	 * @param connTask 异步连接
	 */
	private void addConnection(final ConnTask connTask) {
		// addFirst makes the newest request run before older queued ones.
		connQueue.addFirst(connTask);
	}

	private void addConnection2Top(final ConnTask connTask) {
		// ConnTask does not override equals, so contains and remove match by identity.
		if(connQueue.contains(connTask)){
			connQueue.remove(connTask);
		}
		connQueue.addFirst(connTask);
	}
	
	
	/**
	 * 移除异步连接
	 * 
	 * @param connTask 异步连接
	 */
	private void removeConnection(final ConnTask connTask) {
		connQueue.remove(connTask);
	}
	
	/**
	 * 
	 * 多请求管理类
	 *
	 */
	class MultiConnManager{
		
		private MultiConnStrategy multiConnStrategy;
		
		public MultiConnManager() {
			
		}
		
		public void commonManager(ConnTask connTask){
			// Both strategies end in addConnection, so either one puts the task at the front of
			// the queue.
			multiConnStrategy = new ActivityGroupMultiConn();
			multiConnStrategy.addTask(connTask);
		}
	}
	
	interface MultiConnStrategy{
		void addTask(ConnTask connTask);
	}
	
	class SingleActivityMultiConn implements MultiConnStrategy{
		@Override
		public void addTask(ConnTask connTask) {
			addConnection(connTask);
		}
	}
	
	/**
	 * 活动组策略
	 *
	 */
	class ActivityGroupMultiConn implements MultiConnStrategy{
		@Override
		public void addTask(ConnTask connTask) {
			addConnection(connTask);
		}
	}
}
