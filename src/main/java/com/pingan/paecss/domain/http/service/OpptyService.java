/*
 * Handles opportunity work through PaecssApi: list and advanced search, detail, update, notes,
 * linked contacts, favourites, closing, creation, product and tag lookups, message sending and
 * team membership. Most methods build a request from their arguments, call a new PaecssApi, read
 * one reply field only when validateResp from BaseService accepts it, and let exceptions
 * propagate. The three team-member methods at the end instead catch every Exception, print its
 * stack trace and return what they hold. newOppty also copies cellPhone and precontractId from the
 * response wrapper onto the returned OpptyNewRes.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.AddOpptyContactRequest;
import com.pingan.paecss.domain.http.request.AddOpptyFavoriteRequest;
import com.pingan.paecss.domain.http.request.AddOpptyNoteRequest;
import com.pingan.paecss.domain.http.request.AddTeamMemberRequest;
import com.pingan.paecss.domain.http.request.CloseOpptyRequest;
import com.pingan.paecss.domain.http.request.DelOpptyContactRequest;
import com.pingan.paecss.domain.http.request.JudgeProductRequest;
import com.pingan.paecss.domain.http.request.NewOpptyRequest;
import com.pingan.paecss.domain.http.request.QueryAddTeamMemberRequest;
import com.pingan.paecss.domain.http.request.QueryMarketingTagRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyAdvancedRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyDetailRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyListRequest;
import com.pingan.paecss.domain.http.request.QueryOpptyNoteListRequest;
import com.pingan.paecss.domain.http.request.QueryProductRequest;
import com.pingan.paecss.domain.http.request.QueryProductTypeRequest;
import com.pingan.paecss.domain.http.request.QueryTeamMemberRequest;
import com.pingan.paecss.domain.http.request.SendSMSRequest;
import com.pingan.paecss.domain.http.request.UpdateOpptyRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.JudgeProductResponse;
import com.pingan.paecss.domain.http.response.MarketingTagResponse;
import com.pingan.paecss.domain.http.response.NoteListResponse;
import com.pingan.paecss.domain.http.response.OpptyCloseResponse;
import com.pingan.paecss.domain.http.response.OpptyDetailResponse;
import com.pingan.paecss.domain.http.response.OpptyListResponse;
import com.pingan.paecss.domain.http.response.OpptyNewResponse;
import com.pingan.paecss.domain.http.response.ProductResponse;
import com.pingan.paecss.domain.http.response.ProductTypeResponse;
import com.pingan.paecss.domain.http.response.QueryAddTeamMemberResponse;
import com.pingan.paecss.domain.http.response.SendSMSResponse;
import com.pingan.paecss.domain.http.response.TeamMemberResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.oppty.MarketingTag;
import com.pingan.paecss.domain.model.base.oppty.Note;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.pingan.paecss.domain.model.base.oppty.OpptyNewRes;
import com.pingan.paecss.domain.model.base.oppty.Product;
import com.pingan.paecss.domain.model.base.oppty.ProductType;
import com.pingan.paecss.domain.model.base.oppty.TeamMember;
import com.pingan.paecss.domain.model.list.OpportunityListCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 商机服务
 *
 */
public class OpptyService extends BaseService{	

	public OpptyService(){
		
	}
	/**
	 * 获取商机列表
	 */
	public ArrayList<OpportunityListCell> queryOpptyList(String opptyName, String includeClosedOppty, String opptyType, String minSumRevnAmt, String maxSumRevnAmt, int pageSize, int currentPage) throws Exception {
		// The amount bounds arrive as strings and go into the request unparsed. Null is returned
		// when validateResp rejects the reply.
		ArrayList<OpportunityListCell> result = null;
		PaecssApi mApi = new PaecssApi();
		OpptyListResponse resp = mApi.queryOpptyList(
				new QueryOpptyListRequest(opptyName, includeClosedOppty, opptyType, minSumRevnAmt, maxSumRevnAmt,pageSize, currentPage));
		

		if (validateResp(resp)) {
			result = resp.getOpptyList();
		}
		
		return result;
	}
	
	/**
	 * Returns the reply's Opportunity as is, or null when validateResp rejects it.
	 */
	public Opportunity queryOpptyDetail(String opptyId) throws Exception {
		Opportunity result = null;
		PaecssApi mApi = new PaecssApi();
		OpptyDetailResponse resp = mApi.queryOpptyDetail(
				new QueryOpptyDetailRequest(opptyId));

		if (validateResp(resp)) {
			result = resp.getOppty();
		}
		return result;
	}

