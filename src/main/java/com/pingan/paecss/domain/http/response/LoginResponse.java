/*
 * Holds the login reply: the Data element's login child becomes a Login, and the status and error
 * fields come from BaseResponse.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.Login;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 登录返回的用户信息
 */
@XStreamAlias("Data")
public class LoginResponse extends BaseResponse {

	private Login login;

	public Login getLogin() {
		return login;
	}

	@Override
	public String toString() {
		return "LoginResponse [login=" + login + "]";
	}
}
