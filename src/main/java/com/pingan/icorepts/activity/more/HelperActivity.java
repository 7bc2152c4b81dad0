/*
 * Shows a swipeable set of help pages in a MyWorkspace, one page per function item in a static
 * HelperObject, with a row of dots marking the current page. Other code must call setStaticHelper
 * before the activity is created, or initData builds no pages. Images load lazily, one page ahead
 * of the current screen. Each comes either from a bundled resource or through DownloadFactory,
 * whose callbacks decode the bytes and put the Bitmap on that page's ImageView. The launch type
 * read from the intent decides how leaving works: a menu launch just finishes, while a first-run
 * launch opens HomeActivity and then finishes.
 */
package com.pingan.icorepts.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.icorepts.download.DownStatus;
import com.pingan.icorepts.download.Download;
import com.pingan.icorepts.download.DownloadFactory;
import com.pingan.icorepts.util.HelperObject;
import com.pingan.icorepts.util.Tools;
import com.pingan.icorepts.widget.MyWorkspace;
import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HelperActivity extends Activity implements
		MyWorkspace.OnScreenChangeListener, DownloadFactory.OnLoadListener, View.OnClickListener {
	
	/**
	 * Values for the PARAM_LAUCHER_TYPE intent extra; any other value leaves every launch-type
	 * branch in this class untaken.
	 */
	public static class LauncherType
	{
		//首次安装使用进入的引导图
		public static final int LAUNCHER_TYPE_FIRST_HELPER = 1;
		//菜单栏里点击进入的引导图
		public static final int LAUNCHER_TYPE_MENU_HELPER  = 2; 
	}
	
	//启动引导图参数
	public static class Param
	{
		//引导图启动参数名
		public static final String PARAM_LAUCHER_TYPE = "launcher_type";
	}
	
	//暂时放这里保存下来 , 最好是用一个类来保存
	private static HelperObject mStaticHelper = null;

	private static final String HELPER_STR = "帮助说明";
	
	private MyWorkspace mWorkspace = null;

	private LinearLayout mLinearLayoutPoints = null;

	private ImageView[] mBtnPoints = null;

	private ImageView[] mPictureView = null;

	private DownloadFactory mImageDownloader = null;

	/**
	 * Parallel to mPictureView by index: mDownload[i] carries the URL for page i and targets
	 * mPictureView[i].
	 */
	private Download[] mDownload = null;
	
	private int mLauncherType ;
	

	/**
	 * @return the mStaticHelper
	 */
	public static HelperObject getStaticHelper() {
		return mStaticHelper;
	}

	/**
	 * @param mStaticHelper
	 *            the mStaticHelper to set
	 */
	public static void setStaticHelper(HelperObject mStaticHelper) {
		HelperActivity.mStaticHelper = mStaticHelper;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_helper_main);
		// When the extra is absent, the activity behaves as if opened from the menu.
		mLauncherType = getIntent().getIntExtra(Param.PARAM_LAUCHER_TYPE, LauncherType.LAUNCHER_TYPE_MENU_HELPER);
		initView();
		initData();
	}

	private void initView() {
		mWorkspace = (MyWorkspace) findViewById(R.id.myworksapce_helper);
		mLinearLayoutPoints = (LinearLayout) findViewById(R.id.linearlayoutPointList);
		mWorkspace.setOnScreenChangeListener(this);
		if(mLauncherType == LauncherType.LAUNCHER_TYPE_MENU_HELPER)
		{
			mWorkspace.setLastEnableScrooler(false);
		} else if (mLauncherType == LauncherType.LAUNCHER_TYPE_FIRST_HELPER) {
			mWorkspace.setLastEnableScrooler(true);
		}
	}

	private void initData() {
		LayoutInflater mInflater = LayoutInflater.from(this);

		mImageDownloader = new DownloadFactory(this);
		mImageDownloader.setmOnLoadListener(this);
		if (mStaticHelper != null) {
			List<HelperObject.FunctionItem> functionList = mStaticHelper
					.getHelperFunctionList();
			if (functionList != null && functionList.size() > 0) {
				// 点
				mBtnPoints = new ImageView[functionList.size()];
				mPictureView = new ImageView[functionList.size()];
				mDownload = new Download[functionList.size()];
				// Each dot is 15 by 15 in the units Tools.getActualSize converts. Every dot after
				// the first gets a 2-unit left margin, and only the first starts black to mark
				// page 0.
				for (int i = 0; i < mBtnPoints.length; i++) {
					mBtnPoints[i] = new ImageView(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							Tools.getActualSize(this, 15), Tools.getActualSize(
									this, 15));
					mBtnPoints[i].setLayoutParams(lp);
					if (i == 0) {
						mBtnPoints[i].setImageResource(R.drawable.point_black);
					} else {
						mBtnPoints[i].setImageResource(R.drawable.point_white);
						((LinearLayout.LayoutParams) mBtnPoints[i].getLayoutParams()).leftMargin = Tools
								.getActualSize(this, 2);
					}
					mLinearLayoutPoints.addView(mBtnPoints[i]);
				}
				for (int i = 0; i < mPictureView.length; i++) {

					try {
						HelperObject.FunctionItem item = functionList.get(i);
						View contextView = mInflater.inflate(
								R.layout.layout_helper, null);
						mPictureView[i] = (ImageView) contextView
								.findViewById(R.id.imageview_help_photo);
						// 判断需不需要显示添加点击事件
						if (i == mPictureView.length - 1) {
							//如果是最后一页，显示按钮
							((LinearLayout)contextView.findViewById(R.id.linearGoApp)).setVisibility(View.VISIBLE);
						}
						
						// Pages are added in list order, so a workspace screen index equals a list
						// index, which onScreenChange relies on when it indexes mBtnPoints.
						mWorkspace.addView(contextView);
					} catch (Exception e) {

					}

				}
				
				// 要先保存下来，再加载图片，如果加载，会再返回onProcess方法来，\第一次的时候没有保存下来
				for (int i = 0; i < functionList.size(); i++) {
					mDownload[i] = new Download();
					mDownload[i].setUrl(functionList.get(i).getImageUrl());
					mDownload[i].setView(mPictureView[i]);
				}
				
				// 首次加载第0张和第1张
				loadImageByPosition(-1);
				loadImageByPosition(0);
			}
		}
	}

	@Override
	public void onScreenChange(int screen) {
		// Clears every dot to white, then blackens only the current one, so exactly one dot is
		// marked.
		for (int i = 0; i < mBtnPoints.length; i++) {
			mBtnPoints[i].setImageResource(R.drawable.point_white);
		}
		mBtnPoints[screen].setImageResource(R.drawable.point_black);
		// TODO 是否需要把其他的加载处理，看内存规定位置吧

		loadImageByPosition(screen);
	}

	private void loadImageByPosition(int position) {
		// The shift means the page after the given screen is loaded: -1 loads page 0 and 0 loads
		// page 1, and a change to screen 2 loads page 3. The index is bounds-checked against
		// mPictureView.length, so the last screen loads nothing.
		position = position + 1;
		if (position >= 0 && position < mPictureView.length) {
			List<HelperObject.FunctionItem> functionList = mStaticHelper
					.getHelperFunctionList();
			if (mStaticHelper.isCurHelper() && position < functionList.size()) {
				// The tag marks a page whose bundled image is already set, so revisiting it does
				// not set the resource again.
				if (mPictureView[position].getTag() == null) {
					mPictureView[position]
							.setImageResource(functionList.get(position)
									.getImageResource());
					mPictureView[position].setTag(position);
				}
			} else {
				// Otherwise the page's Download is queued and the downloader is started; the
				// result comes back through onProcessBytes and onProcessDownload.
				if (mDownload != null && position < mDownload.length) {
					mImageDownloader.addDownLoadTask(mDownload[position]);
					mImageDownloader.startDownload();
				}
			}
		}
	}

	@Override
	public boolean onProcessBytes(Download download, byte[] datas) {
		// Returns true and stores the Bitmap on the Download only when the bytes decode.
		// Undecodable data leaves the Download's bitmap unchanged and returns false.
		Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0, datas.length);
		boolean result = false;
		if (bmp != null) {
			download.setBitmap(bmp);
			result = true;
		}
		return result;
	}

	@Override
	public void onProcessDownload(Object... value) {
		// value[0] is the status, read through toString so that either a number or its text
		// parses, and value[1] is the Download it belongs to.
		int result = Integer.parseInt(value[0].toString());
		Download download = (Download) value[1];
		View cacheView = download.getView();
		Bitmap bitmap = download.getBitmap();
		switch (result) {
		case DownStatus.STATE_ERR:
		case DownStatus.STATE_WAIT:
		case DownStatus.STATE_NULL:
			// For error, wait and null states, any decoded Bitmap is recycled and cleared so its
			// memory is released.
			if (bitmap != null) {
				bitmap.recycle();
				download.setBitmap(null);
			}
			break;

		case DownStatus.STATE_SUC:
			// A Bitmap is shown only when it has a target view and has not been recycled;
			// otherwise it is recycled here.
			if (cacheView != null && bitmap != null && !bitmap.isRecycled()) {
				ImageView item_head = (ImageView) cacheView;
				item_head.setImageBitmap(bitmap);
			} else {
				if (bitmap != null) {
					bitmap.recycle();
					download.setBitmap(null);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		finishSelf();
	}
	
	private void finishSelf()
	{
		// For a launch-type value other than the two known ones, neither branch runs and the
		// activity stays open.
		if(mLauncherType == LauncherType.LAUNCHER_TYPE_MENU_HELPER)
		{
			finish();
		} else if (mLauncherType == LauncherType.LAUNCHER_TYPE_FIRST_HELPER) {
			//只能去登录界面
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the btnGo id acts, and it leaves the same way as the back key.
			case R.id.btnGo:
				finishSelf();
				break;
			default:
				break;
		}
		
	}

	@Override
	public void onLastScreemFinish() {
		// Runs the same branches as finishSelf when the workspace reports it has finished past the
		// last screen.
		if(mLauncherType == LauncherType.LAUNCHER_TYPE_MENU_HELPER)
		{
			finish();
		} else if (mLauncherType == LauncherType.LAUNCHER_TYPE_FIRST_HELPER) {
			//只能去登录界面
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the TCAgent analytics SDK, paired with the onResume report below.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}
}
