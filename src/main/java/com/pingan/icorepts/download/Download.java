package com.pingan.icorepts.download;

import android.graphics.Bitmap;
import android.view.View;

import com.pingan.icorepts.util.Tools;

/**
 * 一个下载任务：图片地址、显示它的View和下载得到的Bitmap。
 * 本地缓存文件名由地址的MD5得出。
 */
public class Download {

	private String url;
	private int position;
	private View view;
	private Bitmap bitmap;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/** SD卡缓存中的文件名 */
	public String getName() {
		return Tools.getFileName(url);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
