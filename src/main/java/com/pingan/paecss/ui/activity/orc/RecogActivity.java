/*
 * Runs an ID-card recognition screen that takes its image either from a camera preview or from a
 * picture picked in the gallery, then shows the recognised fields for confirmation. A button tap
 * or a camera message starts a worker thread through run(), which reads the image bytes, calls
 * ZHOcr and posts the status back to mHandler. On the main thread the handler hides the progress
 * bar, checks the fields with isCardInfoValid and shows a dialog. Confirming returns a JSON string
 * under the "cardinfo" extra with RESULT_OK. The worker and the main thread share img_data,
 * picturePath, opType and cardInfo, which run() reads or writes without locking.
 */
package com.pingan.paecss.ui.activity.orc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.utils.BitmapUtils;
import com.zh.idcard.ocr.ZHOcr;
import com.zh.idcard.vo.CardInfo;

import java.io.File;
import java.util.Calendar;

/**
 * 拍照后的识别过程
 *
 */
public class RecogActivity extends Activity implements Runnable {

	private ProgressBar pb;
	private Button bt_ocr;
	private Button bt_pic;
	/**
	 * Image bytes handed to the OCR worker; set by mHandler from a camera message, or by run()
	 * itself when opType is 1.
	 */
	private byte[] img_data = null;
	// 图库直接加载的图片的路径
	private String picturePath;
	// 图库回调常量
	private final int RESULT_LOAD_IMAGE = 33;

	private static final int MSG_SHOW_PROGRESSBAR = 10;
	private static final int MSG_HIDE_PROGRESSBAR = 11;
	public static final int MSG_TYPE_CAMERA = 22;
	// 消息种类
	public static final int MSG_TYPE_RESULT = 21;
	public static final int MSG_TYPE_PROGRESSBAR = 23;
	public static final int TYPE_OK = 100;

	private Preview preview;
	private ImageView preImage;
	private FrameLayout rootPreView;

	private CardInfo cardInfo;

	/**
	 * Source of the image for run(): 1 means read picturePath from disk, 2 means a camera capture;
	 * any value other than 1 makes run() use img_data as already set.
	 */
	private int opType = 0;

	// 标记位，标记是相机还是相册
	private boolean isCameraShown = true;
	/**
	 * isCameraShown is true while the camera preview is shown and isGalleryShown while the gallery
	 * image is shown; both are always set together, as opposites, when the view is swapped.
	 */
	private boolean isGalleryShown = false;

