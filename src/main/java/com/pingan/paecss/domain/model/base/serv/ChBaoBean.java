/*
 * Holds one life-policy record that XStream reads from an XML element named Element. Premiums, fee
 * rates, head counts, dates and status codes are all kept as raw strings, and the accessors store
 * and return them without conversion or checks. Any arithmetic, date comparison or status decision
 * therefore happens in the callers, which must handle null and malformed text.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**   
* @Title: ChBaoBean.java 
* @Package com.pingan.paecss.domain.model.base.serv 
* @Description: 长城
*/
@XStreamAlias("Element")
public class ChBaoBean implements Serializable {

    /**
     * The fixed UID lets serialized instances keep loading after fields are added; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1259579569287551033L;
    private String polno ; // 保单号
    private String clientName ; // 投保人姓名
    /**
     * Stored alongside clientName, and nothing here ties the two values together or requires both
     * to be set.
     */
    private String applicant ;
    private String planCode ; // 险种版本
    /**
     * The insured count is text, so "0", an empty string and null are all accepted, and summing
     * counts needs parsing first.
     */
    private String appPsns ; // 被保险人数
    /**
     * Kept as a string, so no rounding or currency handling happens here; convert it before doing
     * arithmetic, for example with BigDecimal to avoid floating-point error.
     */
    private String premtotal ; // 总保费
    /**
     * The class does not say whether a rate is a fraction or a percentage; it passes the source
     * text through unchanged.
     */
    private String manageFeeRateFirst ; // 首年比例
    private String manageFeeRateLater ; // 后年比例
    /**
     * The codes mix a digit and a letter, so compare them as strings with equals; a numeric parse
     * would fail on "A".
     */
    private String premType ; // 缴费类型：趸缴：1；年缴：A
    /**
     * The date fields below are independent strings, and nothing checks their order; an effDate
     * later than matuDate is stored without complaint.
     */
    private String appDate ; // 投保日期（保司核保日期）
    private String matuDate ; // 生效终止日期
    private String effDate ; // 生效开始日期
    private String undwrtDate ; // 核保通过日期
    /**
     * No enum restricts the status, so a code outside the listed values still reaches callers,
     * which must provide a default branch.
     */
    private String polSts ; // 保单状态 1：有效 、2：退保 、3：保险终止
    private String busiSrcType ; // 业务渠道
    private String managerNo ; // 营业区代码
    private String serveAgentno ; // 经办业务处代码
    private String procRate ; // 过程管理费比例
    private String speRate ; // 特殊管理费比例
    private String polDesc ; // 该件业务代办销售 单位（中介）

    public String getPolno() {
        return polno;
    }
    public void setPolno(String polno) {
        this.polno = polno;
    }
    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
    public String getApplicant() {
        return applicant;
    }
    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }
    public String getPlanCode() {
        return planCode;
    }
    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
    public String getAppPsns() {
        return appPsns;
    }
    public void setAppPsns(String appPsns) {
        this.appPsns = appPsns;
    }
    public String getPremtotal() {
        return premtotal;
    }
    public void setPremtotal(String premtotal) {
        this.premtotal = premtotal;
    }
    public String getManageFeeRateFirst() {
        return manageFeeRateFirst;
    }
    public void setManageFeeRateFirst(String manageFeeRateFirst) {
        this.manageFeeRateFirst = manageFeeRateFirst;
    }
    public String getManageFeeRateLater() {
        return manageFeeRateLater;
    }
    public void setManageFeeRateLater(String manageFeeRateLater) {
        this.manageFeeRateLater = manageFeeRateLater;
    }
    public String getPremType() {
        return premType;
    }
    public void setPremType(String premType) {
        this.premType = premType;
    }
    public String getAppDate() {
        return appDate;
    }
    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }
    public String getMatuDate() {
        return matuDate;
    }
    public void setMatuDate(String matuDate) {
        this.matuDate = matuDate;
    }
    public String getEffDate() {
        return effDate;
    }
    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }
    public String getUndwrtDate() {
        return undwrtDate;
    }
    public void setUndwrtDate(String undwrtDate) {
        this.undwrtDate = undwrtDate;
    }
    public String getPolSts() {
        return polSts;
    }
    public void setPolSts(String polSts) {
        this.polSts = polSts;
    }
    public String getBusiSrcType() {
        return busiSrcType;
    }
    public void setBusiSrcType(String busiSrcType) {
        this.busiSrcType = busiSrcType;
    }
    public String getManagerNo() {
        return managerNo;
    }
    public void setManagerNo(String managerNo) {
        this.managerNo = managerNo;
    }
    public String getServeAgentno() {
        return serveAgentno;
    }
    public void setServeAgentno(String serveAgentno) {
        this.serveAgentno = serveAgentno;
    }
    public String getProcRate() {
        return procRate;
    }
    public void setProcRate(String procRate) {
        this.procRate = procRate;
    }
    public String getSpeRate() {
        return speRate;
    }
    public void setSpeRate(String speRate) {
        this.speRate = speRate;
    }
    public String getPolDesc() {
        return polDesc;
    }
    public void setPolDesc(String polDesc) {
        this.polDesc = polDesc;
    }
}
