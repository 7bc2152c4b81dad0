/*
 * Exposes the app's business queries and actions as blocking calls that each return a ready-to-use
 * model, or null. Every method follows one path: it builds a request object from its arguments,
 * creates a new PaecssApi, sends the request through the matching API method, passes the response
 * to validateResp inherited from BaseService, and reads a payload from the response only when that
 * check passes. The class holds no fields, so calls share no state and need no particular order.
 * Any exception thrown while building the request or calling the API is not caught here and
 * reaches the caller through throws Exception.
 */
package com.pingan.paecss.domain.http.service;

import android.util.Log;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.AddDeliverRequest;
import com.pingan.paecss.domain.http.request.AdviceNoteListRequest;
import com.pingan.paecss.domain.http.request.ClaimDetailsRequest;
import com.pingan.paecss.domain.http.request.ClaimHandleRequest;
import com.pingan.paecss.domain.http.request.ClaimStateListRequest;
import com.pingan.paecss.domain.http.request.DelAttaRequest;
import com.pingan.paecss.domain.http.request.DepartmentListRequest;
import com.pingan.paecss.domain.http.request.HandleNBSProRequest;
import com.pingan.paecss.domain.http.request.HandlePOSProRequest;
import com.pingan.paecss.domain.http.request.ModifiCarRequest;
import com.pingan.paecss.domain.http.request.NoticeInfoRequest;
import com.pingan.paecss.domain.http.request.PolicyRequest;
import com.pingan.paecss.domain.http.request.QueryBFRLRequest;
import com.pingan.paecss.domain.http.request.QueryBProgressRequest;
import com.pingan.paecss.domain.http.request.QueryBQProblemRequest;
import com.pingan.paecss.domain.http.request.QueryBSearchRequest;
import com.pingan.paecss.domain.http.request.QueryBaofeiRequest;
import com.pingan.paecss.domain.http.request.QueryBargainListRequest;
import com.pingan.paecss.domain.http.request.QueryCPListRequest;
import com.pingan.paecss.domain.http.request.QueryCarRequest;
import com.pingan.paecss.domain.http.request.QueryCarTouRequest;
import com.pingan.paecss.domain.http.request.QueryChBRequest;
import com.pingan.paecss.domain.http.request.QueryClaimListRequest;
import com.pingan.paecss.domain.http.request.QueryClaimNewRequest;
import com.pingan.paecss.domain.http.request.QueryCodeTypeRequest;
import com.pingan.paecss.domain.http.request.QueryComListRequest;
import com.pingan.paecss.domain.http.request.QueryDeliverListRequest;
import com.pingan.paecss.domain.http.request.QueryFARequest;
import com.pingan.paecss.domain.http.request.QueryJGRequest;
import com.pingan.paecss.domain.http.request.QueryLSRequest;
import com.pingan.paecss.domain.http.request.QueryNBSQuesListRequest;
import com.pingan.paecss.domain.http.request.QueryNBSQuestionRequest;
import com.pingan.paecss.domain.http.request.QueryNBSRequest;
import com.pingan.paecss.domain.http.request.QueryNBURequest;
import com.pingan.paecss.domain.http.request.QueryOPSQuesListRequest;
import com.pingan.paecss.domain.http.request.QueryPCListRequest;
import com.pingan.paecss.domain.http.request.QueryPerformanceRequest;
import com.pingan.paecss.domain.http.request.QueryProblemRequest;
import com.pingan.paecss.domain.http.request.QueryProductBigRequest;
import com.pingan.paecss.domain.http.request.QueryProgressRequest;
import com.pingan.paecss.domain.http.request.QueryRenewDetailRequest;
import com.pingan.paecss.domain.http.request.QueryRenewListRequest;
import com.pingan.paecss.domain.http.request.QueryReportListRequest;
import com.pingan.paecss.domain.http.request.QueryReportRequest;
import com.pingan.paecss.domain.http.request.QuerySJListRequest;
import com.pingan.paecss.domain.http.request.QuerySecondDeptRequest;
import com.pingan.paecss.domain.http.request.QueryTuanListRequest;
import com.pingan.paecss.domain.http.request.QueryTuanListResponse;
import com.pingan.paecss.domain.http.request.QueryUnderwritingListRequest;
import com.pingan.paecss.domain.http.request.QueryYYBListRequest;
import com.pingan.paecss.domain.http.request.QueryYYBListResponse;
import com.pingan.paecss.domain.http.request.QueryYiRenlingRequest;
import com.pingan.paecss.domain.http.request.QueryZYRequest;
import com.pingan.paecss.domain.http.request.RenlingRequest;
import com.pingan.paecss.domain.http.response.AddDeliverResponse;
import com.pingan.paecss.domain.http.response.AdviceNoteListResponse;
import com.pingan.paecss.domain.http.response.BargainListResponse;
import com.pingan.paecss.domain.http.response.ClaimDetailsResponse;
import com.pingan.paecss.domain.http.response.ClaimHandleResponse;
import com.pingan.paecss.domain.http.response.ClaimListResponse;
import com.pingan.paecss.domain.http.response.ClaimNewListResponse;
import com.pingan.paecss.domain.http.response.ClaimStateListResponse;
import com.pingan.paecss.domain.http.response.CodeTypeResponse;
import com.pingan.paecss.domain.http.response.DelAttaResponse;
import com.pingan.paecss.domain.http.response.DeliverListResponse;
import com.pingan.paecss.domain.http.response.DepartmentListResponse;
import com.pingan.paecss.domain.http.response.HandleNBSProResponse;
import com.pingan.paecss.domain.http.response.HandlePOSProResponse;
import com.pingan.paecss.domain.http.response.ModifiCarResponse;
import com.pingan.paecss.domain.http.response.NoticeInfoResponse;
import com.pingan.paecss.domain.http.response.PerformanceDetailResponse;
import com.pingan.paecss.domain.http.response.PolicyResponse;
import com.pingan.paecss.domain.http.response.QueryBFRLResponse;
import com.pingan.paecss.domain.http.response.QueryBProgressResponse;
import com.pingan.paecss.domain.http.response.QueryBQProblemResponse;
import com.pingan.paecss.domain.http.response.QueryBScListResponse;
import com.pingan.paecss.domain.http.response.QueryBaofeiResponse;
import com.pingan.paecss.domain.http.response.QueryCPListResponse;
import com.pingan.paecss.domain.http.response.QueryCarResponse;
import com.pingan.paecss.domain.http.response.QueryCarTouResponse;
import com.pingan.paecss.domain.http.response.QueryChBResponse;
import com.pingan.paecss.domain.http.response.QueryComListResponse;
import com.pingan.paecss.domain.http.response.QueryFAResponse;
import com.pingan.paecss.domain.http.response.QueryJGResponse;
import com.pingan.paecss.domain.http.response.QueryLSResponse;
import com.pingan.paecss.domain.http.response.QueryNBSQuesListResponse;
import com.pingan.paecss.domain.http.response.QueryNBSQuestionResponse;
import com.pingan.paecss.domain.http.response.QueryNBSResponse;
import com.pingan.paecss.domain.http.response.QueryNBUResponse;
import com.pingan.paecss.domain.http.response.QueryOPSQuesListResponse;
import com.pingan.paecss.domain.http.response.QueryPCListResponse;
import com.pingan.paecss.domain.http.response.QueryProblemResponse;
import com.pingan.paecss.domain.http.response.QueryProductTypeResponse;
import com.pingan.paecss.domain.http.response.QueryProgressResponse;
import com.pingan.paecss.domain.http.response.QuerySJListResponse;
import com.pingan.paecss.domain.http.response.QuerySecondDeptResponse;
import com.pingan.paecss.domain.http.response.QueryZYResponse;
import com.pingan.paecss.domain.http.response.RenewDetailResponse;
import com.pingan.paecss.domain.http.response.RenewListResponse;
import com.pingan.paecss.domain.http.response.RenlingResponse;
import com.pingan.paecss.domain.http.response.ReportListResponse;
import com.pingan.paecss.domain.http.response.ReportResponse;
import com.pingan.paecss.domain.http.response.UnderwritingListResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.Claim;
import com.pingan.paecss.domain.model.base.ClaimNew;
import com.pingan.paecss.domain.model.base.serv.AdviceNote;
import com.pingan.paecss.domain.model.base.serv.BProgressBean;
import com.pingan.paecss.domain.model.base.serv.BQProblemDetailBean;
import com.pingan.paecss.domain.model.base.serv.BSearchBean;
import com.pingan.paecss.domain.model.base.serv.BargainListitem;
import com.pingan.paecss.domain.model.base.serv.CPBean;
import com.pingan.paecss.domain.model.base.serv.CarListBean;
import com.pingan.paecss.domain.model.base.serv.CarTouBean;
import com.pingan.paecss.domain.model.base.serv.ChBaoBean;
import com.pingan.paecss.domain.model.base.serv.ClaimHandleResult;
import com.pingan.paecss.domain.model.base.serv.ClaimState;
import com.pingan.paecss.domain.model.base.serv.ComBean;
import com.pingan.paecss.domain.model.base.serv.Department;
import com.pingan.paecss.domain.model.base.serv.DepartmentBean;
import com.pingan.paecss.domain.model.base.serv.FinAccountBean;
import com.pingan.paecss.domain.model.base.serv.LiushuiListBean;
import com.pingan.paecss.domain.model.base.serv.NBSBean;
import com.pingan.paecss.domain.model.base.serv.NBSQuestionDetailBean;
import com.pingan.paecss.domain.model.base.serv.NBSUBean;
import com.pingan.paecss.domain.model.base.serv.NoticeInfo;
import com.pingan.paecss.domain.model.base.serv.PacPolicy;
import com.pingan.paecss.domain.model.base.serv.Performance;
import com.pingan.paecss.domain.model.base.serv.PersonalBean;
import com.pingan.paecss.domain.model.base.serv.Policy;
import com.pingan.paecss.domain.model.base.serv.ProblemBean;
import com.pingan.paecss.domain.model.base.serv.ProblemDetailBean;
import com.pingan.paecss.domain.model.base.serv.ProductObject;
import com.pingan.paecss.domain.model.base.serv.ProgressBean;
import com.pingan.paecss.domain.model.base.serv.RenewListitem;
import com.pingan.paecss.domain.model.base.serv.RenewObj;
import com.pingan.paecss.domain.model.base.serv.Report;
import com.pingan.paecss.domain.model.base.serv.ReportWarning;
import com.pingan.paecss.domain.model.base.serv.SJBean;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.pingan.paecss.domain.model.base.serv.TuanBean;
import com.pingan.paecss.domain.model.base.serv.YYBBean;
import com.pingan.paecss.domain.model.base.serv.ZYBean;
import com.pingan.paecss.domain.model.base.serv.deliverbill.Deliver;
import com.pingan.paecss.domain.model.base.serv.deliverbill.DeliverResult;
import com.pingan.paecss.domain.model.base.serv.deliverbill.ValidateCodeType;
import com.pingan.paecss.domain.model.list.PolicyListCell;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 业务服务类
 */

