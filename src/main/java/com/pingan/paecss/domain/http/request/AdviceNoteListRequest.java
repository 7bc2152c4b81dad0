/*
 * Describes the queryAdviceNoteList.mdo search. It sends three begin/end ranges (handling time,
 * note number and amount) plus agent and department codes, and the reply is parsed into
 * AdviceNoteListResponse. getTextParams copies all eight fields into the ParameterUtils that
 * BaseAPI sends.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.AdviceNoteListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 通知书件列表查询接口
 * */

public class AdviceNoteListRequest implements
		BaseRequest<AdviceNoteListResponse> {

	/** 处理时间区间开始 */
	private final String handleTimeBeginCalimInfo;
	/** 处理时间区间结束 */
	private final String handleTimeEndCalimInfo;
	/** 通知书件号区间开始 */
	private final String adviceNoteMinNum;
	/** 通知书件号区间结束 */
	private final String adviceNoteMaxNum;
	/** 代理人号 */
	private final String agentCode;
	/** 机构代码 */
	private final String departmentCode;
	/** 通知书金额区间开始 */
	private final String payMoneyMin;
	/** 通知书金额区间结束 */
	private final String payMoneyMax;

	/**
	 * 通知书件列表查询接口
	 * 
	 * @param handleTimeBeginCalimInfo
	 *            处理时间区间开始
	 * @param handleTimeEndCalimInfo
	 *            处理时间区间结束
	 * @param adviceNoteMinNum
	 *            通知书件号区间开始
	 * @param adviceNoteMaxNum
	 *            通知书件号区间结束
	 * @param agentCode
	 *            代理人号
	 * @param departmentCode
	 *            机构代码
	 * @param payMoneyMin
	 *            通知书金额区间开始
	 * @param payMoneyMax
	 *            通知书金额区间结束
	 */
	public AdviceNoteListRequest(String handleTimeBeginCalimInfo,
			String handleTimeEndCalimInfo, String adviceNoteMinNum,
			String adviceNoteMaxNum, String agentCode, String departmentCode,
			String payMoneyMin, String payMoneyMax) {
		// Every bound is stored as text exactly as given. Formatting, and whether each begin is at
		// or below its end, are left to the caller and the server.
		this.handleTimeBeginCalimInfo = handleTimeBeginCalimInfo;
		this.handleTimeEndCalimInfo = handleTimeEndCalimInfo;
		this.adviceNoteMinNum = adviceNoteMinNum;
		this.adviceNoteMaxNum = adviceNoteMaxNum;
		this.agentCode = agentCode;
		this.departmentCode = departmentCode;
		this.payMoneyMin = payMoneyMin;
		this.payMoneyMax = payMoneyMax;

	}

	@Override
	public String getApiMethodName() {
		return "queryAdviceNoteList.mdo";
	}

	@Override
	public Class<AdviceNoteListResponse> getResponseClass() {
		return AdviceNoteListResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// All eight keys are passed to addStringParam, even for empty bounds, so an open range
		// depends on how addStringParam and the server treat empty values.
		paramUtils.addStringParam("handleTimeBeginCalimInfo",
				handleTimeBeginCalimInfo);
		paramUtils.addStringParam("handleTimeEndCalimInfo",
				handleTimeEndCalimInfo);
		paramUtils.addStringParam("adviceNoteMinNum", adviceNoteMinNum);
		paramUtils.addStringParam("adviceNoteMaxNum", adviceNoteMaxNum);
		paramUtils.addStringParam("agentCode", agentCode);
		paramUtils.addStringParam("departmentCode", departmentCode);
		paramUtils.addStringParam("payMoneyMin", payMoneyMin);
		paramUtils.addStringParam("payMoneyMax", payMoneyMax);
		return paramUtils.getParamsMap();
	}

}
