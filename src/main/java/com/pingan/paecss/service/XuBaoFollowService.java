/*
 * Polls the server for reminders every five minutes while the service is alive and turns each
 * reminder into a notification. A Timer task computes today's 9:00 and 12:00 and posts 0 near
 * 9:00, 1 near 12:00, or -1 otherwise to a main-thread Handler. The Handler starts AsyncTasks: the
 * reveal and pending-order queries for 0, the selling-dispose query for 1, and the claim query on
 * every message. Each AsyncTask fetches a RemindContent list in the background using the result of
 * getImeiId. On the main thread it posts one auto-cancelling notification per item, which opens a
 * fixed activity.
 */
package com.pingan.paecss.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.RemindContent;
import com.pingan.paecss.ui.activity.car.BaofeiListActivity;
import com.pingan.paecss.ui.activity.car.RollRevealResultActivity;
import com.pingan.paecss.ui.activity.car.RollSellActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class XuBaoFollowService extends Service {
	/**
	 * Application context, used by the tasks for getImeiId and for building the notification
	 * PendingIntents.
	 */
	private Context context;
	private Timer timer;
	/**
	 * Shared by all four tasks; each posted reminder takes the next value, so reminders from one
	 * service instance get distinct ids and do not replace each other.
	 */
	private int notificationId = 0;
	public XuBaoFollowService getInstanse() {
		return this;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		
		// onCreate runs once per service instance, so starting the service again does not add a
		// second timer.
		startJob();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks; AsyncTasks already started by the Handler still run to
		// the end.
		if(timer!=null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * 定时任务
	 */
	public void startJob() {
		// The Timer runs the task on its own background thread, so the task only posts messages
		// and leaves the network work and UI to the Handler and the AsyncTasks.
		timer = new Timer();

		TimerTask task = new TimerTask() {
			// Last reminder time that was sent, kept across runs of this single TimerTask; it
			// starts at 0, which matches neither computed time.
			private long lastRemindTime;

			@Override
			public void run() {
				// Builds today's 09:00:00.000 and 12:00:00.000.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, 9);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				Date date = calendar.getTime();
				Long remindTime1 = date.getTime();
				
				// Reuses the same calendar and changes only the hour, so minutes, seconds and
				// milliseconds stay 0.
				calendar.set(Calendar.HOUR_OF_DAY, 12);
				Long remindTime2 = calendar.getTime().getTime();
				// 300000 ms is 5 minutes, the same as the timer period. The window spans 5 minutes
				// each side, so usually two consecutive ticks match the same time. Only the first
				// of them sends 0 or 1; lastRemindTime keeps the later one from sending it again.
				if(Math.abs(remindTime1-System.currentTimeMillis())<=300000 && remindTime1!=lastRemindTime){
					lastRemindTime = remindTime1;
					handler.sendEmptyMessage(0);
				}else if(Math.abs(remindTime2-System.currentTimeMillis())<=300000 && remindTime2!=lastRemindTime){
					lastRemindTime = remindTime2;
					handler.sendEmptyMessage(1);
				}else{
					// -1 still reaches the Handler, which then runs only the claim query.
					handler.sendEmptyMessage(-1);
				}
			}
		};
		
		// The first run is immediate (delay 0), then it repeats every 300000 ms.
		timer.schedule(task, 0, 300000);
	}
	
	
	/**
	 * Built during service construction on the main thread, so handleMessage runs there and the
	 * AsyncTasks are started from the main thread.
	 */
	private final Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 0 starts the reveal and pending-order queries, 1 starts the selling-dispose query,
			// and any other value starts neither.
			switch (msg.what) {
			case 0:
				RollRevealTask mTask1 = new RollRevealTask();
				mTask1.execute();
				OrderPendingTask mTask = new OrderPendingTask();
				mTask.execute();
				break;
			case 1:
				SellingDisposeTask mTask2 = new SellingDisposeTask();
				mTask2.execute();
				break;
			}
			
			// Outside the switch, so the claim query runs on every tick, whatever the message.
			RollClaimTask mTask3 = new RollClaimTask();
			mTask3.execute();
		};
	};
	
	/**
	 * Pending-order reminders; its notifications open RollSellActivity.
	 */
	class OrderPendingTask extends AsyncTask<Object, Object, Object>{
		protected Object doInBackground(Object... params) {
			if(Logs.IS_DEBUG) {
				Logs.v("status","doInBackground");
			}
			ArrayList<RemindContent> mObject = null;
			SystemService service = new SystemService();
			try {
				// A request exception, or a null list reaching the toString log line, is caught
				// and printed, and null is returned, so onPostExecute posts nothing.
				mObject = service.getOrderPendingInfo(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mObject;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<RemindContent> reminders = (ArrayList<RemindContent>)result;
			
			// A null or empty result posts no notification.
			if(reminders == null || reminders.isEmpty()) {
				return;
			}
			//创建Notification
			Intent updateIntent = new Intent(context, RollSellActivity.class);
			// One PendingIntent with request code 0 and no flags is shared by every notification
			// in this batch.
			PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
			
			// One notification per reminder, each showing the reminder's message body in the
			// notification layout under its own id.
			for (RemindContent reminder : reminders) {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
			    notification.contentView = new RemoteViews(getPackageName(),R.layout.notification);
			    notification.tickerText = "平安团E:您有最新消息";
			    notification.icon = R.drawable.icon;
			    notification.contentIntent = updatePendingIntent;
			    notification.contentView.setTextViewText(R.id.tv_noticefy, reminder.getMsgBody());
			    // flags is assigned rather than OR-ed, so FLAG_AUTO_CANCEL is the only flag and
			    // tapping removes the notification.
			    notification.flags = Notification.FLAG_AUTO_CANCEL;
			    
			    mNotificationManager.notify(notificationId, notification);
				notificationId++;
			}
		}
	}
	
	/**
	 * Claim reminders, queried on every five-minute tick; its notifications open
	 * BaofeiListActivity.
	 */
	class RollClaimTask extends AsyncTask<Object, Object, Object>{
		protected Object doInBackground(Object... params) {
			if(Logs.IS_DEBUG) {
				Logs.v("status","doInBackground");
			}
			ArrayList<RemindContent> mObject = null;
			SystemService service = new SystemService();
			try {
				// Same failure handling as OrderPendingTask: any exception yields null and no
				// notifications.
				mObject = service.getRollClaimInfo(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mObject;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<RemindContent> reminders = (ArrayList<RemindContent>)result;
			
			if(reminders == null || reminders.isEmpty()) {
				return;
			}
			//创建Notification
			Intent updateIntent = new Intent(context, BaofeiListActivity.class);
			PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
			
			for (RemindContent reminder : reminders) {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
			    notification.contentView = new RemoteViews(getPackageName(),R.layout.notification);
			    notification.tickerText = "平安团E:您有最新消息";
			    notification.icon = R.drawable.icon;
			    notification.contentIntent = updatePendingIntent;
			    notification.contentView.setTextViewText(R.id.tv_noticefy, reminder.getMsgBody());
			    notification.flags = Notification.FLAG_AUTO_CANCEL;	    	    	

			    // onPostExecute runs on the main thread, so the four tasks update the shared
			    // counter one at a time.
			    mNotificationManager.notify(notificationId, notification);
				notificationId++;
			}
		}
	}
	
	/**
	 * Reveal reminders, queried near 9:00; its notifications open RollRevealResultActivity.
	 */
	class RollRevealTask extends AsyncTask<Object, Object, Object>{
		protected Object doInBackground(Object... params) {
			if(Logs.IS_DEBUG) {
				Logs.v("status","doInBackground");
			}
			ArrayList<RemindContent> mObject = null;
			SystemService service = new SystemService();
			try {
				// Same failure handling as the other tasks: any exception yields null and no
				// notifications.
				mObject = service.getRollRevealInfo(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mObject;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<RemindContent> reminders = (ArrayList<RemindContent>)result;
			
			if(reminders == null || reminders.isEmpty()) {
				return;
			}
			//创建Notification
			Intent updateIntent = new Intent(context, RollRevealResultActivity.class);
			PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
			
			for (RemindContent reminder : reminders) {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
			    notification.contentView = new RemoteViews(getPackageName(),R.layout.notification);
			    notification.tickerText = "平安团E:您有最新消息";
			    notification.icon = R.drawable.icon;
			    notification.contentIntent = updatePendingIntent;
			    notification.contentView.setTextViewText(R.id.tv_noticefy, reminder.getMsgBody());
			    notification.flags = Notification.FLAG_AUTO_CANCEL;	    	    	

			    mNotificationManager.notify(notificationId, notification);
				notificationId++;
			}
		}
	}
	
	/**
	 * Selling-dispose reminders, queried near 12:00; its notifications open BaofeiListActivity,
	 * the same screen as the claim reminders.
	 */
	class SellingDisposeTask extends AsyncTask<Object, Object, Object>{
		protected Object doInBackground(Object... params) {
			if(Logs.IS_DEBUG) {
				Logs.v("status","doInBackground");
			}
			ArrayList<RemindContent> mObject = null;
			SystemService service = new SystemService();
			try {
				// Same failure handling as the other tasks: any exception yields null and no
				// notifications.
				mObject = service.getSellingDisposeInfo(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject.toString());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mObject;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			ArrayList<RemindContent> reminders = (ArrayList<RemindContent>)result;
			
			if(reminders == null || reminders.isEmpty()) {
				return;
			}
			//创建Notification
			Intent updateIntent = new Intent(context, BaofeiListActivity.class);
			PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
			
			for (RemindContent reminder : reminders) {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
			    notification.contentView = new RemoteViews(getPackageName(),R.layout.notification);
			    notification.tickerText = "平安团E:您有最新消息";
			    notification.icon = R.drawable.icon;
			    notification.contentIntent = updatePendingIntent;
			    notification.contentView.setTextViewText(R.id.tv_noticefy, reminder.getMsgBody());
			    notification.flags = Notification.FLAG_AUTO_CANCEL;	    	    	

			    mNotificationManager.notify(notificationId, notification);
				notificationId++;
			}
		}
	}
}
