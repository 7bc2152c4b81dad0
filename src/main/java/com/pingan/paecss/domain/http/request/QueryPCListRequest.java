/*
 * Builds the paged query sent to queryPersonClaimList.mdo, whose reply is read into
 * QueryPCListResponse. The four text filters are added only when StringUtils.isNull does not flag
 * them. The page number and page size are always added, so a search with every filter empty still
 * carries paging.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.QueryPCListResponse;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.TreeMap;

public class QueryPCListRequest implements BaseRequest<QueryPCListResponse> {
	
    private final String polno;
    private final String idno;
    private final String clientName;
    private final String docuNo;
    private final int page;
    private final int pageSize;

    /**
     * page comes before pageSize, as in QueryOPSQuesListRequest but unlike the opportunity
     * requests.
     */
    public QueryPCListRequest(String polno, String idno, String clientName,
                              String docuNo, int page, int pageSize) {
        this.polno = polno;
        this.idno = idno;
        this.clientName = clientName;
        this.docuNo = docuNo;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public String getApiMethodName() {
        return "queryPersonClaimList.mdo";
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        if (!StringUtils.isNull(polno)){
            paramUtils.addStringParam("polno", polno);
        }
        if (!StringUtils.isNull(idno)){
            paramUtils.addStringParam("idno", idno);
        }
        if (!StringUtils.isNull(clientName)){
            paramUtils.addStringParam("clientName", clientName);
        }
        if (!StringUtils.isNull(docuNo)){
            paramUtils.addStringParam("docuNo", docuNo);
        }
        
        // The page field is sent under the key currentPage, and both paging ints go to
        // addStringParam without String.valueOf. For example, page 2 with pageSize 10 yields a
        // currentPage entry of 2 and a pageSize entry of 10.
        paramUtils.addStringParam("currentPage",
        		page);
        paramUtils.addStringParam("pageSize", pageSize);
        
        return paramUtils.getParamsMap();

    }

    @Override
    public Class<QueryPCListResponse> getResponseClass() {
        return QueryPCListResponse.class;
    }
}
