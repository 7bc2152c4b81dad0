/*
 * Carries the inputs of a submitInsuranceClaim.mdo call, whose reply is parsed as
 * QueryBFRLResponse. The constructor copies its sixteen arguments into package-private fields.
 * getTextParams later writes a fixed set of these into the parameter map, under keys spelled
 * exactly like the field names.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryBFRLResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryBFRLRequest implements BaseRequest<QueryBFRLResponse> {

	String strSeqnolist;
	String strNoticenolist;
	String currencyCode;
	String calimMoney;
	String diffAmountMoney;
	String seqCurrencyCode;
	String isPolicyOrNoticType;
	String exchangeRate;
	String untreadInfo;
	String fatchFlag;
	String  userId;
	String documentNo;
	String documentType;
	String termNo;
	int pageSize;
	int page;
	/**
	 * The argument order differs from the field order. calimMoney comes before currencyCode,
	 * isPolicyOrNoticType is fourteenth, and page comes before pageSize. So a call ending in (...,
	 * 1, 20) means page 1 with a page size of 20.
	 */
	public  QueryBFRLRequest(String strSeqnolist,String strNoticenolist,String calimMoney,String diffAmountMoney,
			String currencyCode,String seqCurrencyCode,String exchangeRate,String untreadInfo,String fatchFlag,
			String  userId,String documentNo,String documentType,String termNo,String isPolicyOrNoticType,int page,int pageSize) {
		String info = "strSeqnolist:"+strSeqnolist+"\n"+
				"strNoticenolist:"+strNoticenolist+"\n"+
				"calimMoney:"+calimMoney+"\n"+
				"diffAmountMoney:"+diffAmountMoney+"\n"+
				"currencyCode:"+currencyCode+"\n"+
				"seqCurrencyCode:"+seqCurrencyCode+"\n"+
				"exchangeRate:"+exchangeRate+"\n"+
				"untreadInfo:"+untreadInfo+"\n"+
				"fatchFlag:"+fatchFlag+"\n"+
				"userId:"+userId+"\n"+
				"isPolicyOrNoticType:"+isPolicyOrNoticType+"\n"+
				"documentNo:"+documentNo+"\n"+
				"documentType:"+documentType+"\n"+
				"termNo:"+termNo+"\n";
		// Each field is assigned once here and nowhere else in the class. They are not final,
		// though, so other code in the same package could change them before getTextParams runs.
		this.strSeqnolist = strSeqnolist;this.strNoticenolist = strNoticenolist;this.currencyCode = currencyCode;this.calimMoney = calimMoney;
		this.diffAmountMoney = diffAmountMoney;this.seqCurrencyCode = seqCurrencyCode;this.isPolicyOrNoticType = isPolicyOrNoticType;
		this.exchangeRate = exchangeRate;this.untreadInfo = untreadInfo;this.fatchFlag = fatchFlag;this.userId = userId;this.documentNo = documentNo;
		this.documentType = documentType;this.termNo= termNo;this.pageSize = pageSize;this.page = page;
	}

	@Override
	public String getApiMethodName() {
		return "submitInsuranceClaim.mdo";
	}

	@Override
	public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
		// The keys are written from a fixed list and no value is checked. Null or empty inputs
		// reach ParameterUtils exactly as they were passed in.
		paramUtils.addStringParam("strSeqnolist", strSeqnolist);
		paramUtils.addStringParam("strNoticenolist", strNoticenolist);
		paramUtils.addStringParam("calimMoney", calimMoney);
		paramUtils.addStringParam("currencyCode", currencyCode);
		paramUtils.addStringParam("diffAmountMoney", diffAmountMoney);
		paramUtils.addStringParam("seqCurrencyCode", seqCurrencyCode);
		paramUtils.addStringParam("exchangeRate", exchangeRate);
		paramUtils.addStringParam("isPolicyOrNoticType", isPolicyOrNoticType);
		paramUtils.addStringParam("fatchFlag", fatchFlag);
		paramUtils.addStringParam("userId", userId);
		paramUtils.addStringParam("documentNo", documentNo);
		paramUtils.addStringParam("documentType", documentType);
		paramUtils.addStringParam("termNo", termNo);
		// pageSize and page are handed to addStringParam as ints rather than converted with
		// String.valueOf. The page number goes out under the key page, not currentPage.
		paramUtils.addStringParam("pageSize", pageSize);
		paramUtils.addStringParam("page", page);
		return paramUtils.getParamsMap();
	}

	@Override
	public Class<QueryBFRLResponse> getResponseClass() {
		return QueryBFRLResponse.class;
	}

}
