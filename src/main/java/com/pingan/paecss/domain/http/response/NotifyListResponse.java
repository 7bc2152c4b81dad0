/*
 * Holds the PushContent entries from a Data response's notifyList element.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.PushContent;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class NotifyListResponse extends BaseResponse {

	/**
	 * Pinned to notifyList so the field can be renamed without changing the XML element it reads.
	 */
	@XStreamAlias("notifyList")
	private ArrayList<PushContent> notifyList;

	public ArrayList<PushContent> getNotifyList() {
		return notifyList;
	}

	public void setNotifyList(ArrayList<PushContent> notifyList) {
		this.notifyList = notifyList;
	}

	@Override
	public String toString() {
		// A null list prints as null; otherwise each entry's toString is used.
		return "NotifyListResponse [notifyList=" + notifyList + "]";
	}

}
