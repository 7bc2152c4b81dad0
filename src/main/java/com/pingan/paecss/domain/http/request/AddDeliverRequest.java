/*
 * Describes the addDeliver.mdo call, which submits a delivery date, contact details and a business
 * info string, with the reply parsed into AddDeliverResponse. BaseAPI appends the method name to
 * the server URL and sends whatever getTextParams places in the given ParameterUtils.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.AddDeliverResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

/**
 * 前置检核提交工号接口
 * */

public class AddDeliverRequest implements BaseRequest<AddDeliverResponse> {

	/* 递交日期 */
	private final String dateDeliver;
	/* 联系人关系代码 */
	private final String deliverContactorTypeCode;
	/* 联系人电话 */
	private final String deliverContactorMobileNo;
	/* 联系人Email */
	private final String deliverContactorEMail;
	/* 联系人姓名 */
	private final String deliverContactor;
	/* 递交的业务信息 */
	private final String businessInfoList;

	/**
	 * 
	 * @param dateDeliver
	 *            递交日期
	 * @param deliverContactorTypeCode
	 *            联系人关系代码
	 * @param deliverContactorMobileNo
	 *            联系人电话
	 * @param deliverContactorEMail
	 *            联系人Email
	 * @param deliverContactor
	 *            联系人姓名
	 * @param businessInfoList
	 *            递交的业务信息
	 */
	public AddDeliverRequest(String dateDeliver,
			String deliverContactorTypeCode, String deliverContactorMobileNo,
			String deliverContactorEMail, String deliverContactor,
			String businessInfoList) {
		this.dateDeliver = dateDeliver;
		this.deliverContactorTypeCode = deliverContactorTypeCode;
		this.deliverContactorMobileNo = deliverContactorMobileNo;
		this.deliverContactorEMail = deliverContactorEMail;
		this.deliverContactor = deliverContactor;
		this.businessInfoList = businessInfoList;
	}

	@Override
	public String getApiMethodName() {
		return "addDeliver.mdo";
	}

	@Override
	public Class<AddDeliverResponse> getResponseClass() {
		return AddDeliverResponse.class;
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
			throws Exception {
		// Only dateDeliver is optional. When isNull flags it, the key is left out entirely. Every
		// other field is passed to addStringParam whatever it holds.
		if (!StringUtils.isNull(dateDeliver))
			paramUtils.addStringParam("dateDeliver", dateDeliver);
		paramUtils.addStringParam("deliverContactorTypeCode",
				deliverContactorTypeCode);
		paramUtils.addStringParam("deliverContactorMobileNo",
				deliverContactorMobileNo);
		paramUtils.addStringParam("deliverContactorEMail", deliverContactorEMail);
		paramUtils.addStringParam("deliverContactor", deliverContactor);
		// The business info is sent as one ready-made string. Any structure inside it must be
		// built by the caller.
		paramUtils.addStringParam("businessInfoList", businessInfoList);
		return paramUtils.getParamsMap();
	}
}
