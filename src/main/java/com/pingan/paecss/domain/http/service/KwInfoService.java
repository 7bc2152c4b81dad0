/*
 * Fetches knowledge-base content through PaecssApi: product types, products, market articles,
 * product details and risk reports. It also submits risk ratings. Each method builds its request
 * from the arguments, calls a new PaecssApi, and reads the result only when validateResp from
 * BaseService accepts the response; otherwise it returns null. Paging arguments go straight into
 * the request objects with no range check here. queryRiskReportDetail differs from the rest by
 * assembling a RiskDetail from separate response fields rather than taking a ready-made object.
 */
package com.pingan.paecss.domain.http.service;

import com.pingan.paecss.domain.http.api.PaecssApi;
import com.pingan.paecss.domain.http.request.GradeRiskReportRequest;
import com.pingan.paecss.domain.http.request.QueryMarcketInfoDetailRequest;
import com.pingan.paecss.domain.http.request.QueryMarcketInfoListRequest;
import com.pingan.paecss.domain.http.request.QueryProductInfoDetailRequest;
import com.pingan.paecss.domain.http.request.QueryProductInfoRequest;
import com.pingan.paecss.domain.http.request.QueryProductTypeInfoRequest;
import com.pingan.paecss.domain.http.request.QueryRiskDetailRequest;
import com.pingan.paecss.domain.http.request.QueryRiskInfoRequest;
import com.pingan.paecss.domain.http.response.GradeRiskReportResponse;
import com.pingan.paecss.domain.http.response.MarcketInfoDetailResponse;
import com.pingan.paecss.domain.http.response.MarcketInfoListResponse;
import com.pingan.paecss.domain.http.response.ProductInfoDetailResponse;
import com.pingan.paecss.domain.http.response.ProductInfoResponse;
import com.pingan.paecss.domain.http.response.ProductTypeInfoResponse;
import com.pingan.paecss.domain.http.response.QueryRiskDetailResponse;
import com.pingan.paecss.domain.http.response.RiskInfoListResponse;
import com.pingan.paecss.domain.http.service.base.BaseService;
import com.pingan.paecss.domain.model.base.knowlegeinfo.MarketInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.MarketInfoListitem;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductKwInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.ProductTypeInfo;
import com.pingan.paecss.domain.model.base.knowlegeinfo.RiskDetail;
import com.pingan.paecss.domain.model.base.knowlegeinfo.RiskInfo;

import java.util.ArrayList;

/** 知识宝典服务**/
public class KwInfoService extends BaseService {

	
	public KwInfoService(){
		
	}

	/**
	 * 查询产品类型知识
	 */
	public ArrayList<ProductTypeInfo> queryProductTypeInfoList(String companyId) throws Exception {
		// Stays null unless validateResp accepts the reply. companyId is the only filter sent.
		ArrayList<ProductTypeInfo> result = null;
		PaecssApi mApi = new PaecssApi();
		ProductTypeInfoResponse resp = mApi
				.queryProductTypeInfo(new QueryProductTypeInfoRequest(companyId));

		if (validateResp(resp)) {
			result = resp.getProductTypeInfoList();
		}
		return result;
	}

	/**
	 * 产品列表
	 */
	public ArrayList<ProductInfo> queryProductInfoList(String productTypeId, String productName, int page, int pageSize) throws Exception {
		// page and pageSize are forwarded untouched and are not checked here, so page numbering
		// follows whatever the server expects.
		ArrayList<ProductInfo> result = null;
		PaecssApi mApi = new PaecssApi();
		ProductInfoResponse resp = mApi
				.queryProductInfo(new QueryProductInfoRequest(productTypeId, productName, page, pageSize));
		if (validateResp(resp)) {
			result = resp.getProductInfoList();
		}
		return result;
	}

	/** 市场知识列表**/
	public ArrayList<MarketInfoListitem> queryMarketInfoList(int page, int pageSize) throws Exception {
		ArrayList<MarketInfoListitem> result = null;
		PaecssApi mApi = new PaecssApi();
		MarcketInfoListResponse resp = mApi
				.queryMarcketInfoList(new QueryMarcketInfoListRequest(page, pageSize));		
		if (validateResp(resp)) {
			result = resp.getMarketInfoList();
		}
		return result;
		
	}

	/** 市场知识详情**/
	public MarketInfo queryMarketInfoDetail(String marketInfoId) throws Exception {
		// Null means validateResp rejected the reply. Otherwise the response's MarketInfo is
		// returned without a null check of its own.
		MarketInfo marketInfo=null;
		PaecssApi mApi = new PaecssApi();
		
		MarcketInfoDetailResponse resp=mApi.queryMarcketInfoDetail(new QueryMarcketInfoDetailRequest(marketInfoId));
	    if(validateResp(resp)){
	    	   marketInfo=resp.getMarketInfo(); 
	    }
		return marketInfo;
	}

	
    /**
     * 产品详情
     * @param productId
     * @return 产品信息
     * @throws Exception
     */
	public ProductKwInfo queryProductInfoDetail(String productId) throws Exception {
		ProductKwInfo result = null;
		PaecssApi mApi = new PaecssApi();
		
		ProductInfoDetailResponse resp = mApi.queryProductInfoDetail(
				new QueryProductInfoDetailRequest(productId));
		
		if (validateResp(resp)) {
			result = resp.getProductInfo();
		}
		return result;
	}
	

    /**
     * riskTitle and orderBy travel in one request with the paging values. This method does no
     * filtering or sorting of its own.
     */
    public ArrayList<RiskInfo> queryRiskInfoList(int page, int pageSize,
                                                 String riskTitle, String orderBy) throws Exception {
        ArrayList<RiskInfo> result = null;
        PaecssApi mApi = new PaecssApi();
        RiskInfoListResponse resp = mApi.queryRiskInfoList(
                new QueryRiskInfoRequest(page, pageSize, riskTitle, orderBy));
        if (validateResp(resp)) {
            result = resp.getRiskInfoList();
        }
        return result;
    }

    /**
     * Returns the server's result message rather than a flag, so a caller learns the outcome from
     * that text. Null means validateResp rejected the reply.
     */
    public String gradeRisk(String articleId, String infoStar) throws Exception {
        String resultMsg = null;
        PaecssApi mApi = new PaecssApi();
        GradeRiskReportResponse resp = mApi.gradeRiskReport(new GradeRiskReportRequest(articleId, infoStar));
        if (validateResp(resp)) {
            resultMsg = resp.getResultMsg();
        }
        return resultMsg;
    }
    
    public RiskDetail queryRiskReportDetail(String articleId) throws Exception {
        // Stays null on a rejected reply, so a non-null RiskDetail always comes from a response
        // that passed validateResp.
        RiskDetail detail = null;
        PaecssApi mApi = new PaecssApi();
        QueryRiskDetailResponse resp = mApi.queryRiskDetails(new QueryRiskDetailRequest(articleId));
        if (validateResp(resp)) {
            // The response holds the article fields directly rather than a nested model, so a
            // RiskDetail is built here from articleId, publishBy, content, publishDate and
            // riskTitle. This code sets no other RiskDetail field.
            detail = new RiskDetail();
            detail.setArticleId(resp.getArticleId());
            detail.setPublishBy(resp.getPublishBy());
            detail.setContent(resp.getContent());
            detail.setPublishDate(resp.getPublishDate());
            detail.setRiskTitle(resp.getRiskTitle());
        }
        return detail;
    }
}
