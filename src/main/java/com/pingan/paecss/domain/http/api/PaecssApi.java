/*
 * Each public method hands one typed request object to one of two inherited helpers, doGet or
 * doPost, and casts the returned object to the response type paired with that request. The class
 * declares no fields, so whatever state a call depends on lives in BaseAPI or in the request
 * objects themselves. Callers build a request, call the matching method and read the typed
 * response. The requests cover lookup values, login and one-time codes, opportunities, customers,
 * contacts, activities, policies, claims, renewals, products, notices, teams and risk reports.
 * Every method declares throws Exception, so a failure inside a helper or a failed cast reaches
 * the caller unchanged.
 */
package com.pingan.paecss.domain.http.api;

import com.pingan.paecss.domain.http.api.base.BaseAPI;
import com.pingan.paecss.domain.http.request.AddAccountRequest;
import com.pingan.paecss.domain.http.request.AddDeliverRequest;
import com.pingan.paecss.domain.http.request.AddOpptyContactRequest;
import com.pingan.paecss.domain.http.request.AddOpptyFavoriteRequest;
import com.pingan.paecss.domain.http.request.AddOpptyNoteRequest;
import com.pingan.paecss.domain.http.request.AddTeamMemberRequest;
import com.pingan.paecss.domain.http.request.AddToMyAccountRequest;
import com.pingan.paecss.domain.http.request.AdviceNoteListRequest;
import com.pingan.paecss.domain.http.request.BatchAddContactRequest;
import com.pingan.paecss.domain.http.request.CheckActivityRequest;
import com.pingan.paecss.domain.http.request.CheckAppRequest;
import com.pingan.paecss.domain.http.request.CheckRepeatContactRequest;
import com.pingan.paecss.domain.http.request.ClaimDetailsRequest;
import com.pingan.paecss.domain.http.request.ClaimHandleRequest;
import com.pingan.paecss.domain.http.request.ClaimStateListRequest;
import com.pingan.paecss.domain.http.request.CloseOpptyRequest;
import com.pingan.paecss.domain.http.request.CreateActivityRequest;
import com.pingan.paecss.domain.http.request.CreateContactRequest;
import com.pingan.paecss.domain.http.request.DelAttaRequest;
import com.pingan.paecss.domain.http.request.DelOpptyContactRequest;
import com.pingan.paecss.domain.http.request.DeleteActivityRequest;
import com.pingan.paecss.domain.http.request.DeleteContactRequest;
import com.pingan.paecss.domain.http.request.DepartmentListRequest;
import com.pingan.paecss.domain.http.request.FeedBackRequest;
import com.pingan.paecss.domain.http.request.GetLovRequest;
import com.pingan.paecss.domain.http.request.GetRevenueRequest;
import com.pingan.paecss.domain.http.request.GradeRiskReportRequest;
import com.pingan.paecss.domain.http.request.HandleNBSProRequest;
import com.pingan.paecss.domain.http.request.HandlePOSProRequest;
import com.pingan.paecss.domain.http.request.JudgeProductRequest;
import com.pingan.paecss.domain.http.request.LoginRequest;
import com.pingan.paecss.domain.http.request.LogoffRequest;
import com.pingan.paecss.domain.http.request.ModifiCarRequest;
import com.pingan.paecss.domain.http.request.NewOpptyRequest;
import com.pingan.paecss.domain.http.request.NoticeInfoRequest;
import com.pingan.paecss.domain.http.request.OtpValidateRequest;
import com.pingan.paecss.domain.http.request.PolicyRequest;
import com.pingan.paecss.domain.http.request.QueryAccompanyListRequest;
import com.pingan.paecss.domain.http.request.QueryAccountDetailRequest;
import com.pingan.paecss.domain.http.request.QueryAccountListRequest;
import com.pingan.paecss.domain.http.request.QueryActivityCalendarRequest;
import com.pingan.paecss.domain.http.request.QueryActivityDetailRequest;
import com.pingan.paecss.domain.http.request.QueryActivityListRequest;
import com.pingan.paecss.domain.http.request.QueryAddTeamMemberRequest;
import com.pingan.paecss.domain.http.request.QueryBFRLRequest;
import com.pingan.paecss.domain.http.request.QueryBProgressRequest;
import com.pingan.paecss.domain.http.request.QueryBQProblemRequest;
import com.pingan.paecss.domain.http.request.QueryBSearchRequest;
import com.pingan.paecss.domain.http.request.QueryBaofeiRequest;
import com.pingan.paecss.domain.http.request.QueryBargainListRequest;
import com.pingan.paecss.domain.http.request.QueryCPArrayRequest;
import com.pingan.paecss.domain.http.request.QueryCPListRequest;
import com.pingan.paecss.domain.http.request.QueryCarRequest;
import com.pingan.paecss.domain.http.request.QueryCarTouRequest;
import com.pingan.paecss.domain.http.request.QueryChBRequest;
import com.pingan.paecss.domain.http.request.QueryClaimListRequest;
import com.pingan.paecss.domain.http.request.QueryClaimNewRequest;
import com.pingan.paecss.domain.http.request.QueryCodeTypeRequest;
import com.pingan.paecss.domain.http.request.QueryComListRequest;
import com.pingan.paecss.domain.http.request.QueryContactDetailRequest;
import com.pingan.paecss.domain.http.request.QueryContactListRequest;
import com.pingan.paecss.domain.http.request.QueryDeletedContactListRequest;
import com.pingan.paecss.domain.http.request.QueryDeliverListRequest;
import com.pingan.paecss.domain.http.request.QueryFARequest;
import com.pingan.paecss.domain.http.request.QueryGoutongRequest;
import com.pingan.paecss.domain.http.request.QueryJGRequest;
import com.pingan.paecss.domain.http.request.QueryLSRequest;
import com.pingan.paecss.domain.http.request.QueryMarcketInfoDetailRequest;
import com.pingan.paecss.domain.http.request.QueryMarcketInfoListRequest;
import com.pingan.paecss.domain.http.request.QueryMarketingTagRequest;
import com.pingan.paecss.domain.http.request.QueryNBSQuesListRequest;
import com.pingan.paecss.domain.http.request.QueryNBSQuestionRequest;
import com.pingan.paecss.domain.http.request.QueryNBSRequest;
import com.pingan.paecss.domain.http.request.QueryNBURequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForOrderPendingRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForRollClaimRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForRollRevealRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForSellingDisposeRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForTuiSXRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListRequest;
import com.pingan.paecss.domain.http.request.QueryOPSQuesListRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyAdvancedRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyDetailRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyListRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyNoteListRequest;
import com.pingan.paecss.domain.http.request.QueryPCListRequest;
import com.pingan.paecss.domain.http.request.QueryPerformanceRequest;
import com.pingan.paecss.domain.http.request.QueryProblemRequest;
import com.pingan.paecss.domain.http.request.QueryProductBigRequest;
import com.pingan.paecss.domain.http.request.QueryProductInfoDetailRequest;
import com.pingan.paecss.domain.http.request.QueryProductInfoRequest;
import com.pingan.paecss.domain.http.request.QueryProductRequest;
import com.pingan.paecss.domain.http.request.QueryProductTypeInfoRequest;
import com.pingan.paecss.domain.http.request.QueryProductTypeRequest;
import com.pingan.paecss.domain.http.request.QueryProgressRequest;
import com.pingan.paecss.domain.http.request.QueryRenewDetailRequest;
import com.pingan.paecss.domain.http.request.QueryRenewListRequest;
import com.pingan.paecss.domain.http.request.QueryReportListRequest;
import com.pingan.paecss.domain.http.request.QueryReportRequest;
import com.pingan.paecss.domain.http.request.QueryRiskDetailRequest;
import com.pingan.paecss.domain.http.request.QueryRiskInfoRequest;
import com.pingan.paecss.domain.http.request.QuerySJListRequest;
import com.pingan.paecss.domain.http.request.QuerySecondDeptRequest;
import com.pingan.paecss.domain.http.request.QueryTeamMemberRequest;
import com.pingan.paecss.domain.http.request.QueryTodoTypeListRequest;
import com.pingan.paecss.domain.http.request.QueryTuanListRequest;
import com.pingan.paecss.domain.http.request.QueryTuanListResponse;
import com.pingan.paecss.domain.http.request.QueryUnderwritingListRequest;
import com.pingan.paecss.domain.http.request.QueryYYBListRequest;
import com.pingan.paecss.domain.http.request.QueryYYBListResponse;
import com.pingan.paecss.domain.http.request.QueryYiRenlingRequest;
import com.pingan.paecss.domain.http.request.QueryZYRequest;
import com.pingan.paecss.domain.http.request.ReadMsgRequest;
import com.pingan.paecss.domain.http.request.RenlingRequest;
import com.pingan.paecss.domain.http.request.SendOtpCodeRequest;
import com.pingan.paecss.domain.http.request.SendPicUploadedRemindRequest;
import com.pingan.paecss.domain.http.request.SendSMSRequest;
import com.pingan.paecss.domain.http.request.UpdateAccountRequest;
import com.pingan.paecss.domain.http.request.UpdateActivityRequest;
import com.pingan.paecss.domain.http.request.UpdateContactRequest;
import com.pingan.paecss.domain.http.request.UpdateOpptyRequest;
import com.pingan.paecss.domain.http.request.UploadFileRequest;
import com.pingan.paecss.domain.http.response.AccompanyListResponse;
import com.pingan.paecss.domain.http.response.AccountDetailResponse;
import com.pingan.paecss.domain.http.response.AccountListResponse;
import com.pingan.paecss.domain.http.response.ActivityCalendarResponse;
import com.pingan.paecss.domain.http.response.ActivityDetailResponse;
import com.pingan.paecss.domain.http.response.ActivityListResponse;
import com.pingan.paecss.domain.http.response.AddDeliverResponse;
import com.pingan.paecss.domain.http.response.AdviceNoteListResponse;
import com.pingan.paecss.domain.http.response.BargainListResponse;
import com.pingan.paecss.domain.http.response.ChangeAccountResponse;
import com.pingan.paecss.domain.http.response.ChangeActivityResponse;
import com.pingan.paecss.domain.http.response.ChangeContactResponse;
import com.pingan.paecss.domain.http.response.CheckActivityResponse;
import com.pingan.paecss.domain.http.response.CheckAppResponse;
import com.pingan.paecss.domain.http.response.ClaimDetailsResponse;
import com.pingan.paecss.domain.http.response.ClaimHandleResponse;
import com.pingan.paecss.domain.http.response.ClaimListResponse;
import com.pingan.paecss.domain.http.response.ClaimNewListResponse;
import com.pingan.paecss.domain.http.response.ClaimStateListResponse;
import com.pingan.paecss.domain.http.response.CodeTypeResponse;
import com.pingan.paecss.domain.http.response.ContactDeletedListResponse;
import com.pingan.paecss.domain.http.response.ContactDetailResponse;
import com.pingan.paecss.domain.http.response.ContactListResponse;
import com.pingan.paecss.domain.http.response.DelAttaResponse;
import com.pingan.paecss.domain.http.response.DeleteActivityResponse;
import com.pingan.paecss.domain.http.response.DeliverListResponse;
import com.pingan.paecss.domain.http.response.DepartmentListResponse;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.GoutongResponse;
import com.pingan.paecss.domain.http.response.GradeRiskReportResponse;
import com.pingan.paecss.domain.http.response.HandleNBSProResponse;
import com.pingan.paecss.domain.http.response.HandlePOSProResponse;
import com.pingan.paecss.domain.http.response.JudgeProductResponse;
import com.pingan.paecss.domain.http.response.LoginResponse;
import com.pingan.paecss.domain.http.response.MarcketInfoDetailResponse;
import com.pingan.paecss.domain.http.response.MarcketInfoListResponse;
import com.pingan.paecss.domain.http.response.MarketingTagResponse;
import com.pingan.paecss.domain.http.response.ModifiCarResponse;
import com.pingan.paecss.domain.http.response.NoteListResponse;
import com.pingan.paecss.domain.http.response.NoticeInfoResponse;
import com.pingan.paecss.domain.http.response.NotifyListForTuiSXResponse;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.domain.http.response.NotifyListResponse;
import com.pingan.paecss.domain.http.response.OpptyCloseResponse;
import com.pingan.paecss.domain.http.response.OpptyDetailResponse;
import com.pingan.paecss.domain.http.response.OpptyListResponse;
import com.pingan.paecss.domain.http.response.OpptyNewResponse;
import com.pingan.paecss.domain.http.response.PaecssValueResponse;
import com.pingan.paecss.domain.http.response.PerformanceDetailResponse;
import com.pingan.paecss.domain.http.response.PolicyResponse;
import com.pingan.paecss.domain.http.response.ProductInfoDetailResponse;
import com.pingan.paecss.domain.http.response.ProductInfoResponse;
import com.pingan.paecss.domain.http.response.ProductResponse;
import com.pingan.paecss.domain.http.response.ProductTypeInfoResponse;
import com.pingan.paecss.domain.http.response.ProductTypeResponse;
import com.pingan.paecss.domain.http.response.QueryAddTeamMemberResponse;
import com.pingan.paecss.domain.http.response.QueryBFRLResponse;
import com.pingan.paecss.domain.http.response.QueryBProgressResponse;
import com.pingan.paecss.domain.http.response.QueryBQProblemResponse;
import com.pingan.paecss.domain.http.response.QueryBScListResponse;
import com.pingan.paecss.domain.http.response.QueryBaofeiResponse;
import com.pingan.paecss.domain.http.response.QueryCPArrayResponse;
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
import com.pingan.paecss.domain.http.response.QueryRiskDetailResponse;
import com.pingan.paecss.domain.http.response.QuerySJListResponse;
import com.pingan.paecss.domain.http.response.QuerySecondDeptResponse;
import com.pingan.paecss.domain.http.response.QueryZYResponse;
import com.pingan.paecss.domain.http.response.RenewDetailResponse;
import com.pingan.paecss.domain.http.response.RenewListResponse;
import com.pingan.paecss.domain.http.response.RenlingResponse;
import com.pingan.paecss.domain.http.response.RepeatContactListResponse;
import com.pingan.paecss.domain.http.response.ReportListResponse;
import com.pingan.paecss.domain.http.response.ReportResponse;
import com.pingan.paecss.domain.http.response.RevenueResponse;
import com.pingan.paecss.domain.http.response.RiskInfoListResponse;
import com.pingan.paecss.domain.http.response.SendSMSResponse;
import com.pingan.paecss.domain.http.response.TeamMemberResponse;
import com.pingan.paecss.domain.http.response.TodoTypeListResponse;
import com.pingan.paecss.domain.http.response.UnderwritingListResponse;

