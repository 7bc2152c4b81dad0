/*
 * Shows a swipeable page for each survey template item of the current inquiry. On each page the
 * user takes a photo or picks one from the gallery, and the picture is downsampled and handed to a
 * crop screen together with a generated file name and the last polled coordinates. Stored images
 * are looked up through ImageDAO by inquiry id, template type and page index. Dots under the
 * workspace mark the current page orange, pages with a picture green and the rest white, using
 * mGreenMap. The last page adds custom template text and rebuilds every page, a Timer polls the
 * location in the background, and the done button queues the inquiry for UploadInquiryService.
 */
package com.pingan.paecss.ui.activity.risksurvey;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.Commons;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.common.UIHelper;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.db.InquiryDAO;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.base.Inquiry;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.service.UploadInquiryService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.MyWorkspace;
import com.pingan.paecss.ui.widget.MyWorkspace.OnScreenChangeListener;
import com.pingan.paecss.ui.widget.cropimage.CropImage;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BitmapUtils;
import com.pingan.paecss.utils.CropUtil;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.LocationUtils;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class RiskSurveyTemplateActivity extends GloabalActivity implements
		OnClickListener, OnScreenChangeListener {
	private Context mContext;
	private MyWorkspace mWorkspace;
	private LinearLayout pointLayout;
	/**
	 * Text of each page, indexed like the workspace screens and used to build photo file names.
	 */
	private String[] templateText;
	/**
	 * Indexed by page number; createView reallocates these arrays on every rebuild.
	 */
	private Button[] deleteBtns;
	private ImageView[] photoViews;
	private TextView title;
	/**
	 * File the camera app writes into. checkPhotoFilepath recreates it before each capture, and
	 * onActivityResult decodes it afterwards.
	 */
	private File sdcardTempFile;
	/**
	 * True when the last picture came from the camera and false when it came from the gallery; it
	 * is forwarded to the crop screen.
	 */
	private boolean useCamera;
	/**
	 * Directory for camera files. createView creates it when it is missing.
	 */
	private static final String sdcardTempFileDir = Environment
			.getExternalStorageDirectory().toString().trim() + "/paecss/pics/big";
	/**
	 * Overwritten by generateFileName before each capture or pick, and passed to the crop screen
	 * as "template_descrip".
	 */
	private static String sdcardTempFileName = "tmp_pic";
	/**
	 * Request codes for the gallery and camera results; the crop screen uses the literal 16
	 * instead.
	 */
	private static final int RESULT_PHOTO_IMAGE = 1;
	private static final int RESULT_CAPTURE_IMAGE = 2;
    /**
     * Preference key that becomes true once the swipe hint has been confirmed.
     */
    private static final String IS_FIRST_LOAD_RISK_SURVEY = "IS_FIRST_USE_RISK_SURVEY";
	private ImageDAO dao;
	private String mCurrentInquryId;
	private String mCurrentTemplateType;
	/**
	 * Maps page index to whether that page has a stored picture and drives the dot colours.
	 * Entries appear only for pages that have been shown or edited, so it can hold fewer entries
	 * than there are pages.
	 */
	private HashMap<Integer, Boolean> mGreenMap;
	/**
	 * Page texts. The last entry is always the add-custom page, and custom texts are inserted in
	 * front of it.
	 */
	private ArrayList<String> templateList = new ArrayList<String>();
	private int size;
	/**
	 * Page on screen; onScreenChange keeps it equal to PaecssApp.currentTemplateIndex.
	 */
	private int mCurrentScreen = 0;
	private String mImgPath;
	private String templateName;
	/**
	 * Written by the timer thread and read when the crop screen starts; both stay 0.0 until a poll
	 * returns coordinates.
	 */
	private double mLatitude;
	private double mLongitude;
	private LocationUtils mLocationUtils;
	private final int cropX = 640;
	private final int cropY = 480;
	private final static int UPDATEYOURLOCATIONUI = 1004; // 更新你当前位置
	private final static int UPDATEYOURLOCATIONFAILED = 1005;
	private final static int ERROR = 1002; // 错误
	private final static int SHOWSEARCHBANKNETPOINTUI = 1003; // 显示你周围的网点
	private boolean isLocatSucc = false;
	private Timer timer;
	private TimerTask task;
	/**
	 * Number of location polls in the current cycle of five.
	 */
	private int countTime = 0;
	private boolean isToastTip = false; // 控制显示第一次滑动照片的提示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The inquiry id and template type must be set before initView, because loadTemplate and
		// createView query the DAO with them. If there is no current inquiry they stay null.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.risksurvey_template);
		mContext = this;
		if (PaecssApp.currentInquiry != null) {
			mCurrentInquryId = PaecssApp.currentInquiry.getInquiryId();
			mCurrentTemplateType = PaecssApp.currentTemplateType;
		}
		initView();
		mLocationUtils = new LocationUtils(mContext);
		// Location is requested first; the timer then reads the result periodically.
		mLocationUtils.getLocation();
		startTimer();
	}

	/*
	 * 定位
	 */
	private void startTimer() {
		// The null check stops a second schedule while a task exists. closeTimer clears the task
		// so polling could be started again.
		if (task == null) {
			task = new TimerTask() {
						@Override
						public void run() {
							// Five runs read coordinates, then the next run posts a failure, whose
							// handler resets countTime to 0 so the cycle repeats. With the 3 s
							// delay and 4 s period, polls run at 3, 7, 11, 15 and 19 s and the
							// failure message goes out at 23 s.
							if (countTime < 5) {
								List<Double> laloList = mLocationUtils
										.getLaAndLoFromLocation();
								// The list is expected to hold latitude then longitude. An empty
								// list means no fix yet, and the previous values are kept.
								if (laloList.size() > 0) {
									mLatitude = laloList.get(0);
									mLongitude = laloList.get(1);
									Logs.e("Location", "startTimer->mLatitude："
											+ mLatitude);
									Logs.e("Location",
											"startTimer->mLongitude："
													+ mLongitude);
								}
								Logs.e("Location", "countTime：" + countTime);
								countTime++;
							} else {
								// Runs on the Timer thread, so the reset is posted to the handler
								// on the main thread.
								Message msg = new Message();
								msg.what = UPDATEYOURLOCATIONFAILED;
								msg.obj = "定位失败";
								mHandler.sendMessage(msg);
							}
						}

					};
			timer = new Timer();
			timer.schedule(task, 3 * 1000, 4 * 1000);
		}
	}

	/**
	 * Created in a field initializer on the UI thread, so messages are handled on the main looper.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ERROR:
				break;
			case SHOWSEARCHBANKNETPOINTUI:
				break;
			// Expects msg.obj to be a list of at least two strings. It stops polling and records
			// success.
			case UPDATEYOURLOCATIONUI:
				closeTimer();
				List<String> locationInfo = (List<String>) msg.obj;
				Logs.e("Location", "经纬度1：0:" + locationInfo.get(0).toString() + "1:"
						+ locationInfo.get(1).toString());
				try {
					isLocatSucc = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case UPDATEYOURLOCATIONFAILED:
				Logs.e("Location:定位失败");
				// Resetting the count lets the next timer run start a new cycle of five polls.
				countTime = 0;
				break;
			}
		}
	};

	/**
	 * Cancel stops any further runs of the task. A second call finds both fields null and only
	 * resets the count.
	 */
	private void closeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task = null;
		}
		countTime = 0;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Wires the back and done buttons to onClick, registers for page changes, then builds the
	 * pages.
	 */
	private void initView() {
		Button btnLeft = (Button) findViewById(R.id.left_btn);
		btnLeft.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_bar_text);
		Button btnRight = (Button) findViewById(R.id.right_btn);
		btnRight.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.wancheng_btn));
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setOnClickListener(this);
		mWorkspace = (MyWorkspace) findViewById(R.id.myworksapce_template);
		mWorkspace.setOnScreenChangeListener(this);
		loadTemplate();
	}

	/**
	 * The dialog keeps appearing until its confirm button stores true under the key; after that
	 * the stored value suppresses it.
	 */
	private void showGuidWords() {
        boolean isNotFirstLoad = AndroidUtils.getBooleanByKey(this,
                IS_FIRST_LOAD_RISK_SURVEY);
        if(!isNotFirstLoad){
            UIHelper.showMessagetDialog(getSupportFragmentManager(), "温馨提示",
                    "左右滑动可以添加不同模版图片！点击确定不再提示。",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            AndroidUtils.saveBooleanByKey(
                                    RiskSurveyTemplateActivity.this,
                                    IS_FIRST_LOAD_RISK_SURVEY, true);
                        }
                    });
        }
    }

	/**
	 * Rebuilds the page list from the template named in the "templateName" extra plus any custom
	 * texts saved for this inquiry and template type. It is called again after a custom text is
	 * added.
	 */
	private void loadTemplate() {
		dao = new ImageDAO(this);
		templateName = getIntent().getExtras().getString("templateName");
		Logs.i("TemplateActivity.templateName-->get:" + templateName);
		templateList = Commons.getTemplate(this, templateName);
		ArrayList<Image> templateImgs = dao
				.querySelfDefImageByParentIdandIndex(mCurrentInquryId,
						mCurrentTemplateType);
		if (templateImgs == null || templateImgs.size() <= 0) {
			// 表明没有自定义模板
		} else {
			// Each custom text goes just before the last item. For example, [A, B, Add] with
			// customs X and Y becomes [A, B, X, Add] and then [A, B, X, Y, Add]. The base template
			// must therefore have at least one item.
			for (Image img : templateImgs) {
				templateList.add(templateList.size() - 1, img.getIndText());
			}
		}
		size = templateList.size();

		// The name is shortened so the title does not repeat the word 模板, giving for example
		// "公共模板3/5".
		if (templateName.equals("公共模板")) {
			templateName = "公共";
		}
		// The title shows a 1-based page number from the shared index, which survives a rebuild.
		int currentPageShow = PaecssApp.currentTemplateIndex + 1;
		title.setText(templateName + "模板" + currentPageShow + "/" + size);
		createView(size);
	}

	/**
	 * Inflates one workspace page and one dot per entry, so page i and dot i always match.
	 * mGreenMap is kept across rebuilds.
	 */
	private void createView(int size) {
		templateText = new String[size];
		photoViews = new ImageView[size];
		deleteBtns = new Button[size];
		if (mGreenMap == null) {
			mGreenMap = new HashMap<Integer, Boolean>();
		}
		File dir = new File(sdcardTempFileDir); // 创建一个用来存放临时文件的目录，如果sd卡被卸载或第一次用，目录以及内部的文件都是不存在的，所以需要这步
		if (!dir.exists()) // 如果目录不存，就创建一个
			dir.mkdirs();
		pointLayout = (LinearLayout) findViewById(R.id.ll_point);
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < size; i++) {
			View contextView = mInflater.inflate(R.layout.template_item, null);
			ImageView photoView = (ImageView) contextView
					.findViewById(R.id.imageview_photo);
			TextView desView = (TextView) contextView
					.findViewById(R.id.tv_template_content);
			LinearLayout llSelfDef = (LinearLayout) contextView
					.findViewById(R.id.ll_self_definite);
			photoViews[i] = photoView;
			Button camera = (Button) contextView.findViewById(R.id.camera);
			Button photo = (Button) contextView.findViewById(R.id.photo);
			Button delete = (Button) contextView.findViewById(R.id.delete);
			deleteBtns[i] = delete;
			deleteBtns[i].setBackgroundResource(R.drawable.round_cornor_gray_btn);
			// The listener acts on mCurrentScreen, not on the loop index, because only the visible
			// page's button can be pressed. Confirming resets the view, disables the button, marks
			// the page not green and removes the record.
			deleteBtns[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Logs.v("delete ennable :" + deleteBtns[mCurrentScreen].isEnabled());
					if (deleteBtns[mCurrentScreen].isEnabled()){
						AlertDialog dialog = new AlertDialog.Builder(mContext)
								.setMessage(getString(R.string.risk_survey_delete_msg))
								.setPositiveButton(
										getString(R.string.ok_btn),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												photoViews[mCurrentScreen].setImageResource(R.drawable.photo_default);
												deleteBtns[mCurrentScreen].setBackgroundResource(R.drawable.round_cornor_gray_btn);
												deleteBtns[mCurrentScreen].setEnabled(false);
                                                mGreenMap.put(mCurrentScreen, false);
												deleteImage();
											}
										})
								.setNegativeButton(
										getString(R.string.cancel_btn),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												dialog.dismiss();
											}
										}).create();
						dialog.show();
					}
				}
			});
			// A fresh empty file is created and the camera app is asked to write the full image
			// into it. The result comes back as RESULT_CAPTURE_IMAGE. If no app handles the
			// intent, a toast is shown instead.
			camera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						checkPhotoFilepath();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE); // "android.media.action.IMAGE_CAPTURE"
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(sdcardTempFile));
						startActivityForResult(intent,
								RESULT_CAPTURE_IMAGE);// 取得照相后返回图像的Bitmap的图像
					} catch (ActivityNotFoundException e) {
						AndroidUtils.Toast(getApplicationContext(), "您的手机没有照相机，无法使用拍照功能");
					}
				}

			});
			// The name is generated here too, so the crop screen gets a name built from the
			// current page even for gallery picks.
			photo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					generateFileName();
					Intent intentImage = new Intent();
					intentImage.setAction(Intent.ACTION_GET_CONTENT);
					intentImage.setType("image/*"); // 开启Pictures画面Type设定为image
					intentImage.putExtra("return-data", true);
					startActivityForResult(intentImage, RESULT_PHOTO_IMAGE); // 使用intent调用系统提供的相册功能,使用startActivityForResult可以在拿取相册内容后返回
				}
			});
			ImageView point = new ImageView(this);
			pointLayout.addView(point);
			photoView.setPadding(2, 2, 2, 2);
			// The dot of the current page is orange. Other dots are green when the DAO record for
			// that index has a local uri, and white otherwise.
			if (i == PaecssApp.currentTemplateIndex) {
				point.setImageResource(R.drawable.template_point_orange);
			} else {
				if (!StringUtils
						.isNull(dao.queryImageByParentIdandIndex(
								mCurrentInquryId, mCurrentTemplateType, i).getLocalUri())) {
					point.setImageResource(R.drawable.template_point_green);
				} else {
					point.setImageResource(R.drawable.template_point_white);
				}
			}
			photoView.setImageResource(R.drawable.photo_default);
			desView.setText(templateList.get(i));
			templateText[i] = templateList.get(i);
			// The last page is the add-custom page: its text is hidden, the custom panel is shown,
			// the camera and gallery buttons are disabled, and the add button opens
			// showEntryDialog.
			if (i == size - 1) {
				desView.setVisibility(View.GONE);
				llSelfDef.setVisibility(View.VISIBLE);
				camera.setEnabled(false);
				camera.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_cornor_gray_btn));
				photo.setEnabled(false);
				photo.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.round_cornor_gray_btn));
				Button btnAdd = (Button) contextView.findViewById(R.id.btn_add);
				btnAdd.requestFocus();
				btnAdd.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showEntryDialog();
					}
				});
			} else {
				desView.setVisibility(View.VISIBLE);
				llSelfDef.setVisibility(View.GONE);
			}
			// Pages are added in order, so the workspace screen number equals the array index.
			mWorkspace.addView(contextView);
		}
	}

	/**
	 * The file is deleted and recreated so the camera writes into an empty file. Failures are only
	 * printed, so the file may not exist afterwards.
	 */
	private void checkPhotoFilepath() {
		generateFileName();
		sdcardTempFile = new File(sdcardTempFileDir, sdcardTempFileName + ".jpg"); // 存放照片的文件
		Logs.v("dir:" + sdcardTempFileDir + " file:" + sdcardTempFileName);
		try {
			if (sdcardTempFile.exists()) {
				sdcardTempFile.delete();
			}
			sdcardTempFile.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logs.e("createView()->sdcardTempFile:" + sdcardTempFile.getAbsolutePath());
	}

	/**
	 * The name is a timestamp in the pattern yyyyMMdd-HH.mm.ss, a dash, the current page text cut
	 * by processTemplateDescrip, and ".jpg". For example, a page text of "Gate（outside）"
	 * contributes "Gate".
	 */
	private void generateFileName() {
		sdcardTempFileName = // 文件名
		new SimpleDateFormat("yyyyMMdd-HH.mm.ss").format(new Date()) + "-"
				+ processTemplateDescrip(templateText[mCurrentScreen]) + ".jpg";
	}

	/**
	 * Lets the user enter a custom page text, saves it as a custom Image record for the current
	 * index, then clears the workspace and dots and rebuilds every page.
	 */
	private void showEntryDialog() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_self_def_template_name,
				null);
		final EditText etContent = (EditText) textEntryView
				.findViewById(R.id.et_content);

		AlertDialog al = new AlertDialog.Builder(this).setTitle(
				"自定义模板内容").setView(textEntryView).setPositiveButton(
				R.string.ok_btn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String indText = etContent.getText().toString();
						if (!StringUtils.isNull(indText)) {
							// Newlines and spaces are removed. Characters that file names cannot
							// hold are rejected, because the text later becomes part of the photo
							// file name. On any rejection the toast is shown and the dialog still
							// closes, losing the input.
							indText = indText.replace("\n", "")
									.replace(" ", "").trim();
							String[] filter = { "\\", "/", ":", "*", "?", "<",
									">", "|" };
							for (int i = 0; i < filter.length; i++) {
								if (indText.contains(filter[i])) {
									AndroidUtils.Toast(
											RiskSurveyTemplateActivity.this,
											"不能含有\\/:*?<>|特殊字符");
									return;
								}
							}
							// Rejects text when the first value returned by StringUtils.strLength
							// exceeds 150.
							if (StringUtils.strLength(indText)[0] > 150) {
								AndroidUtils.Toast(
										RiskSurveyTemplateActivity.this,
										"字数过长，请重新添加！");
								return;
							}
							ImageDAO imgDao = new ImageDAO(
									RiskSurveyTemplateActivity.this);
							Image img = new Image();
							img.setParentId(mCurrentInquryId);
							img.setIndIndex(PaecssApp.currentTemplateIndex);
							img.setIndType(mCurrentTemplateType);
							img.setIndText(indText);
							img.setSelfDef(true);
							img.setCreateDate(DateUtil
									.date2YMDString(new Date()));
							imgDao.insertSelfDefiniteTemplate(img);
							Logs.v("添加自定义模板！" + indText);
							// The current page is marked not green before the rebuild.
							// loadTemplate keeps PaecssApp.currentTemplateIndex, so the title
							// still points at the same page number.
							mGreenMap.put(PaecssApp.currentTemplateIndex, false);
							mWorkspace.removeAllViews();
							pointLayout.removeAllViews();
							Logs.v("works size:" + mWorkspace.getChildCount());
							loadTemplate(); // 页面重新加载时，必须重新将模板选中哪个模块保存
						} else {
							AndroidUtils.Toast(
									RiskSurveyTemplateActivity.this,
									"自定义内容不能为空！");
						}
					}
				}).setNegativeButton(R.string.cancel_btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				}).create();
		al.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the current page each time the activity returns to the front, so a picture
		// stored while another screen was on top appears.
		loadImage();
	}

	@Override
	protected void onDestroy() {
		// Stops the Timer thread so it does not keep polling after the activity is gone.
		closeTimer();
		super.onDestroy();
	}

	@Override
	public void onScreenChange(int screen) {
		// PaecssApp.currentTemplateIndex still holds the page being left at this point, so its dot
		// is repainted green or white before the index moves to the new screen.
		if (mGreenMap != null
				&& mGreenMap.size() > PaecssApp.currentTemplateIndex
				&& mGreenMap.get(PaecssApp.currentTemplateIndex)) {
			((ImageView) pointLayout
					.getChildAt(PaecssApp.currentTemplateIndex))
					.setImageResource(R.drawable.template_point_green);
		} else {
			((ImageView) pointLayout
					.getChildAt(PaecssApp.currentTemplateIndex))
					.setImageResource(R.drawable.template_point_white);
		}
		PaecssApp.currentTemplateIndex = screen;
		mCurrentScreen = screen;
		int titleIndex = screen + 1;
		title.setText(templateName + "模板" + titleIndex + "/" + size);
		Log.e("debug", "onScreenChange screen id:" + screen);
		loadImage();
	}

	/**
	 * Looks up the record for the current index, shows its picture if one decodes, and updates the
	 * delete button and mGreenMap to match. The hint toast appears only the first time a picture
	 * is found on page 0.
	 */
	private void loadImage() { // 和函数onScreenChange中有部分重合
		Logs.v("[resume loadData]riskTemplate mCurrentScreen: " + mCurrentScreen);
		Image image = dao.queryImageByParentIdandIndex(mCurrentInquryId, mCurrentTemplateType,
				PaecssApp.currentTemplateIndex);
		Bitmap bitmap = BitmapUtils.getBmpFromFile(image.getLocalUri(), -1, null);
		if (bitmap != null) {
			photoViews[mCurrentScreen].setImageBitmap(bitmap);
			deleteBtns[mCurrentScreen].setBackgroundResource(R.drawable.round_cornor_btn);
			deleteBtns[mCurrentScreen].setEnabled(true);
			mGreenMap.put(mCurrentScreen, true);
			if (mCurrentScreen == 0 && isToastTip == false){
				AndroidUtils.Toast(this, "向后滑动继续添加图片");
				isToastTip = true;
			}
		} else {
			Logs.v("没有图片");
			photoViews[mCurrentScreen].setImageResource(R.drawable.photo_default);
			deleteBtns[mCurrentScreen].setBackgroundResource(R.drawable.round_cornor_gray_btn);
			deleteBtns[mCurrentScreen].setEnabled(false);
			mGreenMap.put(mCurrentScreen, false);
		}
		// Repaints the dots from the values of mGreenMap in iteration order. The current dot is
		// painted orange last so it overrides green or white.
		ArrayList<Boolean> greenList = new ArrayList<Boolean>();
		Set<Entry<Integer, Boolean>>  set = mGreenMap.entrySet();
		Iterator<Entry<Integer,Boolean>> its = set.iterator();
		while(its.hasNext()){
			Entry<Integer, Boolean> entry = its.next();
			boolean isGreen = entry.getValue();
			greenList.add(isGreen);
		}
		int greenSize = greenList.size();
		for (int j = 0; j < greenSize; j++){
			boolean isGreen = greenList.get(j);
			if (isGreen){
				((ImageView) pointLayout.getChildAt(j)).setImageResource(R.drawable.template_point_green);
			}else {
				((ImageView) pointLayout.getChildAt(j)).setImageResource(R.drawable.template_point_white);
			}

		}
		((ImageView) pointLayout.getChildAt(mCurrentScreen)).setImageResource(R.drawable.template_point_orange);
	}

	/**
	 * Removes the database record for the current page. Custom records go through deleteImgSelfDef
	 * and others through delete; when there is no record, nothing happens.
	 */
	private void deleteImage() {
		Image image = dao.queryImageByParentIdandIndex(mCurrentInquryId,
				mCurrentTemplateType, PaecssApp.currentTemplateIndex);
		String image_id = null;
		if (image != null) {
			Logs.v("delete image :" + image.toString());
			image_id = image.getId();
			Logs.v("delete image_id:" + image_id);
			if (image.isSelfDef()) { // 自定义的图片
				dao.deleteImgSelfDef(image_id);
			} else {
				dao.delete(image_id);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logs.i("RiskSurveyTemplateActivity",
				"onActivityResult():requestCode-->" + requestCode
						+ ":resultCode-->" + resultCode);
		// Only successful results are handled. The crop screen's request 16 matches no case, so
		// tempPhoto stays null and nothing further is done for it.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			Bitmap tempPhoto = null;
			switch (requestCode) {
			case RESULT_PHOTO_IMAGE:
				ContentResolver cr = this.getContentResolver();
				if (data != null) {
					try {
						uri = data.getData();
						if (uri != null && !"".equals(uri)) // 有可能用户从相册返回时没有选择图片
						{
							Options bfOptions = new Options();
							// A sample size of 2 halves each side while decoding. For example, a
							// 4000x3000 image becomes 2000x1500, a quarter of the pixels.
							bfOptions.inSampleSize = 2;
							InputStream in = cr.openInputStream(uri);
							try {
								tempPhoto = BitmapFactory.decodeStream(
										in, null, bfOptions); // 在这个过程中就会进行缩放和优化的处理
							} finally {
								if (in != null) {
									try {
										in.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							useCamera = false;
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case RESULT_CAPTURE_IMAGE:
				try {
					Options bfOptions = new Options();
					bfOptions.inSampleSize = 2;
					// Decodes the file the camera app wrote through EXTRA_OUTPUT.
					tempPhoto = BitmapFactory.decodeFile(
							sdcardTempFile.getAbsolutePath(), bfOptions);
					useCamera = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// The bitmap is recycled once cropPhoto returns, so nothing after that point may use
			// tempPhoto.
			if (tempPhoto != null) {
				cropPhoto(tempPhoto);
				if (!tempPhoto.isRecycled()) {
					tempPhoto.recycle();
				}
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Without an SD card it only shows a toast. Otherwise it writes the bitmap to "tmp.jpg" and
	 * starts CropImage with the file name, coordinates and source flag, using request code 16.
	 */
	private void cropPhoto(Bitmap photo) {
		if (!AndroidUtils.avaiableSDCard()) {
			AndroidUtils.ToastMsg(RiskSurveyTemplateActivity.this,
					getString(R.string.sdcard_msg), Gravity.CENTER);
		} else {
			File f = CropUtil.makeTempFile(photo, "tmp.jpg");
			Intent intent = new Intent(this, CropImage.class);
			Bundle extras = new Bundle();
			extras.putString("circleCrop", "true");
			extras.putString("template_descrip", sdcardTempFileName);
			extras.putDouble("mLatitude", this.mLatitude);
			extras.putDouble("mLongitude", this.mLongitude);
			extras.putBoolean("useCamera", useCamera);
			intent.putExtras(extras);
			intent.setDataAndType(Uri.fromFile(f), "image/*");
			startActivityForResult(intent, 16);
		}
	}

	/**
	 * Keeps the text before the first full-width "（". For example, "Gate（outside）" gives "Gate";
	 * text starting with "（" gives an empty string, and text without one is returned unchanged.
	 */
	private String processTemplateDescrip(String templateDescrip) {
		int index = templateDescrip.indexOf("（");
		String templateString = "";
		if (index > -1) {
			templateString = templateDescrip.substring(0, index);
		} else {
			templateString = templateDescrip;
		}
		return templateString;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// The shared index is reset so the next visit starts at page one.
			PaecssApp.currentTemplateIndex = 0; // 恢复初始，也将清空
			closeTimer();
			finish();
			break;
		case R.id.right_btn:
			uploadImages(); // 提交图片
			break;
		}
	}

	/**
	 * Counts images of the inquiry, queried by inquiry id only, that are not yet uploaded and have
	 * a local uri, and sums their file sizes. If the total is zero it shows a toast; otherwise it
	 * asks for confirmation.
	 */
	private void uploadImages() {
		InquiryDAO inqdao = new InquiryDAO(this);
		Inquiry inq = inqdao.queryInquiryByInquiryId(mCurrentInquryId);
	    ArrayList<Image> imageList = dao.queryImageByParentId(mCurrentInquryId);
	    int imgNum = 0;
        int sizeCount = 0;
	    for (Image image : imageList) {
            Logs.i("提交时的 image:" + image.toString());
            String url = image.getLocalUri();
            // Already uploaded images are skipped, but they stay in imageList and are attached to
            // the inquiry below.
            if(image.getIsUploaded() != null && image.getIsUploaded().ordinal() == UploadState.UPLOADED.ordinal()){
                continue;
            }
            if(!StringUtils.isNull(url)){
                imgNum++;
                File uploadFile = new File(url);
                sizeCount += uploadFile.length();
            }
        }
        if(sizeCount == 0){
            if(imageList.size() > 0){
                AndroidUtils.Toast(this, "没有可上传的图片，已全部上传成功!");
            }else{
                AndroidUtils.Toast(this, "暂无图片，请添加!");
            }

        }else{
            // The byte total is passed as a string to AndroidUtils.getFileSize for display.
            String sizeMessage = "您将要上传"+imgNum+"张共计" + AndroidUtils.getFileSize(sizeCount+"") + "的图片,确定上传?";
            Logs.e("sizeMessage:"+sizeMessage);
            AlertDialog dialog = new AlertDialog.Builder(RiskSurveyTemplateActivity.this).setMessage(
                    sizeMessage).setPositiveButton(
                    getString(R.string.ok_btn),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The inquiry is queued only if it was found and is not already in the
                            // queue. If it is already queued, confirming just closes the dialog.
                            if (inq != null
                                    && !PaecssApp.inquiryQueue.contains(inq)) {
                                inq.setImages(imageList);
                                PaecssApp.inquiryQueue.add(inq);
                                // 将询价单添加到上传队列中
                                Intent intent = new Intent();
                                intent.setClass(RiskSurveyTemplateActivity.this,
                                        UploadInquiryService.class);
                                startService(intent);
                                AndroidUtils.Toast(RiskSurveyTemplateActivity.this,
                                        getString(R.string.risk_survey_upload_msg));
                                PaecssApp.currentTemplateIndex = 0;
                                closeTimer();
                                finish();
                            }
                        }
                    }).setNegativeButton(getString(R.string.cancel_btn),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the left button, and returning true stops the default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// go back
			closeTimer();
			finish();
			PaecssApp.currentTemplateIndex = 0;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
