package com.pingan.icorepts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pingan.paecss.R;

/**
 * 设置页皮肤Gallery的适配器：每项一张皮肤图。
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final Integer[] mImageIds;

	public ImageAdapter(Context context, Integer[] imageIds) {
		mContext = context;
		mImageIds = imageIds;
	}

	@Override
	public int getCount() {
		return mImageIds == null ? 0 : mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mImageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
		imageView.setImageResource(mImageIds[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(
				mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_width),
				mContext.getResources().getDimensionPixelSize(R.dimen.gallery_item_height)));
		return imageView;
	}
}