public class ServiceService extends BaseService {

    /**
     * 查询预警报案列表
     *
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<Report> queryReportList(int pageSize, int currentPage) throws Exception {
        // Starts as null so that a response refused by validateResp yields null rather than an
        // empty list; callers must test for null before iterating.
        ArrayList<Report> result = null;
        // The two ints go to QueryReportListRequest in the same order, pageSize first:
        // queryReportList(20, 1) asks for page 1 with 20 rows. The 11-argument overload near the
        // end of the class calls a PaecssApi method of the same name with a QueryReportRequest
        // instead, and Java picks the API method by the request's static type.
        ReportListResponse resp = new PaecssApi().queryReportList(new QueryReportListRequest(pageSize, currentPage));
        // Only a response accepted by validateResp is read; otherwise the getter is never called.
        if (validateResp(resp)) {
            result = resp.getReportList();
        }
        return result;
    }

    /**
     * 查询理赔件列表
     *
     * @param planCode
     * @param reportStartDate
     * @param reportEndDate
     * @param accidentBeginDate
     * @param accidentEndDate
     * @param reportNo
     * @param policyNo
     * @param insuredName
     * @param single
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<Claim> queryClaimList(String planCode, String reportStartDate, String reportEndDate, String accidentBeginDate, String accidentEndDate, String reportNo, String policyNo, String insuredName, String single, int pageSize, int currentPage) throws Exception {
        // Same null-on-refusal rule as above; a null here can also come from getClaimList itself,
        // so null alone does not tell which case occurred.
        ArrayList<Claim> result = null;
        // All eleven arguments pass positionally into QueryClaimListRequest in the declared order.
        // Nine are Strings, so swapping two of them, for example reportNo and policyNo, still
        // compiles and sends the wrong filter.
        ClaimListResponse resp = new PaecssApi().queryClaimList(
                new QueryClaimListRequest(planCode, reportStartDate, reportEndDate, accidentBeginDate, accidentEndDate, reportNo, policyNo, insuredName, single, pageSize, currentPage)
        );
        if (validateResp(resp)) {
            result = resp.getClaimList();
        }
        return result;
    }

    /**
     * 公估公司列表
     *
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<ClaimNew> queryClaimListNew(int pageSize, int currentPage) throws Exception {
        // Only paging values are sent, with pageSize before currentPage as in queryReportList;
        // this list takes no filter arguments.
        ArrayList<ClaimNew> result = null;
        ClaimNewListResponse resp = new PaecssApi().queryClaimNew(
                new QueryClaimNewRequest(pageSize, currentPage)
        );
        if (validateResp(resp)) {
            result = resp.getClaimList();
        }
        return result;
    }

    /**
     * 个险业绩报表
     *
     * @param performanceDate
     * @return
     * @throws Exception
     */
    public Performance queryPerformance(String performanceDate) throws Exception {
        Performance result = null;
        // The API method is spelled queryPerformancce. The date string is passed unchanged, so its
        // format is whatever QueryPerformanceRequest and the server expect. The result is one
        // Performance object rather than a list.
        PerformanceDetailResponse resp = new PaecssApi().queryPerformancce(
                new QueryPerformanceRequest(performanceDate)
        );
        if (validateResp(resp)) {
            result = resp.getPerformance();
        }
        return result;
    }

