/*
 * Collects the filters for a transaction-flow query. It carries the same fields as
 * ClaimStateParams, plus a client account and a minimum and maximum traded amount. Every field
 * defaults to null, which callers treat as an unset filter, and no field is validated or
 * cross-checked here. The class has no XStream alias, so the request format is built elsewhere.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

/**
 * 流水查询条件字段类
 * 
 */

public class LiushuiParams implements Serializable {

    /**
     * The fixed UID keeps serialized instances loadable after fields are added; changing it breaks
     * earlier serialized forms.
     */
    private static final long serialVersionUID = 3851936738979231850L;
    
    private String departmentCode;// 归属机构
    /**
     * Per its comment, only the first fifteen characters are meant to be used, but this class does
     * not truncate, so callers must shorten the value before setting it.
     */
    private String financeDeptCode;// 财务公司代码前15位
    private String currencyCode;// 币种代码
    private String bankAccount;// 银行账号
    private String clientName;// 客户名称
    private String applyStatus;// 转账申请单状态
    /**
     * The begin and end dates are unchecked strings, so a reversed range is stored without error.
     */
    private String gainDateBegin;// 获取开始日期
    private String gainDateEnd;// 获取结束日期
    private String salerCode;// 业务员代码
    private String patchFlag;// 大、小单标志
    /**
     * This account filter is separate from bankAccount above, and both can be set at once with no
     * precedence decided here.
     */
    private String clientBankAccount;// 客户账号
    /**
     * The amount bounds are strings, and nothing checks min against max. Comparing them as text
     * orders "100" before "20", so parse both as numbers before any range test.
     */
    private String tradeAmountMax;//实际交易最大金额
    private String tradeAmountMin;//实际交易最小金额
    
    
    
    public String getTradeAmountMin() {
        return tradeAmountMin;
    }

    public void setTradeAmountMin(String tradeAmountMin) {
        this.tradeAmountMin = tradeAmountMin;
    }

    public String getTradeAmountMax() {
        return tradeAmountMax;
    }

    public void setTradeAmountMax(String tradeAmountMax) {
        this.tradeAmountMax = tradeAmountMax;
    }

  

    public String getClientBankAccount() {
        return clientBankAccount;
    }

    public void setClientBankAccount(String clientBankAccount) {
        this.clientBankAccount = clientBankAccount;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public String getFinanceDeptCode() {
        return financeDeptCode;
    }

    public void setFinanceDeptCode(String financeDeptCode) {
        this.financeDeptCode = financeDeptCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getGainDateBegin() {
        return gainDateBegin;
    }

    public void setGainDateBegin(String gainDateBegin) {
        this.gainDateBegin = gainDateBegin;
    }

    public String getGainDateEnd() {
        return gainDateEnd;
    }

    public void setGainDateEnd(String gainDateEnd) {
        this.gainDateEnd = gainDateEnd;
    }

    public String getSalerCode() {
        return salerCode;
    }

    public void setSalerCode(String salerCode) {
        this.salerCode = salerCode;
    }

    public String getPatchFlag() {
        return patchFlag;
    }

    public void setPatchFlag(String patchFlag) {
        this.patchFlag = patchFlag;
    }
 

}
