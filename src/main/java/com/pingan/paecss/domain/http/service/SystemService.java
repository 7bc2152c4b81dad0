/*
 * Sends one request per call to a matching PaecssApi method and returns the response payload or
 * status. Each public method builds a request object, sends it through a new PaecssApi instance
 * and passes the response to the inherited validateResp. validateResp returns false only for a
 * null response. It throws AppException when the status is set and does not end in Y. Callers
 * therefore get the payload, or null or false for a missing response, or an exception that
 * propagates out. The class keeps no fields, so calls need no particular order.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.CheckAppRequest;
import com.pingan.paecss.domain.http.request.FeedBackRequest;
import com.pingan.paecss.domain.http.request.GetLovRequest;
import com.pingan.paecss.domain.http.request.GetRevenueRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForOrderPendingRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForRollClaimRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForRollRevealRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForSellingDisposeRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListForTuiSXRequest;
import com.pingan.paecss.domain.http.request.QueryNotifyListRequest;
import com.pingan.paecss.domain.http.request.ReadMsgRequest;
import com.pingan.paecss.domain.http.request.SendPicUploadedRemindRequest;
import com.pingan.paecss.domain.http.request.UploadFileRequest;
import com.pingan.paecss.domain.http.response.CheckAppResponse;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.domain.http.response.NotifyListForTuiSXResponse;
import com.pingan.paecss.domain.http.response.NotifyListForXuBaoFollowResponse;
import com.pingan.paecss.domain.http.response.NotifyListResponse;
import com.pingan.paecss.domain.http.response.PaecssValueResponse;
import com.pingan.paecss.domain.http.response.RevenueResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.App;
import com.pingan.paecss.domain.model.base.PaecssValue;
import com.pingan.paecss.domain.model.base.PushContent;
import com.pingan.paecss.domain.model.base.RemindContent;
import com.pingan.paecss.domain.model.base.Revenue;

import java.io.File;
import java.util.ArrayList;

/**
 * The Class SystemService.
 *
 */
public class SystemService extends BaseService{

	/**
	 * Gets the lov.
	 *
	 * @param type_name
	 *            the lov type name
	 * @param lovVersion
	 *            the lov version
	 * @return the lov
	 * @throws Exception
	 *             the exception
	 */
	public ArrayList<PaecssValue> getLov(String type_name,String lovVersion) throws Exception {
		// Stays null unless validateResp passes, so a null return means the API handed back a null
		// response; a rejected status reaches the caller as an AppException instead.
		ArrayList<PaecssValue> result = null;
		PaecssValueResponse resp = new PaecssApi().getLov(new GetLovRequest(type_name,lovVersion));
		if (validateResp(resp)) {
			result = resp.getPaecssValues();
		}
		return result;
	}

	/**
	 * Gets the push.
	 *
	 * @param mobileId
	 *            the mobile id
	 * @return the push
	 * @throws Exception
	 *             the exception
	 */
	public ArrayList<PushContent> getPush(String mobileId) throws Exception {
		ArrayList<PushContent> result = null;
		NotifyListResponse resp = new PaecssApi().queryNotifyList(new QueryNotifyListRequest(mobileId));
		if (validateResp(resp)) {
			result = resp.getNotifyList();
		}
		return result;
	}

	/**
	 * Same shape as getPush, but through queryNotifyListForTuiSX, whose response type and list
	 * getter differ.
	 */
	public ArrayList<PushContent> getPushForTuiSX(String mobileId) throws Exception {
		ArrayList<PushContent> result = null;
		NotifyListForTuiSXResponse tuisx = new PaecssApi().queryNotifyListForTuiSX(new QueryNotifyListForTuiSXRequest(mobileId));
		if (validateResp(tuisx)) {
			result = tuisx.getNotifyListForTuiSX();
		}
		return result;
	}

	/**
	 * This method and the three below all call queryNotifyListForXuBaoFollow and read
	 * getNotifyListForXuBaoFollow; they differ only in the request class built from mobileId, so
	 * another kind of reminder would follow the same shape with a new request type.
	 */
	public ArrayList<RemindContent> getRollClaimInfo(String mobileId) throws Exception {
		ArrayList<RemindContent> result = null;
		NotifyListForXuBaoFollowResponse response = new PaecssApi().queryNotifyListForXuBaoFollow(new QueryNotifyListForRollClaimRequest(mobileId));
		if (validateResp(response)) {
			result = response.getNotifyListForXuBaoFollow();
		}
		return result;
	}