	// 传感器相关对象
	private SensorManager mSensorManager = null;
	/**
	 * Stays null when the device reports no accelerometer; onResume still passes it to
	 * registerListener.
	 */
	private Sensor mSensorAccelerometer = null;

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			int type = msg.arg1;
			// Messages are routed on arg1 (the message kind), and what carries the sub-code or OCR
			// status within that kind.
			switch (type) {
			case MSG_TYPE_CAMERA:
				switch (what) {
				case TYPE_OK:
					// 成功，启动识别进程
					img_data = msg.getData().getByteArray("img_data");
					new Thread(RecogActivity.this).start();
					break;

				default:
					// 错误信息
					Toast.makeText(RecogActivity.this, "拍照错误", Toast.LENGTH_SHORT).show();
					break;
				}
				break;

			case MSG_TYPE_RESULT:
				// The progress bar is hidden first so it disappears whatever the outcome,
				// including the what == 2 sent by run() on an exception.
				Message message_pb = Message.obtain();
				message_pb.what = MSG_HIDE_PROGRESSBAR;
				message_pb.arg1 = MSG_TYPE_PROGRESSBAR;
				mHandler.sendMessage(message_pb);
				// Status 1 from cardInfo.getStatus() is taken as success; any other value,
				// including 2 from a failed OCR call, shows the "cannot recognise" toast.
				if (what == 1) {
					// 二次验证，看识别结果是否准确
					if (isCardInfoValid(cardInfo)) {
						// 返回json数据
						final String name = cardInfo.getName();
						final String num = cardInfo.getNum();
						final String s = cardInfo.getBirth();
						// 从出生日期计算年龄
						int birth = 0;
						try {
							// Birth is read from its first four characters, e.g. "19900101" gives
							// 1990; if parsing fails birth stays 0 and age becomes the whole
							// current year.
							birth = Integer.parseInt(s.substring(0, 4));
						} catch (Exception e) {
						}
						int year = Calendar.getInstance().get(Calendar.YEAR);
						final int age = year - birth;
						// 性别，此处区分与身份证上的性别标识符区分开，只有M或F
						String sex;
						// Any sex other than "男" maps to "F"; null cannot reach here because
						// isCardInfoValid already rejects it.
						if ("男".equals(cardInfo.getSex())) {
							sex = "M";
						} else {
							sex = "F";
						}
						// Values are joined as raw text, so a quote inside name or num would end
						// up unescaped in the JSON.
						final String str = "{\"name\":\"" + name + "\",\"sex\":\"" + sex + "\",\"age\":\"" + age
								+ "\",\"num\":\"" + num + "\"}";

						Log.i("result----------->", "recognized");

						StringBuilder showMessage = new StringBuilder("");
						showMessage.append("姓名:").append(cardInfo.getName()).append("\n");
						showMessage.append("身份证号:").append(cardInfo.getNum()).append("\n");
						showMessage.append("性别:").append(cardInfo.getSex()).append("\n");
						showMessage.append("民族:").append(cardInfo.getEthnicity()).append("\n");
						showMessage.append("出生日期:").append(cardInfo.getBirth());
						AlertDialog.Builder dialog = new AlertDialog.Builder(RecogActivity.this);
						dialog.setTitle("身份证识别");
						dialog.setMessage(showMessage);
						dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								Intent intent = new Intent();
								intent.putExtra("cardinfo", str);
								setResult(Activity.RESULT_OK, intent);
								finish();
							}
						});
						dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								try {
									dialog.dismiss();
									// 之前是相册操作时，需要切回相机
									if (!isCameraShown) {
										// 移除所有视图，添加预览视图
										rootPreView.removeAllViewsInLayout();
										rootPreView.addView(preview);
										// 标记位重置！！！
										isGalleryShown = false;
										isCameraShown = true;
									}

									preview.startCameraPreview();
								} catch (Exception e) {
								}
							}
						});
						dialog.show();
					} else {
						Toast.makeText(RecogActivity.this, "证件号码不正确，请重新识别!", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RecogActivity.this, "图像无法识别！", Toast.LENGTH_SHORT).show();
				}
				break;

			case MSG_TYPE_PROGRESSBAR:
				switch (what) {
				case MSG_SHOW_PROGRESSBAR:
					pb.setVisibility(View.VISIBLE);
					break;

				case MSG_HIDE_PROGRESSBAR:
					pb.setVisibility(View.GONE);
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_zhid);
		// 传感器管理器，是否横屏竖屏。
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// 获取一个加速度传感器默认对象
		if (mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
			mSensorAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		preImage = new ImageView(this);
		preview = new Preview(this, mHandler);

		rootPreView = (FrameLayout) findViewById(R.id.preview);
		rootPreView.addView(preview);
		pb = (ProgressBar) findViewById(R.id.progressbar1);
		bt_ocr = (Button) findViewById(R.id.bt_ocr);
		bt_pic = (Button) findViewById(R.id.bt_pic);
		bt_ocr.setOnClickListener(listener);
		bt_pic.setOnClickListener(listener);
	}

	/**
	 * Checks each field in turn and clears result on any failure rather than returning early, so
	 * all checks run. The birth year must parse from the first four characters and give an age
	 * from 0 to 200. The name must match the pattern, the sex must be non-null, and the number
	 * must be exactly 18 characters. A null field counts as a failure.
	 */
	private boolean isCardInfoValid(CardInfo cardInfo) {
		boolean result = true;
		String s = cardInfo.getBirth();
		if (s != null) {
			try {
				int birth = Integer.parseInt(s.substring(0, 4));
				int year = Calendar.getInstance().get(Calendar.YEAR);
				if (year - birth < 0 || year - birth > 200) {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = false;
		}
		// 姓名样式正确，
		String regx = "(([\u4e00-\u9fa5]{2,7})|([a-zA-Z]{3,10}))";
		String name = cardInfo.getName();
		if (name != null) {
			if (!name.matches(regx)) {
				result = false;
			}
		} else {
			result = false;
		}
		// 性别不能为空
		String sex = cardInfo.getSex();
		if (sex != null) {
			// Only null is rejected; any non-null sex value passes because this branch does
			// nothing.
			if ("男".equals(sex)) {
			}
		} else {
			result = false;
		}
		// 证件号码正确，长度为18位，
		String num = cardInfo.getNum();
		if (num != null) {
			if (num.length() != 18) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	private void startGallery() {
		// 图片库的意图
		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// 启动意图
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}

	/**
	 * 按钮监听类
	 */
	private final View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// bt_ocr takes two roles: while the gallery image is shown, the first tap only swaps
			// back to the camera preview, and a tap with the preview visible takes the picture.
			switch (v.getId()) {
			case R.id.bt_ocr:
				// 拍照识别
				if (!isCameraShown) {
					// 移除所有视图，添加预览视图
					rootPreView.removeAllViewsInLayout();
					rootPreView.addView(preview);
					// 标记位重置！！！
					isGalleryShown = false;
					isCameraShown = true;
				} else {
					opType = 2;
					// Sets opType before capture so run() will use the img_data delivered through
					// mHandler rather than reading picturePath.
					preview.takePic(100);
				}
				break;

			case R.id.bt_pic:
				// 选择图片库识别
				if (!isGalleryShown) {
					// 移除所有视图，添加图片视图
					rootPreView.removeAllViewsInLayout();
					rootPreView.addView(preImage);
					// 标记位重置！！！
					isCameraShown = false;
					isGalleryShown = true;
				}
				// The gallery is opened on every tap, also when the image view was already
				// showing.
				startGallery();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected void onResume() {
		// 注册传感器-------------------------------------------------------
		mSensorManager.registerListener(preview, mSensorAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		// --------------------------------------------------------------
		preview.onResume();

		super.onResume();
	}

	@Override
	protected void onPause() {
		// 注销传感器-----------------------------------------------------
		mSensorManager.unregisterListener(preview);
		// ---------------------------------------------------------------
		preview.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful gallery pick is handled; other request codes, cancellations and null
		// data fall through to restarting the preview.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {

			Uri image = data.getData();
			// The file path is read from the MediaStore DATA column of the returned URI; a missing
			// row or column leaves path null.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// Get the cursor
			Cursor cursor = getContentResolver().query(image, filePathColumn, null, null, null);
			String path = null;
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0) {
							path = cursor.getString(columnIndex);
						}
					}
				} finally {
					cursor.close();
				}
			}
			if (path == null) {
				Toast.makeText(RecogActivity.this, "图像无法识别！", Toast.LENGTH_SHORT).show();
				// 重新开启相机预览
				preview.startCameraPreview();
				return;
			}
			picturePath = path;

			opType = 1;

			// 生成显示的bitmap-----
			File file = new File(picturePath);
			// The bitmap shown on screen is built from the file bytes with the 500, 500 arguments,
			// while run() reads the full file again for OCR.
			Bitmap bmp = BitmapUtils.getBitmap(BitmapUtils.getBytesFromFile(file), 500, 500);
			preImage.setImageBitmap(bmp);

			new Thread(this).start();
		}

		// 重新开启相机预览
		preview.startCameraPreview();
	}

	/**
	 * 子线程
	 */
	@Override
	public void run() {
		// 显示进度条
		Message msg = Message.obtain();
		msg.what = MSG_SHOW_PROGRESSBAR;
		msg.arg1 = MSG_TYPE_PROGRESSBAR;
		mHandler.sendMessage(msg);

		ZHOcr ocr = new ZHOcr();
		try {
			if (opType == 1) {
				File file = new File(picturePath);
				img_data = BitmapUtils.getBytesFromFile(file);
			}
			// The OCR result is stored in the shared cardInfo field, which the handler reads when
			// the result message arrives.
			cardInfo = ocr.getIdCardInfo(RecogActivity.this, img_data, null);

			msg = Message.obtain();
			msg.what = cardInfo.getStatus();
			msg.arg1 = MSG_TYPE_RESULT;
			// The result is posted 100 ms later, so it arrives after the show-progress message
			// already queued.
			mHandler.sendMessageDelayed(msg, 100);
		} catch (Exception e) {
			e.printStackTrace();
			msg = Message.obtain();
			msg.what = 2;
			msg.arg1 = MSG_TYPE_RESULT;
			mHandler.sendMessage(msg);
		}

	}
}
