/*
 * Holds one popup menu entry: an optional title and icon, an action id that QuickAction and
 * QuickActionGrid pass back to their click listeners, and a selected flag that QuickAction reads
 * when it next shows.
 */
package com.pingan.paecss.ui.widget.quicaction;

import android.graphics.drawable.Drawable;

/**
 * QuickAction / QuickActionGrid 中的一项：标题、图标、动作id 和是否选中
 */
public class ActionItem {
	private Drawable icon;
	private String title;
	/**
	 * Stays -1 when the no-argument constructor is used and setActionId is never called.
	 */
	private int actionId = -1;
	private boolean selected;

	public ActionItem() {
	}

	public ActionItem(int actionId, String title) {
		this(actionId, title, null);
	}

	public ActionItem(int actionId, String title, Drawable icon) {
		this.actionId = actionId;
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public boolean isSelected() {
		return selected;
	}

	/** 选中项在下次弹出时以选中背景显示 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
