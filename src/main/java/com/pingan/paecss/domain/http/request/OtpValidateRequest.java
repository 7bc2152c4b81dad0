/*
 * Submits a one-time code to otpValidate.mdo, together with the selected position id and the
 * mobile type and id, and expects a FlagResponse. getTextParams adds the four stored values in
 * turn and returns the map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.FlagResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class OtpValidateRequest implements BaseRequest<FlagResponse> {

    private final String otpCode;
    private final String selectedPostnId;
    private final String mobileType;
    private final String mobileId;

    /**
     * mobileType comes before mobileId here, matching the parameter order of LoginRequest's
     * constructor.
     */
    public OtpValidateRequest(String otpCode, String selectedPostnId, String mobileType, String mobileId) {
        this.otpCode = otpCode;
        this.selectedPostnId = selectedPostnId;
        this.mobileType = mobileType;
        this.mobileId = mobileId;
    }

    @Override
    public String getApiMethodName() {
        return "otpValidate.mdo";
    }

    @Override
    public Class<FlagResponse> getResponseClass() {
        return FlagResponse.class;
    }

    /**
     * All four values are sent even when null or empty; nothing here checks them first.
     */
    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("otpCode", otpCode);
        paramUtils.addStringParam("selectedPostnId", selectedPostnId);
        paramUtils.addStringParam("mobileType", mobileType);
        paramUtils.addStringParam("mobileId", mobileId);

        return paramUtils.getParamsMap();
    }

}