    /**
     * 查询续保列表
     *
     * @param renewDate
     * @param accountName
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<RenewListitem> queryRenewList(String renewDate, String accountName, int pageSize, int currentPage) throws Exception {
        // renewDate and accountName go first, then pageSize and currentPage; the returned list
        // comes from getRenewList of the response.
        ArrayList<RenewListitem> result = null;
        RenewListResponse resp = new PaecssApi().queryRenewList(
                new QueryRenewListRequest(renewDate, accountName, pageSize, currentPage)
        );
        if (validateResp(resp)) {
            result = resp.getRenewList();
        }
        return result;
    }

    /**
     * 续保详情
     *
     * @param taskId(任务名称)
     * @return
     * @throws Exception
     */
    public ArrayList<PolicyListCell> queryRenewDetail(String taskId) throws Exception {
        // taskId is the only input. The result is a list of PolicyListCell taken straight from the
        // response, so the detail is a list rather than a single record.
        ArrayList<PolicyListCell> result = null;
        RenewDetailResponse resp = new PaecssApi().queryRenewDetail(
                new QueryRenewDetailRequest(taskId));
        if (validateResp(resp)) {
            result = resp.getPolicyList();
        }
        return result;
    }

    /**
     * 议价搜索
     *
     * @param accountName
     * @param policyBeginDate
     * @param policyEndDate
     * @param planCode
     * @param carCard
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<BargainListitem> queryBargainList(String accountName, String policyBeginDate, String policyEndDate, String planCode, String carCard, int pageSize, int currentPage) throws Exception {
        // Seven arguments map positionally into QueryBargainListRequest in declared order, ending
        // with pageSize and currentPage; the list comes from getBargainList.
        ArrayList<BargainListitem> result = null;
        BargainListResponse resp = new PaecssApi().queryBargainList(
                new QueryBargainListRequest(accountName, policyBeginDate, policyEndDate, planCode, carCard, pageSize, currentPage)
        );
        if (validateResp(resp)) {
            result = resp.getBargainList();
        }
        return result;
    }

    /**
     * 查询核保列表
     *
     * @param planCode
     * @param applyPolicyNo
     * @param insuranceDateBegin
     * @param insuranceDateEnd
     * @param policyState
     * @param appName
     * @param insuranceName
     * @param pageSize
     * @param currentPage
     * @return
     * @throws Exception
     */
    public ArrayList<PacPolicy> queryPolicyList(String planCode, String applyPolicyNo, String insuranceDateBegin, String insuranceDateEnd
            , String policyState, String appName, String insuranceName, int pageSize, int currentPage) throws Exception {
        // Although named queryPolicyList, this sends a QueryUnderwritingListRequest and reads
        // getPacPolicyList, so the element type is PacPolicy, not the Policy type returned by
        // queryPolicyNoDetail.
        ArrayList<PacPolicy> result = null;
        UnderwritingListResponse resp = new PaecssApi().queryPolicyList(
                new QueryUnderwritingListRequest(planCode, applyPolicyNo, insuranceDateBegin, insuranceDateEnd, policyState, appName, insuranceName, pageSize, currentPage)
        );
        if (validateResp(resp)) {
            result = resp.getPacPolicyList();
        }
        return result;
    }

    /**
     * 查询通知书信息
     *
     * @param documentNo
     * @return
     * @throws Exception
     */
    public NoticeInfo queryNotice(String documentNo) throws Exception {
        // Looks up one NoticeInfo by documentNo; the response getter is spelled getNoticeinfo with
        // a lower-case i.
        NoticeInfo result = null;
        NoticeInfoResponse resp = new PaecssApi().queryNoticeInfo(
                new NoticeInfoRequest(documentNo));
        if (validateResp(resp)) {
            result = resp.getNoticeinfo();
        }
        return result;
    }

    /**
     * 快递详情
     *
     * @param businessActivityId
     * @return
     * @throws Exception
     */
    public ValidateCodeType queryCodeType(String businessActivityId) throws Exception {
        // Returns a single ValidateCodeType for the given businessActivityId rather than a list.
        ValidateCodeType result = null;
        CodeTypeResponse resp = new PaecssApi().queryCodeType(
                new QueryCodeTypeRequest(businessActivityId));
        if (validateResp(resp)) {
            result = resp.getCodeType();
        }
        return result;
    }

