/*
 * Builds a paged contact-list query filtered by last name, opptyId, accountId and a benchTime
 * value. All six fields are sent on every call, with no emptiness check.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ContactListResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

/**
 * 联系人列表清单查询
 *
 */
public class QueryContactListRequest implements BaseRequest<ContactListResponse> {
    private final String lastName;
    private final String opptyId;
    private final String accountId;
    private final String benchTime;
    private final int pageSize;
    private final int currentPage;

    /**
     * The four Strings come first, then pageSize before currentPage.
     */
    public QueryContactListRequest(String lastName, String opptyId, String accountId, String benchTime, int pageSize, int currentPage) {
        this.lastName = lastName;
        this.opptyId = opptyId;
        this.accountId = accountId;
        this.benchTime = benchTime;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    @Override
    public String getApiMethodName() {
        return "queryContactList.mdo";
    }

    @Override
    public Class<ContactListResponse> getResponseClass() {
        return ContactListResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("lastName", lastName);
        paramUtils.addStringParam("pageSize", String.valueOf(pageSize));
        paramUtils.addStringParam("currentPage", String.valueOf(currentPage));
        // String.valueOf on a null String field yields the text "null", so these three keys always
        // get a non-null value. lastName, above, is passed as is and may be null.
        paramUtils.addStringParam("opptyId", String.valueOf(opptyId));
        paramUtils.addStringParam("accountId", String.valueOf(accountId));
        paramUtils.addStringParam("benchTime", String.valueOf(benchTime));
        return paramUtils.getParamsMap();
    }

}
