/*
 * Holds a reply whose Data element carries one performance child, read into a Performance.
 * Printing it shows only the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.Performance;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 个人月业绩明细
 */
@XStreamAlias("Data")
public class PerformanceDetailResponse extends BaseResponse {

	private Performance performance;

	public Performance getPerformance() {
		return performance;
	}
}
