/*
 * Runs TaskDo jobs on a shared pool of five threads and posts each result through a static Handler
 * to its TaskListener. The result is put into a Bundle under "key", so the listener receives that
 * Bundle, not the raw object. A task that throws is logged and delivers null. destory shuts the
 * pool down for good, and execute cannot be used after that.
 */
package com.pingan.paecss.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.Serializable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步执行工具类
 */
public class AsynConQuery {
	private static String TAG = "AsynConQuery";
	private static final int POOL_SIZE = 5;
	private static final Executor worker = Executors.newFixedThreadPool(POOL_SIZE);
	private static final String KEY = "key";

	private AsynConQuery() {

	}

	/**
	 * 任务执行器
	 * 
	 */
	public static interface TaskDo {
		/**
		 * 执行任务
		 * 
		 * @return 返回结果需要实现序列化接口
		 */
		public Serializable run();
	}

	/**
	 * 任务回调接口
	 * 
	 */
	public static interface TaskListener {
		/**
		 * 任务回调
		 * 
		 * @param result
		 */
		public void callBack(Object result);
	}

	/**
	 * 任务执行
	 * 
	 * @param task
	 * @param listener
	 */
	public static void execute(final TaskDo task, final TaskListener listener) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				Serializable result = null;
				try {
					result = task.run();
				} catch (Exception e) {
					Log.e(TAG, String.valueOf(e.getMessage()));
				}
				// A null result is still posted, so the listener is called even when the task
				// fails.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putSerializable(KEY, result);
				msg.setData(data);
				msg.obj = listener;

				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * handler
	 */
	private static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			TaskListener listener = (TaskListener) msg.obj;
			Bundle result = msg.getData();
			if (listener != null) {
				if(result != null) {
					Logs.v("异步处理结果:" + result.toString());
				}

				listener.callBack(result);
			}
		}
	};

	/**
	 * 销毁
	 */
	public static void destory() {
		// The pool is a static final field, so once it is shut down it is never recreated, and
		// later tasks are rejected.
		if (worker != null) {
			if (worker instanceof ExecutorService) {
				ExecutorService es = (ExecutorService) worker;
				if (!es.isShutdown()) {
					es.shutdown();
				}
			}
		}
	}
}
