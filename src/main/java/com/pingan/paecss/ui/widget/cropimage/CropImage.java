/*
 * Lets the user crop the image given as the intent's data and saves the crop as the picture for
 * the current inquiry's template slot. onCreate reads the extras, decodes the image and hands it
 * to CropImageView, which keeps the crop box in image pixels and maps it to the screen when
 * drawing and handling touches. Saving cuts the box out of the full bitmap, writes a JPEG, adds
 * GPS EXIF to camera photos with a known position, and inserts or updates the image row through
 * ImageDAO. RESULT_OK is set only after a file is written; a failed load or Discard returns
 * RESULT_CANCELED.
 */
package com.pingan.paecss.ui.widget.cropimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.paecss.R;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.db.ImageDAO;
import com.pingan.paecss.domain.model.base.Image;
import com.pingan.paecss.domain.model.enums.UploadState;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DateUtil;
import com.pingan.paecss.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 风险查勘模板照片的裁剪页。intent 的 data 为待裁剪的图片；extras：circleCrop("true" 时为正方形
 * 裁剪框并以圆形提示取景)、template_descrip(保存的文件名)、mLatitude/mLongitude(当前位置)、
 * useCamera(照片是否刚由相机拍摄)。
 * 拖动裁剪框移动，拖动右下角改变大小；保存时把框内的图存到 SD 卡 paecss/pics 下，
 * 相机照片写入拍摄位置(EXIF GPS)，并按当前询价、模板类型和模板序号(PaecssApp)登记到 t_image。
 */
public class CropImage extends Activity implements View.OnClickListener {
	private static final String TAG = "CropImage";
	/**
	 * A folder under external storage, created on the first save if it is missing.
	 */
	private static final String SAVE_DIR = Environment.getExternalStorageDirectory().toString().trim()
			+ "/paecss/pics";

