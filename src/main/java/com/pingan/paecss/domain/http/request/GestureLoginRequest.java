/*
 * Builds the parameters for a gesture login. It reuses LoginRequest's endpoint and response type,
 * but overrides getTextParams so that a bindPhone flag is sent in place of the validation code.
 * The constructor passes an empty validation code to the parent and keeps its own copies of the
 * other fields, and getTextParams reads those copies.
 */
package com.pingan.paecss.domain.http.request;

import android.util.Log;

import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class GestureLoginRequest extends LoginRequest {

    private final String loginName;
    private final String password;
    private final String bindPhone;
    private final String mobileType;
    private final String mobileId;

    public GestureLoginRequest(String loginName, String password, boolean isRemember, String mobileType, String mobileId) {
        // The parent receives an empty validateCode, but the override below does not call the
        // parent's getTextParams, so that value is not sent from here.
        super(loginName, password, "", mobileType, mobileId);

        this.loginName = loginName;
        this.password = password;
        // isRemember becomes the text "true" or "false" for the bindPhone parameter; for example,
        // false gives "false".
        this.bindPhone = isRemember? "true" : "false";
        this.mobileType = mobileType;
        this.mobileId = mobileId;

        Log.e("test", "mobileType :"+mobileType+"mobile id:"+mobileId);
    }

    /**
     * Sends five parameters, with bindPhone in the slot where the parent sends validateCode.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("loginName", loginName);
        paramUtils.addStringParam("password", password);
        paramUtils.addStringParam("bindPhone", bindPhone);
        paramUtils.addStringParam("mobileType", mobileType);
        paramUtils.addStringParam("mobileId",mobileId);

        return paramUtils.getParamsMap();
    }
}
