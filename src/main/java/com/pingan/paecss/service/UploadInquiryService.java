/*
 * Uploads the images of queued inquiries one at a time and shows progress in a single
 * notification. onCreate starts popTask, which polls PaecssApp.inquiryQueue, loads that inquiry's
 * images to upload from ImageDAO and records how many there are. popImgTask takes images off the
 * front of that list and starts a BaseTask connection for each. The BaseTask callbacks upload the
 * file, store each image's result and call setUploadCounter. setUploadCounter tallies successes
 * and failures per inquiry id and refreshes the notification; on completion it writes and
 * broadcasts the inquiry state, and it then calls popImgTask again, so only one upload is in
 * flight and the service stops itself once the queue is empty.
 */
package com.pingan.paecss.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.db.InquiryDAO;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * Title: 风险查勘上传
 * </p>
 * <p>
 * Description: 风险查勘图片上传
 * </p>
 */
public class UploadInquiryService extends Service implements
		BaseTask.OnDataConnectionListener {
	public static String TAG = "uploadInquiryImages";

	private final int STATE_ERROR = 1;// 错误的上传
	/**
	 * Compared with the ordinal of an image's UploadState in popImgTask; an image whose ordinal
	 * equals STATE_NORMAL is passed over without a connection.
	 */
	private final int STATE_NORMAL = 2;// 正常上传

	/**
	 * One id is used for every progress notification, so each mNM.notify replaces the previous one
	 * and onDestroy can cancel it.
	 */
	private final int notifyId = 2;

	private NotificationManager mNM;// 消息
	private BaseTask mBaseTask;

	private ImageDAO mImageDao;
	private InquiryDAO mInquiryDao;

	/**
	 * Both fields are read by the BaseTask callbacks, so they must keep pointing at the running
	 * upload until setUploadCounter moves on.
	 */
	private Inquiry mCurrentInquiry;// 当前查勘
	private Image mCurrentImage;// 当前上传图片

	// 待上传inquiry需要上传的图片个数对照表
	private final HashMap<String, Integer> uploadInquiryQueueMap = new HashMap<String, Integer>();
	/**
	 * Finished uploads per inquiry id; together with uploadInquiryQueueMap they decide when an
	 * inquiry is complete, and all three entries are removed at that point.
	 */
	private final HashMap<String, Integer> uploadSuccessCounterMap = new HashMap<String, Integer>();
	private final HashMap<String, Integer> uploadFailedCounterMap = new HashMap<String, Integer>();

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onCreate() {
		mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// When the queue is empty here no upload begins and stopSelf is not called.
		if (PaecssApp.inquiryQueue.size() > 0) {
			popTask();
		}
	}

	private void popTask() {
		if (PaecssApp.inquiryQueue.size() > 0) {
			// poll removes the inquiry from the shared queue, so a later popTask does not pick it
			// up again.
			mCurrentInquiry = PaecssApp.inquiryQueue.poll();
			if (null == mImageDao) {
				mImageDao = new ImageDAO(this);
			}
			String inqId = mCurrentInquiry.getInquiryId();
			ArrayList<Image> imgList = mImageDao.queryToUploadImageByParentId(inqId);
			mCurrentInquiry.setImages(imgList);
			Logs.v("要上传的图片个数:" + imgList.size());
			// This fixed count is what setUploadCounter compares finished uploads against to
			// detect completion.
			uploadInquiryQueueMap.put(inqId, imgList.size());
			
			// Starts the notification at 0% with the inquiry's total image count.
			showNotificationProgress(mCurrentInquiry.getOpptyName(), mCurrentInquiry.getImages().size(),	0, false);
			
			// 上传图片
			popImgTask();

		} else {
			// No inquiries left: the service ends, and onDestroy removes the notification and
			// disconnects the task.
			stopSelf();
		}
	}

	private void popImgTask() {
		if (null != mCurrentInquiry.getImages() && mCurrentInquiry.getImages().size() > 0) {
			// Removing from the front consumes the list, so each image is handled once and an
			// empty list sends control back to popTask.
			mCurrentImage = mCurrentInquiry.getImages().remove(0);
			
			
			if(mCurrentImage.getIsUploaded().ordinal() != STATE_NORMAL){
				if (null == mInquiryDao) {
					mInquiryDao = new InquiryDAO(this);
				}
				
				// Writes UPLOADING to the database only when the stored state differs, avoiding a
				// write per image; a null state is left as it is.
				if (mCurrentInquiry.getUploadState() != null
						&& mCurrentInquiry.getUploadState().ordinal() != UploadState.UPLOADING
								.ordinal()) {
					mInquiryDao.setUploadState(
							mCurrentInquiry.getInquiryId(),
							UploadState.UPLOADING);
					mCurrentInquiry.setUploadState(UploadState.UPLOADING);
				}

				// One BaseTask is created lazily and reused for every image, with this service as
				// its listener.
				if (null == mBaseTask) {
					mBaseTask = new BaseTask();
					mBaseTask.setDataListener(this);
				}
				// Starts the connection with type 20; the result comes back through
				// doDataConnection and then doProcessData or doProcessError, both of which lead to
				// setUploadCounter.
				mBaseTask.connection(20);
			}else{
				// Passed-over image: go straight to the next one without starting a connection.
				popImgTask();
			}
		}else {
			// no images left for this inquiry, move on to the next one
			popTask();
		} 
	}

	@Override
	public void onDestroy() {
		mNM.cancel(notifyId);
		if (mBaseTask != null) {
			mBaseTask.disConnection();
		}
		mBaseTask = null;
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	/**
	 * 计数器，计数上传成功，上传失败的数量
	 * 
	 * @param isSuccess
	 */
	public void setUploadCounter(boolean isSuccess) {
		boolean isCompleted = false;
		String inqId = mCurrentInquiry.getInquiryId();
		Logs.v("添加 上传-" + isSuccess + ":" + mCurrentInquiry.toString());
		// Adds one to the success or failure count for this inquiry, starting at 1 when there is
		// no entry yet.
		if (isSuccess) {
			if (uploadSuccessCounterMap.containsKey(inqId)) {
				Integer count = uploadSuccessCounterMap.get(inqId) + 1;
				uploadSuccessCounterMap.put(inqId, count);
			} else {
				uploadSuccessCounterMap.put(inqId, 1);
			}
		} else {
			if (uploadFailedCounterMap.containsKey(inqId)) {
				Integer count = uploadFailedCounterMap.get(inqId) + 1;
				uploadFailedCounterMap.put(inqId, count);
			} else {
				uploadFailedCounterMap.put(inqId, 1);
			}
		}

		int succCount = 0;
		int failCount = 0;
		if (uploadSuccessCounterMap.get(inqId) != null) {
			succCount = uploadSuccessCounterMap.get(inqId);
		}

		if (uploadFailedCounterMap.get(inqId) != null) {
			failCount = uploadFailedCounterMap.get(inqId);
		}

		int uploadedSum = succCount + failCount;
		Logs.v("uploadedSum:" + uploadedSum + " succCount:" + succCount
				+ " failCount:" + failCount);
		int toUploadSum = 0;
		if (uploadInquiryQueueMap.get(inqId) != null) {
			toUploadSum = uploadInquiryQueueMap.get(inqId);
		}

		Logs.v("to upload sum:" + toUploadSum);
		// Complete when every expected image has reported; for example 5 expected with 4 successes
		// and 1 failure gives uploadedSum 5.
		if (uploadedSum == toUploadSum) {
			isCompleted = true;
		}

		// Progress counts successes only, so failures hold the bar back: 3 successes of 4 gives
		// 3*100/4 = 75, and integer division turns 2 of 3 into 66.
		int ratio = succCount * 100 / toUploadSum;
		showNotificationProgress(mCurrentInquiry.getOpptyName(), toUploadSum, ratio, isCompleted);

		if (isCompleted) {
			UploadState updateState;
			// 当该Oppty对应的图片全部上传成功的时候将查勘状态设为上传成功
			// 否则，将该状态设为上传失败，并且移除相应的inquiryQueue item
			if (succCount == uploadedSum) {
				updateState = UploadState.UPLOADED;

			} else {
				updateState = UploadState.UPLOADFAILED;
			}
			sendBroadcast(updateState);
			// Clearing the entries lets the same inquiry id start fresh counts if it is queued
			// again.
			uploadFailedCounterMap.remove(inqId);
			uploadInquiryQueueMap.remove(inqId);
			uploadSuccessCounterMap.remove(inqId);
		}

		// next image
		popImgTask();
	}

	/**
	 * 发送广播，通知上传状态，更新ui
	 * 
	 * @param updateState
	 */
	private void sendBroadcast(UploadState updateState) {
		// mInquiryDao is created in popImgTask before any connection starts, so it is set by the
		// time a result reaches this method.
		mInquiryDao.setUploadState(mCurrentInquiry.getInquiryId(),
				updateState);

		Intent bIntent = new Intent("uploadResult");
		bIntent.putExtra("inqId", mCurrentInquiry.getInquiryId());
		bIntent.putExtra("opptyId", mCurrentInquiry.getOpptyId());
		// The result extra carries the UploadState ordinal, so receivers compare it against
		// ordinal values.
		bIntent.putExtra("result", updateState.ordinal());
		sendBroadcast(bIntent);
	}

	/**
	 * 处理网络请求异常
	 * 
	 * @param exec
	 */
	private void showException(String exec) {
		if (Logs.IS_DEBUG) {
			Logs.v("获取的errorCode:" + exec);
		}
		if (StringUtils.isNull(exec)) {
			return;
		}

		// Code "99" opens LoginActivity in a new task with isConnOut set and shows a
		// session-timeout toast; any other message is shown as a toast.
		if (exec.equals("99")) {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isConnOut", true);
			startActivity(intent);
			AndroidUtils.Toast(this, "会话超时,请重新登陆!");
		} else {
			AndroidUtils.Toast(this, exec);
		}
	}

	/**
	 * 普通notification
	 * 
	 * @param msg
	 */
	private void showNotificationMessage(String msg) {
		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(
				android.R.drawable.arrow_up_float, msg, System
						.currentTimeMillis());

		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(this, msg, msg, contentIntent);
		// Posts under the same notifyId, so it replaces any progress notification.
		mNM.notify(notifyId, notification);
	}

	/**
	 * 进度notification
	 * 
	 * @param opptyName
	 * @param sum
	 * @param ratio
	 * @param isClosed
	 */
	private void showNotificationProgress(String opptyName, int sum, int ratio, boolean isClosed) {
		// Each call builds a fresh RemoteViews and Notification under notifyId, replacing the
		// previous one.
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_risksurvey);
		contentView.setTextColor(R.id.tv_tip, Color.BLACK);
		if (isClosed) {
			// When closed, only 100% counts as success; a single failure keeps ratio below 100 and
			// shows the failure text in red.
			if (100 == ratio) {
				contentView.setTextViewText(R.id.tv_tip, "风控查勘图片上传成功");
			} else {
				contentView.setTextViewText(R.id.tv_tip, "风控查勘图片上传失败");
				contentView.setTextColor(R.id.tv_tip, Color.RED);
			}
		} else {
			contentView.setTextViewText(R.id.tv_tip, "风控查勘图片上传");
		}

		contentView.setTextViewText(R.id.tv_inq_name, opptyName);
		contentView.setTextViewText(R.id.tv_ratio, ratio + "%");
		contentView.setTextViewText(R.id.tv_sum, "共" + sum + "张");
		Logs.v("ratio:" + ratio);
		contentView.setProgressBar(R.id.progress, 100, ratio, false);

		int icon = R.drawable.notify_icon;
		long when = System.currentTimeMillis();
		CharSequence tickerText = opptyName + "已上传" + ratio + "%";
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.contentView = contentView;
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		notification.contentIntent = contentIntent;
		mNM.notify(notifyId, notification);
	}

	// ----------------------- BaseTask callback ----------------------

	@Override
	public Object doDataConnection(int type, Object... values)
			throws Exception {
		// A blank path or a missing file returns false without any request, which doProcessData
		// then records as a failure.
		Boolean uploadSuccess = false;
		String url = mCurrentImage.getLocalUri();
		Logs.v("调用上传接口,图片URL:" + url);
		if (!StringUtils.isNull(url)) {
			File file = new File(url);
			if (file.exists()) {
				// The file is sent against the inquiry's oppty id with the type string "oppty".
				uploadSuccess = new SystemService().mobileFileUpload(file,
						mCurrentInquiry.getOpptyId(),
						"oppty");
			}
		}
		Logs.v("上传状态:" + uploadSuccess);
		return uploadSuccess;
	}

	@Override
	public void doProcessData(int type, Object value) {
		boolean result = false;
		// Casts value to Boolean, as doDataConnection returns; a null value leaves the image row
		// unchanged but still counts as a failure.
		if (null != value) {
			result = (Boolean) value;
			if (result) {
				mImageDao.setUploaded(mCurrentImage.getId(), UploadState.UPLOADED);
				Logs.v("uploaded img:" + mCurrentImage.getLocalUri());
			} else {
				mImageDao.setUploaded(mCurrentImage.getId(), UploadState.UPLOADFAILED);
			}
		}
		setUploadCounter(result);
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// An exception counts the image as failed and moves on to the next image before the
		// message is shown; the image row is not updated.
		setUploadCounter(false);
		if (null != exception) {
			showException(exception.getMessage());
		}
	}
}