/**
 * 远程接口工具类
 */
public class PaecssApi extends BaseAPI {


    /**
     * 下拉值列表查询
     * */
    public PaecssValueResponse getLov(GetLovRequest request) throws Exception {
        // The helper's return value is typed only as the base class declares it, so this cast is
        // what ties GetLovRequest to PaecssValueResponse. If the helper returns an object of
        // another class, a ClassCastException reaches the caller. A null passes through the cast
        // and is returned as null.
        return (PaecssValueResponse) doGet(request);
    }

    /**
     * 登陆
     */
    public LoginResponse login(LoginRequest request) throws Exception {
        // Login is routed through doGet. Besides the cast, the choice of helper is the only thing
        // that differs between methods in this class, so changing it changes which base-class path
        // handles the request.
        return (LoginResponse) doGet(request);
    }




    /**
     * 发送验证码
     * */

    public FlagResponse sendOtpCode(SendOtpCodeRequest request) throws Exception {
        // Returns the shared FlagResponse type, which many action-style calls here also return, so
        // one result-handling routine can serve all of them.
        return (FlagResponse) doGet(request);
    }

     /**
     * 验证码校验
     * */
    public FlagResponse otpValidate(OtpValidateRequest request) throws Exception {
        // This call shares FlagResponse with sendOtpCode. The class keeps no state between the two
        // calls, so any link between a sent code and its check has to travel in the request
        // objects or be held by the base class.
        return (FlagResponse) doGet(request);
    }

