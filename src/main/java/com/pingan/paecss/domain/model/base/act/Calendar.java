/*
 * Holds three to-do related dates as plain strings with getters and setters. No parsing or format
 * check is done, so values are kept exactly as set. toString prints all three fields.
 */
package com.pingan.paecss.domain.model.base.act;

/**
 * 待办相关日期.
 */
public class Calendar {
	
	private String todoDate;// 待办时间
	private String unfinishDate;// 未做时间
	private String accompanyDate;// 邀约随行时间
	
	public String getTodoDate() {
		return todoDate;
	}
	public void setTodoDate(String todoDate) {
		this.todoDate = todoDate;
	}
	public String getUnfinishDate() {
		return unfinishDate;
	}
	
	public void setUnfinishDate(String unfinishDate) {
		this.unfinishDate = unfinishDate;
	}
	public String getAccompanyDate() {
		return accompanyDate;
	}

	public void setAccompanyDate(String accompanyDate) {
		this.accompanyDate = accompanyDate;
	}

	@Override
	public String toString() {
		return "Calendar [todoDate=" + todoDate + ", unfinishDate="
				+ unfinishDate + ", accompanyDate=" + accompanyDate + "]";
	}
	
}
