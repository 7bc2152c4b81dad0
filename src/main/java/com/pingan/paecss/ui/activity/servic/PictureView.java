/*
 * Shows a local image file and lets the user either go back or delete the matching uploaded
 * attachment, reporting the outcome to the calling screen as a result. The file path, file id,
 * attachment id and upload type come from the starting Intent. Delete runs through BaseTask:
 * doDataConnection calls delNbs, and doProcessData finishes with the deleted path only when the
 * reply reads "0".
 */
package com.pingan.paecss.ui.activity.servic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.ServiceService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;

public class PictureView extends GloabalActivity implements BaseTask.OnDataConnectionListener, View.OnClickListener {
	String filePath;
	String fileId;
	String idSalesQuestionAttachment;
	String up_type;
	BaseTask mBaseTask;
	ImageView mImageView;
	TextView titleTV;
	ProgressBar mProgressBar;
	private Button canBtn;
	private Button delBtn;
	private static final int DATA_CONNECTION_DEL = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.problem_pic_view);
		delBtn=(Button) findViewById(R.id.del);
		canBtn=(Button) findViewById(R.id.can);
		canBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		mProgressBar.setVisibility(View.GONE);

		Intent mIntent = getIntent();
		filePath = mIntent.getStringExtra("filePath");
		fileId = mIntent.getStringExtra("fileId");
		idSalesQuestionAttachment = mIntent.getStringExtra("idSalesQuestionAttachment");
		up_type= mIntent.getStringExtra("up_type");

		mImageView = (ImageView) findViewById(R.id.pro_pic_iv);
		mImageView.setOnClickListener(this);
		// A missing or empty path leaves the image view blank; otherwise the file is decoded at
		// full size.
		if (filePath != null && !filePath.equals("")) {
			Bitmap bm = BitmapFactory.decodeFile(filePath);
			mImageView.setImageBitmap(bm);
		}

		mBaseTask = new BaseTask();
		mBaseTask.setDataListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel also ends with RESULT_OK. Only delFilePath tells the two outcomes apart: it is
		// empty here and holds the shown file's path after a delete.
		case R.id.can:
			Intent mIntent = new Intent();
			mIntent.putExtra("delFilePath", "");
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.del:
			mProgressBar.setVisibility(View.VISIBLE);
			mBaseTask.connection(DATA_CONNECTION_DEL);
			break;
	
			default:
				break;
		}
	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		Object mObject = null;
		switch (type) {
		case DATA_CONNECTION_DEL:
			// Only the upload type "nbs" is sent as given; every other type is sent to delNbs as
			// "pos".
			if(up_type.equals("nbs")){
				mObject = new ServiceService().delNbs(fileId, idSalesQuestionAttachment, up_type);
			}else{
				mObject = new ServiceService().delNbs(fileId, idSalesQuestionAttachment, "pos");
			}
			
			break;
		default:
			break;
		}
		return mObject;
	}

	@Override
	public void doProcessData(int type, Object value) {
		mProgressBar.setVisibility(View.GONE);
		switch (type) {
		case DATA_CONNECTION_DEL:
			if (value != null) {
				Log.i("value----------->>",value+"");
				// The reply is compared as text, so only a value whose toString is "0" counts as
				// deleted. Any other reply, or null, keeps the screen open with a toast.
				if(value.toString().equals("0")){
					Intent mIntent = new Intent();
					mIntent.putExtra("delFilePath", filePath);
					setResult(RESULT_OK, mIntent);
					finish();
				}else{
					AndroidUtils.Toast(this, "删除失败！");
				}
				

			} else {
				AndroidUtils.Toast(this, "删除失败！");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doProcessError(int type, Exception exception) {
		mProgressBar.setVisibility(View.GONE);
		AndroidUtils.Toast(this, "删除失败！");
	}
}