    /**
     * Logoff is sent through doPost and has no doc comment. Like every method here it performs no
     * checks of its own, so a null request goes straight to the helper.
     */
    public FlagResponse logoff(LogoffRequest request) throws Exception {
        return (FlagResponse) doPost(request);
    }

    /**
     * 查询商机列表
     */
    public OpptyListResponse queryOpptyList(QueryOpptyListRequest request) throws Exception {
        // advancedQueryOpptyList further down returns the same OpptyListResponse type, so a screen
        // can render the results of the plain and the advanced query with one code path.
        return (OpptyListResponse) doGet(request);
    }

    /**
     * 商机详情
     * */
    public OpptyDetailResponse queryOpptyDetail(QueryOpptyDetailRequest request) throws Exception {
        // A detail lookup routed through doGet, which is the helper most read-style calls in this
        // class use.
        return (OpptyDetailResponse) doGet(request);
    }

    /**
     * 修改商机状态
     * */
    public FlagResponse updateOppty(UpdateOpptyRequest request) throws Exception {
        // Changing an opportunity's status goes through doPost, while the neighbouring opportunity
        // calls use doGet. The helper is fixed per method here; the request object does not choose
        // it.
        return (FlagResponse) doPost(request);
    }

    /**
     * 商机跟进
     * */
    public NoteListResponse queryOpptyNote(QueryOpptyNoteListRequest request) throws Exception {
        // addOpptyNote below returns only a FlagResponse and not the updated list. A caller that
        // wants to show the new follow-up entries has to call this method again afterwards.
        return (NoteListResponse) doGet(request);
    }

    /**
     * 添加商机跟进
     * */
    public FlagResponse addOpptyNote(AddOpptyNoteRequest request) throws Exception {
        // Although this is an add operation by name, it is routed through doGet, not doPost;
        // moving it would send it down the other base-class path.
        return (FlagResponse) doGet(request);
    }

