/*
 * Builds the paged query for the question-item and missing-documents queue. getApiMethodName picks
 * one of two endpoints from the shared static Constants.queryType, read at call time, so that
 * value must be set before the name is asked for. getTextParams sends only the text filters that
 * StringUtils.isNull reports as present, plus both page values.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.common.Constants;
import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryNBSQuesListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 *  新wave投保件问题件、补资料队列
 *
 */
public class QueryNBSQuesListRequest implements BaseRequest<QueryNBSQuesListResponse> {

    private final String startDate;//起始日期
    private final String endDate;//截止日期
    private final String barCode;//新契约投保单号
    private final String customerName;//投保人姓名
    private final String status;//补资料状态
    private final String agentNo;//代理人编码
    private final int page;
    private final int pageSize;

    /**
     * Arguments follow the field order, with page before pageSize.
     */
    public QueryNBSQuesListRequest(String startDate,String endDate,String barCode,String customerName,String status,String agentNo,int page,int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.barCode = barCode;
        this.customerName = customerName;
        this.status = status;
        this.agentNo = agentNo;
        this.page = page;
        this.pageSize = pageSize;
    }

    /**
     * A null queryType or exactly "QY" gives queryNBSQuestionInfo.mdo, and any other value, such
     * as "QU", gives queryPOSQuestionInfo.mdo. equals is case-sensitive, so "qy" also selects the
     * POS endpoint.
     */
    @Override
    public String getApiMethodName() { return Constants.queryType!=null ? Constants.queryType.equals("QY")?"queryNBSQuestionInfo.mdo":"queryPOSQuestionInfo.mdo" :  "queryNBSQuestionInfo.mdo"; }//询问形态    QU：问题件     QY：询页


    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        // An absent filter leaves its key out of the map, so the query narrows only by the filters
        // actually given.
        if(!StringUtils.isNull(startDate)) {
            paramUtils.addStringParam("startDate", startDate);
        }
        if(!StringUtils.isNull(endDate)) {
            paramUtils.addStringParam("endDate", endDate);
        }
        if(!StringUtils.isNull(barCode)) {
            paramUtils.addStringParam("barCode", barCode);
        }
        if(!StringUtils.isNull(customerName)) {
            paramUtils.addStringParam("customerName", customerName);
        }
        if(!StringUtils.isNull(status)) {
            paramUtils.addStringParam("status", status);
        }
        if(!StringUtils.isNull(agentNo)) {
            paramUtils.addStringParam("agentNo", agentNo);
        }
        // The page field is sent under the key currentPage, and both ints go to addStringParam
        // directly.
        paramUtils.addStringParam("currentPage", page);
        paramUtils.addStringParam("pageSize", pageSize);
        return paramUtils.getParamsMap();
    }


    @Override
    public Class<QueryNBSQuesListResponse> getResponseClass() {
        return QueryNBSQuesListResponse.class;
    }

}
