/*
 * Adds no fields; a Data root carries only what BaseResponse holds.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class QueryCPArrayResponse extends BaseResponse {

}
