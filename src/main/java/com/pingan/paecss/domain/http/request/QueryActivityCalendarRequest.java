/*
 * Describes one queryActivityCalendar.mdo call, with the reply parsed as ActivityCalendarResponse.
 * The start date, end date and scope are fixed when the object is built. A sender of BaseRequest
 * objects reads the endpoint name, the reply class and the parameter map built in getTextParams.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ActivityCalendarResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class QueryActivityCalendarRequest implements BaseRequest<ActivityCalendarResponse> {
    private final String startDate;
    private final String endDate;
    private final String scope;

    public QueryActivityCalendarRequest(String startDate, String endDate, String scope) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.scope = scope;
    }

    @Override
    public String getApiMethodName() {
        return "queryActivityCalendar.mdo";
    }

    @Override
    public Class<ActivityCalendarResponse> getResponseClass() {
        return ActivityCalendarResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils)
            throws Exception {
        // All three keys are added on every call, and their values are not checked. The supplied
        // ParameterUtils collects them and provides the map that is returned.
        paramUtils.addStringParam("startDate", startDate);
        paramUtils.addStringParam("endDate", endDate);
        paramUtils.addStringParam("scope", scope);
        return paramUtils.getParamsMap();    }
}
