/*
 * Process-wide singleton that holds references to the activities passed to addActivity. Every add
 * first drops that same activity and any activity already finishing, then appends it at the end.
 * The list stays free of duplicates and ordered by the most recent add. Entries leave the list
 * only during a later add.
 */
package com.pingan.paecss.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 
 * 记录打开的主要界面（登录、手势、首页等）
 *
 */
public class SysApplication {

	/**
	 * Created lazily inside the synchronized getInstance, so concurrent first calls still share
	 * one object.
	 */
	private static SysApplication instance;

	private final LinkedList<Activity> mActivityList = new LinkedList<Activity>();

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	/**
	 * 添加界面，同时去掉已经结束的界面，避免持有它们
	 * 
	 * @param activity
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<Activity> it = mActivityList.iterator();
		while (it.hasNext()) {
			Activity a = it.next();
			// Comparing by reference removes an earlier entry for this activity, so adding it
			// again moves it to the end instead of duplicating it.
			if (a == activity || a.isFinishing()) {
				it.remove();
			}
		}
		mActivityList.add(activity);
	}
}
