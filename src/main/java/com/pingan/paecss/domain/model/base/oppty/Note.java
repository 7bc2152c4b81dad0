/*
 * One follow-up message on an opportunity, decoded by XStream from a note element; its text, time
 * and author can also be set in code.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 商机跟进留言
 */
@XStreamAlias("note")
public class Note {
	private String note;// 留言内容
	/**
	 * Kept as text exactly as received and never parsed, so any ordering by it is string ordering.
	 */
	private String noteDate;// 留言时间
	private String userLastName;// 留言人

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNoteDate() {
		return noteDate;
	}

	public void setNoteDate(String noteDate) {
		this.noteDate = noteDate;
	}

	public String getUserLastName() {
		return userLastName;
	}

	public void setUserLastName(String userLastName) {
		this.userLastName = userLastName;
	}

	@Override
	public String toString() {
		return "Note [note=" + note + ", noteDate=" + noteDate
				+ ", userLastName=" + userLastName + "]";
	}
}
