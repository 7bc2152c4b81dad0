/*
 * Holds the accompany item list parsed from a "Data" XML element by XStream. The field has no
 * alias, so XStream matches a child named "accompanyList" by default, and renaming the field
 * changes the XML it expects.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.AccompanyListItem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class AccompanyListResponse extends BaseResponse {

	private ArrayList<AccompanyListItem> accompanyList;

	public ArrayList<AccompanyListItem> getAccompanyList() {
		return accompanyList;
	}

	public void setAccompanyList(ArrayList<AccompanyListItem> accompanyList) {
		this.accompanyList = accompanyList;
	}

	@Override
	public String toString() {
		return "AccompanyListResponse [accompanyList=" + accompanyList + "]";
	}
}
