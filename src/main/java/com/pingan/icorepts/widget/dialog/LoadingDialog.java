package com.pingan.icorepts.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.paecss.R;

/**
 * 虎头加载框：转动的加载图和可选的提示语。可取消时按返回键关闭，并通知OnTigerCancleListener。
 */
public class LoadingDialog extends Dialog {

	/** 加载框被用户取消 */
	public interface OnTigerCancleListener {
		void onTigerCancle();
	}

	private static final int[] FRAMES = { R.drawable.loading_car01, R.drawable.loading_car02,
			R.drawable.loading_car03, R.drawable.loading_car04, R.drawable.loading_car05,
			R.drawable.loading_car06, R.drawable.loading_car07, R.drawable.loading_car08 };

	private static final int FRAME_DURATION = 100;

	private final Context mCtx;
	private final TextView mTipView;
	private final AnimationDrawable mAnimation;
	private OnTigerCancleListener mOnTigerCancleListener;

	public LoadingDialog(Context context, boolean canNotCancel, String message) {
		super(context, R.style.theme_dialog_alert);
		mCtx = context;
		setContentView(R.layout.layout_loading_dialog);
		ImageView tiger = (ImageView) findViewById(R.id.tiger);
		mAnimation = new AnimationDrawable();
		for (int frame : FRAMES) {
			mAnimation.addFrame(context.getResources().getDrawable(frame), FRAME_DURATION);
		}
		mAnimation.setOneShot(false);
		tiger.setImageDrawable(mAnimation);
		mTipView = (TextView) findViewById(R.id.tv_message);
		setTipMsg(message);
		setCanNotCancel(canNotCancel);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mOnTigerCancleListener != null) {
					mOnTigerCancleListener.onTigerCancle();
				}
			}
		});
	}

	public Context getCtx() {
		return mCtx;
	}

	public void setCanNotCancel(boolean canNotCancel) {
		setCancelable(!canNotCancel);
	}

	public void setTipMsg(String message) {
		if (message == null || message.trim().length() == 0) {
			mTipView.setVisibility(View.GONE);
		} else {
			mTipView.setText(message);
			mTipView.setVisibility(View.VISIBLE);
		}
	}

	public void setOnTigerCancleListener(OnTigerCancleListener listener) {
		mOnTigerCancleListener = listener;
	}

	@Override
	public void show() {
		super.show();
		mAnimation.start();
	}

	@Override
	public void dismiss() {
		mAnimation.stop();
		super.dismiss();
	}
}