    /**
     * 添加商机联系人
     * */
    public FlagResponse addOpptyContact(AddOpptyContactRequest request) throws Exception {
        // Adding and deleting an opportunity contact both use doGet and both return FlagResponse.
        // The caller can tell success from failure only through that response's fields.
        return (FlagResponse) doGet(request);
    }

    /**
     * 删除商机联系人
     * */
    public FlagResponse delOpptyContact(DelOpptyContactRequest request) throws Exception {
        // Mirrors addOpptyContact: same helper, same response type. Only the request class decides
        // which operation the base class performs.
        return (FlagResponse) doGet(request);
    }

    /**
     * 客户列表
     * */
    public AccountListResponse queryAccountList(QueryAccountListRequest request) throws Exception {
        // Customer list query through doGet. The returned AccountListResponse is cast without
        // checks, so an unexpected response class surfaces here as a ClassCastException.
        return (AccountListResponse) doGet(request);
    }

    /**
     * 客户详情
     * */
    public AccountDetailResponse queryAccountDetail(QueryAccountDetailRequest request) throws Exception {
        // Detail for one customer, selected by whatever the QueryAccountDetailRequest carries.
        return (AccountDetailResponse) doGet(request);
    }

    /**
     * 修改客户信息
     * */
    public ChangeAccountResponse updateAccount(UpdateAccountRequest request) throws Exception {
        // Unlike most update calls, this one returns ChangeAccountResponse rather than
        // FlagResponse, and it uses doPost. Code that treats all updates alike must handle this
        // type separately.
        return (ChangeAccountResponse) doPost(request);
    }

    /**
     * 加入我的客户
     * */
    public FlagResponse addToMyAccount(AddToMyAccountRequest request) throws Exception {
        // Adding to one's own customers is a doGet call that returns only a flag.
        return (FlagResponse) doGet(request);
    }

    /**
     * 增加客户
     * */
    public FlagResponse addAccount(AddAccountRequest request) throws Exception {
        // Creating a customer returns FlagResponse through doGet. This differs from createActivity
        // and createContact, which use doPost and return their own response types.
        return (FlagResponse) doGet(request);
    }

    /**
     * 日历
     * */
    public ActivityCalendarResponse queryActivityCalendar(QueryActivityCalendarRequest request) throws Exception {
        // Calendar data for activities. queryActivityList and checkActivity further down read the
        // same area through separate request types.
        return (ActivityCalendarResponse) doGet(request);
    }

    /**
     * accompany
     * */
    public AccompanyListResponse queryAccompanyList(QueryAccompanyListRequest request) throws Exception {
        // Uses doGet; the result is an AccompanyListResponse, and no other method here returns
        // that type.
        return (AccompanyListResponse) doGet(request);
    }

    /**
     * 日程
     * */
    public ActivityListResponse queryActivityList(QueryActivityListRequest request) throws Exception {
        // Activity list through doGet. Its response type differs from the calendar call above even
        // though both concern activities.
        return (ActivityListResponse) doGet(request);
    }

    /**
     * 修改活动
     * */
    public FlagResponse updateActivity(UpdateActivityRequest request) throws Exception {
        // updateActivity uses doPost but returns only FlagResponse. createActivity below returns
        // the richer ChangeActivityResponse.
        return (FlagResponse) doPost(request);
    }

    /**
     * 创建活动
     * */
    public ChangeActivityResponse createActivity(CreateActivityRequest request) throws Exception {
        // Activity creation returns ChangeActivityResponse via doPost. deleteActivity, by
        // contrast, uses doGet and DeleteActivityResponse.
        return (ChangeActivityResponse) doPost(request);
    }

    /**
     * 活动详情
     * */
    public ActivityDetailResponse queryActivityDetail(QueryActivityDetailRequest request) throws Exception {
        // Single-activity detail via doGet.
        return (ActivityDetailResponse) doGet(request);
    }

    /**
     * 待办列表
     * */
    public TodoTypeListResponse queryTodoTypeList(QueryTodoTypeListRequest request) throws Exception {
        // A list query that is routed through doPost, unlike most reads in this class, which use
        // doGet.
        return (TodoTypeListResponse) doPost(request);
    }

    /**
     * 沟通情况
     * */
    public GoutongResponse queryGoutong(QueryGoutongRequest request) throws Exception {
        // Also a query sent through doPost. Its result type is GoutongResponse.
        return (GoutongResponse) doPost(request);
    }

    /**
     * 查询大险种险种
     * */
    public QueryProductTypeResponse queryBigProduct(QueryProductBigRequest request) throws Exception {
        // The request class name says ProductBig, while the response is QueryProductTypeResponse.
        // That is a different class from the ProductTypeResponse that queryProductType returns, so
        // the two results are not interchangeable.
        return (QueryProductTypeResponse) doPost(request);
    }

    /**
     * 车投险险种
     * */
    public QueryCarTouResponse queryCarTouObject(QueryCarTouRequest request) throws Exception {
        // Another query routed through doPost, paired with QueryCarTouResponse.
        return (QueryCarTouResponse) doPost(request);
    }

    /**
     * 联系人列表
     * */
    public ContactListResponse queryContactList(QueryContactListRequest request) throws Exception {
        // Active contacts. queryDeletedContactList below returns a separate
        // ContactDeletedListResponse type for removed ones.
        return (ContactListResponse) doGet(request);
    }
    /**
     * 已删除联系人列表
     * */
    public ContactDeletedListResponse queryDeletedContactList(QueryDeletedContactListRequest request) throws Exception {
        // Deleted-contact list through doGet. Its response class is distinct from the active
        // list's, so the two cannot share a cast or handler.
        return (ContactDeletedListResponse) doGet(request);
    }

    /**
     * 联系人详情
     * */
    public ContactDetailResponse queryContactDetail(QueryContactDetailRequest request) throws Exception {
        // Single contact detail via doGet.
        return (ContactDetailResponse) doGet(request);
    }

    /**
     * 创建联系人
     * */
    public ChangeContactResponse createContact(CreateContactRequest request) throws Exception {
        // Contact creation uses doPost and returns ChangeContactResponse, while updateContact and
        // delContact below use doGet and FlagResponse.
        return (ChangeContactResponse) doPost(request);
    }