	public ArrayList<RemindContent> getRollRevealInfo(String mobileId) throws Exception {
		ArrayList<RemindContent> result = null;
		NotifyListForXuBaoFollowResponse response = new PaecssApi().queryNotifyListForXuBaoFollow(new QueryNotifyListForRollRevealRequest(mobileId));
		if (validateResp(response)) {
			result = response.getNotifyListForXuBaoFollow();
		}
		return result;
	}

	public ArrayList<RemindContent> getOrderPendingInfo(String mobileId) throws Exception {
		ArrayList<RemindContent> result = null;
		NotifyListForXuBaoFollowResponse response = new PaecssApi().queryNotifyListForXuBaoFollow(new QueryNotifyListForOrderPendingRequest(mobileId));
		if (validateResp(response)) {
			result = response.getNotifyListForXuBaoFollow();
		}
		return result;
	}

	public ArrayList<RemindContent> getSellingDisposeInfo(String mobileId) throws Exception {
		ArrayList<RemindContent> result = null;
		NotifyListForXuBaoFollowResponse response = new PaecssApi().queryNotifyListForXuBaoFollow(new QueryNotifyListForSellingDisposeRequest(mobileId));
		if (validateResp(response)) {
			result = response.getNotifyListForXuBaoFollow();
		}
		return result;
	}

	/**
	 * Check app.
	 *
	 * @param appVersion
	 *            the app version
	 * @return the app
	 * @throws Exception
	 *             the exception
	 */
	public App checkApp(String appVersion) throws Exception{
		App result = null;
		CheckAppResponse resp = new PaecssApi().checkApp(new CheckAppRequest(appVersion));
		if (validateResp(resp)) {
			result = resp.getApp();
		}
		return result;
	}

	/**
	 * Read msg.
	 *
	 * @param msgId
	 *            the msg id
	 * @return the boolean
	 * @throws Exception
	 *             the exception
	 */
	public boolean readMsg(String msgId, String opptyId) throws Exception{
		// Stricter than validateResp, since only the exact string Y counts: a status such as NY
		// passes validation because it ends in Y but gives false here, and a null status passes
		// validation yet also gives false.
		boolean result = false;
		FlagResponse resp = new PaecssApi().readMsg(new ReadMsgRequest(msgId, opptyId));
		if (validateResp(resp)) {
			result = "Y".equals(resp.getStatus());
		}
		return result;
	}

	/**
	 * @param currentCorpration
	 * @param searchKey
	 * @return ArrayList<Revenue>
	 * @throws Exception
	 */
	public ArrayList<Revenue> getRevenue(String currentCorpration,String searchKey) throws Exception {
		// currentCorpration and searchKey go into the request unchanged; the returned Revenue
		// objects expose their amounts through the scaled getters of Revenue.
		ArrayList<Revenue> result = null;
		RevenueResponse resp = new PaecssApi().getRevenue(new GetRevenueRequest(currentCorpration,searchKey));
		if (validateResp(resp)) {
			result = resp.getRevenues();
		}
		return result;
	}
	
	/**
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public boolean mobileFileUpload(File file,String entityId,String type) throws Exception{
		boolean result = false;
		// The File is only wrapped in the request here, and reading and sending it happen inside
		// PaecssApi; the result uses the same exact-Y rule as readMsg.
		FlagResponse resp = new PaecssApi().mobileFileUpload(new UploadFileRequest(file,entityId,type));
		if (validateResp(resp)) {
			result = "Y".equals(resp.getStatus());
		}
		return result;
	}
	
	/**
	 * @param title
	 * @param content
	 * @return boolean
	 * @throws Exception
	 */
	public boolean feedBack(String title,String content) throws Exception{
		// Unlike readMsg and mobileFileUpload, success here comes from resp.isSuccess() rather
		// than the status string, and the Boolean is unboxed on return.
		Boolean result = false;
		FlagResponse resp = new PaecssApi().feedBack(new FeedBackRequest(title,content));
		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}
	
	/**
	 * 上传图片成功后发送提醒邮件
	 * 
	 * @param entityId
	 * @param type
	 * @return boolean
	 * @throws Exception
	 */
	public boolean mobileEmailRemind(String entityId,String type) throws Exception{
		// Follows feedBack: success is taken from resp.isSuccess() once validateResp passes,
		// otherwise the method returns false.
		Boolean result = false;
		FlagResponse resp = new PaecssApi().mobileEmailRemind(new SendPicUploadedRemindRequest(entityId, type));
		if (validateResp(resp)) {
			result = resp.isSuccess();
		}
		return result;
	}

}
