/*
 * Describes the basic opportunity list query sent to queryOpptyList.mdo, whose reply is read into
 * OpptyListResponse. Five text filters and two paging ints are stored at construction.
 * getTextParams adds all seven unconditionally before returning the supplied ParameterUtils' map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.OpptyListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 查询机会列表
 */
public class QueryOpptyListRequest implements BaseRequest<OpptyListResponse> {

    private final String opptyName;
    /**
     * includeClosedOppty is held as a String, not a boolean, and is sent exactly as given.
     */
    private final String includeClosedOppty;
    private final String opptyType;
    private final String minSumRevnAmt;
    private final String maxSumRevnAmt;
    private final int pageSize;
    private final int currentPage;

    /**
     * pageSize comes before currentPage in the arguments. Both are int, so a swapped call still
     * compiles.
     */
    public QueryOpptyListRequest(String opptyName, String includeClosedOppty, String opptyType,
                                 String minSumRevnAmt, String maxSumRevnAmt, int pageSize,int currentPage) {
        this.opptyName = opptyName;
        this.includeClosedOppty = includeClosedOppty;
        this.opptyType = opptyType;
        this.minSumRevnAmt = minSumRevnAmt;
        this.maxSumRevnAmt = maxSumRevnAmt;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryOpptyList.mdo";
    }

    @Override
    public Class<OpptyListResponse> getResponseClass() {
        return OpptyListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("opptyName", opptyName);
        paramUtils.addStringParam("includeClosedOppty", includeClosedOppty);
        paramUtils.addStringParam("opptyType", opptyType);
        paramUtils.addStringParam("minSumRevnAmt", minSumRevnAmt);
        paramUtils.addStringParam("maxSumRevnAmt", maxSumRevnAmt);
        // The paging values are turned into text first, so a currentPage of 1 is sent as "1". The
        // amount bounds go through untouched, with no parse or range check.
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage",
                String.valueOf(currentPage));

        return paramUtils.getParamsMap();

    }

}