    /**
     * 发送快递
     *
     * @param dateDeliver
     * @param deliverContactorTypeCode
     * @param deliverContactorMobileNo
     * @param deliverContactorEMail
     * @param deliverContactor
     * @param businessInfoList
     * @return
     * @throws Exception
     */
    public DeliverResult addDeliver(String dateDeliver, String deliverContactorTypeCode,
                                    String deliverContactorMobileNo, String deliverContactorEMail, String deliverContactor, String businessInfoList) throws Exception {
        // Sends the six delivery fields in declared order. businessInfoList is passed as one
        // String exactly as the caller supplies it; this method does no formatting of it.
        DeliverResult result = null;
        AddDeliverResponse resp = new PaecssApi().addDeliver(
                new AddDeliverRequest(dateDeliver, deliverContactorTypeCode,
                        deliverContactorMobileNo, deliverContactorEMail, deliverContactor, businessInfoList));
        if (validateResp(resp)) {
            result = resp.getDeliver();
        }
        return result;
    }

    /**
     * 快递列表
     *
     * @param businessActivityTypeCode
     * @return
     * @throws Exception
     */
    public ArrayList<Deliver> queryDeliverList(String businessActivityTypeCode, String deliverDateStart,
                                               String deliverDateEnd, String deliverStatus, String deliverNo, String polNo, String barCode,
                                               int pageSize, int currentPage
    ) throws Exception {
        // Seven filter strings, then pageSize and currentPage, are forwarded unchanged; the
        // Deliver list comes from getDeliverList.
        ArrayList<Deliver> result = null;
        DeliverListResponse resp = new PaecssApi().queryDeliverList(
                new QueryDeliverListRequest(businessActivityTypeCode, deliverDateStart,
                        deliverDateEnd, deliverStatus, deliverNo, polNo, barCode,
                        pageSize, currentPage));
        if (validateResp(resp)) {
            result = resp.getDeliverList();
        }
        return result;
    }

    /**
     * 查询个险新契约问题件列表
     *
     * @param startDate
     * @param endDate
     * @param barCode
     * @param customerName
     * @param status
     * @param agentNo
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<ProblemBean> queryProblemList(String startDate, String endDate,
                                                   String barCode, String customerName, String status, String agentNo,
                                                   int page, int pageSize) throws Exception {
        // Note the paging order here: page comes before pageSize, the reverse of queryReportList
        // and queryDeliverList. Both are ints, so a call written as queryProblemList(..., 20, 1)
        // compiles and asks for page 20 with 1 row.
        ArrayList<ProblemBean> result = null;
        QueryNBSQuesListResponse resp = new PaecssApi().queryNBSList(
                new QueryNBSQuesListRequest(startDate, endDate, barCode, customerName, status, agentNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getNBSQuestionInfo();
        }
        return result;
    }

    /**
     * 查询商机询价列表
     *
     * @param optyName
     * @param quotationStatus
     * @param accountName
     * @param minApplyDate
     * @param maxApplyDate
     * @param productName
     * @param quotationIdCondition
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<SJBean> querySJList(String optyName, String quotationStatus,
                                         String accountName, String minApplyDate, String maxApplyDate, String productName, String quotationIdCondition,
                                         int page, int pageSize) throws Exception {
        // Paging again comes as page then pageSize, after seven filter strings; the list is read
        // from getOpptyInquiryList.
        ArrayList<SJBean> result = null;
        QuerySJListResponse resp = new PaecssApi().querySJList(
                new QuerySJListRequest(optyName, quotationStatus, accountName, minApplyDate, maxApplyDate, productName, quotationIdCondition, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getOpptyInquiryList();
        }
        return result;
    }

    /**
     * 查询报价单列表
     *
     * @param quotationNo
     * @param customerName
     * @param startDate
     * @param endDate
     * @param agentNo
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<YYBBean> queryYYTList(String quotationNo, String customerName,
                                           String startDate, String endDate, String agentNo,

                                           int page, int pageSize) throws Exception {
        // Although the method is named queryYYTList, it sends a QueryYYBListRequest through
        // queryYYBList and returns YYBBean items from getQuotationManagerQutMainsInfo.
        ArrayList<YYBBean> result = null;
        QueryYYBListResponse resp = new PaecssApi().queryYYBList(
                new QueryYYBListRequest(quotationNo, customerName, startDate, endDate, agentNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getQuotationManagerQutMainsInfo();
        }
        return result;
    }

    /**
     * 查询团险报价列表
     *
     * @param quotationNo
     * @param customerName
     * @param startDate
     * @param endDate
     * @param quotationState
     * @param quotationType
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<TuanBean> queryTuanList(String quotationNo, String customerName,
                                             String startDate, String endDate,
                                             String quotationState, String quotationType,
                                             int page, int pageSize) throws Exception {
        // Sends six filter strings then page and pageSize; the list comes from
        // getQuotationManageInfo, a different getter from the one queryYYTList uses.
        ArrayList<TuanBean> result = null;
        QueryTuanListResponse resp = new PaecssApi().queryTuanList(
                new QueryTuanListRequest(quotationNo, customerName, startDate, endDate, quotationState, quotationType, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getQuotationManageInfo();
        }
        return result;
    }

    /**
     * 查询产品列表
     *
     * @param productCompanyId
     * @param productTypeId
     * @param productName
     * @param productCode
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<CPBean> queryCPList(String productCompanyId, String productTypeId, String productName
            , String productCode, int page, int pageSize) throws Exception {
        // Four filters then page and pageSize; results are CPBean items from getProductList.
        ArrayList<CPBean> result = null;
        QueryCPListResponse resp = new PaecssApi().queryCPList(
                new QueryCPListRequest(productCompanyId, productTypeId, productName, productCode, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getProductList();
        }
        return result;
    }

    /**
     * 查询个险保全问题件列表
     *
     * @param startDate
     * @param endDate
     * @param barCode
     * @param customerName
     * @param status
     * @param agentNo
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<ProblemBean> queryPOSProblemList(String startDate, String endDate,
                                                      String barCode, String customerName, String status, String agentNo,
                                                      int page, int pageSize) throws Exception {
        // Takes the same eight parameters in the same order as queryProblemList and returns the
        // same ProblemBean element type, but sends a QueryOPSQuesListRequest through queryOPSList
        // and reads getOPSQuestionInfo, so the two lists come from different calls.
        ArrayList<ProblemBean> result = null;
        QueryOPSQuesListResponse resp = new PaecssApi().queryOPSList(
                new QueryOPSQuesListRequest(startDate, endDate, barCode, customerName, status, agentNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getOPSQuestionInfo();
        }
        return result;
    }

    /**
     * 个人赔案
     *
     * @param polno
     * @param idno
     * @param clientName
     * @param docuNo
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<PersonalBean> queryPersonalCaseList(String polno, String idno, String clientName
            , String docuNo, int page, int pageSize) throws Exception {
        // Four filter strings then page and pageSize; elements come from getPersonClaimList.
        ArrayList<PersonalBean> result = null;
        QueryPCListResponse resp = new PaecssApi().queryPCList(
                new QueryPCListRequest(polno, idno, clientName, docuNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getPersonClaimList();
        }
        return result;
    }

    /**
     * 团险查询
     *
     * @param clientName
     * @param polno
     * @param startDate
     * @param endDate
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<ComBean> queryComList(String clientName, String polno, String startDate,
                                           String endDate, int page, int pageSize) throws Exception {
        // This method and queryProgressList hold the request and the PaecssApi in locals before
        // calling; the effect is the same as the inline style used by the other methods.
        ArrayList<ComBean> result = null;
        QueryComListRequest mQueryComListRequest = new QueryComListRequest(clientName, polno, startDate, endDate, page, pageSize);
        PaecssApi mPaecssApi = new PaecssApi();
        // The API method here is queryComLists, plural, and the list is read from
        // getGroupClaimList.
        QueryComListResponse resp = mPaecssApi.queryComLists(mQueryComListRequest);
        if (validateResp(resp)) {
            result = resp.getGroupClaimList();
        }
        return result;
    }

    /**
     * 赔案进度
     *
     * @param startDate
     * @param endDate
     * @param policyNo
     * @param appName
     * @param caseStatus
     * @param acciName
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<ProgressBean> queryProgressList(String startDate, String endDate, String policyNo, String appName,
                                                     String caseStatus, String acciName, int page, int pageSize) throws Exception {
        // Six filter strings then page and pageSize go into QueryProgressRequest; the result list
        // is read from getClaimJob.
        ArrayList<ProgressBean> result = null;
        QueryProgressRequest mQueryProgressRequest = new QueryProgressRequest(startDate, endDate, policyNo, appName, caseStatus, acciName, page, pageSize);
        PaecssApi mPaecssApi = new PaecssApi();
        QueryProgressResponse resp = mPaecssApi.queryProgressLists(mQueryProgressRequest);
        if (validateResp(resp)) {
            result = resp.getClaimJob();
        }
        return result;
    }

    /**
     * 保全进度
     * **/
    public ArrayList<BProgressBean> queryBProgressList(String startDate, String endDate, String polno, String endoItemTypeCode
                                                       , int page, int pageSize) throws Exception {
        // Stays null unless validateResp accepts the response, in which case the list is read from
        // getPreserveSafetyJobInfo.
        ArrayList<BProgressBean> result = null;
        // The request takes polno and endoItemTypeCode between the dates and the paging values.
        QueryBProgressRequest mQueryBProgressRequest = new QueryBProgressRequest(startDate,endDate,polno,endoItemTypeCode,page,pageSize);
        PaecssApi mPaecssApi = new PaecssApi();
        QueryBProgressResponse resp = mPaecssApi.queryBProgressLists(mQueryBProgressRequest);
        if (validateResp(resp)) {
            result = resp.getPreserveSafetyJobInfo();
        }
        return result;
    }

