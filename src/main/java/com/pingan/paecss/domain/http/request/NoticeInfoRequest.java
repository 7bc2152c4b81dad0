/*
 * Queries queryNoticeInfo.mdo for one document number and expects a NoticeInfoResponse. The number
 * is the only parameter that getTextParams adds.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.NoticeInfoResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class NoticeInfoRequest implements BaseRequest<NoticeInfoResponse> {

    private final String documentNo;

    public NoticeInfoRequest(String documentNo) {
        this.documentNo = documentNo;
    }

    @Override
    public String getApiMethodName() {
        return "queryNoticeInfo.mdo";
    }

    @Override
    public Class<NoticeInfoResponse> getResponseClass() {
        return NoticeInfoResponse.class;
    }

    /**
     * documentNo is added as given, with no presence check.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("documentNo", documentNo);

        return paramUtils.getParamsMap();
    }

}
