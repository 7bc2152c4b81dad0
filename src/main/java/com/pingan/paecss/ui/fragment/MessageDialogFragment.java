/*
 * Builds a one-button message dialog. newInstance packs the title and message into the arguments
 * and keeps the OK listener in a field, and onCreateDialog turns them into an AlertDialog whose
 * positive button uses the ok_btn string. With a null listener, the button only dismisses the
 * dialog.
 */
package com.pingan.paecss.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.pingan.paecss.R;

/**
 * 提示框：标题、内容和一个确定按钮，点击按钮回调监听并关闭
 */
public class MessageDialogFragment extends DialogFragment {
	/**
	 * The listener belongs to this instance only.
	 */
	private DialogInterface.OnClickListener onOkClick;

	public static MessageDialogFragment newInstance(String title, String msg,
			DialogInterface.OnClickListener listener) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		fragment.onOkClick = listener;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("msg", msg);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The keys "title" and "msg" must match the ones written in newInstance.
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setMessage(getArguments().getString("msg"))
				.setPositiveButton(R.string.ok_btn, onOkClick)
				.create();
	}
}
