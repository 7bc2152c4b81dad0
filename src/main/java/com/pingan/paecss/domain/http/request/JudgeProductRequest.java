/*
 * Sends an account id, a product id and an open-product type to judgeCustomerProduct.mdo and
 * expects a JudgeProductResponse. The values are fixed at construction, and getTextParams copies
 * all three into the supplied ParameterUtils, then returns its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.JudgeProductResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class JudgeProductRequest implements BaseRequest<JudgeProductResponse> {

    private final String accountId;
    private final String productId;
    private final String openProductType;

    public JudgeProductRequest(String accountId, String productId, String openProductType) {
        this.accountId = accountId;
        this.productId = productId;
        this.openProductType = openProductType;
    }

    @Override
    public String getApiMethodName() {
        return "judgeCustomerProduct.mdo";
    }

    @Override
    public Class<JudgeProductResponse> getResponseClass() {
        return JudgeProductResponse.class;
    }

    /**
     * All three parameters are added even when null. Unlike the NBS and POS requests, there is no
     * presence check here.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("accountId", accountId);
        paramUtils.addStringParam("productId", productId);
        paramUtils.addStringParam("openProductType", openProductType);


        return paramUtils.getParamsMap();
    }

}
