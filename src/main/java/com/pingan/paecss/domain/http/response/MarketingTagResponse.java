/*
 * Holds marketing tags from a "Data" element. The alias reads them from the XML list
 * "campAttrList", not from a child named after the field marketingTagList, so the alias string
 * must match the element sent. toString prints the whole list.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.oppty.MarketingTag;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class MarketingTagResponse extends BaseResponse {

	@XStreamAlias("campAttrList")
	private ArrayList<MarketingTag> marketingTagList;

	public ArrayList<MarketingTag> getMarketingTagList() {
		return marketingTagList;
	}

	public void setMarketingTagList(ArrayList<MarketingTag> marketingTagList) {
		this.marketingTagList = marketingTagList;
	}

	@Override
	public String toString() {
		return "MarketingTagResponse [marketingTagList=" + marketingTagList
				+ "]";
	}
}
