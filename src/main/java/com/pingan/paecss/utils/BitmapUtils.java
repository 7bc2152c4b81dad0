/*
 * Decodes, scales, caches and writes bitmaps. drawable2Bitmap and getBmpFromFile share one
 * LruCache sized in kilobytes and keyed by source, so repeated loads return the same Bitmap until
 * removeAllLruCache evicts everything; getBitmap does not cache. Decoding reads the bounds first,
 * picks a power-of-two sample size with computeSampleSize, then decodes and lets scaleToFit shrink
 * any remaining excess while keeping the aspect ratio.
 */
package com.pingan.paecss.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 图片处理工具。资源图片和本地文件图片解码后放入内存缓存（LruCache），界面销毁时清空
 *
 */
public class BitmapUtils {

	/** 缓存大小：可用内存的1/8（按KB计） */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) Math.max(1024, Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		// Weight is in kilobytes to match the capacity, at least 1; a 100x100 ARGB_8888 bitmap is
		// 400 bytes per row times 100 rows, 40000 bytes, weighed as 39.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
		}
	};

	/**
	 * 清空内存中缓存的图片
	 */
	public static void removeAllLruCache() {
		sCache.evictAll();
	}

	/**
	 * 资源图片转为Bitmap（带缓存）
	 * 
	 * @param context
	 * @param resId
	 *            drawable资源id
	 * @return 无法取得时为null
	 */
	public static Bitmap drawable2Bitmap(Context context, int resId) {
		String key = "res:" + resId;
		Bitmap bitmap = sCache.get(key);
		// A cached bitmap that was recycled elsewhere can no longer be drawn, so it counts as a
		// miss and is rebuilt.
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		Drawable drawable;
		try {
			drawable = context.getResources().getDrawable(resId);
		} catch (Exception e) {
			Logs.e("BitmapUtils", "drawable not found: " + resId);
			return null;
		}
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// Drawables without an intrinsic size report -1, so each side is raised to at least 1
			// pixel, which createBitmap requires.
			int width = Math.max(1, drawable.getIntrinsicWidth());
			int height = Math.max(1, drawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		sCache.put(key, bitmap);
		return bitmap;
	}

	/**
	 * 解码图片数据，按比例缩小到不超过指定宽高
	 * 
	 * @param data
	 *            图片数据
	 * @param width
	 *            最大宽度
	 * @param height
	 *            最大高度
	 * @return 无法解码时为null
	 */
	public static Bitmap getBitmap(byte[] data, int width, int height) {
		if (data == null || data.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Bounds-only pass: fills outWidth and outHeight without allocating pixels, which
		// computeSampleSize needs.
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = computeSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			return null;
		}
		// 采样后仍超出时再按比例缩放
		return scaleToFit(bitmap, width, height);
	}

	/** 超出width x height时按比例缩小（释放原图），宽或高小于等于0时不缩小 */
	private static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {
		// A 1000x500 bitmap with limits 400x400 gives scale min(0.4, 0.8) = 0.4 and a 400x200
		// result.
		if (width > 0 && height > 0 && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
			float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
					Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
			// createScaledBitmap can return the same object when the size is unchanged, so the
			// source is recycled only when a new bitmap was made.
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * 读取本地图片文件（带缓存，文件修改后重新读取）
	 * 
	 * @param filePath
	 *            文件路径
	 * @param maxSide
	 *            最长边的最大像素，小于等于0时不缩小
	 * @param options
	 *            解码参数，可为null
	 * @return 文件不存在或无法解码时为null
	 */
	public static Bitmap getBmpFromFile(String filePath, int maxSide, BitmapFactory.Options options) {
		if (StringUtils.isNull(filePath)) {
			return null;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		// Modification time and maxSide are part of the key, so an edited file or a different
		// limit misses the cache and decodes afresh; older entries are left to LRU eviction.
		String key = "file:" + filePath + ":" + file.lastModified() + ":" + maxSide;
		Bitmap bitmap = sCache.get(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			return bitmap;
		}
		// A caller-supplied Options object is modified in place: with a positive maxSide its
		// inJustDecodeBounds and inSampleSize are overwritten.
		BitmapFactory.Options opts = options != null ? options : new BitmapFactory.Options();
		if (maxSide > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			opts.inSampleSize = computeSampleSize(opts, maxSide, maxSide);
			opts.inJustDecodeBounds = false;
		}
		bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap != null) {
			// 采样后最长边仍超出时再按比例缩放
			bitmap = scaleToFit(bitmap, maxSide, maxSide);
			sCache.put(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * 读取文件的全部字节
	 * 
	 * @param file
	 * @return 文件不存在或读取失败时为null
	 */
	public static byte[] getBytesFromFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			// The file length only sizes the initial buffer; the loop reads until end of stream
			// regardless.
			ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 图片转为PNG字节（如微信分享的缩略图）
	 * 
	 * @param bmp
	 * @param needRecycle
	 *            转换后是否回收bmp
	 * @return
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// When needRecycle is true the caller must not use bmp afterwards.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 图片保存为JPEG文件，必要时创建目录
	 * 
	 * @param bitmap
	 * @param file
	 * @return 是否保存成功
	 */
	public static boolean save(Bitmap bitmap, File file) {
		if (bitmap == null || file == null) {
			return false;
		}
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 计算采样率（2的幂），使图片不超过指定宽高
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int sampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sampleSize;
		}
		int width = options.outWidth;
		int height = options.outHeight;
		// Doubles only while the halved image still meets both limits; 4000x3000 with 1000x1000
		// stops at 2, because 4000/4 is 1000 but 3000/4 is 750.
		while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