    /**
     * 保全查询
     *
     * @param startDate
     * @param endDate
     * @param polno
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<BSearchBean> queryBQScList(String startDate, String endDate, String polno, int page, int pageSize) throws Exception {
        // Builds a QueryBSearchRequest, but the API method is queryBScList and the response type
        // QueryBScListResponse; elements are BSearchBean items read from getClaimInfo.
        ArrayList<BSearchBean> result = null;
        QueryBScListResponse resp = new PaecssApi().queryBScList(
                new QueryBSearchRequest(startDate, endDate, polno, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getClaimInfo();
        }
        return result;
    }

    /**
     * 个险问题件详情
     *
     * @param questionId
     * @return
     * @throws Exception
     */
    public ProblemDetailBean queryProblemDetail(String questionId) throws Exception {
        // Fetches one ProblemDetailBean by questionId. queryBQProblemDetail below has the same
        // shape but sends QueryBQProblemRequest and reads getPOSQuestionDetail instead of
        // getNBSQuestionDetail.
        ProblemDetailBean result = null;
        QueryProblemResponse resp = new PaecssApi().queryProblemDetail(new QueryProblemRequest(questionId));
        if (validateResp(resp)) {
            result = resp.getNBSQuestionDetail();
        }
        return result;
    }

    /**
     * 个人自主问题件问题详情
     *
     * @param questionNo
     * @param agentDealOpinion
     * @param status
     * @return
     * @throws Exception
     */
    public NBSQuestionDetailBean queryQuestionDetailProblem(String questionNo, String agentDealOpinion, String status) throws Exception {
        // Though named as a query, this sends the same three values that handleNBSProblem sends,
        // questionNo, agentDealOpinion and status, and returns the NBSQuestionDetailBean read from
        // the response instead of a flag.
        NBSQuestionDetailBean result = null;
        QueryNBSQuestionResponse resp = new PaecssApi().queryQuestionProblem(new QueryNBSQuestionRequest(questionNo, agentDealOpinion, status));
        if (validateResp(resp)) {
            result = resp.getNBSQuestionDetail();
        }
        return result;
    }

    /**
     * 保全问题件详情
     *
     * @param questionId
     * @return
     * @throws Exception
     */
    public BQProblemDetailBean queryBQProblemDetail(String questionId) throws Exception {
        // Returns null both when validateResp refuses the response and when getPOSQuestionDetail
        // yields null.
        BQProblemDetailBean result = null;
        QueryBQProblemResponse resp = new PaecssApi().queryBQProblemDetail(new QueryBQProblemRequest(questionId));
        if (validateResp(resp)) {
            result = resp.getPOSQuestionDetail();
        }
        return result;
    }

