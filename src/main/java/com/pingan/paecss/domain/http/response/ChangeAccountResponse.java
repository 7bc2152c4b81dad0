/*
 * Holds one ChangeAccount record from a "Data" element. Because the field is unaliased, XStream
 * reads it from a child named "account" by default.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.ChangeAccount;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Data")
public class ChangeAccountResponse extends BaseResponse {

	private ChangeAccount account;

	public ChangeAccount getAccount() {
		return account;
	}

	public void setAccount(ChangeAccount account) {
		this.account = account;
	}
}