	private CropImageView mCropView;
	private Bitmap mBitmap;
	private String mFileName;
	private double mLatitude;
	private double mLongitude;
	private boolean mUseCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cropimage);
		boolean circleCrop = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Only the exact string "true" turns on the square box with its oval guide; any other
			// value, or no value, keeps a free rectangle.
			circleCrop = "true".equals(extras.getString("circleCrop"));
			mFileName = extras.getString("template_descrip");
			// Missing coordinates read as 0, which later means no location is written.
			mLatitude = extras.getDouble("mLatitude");
			mLongitude = extras.getDouble("mLongitude");
			mUseCamera = extras.getBoolean("useCamera");
		}
		mBitmap = loadBitmap(getIntent().getData());
		// The bitmap is null when there is no data URI or when the stream or the decode fails; the
		// page then closes at once.
		if (mBitmap == null) {
			AndroidUtils.Toast(this, "图片读取失败");
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		// 布局中 R.id.image 的位置放裁剪视图
		View image = findViewById(R.id.image);
		if (image instanceof CropImageView) {
			mCropView = (CropImageView) image;
		} else {
			// A plain view at that spot is replaced in the same parent slot, with the same id and
			// layout params, so the layout around it keeps its shape.
			mCropView = new CropImageView(this);
			mCropView.setId(R.id.image);
			ViewGroup parent = (ViewGroup) image.getParent();
			int index = parent.indexOfChild(image);
			parent.removeView(image);
			parent.addView(mCropView, index, image.getLayoutParams());
		}
		mCropView.setImage(mBitmap, circleCrop);

		findViewById(R.id.save).setOnClickListener(this);
		findViewById(R.id.discard).setOnClickListener(this);
	}

	private Bitmap loadBitmap(Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			// Decodes at full size and returns null if the data is not an image.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, "load " + uri, e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save:
			onSaveClicked();
			break;
		case R.id.discard:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	private void onSaveClicked() {
		Rect r = mCropView.getCropRect();
		// The crop comes from the full-resolution bitmap using the clamped box from getCropRect,
		// so on-screen scaling does not change the output size.
		Bitmap cropped = Bitmap.createBitmap(mBitmap, r.left, r.top, r.width(), r.height());
		File dir = new File(SAVE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Without a template name, the file is named from the current time as
		// yyyyMMdd-HH.mm.ss.jpg; an existing file with the same name is overwritten.
		String name = StringUtils.isNull(mFileName)
				? new SimpleDateFormat("yyyyMMdd-HH.mm.ss").format(new Date()) + ".jpg" : mFileName;
		File file = new File(dir, name);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e(TAG, "save " + file, e);
			AndroidUtils.Toast(this, "图片保存失败");
			// On a write failure nothing is recorded and the page stays open for another try.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// Location is written only for camera photos; 0,0 counts as unknown.
		if (mUseCamera && (mLatitude != 0 || mLongitude != 0)) {
			writeLocation(file);
		}
		saveImageRecord(file);
		setResult(RESULT_OK);
		finish();
	}

	/** 相机照片记下拍摄位置 */
	private void writeLocation(File file) {
		try {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// The sign goes into the ref tag and the magnitude into the DMS value.
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifDms(mLatitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, mLatitude >= 0 ? "N" : "S");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifDms(mLongitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, mLongitude >= 0 ? "E" : "W");
			exif.setAttribute(ExifInterface.TAG_DATETIME,
					new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()));
			exif.saveAttributes();
		} catch (IOException e) {
			Log.e(TAG, "exif " + file, e);
		}
	}

	/** 度数写成 EXIF 的 度/1,分/1,秒*1000/1000 */
	private static String toExifDms(double value) {
		value = Math.abs(value);
		// Whole degrees, then whole minutes, then seconds in thousandths: 121.4737 gives
		// "121/1,28/1,25320/1000", since 0.4737 × 60 = 28.422 and 0.422 × 60 × 1000 ≈ 25320.
		int degrees = (int) value;
		value = (value - degrees) * 60;
		int minutes = (int) value;
		int seconds = (int) Math.round((value - minutes) * 60 * 1000);
		return degrees + "/1," + minutes + "/1," + seconds + "/1000";
	}

	/** 当前模板位置已有记录(含自定义模板)时更新图片，否则新增一条 */
	private void saveImageRecord(File file) {
		String inquiryId = PaecssApp.currentInquiry != null ? PaecssApp.currentInquiry.getInquiryId() : null;
		ImageDAO dao = new ImageDAO(this);
		// The result is used as returned, so the query must give an Image; a null id means no
		// record existed yet.
		Image image = dao.queryImageByParentIdandIndex(inquiryId, PaecssApp.currentTemplateType,
				PaecssApp.currentTemplateIndex);
		image.setLocalUri(file.getAbsolutePath());
		image.setFileName(file.getName());
		// Marked as not uploaded even when it replaces an earlier picture.
		image.setIsUploaded(UploadState.UNUPLOAD);
		if (image.getId() == null) {
			image.setParentId(inquiryId);
			image.setIndIndex(PaecssApp.currentTemplateIndex);
			image.setIndType(PaecssApp.currentTemplateType);
			image.setCreateDate(DateUtil.date2YMDString(new Date()));
			dao.insert(image);
		} else {
			dao.update(image);
		}
	}

	/**
	 * 显示整张图片并在上面画裁剪框，框外变暗。裁剪框以图片坐标保存。
	 */
	public static class CropImageView extends View {
		/**
		 * HANDLE_SIZE is in screen pixels (the corner's touch reach); MIN_CROP is in image pixels.
		 */
		private static final int HANDLE_SIZE = 48;
		private static final int MIN_CROP = 32;

		private Bitmap mBitmap;
		private boolean mCircle;
		/** 图片坐标的裁剪框 */
		private final RectF mCrop = new RectF();
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path mPath = new Path();
		/**
		 * Screen pixels per image pixel and the letterbox offsets, recomputed on every draw.
		 */
		private float mScale;
		private float mOffsetX;
		private float mOffsetY;
		/**
		 * Chosen on ACTION_DOWN: true when the press lands within HANDLE_SIZE of the box's
		 * bottom-right corner.
		 */
		private boolean mResizing;
		private float mLastX;
		private float mLastY;

		public CropImageView(Context context) {
			super(context);
		}

		public CropImageView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/** 初始裁剪框居中，边长取图片短边的 4/5(非正方形时宽高各取 4/5) */
		void setImage(Bitmap bitmap, boolean circle) {
			mBitmap = bitmap;
			mCircle = circle;
			float w = bitmap.getWidth();
			float h = bitmap.getHeight();
			float cw = w * 4 / 5;
			float ch = h * 4 / 5;
			if (circle) {
				// In circle mode a 1000x600 image gets a 480 px square, centered at (260, 60, 740,
				// 540).
				cw = ch = Math.min(w, h) * 4 / 5;
			}
			mCrop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
			invalidate();
		}

		Rect getCropRect() {
			Rect r = new Rect();
			// Rounded to whole pixels and clipped to the bitmap; if nothing remains, the whole
			// image is used, so createBitmap never gets a zero size.
			mCrop.round(r);
			r.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			if (r.width() <= 0 || r.height() <= 0) {
				r.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
			}
			return r;
		}

		/** 图片按比例缩放居中显示 */
		private void computeMatrix() {
			// Fits the view while keeping the aspect ratio: a 1000x600 image in a 500x500 view
			// gets scale 0.5 and a 100 px top offset.
			mScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
			mOffsetX = (getWidth() - mBitmap.getWidth() * mScale) / 2;
			mOffsetY = (getHeight() - mBitmap.getHeight() * mScale) / 2;
		}

		private RectF cropOnScreen() {
			return new RectF(mOffsetX + mCrop.left * mScale, mOffsetY + mCrop.top * mScale,
					mOffsetX + mCrop.right * mScale, mOffsetY + mCrop.bottom * mScale);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
				return;
			}
			computeMatrix();
			RectF dst = new RectF(mOffsetX, mOffsetY, mOffsetX + mBitmap.getWidth() * mScale,
					mOffsetY + mBitmap.getHeight() * mScale);
			canvas.drawBitmap(mBitmap, null, dst, null);

			RectF crop = cropOnScreen();
			mPath.reset();
			// An even-odd fill of the image rect plus the crop shape darkens only the area outside
			// the crop.
			mPath.setFillType(Path.FillType.EVEN_ODD);
			mPath.addRect(dst, Path.Direction.CW);
			if (mCircle) {
				mPath.addOval(crop, Path.Direction.CW);
			} else {
				mPath.addRect(crop, Path.Direction.CW);
			}
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(0x99000000);
			canvas.drawPath(mPath, mPaint);

			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3);
			mPaint.setColor(Color.WHITE);
			canvas.drawRect(crop, mPaint);
			if (mCircle) {
				canvas.drawOval(crop, mPaint);
			}
			mPaint.setStyle(Paint.Style.FILL);
			// A small filled square marks the resize handle at the bottom-right corner.
			canvas.drawRect(crop.right - HANDLE_SIZE / 3, crop.bottom - HANDLE_SIZE / 3, crop.right, crop.bottom,
					mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// The scale stays 0 until the first draw, so touches before it are ignored rather than
			// divided by zero.
			if (mBitmap == null || mScale == 0) {
				return false;
			}
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				RectF crop = cropOnScreen();
				mResizing = Math.abs(x - crop.right) < HANDLE_SIZE && Math.abs(y - crop.bottom) < HANDLE_SIZE;
				break;
			case MotionEvent.ACTION_MOVE:
				// Finger movement in image pixels: 10 screen px at scale 0.5 is 20 image px.
				float dx = (x - mLastX) / mScale;
				float dy = (y - mLastY) / mScale;
				if (mResizing) {
					resizeBy(dx, dy);
				} else {
					moveBy(dx, dy);
				}
				invalidate();
				break;
			}
			// The last position is updated on every event, so each move uses only the step since
			// the previous event.
			mLastX = x;
			mLastY = y;
			return true;
		}

		private void moveBy(float dx, float dy) {
			// The move is clamped so the box stays inside the image without changing its size.
			dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
			dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
			mCrop.offset(dx, dy);
		}

		private void resizeBy(float dx, float dy) {
			if (mCircle) {
				// In circle mode the larger delta drives both sides, then the side is cut to
				// whichever edge limits first, which keeps the box square.
				dx = dy = Math.max(dx, dy);
			}
			// Right and bottom stay at least MIN_CROP from left and top and within the image; left
			// and top never change during a resize.
			float right = Math.max(mCrop.left + MIN_CROP, Math.min(mCrop.right + dx, mBitmap.getWidth()));
			float bottom = Math.max(mCrop.top + MIN_CROP, Math.min(mCrop.bottom + dy, mBitmap.getHeight()));
			if (mCircle) {
				float side = Math.min(right - mCrop.left, bottom - mCrop.top);
				right = mCrop.left + side;
				bottom = mCrop.top + side;
			}
			mCrop.right = right;
			mCrop.bottom = bottom;
		}
	}
}