    /**
     * 修改联系人
     * */
    public FlagResponse updateContact(UpdateContactRequest request) throws Exception {
        // Updating a contact is routed through doGet, whereas creating one uses doPost. The helper
        // choice is per method.
        return (FlagResponse) doGet(request);
    }

    /**
     * 删除联系人
     * */
    public FlagResponse delContact(DeleteContactRequest request) throws Exception {
        // Deletion returns only a flag. To see the result, a caller has to re-query, for example
        // with queryDeletedContactList.
        return (FlagResponse) doGet(request);
    }

    /**
     * 批量添加联系人
     * */
    public FlagResponse batchAddContact(BatchAddContactRequest request) throws Exception {
        // Batch add goes through doGet with one request object carrying the whole batch. Only a
        // single FlagResponse comes back, so there is no per-contact result.
        return (FlagResponse) doGet(request);
    }

    /**
     * 续保报名列表
     * */
    public ReportListResponse queryReportList(QueryReportListRequest request) throws Exception {
        // This method is overloaded further down by queryReportList(QueryReportRequest), which
        // returns ReportResponse. Java picks the overload from the argument's compile-time type,
        // so passing a QueryReportListRequest always lands here and yields ReportListResponse.
        return (ReportListResponse) doGet(request);
    }

    /**
     * 理赔列表
     * */
    public ClaimListResponse queryClaimList(QueryClaimListRequest request) throws Exception {
        // Claim list via doGet. queryClaimNew below returns a separate ClaimNewListResponse type.
        return (ClaimListResponse) doGet(request);
    }

    /**
     * New Claim List
     * */
    public ClaimNewListResponse queryClaimNew(QueryClaimNewRequest request) throws Exception {
        // A second claim list call with its own request and response classes, also through doGet.
        return (ClaimNewListResponse) doGet(request);
    }

    /**
     * 查询个人月业绩
     * */
    public PerformanceDetailResponse queryPerformancce(QueryPerformanceRequest request) throws Exception {
        // The method name is spelled queryPerformancce. Callers must use that exact spelling.
        return (PerformanceDetailResponse) doGet(request);
    }

    /**
     * 放大五个续保列表  到期续保
     * */
    public RenewListResponse queryRenewList(QueryRenewListRequest request) throws Exception {
        // Renewal list via doGet. queryRenewDetail below takes a separate request for one entry.
        return (RenewListResponse) doGet(request);
    }

    /**
     * 续保列表详情
     * */
    public RenewDetailResponse queryRenewDetail(QueryRenewDetailRequest request) throws Exception {
        // Renewal detail through doGet, cast to RenewDetailResponse.
        return (RenewDetailResponse) doGet(request);
    }

    /**
     * 成交单列表
     * */
    public BargainListResponse queryBargainList(QueryBargainListRequest request) throws Exception {
        // Bargain list via doGet.
        return (BargainListResponse) doGet(request);
    }

    /**
     * 承保单据列表查询
     * */

    public UnderwritingListResponse queryPolicyList(QueryUnderwritingListRequest request) throws Exception{
        // Named queryPolicyList, but it takes QueryUnderwritingListRequest and returns
        // UnderwritingListResponse. queryPolicyDetail further down uses the unrelated
        // PolicyRequest/PolicyResponse pair.
        return (UnderwritingListResponse) doGet(request);
    }

    /**
     * 署名工号查询
     * */

    public NoticeInfoResponse queryNoticeInfo(NoticeInfoRequest request) throws Exception{
        // Takes NoticeInfoRequest and returns NoticeInfoResponse through doGet.
        return (NoticeInfoResponse) doGet(request);
    }
    /**
     * 查询新单承保单据状态
     * */
    public CodeTypeResponse queryCodeType(QueryCodeTypeRequest request) throws Exception{
        // Code-type lookup via doGet, cast to CodeTypeResponse.
        return (CodeTypeResponse) doGet(request);
    }
    /**
     * 仓位申请
     * */
    public AddDeliverResponse addDeliver(AddDeliverRequest request) throws Exception{
        // Adds a deliver request through doPost and returns AddDeliverResponse. queryDeliverList
        // below reads these entries back through doGet.
        return (AddDeliverResponse) doPost(request);
    }
    /**
     * 仓位申请查询
     * */
    public DeliverListResponse queryDeliverList(QueryDeliverListRequest request) throws Exception{
        // Deliver list read via doGet.
        return (DeliverListResponse) doGet(request);
    }

    /**
     * 不承保业务员处理
     * */
    public QueryNBSQuesListResponse queryNBSList(QueryNBSQuesListRequest request) throws Exception{
        // Returns QueryNBSQuesListResponse. queryNBSAList and queryNBUList next to it use
        // different request and response classes, so each list needs its own handler.
        return (QueryNBSQuesListResponse) doGet(request);
    }

    /**
     * 不承保自动处理
     * */
    public QueryNBSResponse queryNBSAList(QueryNBSRequest request) throws Exception{
        // Method name queryNBSAList, request QueryNBSRequest, response QueryNBSResponse, all
        // through doGet.
        return (QueryNBSResponse) doGet(request);
    }
    /**
     * 不承保上级处理
     * */
    public QueryNBUResponse queryNBUList(QueryNBURequest request) throws Exception{
        // Same pattern for the NBU list: doGet, then a cast to QueryNBUResponse.
        return (QueryNBUResponse) doGet(request);
    }

    /**
     * 单据打回
     * */
    public QuerySJListResponse querySJList(QuerySJListRequest request) throws Exception{
        // SJ list via doGet.
        return (QuerySJListResponse) doGet(request);
    }

    /**
     * 全能产品选择
     * */
    public QueryCPListResponse queryCPList(QueryCPListRequest request) throws Exception{
        // CP list via doGet. queryCPArray below uses a separate request and response pair.
        return (QueryCPListResponse) doGet(request);
    }

