/*
 * Deletes an attachment through deleteAttachmentFile.mdo and maps the reply to DelAttaResponse.
 * The attachment is named by fileId, by idSalesQuestionAttachment or by both, plus an optional
 * type.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.DelAttaResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 删除附件
 */
public class DelAttaRequest implements BaseRequest<DelAttaResponse> {
    private final String fileId;
    private final String idSalesQuestionAttachment;
    private final String type;

    public DelAttaRequest(String fileId, String idSalesQuestionAttachment, String type) {
        this.fileId = fileId;
        this.idSalesQuestionAttachment = idSalesQuestionAttachment;
        this.type = type;
    }

    @Override
    public String getApiMethodName() {
        return "deleteAttachmentFile.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // Each of the three values is added only when StringUtils.isNull reports it as set. A
        // caller with only a fileId produces just a fileId entry, and with all three unset none of
        // these keys is added.
        if (!StringUtils.isNull(fileId)) {
            paramUtils.addStringParam("fileId", fileId);
        }
        if (!StringUtils.isNull(idSalesQuestionAttachment)) {
            paramUtils.addStringParam("idSalesQuestionAttachment", idSalesQuestionAttachment);
        }
        if (!StringUtils.isNull(type)) {
            paramUtils.addStringParam("type", type);
        }
        return paramUtils.getParamsMap();
    }

    @Override
    public Class<DelAttaResponse> getResponseClass() {
        return DelAttaResponse.class;
    }

}
