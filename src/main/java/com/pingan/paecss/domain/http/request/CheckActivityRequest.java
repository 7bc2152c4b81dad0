/*
 * Asks checkActivityIsCanDelete.mdo whether an activity may be deleted, sending only the stored
 * activity id and reading the reply as a CheckActivityResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.CheckActivityResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 判断是否可以删除活动
 */
public class CheckActivityRequest implements BaseRequest<CheckActivityResponse> {
    private final String activityId;

    public CheckActivityRequest(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getApiMethodName() {
        return "checkActivityIsCanDelete.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The id is added without a null check, unlike the filters in BqProblemRequest, so
        // whatever the caller passed is handed to ParameterUtils as is.
        paramUtils.addStringParam("activityId", activityId);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<CheckActivityResponse> getResponseClass() {
        return CheckActivityResponse.class;
    }
}
