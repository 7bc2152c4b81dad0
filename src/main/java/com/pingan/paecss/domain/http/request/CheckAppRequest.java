/*
 * Sends the app version to checkApp.mdo and reads the reply as a CheckAppResponse; getTextParams
 * adds a fixed platform entry next to the caller's version.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.CheckAppResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 检查app版本
 */
public class CheckAppRequest implements BaseRequest<CheckAppResponse> {
    private final String appVersion;

    public CheckAppRequest(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public String getApiMethodName() {
        return "checkApp.mdo";
    }

    @Override
    public Class<CheckAppResponse> getResponseClass() {
        return CheckAppResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The type entry is hard-coded to Android, so every instance sends that same value
        // whatever version the caller passes.
        paramUtils.addStringParam("type","Android");
        paramUtils.addStringParam("appVersion", appVersion);
        return paramUtils.getParamsMap();
    }
}
