/*
 * Static helpers that show support-library dialog fragments (date picker, single-choice list,
 * non-cancelable message) under fixed fragment tags, and start SubmitDeliverService for a
 * deliverable draft. Each dialog helper builds its fragment through that fragment's newInstance
 * factory and shows it with the caller's FragmentManager.
 */
package com.pingan.paecss.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverDraft;
import com.pingan.paecss.service.SubmitDeliverService;
import com.pingan.paecss.ui.fragment.DatepickerDialogFragment;
import com.pingan.paecss.ui.fragment.ListSelecterDialogFragment;
import com.pingan.paecss.ui.fragment.MessageDialogFragment;

public class UIHelper {

	/**
	 * 显示日期选择Dialog
	 * 
	 * @param manager
	 *            v4 FragmentManager
	 * @param listener
	 *            选择日期后的监听函数
	 */
	public static void showDatepickerDialog(FragmentManager manager,
			DatePickerDialog.OnDateSetListener listener) {
		DialogFragment newFragment = DatepickerDialogFragment.newInstance("",
				listener);
		// The fixed tag lets the fragment manager look this dialog up later by name.
		newFragment.show(manager, "datePickerDialog");
	}

	/**
	 * 显示有单选操作列表的Dialog
	 * 
	 * @param manager
	 *            v4 FragmentManager
	 * @param title
	 *            Dialog标题
	 * @param items
	 *            显示的列表
	 * @param listener
	 *            点击列表item后触发函数
	 */
	public static void showListDialog(FragmentManager manager, String title,
			String[] items, DialogInterface.OnClickListener listener) {
		DialogFragment listDialog = ListSelecterDialogFragment.newInstance(
				title, items, listener);
		// The listener receives the clicked item's position, which indexes into items.
		listDialog.show(manager, "listSelector");
	}

	/**
	 * 显示不可取消的提示框
	 * 
	 * @param manager
	 *            v4 FragmentManager
	 * @param title
	 *            提示标题
	 * @param msg
	 *            提示内容
	 * @param listener
	 *            点击按钮后的监听函数
	 */
	public static void showMessagetDialog(FragmentManager manager,
			String title, String msg, DialogInterface.OnClickListener listener) {
		DialogFragment messgDialog = MessageDialogFragment.newInstance(title,
				msg, listener);
		// Back presses and outside touches will not dismiss it, so the user has to answer through
		// the dialog's button.
		messgDialog.setCancelable(false);
		messgDialog.show(manager, "messageShow");
	}
	
	/**
	 * 启动提交交付物的服务
	 * @param mContext 当前上下文
	 * @param deliver 需要提交的交付物
	 */
	public static void startSubmitDeliverService(Context mContext,DeliverDraft deliver){
		Intent intent = new Intent();
		// The draft travels both as an intent extra and in the static PaecssApp.deliverQueue. It
		// is queued before startService, so it is already present when the service begins.
		intent.putExtra(DeliverDraft.TAG, deliver);
		PaecssApp.deliverQueue.add(deliver);
		intent.setClass(mContext, SubmitDeliverService.class);
		mContext.startService(intent);
	}
	
}
