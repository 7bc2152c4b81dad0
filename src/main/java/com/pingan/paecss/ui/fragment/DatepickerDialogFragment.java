package com.pingan.paecss.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatepickerDialogFragment extends DialogFragment {
	/**
	 * The listener is static, so each newInstance call replaces it for every instance of this
	 * fragment.
	 */
	private static DatePickerDialog.OnDateSetListener onDateSet;
	
	public static DatepickerDialogFragment newInstance(String title, DatePickerDialog.OnDateSetListener onDs) {
		DatepickerDialogFragment ddf = new DatepickerDialogFragment();
		onDateSet = onDs;
		Bundle args = new Bundle();
		args.putString("title", title);
		ddf.setArguments(args);
		return ddf;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		getArguments().getString("title");
		// The dialog opens on today's date. Calendar.MONTH is zero-based, which is what
		// DatePickerDialog expects.
		Calendar cl = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), onDateSet, cl.get(Calendar.YEAR), cl.get(Calendar.MONTH), cl.get(Calendar.DAY_OF_MONTH));
	}
}
