/*
 * Holds the bargain item list from a "Data" element. With no alias, XStream expects a child named
 * "bargainList", the field name, by default. toString embeds each item's own string form.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.BargainListitem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class BargainListResponse extends BaseResponse {

	private ArrayList<BargainListitem> bargainList;

	public ArrayList<BargainListitem> getBargainList() {
		return bargainList;
	}

	public void setBargainList(ArrayList<BargainListitem> bargainList) {
		this.bargainList = bargainList;
	}

	@Override
	public String toString() {
		return "BargainListResponse [bargainList=" + bargainList + "]";
	}

}
