/*
 * Builds the paged query for the delivery list, sending seven text filters and two page values on
 * every call without emptiness checks. The constructor stores its deliverStatus argument in
 * overOrNot, and getTextParams sends the two dates under keys spelled unlike their fields.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.DeliverListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 投保书投递列表查询（保全人力类）
 */
public class QueryDeliverListRequest implements BaseRequest<DeliverListResponse> {
    private final String businessActivityTypeCode;  // 提交类型
    private final String deliverDateStart;          // 日期（起）
    private final String deliverDateEnd;            // 日期（止）
    private final String overOrNot;                 // 投递状态
    private final String deliverNo;                 // 投递单号
    private final String polNo;                     // 保单号
    private final String barCode;                   // 条形码
    private final int pageSize;
    private final int currentPage;

    /**
     * The fourth argument, deliverStatus, is stored in overOrNot and sent under the key overOrNot.
     */
    public QueryDeliverListRequest(String businessActivityTypeCode, String deliverDateStart, String deliverDateEnd, String deliverStatus, String deliverNo, String polNo, String barCode, int pageSize, int currentPage) {
        this.businessActivityTypeCode = businessActivityTypeCode;
        this.deliverDateStart = deliverDateStart;
        this.deliverDateEnd = deliverDateEnd;
        this.overOrNot = deliverStatus;
        this.deliverNo = deliverNo;
        this.polNo = polNo;
        this.barCode = barCode;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryDeliverList.mdo";
    }

    @Override
    public Class<DeliverListResponse> getResponseClass() {
        return DeliverListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("businessActivityTypeCode", businessActivityTypeCode);
        // The keys are deliveDateStart and deliveDateEnd, without the r in the field names. These
        // exact strings are what is sent, so changing them to match the fields alters the request.
        paramUtils.addStringParam("deliveDateStart", deliverDateStart);
        paramUtils.addStringParam("deliveDateEnd", deliverDateEnd);
        paramUtils.addStringParam("overOrNot", overOrNot);
        paramUtils.addStringParam("deliverNo", deliverNo);
        paramUtils.addStringParam("polNo", polNo);
        paramUtils.addStringParam("barCode", barCode);
        // The page values go out as decimal text through String.valueOf; for example, pageSize 20
        // becomes "20".
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        return paramUtils.getParamsMap();
    }
}
