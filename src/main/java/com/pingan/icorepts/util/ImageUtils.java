/*
 * Produces transformed Bitmaps: a mirrored and brightened copy, a 16-bit RGB_565 copy, and resized
 * copies. The width-only and height-only helpers keep the aspect ratio and pass their result to
 * the three-argument changeBitmapSize, which recycles the source bitmap after scaling. Resize
 * calls return the original bitmap unchanged when it already has the target size.
 */
package com.pingan.icorepts.util;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ImageUtils {
	/**
	 * Flips the image horizontally: rotating 180 degrees about Y maps x to -x, and postTranslate
	 * by the width brings it back into view. For a width of 100, x=10 becomes -10 and then 90. The
	 * result is RGB_565, so alpha is dropped.
	 */
	public static Bitmap creatflipImage(Bitmap bmp) {
		Canvas c = new Canvas();
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		setContrastLumUp(cm);
		ColorFilter cf = new ColorMatrixColorFilter(cm);
		paint.setColorFilter(cf);
		
		Bitmap bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
				Bitmap.Config.RGB_565);
		c.setBitmap(bitmap);

		Camera camera = new Camera();
		Matrix matrix = new Matrix();
		int degrees = 180;
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		matrix.postTranslate(bmp.getWidth(), 0);
		
		c.save();
		c.drawBitmap(bmp, matrix, paint);
		c.restore();
		return bitmap;
	}
	
	/**
	 * Adds 100 to each of R, G and B and leaves alpha alone; channels clamp at 255, so red 50
	 * becomes 150 and red 200 becomes 255.
	 */
	private static void setContrastLumUp(ColorMatrix cm) {
		float[] mat = new float[] { 
				1, 0, 0, 0, 100, 
				0, 1, 0, 0, 100,
				0, 0, 1, 0, 100, 
				0, 0, 0, 1, 0, };
		cm.set(mat);
	}
	
	/**
	 * Draws onto a new RGB_565 bitmap (16 bits per pixel, no alpha); the source is neither changed
	 * nor recycled.
	 */
	public static Bitmap changeBitmapTo16Bit(Bitmap bm) {
		Bitmap newBm = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas bmpCanvas = new Canvas(newBm);
		Paint paint = new Paint();
		bmpCanvas.drawBitmap(bm, 0, 0, paint);
		return newBm;
	}
	
	public static Bitmap changeBitmapSize(float newWidth, float newHight,Bitmap oldBitmap) {
		// Defaults to recycling the old bitmap, so callers must not use it after a resize.
		return changeBitmapSize(newWidth, newHight, oldBitmap ,true);
	}

	public static Bitmap changeBitmapSize(float newWidth, float newHight,
			Bitmap oldBitmap ,boolean isRecycelOld) {
		if (oldBitmap == null)
			return null;

		float bmpWidth = oldBitmap.getWidth();
		float bmpHeight = oldBitmap.getHeight();
		// 图片的大小正好
		if ((bmpWidth == newWidth && newHight == bmpHeight)
				|| (bmpWidth == newWidth && bmpHeight == newHight))
			return oldBitmap;

		// 计算缩放比例
		float scaleWidth = newWidth / bmpWidth;
		float scaleHeight = newHight / bmpHeight;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		Bitmap bm = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(),
				oldBitmap.getHeight(), matrix, true);

		// 回收旧的位图
		if(isRecycelOld){
			// A recycled bitmap can no longer be drawn; this is skipped on the equal-size return
			// above, where the same instance goes back to the caller.
			oldBitmap.recycle();
		}

		return bm;
	}

	public static Bitmap changeBitmapSizeWithWidth(float newWidth,Bitmap oldBitmap) {
		if (oldBitmap == null)
			return null;

		float bmpWidth = oldBitmap.getWidth();
		float bmpHeight = oldBitmap.getHeight();
		// 图片的大小正好
		if (bmpWidth == newWidth)
			return oldBitmap;

		// Keeps the aspect ratio: a 200x100 bitmap with newWidth 50 gives a newHeight of 100 *
		// 0.25 = 25.
		float newHeight = bmpHeight * (newWidth / bmpWidth);

		return changeBitmapSize(newWidth, newHeight, oldBitmap);

	}

	public static Bitmap changeBitmapSizeWithHeight(float newHight,Bitmap oldBitmap) {
		if (oldBitmap == null)
			return null;

		float bmpWidth = oldBitmap.getWidth();
		float bmpHeight = oldBitmap.getHeight();

		// 图片的大小正好
		if (bmpHeight == newHight)
			return oldBitmap;

		// Keeps the aspect ratio: a 200x100 bitmap with newHight 50 gives a newWidth of 200 * 0.5
		// = 100.
		float newWidth = bmpWidth * (newHight / bmpHeight);

		return changeBitmapSize(newWidth, newHight, oldBitmap);
	}
}
