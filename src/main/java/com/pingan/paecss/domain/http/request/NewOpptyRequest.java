/*
 * Registers a new opportunity through registerOppty.mdo and expects an OpptyNewResponse. The
 * constructor stores the account, name, stage, description, role type, a conflict flag and a list
 * of Revenue items. getTextParams flattens the list into one revenueIdAmt string, takes
 * openProductType from the items, and adds fixed and converted flags.
 */
package com.pingan.paecss.domain.http.request;

import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.OpptyNewResponse;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class NewOpptyRequest implements BaseRequest<OpptyNewResponse> {

    private final String accountId;
    private final String accountName;
    private final String opptyName;
    /**
     * Only a reference to the list is kept, and the list is read in getTextParams. Its contents at
     * that moment are what get sent.
     */
    private final ArrayList<Revenue> revenueList;
    private final String salesStage;
    private final String description;
    private final String accntRoleType;
    private final boolean ignoreConflictFlag;

    public NewOpptyRequest(String accountId, String accountName, String opptyName, ArrayList<Revenue> revenueList,
    		String salesStage, String description, String accntRoleType, boolean ignoreConflictFlag) {
        this.accountId = accountId;
        this.accountName = accountName;
        this.opptyName = opptyName;
        this.revenueList = revenueList;
        this.salesStage = salesStage;
        this.description = description;
        this.accntRoleType = accntRoleType;
        this.ignoreConflictFlag = ignoreConflictFlag;
    }

    @Override
    public String getApiMethodName() {
        return "registerOppty.mdo";
    }

    @Override
    public Class<OpptyNewResponse> getResponseClass() {
        return OpptyNewResponse.class;
    }

    @Override
    public TreeMap<String, Object> getTextParams(ParameterUtils paramUtils) throws Exception {
        paramUtils.addStringParam("accountId", accountId);
        paramUtils.addStringParam("accountName", accountName);
        paramUtils.addStringParam("opptyName", opptyName);
        paramUtils.addStringParam("salesStage", salesStage);
        // description goes through addObjectParam rather than addStringParam, unlike the other
        // fields.
        paramUtils.addObjectParam("description", description);
        
        // Revenues are sent as "id:amount:productLine:seqId" entries joined by ';'
        String revenueIdAmt = null;
        // This is overwritten by each revenue in turn, so the last item decides. For example,
        // types "Y" and then null end as null, which is later turned into "N".
        String openProductType = null;
        // A null revenueList makes this loop throw NullPointerException before anything more is
        // added.
        for (Revenue r: revenueList) {
        	// The first entry starts the string and each later one is appended after ';'. For
        	// example, two revenues give "id1:amt1:pl1:seq1;id2:amt2:pl2:seq2".
        	if (StringUtils.isNull(revenueIdAmt)) {
        		revenueIdAmt = r.getRevenueId() + ":" + r.getRevenueAmount() + ":" + r.getProductLine() + ":" + r.getRevnSeqId();
        	}
        	else {
        		revenueIdAmt = revenueIdAmt + ";" + r.getRevenueId() + ":" + r.getRevenueAmount() + ":" + r.getProductLine() + ":" + r.getRevnSeqId();
        	}
        	openProductType = r.getOpenProductType();
        }
        // Defaults to "N" when the list is empty or the last revenue has no type that
        // StringUtils.isNull accepts.
        if (StringUtils.isNull(openProductType)) {
        	openProductType = "N";
        }
        // With an empty list, revenueIdAmt is still null here and is added as such.
        paramUtils.addStringParam("revenueIdAmt", revenueIdAmt);
        paramUtils.addStringParam("registerFlag", "NORMAL");
        paramUtils.addStringParam("accntRoleType", accntRoleType);
        // The boolean is sent as "Y" when true and "N" when false.
        paramUtils.addStringParam("ignoreConflictFlag", ignoreConflictFlag? "Y" : "N");
        paramUtils.addStringParam("openProductType", openProductType);

        return paramUtils.getParamsMap();
    }

}
