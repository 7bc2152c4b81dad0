/*
 * Background service that polls two server endpoints every five minutes with the device IMEI. It
 * turns the returned items into status-bar notifications or device calendar changes. onCreate
 * starts a Timer whose task posts an empty message to the handler, and each tick the handler
 * launches one GetPushTask and one GetTuiSXPushTask. GetPushTask hands its list through
 * publishProgress and acts on it in onProgressUpdate, dispatching by message type.
 * GetTuiSXPushTask returns its list for onPostExecute. Both tasks draw ids from the shared
 * notificationId counter, and onDestroy cancels the timer so no further ticks run.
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
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.PushContent;
import com.pingan.paecss.domain.model.list.OpportunityListCell;
import com.pingan.paecss.ui.activity.act.ActivityDetailActivity;
import com.pingan.paecss.ui.activity.car.PushRepairActivity;
import com.pingan.paecss.ui.activity.oppty.NoteActivity;
import com.pingan.paecss.ui.activity.servic.ReportListActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PushService extends Service
{
	
	private static final String TYPE_NEW_REPORT="newReport";
	
	// 商机留言
	private static final String TYPE_OPPTY_NOTE="opptyNote";
	
	// 活动反馈
	private static final String TYPE_ACTIVITY_FEED_BACK="activityFeedBack";
	
	// 添加活动事件
	private static final String TYPE_ADDED_ACT_EVENT="activityRemind";
	
	// 取消活动事件
	private static final String TYPE_CANCEL_ACT_EVENT="cancelRemind";
	
	/**
	 * STATE_ERROR and STATE_NORMAL are sent as the first publishProgress value, and
	 * onProgressUpdate parses them back from values[0].
	 */
	private final int STATE_ERROR = 1;
	private final int STATE_NORMAL = 2;
	
	/**
	 * Replaced by each normal fetch result and cleared once every item in it has been processed.
	 */
	private ArrayList<PushContent> pcs = new ArrayList<PushContent>();
	
	private Context context;
	
	private Timer timer;
	private GetPushTask pushTask;
	private GetTuiSXPushTask tuiSXPushTask;
	
	/**
	 * Static, so the tick count continues across service instances; it is only logged.
	 */
	private static int count = 1;
	
	/**
	 * Both tasks use and increment this after every posted notification, as the notify id and as
	 * the PendingIntent request code. Earlier notifications are therefore not replaced, and it
	 * restarts at 0 whenever the service is recreated.
	 */
	private int notificationId = 0;
	
	public PushService getInstanse()
	{
		return PushService.this;
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind, so the service runs only when started.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		context = getApplicationContext();
		startJob();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(timer != null)
		{
			// Cancelling stops future ticks; an AsyncTask already started keeps running to
			// completion.
			timer.cancel();
			timer = null;
		}
	}
	
	public void startJob()
	{
		timer = new Timer();
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				// The TimerTask runs on the timer's own thread, so it only posts a message. The
				// tasks are then started on the handler's thread instead.
				handler.sendMessage(Message.obtain());
			}
		};
		if(Logs.IS_DEBUG)
		{
			// In debug builds the first fetch waits 60 000 ms, then repeats every 300 000 ms (five
			// minutes); otherwise the first fetch is immediate.
			timer.schedule(task, 60000, 300000); // 一分钟后按5分钟的频率获取推送消息
		}
		else
		{
			timer.schedule(task, 0, 300000); //立刻按5分钟的重复频率获取推送消息
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that initialises the service, so
	 * handleMessage runs there.
	 */
	private final Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// New task objects are built each tick because an AsyncTask instance can be executed
			// only once.
			pushTask = new GetPushTask();
			tuiSXPushTask = new GetTuiSXPushTask();
			Logs.v("后台job次数:"+count);
			count++;
			pushTask.execute();
			tuiSXPushTask.execute(); 
		}
	};
	
	class GetPushTask extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
		
		}
		
		@Override
		protected Object doInBackground(Object... arg0)
		{
			if(Logs.IS_DEBUG)
			{
				Logs.v("status", "doInBackground");
			}
			SystemService service = new SystemService();
			
			try {
				ArrayList<PushContent> mObject = service.getPush(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject+"");
				// Passes the state code and list to onProgressUpdate on the UI thread, where
				// notifications are built. doInBackground returns null, so onPostExecute has
				// nothing to do.
				publishProgress(STATE_NORMAL,mObject);
			} catch (Exception e)
			{
				e.printStackTrace();
				String msg = e.getMessage();
				// On failure values[1] is the message string; the STATE_ERROR case ignores it.
				publishProgress(STATE_ERROR, msg);
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			super.onProgressUpdate(values);
			int state = Integer.parseInt(values[0].toString());
			ArrayList<OpportunityListCell> opptyList=new ArrayList<OpportunityListCell>();
			switch (state)
			{
				case STATE_ERROR:
					
					break;
				case STATE_NORMAL:
					// A null or empty list skips the loop entirely, so no notifications or
					// broadcast follow.
					pcs = (ArrayList<PushContent>) values[1];
					if (pcs != null && pcs.size() != 0)
					{
						for (final PushContent pc : pcs)
						{
							RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
							contentView.setTextViewText(R.id.tv_noticefy, pc.getContent());
							
							NotificationManager mNotificationManager = (NotificationManager) PushService.this.getSystemService(Context.NOTIFICATION_SERVICE);
							// 定义Notification的各种属性     
							int icon = R.drawable.icon; //通知图标     
							long when = System.currentTimeMillis(); //通知产生的时间，会在通知信息里显示     
						
							String pType="信息";
							Class<?> toWhere = null;
							// Each type is checked separately. A type matching none of the
							// constants keeps the default "信息" label and isNoticeAble false, so
							// nothing is shown for it.
							boolean isNoticeAble = false;
							String intentKey = null;
							if (TYPE_ACTIVITY_FEED_BACK.equals(pc.getType()))
							{
								pType="活动反馈";
								toWhere = ActivityDetailActivity.class;
								intentKey = "activityId";
								isNoticeAble = true;
							}
							if (TYPE_OPPTY_NOTE.equals(pc.getType()))
							{
								pType="商机留言";
								toWhere = NoteActivity.class;
								intentKey = "opptyId";
								//更新商机记事
								OpportunityListCell opc=new OpportunityListCell();
								// Each note becomes a cell in opptyList, which is published once
								// after the loop.
								opc.setOpptyId(pc.getId());
								opc.setOpptyName(pc.getOpptyName());
								opc.setSummaryRevnAmt(pc.getSummaryRevnAmt());
								opc.setMsgId(pc.getMsgId());
								opptyList.add(opc);
								isNoticeAble = true;
							}
							if (TYPE_NEW_REPORT.equals(pc.getType()))
							{
								pType="新报案";
								toWhere = ReportListActivity.class;
								isNoticeAble = true;
							}
							//添加活动事件
							if (TYPE_ADDED_ACT_EVENT.equals(pc.getType()))
							{
								pType="添加活动事件";
								// Calendar add and cancel messages change the device calendar but
								// never post a notification.
								isNoticeAble = false;
								Logs.v("pushcontent:"+pc.toString());
								AndroidUtils.addCalendarEvent(context, pc);
							}
							//取消活动事件
							if (TYPE_CANCEL_ACT_EVENT.equals(pc.getType()))
							{
								pType="取消活动事件";
								isNoticeAble = false;
								AndroidUtils.deleteExistedEvent(context, pc);
							}
						
							if(isNoticeAble){
								// The ticker joins the fixed prefix with the type label, e.g.
								// "平安团E:您有最新商机留言" for a note.
								Notification notification = new Notification(icon, "平安团E:您有最新"+ pType, when);     
								//通知被点击后自动清除  
								notification.flags = Notification.FLAG_AUTO_CANCEL;     
								notification.contentView = contentView;
								// 点击该通知后要跳转的Activity    
								Intent notificationIntent = new Intent();
								notificationIntent.setClass(context, toWhere);
								notificationIntent.putExtra("from", PushService.class.getName());
								// The id extra is attached only when non-empty, under the key
								// chosen above: activityId or opptyId.
								if (StringUtils.isNull(pc.getId()) == false)
								{
									notificationIntent.putExtra(intentKey, pc.getId());
								}
								notificationIntent.putExtra("msgId",pc.getMsgId());

								// 每个通知使用不同的请求码，避免共用同一个PendingIntent的附加数据
								PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, notificationIntent, 0);
								notification.contentIntent = contentIntent;
								// 添加状态栏的Notification   
								mNotificationManager.notify(notificationId, notification);
								// Advancing after each notify gives the next notification, from
								// either task, a fresh id and request code.
								notificationId++;
							}
						}
						pcs.clear();   //清除老数据
					}
					break;
			}
			
			//更新最新的商机记事
			Logs.v("更新popNum"+opptyList.size());
			if(opptyList!=null && opptyList.size()>0){
				Intent bIntent=new Intent("updateOpptyListShow");
				// Receivers of the "updateOpptyListShow" broadcast read the list from the
				// application object, so it is stored before sending.
				PaecssApp app=(PaecssApp)getApplication();
				app.setOpptList(opptyList);
				sendBroadcast(bIntent);
				
			}
		}
	}
	
	class GetTuiSXPushTask extends AsyncTask<Object, Object, Object>
	{
		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			// Result is null when the fetch threw, so nothing is shown.
			ArrayList<PushContent> pushContents = (ArrayList<PushContent>) result;
			if (pushContents != null && !pushContents.isEmpty())
			{
				Intent updateIntent = new Intent(context, PushRepairActivity.class);
				// One PendingIntent with request code 0 serves every notification in this batch;
				// each opens PushRepairActivity with no extras.
				PendingIntent updatePendingIntent = PendingIntent.getActivity(context, 0, updateIntent, 0);
				for (PushContent pushContent : pushContents)
				{
					String mContent = pushContent.getMsgBody();
					NotificationManager mNotificationManager = (NotificationManager) PushService.this.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = new Notification();
					//基本任务设置
					notification.contentView = new RemoteViews(getPackageName(), R.layout.notification);
					notification.tickerText = "平安团E:您有最新的推送修消息";
					notification.icon = R.drawable.icon;
					notification.contentIntent = updatePendingIntent;
					//自定义的部分
					notification.contentView.setTextViewText(R.id.tv_noticefy,
							mContent);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					// 添加状态栏的Notification   
					mNotificationManager.notify(notificationId, notification);
					// Shares the counter with GetPushTask, so ids never collide between the two
					// tasks within one service instance.
					notificationId++;
				}
			}
		}
		
		@Override
		protected Object doInBackground(Object... arg0)
		{
			if(Logs.IS_DEBUG)
			{
				Logs.v("status", "doInBackground");
			}
			SystemService service = new SystemService();
			ArrayList<PushContent> mObject = null;
			try {
				mObject =  service.getPushForTuiSX(AndroidUtils.getImeiId(context));
				Log.e("################################", mObject.toString());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			return mObject;
		}
		
		@Override
		protected void onProgressUpdate(Object... values)
		{
			super.onProgressUpdate(values);
		}
	}
	
	
}
