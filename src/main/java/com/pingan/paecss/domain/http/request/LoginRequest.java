/*
 * Carries the credentials for a normal login to login.mdo and names LoginResponse as the reply
 * type. It is also the base class of GestureLoginRequest, which overrides getTextParams. The
 * fields are private, so a subclass cannot read them and has to store whatever it needs itself.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.LoginResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class LoginRequest implements BaseRequest<LoginResponse> {

    private final String loginName;
    private final String password;
    private final String validateCode;
    private final String mobileId;
    private final String mobileType;

    /**
     * mobileType comes before mobileId in the parameter list. Swapping them at a call site would
     * send each value under the other key.
     */
    public LoginRequest(String loginName, String password, String validateCode, String mobileType, String mobileId) {
        this.loginName = loginName;
        this.password = password;
        this.validateCode = validateCode;
        this.mobileId = mobileId;
        this.mobileType = mobileType;
    }

    @Override
    public String getApiMethodName() {
        return "login.mdo";
    }

    @Override
    public Class<LoginResponse> getResponseClass() {
        return LoginResponse.class;
    }

    /**
     * Sends five parameters, including the validation code that GestureLoginRequest replaces with
     * bindPhone.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("loginName", loginName);
        paramUtils.addStringParam("password", password);
        paramUtils.addStringParam("validateCode", validateCode);
        paramUtils.addStringParam("mobileType", mobileType);
        paramUtils.addStringParam("mobileId", mobileId);

        return paramUtils.getParamsMap();
    }
}