    /**
     * 返利
     * */
    public QueryCPArrayResponse queryCPArray(QueryCPArrayRequest request) throws Exception{
        // CP array query through doGet.
        return (QueryCPArrayResponse) doGet(request);
    }
    /**
     * 返利团
     * */
    public QueryTuanListResponse queryTuanList(QueryTuanListRequest request) throws Exception{
        // Casts to QueryTuanListResponse, which is imported from the request package rather than
        // the response package, as is QueryYYBListResponse.
        return (QueryTuanListResponse) doGet(request);
    }
    /**
     * 返利营业部
     * */
    public QueryYYBListResponse queryYYBList(QueryYYBListRequest request) throws Exception{
        // YYB list through doGet; its response class comes from the request package as well.
        return (QueryYYBListResponse) doGet(request);
    }

    /**
     * 处理问题
     * */
    public QueryOPSQuesListResponse queryOPSList(QueryOPSQuesListRequest request) throws Exception{
        // OPS question list via doGet.
        return (QueryOPSQuesListResponse) doGet(request);
    }


    /**
     * 单据进度
     * */
    public QueryPCListResponse queryPCList(QueryPCListRequest request) throws Exception{
        // PC list via doGet.
        return (QueryPCListResponse) doGet(request);
    }

    /**
     * 投保单信息
     * */
    public QueryComListResponse queryComLists(QueryComListRequest request) throws Exception{
        // The method name is plural (queryComLists); it returns QueryComListResponse.
        return (QueryComListResponse) doGet(request);
    }

    /**
     * 继续录入 自建投保单查询单据
     * */
    public QueryProgressResponse queryProgressLists(QueryProgressRequest request) throws Exception{
        // Progress query through doGet. queryBProgressLists below is the separate B variant with
        // its own types.
        return (QueryProgressResponse) doGet(request);
    }
    /**
     * 继续录入 续保便捷投保查询单据
     * */
    public QueryBProgressResponse queryBProgressLists(QueryBProgressRequest request) throws Exception{
        // B-variant progress list, cast to QueryBProgressResponse.
        return (QueryBProgressResponse) doGet(request);
    }

    /**
     * 查询便捷投保单据
     * */
    public QueryBScListResponse queryBScList(QueryBSearchRequest request) throws Exception{
        // Takes QueryBSearchRequest but returns QueryBScListResponse. The request and response
        // names do not match one to one.
        return (QueryBScListResponse) doGet(request);
    }

    /**
     * Problem detail through doGet. queryBQProblemDetail further down is a separate method with
     * its own types.
     */
    public QueryProblemResponse queryProblemDetail(QueryProblemRequest request) throws Exception{
        return (QueryProblemResponse) doGet(request);
    }

    /**
     * ChB detail lookup via doGet.
     */
    public QueryChBResponse queryChBDetail(QueryChBRequest request) throws Exception{
        return (QueryChBResponse) doGet(request);
    }

    /**
     * ZY list via doGet.
     */
    public QueryZYResponse queryZYList(QueryZYRequest request) throws Exception{
        return (QueryZYResponse) doGet(request);
    }

    /**
     * Car list via doGet. modifiCarList below changes car entries through the same helper.
     */
    public QueryCarResponse queryCarList(QueryCarRequest request) throws Exception{
        return (QueryCarResponse) doGet(request);
    }

    /**
     * renling goes through doGet and returns RenlingResponse. queryYiRenlingList further down
     * reads a related list.
     */
    public RenlingResponse renling(RenlingRequest request) throws Exception{
        return (RenlingResponse) doGet(request);
    }

    /**
     * queryBaofeiList and queryYiRenlingList take different request classes but both return
     * QueryBaofeiResponse. One handler can therefore process either result.
     */
    public QueryBaofeiResponse queryBaofeiList(QueryBaofeiRequest request) throws Exception{
        return (QueryBaofeiResponse) doGet(request);
    }

    /**
     * Shares QueryBaofeiResponse with queryBaofeiList, so only the request class tells the two
     * calls apart.
     */
    public QueryBaofeiResponse queryYiRenlingList(QueryYiRenlingRequest request) throws Exception{
        return (QueryBaofeiResponse) doGet(request);
    }

    /**
     * Although the name says modify, this is routed through doGet.
     */
    public ModifiCarResponse modifiCarList(ModifiCarRequest request) throws Exception{
        return (ModifiCarResponse) doGet(request);
    }

    /**
     * BQ problem detail via doGet, separate from queryProblemDetail above.
     */
    public QueryBQProblemResponse queryBQProblemDetail(QueryBQProblemRequest request) throws Exception{
        return (QueryBQProblemResponse) doGet(request);
    }

    /**
     * handleProblem takes HandleNBSProRequest and returns HandleNBSProResponse via doGet.
     * handlePOSProblem further down is the parallel POS call.
     */
    public HandleNBSProResponse handleProblem(HandleNBSProRequest request) throws Exception{
        return (HandleNBSProResponse) doGet(request);
    }

    /**
     * NBS question query through doGet.
     */
    public QueryNBSQuestionResponse queryQuestionProblem(QueryNBSQuestionRequest request) throws Exception{
        return (QueryNBSQuestionResponse) doGet(request);
    }

    /**
     * Attachment deletion is a doGet call returning DelAttaResponse rather than FlagResponse.
     */
    public DelAttaResponse delAttachment(DelAttaRequest request) throws Exception{
        return (DelAttaResponse) doGet(request);
    }

    /**
     * POS counterpart to handleProblem, with its own request and response classes.
     */
    public HandlePOSProResponse handlePOSProblem(HandlePOSProRequest request) throws Exception{
        return (HandlePOSProResponse) doGet(request);
    }

    /**
     * General notify list. The TuiSX and XuBaoFollow methods below return different response
     * classes.
     */
    public NotifyListResponse queryNotifyList(QueryNotifyListRequest request) throws Exception{
        return (NotifyListResponse) doGet(request);
    }

    /**
     * TuiSX notify list via doGet.
     */
    public NotifyListForTuiSXResponse queryNotifyListForTuiSX(QueryNotifyListForTuiSXRequest request) throws Exception{
        return (NotifyListForTuiSXResponse) doGet(request);
    }

