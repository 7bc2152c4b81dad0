/*
 * Names a single activity by id for the queryActivityDetail.mdo call and has the reply parsed as
 * ActivityDetailResponse. The id is the only value sent, under the key activityId.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ActivityDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryActivityDetailRequest implements BaseRequest<ActivityDetailResponse> {
    private final String activityId;

    public QueryActivityDetailRequest(String activityId){
        this.activityId = activityId;
    }

    @Override
    public String getApiMethodName() {
        return "queryActivityDetail.mdo";
    }

    @Override
    public Class<ActivityDetailResponse> getResponseClass() {
        return ActivityDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
            throws Exception {
        // The id is added exactly as given, with no check for null or blank.
        paramUtils.addStringParam("activityId", activityId);
        return paramUtils.getParamsMap();
    }
}
