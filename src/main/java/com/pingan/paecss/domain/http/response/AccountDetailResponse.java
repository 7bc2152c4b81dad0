/*
 * Holds the reply for a customer detail query: the Data element's account child is read into an
 * Account, beside the status fields inherited from BaseResponse.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Account;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 客户详情
 */
@XStreamAlias("Data")
public class AccountDetailResponse extends BaseResponse {

	private Account account;

	public Account getAccount() {
		return account;
	}

	@Override
	public String toString() {
		return "AccountDetailResponse [account=" + account + "]";
	}
}
