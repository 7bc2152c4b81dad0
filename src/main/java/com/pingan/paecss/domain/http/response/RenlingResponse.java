package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 车险续保认领/操作结果：只有 BaseResponse 的状态与错误码。
 */
@XStreamAlias("Data")
public class RenlingResponse extends BaseResponse {
}
