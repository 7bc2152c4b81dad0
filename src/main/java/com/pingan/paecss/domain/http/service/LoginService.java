/*
 * Sends login, one-time-password and logoff requests through PaecssApi and unwraps each reply only
 * when validateResp from BaseService accepts it. The two login overloads share the same
 * PaecssApi.login call but build different request types: one carries a validation code and the
 * other a bindPhone flag. Exceptions from the API propagate to the caller.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.GestureLoginRequest;
import com.pingan.paecss.domain.http.request.LoginRequest;
import com.pingan.paecss.domain.http.request.LogoffRequest;
import com.pingan.paecss.domain.http.request.OtpValidateRequest;
import com.pingan.paecss.domain.http.request.SendOtpCodeRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.LoginResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.Login;

public class LoginService extends BaseService {

	public LoginService() {
	}

	public Login login(String loginName, String password, String validateCode,
			String mobileType,String mobileId)throws Exception {
	    
	    LoginResponse resp;

		Login result = null;
		PaecssApi mApi = new PaecssApi();
		resp = mApi.login(new LoginRequest(
                loginName, password, validateCode, mobileType, mobileId));

		// The Login model is returned only after validation. Otherwise the caller gets null.
		if (validateResp(resp)) {
			result = resp.getLogin();
		}
		return result;

	}

	public Boolean sendOtpCode(String resend) throws Exception {
		// false covers both a rejected reply and a failure flag sent by the server.
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.sendOtpCode(
				new SendOtpCodeRequest(resend));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	public Boolean otpValidate(String otpCode, String selectedPostnId,
			String mobileType, String mobileId) throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.otpValidate(
				new OtpValidateRequest(otpCode, selectedPostnId, mobileType, mobileId));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	public Boolean logoff()throws Exception {
		// Unlike the other flag methods here, this starts at null rather than false, so a rejected
		// logoff reply yields null. Unboxing that value to boolean throws NullPointerException.
		Boolean result =  null;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.logoff(
				new LogoffRequest());

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}
	

	/**
	 * The boolean third argument selects this overload over the validation-code one. bindPhone is
	 * sent in a GestureLoginRequest.
	 */
	public Login login(String loginName, String password, boolean bindPhone,
			String mobileType, String mobileId) throws Exception {
	    
	    LoginResponse resp;
		Login result = null;
		PaecssApi mApi = new PaecssApi();
		resp = mApi.login(new GestureLoginRequest(
                loginName, password, bindPhone, mobileType, mobileId));
		

		if (validateResp(resp)) {
			result = resp.getLogin();
		}
		return result;
	}
}