	/**
	 * revenueIdAmt is a single string forwarded as is; this method does not build or check it. The
	 * result is false on a rejected reply as well as on a failure flag.
	 */
	public Boolean updateOppty(String opptyId, String description, String salesStage,
			String preClosedDate, String summary, String revenueIdAmt)throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.updateOppty(
				new UpdateOpptyRequest(opptyId, description, salesStage, preClosedDate, summary, revenueIdAmt));
		
		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	public ArrayList<Note> queryOpptyNote(String opptyId)throws Exception {
		ArrayList<Note> result = null;
		PaecssApi mApi = new PaecssApi();
		NoteListResponse resp = mApi.queryOpptyNote(
				new QueryOpptyNoteListRequest(opptyId));

		if (validateResp(resp)) {
			result = resp.getNoteList();
		}
		return result;
	}

	/**
	 * The request needs opptyPostnId and opptyName besides opptyId, so the caller supplies all
	 * three along with the note text.
	 */
	public Boolean addOpptyNote(String opptyId, String opptyPostnId, String opptyName,
			String note) throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.addOpptyNote(
				new AddOpptyNoteRequest(opptyId, opptyPostnId, opptyName, note));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	public Boolean addOpptyContact(String opptyId, String contactId)
			throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.addOpptyContact(
				new AddOpptyContactRequest(opptyId, contactId));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	/**
	 * Mirrors addOpptyContact but uses a DelOpptyContactRequest. The same opptyId and contactId
	 * pair names the link to remove.
	 */
	public Boolean delOpptyContact(String opptyId, String contactId)
			throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.delOpptyContact(
				new DelOpptyContactRequest(opptyId, contactId));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

	/**
	 * Only the opportunity id is sent. false results from a rejected reply or from a failure flag.
	 */
	public Boolean addFavorite(String opptyId)
			throws Exception {
		Boolean result = false;
		PaecssApi mApi = new PaecssApi();
		FlagResponse resp = mApi.addFavorite(
				new AddOpptyFavoriteRequest(opptyId));

		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}
	
	/**
	 * 关闭商机
	 */
	public String closeOppty(String opptyId, String summary, String failReason, String closeType, String renewal)
			throws Exception {
		// Starts as the empty string, not null, so a rejected reply returns "". Otherwise the
		// server's result string is returned unchanged.
		String result = "";
		PaecssApi mApi = new PaecssApi();
		OpptyCloseResponse resp = mApi.closeOppty(
				new CloseOpptyRequest(opptyId, summary, failReason, closeType, renewal));

		if (validateResp(resp)) {
			result = resp.getResult();
		}
		return result;
	}

	/**
	 * 新建商机
	 */
	public OpptyNewRes newOppty(String accountId, String accountName,
			String opptyName, ArrayList<Revenue> revenueList, String salesStage, String description,
			String accntRoleType, boolean ignoreConflictFlag)throws Exception{
		OpptyNewRes result = null;
		PaecssApi mApi = new PaecssApi();
		OpptyNewResponse resp = mApi.newOppty(
				new NewOpptyRequest(accountId, accountName, opptyName, revenueList, salesStage, description, accntRoleType, ignoreConflictFlag));
		if (validateResp(resp)) {
			result = resp.getResp();
			// The guard avoids a NullPointerException when the reply has no nested result.
			// cellPhone and precontractId arrive on the outer response and are copied here so the
			// caller gets them in one object.
			if(result != null){
				result.setCellPhone(resp.getCellPhone());
				result.setPrecontractId(resp.getPrecontractId());
			}

		}
		return result;
	}

	/**
	 * companyId scopes the product types asked for. page and pageSize are sent as given.
	 */
	public ArrayList<ProductType> queryProductType(String companyId, int page, int pageSize) throws Exception{
		ArrayList<ProductType> result = null;
		PaecssApi mApi = new PaecssApi();
		ProductTypeResponse resp = mApi.queryProductType(
				new QueryProductTypeRequest(companyId, page, pageSize));

		if (validateResp(resp)) {
			result =resp.getProductTypeList();
			
		}
		return result;

	}

