/*
 * Keeps a DatePickerDialog's title to year and month only, both when it opens and after each
 * change in the picker.
 */
package com.pingan.paecss.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * 只选年月的日期对话框：标题只显示“年月”，日列由调用方隐藏。
 */
public class CustomerDatePickerDialog extends DatePickerDialog {

	public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// The month is zero-based, so month 11 shows as 12月.
		setTitle(year + "年" + (monthOfYear + 1) + "月");
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		// setTitle comes after super so that this year-month title is the one left showing.
		setTitle(year + "年" + (month + 1) + "月");
	}
}
