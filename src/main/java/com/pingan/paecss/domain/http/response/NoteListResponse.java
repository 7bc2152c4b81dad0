/*
 * Holds a reply whose Data element carries a noteList of Note items. Its toString prints the list
 * but not the inherited status or error fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.Note;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 商机跟进留言列表
 */
@XStreamAlias("Data")
public class NoteListResponse extends BaseResponse {

	private ArrayList<Note> noteList;

	public ArrayList<Note> getNoteList() {
		return noteList;
	}

	@Override
	public String toString() {
		return "NoteListResponse [noteList=" + noteList + "]";
	}
}