	/**
	 * productTypeId and productName narrow the search together with companyId. Null comes back on
	 * a rejected reply.
	 */
	public ArrayList<Product> queryProduct(String companyId,
			String productTypeId, String productName, int page, int pageSize) throws Exception {
		ArrayList<Product> result = null;
		PaecssApi mApi = new PaecssApi();
		ProductResponse resp = mApi.queryProduct(
				new QueryProductRequest(companyId, productTypeId, productName,page, pageSize));

		if (validateResp(resp)) {
			result = resp.getProductList();
			
		}
		return result;

	}
	/**
	 * 客户产品校验
	 * @param accountId
	 * @param productId
	 * @param openProductType
	 * @return
	 * @throws Exception
	 */
	public String judgeCustomerProduct(String accountId,
			String productId, String openProductType) throws Exception{
		// Returns the server's result code as a string and leaves its meaning to the caller. Null
		// on a rejected reply.
		String result = null;
		PaecssApi mApi = new PaecssApi();
		JudgeProductResponse resp = mApi.judgeCustomerProduct(
				new JudgeProductRequest(accountId, productId, openProductType));

		if (validateResp(resp)) {
			result = resp.getResultCode();
			
		}
		return result;
	}

	
	/**
	 * 发送短信或邮件
	 * @param accountId
	 * @param precontractId
	 * @param cellPhone
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public String sendSMSInfo(String accountId,
			String precontractId, String cellPhone, String type) throws Exception {
		// Returns the server's result text. The type argument is forwarded untouched, with no
		// check here.
		String result = null;
		PaecssApi mApi = new PaecssApi();
		SendSMSResponse resp = mApi.sendSMSInfo(
				new SendSMSRequest(accountId, precontractId, cellPhone, type));

		if (validateResp(resp)) {
			result = resp.getResultInfo();
		}
		return result;
	}
	
	/**
	 * 营销标签查询
	 * @return
	 * @throws Exception
	 */
	public ArrayList<MarketingTag> queryCampaignAttrbute()throws Exception {
		ArrayList<MarketingTag> result = null;
		PaecssApi mApi = new PaecssApi();
		// The request is built with no arguments. Null on a rejected reply.
		MarketingTagResponse resp = mApi.queryCampaignAttrbute(
				new QueryMarketingTagRequest());

		if (validateResp(resp)) {
			result = resp.getMarketingTagList();
		}
		return result;
	}
	
	/**
	 * 商机组合查询
	 * @return
	 * @throws Exception
	 */
	public ArrayList<OpportunityListCell> advancedQueryOpptyList(String opptyName,
			String opptyType, String optyCreateDate, String optyCreateEndDate, String campaignCreateDate, String campaignCreateEndDate, String campaignAttribute, String productCompany,
			String productType, String isRePolicy, String minSumRevnAmt, String maxSumRevnAmt,int pageSize, int currentPage)
			throws Exception {
		// Takes the same paging and amount bounds as queryOpptyList, plus date ranges and campaign
		// and product filters, all as strings. It returns the same OpportunityListCell rows from
		// an OpptyListResponse.
		ArrayList<OpportunityListCell> result = null;
		PaecssApi mApi = new PaecssApi();
		OpptyListResponse resp = mApi.advancedQueryOpptyList(
				new QueryOpptyAdvancedRequest(opptyName, opptyType, optyCreateDate, optyCreateEndDate, campaignCreateDate, campaignCreateEndDate, campaignAttribute, productCompany, productType, isRePolicy, minSumRevnAmt, maxSumRevnAmt,pageSize, currentPage));

		if (validateResp(resp)) {
			result = resp.getOpptyList();
		}
		return result;
	}
	
	/**
	 * 查询团队成员  
	 * @param lastName 成员关键字
	 * @param page 页码
	 * */
	public List<TeamMember> queryTeamMemberList(String lastName ,int page) {
		// Declares no checked exception. Any failure, including one from the API call or
		// validateResp, is printed and swallowed, leaving null, which is also the result of a
		// rejected reply.
		ArrayList<TeamMember> result = null;
		TeamMemberResponse resp;
		try {
			PaecssApi mApi = new PaecssApi();
			resp = mApi.queryTeamMemberList(
					new QueryTeamMemberRequest(lastName, page));
			
			if (validateResp(resp)) {
				result = resp.getmTeamMemberList();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 添加商机成员
	 * @param postnId 成员职位id
	 * @param optyId 商机id
	 * @param optyName 商机名称
	 * 
	 * */
	public boolean addTeamMember(String postnId ,String optyId, String optyName) {
		// false results from a rejected reply, a failure flag or a caught exception, and the
		// caller cannot tell them apart.
		Boolean result = false;
		try {
			PaecssApi mApi = new PaecssApi();
			FlagResponse resp = mApi.addTeamMemberList(
					new AddTeamMemberRequest(postnId, optyId, optyName));
			if (validateResp(resp)) {
				result = resp.isSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查询添加商机成员的权限
	 * @param opptyId 商机id
	 * 
	 * */
	public QueryAddTeamMemberResponse queryAddTeamMemberPermission(String opptyId) {
		QueryAddTeamMemberResponse resp = null;
		try {
			PaecssApi mApi = new PaecssApi();
			resp = mApi.queryAddTeamMemberPermission(
					new QueryAddTeamMemberRequest(opptyId));
			
			// The response is returned whatever validateResp reports, so the caller receives it
			// unjudged. It is null only when building the API or making the call throws before
			// resp is assigned; if validateResp throws, the assigned response is still returned.
			validateResp(resp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resp;
	}
}
