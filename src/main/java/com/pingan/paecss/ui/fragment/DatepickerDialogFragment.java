/*
 * Builds a date picker dialog that opens on today's date, carrying an optional title through the
 * fragment arguments and passing the chosen date to the listener given at creation.
 */
package com.pingan.paecss.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatepickerDialogFragment extends DialogFragment {
	/**
	 * The listener belongs to this instance only.
	 */
	private DatePickerDialog.OnDateSetListener onDateSet;
	
	/**
	 * The title goes into the arguments bundle under the key that onCreateDialog reads back; a
	 * null or empty title leaves the dialog untitled.
	 */
	public static DatepickerDialogFragment newInstance(String title, DatePickerDialog.OnDateSetListener onDs) {
		DatepickerDialogFragment ddf = new DatepickerDialogFragment();
		ddf.onDateSet = onDs;
		Bundle args = new Bundle();
		args.putString("title", title);
		ddf.setArguments(args);
		return ddf;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = getArguments().getString("title");
		Calendar cl = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSet, cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH));
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		return dialog;
	}
}