    /**
     * 问题件作废
     *
     * @param fileId
     * @param idSalesQuestionAttachment
     * @param type
     * @return
     * @throws Exception
     */
    public String delNbs(String fileId, String idSalesQuestionAttachment, String type) throws Exception {
        String result = null;
        DelAttaResponse resp = new PaecssApi().delAttachment(new DelAttaRequest(fileId, idSalesQuestionAttachment, type));
        if (validateResp(resp)) {
            // Sends fileId, idSalesQuestionAttachment and type to delAttachment. On success it
            // returns the response's returnFlag.
            result = resp.getReturnFlag();
        }
        return result;
    }

    /**
     * 问题件处理
     *
     * @param questionNo
     * @param agentDealOpinion
     * @param status
     * @return
     * @throws Exception
     */
    public String handleNBSProblem(String questionNo, String agentDealOpinion, String status) throws Exception {
        // handleNBSProblem and handlePOSProblem take identical parameters and differ only in
        // request type and API method, handleProblem here versus handlePOSProblem below; calling
        // the wrong one compiles and sends the other request.
        String result = null;
        HandleNBSProResponse resp = new PaecssApi().handleProblem(
                new HandleNBSProRequest(questionNo, agentDealOpinion, status));
        if (validateResp(resp)) {
            // Returns the response's returnFlag. A null return means the response was rejected,
            // not that the flag was empty.
            result = resp.getReturnFlag();
        }
        return result;
    }

    /**
     * 个人自主问题件处理
     *
     * @param questionNo
     * @param agentDealOpinion
     * @param status
     * @return
     * @throws Exception
     */
    public String handlePOSProblem(String questionNo, String agentDealOpinion, String status) throws Exception {
        // Returns getReturnFlag from the response, as handleNBSProblem does; the value is passed
        // through unchanged for the caller to interpret.
        String result = null;
        HandlePOSProResponse resp = new PaecssApi().handlePOSProblem(
                new HandlePOSProRequest(questionNo, agentDealOpinion, status));
        if (validateResp(resp)) {
            result = resp.getReturnFlag();
        }
        return result;
    }

