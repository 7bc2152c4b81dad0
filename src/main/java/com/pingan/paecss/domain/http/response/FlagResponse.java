/*
 * Adds no fields to BaseResponse. The UpdateContact, UpdateOppty and UploadFile requests name it
 * as their response type.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class FlagResponse extends BaseResponse {
	// 只有返回标志,没有其他数据时
}
