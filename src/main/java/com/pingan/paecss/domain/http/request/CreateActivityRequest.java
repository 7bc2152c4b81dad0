/*
 * Creates an activity through createActivity.mdo and maps the reply to ChangeActivityResponse. The
 * constructor stores thirteen fixed fields plus three key/value pairs whose parameter names are
 * themselves supplied by the caller. It then writes every value to the Android error log under the
 * tag test. getTextParams adds the fixed keys first, turning the two flags into Y or N, and
 * finishes with the three caller-named entries.
 */
package com.pingan.paecss.domain.http.request;

import android.util.Log;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.ChangeActivityResponse;
import com.pingan.paecss.utils.ParameterUtils;

import java.util.TreeMap;

public class CreateActivityRequest implements BaseRequest<ChangeActivityResponse> {
    private final String opptyId;
    private final String accountId;
    private final String subject;
    private final String type;
    private final String planStartDate;
    private final String description;
    private final String summary;
    private final String nextStepPlan;
    private final String contactList;
    private final boolean accompanyFlag;
    private final String accompanyList;
    private final boolean remindFlag;
    private final String remindTime;
    /**
     * These are three key/value pairs: level_id, type_id and isFirst_id hold parameter names, and
     * gt_level, gt_type and isFirst hold their values. The fields are package-private and not
     * final, so code in the same package can change them between construction and getTextParams.
     */
    String level_id, gt_level, type_id, gt_type, isFirst_id, isFirst;

    public CreateActivityRequest(String opptyId, String accountId, String subject, String type, String planStartDate,
                                 String description, String summary, String nextStepPlan,
                                 String contactList, boolean accompanyFlag, String accompanyList,
                                 boolean remindFlag, String remindTime, String level_id, String gt_level,
                                 String type_id, String gt_type, String isFirst_id, String isFirst) {
        this.opptyId = opptyId;
        this.accountId = accountId;
        this.subject = subject;
        this.type = type;
        this.planStartDate = planStartDate;
        this.description = description;
        this.summary = summary;
        this.nextStepPlan = nextStepPlan;
        this.contactList = contactList;
        this.accompanyFlag = accompanyFlag;
        this.accompanyList = accompanyList;
        this.remindFlag = remindFlag;
        this.remindTime = remindTime;
        this.level_id = level_id;
        this.gt_level = gt_level;
        this.type_id = type_id;
        this.gt_type = gt_type;
        this.isFirst_id = isFirst_id;
        this.isFirst = isFirst;
        // Logs the whole parameter set, joined in query-string form, at error level under the tag
        // test each time an instance is created. The logged line is only a record and is not what
        // gets sent.
        Log.e("test", "&opptyId=" + opptyId + "&accountId=" + accountId
                + "&subject=" + subject + "&type=" + type
                + "&planStartDate=" + planStartDate + "&description=" + description
                + "&summary=" + summary + "&nextStepPlan=" + nextStepPlan
                + "&contactList=" + contactList + "&accompanyFlag=" + accompanyFlag
                + "&accompanyList=" + accompanyList + "&remindFlag=" + remindFlag
                + "&remindTime=" + remindTime
                + "&level_id=" + level_id + "&gt_level=" + gt_level
                + "&type_id=" + type_id + "&gt_type=" + gt_type
                + "&isFirst_id=" + isFirst_id + "&isFirst=" + isFirst);
    }

    @Override
    public String getApiMethodName() {
        return "createActivity.mdo";
    }

    @Override
    public Class<ChangeActivityResponse> getResponseClass() {
        return ChangeActivityResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {

        paramUtils.addStringParam("opptyId", opptyId);
        paramUtils.addStringParam("accountId", accountId);
        paramUtils.addStringParam("subject", subject);
        paramUtils.addStringParam("type", type);
        paramUtils.addStringParam("planStartDate", planStartDate);
        paramUtils.addStringParam("description", description);
        paramUtils.addStringParam("summary", summary);
        paramUtils.addStringParam("nextStepPlan", nextStepPlan);
        paramUtils.addStringParam("contactList", contactList);
        // Each boolean becomes a letter: accompanyFlag true sends Y and false sends N, and
        // remindFlag below follows the same rule.
        paramUtils.addStringParam("accompanyFlag", accompanyFlag ? "Y" : "N");
        paramUtils.addStringParam("accompanyList", accompanyList);
        paramUtils.addStringParam("remindFlag", remindFlag ? "Y" : "N");
        paramUtils.addStringParam("remindTime", remindTime);
        // The key here is the value of level_id, not a literal: if level_id holds x and gt_level
        // holds y, the map gains an entry x with value y. If two of the three id fields hold the
        // same name, or one equals a fixed key such as subject, the later call targets the same
        // key, and the result depends on how ParameterUtils treats a repeated key.
        paramUtils.addStringParam(level_id, gt_level);
        paramUtils.addStringParam(type_id, gt_type);
        paramUtils.addStringParam(isFirst_id, isFirst);
        return paramUtils.getParamsMap();
    }
}
