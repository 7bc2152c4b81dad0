/*
 * Lets an agent answer one problem case: it loads the case's details and existing image
 * attachments, lets the agent add up to eight photos, and then submits or returns the case with a
 * written opinion. The service calls go through BaseTask, which is given this activity as its data
 * listener, and the DATA_CONNECTION code passed to connection picks the matching branch in
 * doDataConnection and doProcessData. Images are kept in three parallel lists (local path, file
 * id, attachment id), where index i is drawn in image slot i+1. New photos are saved locally and
 * shown at once, and UploadTask appends their ids when the upload answers. Attachments found at
 * load time are fetched one by one by imageDownloadTask.
 */
package com.pingan.paecss.ui.activity.servic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.domain.model.base.serv.AttachmentList;
import com.pingan.paecss.domain.model.base.serv.BQProblemDetailBean;
import com.pingan.paecss.domain.model.base.serv.NBSQuestionDetailBean;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.ImageFileCache;
import com.pingan.paecss.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The intent extras "questionNo", "type" and "questionId" have to be present, because
 * up_type.equals is called without a null check on both the load and handle paths.
 */
public class ProblemHandle extends GloabalActivity implements View.OnClickListener,
		BaseTask.OnDataConnectionListener {

	/**
	 * Method code for the submit and return call, which sends the agent's opinion together with
	 * status.
	 */
	private static final int DATA_CONNECTION_HANDLE = 1;
	/**
	 * Method code for the first load of the case details, started from onCreate.
	 */
	private static final int DATA_CONNECTION_LOAD = 2;
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Request code for a camera capture. SELECT_PIC_BY_PICK_PHOTO is the gallery pick, and the
	 * literal 2 is PictureView.
	 */
	public static final int SELECT_PIC_BY_TAKE_PHOTO = 0;

	public static final int SELECT_PIC_BY_PICK_PHOTO = 1;

	private final String IMAGE_TYPE = "image/*";

	private Button leftBtn;
	ImageButton takePicBtn;
	Button submitBtn;
	Button takebackBtn;
	/**
	 * Labels for the add-photo dialog. Index 0 opens the camera and every other index opens the
	 * gallery.
	 */
	String[] optTypeArray;

	TextView titleTV;

	ImageView mImageView1;
	ImageView mImageView2;
	ImageView mImageView3;
	ImageView mImageView4;
	ImageView mImageView5;
	ImageView mImageView6;
	ImageView mImageView7;
	ImageView mImageView8;

	LinearLayout imgLayout;
	BaseTask mBaseTask;

	ProblemBean mProblemBean;

	EditText agentET;
	TextView firstOPTV;

	// 1-based position of the next downloaded image to show
	int loadIndex = 1;

	/**
	 * Number of attachments in the load response. onPostExecute in imageDownloadTask compares it
	 * with loadIndex to know when to hide the progress bar.
	 */
	int imageCount;

	/**
	 * Fresh cache path picked by letCamera or selectImage before the picker opens.
	 * onActivityResult saves the chosen bitmap here, so it must be set before any result comes
	 * back.
	 */
	String filePath;
	/**
	 * MediaStore row that the camera writes into. onActivityResult reads the captured image back
	 * from here.
	 */
	Uri photoUri = null;

	/**
	 * Local image paths, kept in step with fileIdArray and idArray. A new photo's path is added
	 * before its upload answers, so for a short time this list can be longer than the two id
	 * lists.
	 */
	ArrayList<String> filePathArray;

	private ProgressBar mProgressBar;
	String questionNo = "";

	/**
	 * "01" means submit and "02" means return. It is set before the handle call because
	 * doProcessData reads it to choose the success or failure text.
	 */
	String status;

	/**
	 * Both URLs come from the load response and stay null until it arrives. post throws
	 * IOException while imageUploadUrl is still null.
	 */
	String imageDownloadUrl;

	String imageUploadUrl;

	String questionId;

	/**
	 * "nbs" chooses the NBS service calls and bean type. Any other value chooses the POS/BQ calls.
	 */
	String up_type;

	String agentDealOpinion;

	String query_type;

	ArrayList<String> fileIdArray;
	ArrayList<String> idArray;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.problem_handle);

		// The views are bound before anything else touches them. onResume, which runs next, calls
		// updateImageView and needs the eight image views.
		initUI();

		final Intent mIntent = getIntent();
		questionNo = mIntent.getStringExtra("questionNo");
		up_type = mIntent.getStringExtra("type");
		questionId = mIntent.getStringExtra("questionId");

		Log.i("test", "questionNo:" + questionNo + " up_type: " + up_type
				+ " questionId: " + questionId);

		titleTV = (TextView) findViewById(R.id.title_bar_text);
		titleTV.setText("处理问题件");

		optTypeArray = getResources().getStringArray(R.array.pro_opt_array);

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

		// The lists are created before the load starts, because doProcessData appends attachment
		// ids to them.
		filePathArray = new ArrayList<String>();
		fileIdArray = new ArrayList<String>();
		idArray = new ArrayList<String>();

		// Starts fetching the case details. The result arrives in doProcessData under
		// DATA_CONNECTION_LOAD.
		mBaseTask.connection(DATA_CONNECTION_LOAD);

	}

	private void initUI() {

		agentET = (EditText) findViewById(R.id.agent_et);

		leftBtn = (Button) findViewById(R.id.left_btn);
		takePicBtn = (ImageButton) findViewById(R.id.take_pic);
		submitBtn = (Button) findViewById(R.id.submit_btn);
		takebackBtn = (Button) findViewById(R.id.tback_btn);
		imgLayout = (LinearLayout) findViewById(R.id.img_layout);

		takePicBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		takebackBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		mImageView1 = (ImageView) findViewById(R.id.pic_iv1);
		mImageView1.setOnClickListener(this);
		mImageView2 = (ImageView) findViewById(R.id.pic_iv2);
		mImageView2.setOnClickListener(this);
		mImageView3 = (ImageView) findViewById(R.id.pic_iv3);
		mImageView3.setOnClickListener(this);
		mImageView4 = (ImageView) findViewById(R.id.pic_iv4);
		mImageView4.setOnClickListener(this);
		mImageView5 = (ImageView) findViewById(R.id.pic_iv5);
		mImageView5.setOnClickListener(this);
		mImageView6 = (ImageView) findViewById(R.id.pic_iv6);
		mImageView6.setOnClickListener(this);
		mImageView7 = (ImageView) findViewById(R.id.pic_iv7);
		mImageView7.setOnClickListener(this);
		mImageView8 = (ImageView) findViewById(R.id.pic_iv8);
		mImageView8.setOnClickListener(this);

		// The progress bar starts hidden. Each network action shows it, and its result handler
		// hides it again.
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressBar.setClickable(false);
		mProgressBar.setVisibility(View.GONE);
	}

	public void onClick(View v) {
		// Built ahead of the switch so every image-slot case can send up_type on to PictureView.
		final Intent mIntent = new Intent();
		mIntent.putExtra("up_type", up_type);
		switch (v.getId()) {
		case R.id.take_pic:
			// The limit of 8 matches the number of image slots. At 8 entries the dialog does not
			// open.
			if (filePathArray != null && filePathArray.size() < 8) {
				showArrayDialog();
			} else {
				showWDialog("最多只能上传8张照片！");
			}

			break;
		case R.id.submit_btn:
			// An opinion is required for both submit and return. Only the status value differs
			// between the two buttons.
			agentDealOpinion = agentET.getText().toString().trim();

			if (agentDealOpinion == null || agentDealOpinion.equals("")) {
				showWDialog("反馈意见不能为空");
			} else {
				status = "01";
				mProgressBar.setVisibility(View.VISIBLE);
				mBaseTask.connection(DATA_CONNECTION_HANDLE);
			}

			break;
		case R.id.tback_btn:
			agentDealOpinion = agentET.getText().toString().trim();
			if (agentDealOpinion == null || agentDealOpinion.equals("")) {
				showWDialog("反馈意见不能为空");
			} else {
				status = "02";
				mProgressBar.setVisibility(View.VISIBLE);
				mBaseTask.connection(DATA_CONNECTION_HANDLE);
			}

			break;

		// Each slot N opens PictureView for list index N-1, and only when both the path and the
		// file id exist. A photo whose upload has not answered yet has no id, so tapping its slot
		// does nothing.
		case R.id.pic_iv1:

			if (filePathArray.size() > 0 && fileIdArray.size() > 0) {
				String filePath1 = filePathArray.get(0).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath1);
				mIntent.putExtra("fileId", fileIdArray.get(0).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(0).toString());
				// Request code 2 sends the PictureView result to the delete branch of
				// onActivityResult.
				startActivityForResult(mIntent, 2);

			}

			break;
		case R.id.pic_iv2:

			if (filePathArray.size() > 1 && fileIdArray.size() > 1) {
				String filePath2 = filePathArray.get(1).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath2);
				mIntent.putExtra("fileId", fileIdArray.get(1).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(1).toString());
				startActivityForResult(mIntent, 2);

			}

			break;
		case R.id.pic_iv3:

			if (filePathArray.size() > 2 && fileIdArray.size() > 2) {
				String filePath3 = filePathArray.get(2).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath3);
				mIntent.putExtra("fileId", fileIdArray.get(2).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(2).toString());
				startActivityForResult(mIntent, 2);

			}

			break;
		case R.id.pic_iv4:

			if (filePathArray.size() > 3 && fileIdArray.size() > 3) {
				String filePath4 = filePathArray.get(3).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath4);
				mIntent.putExtra("fileId", fileIdArray.get(3).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(3).toString());
				startActivityForResult(mIntent, 2);

			}
			break;
		case R.id.pic_iv5:

			if (filePathArray.size() > 4 && fileIdArray.size() > 4) {
				String filePath5 = filePathArray.get(4).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath5);
				mIntent.putExtra("fileId", fileIdArray.get(4).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(4).toString());
				startActivityForResult(mIntent, 2);

			}
			break;
		case R.id.pic_iv6:

			if (filePathArray.size() > 5 && fileIdArray.size() > 5) {
				String filePath6 = filePathArray.get(5).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath6);
				mIntent.putExtra("fileId", fileIdArray.get(5).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(5).toString());
				startActivityForResult(mIntent, 2);

			}
			break;
		case R.id.pic_iv7:

			if (filePathArray.size() > 6 && fileIdArray.size() > 6) {
				String filePath7 = filePathArray.get(6).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath7);
				mIntent.putExtra("fileId", fileIdArray.get(6).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(6).toString());
				startActivityForResult(mIntent, 2);

			}
			break;
		case R.id.pic_iv8:

			if (filePathArray.size() > 7 && fileIdArray.size() > 7) {
				String filePath8 = filePathArray.get(7).toString();
				mIntent.setClass(ProblemHandle.this, PictureView.class);
				mIntent.putExtra("filePath", filePath8);
				mIntent.putExtra("fileId", fileIdArray.get(7).toString());
				mIntent.putExtra("idSalesQuestionAttachment",
						idArray.get(7).toString());
				startActivityForResult(mIntent, 2);

			}
			break;
		case R.id.left_btn:

			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Uploads the file saved at filePath. Nothing is uploaded when the path is empty.
	 */
	private void uploadPhoto() {
		if (filePath != null && !filePath.equals("")) {

			mProgressBar.setVisibility(View.VISIBLE);

			UploadTask mTask = new UploadTask();
			// The question number travels with the file, so the server can tie the upload to this
			// case.
			mTask.execute(filePath, questionNo);

		}
	}

	private void showArrayDialog() {

		// The item position chooses the source. The order of pro_opt_array decides which label
		// leads to the camera.
		final Dialog dialog = new AlertDialog.Builder(this).setTitle("请选择")
				.setIcon(null).setItems(optTypeArray,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == 0) {
									letCamera();
								} else {
									selectImage();
								}
							}
						}).create();
		dialog.show();

	}

	/**
	 * Redraws every slot from filePathArray. All eight are reset to the placeholder first, so
	 * slots past the end of the list come out empty, and then each stored path is decoded from
	 * disk. For example, after deleting the second of three images, slots 1 and 2 show the
	 * remaining two and slot 3 goes back to the placeholder.
	 */
	private void updateImageView() {

		int count = filePathArray.size();

		mImageView1.setImageResource(R.drawable.wi);
		mImageView2.setImageResource(R.drawable.wi);
		mImageView3.setImageResource(R.drawable.wi);
		mImageView4.setImageResource(R.drawable.wi);
		mImageView5.setImageResource(R.drawable.wi);
		mImageView6.setImageResource(R.drawable.wi);
		mImageView7.setImageResource(R.drawable.wi);
		mImageView8.setImageResource(R.drawable.wi);

		for (int i = 0; i < count; i++) {
			String imagePath = filePathArray.get(i);

			if (i == 0) {
				if (imagePath != null && !imagePath.equals("")) {

					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView1.setImageBitmap(bm);

				}
			} else if (i == 1) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView2.setImageBitmap(bm);
				}

			} else if (i == 2) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView3.setImageBitmap(bm);

				}
			} else if (i == 3) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView4.setImageBitmap(bm);

				}
			} else if (i == 4) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView5.setImageBitmap(bm);

				}
			} else if (i == 5) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView6.setImageBitmap(bm);

				}
			} else if (i == 6) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView7.setImageBitmap(bm);

				}
			} else if (i == 7) {
				if (imagePath != null && !imagePath.equals("")) {
					Bitmap bm = BitmapFactory.decodeFile(imagePath);
					mImageView8.setImageBitmap(bm);

				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The platform calls this before onResume, so the slots drawn here are drawn again from
		// filePathArray right after.
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and captures are ignored.
		if (resultCode == RESULT_OK) {

			if (requestCode == SELECT_PIC_BY_TAKE_PHOTO) {
				Toast.makeText(this, "拍摄成功", Toast.LENGTH_SHORT).show();


				imgLayout.setVisibility(View.VISIBLE);

				// The camera answers through photoUri rather than through data. The bitmap is read
				// from there and a copy is saved to filePath, which is the path that gets
				// uploaded.
				if (photoUri != null) {
					Bitmap scaleBitmap = Utils.getLibraryBitmap(
							getContentResolver(), photoUri);

					ImageFileCache.saveBmpToSd(scaleBitmap, filePath, "");

					// The list size before the append is the index of the new image, so with two
					// images already present the new one goes into slot 3.
					int count = filePathArray.size();
					if (count == 0) {
						mImageView1.setImageBitmap(scaleBitmap);
					} else if (count == 1) {
						mImageView2.setImageBitmap(scaleBitmap);
					} else if (count == 2) {
						mImageView3.setImageBitmap(scaleBitmap);
					} else if (count == 3) {
						mImageView4.setImageBitmap(scaleBitmap);
					} else if (count == 4) {
						mImageView5.setImageBitmap(scaleBitmap);
					} else if (count == 5) {
						mImageView6.setImageBitmap(scaleBitmap);
					} else if (count == 6) {
						mImageView7.setImageBitmap(scaleBitmap);
					} else if (count == 7) {
						mImageView8.setImageBitmap(scaleBitmap);
					}
					// The path is added before the upload starts. UploadTask adds the matching ids
					// later, or removes this path if the upload fails.
					filePathArray.add(filePath);
					uploadPhoto();
				}

			} else if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {

				if (data != null) {
					Uri originalUri = data.getData();

					if (originalUri != null) {
						Bitmap originalBitmap = Utils.getLibraryBitmap(
								getContentResolver(), originalUri);

						// A gallery image is copied to the cache path, so every upload and redraw
						// reads a local file and never the gallery URI.
						ImageFileCache.saveBmpToSd(originalBitmap, filePath, "");

						imgLayout.setVisibility(View.VISIBLE);

						int count = filePathArray.size();
						if (count == 0) {
							mImageView1.setImageBitmap(originalBitmap);
						} else if (count == 1) {
							mImageView2.setImageBitmap(originalBitmap);
						} else if (count == 2) {
							mImageView3.setImageBitmap(originalBitmap);
						} else if (count == 3) {
							mImageView4.setImageBitmap(originalBitmap);
						} else if (count == 4) {
							mImageView5.setImageBitmap(originalBitmap);
						} else if (count == 5) {
							mImageView6.setImageBitmap(originalBitmap);
						} else if (count == 6) {
							mImageView7.setImageBitmap(originalBitmap);
						} else if (count == 7) {
							mImageView8.setImageBitmap(originalBitmap);
						}

						filePathArray.add(filePath);
						uploadPhoto();
					}
				}

			} else if (requestCode == 2) {
				// returned from PictureView after an image was deleted
				if (data != null) {
					String delFilep = data.getStringExtra("delFilePath");

					if (delFilep != null && !delFilep.equals("")) {
						// The same index is removed from all three lists to keep them aligned, and
						// then the slots are redrawn to close the gap.
						int index = filePathArray.indexOf(delFilep);

						filePathArray.remove(index);
						fileIdArray.remove(index);
						idArray.remove(index);

						updateImageView();
					}
				}
			}
		}
	}

	protected void letCamera() {

		final Intent imageCaptureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// A new cache path is chosen for every capture, so earlier photos are not overwritten.
		filePath = ImageFileCache.getFilePath();

		final ContentValues values = new ContentValues();
		// An empty MediaStore row gives a URI that the camera app can write its output to.
		photoUri = getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		imageCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.7);
		startActivityForResult(imageCaptureIntent, SELECT_PIC_BY_TAKE_PHOTO);

	}

	private void selectImage() {
		filePath = ImageFileCache.getFilePath();

		final Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.setType(IMAGE_TYPE);
		startActivityForResult(getAlbum, SELECT_PIC_BY_PICK_PHOTO);
	}


	/**
	 * Both codes read questionId and up_type from the intent. HANDLE also passes the current
	 * opinion text and status, and the value returned here is what doProcessData receives as
	 * value.
	 */
	public Object doDataConnection(int method, Object... params)
			throws Exception {
		Object mObject = null;

		switch (method) {

		case DATA_CONNECTION_HANDLE:
			agentDealOpinion = agentET.getText().toString().trim();

			if (up_type.equals("nbs")) {
				mObject = new ServiceService().handleNBSProblem(questionId,
						agentDealOpinion, status);
			} else {
				mObject = new ServiceService().handlePOSProblem(questionId,
						agentDealOpinion, status);
			}

			break;
		case DATA_CONNECTION_LOAD:

			// The NBS detail query takes the opinion and status as they are, which is before the
			// agent has entered anything.
			if (up_type.equals("nbs")) {
				mObject = new ServiceService().queryQuestionDetailProblem(
						questionId, agentDealOpinion, status);
			} else {
				mObject = new ServiceService().queryBQProblemDetail(questionId);
			}

			break;
		}

		return mObject;
	}

	public void doProcessData(int method, Object value) {

		// Hidden first for both codes. The load branch shows it again if there are attachments to
		// download.
		mProgressBar.setVisibility(View.GONE);

		switch (method) {

		case DATA_CONNECTION_HANDLE:
			if (value != null) {
				final String result = value.toString().trim();

				Log.e("test", "value:" + result);
				// The trimmed reply "0" counts as success. Any other reply, or a null reply, shows
				// the failure text for the current status.
				if (result != null && result.equals("0")) {

					if (status.equals("01")) {
						showFinishDialog("提交成功");
					} else {
						showFinishDialog("退回成功");
					}

				} else {
					if (status.equals("01")) {
						showWDialog("提交失败");
					} else {
						showWDialog("退回失败");
					}
				}
			} else {
				if (status.equals("01")) {
					showWDialog("提交失败");
				} else {
					showWDialog("退回失败");
				}
			}

			break;

		case DATA_CONNECTION_LOAD:

			if (value != null) {

				ArrayList<AttachmentList> listImageInfo;

				// Any value that is not NBS is cast to BQProblemDetailBean. The upload and
				// download URLs are kept for later use by post and imageDownloadPost.
				if (value instanceof NBSQuestionDetailBean) {
					imageDownloadUrl = ((NBSQuestionDetailBean) value)
							.getImageDownloadUrl();
					imageUploadUrl = ((NBSQuestionDetailBean) value)
							.getImageUploadUrl();

					listImageInfo = ((NBSQuestionDetailBean) value)
							.getAttachmentList();
				} else {
					imageDownloadUrl = ((BQProblemDetailBean) value)
							.getImageDownloadUrl();
					imageUploadUrl = ((BQProblemDetailBean) value)
							.getImageUploadUrl();

					listImageInfo = ((BQProblemDetailBean) value)
							.getAttachmentList();
				}

				if (listImageInfo != null && !listImageInfo.isEmpty()) {
					mProgressBar.setVisibility(View.VISIBLE);
					// Each attachment's ids are added here in list order, and one download task is
					// started per attachment. The matching paths are only added as the downloads
					// finish.
					imageCount = listImageInfo.size();
					for (AttachmentList aList : listImageInfo) {

						String fileId = aList.getFileId();

						fileIdArray.add(fileId);
						idArray.add(aList.getIdSalesQuestionAttachment());

						imageDownloadTask imageTask = new imageDownloadTask();

						imageTask.execute(imageDownloadUrl, fileId);
					}

				}
			}

			break;

		}

	}

	private void showWDialog(String msgString) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msgString)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Same as showWDialog, except that pressing OK also closes the activity. It is used only after
	 * a successful submit or return.
	 */
	private void showFinishDialog(String msgString) {

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msgString)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								ProblemHandle.this.finish();
							}
						}).create().show();

	}

	/**
	 * The same generic message is shown for both load and handle errors. No list or status is
	 * changed.
	 */
	public void doProcessError(int method, Exception exception) {

		mProgressBar.setVisibility(View.GONE);
		showWDialog("操作异常");
	}

	public String post(String pathToOurFile, String questionNo)
			throws ClientProtocolException, IOException, JSONException {

		// A new client is made for every upload, and its connection manager is shut down in the
		// finally block, even when execute or reading the body throws.
		HttpClient httpclient = new DefaultHttpClient();

		httpclient.getParams().setParameter(
				CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

		String urlServer = imageUploadUrl;
		if (urlServer == null) {
			throw new IOException("upload url not loaded");
		}
		Log.i("urlServer------------------->", urlServer);

		HttpPost httppost = new HttpPost(urlServer);

		File file = new File(pathToOurFile);

		// The file name is whatever follows the last slash: "a/b/c.jpg" gives "c.jpg". A path with
		// no slash gives lastIndexOf -1, so the whole string is used.
		int subIndex = pathToOurFile.lastIndexOf("/");
		String fileName = pathToOurFile.substring(subIndex + 1);

		MultipartEntity mpEntity = new MultipartEntity();
		ContentBody cbFile = new FileBody(file);

		ContentBody mFileString = new StringBody(fileName);
		ContentBody mQuestionNo = new StringBody(questionNo);

		// Three parts are sent: the file itself, under a part named after the file, plus string
		// parts "fileName" and "questionNo".
		mpEntity.addPart(fileName, cbFile);
		mpEntity.addPart("fileName", mFileString);
		mpEntity.addPart("questionNo", mQuestionNo);

		httppost.setEntity(mpEntity);

		try {
			HttpResponse response = httpclient.execute(httppost);

			// The body is read as UTF-8 and handed back as it is. UploadTask parses it as JSON.
			String resString = EntityUtils.toString(response.getEntity(), "utf-8");

			return resString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	public Bitmap imageDownloadPost(String imageUrl, String fileId)
			throws ClientProtocolException, IOException, JSONException {

		// The image is addressed by its file id as the only query parameter, for example
		// base?fileId=42, whatever the up_type.
		String urlServer = imageUrl + "?";

		if (up_type.equals("nbs")) {
			urlServer += "fileId=" + fileId;

		} else {
			urlServer += "fileId=" + fileId;
		}

		Log.i("urlServer------------------->", urlServer);

		URL url;

		url = new URL(urlServer);

		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		try {
			con.setDoInput(true);
			con.connect();
			InputStream inputStream = con.getInputStream();
			try {
				// decodeStream gives null for data it cannot decode. The stream and the connection
				// are closed in the finally blocks either way.
				return BitmapFactory.decodeStream(inputStream);
			} finally {
				inputStream.close();
			}
		} finally {
			con.disconnect();
		}
	}

	/**
	 * params[0] is the local path and params[1] the question number. Any exception yields null, in
	 * which case onPostExecute reports the failure and drops the path.
	 */
	private class UploadTask extends AsyncTask<String, Integer, String> {

		/**
		 * Kept so that uploadFailed removes exactly the path this task uploaded, even if other
		 * photos were added meanwhile.
		 */
		private String uploadPath;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;

			uploadPath = params[0];
			try {

				// post throws IOException when the upload URL has not loaded yet, which leads here
				// to a null result and the failure path.
				result = post(params[0], params[1]);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {

		}

		@Override
		protected void onPostExecute(String result) {

			if (result != null) {
				// Only the non-null path hides the bar here. The null path hides it inside
				// uploadFailed.
				mProgressBar.setVisibility(View.GONE);
				if (result != null) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result.toString());

						String returnFlag = jsonObject.getString("returnFlag");

						String message = jsonObject.getString("returnMessage");

						// The returned ids are appended before returnFlag is checked, pairing them
						// with the path already added in onActivityResult. A missing key throws
						// JSONException, which is reported as a failed upload.
						final JSONArray attachmentArray = jsonObject
								.getJSONArray("attachmentList");

						int length = attachmentArray.length();

						for (int i = 0; i < length; i++) {
							fileIdArray.add(attachmentArray.getJSONObject(i)
									.getString("fileId"));
							idArray.add(attachmentArray
									.getJSONObject(i)
									.getString(
											"idSalesQuestionAttachment"));
						}

						// A returnFlag of "0" counts as success. Otherwise the server's own
						// returnMessage is shown.
						if (returnFlag.equals("0")) {
							showWDialog("图片上传成功！");
						} else {
							showWDialog(message);
						}

					} catch (JSONException e) {

						e.printStackTrace();
						uploadFailed();
					}
				}
			} else {
				uploadFailed();
			}
		}

		/**
		 * Removes the path by value, not by index, then redraws so the photo's slot goes back to
		 * the placeholder.
		 */
		private void uploadFailed() {
			mProgressBar.setVisibility(View.GONE);
			filePathArray.remove(uploadPath);
			updateImageView();
			showWDialog("图片上传失败！");
		}

		@Override
		protected void onCancelled() {

		}

	}

	private class imageDownloadTask extends AsyncTask<String, Integer, Bitmap> {

		/**
		 * Set in doInBackground and read in onPostExecute. AsyncTask makes background writes
		 * visible to onPostExecute.
		 */
		private String savedPath;

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap result = null;

			try {

				result = imageDownloadPost(params[0], params[1]);

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The downloaded image is stored as <cache directory><fileId>.jpg. The save is
			// attempted even when the download gave null, and any exception from it is only
			// logged.
			String filePath = ImageFileCache.getDirectory() + params[1] + ".jpg";

			try {
				ImageFileCache.saveBmpToSd(result, filePath, "");
			} catch (Exception e) {
				e.printStackTrace();
			}

			savedPath = filePath;

			return result;
		}

		@Override
		protected void onPostExecute(Bitmap result) {

			// Paths are added in the order the downloads finish, and the next slot is chosen by
			// the shared loadIndex, not by the attachment's place in the list.
			filePathArray.add(savedPath);

			if (loadIndex == 1) {
				// The bar is hidden when this completion is the last one expected: with imageCount
				// 3, the third finished download hides it.
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);
				mImageView1.setImageBitmap(result);

			} else if (loadIndex == 2) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView2.setImageBitmap(result);
			} else if (loadIndex == 3) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView3.setImageBitmap(result);
			} else if (loadIndex == 4) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView4.setImageBitmap(result);
			} else if (loadIndex == 5) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView5.setImageBitmap(result);
			} else if (loadIndex == 6) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView6.setImageBitmap(result);
			} else if (loadIndex == 7) {
				if (loadIndex == imageCount)
					mProgressBar.setVisibility(View.GONE);

				mImageView7.setImageBitmap(result);
			} else if (loadIndex == 8) {
				// Slot 8 hides the bar no matter what, because no more than eight slots exist.
				mProgressBar.setVisibility(View.GONE);
				mImageView8.setImageBitmap(result);
			}

			// Shared by all download tasks, so each completion moves the next one to the next
			// slot. More than eight completions add their paths but show nothing.
			loadIndex++;

			super.onPostExecute(result);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Redraws from the stored paths, so images come back after the activity returns to the
		// foreground.
		updateImageView();
	}

}
