/*
 * Holds one rate entry and stores revenueAmount scaled by 10000 as a string. The setter multiplies
 * by 10000, and three getters divide by 10000 and then format with two, zero or six decimals. A
 * value that StringUtils.isNull reports as null is read as 0 in the setter and in every getter.
 */
package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.utils.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 梯级费率Model类
 *
 */
@XStreamAlias("revenue")
public class Revenue implements Serializable {
    private static final long serialVersionUID = -7332960639694985164L;
    /** 梯级费率ID. */
    private String revenueId;

    /** 版本号. */
    private String revnSeqId;

    /** 保费金额, stored multiplied by 10000. */
    private String revenueAmount;

    /** 产品线分类. */
    private String productLine;

    /** 产品名称. */
    private String productName;

    /** 产品编号. */
    private String productPartNum;

    /** 产品公开类型. */
    private String openProductType;

    /** 定制类型. */
    private String customizeType;

    public String getRevenueId() {
        return revenueId;
    }

    public void setRevenueId(String revenueId) {
        this.revenueId = revenueId;
    }

    public String getRevenueAmount() {
        // Worked case: after setRevenueAmount("1.5") the field holds 15000.0, and dividing by
        // 10000 gives 1.5, formatted as 1.50. Division by 10000 always ends in a finite decimal,
        // so divide without a rounding mode cannot throw here.
        BigDecimal bg = new BigDecimal(Double.parseDouble(StringUtils.isNull(revenueAmount) ? "0" : revenueAmount));
        DecimalFormat df = new DecimalFormat("###0.00");
        return df.format(bg.divide(new BigDecimal(10000)));
    }

    public String getRevenueAmountSimple() {
        BigDecimal bg = new BigDecimal(Double.parseDouble(StringUtils.isNull(revenueAmount) ? "0" : revenueAmount));
        // With no decimals DecimalFormat rounds half-even, so a stored 15000.0 shows as 2 and
        // 25000.0 also shows as 2.
        DecimalFormat df = new DecimalFormat("###0");
        return df.format(bg.divide(new BigDecimal(10000)));
    }

    public String getRevenueAmountEdit() {
        BigDecimal bg = new BigDecimal(Double.parseDouble(StringUtils.isNull(revenueAmount) ? "0" : revenueAmount));
        // Six decimals keep more digits for editing; the 1.5 case shows as 1.500000.
        DecimalFormat df = new DecimalFormat("###0.000000");
        return df.format(bg.divide(new BigDecimal(10000)));
    }

    public void setRevenueAmount(String revenueAmount) {
        // The input passes through Double.parseDouble, so a non-numeric string throws
        // NumberFormatException and the value is limited to double precision before scaling.
        BigDecimal bg = new BigDecimal(Double.parseDouble(StringUtils.isNull(revenueAmount) ? "0" : revenueAmount));
        this.revenueAmount = bg.multiply(new BigDecimal(10000)).toString();
    }

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPartNum() {
        return productPartNum;
    }

    public void setProductPartNum(String productPartNum) {
        this.productPartNum = productPartNum;
    }

    public String getOpenProductType() {
        return openProductType;
    }

    public void setOpenProductType(String openProductType) {
        this.openProductType = openProductType;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public String getRevnSeqId() {
        return revnSeqId;
    }

    public void setRevnSeqId(String revnSeqId) {
        this.revnSeqId = revnSeqId;
    }

    @Override
    public String toString() {
        // Prints revenueAmount as stored, scaled by 10000, not the divided value the getters
        // return.
        return "Revenue [revenueId=" + revenueId + ", revenueAmount=" + revenueAmount + ", productLine=" + productLine
                + ", productName=" + productName + ", productPartNum=" + productPartNum + ", openProductType="
                + openProductType + ", customizeType=" + customizeType + ", revnSeqId=" + revnSeqId + "]";
    }

}
