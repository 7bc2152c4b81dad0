/*
 * Describes the call to queryRenewDetail.mdo for one renewal task, parsed into
 * RenewDetailResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.RenewDetailResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 续保任务详情：任务下的保单列表
 */
public class QueryRenewDetailRequest implements BaseRequest<RenewDetailResponse> {
    private final String taskId; // 任务ID

    public QueryRenewDetailRequest(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getApiMethodName() {
        return "queryRenewDetail.mdo";
    }

    @Override
    public Class<RenewDetailResponse> getResponseClass() {
        return RenewDetailResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // taskId is added as given, with no empty check.
        paramUtils.addStringParam("taskId", taskId);
        return paramUtils.getParamsMap();
    }
}
