package com.pingan.paecss.risksurvey;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.pingan.paecss.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The phone's parts that Robolectric lacks: an SD card, the media store (scanner and gallery), pictures, the system's lifecycle. */
public class Device {

	private static final List<String> gallery = new ArrayList<String>();

	/** The media store: scans a camera file (hands it back unchanged) and tells a gallery picture's file. */
	public static class Media extends ContentProvider {
		public Bundle call(String method, String path, Bundle in) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public Cursor query(Uri u, String[] columns, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(columns);
			c.addRow(new Object[] { gallery.get(Integer.parseInt(u.getLastPathSegment())) });
			return c;
		}

		public android.os.ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
			return android.os.ParcelFileDescriptor.open(new File(gallery.get(Integer.parseInt(u.getLastPathSegment()))),
					android.os.ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri u) {
			return "image/jpeg";
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** An SD card in and the media store up. */
	public static void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** Writes a w x h JPEG of one colour, with the given text in a comment segment when not null. */
	public static File picture(File f, int w, int h, int color, String comment) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		byte[] img = jpeg.toByteArray(), text = comment == null ? new byte[0] : comment.getBytes("UTF-8");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(img, 0, 2);
			if (comment != null) {
				out.write(new byte[] { (byte) 0xFF, (byte) 0xFE, (byte) ((text.length + 2) >> 8), (byte) (text.length + 2) });
				out.write(text);
			}
			out.write(img, 2, img.length - 2);
		}
		return f;
	}

	/** The camera that the activity opened takes a photo into the file that it asked for. */
	public static void camera(Activity a, int color) throws Exception {
		Intent asked = shadowOf(a).getNextStartedActivity();
		picture(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 400, 300, color, null);
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
		Screens.settle();
	}

	/** The gallery that the activity opened hands back this picture, by its media store address. */
	public static void gallery(Activity a, File f) {
		gallery.add(f.getAbsolutePath());
		Uri u = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(gallery.size() - 1));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(u));
		Screens.settle();
	}

	/** The user comes back to the activity (pause, then resume). */
	public static void back(Activity a) {
		android.app.Instrumentation i = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		i.callActivityOnPause(a);
		i.callActivityOnResume(a);
		Screens.settle();
	}

	private static Intent request(Class<?> type) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			if (type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** Whether the app has asked to start a service of this type. */
	public static boolean started(Class<?> type) {
		return request(type) != null;
	}

	/** Runs the service of this type that the app has asked to start, as the system would. */
	public static <T extends Service> T service(Class<T> type) {
		Intent i = request(type);
		if (i == null) {
			throw new AssertionError(type.getSimpleName() + " not started");
		}
		return Robolectric.buildService(type, i).create().startCommand(0, 1).get();
	}
}
