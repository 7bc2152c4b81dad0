/*
 * Submits a rating for an article to gradeRiskReport.mdo and expects a GradeRiskReportResponse.
 * The constructor captures the article id and the star value as strings, and getTextParams adds
 * both to the given ParameterUtils before returning its map.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.GradeRiskReportResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class GradeRiskReportRequest implements BaseRequest<GradeRiskReportResponse> {

    private final String articleId;
    private final String infoStar;

    /**
     * infoStar arrives as text, and this class does no range check on the rating.
     */
    public GradeRiskReportRequest(String articleId, String infoStar) {
        this.articleId = articleId;
        this.infoStar = infoStar;
    }

    @Override
    public String getApiMethodName() {
        return "gradeRiskReport.mdo";
    }

    @Override
    public Class<GradeRiskReportResponse> getResponseClass() {
        return GradeRiskReportResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("articleId", articleId);
        paramUtils.addStringParam("infoStar", infoStar);

        return paramUtils.getParamsMap();
    }
    
}
