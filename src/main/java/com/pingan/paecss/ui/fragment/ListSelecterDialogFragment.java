/*
 * Shows a titled single-choice list dialog. newInstance stores the title and items in the fragment
 * arguments and the click listener in a field, and onCreateDialog builds an AlertDialog from them.
 * A tap passes the item's index to the listener and closes the dialog.
 */
package com.pingan.paecss.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 单选列表对话框，点击一项后回调监听并关闭
 */
public class ListSelecterDialogFragment extends DialogFragment {
	/**
	 * The listener belongs to this instance only.
	 */
	private DialogInterface.OnClickListener onItemClick;

	/**
	 * Use this factory rather than the constructor, so the arguments bundle exists before
	 * onCreateDialog reads it.
	 */
	public static ListSelecterDialogFragment newInstance(String title, String[] items,
			DialogInterface.OnClickListener listener) {
		ListSelecterDialogFragment fragment = new ListSelecterDialogFragment();
		fragment.onItemClick = listener;
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArray("items", items);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The keys "title" and "items" must match the ones written in newInstance.
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setItems(getArguments().getStringArray("items"), onItemClick)
				.create();
	}
}
