/*
 * Holds one motor-insurance policy record that XStream reads from an XML element named result.
 * Each field keeps the text of the child element with the same name. The getters and setters only
 * store and return references, so null, empty or badly formed values pass through unchanged.
 * CarListBean groups these records into a single list.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 车险 data 实体类
 */
@XStreamAlias("result")
public class CarBean implements Serializable {
    /**
     * Java serialization compares this fixed UID, so instances written by any build with the same
     * value still load after fields are added; changing it makes those earlier serialized forms
     * fail to deserialize.
     */
    private static final long serialVersionUID = 3075643800157500251L;
    /**
     * Only two fields carry explicit aliases, so XStream matches the rest by field name; renaming
     * any field changes which XML element fills it and leaves the old value unread.
     */
    private String policyNo;// 保单号
    /**
     * The start and end times are plain strings, and nothing here checks that the start comes
     * before the end or that either parses as a date.
     */
    private String insuranceBeginTime;// 保险起期
    private String insuranceEndTime;// 保险止期
    /**
     * The alias equals the field name, so the element name is the same as XStream would use by
     * default; the annotation only fixes that mapping against a later rename of the field.
     */
    @XStreamAlias("brandTypeCode")
    private String brandTypeCode;// 车型代码
    private String firstRegisterDate;// 初登日期
    private String departmentCode;// 归属机构
    private String agentCode;// 归属人代码
    /**
     * This spelling is the element name the value is read from, so changing it stops the value
     * from being filled.
     */
    private String insruedInfoName;// 被保人
    private String partnerWorknetCode;// 网点代码
    @XStreamAlias("partnerWorknetName")
    private String partnerWorknetName;// 网点名称
    private String dataSource;// 投保渠道代码
    private String planCode;// 投保类型
    private String licenseNumber ;// 牌照号
    /**
     * The count is kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric input itself.
     */
    private String endorseTimes ;// 批改次数
    /**
     * This field is copied verbatim, including any case or spacing the source sends, and is never
     * trimmed or validated.
     */
    private String frameNo ;// 车架号
    /**
     * Each accessor below assigns or returns the field directly, with no copying or checks, so
     * callers share whatever reference was set.
     */
    public String getPartnerWorknetName() {
        return partnerWorknetName;
    }
    public void setPartnerWorknetName(String partnerWorknetName) {
        this.partnerWorknetName = partnerWorknetName;
    }
    public String getBrandTypeCode() {
        return brandTypeCode;
    }
    public void setBrandTypeCode(String brandTypeCode) {
        this.brandTypeCode = brandTypeCode;
    }
    public String getInsuranceBeginTime() {
        return insuranceBeginTime;
    }
    public void setInsuranceBeginTime(String insuranceBeginTime) {
        this.insuranceBeginTime = insuranceBeginTime;
    }
    public String getAgentCode() {
        return agentCode;
    }
    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }
    public String getPartnerWorknetCode() {
        return partnerWorknetCode;
    }
    public void setPartnerWorknetCode(String partnerWorknetCode) {
        this.partnerWorknetCode = partnerWorknetCode;
    }
    public String getPlanCode() {
        return planCode;
    }
    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }
    public String getFirstRegisterDate() {
        return firstRegisterDate;
    }
    public void setFirstRegisterDate(String firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }
    public String getInsruedInfoName() {
        return insruedInfoName;
    }
    public void setInsruedInfoName(String insruedInfoName) {
        this.insruedInfoName = insruedInfoName;
    }
    public String getDataSource() {
        return dataSource;
    }
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
    public String getInsuranceEndTime() {
        return insuranceEndTime;
    }
    public void setInsuranceEndTime(String insuranceEndTime) {
        this.insuranceEndTime = insuranceEndTime;
    }
    public String getEndorseTimes() {
        return endorseTimes;
    }
    public void setEndorseTimes(String endorseTimes) {
        this.endorseTimes = endorseTimes;
    }
    public String getPolicyNo() {
        return policyNo;
    }
    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
    public String getFrameNo() {
        return frameNo;
    }
    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }
    public String getDepartmentCode() {
        return departmentCode;
    }
    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }
    public String getLicenseNumber() {
        return licenseNumber;
    }
    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
