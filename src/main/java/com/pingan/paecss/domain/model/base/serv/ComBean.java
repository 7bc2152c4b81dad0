/*
 * Holds one group-policy record that XStream reads from an XML element named groupClaim. Premium,
 * claim totals, payout rate and head counts are all strings set independently, and the class
 * computes nothing from them. Any figure shown to users that combines these values must be parsed
 * and derived by the caller.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**   
* @Title: ComBean.java 
* @Package com.pingan.paecss.domain.model.base.serv 
* @Description: 团险
*/
@XStreamAlias("groupClaim")
public class ComBean implements Serializable {

    /**
     * The fixed UID lets serialized instances keep loading after fields are added; changing it
     * breaks earlier serialized forms.
     */
    private static final long serialVersionUID = 8248972080645172798L;
    private String clientName; // 投保单位
    private String polno; // 保单号
    private String effDate; // 保险生效日期
    private String matuDate; // 保险截止日期
    private String planCode; // 投保计划
    private String undwerDate; // 承保日期
    /**
     * Premium and claim total are stored as text; nothing here prevents a claim total larger than
     * the premium.
     */
    private String premTotal; // 总保费
    private String paidTotal; // 理赔总金额
    /**
     * The rate is not derived from paidTotal and premTotal. For example, with a premium of 1000
     * and claims of 250 it could read 0.25 or 25 depending on the source, so display it as
     * received.
     */
    private String paidRate; // 年赔付率
    /**
     * The claimant count and the insured total are separate strings, and nothing checks that the
     * first does not exceed the second.
     */
    private String insnoTotal; // 理赔总人数
    private String docunoTotal; // 总人数（被保人）

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getPolno() {
        return polno;
    }

    public void setPolno(String polno) {
        this.polno = polno;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getMatuDate() {
        return matuDate;
    }

    public void setMatuDate(String matuDate) {
        this.matuDate = matuDate;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getUndwerDate() {
        return undwerDate;
    }

    public void setUndwerDate(String undwerDate) {
        this.undwerDate = undwerDate;
    }

    public String getPremTotal() {
        return premTotal;
    }

    public void setPremTotal(String premTotal) {
        this.premTotal = premTotal;
    }

    public String getPaidTotal() {
        return paidTotal;
    }

    public void setPaidTotal(String paidTotal) {
        this.paidTotal = paidTotal;
    }

    public String getPaidRate() {
        return paidRate;
    }

    public void setPaidRate(String paidRate) {
        this.paidRate = paidRate;
    }

    public String getInsnoTotal() {
        return insnoTotal;
    }

    public void setInsnoTotal(String insnoTotal) {
        this.insnoTotal = insnoTotal;
    }

    public String getDocunoTotal() {
        return docunoTotal;
    }

    public void setDocunoTotal(String docunoTotal) {
        this.docunoTotal = docunoTotal;
    }

}
