/*
 * Submits user feedback, made of a title and a content string, to feedback.mdo and reads the reply
 * as FlagResponse.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 意见反馈
 */
public class FeedBackRequest implements BaseRequest<FlagResponse> {
    private final String title;
    private final String content;

    public FeedBackRequest(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public String getApiMethodName() {
        return "feedback.mdo";
    }

    @Override
    public Class<FlagResponse> getResponseClass() {
        return FlagResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Both values are added with no length or null check, so any limit on title or content
        // size is left to the caller or the server.
        paramUtils.addStringParam("title", title);
        paramUtils.addStringParam("content", content);
        return paramUtils.getParamsMap();
    }
}
