/*
 * Deletes an activity by id through deleteActivity.mdo and maps the reply to
 * DeleteActivityResponse. CheckActivityRequest asks the same service whether the deletion is
 * allowed.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.DeleteActivityResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 删除活动
 */
public class DeleteActivityRequest implements BaseRequest<DeleteActivityResponse> {
    private final String activityId;

    public DeleteActivityRequest(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public String getApiMethodName() {
        return "deleteActivity.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // The id is the only parameter sent, and it is added without a null check.
        paramUtils.addStringParam("activityId", activityId);
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<DeleteActivityResponse> getResponseClass() {
        return DeleteActivityResponse.class;
    }
}
