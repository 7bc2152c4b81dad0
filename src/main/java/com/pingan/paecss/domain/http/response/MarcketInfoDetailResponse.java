/*
 * Holds a reply whose Data element carries one marketInfo child, read into a MarketInfo. toString
 * shows only marketInfo, not the inherited status or error fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.knowlegeinfo.MarketInfo;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 市场信息详情
 */
@XStreamAlias("Data")
public class MarcketInfoDetailResponse extends BaseResponse {

	private MarketInfo marketInfo;

	public MarketInfo getMarketInfo() {
		return marketInfo;
	}

	@Override
	public String toString() {
		return "MarcketInfoDetailResponse [marketInfo=" + marketInfo + "]";
	}
}
