package com.pingan.paecss.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.BarcodeDAO;
import com.pingan.paecss.domain.db.DeliverBillDAO;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverResult;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.util.Date;

/**
 * Submits drafts from PaecssApp.deliverQueue one at a time; every success or error handler polls
 * the next one, and the service stops itself when the queue is empty.
 */
public class SubmitDeliverService extends Service implements BaseTask.OnDataConnectionListener
{
	public static String TAG="submitDeliver";

	private DeliverDraft mCurrentDeliver;//下一个待提交的货物信息
	private DeliverBillDAO dao;
	private BarcodeDAO bdao;
	private BaseTask mBaseTask;
	
	
	private NotificationManager mNM;
	private final int notifyId = 1;
	
	
	@Override
	public IBinder onBind(Intent intent)
	{
		if(intent!=null){
			DeliverDraft deliver=(DeliverDraft)intent.getSerializableExtra(DeliverDraft.TAG);
			if(deliver!=null){
				Logs.v("onBind:"+deliver.toString());
			}
		}
		return null;
	}
    

	/**
	 * Work starts only if the queue already holds drafts when the service is created.
	 */
	@Override public void onCreate() {
		// Manage the task notifications using our own notification manager
		mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		int size=PaecssApp.deliverQueue.size();
		if(size>0){
			mBaseTask=new BaseTask();
			mBaseTask.setDataListener(this);
			populateTasks();
		}else{
			stopSelf();
		}
		
	}
	
	private void populateTasks(){
		mCurrentDeliver=PaecssApp.deliverQueue.poll();//从队列去一个出来
		if(mCurrentDeliver!=null){
			// The notification always uses notifyId, so each draft replaces the previous one rather
			// than stacking.
			showNotification(this, "提交收单"+mCurrentDeliver.getDeliverDate(), "提交收单", 1, 1, null);
			mBaseTask.connection(10, mCurrentDeliver);
		}else{
			Logs.v("关掉服务");
			stopSelf();//关闭服务
		}
	}
	
    /**
     * Show a notification while this service is running.
     */
    private void showNotification(Context mContext,String title,String content,int requestCode,int flags,Intent intent) {

        // Use the same text for the ticker and the expanded notification
        CharSequence text = title;
        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(android.R.drawable.arrow_up_float, text,
                System.currentTimeMillis());

        // The PendingIntent to launch our activity if the user selects this notification
        Intent notificationIntent=new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,notificationIntent, 0);

        // Set the info for the views that show in the notification panel.
        notification.setLatestEventInfo(mContext, title, content, contentIntent);
        
        // Send the notification; the id is used later to cancel it.
        mNM.notify(notifyId, notification);
    }

    /**
     * Same id as showNotification, so the one visible notification is removed.
     */
    @Override public void onDestroy() {
        // Cancel the persistent notification.
        mNM.cancel(notifyId);

        super.onDestroy();
    }

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception
	{
		// The submission date is today's date, not the draft's own date.
		String businessInfoList=Commons.getBarcodeInfoListParam(mCurrentDeliver.getBarcodeList());
		ServiceService serv=new ServiceService();
		return serv.addDeliver(DateUtil.date2YMDString(new Date()), mCurrentDeliver.getContactorType(), mCurrentDeliver.getPhone(), mCurrentDeliver.getEmail(), mCurrentDeliver.getContactor(), businessInfoList);
	}

	@Override
	public void doProcessData(int type, Object value)
	{
		// A null result is handled as a failure so the next draft is still polled.
		if(value!=null){
			DeliverResult dr=(DeliverResult)value;
			// A non-empty deliverNo is the success signal.
			if(!StringUtils.isNull(dr.getDeliverNo())){
				updateDeliverStateAndNitify(UploadState.UPLOADED, dr);
			}else{
				updateDeliverStateAndNitify(UploadState.UPLOADFAILED, dr);
				AndroidUtils.Toast(this, "提交失败");
			}
		}else{
			updateDeliverStateAndNitify(UploadState.UPLOADFAILED, new DeliverResult("",""));
		}
		
	}
	
	/**
	 * Broadcast happens before populateTasks because both sendBroadCast and this method read
	 * mCurrentDeliver, which the next poll replaces.
	 */
	private void updateDeliverStateAndNitify(UploadState uploaded,DeliverResult dr){
		int deliverId=mCurrentDeliver.getId();
		// Only drafts with a positive id are updated in the database; others are just broadcast.
		if(deliverId>0){
			if(dao==null){
				dao=new DeliverBillDAO(this);
			}
			dao=new DeliverBillDAO(this);
			dao.setUploadState(deliverId, uploaded);
			//已提交状态，则删除条形码表中的该收单关联的条形码，再删除收单
			if(uploaded.ordinal()==UploadState.UPLOADED.ordinal()){
				if(bdao==null){
					bdao=new BarcodeDAO(this);
				}
				
				// Barcodes linked to the bill are deleted before the bill itself.
				bdao.deleteByParentId(deliverId);
				Logs.v("todel id:"+deliverId);
				dao.delete(deliverId);
				
			}else{
				// Ensures the broadcast always carries error text on failure.
				if(StringUtils.isNull(dr.getErrorMessage())){
					dr.setErrorMessage("提交失败！");
				}
			}
		}
		//发送广播，更新收单信息
		sendBroadCast(uploaded,dr);
		//轮询获取下一个进行提交
		populateTasks();
	}
	
	private void sendBroadCast(UploadState uploaded,DeliverResult dr){
		Intent bIntent=new Intent(TAG);
		bIntent.putExtra("id", mCurrentDeliver.getId());
		// Sent as an ordinal, so reordering UploadState changes what receivers read.
		bIntent.putExtra("result", uploaded.ordinal());
		bIntent.putExtra("deliverNo", dr.getDeliverNo());
		bIntent.putExtra("errormsg", dr.getErrorMessage());
		sendBroadcast(bIntent);
	}

	@Override
	public void doProcessError(int type, Exception exception)
	{
		String errorMsg="";
		if(exception!=null){
			errorMsg=exception.getMessage();
		}
		
		// Failure path uses an empty deliverNo; errorMsg stays empty without an exception.
		updateDeliverStateAndNitify(UploadState.UPLOADFAILED, new DeliverResult("",errorMsg));
		
	}

	


}
