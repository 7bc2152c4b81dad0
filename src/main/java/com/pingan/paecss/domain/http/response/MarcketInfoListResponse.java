/*
 * Holds market info items from a "Data" element. XStream reads the unaliased field from a child
 * named "marketInfoList" by default. Because the alias maps the class itself to "Data", the class
 * name never appears in the XML.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.MarketInfoListitem;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class MarcketInfoListResponse extends BaseResponse {

	private ArrayList<MarketInfoListitem> marketInfoList;

	public ArrayList<MarketInfoListitem> getMarketInfoList() {
		return marketInfoList;
	}

	public void setMarketInfoList(ArrayList<MarketInfoListitem> marketInfoList) {
		this.marketInfoList = marketInfoList;
	}

	@Override
	public String toString() {
		return "MarcketInfoListResponse [marketInfoList=" + marketInfoList
				+ "]";
	}

}