    /**
     * The first of four overloads sharing this name and return type. Java selects among them by
     * the argument's compile-time type, so a QueryNotifyListForRollClaimRequest comes here, and
     * all four hand the object to doGet unchanged.
     */
    public NotifyListForXuBaoFollowResponse queryNotifyListForXuBaoFollow(QueryNotifyListForRollClaimRequest request) throws Exception{
        return (NotifyListForXuBaoFollowResponse) doGet(request);
    }

    /**
     * The overload for QueryNotifyListForSellingDisposeRequest. Its body is identical to the
     * others, so the request class alone decides what the base class does.
     */
    public NotifyListForXuBaoFollowResponse queryNotifyListForXuBaoFollow(QueryNotifyListForSellingDisposeRequest request) throws Exception{
        return (NotifyListForXuBaoFollowResponse) doGet(request);
    }

    /**
     * The overload for QueryNotifyListForOrderPendingRequest. Passing a variable whose declared
     * type matches none of the four parameter types is a compile-time error.
     */
    public NotifyListForXuBaoFollowResponse queryNotifyListForXuBaoFollow(QueryNotifyListForOrderPendingRequest request) throws Exception{
        return (NotifyListForXuBaoFollowResponse) doGet(request);
    }

    /**
     * The overload for QueryNotifyListForRollRevealRequest, returning the same
     * NotifyListForXuBaoFollowResponse as the three above.
     */
    public NotifyListForXuBaoFollowResponse queryNotifyListForXuBaoFollow(QueryNotifyListForRollRevealRequest request) throws Exception{
        return (NotifyListForXuBaoFollowResponse) doGet(request);
    }

    /**
     * App check via doGet, cast to CheckAppResponse.
     */
    public CheckAppResponse checkApp(CheckAppRequest request) throws Exception{
        return (CheckAppResponse) doGet(request);
    }

    /**
     * Marks a message read through doGet and returns only a flag.
     */
    public FlagResponse readMsg(ReadMsgRequest request) throws Exception{
        return (FlagResponse) doGet(request);
    }

    /**
     * Second-department lookup via doGet.
     */
    public QuerySecondDeptResponse querySecondDept(QuerySecondDeptRequest request) throws Exception{
        return (QuerySecondDeptResponse) doGet(request);
    }

    /**
     * JG list via doGet.
     */
    public QueryJGResponse queryJGList(QueryJGRequest request) throws Exception{
        return (QueryJGResponse) doGet(request);
    }

    /**
     * FA list via doGet.
     */
    public QueryFAResponse queryFAList(QueryFARequest request) throws Exception{
        return (QueryFAResponse) doGet(request);
    }

    /**
     * LS list via doGet.
     */
    public QueryLSResponse queryLSList(QueryLSRequest request) throws Exception{
        return (QueryLSResponse) doGet(request);
    }

    /**
     * BFRL list via doGet.
     */
    public QueryBFRLResponse queryBFRLList(QueryBFRLRequest request) throws Exception{
        return (QueryBFRLResponse) doGet(request);
    }
    /**
     * The name is addFavorite, but the request type is AddOpptyFavoriteRequest. It goes through
     * doGet and returns FlagResponse.
     */
    public FlagResponse addFavorite(AddOpptyFavoriteRequest request) throws Exception{
        return (FlagResponse) doGet(request);
    }

    /**
     * Closing an opportunity is routed through doGet and returns OpptyCloseResponse rather than
     * FlagResponse.
     */
    public OpptyCloseResponse closeOppty(CloseOpptyRequest request) throws Exception{
        return (OpptyCloseResponse)doGet(request);
    }

    /**
     * 新建商机查询接口
     */
    public OpptyNewResponse newOppty(NewOpptyRequest request) throws Exception{
        // New-opportunity call through doPost, cast to OpptyNewResponse.
        return (OpptyNewResponse) doPost(request);
    }


    /**
     * Revenue lookup via doGet.
     */
    public RevenueResponse getRevenue(GetRevenueRequest request) throws Exception{
        return (RevenueResponse) doGet(request);
    }

    /**
     * Returns ProductTypeResponse, which is a different class from the QueryProductTypeResponse
     * that queryBigProduct returns.
     */
    public ProductTypeResponse queryProductType(QueryProductTypeRequest request) throws Exception{
        return (ProductTypeResponse) doGet(request);
    }
    /**
     * Product query via doGet.
     */
    public ProductResponse queryProduct(QueryProductRequest request) throws Exception{
        return (ProductResponse) doGet(request);
    }

    /**
     * Product type info via doGet.
     */
    public ProductTypeInfoResponse queryProductTypeInfo(QueryProductTypeInfoRequest request) throws Exception{
        return (ProductTypeInfoResponse) doGet(request);
    }

    /**
     * Product info list via doGet. queryProductInfoDetail below fetches one entry.
     */
    public ProductInfoResponse queryProductInfo(QueryProductInfoRequest request) throws Exception{
        return (ProductInfoResponse) doGet(request);
    }

    /**
     * Product detail through doGet.
     */
    public ProductInfoDetailResponse queryProductInfoDetail(QueryProductInfoDetailRequest request) throws Exception{
        return (ProductInfoDetailResponse)doGet(request);
    }

    /**
     * Market info detail via doGet. "Marcket" is spelled this way in both the method name and the
     * types.
     */
    public MarcketInfoDetailResponse queryMarcketInfoDetail(QueryMarcketInfoDetailRequest request) throws Exception{
        return (MarcketInfoDetailResponse)doGet(request);
    }
    /**
     * Market info list through doGet.
     */
    public MarcketInfoListResponse queryMarcketInfoList(QueryMarcketInfoListRequest request) throws Exception{
        return (MarcketInfoListResponse)doGet(request);
    }

    /**
     * 图片上传
     * */

    public FlagResponse mobileFileUpload(UploadFileRequest request) throws Exception{
        // File upload uses doPost, and the request object carries whatever is sent. Only a
        // FlagResponse comes back.
        return (FlagResponse) doPost(request);
    }

    /**
     * 提醒邮件
     * */
    public FlagResponse mobileEmailRemind(SendPicUploadedRemindRequest request) throws Exception{
        // Email reminder sent through doPost, taking SendPicUploadedRemindRequest.
        return (FlagResponse) doPost(request);
    }

