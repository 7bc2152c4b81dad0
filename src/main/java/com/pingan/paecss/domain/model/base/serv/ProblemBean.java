/*
 * Holds one problem item as strings, read from XML elements named exactly like the fields inside
 * an element called Element. Plain getters and setters expose every field, and none of them
 * validates input, so status codes, flags and dates arrive as raw text.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

// 网电销问题件bean
@XStreamAlias("Element")
public class ProblemBean implements Serializable {
	
	private static final long serialVersionUID = -3708655664357240497L;
	// 配置的网电销问题件数据行号
	@XStreamAlias("START_ROWNUM_")
    private String START_ROWNUM_;
	// 配置的网电销问题件数据行号
	@XStreamAlias("idSalesNbsQuestionInfo")
    private String idSalesNbsQuestionInfo;
	// 配置的网电销贴现付问题件数据行号	
	@XStreamAlias("idSalesPosQuestionInfo")
    private String idSalesPosQuestionInfo;
	 // 条形码
	@XStreamAlias("barCode")
	private String barCode;
	/**
	 * Only the placement of the annotation differs from the neighbouring fields; the alias still
	 * applies to backReason.
	 */
	@XStreamAlias("backReason")
	// 回退原因
	private String backReason; 
	/**
	 * Callers branch on this raw code. Any value, including one outside the expected set, is
	 * stored as is, because the setter does no checking.
	 */
	@XStreamAlias("status")
	// 状态（处理是通过这个判断走的流程）
	private String status;
	@XStreamAlias("statusDes")
	// 状态描述
	private String statusDes;
	@XStreamAlias("customerName")
	// 客户姓名
	private String customerName;
	
	/**
	 * This is a string flag, not a boolean, so callers must compare it against the exact text the
	 * XML carries.
	 */
	@XStreamAlias("isNeedSupplement")
	// 是否需要补件
	private String isNeedSupplement;
	
	// 期望回复时间
	@XStreamAlias("dateDesireFeedback")
	private String dateDesireFeedback;
	// 问题件开启时间
	@XStreamAlias("dateQuestionStart")
	private String dateQuestionStart;	
	
	/**
	 * The accessors are listed in a different order from the fields. XStream maps by field, so
	 * this order has no effect on the XML.
	 */
	public String getIdSalesPosQuestionInfo() {
		return idSalesPosQuestionInfo;
	}
	public void setIdSalesPosQuestionInfo(String idSalesPosQuestionInfo) {
		this.idSalesPosQuestionInfo = idSalesPosQuestionInfo;
	}
	public String getDateDesireFeedback() {
		return dateDesireFeedback;
	}
	public void setDateDesireFeedback(String dateDesireFeedback) {
		this.dateDesireFeedback = dateDesireFeedback;
	}
	/**
	 * Both dates are strings with no format rule, so comparing the desired feedback time with the
	 * question start time requires parsing first.
	 */
	public String getDateQuestionStart() {
		return dateQuestionStart;
	}
	public void setDateQuestionStart(String dateQuestionStart) {
		this.dateQuestionStart = dateQuestionStart;
	}
	/**
	 * The accessor names keep the trailing underscore of START_ROWNUM_, so bean tools see a
	 * property with that same spelling.
	 */
	public String getSTART_ROWNUM_() {
		return START_ROWNUM_;
	}
	public void setSTART_ROWNUM_(String sTART_ROWNUM_) {
		this.START_ROWNUM_ = sTART_ROWNUM_;
	}
	public String getStatusDes() {
		return statusDes;
	}
	public void setStatusDes(String statusDes) {
		this.statusDes = statusDes;
	}
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getIdSalesNbsQuestionInfo() {
		return idSalesNbsQuestionInfo;
	}
	public void setIdSalesNbsQuestionInfo(String idSalesNbsQuestionInfo) {
		this.idSalesNbsQuestionInfo = idSalesNbsQuestionInfo;
	}
	public String getBarCode() {
		return barCode;
	}
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}
	public String getBackReason() {
		return backReason;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	/**
	 * The value set on status is returned unchanged, so a caller that picks the handling flow from
	 * it sees exactly the text that was stored.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsNeedSupplement() {
		return isNeedSupplement;
	}
	public void setIsNeedSupplement(String isNeedSupplement) {
		this.isNeedSupplement = isNeedSupplement;
	}
	
	
	
	
}