    /**
     * 承保查询
     *
     * @param startDate
     * @param endDate
     * @param polno
     * @param clientName
     * @param clientNo
     * @param page
     * @param pageSize
     * @return
     * @throws Exception
     */
    public ArrayList<ChBaoBean> queryChenbaoList(String startDate, String endDate, String polno, String clientName
            , String clientNo, int page, int pageSize) throws Exception {
        // Five filter strings then page and pageSize; the API call is queryChBDetail even though
        // the method returns a list of ChBaoBean from getPolicyInfo.
        ArrayList<ChBaoBean> result = null;
        QueryChBResponse resp = new PaecssApi().queryChBDetail(
                new QueryChBRequest(startDate, endDate, polno, clientName, clientNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getPolicyInfo();
        }
        return result;
    }

    /**
     * 寻类型Bean
     *
     * @return
     * @throws Exception
     */
    public ArrayList<ProductObject> queryXunTypeList() throws Exception {

        // No inputs: the request is built with its no-argument constructor, and the product types
        // come from getProductType.
        ArrayList<ProductObject> result = null;
        QueryProductTypeResponse resp = new PaecssApi().queryBigProduct(new QueryProductBigRequest());
        if (validateResp(resp)) {
            result = resp.getProductType();
        }
        return result;

    }

    /**
     * 车投通Bean
     *
     * @return
     * @throws Exception
     */
    public CarTouBean queryCarTou() throws Exception {
        // The bean is created only after validation succeeds, so a refused response gives null and
        // never a half-filled bean.
        CarTouBean result = null;
        QueryCarTouResponse resp = new PaecssApi().queryCarTouObject(
                new QueryCarTouRequest());
        if (validateResp(resp)) {
            // A new CarTouBean is built here instead of being read from the response, because the
            // response exposes jumpURL, departmentCode and desCode through separate getters. Only
            // these three fields are copied; anything else on the bean keeps its default value.
            result = new CarTouBean();
            result.setJumpURL(resp.getJumpURL());
            result.setDepartmentCode(resp.getDepartmentCode());
            result.setDesCode(resp.getDesCode());
        }
        return result;
    }

    /**
     * 车单查询
     *
     * @return
     * @throws Exception
     */
    public CarListBean queryCarList(String policyNo, String certificateNo, int page, int pageSize) throws Exception {
        // Besides the two identifiers, this takes page and pageSize and returns the response's
        // CarListBean via getmCarListBean, a single object rather than an ArrayList.
        CarListBean result = null;
        QueryCarResponse resp = new PaecssApi().queryCarList(
                new QueryCarRequest(policyNo, certificateNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getmCarListBean();
        }
        return result;
    }

    /**
     * 车险续保
     *
     * @return
     * @throws Exception
     */
    public String renLing(String batchNoList, String bidNoList, String clientPhoneNumList, String operateCode
            , int page, int pageSize) throws Exception {
        // The three list-named values are each one String passed as given, followed by operateCode
        // and the paging values.
        String result = null;
        RenlingResponse resp = new PaecssApi().renling(
                new RenlingRequest(batchNoList, bidNoList, clientPhoneNumList, operateCode, page, pageSize));
        if (validateResp(resp)) {
            // The success path returns the response's error code field, not a list or flag; a null
            // return means validateResp refused the response or that field was null.
            result = resp.getErrorCode();
        }
        return result;
    }

    /**
     * 车保商查询列表
     *
     * @return
     * @throws Exception
     */
    public RenewObj queryBaofeiList(String salerCode, String listStatusList, String vehicleLicenceCode, String insuredName
            , String policyNo, int page, int pageSize) throws Exception {
        // Five filter strings then page and pageSize; the result is one RenewObj from
        // getRenewList, not a list.
        RenewObj result = null;
        QueryBaofeiResponse resp = new PaecssApi().queryBaofeiList(
                new QueryBaofeiRequest(salerCode, listStatusList, vehicleLicenceCode, insuredName, policyNo, page, pageSize));
        // Writes a fixed message under the tag test at error level on every call, before the
        // response is checked, so the log line appears whether or not validation passes.
        Log.e("test", "ok");
        if (validateResp(resp)) {
            result = resp.getRenewList();
        }
        return result;
    }

    /**
     * 已认领保单
     *
     * @return
     * @throws Exception
     */
    public RenewObj queryYiRenlingList(String listStatusList, int page, int pageSize) throws Exception {
        RenewObj result = null;
        // Reuses QueryBaofeiResponse and its getRenewList, so this method and queryBaofeiList
        // return the same RenewObj type; only the request class and API method differ, and here
        // the only filter is listStatusList.
        QueryBaofeiResponse resp = new PaecssApi().queryYiRenlingList(
                new QueryYiRenlingRequest(listStatusList, page, pageSize));
        Log.e("test", "ok");
        if (validateResp(resp)) {
            result = resp.getRenewList();
        }
        return result;
    }

    /**
     * 车险变更车牌号
     *
     * @return
     * @throws Exception
     */
    public String queryModifyCar(String policyNo, String newLicenseNumber, String oldLicenseNumber, int page, int pageSize) throws Exception {
        // Although named as a query, this sends the old and new license numbers to modifiCarList
        // and returns getResultCode; paging values are forwarded too.
        String result = null;
        ModifiCarResponse resp = new PaecssApi().modifiCarList(
                new ModifiCarRequest(policyNo, newLicenseNumber, oldLicenseNumber, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getResultCode();
        }
        return result;
    }

    /**
     * 责任查询
     *
     * @return
     * @throws Exception
     */
    public ArrayList<ZYBean> queryZYList(String polno, int page, int pageSize) throws Exception {
        // Takes only polno plus paging; ZYBean items are read from getPolicyInfo, a getter name
        // also used by queryChenbaoList on a different response type.
        ArrayList<ZYBean> result = null;
        QueryZYResponse resp = new PaecssApi().queryZYList(
                new QueryZYRequest(polno, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getPolicyInfo();
        }
        return result;
    }

    /**
     * 核保待确认列表
     *
     * @return
     * @throws Exception
     */
    public ArrayList<NBSBean> queryNBSList(String dateType, String startDate, String endDate, String policyApplicationNo, String applicantName
            , String primaryAgentNo, String contactAgentNo, int page, int pageSize) throws Exception {
        // queryNBSList and queryNBUList take the same nine parameters in the same order. They
        // differ in request class, API method, response type and element type: NBSBean from
        // getContractAgreementList here, NBSUBean from getContractAgreementNBUList below.
        ArrayList<NBSBean> result = null;
        QueryNBSResponse resp = new PaecssApi().queryNBSAList(
                new QueryNBSRequest(dateType, startDate, endDate, policyApplicationNo, applicantName
                        , primaryAgentNo, contactAgentNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getContractAgreementList();
        }
        return result;
    }

    /**
     * 核保已确认列表
     *
     * @return
     * @throws Exception
     */
    public ArrayList<NBSUBean> queryNBUList(String dateType, String startDate, String endDate, String policyApplicationNo, String applicantName
            , String primaryAgentNo, String contactAgentNo, int page, int pageSize) throws Exception {
        ArrayList<NBSUBean> result = null;
        QueryNBUResponse resp = new PaecssApi().queryNBUList(
                new QueryNBURequest(dateType, startDate, endDate, policyApplicationNo, applicantName
                        , primaryAgentNo, contactAgentNo, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getContractAgreementNBUList();
            // Runs only after validation passes and concatenates result into the message, which
            // prints null when the getter returned null.
            Log.e("test","result: "+result);
        }
        return result;
    }

    /**
     * 精英通查询
     *
     * @return
     * @throws Exception
     */

    public ArrayList<AdviceNote> queryAdviceNoteList(String handleTimeBeginCalimInfo, String handleTimeEndCalimInfo
            , String adviceNoteMinNum, String adviceNoteMaxNum, String agentCode, String departmentCode, String payMoneyMin, String payMoneyMax) throws Exception {
        // Eight Strings are sent positionally; the minimum and maximum pairs are passed as text
        // without parsing, so this method checks no range or order between them.
        ArrayList<AdviceNote> result = null;
        AdviceNoteListResponse resp = new PaecssApi().queryAdviceNoteList(
                new AdviceNoteListRequest(handleTimeBeginCalimInfo, handleTimeEndCalimInfo
                        , adviceNoteMinNum, adviceNoteMaxNum, agentCode, departmentCode, payMoneyMin, payMoneyMax));
        if (validateResp(resp)) {
            result = resp.getAdviceNoteList();
        }
        return result;
    }

    /**
     * 二级单位
     *
     * @return
     * @throws Exception
     */
    public ArrayList<SecondDeptBean> querySecondDept() throws Exception {
        // No inputs; the request uses its no-argument constructor and the list comes from
        // getSecondDept.
        ArrayList<SecondDeptBean> result = null;
        QuerySecondDeptResponse resp = new PaecssApi().querySecondDept(new QuerySecondDeptRequest());
        if (validateResp(resp)) {
            result = resp.getSecondDept();
        }
        return result;
    }

    //----------------------------------------- 以下为续保提醒模块Service层 -----------------------------------------

    /**
     * 销售单位列表
     *
     * @param salerCode 业务员工号
     * @return
     * @throws Exception
     */
    public ArrayList<Department> queryDepartmentList(String salerCode) throws Exception {
        // salerCode is the only input; departments come from getDepartmentList.
        ArrayList<Department> result = null;
        DepartmentListResponse resp = new PaecssApi().queryDepartmentList(new DepartmentListRequest(salerCode));
        if (validateResp(resp)) {
            result = resp.getDepartmentList();
        }
        return result;
    }

    /**
     * 查询保单续保信息
     *
     * @param departmentCode   二级机构ID
     * @param salerCode        业务员工号
     * @param policyOrNoticType 查询类型：保单或保证续保通知书
     * @param policyOrNoticNo  保单号或者保证续保通知书号
     * @return
     * @throws Exception
     */
    public ArrayList<Policy> queryPolicyNoDetail(String departmentCode
            , String salerCode
            , String policyOrNoticType
            , String policyOrNoticNo) throws Exception {
        // The four values pass straight into PolicyRequest; this method does not check that
        // policyOrNoticType matches the kind of number in policyOrNoticNo.
        ArrayList<Policy> result = null;
        PolicyResponse resp = new PaecssApi().queryPolicyDetail(
                new PolicyRequest(departmentCode, salerCode, policyOrNoticType, policyOrNoticNo));
        if (validateResp(resp)) {
            result = resp.getPolicyList();
        }
        return result;
    }

    /**
     * Sends departmentCode with page and pageSize through queryJGList and returns DepartmentBean
     * items from getDepartment, following the same null-on-refusal rule as the rest of the class.
     */
    public ArrayList<DepartmentBean> jigouSearch(String departmentCode, int page, int pageSize) throws Exception {
        ArrayList<DepartmentBean> result = null;
        QueryJGResponse resp = new PaecssApi().queryJGList(
                new QueryJGRequest(departmentCode, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getDepartment();
        }
        return result;
    }

    /**
     * Three filter strings and paging go to queryFAList; FinAccountBean items come from
     * getAccountList.
     */
    public ArrayList<FinAccountBean> accountSearch(String departmentCode, String financeDeptCode, String currencyCode, int page, int pageSize) throws Exception {
        ArrayList<FinAccountBean> result = null;
        QueryFAResponse resp = new PaecssApi().queryFAList(
                new QueryFARequest(departmentCode, financeDeptCode, currencyCode, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getAccountList();
        }
        return result;
    }

    /**
     * Twelve arguments pass positionally into QueryLSRequest. The two amount bounds and two dates
     * are Strings, so they are sent without parsing or comparison; the list comes from
     * getClaimableInsList.
     */
    public ArrayList<LiushuiListBean> LiushuiListSearch(String departmentCode, String financeDeptCode
            , String bankAccount, String currencyCode, String clientName
            , String clientBankAccount, String gainDateBegin, String gainDateEnd
            , String tradeAmountMin, String tradeAmountMax, int page, int pageSize) throws Exception {
        ArrayList<LiushuiListBean> result = null;
        QueryLSResponse resp = new PaecssApi().queryLSList(
                new QueryLSRequest(departmentCode, financeDeptCode, bankAccount, currencyCode, clientName
                        , clientBankAccount, gainDateBegin, gainDateEnd, tradeAmountMin, tradeAmountMax, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getClaimableInsList();
        }
        return result;
    }

    /**
     * Sixteen arguments, fourteen of them Strings, are forwarded positionally to QueryBFRLRequest,
     * so argument order is the only guard against mixing values up. On success the method returns
     * getStgResult as a String; on refusal it returns null.
     */
    public String BaofeiRenling(String strSeqnolist, String strNoticenolist
            , String calimMoney, String diffAmountMoney, String currencyCode, String seqCurrencyCode
            , String exchangeRate, String untreadInfo, String fatchFlag, String userId
            , String documentNo, String documentType, String termNo, String isPolicyOrNoticType, int page, int pageSize) throws Exception {
        String result = null;
        QueryBFRLResponse resp = new PaecssApi().queryBFRLList(
                new QueryBFRLRequest(strSeqnolist, strNoticenolist, calimMoney, diffAmountMoney, currencyCode, seqCurrencyCode
                        , exchangeRate, untreadInfo, fatchFlag, userId, documentNo, documentType, termNo, isPolicyOrNoticType, page, pageSize));
        if (validateResp(resp)) {
            result = resp.getStgResult();
        }
        return result;
    }

    /**
     * Ten String filters go to ClaimStateListRequest in declared order, with no paging arguments;
     * ClaimState items come from getClaimStateList.
     */
    public ArrayList<ClaimState> queryClaimState(String departmentCode, String financeDeptCode, String currencyCode, String bankAccount
            , String clientName, String applyStatus, String gainDateBegin, String gainDateEnd, String salerCode, String patchFlag) throws Exception {
        ArrayList<ClaimState> result = null;
        ClaimStateListResponse resp = new PaecssApi().queryClaimState(
                new ClaimStateListRequest(departmentCode, financeDeptCode, currencyCode, bankAccount, clientName, applyStatus,
                        gainDateBegin, gainDateEnd, salerCode, patchFlag));
        if (validateResp(resp)) {
            result = resp.getClaimStateList();
        }
        return result;
    }

    /**
     * When validation passes, returns a map with exactly three keys: accountInfos, adviceNoteInfos
     * and postscriptInfos. The values are raw ArrayList, so callers must cast elements themselves.
     * The map is null on refusal.
     */
    public HashMap<String,ArrayList> queryClaimStateDetails(String applyConfirmNo) throws Exception{
        HashMap<String,ArrayList> result = null;
        ClaimDetailsResponse resp = new PaecssApi().queryClaimStateDetails(new ClaimDetailsRequest(applyConfirmNo));
        if (validateResp(resp)) {
            // The map is created only after validation, so a null map and a map holding null
            // values mean different things: the latter means validation passed but a getter
            // returned null.
            result = new HashMap<String, ArrayList>();
            result.put("accountInfos", resp.getAccountInfos());
            result.put("adviceNoteInfos",resp.getAdviceNoteInfos());
            result.put("postscriptInfos",resp.getPostscriptInfos());
        }
        return result;
    }

    /**
     * Returns the response's list of ClaimHandleResult for the given salerCode, applyConfirmNo and
     * dealFlag.
     */
    public ArrayList<ClaimHandleResult> handleClaimResult(String salerCode, String applyConfirmNo, String dealFlag) throws Exception{
        ArrayList<ClaimHandleResult> result = null;
        // The fourth ClaimHandleRequest argument is always null here; this method offers no way to
        // set it.
        ClaimHandleResponse resp = new PaecssApi().handleClaimResult(new ClaimHandleRequest(salerCode,applyConfirmNo,dealFlag,null));
        if (validateResp(resp)) {
            result = resp.getResultList();
        }
        return result;
    }

    /**
     * Overloads queryReportList(int, int): this version returns ReportWarning items and takes nine
     * filter strings after the same pageSize, currentPage pair.
     */
    public ArrayList<ReportWarning> queryReportList(int pageSize , int currentPage , String beginReportDate , String endReportDate , String registerBeginDate , String registerEndDate , String reportId , String policyNo , String insuredName , String saleAgentCode , String planCode) throws Exception{
        ArrayList<ReportWarning> result = null;
        // Sends a QueryReportRequest, so Java resolves PaecssApi.queryReportList to the overload
        // that yields ReportResponse; getReportList here therefore returns ReportWarning items,
        // unlike the ReportListResponse getter used by the two-argument version.
        ReportResponse resp = new PaecssApi().queryReportList(new QueryReportRequest(pageSize ,currentPage , beginReportDate ,  endReportDate , registerBeginDate , registerEndDate , reportId , policyNo , insuredName , saleAgentCode , planCode));
        if (validateResp(resp)) {
            result = resp.getReportList();
        }
        return result;
    }
}
