/*
 * Holds advice notes from a "Data" element. The XML list is named "adviceNoteResultList" while the
 * field is adviceNoteList. The alias, not the field name, must match the XML.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class AdviceNoteListResponse extends BaseResponse {

	@XStreamAlias("adviceNoteResultList")
	private ArrayList<AdviceNote> adviceNoteList;

	public ArrayList<AdviceNote> getAdviceNoteList() {
		return adviceNoteList;
	}

	public void setAdviceNoteList(ArrayList<AdviceNote> mList) {
		this.adviceNoteList = mList;
	}
}