    /**
     * 意见反馈
     * */
    public FlagResponse feedBack(FeedBackRequest request) throws Exception{
        // Feedback submission via doPost, returning FlagResponse.
        return (FlagResponse) doPost(request);
    }

    /**
     * 转介绍查询
     * */

    public AdviceNoteListResponse queryAdviceNoteList(AdviceNoteListRequest request) throws Exception{
        // Advice note list via doGet.
        return (AdviceNoteListResponse) doGet(request);
    }

    /**
     * 当前人员部门信息查询
     * */

    public DepartmentListResponse queryDepartmentList(DepartmentListRequest request) throws Exception{
        // Department list for the current user via doGet.
        return (DepartmentListResponse) doGet(request);
    }

    /**
     * 到期续保详情列表
     * */

    public PolicyResponse queryPolicyDetail(PolicyRequest request) throws Exception{
        // Policy detail takes PolicyRequest and returns PolicyResponse, unrelated to the
        // underwriting list types that queryPolicyList uses.
        return (PolicyResponse) doGet(request);
    }

    /**
     * 客户车险单判定
     * */

    public JudgeProductResponse judgeCustomerProduct(JudgeProductRequest request) throws Exception{
        // Product judgement via doGet, cast to JudgeProductResponse.
        return (JudgeProductResponse) doGet(request);
    }

    /**
     * 发送短信
     * */

    public SendSMSResponse sendSMSInfo(SendSMSRequest request) throws Exception{
        // SMS sending is routed through doGet and returns SendSMSResponse, not the FlagResponse
        // that sendOtpCode uses.
        return (SendSMSResponse) doGet(request);
    }

    /**
     * 团队人员查询
     * */
    public TeamMemberResponse queryTeamMemberList(QueryTeamMemberRequest request) throws Exception{
        // Team member list. queryAddTeamMemberPermission further down checks permission through
        // its own types.
        return (TeamMemberResponse) doGet(request);
    }

    /**
     * 增加团队人员
     * */
    public FlagResponse addTeamMemberList(AddTeamMemberRequest request) throws Exception{
        // Adding team members goes through doGet and returns only a flag.
        return (FlagResponse) doGet(request);
    }

    /**
     * 理赔详情列表
     * */
    public ClaimStateListResponse queryClaimState(ClaimStateListRequest request) throws Exception{
        // Claim state list via doGet. queryClaimStateDetails below fetches details.
        return (ClaimStateListResponse) doGet(request);
    }

    /**
     * 理赔详情 已处理列表接口
     * */
    public ClaimDetailsResponse queryClaimStateDetails(ClaimDetailsRequest request) throws Exception{
        // Claim state details via doGet, cast to ClaimDetailsResponse.
        return (ClaimDetailsResponse) doGet(request);
    }

    /**
     * Claim handling through doGet, returning ClaimHandleResponse.
     */
    public ClaimHandleResponse handleClaimResult(ClaimHandleRequest request) throws Exception{
        return (ClaimHandleResponse) doGet(request);
    }

    /**
     * The method name says Campaign, while the request and response are MarketingTag types.
     */
    public MarketingTagResponse queryCampaignAttrbute(QueryMarketingTagRequest request) throws Exception{
        return (MarketingTagResponse) doGet(request);
    }

    /**
     * 高级商机查询接口
     */
    public OpptyListResponse advancedQueryOpptyList(QueryOpptyAdvancedRequest request) throws Exception{
        // The advanced opportunity query returns the same OpptyListResponse as queryOpptyList, so
        // existing list handling applies unchanged.
        return (OpptyListResponse) doGet(request);
    }

    /**
     * 查询添加团队人员权限
     */
    public QueryAddTeamMemberResponse queryAddTeamMemberPermission(QueryAddTeamMemberRequest request) throws Exception{
        // Permission query for adding team members, via doGet.
        return (QueryAddTeamMemberResponse) doGet(request);
    }

    /**
     * 续保报名接口
     */
    public ReportResponse queryReportList(QueryReportRequest request) throws Exception{
        // Overloads queryReportList. The QueryReportRequest argument selects this body, which
        // returns ReportResponse instead of ReportListResponse, so callers must declare the result
        // type to match the request they pass.
        return (ReportResponse) doGet(request);
    }
    /**
     * 校验日历日程
     */
    public CheckActivityResponse checkActivity(CheckActivityRequest request) throws Exception{
        // Activity check via doGet, returning CheckActivityResponse.
        return (CheckActivityResponse) doGet(request);
    }

    /**
     * 删除日历日程
     */
    public DeleteActivityResponse deleteActivity(DeleteActivityRequest request) throws Exception{
        // Activity deletion is routed through doGet and returns DeleteActivityResponse.
        return (DeleteActivityResponse) doGet(request);
    }

    /**
     * 检查重复联系人
     */
    public RepeatContactListResponse checkRepeatContact(CheckRepeatContactRequest request) throws Exception{
        // Repeat-contact check via doGet. The result is a RepeatContactListResponse list type
        // rather than a flag.
        return (RepeatContactListResponse) doGet(request);
    }

    /**
     * 风险评估
     */
    public RiskInfoListResponse queryRiskInfoList(QueryRiskInfoRequest request) throws Exception{
        // Risk info list via doGet. gradeRiskReport and queryRiskDetails below use separate types.
        return (RiskInfoListResponse) doGet(request);
    }

    /**
     * 生成风险评估
     */
    public GradeRiskReportResponse gradeRiskReport(GradeRiskReportRequest request) throws Exception{
        // Risk report grading is routed through doGet and cast to GradeRiskReportResponse.
        return (GradeRiskReportResponse) doGet(request);
    }

    /**
     * 查看风险评估详情
     */
    public QueryRiskDetailResponse queryRiskDetails(QueryRiskDetailRequest request) throws Exception{
        // Risk detail via doGet. Like every method here, a null from the helper is returned as
        // null, so callers must check before reading fields.
        return (QueryRiskDetailResponse) doGet(request);
    }
}
