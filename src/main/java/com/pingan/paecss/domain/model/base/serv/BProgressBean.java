/*
 * Holds one progress row bound to an XML Element node: applySeq, bar code, accept date, item name,
 * amount, status, applicant and corporation names, plus work mode, image source, policy number,
 * workflow node, settlement opinion, image count and questionnaireFlag. Every value is an unparsed
 * String behind a getter and setter pair, so callers must do any date or number conversion
 * themselves.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The alias Element is also used by BSearchBean, so a single XStream instance that processes both
 * classes cannot choose between them by element name alone.
 */
@XStreamAlias("Element")
public class BProgressBean implements Serializable {

	/**
	 * Must stay unchanged for Java serialization to read instances written before compatible field
	 * edits.
	 */
	private static final long serialVersionUID = 5635142367866658024L;

	private String applySeq;
	
	private String barCode;
	
	private String acceptDate;
	
	private String endoitemName;
	
	/**
	 * The amount is kept as text, so any sum or comparison needs parsing first, and a null or
	 * empty value has to be handled by the caller.
	 */
	private String amtIncured;
	
	private String endoStatus;
	
	private String applicantName;
	
	private String corporationName;
	
	// 工作模式
	private String workMode;
	
	// 影像来源：STP自动派发
	private String taskSource;
	
	private String polNo;
	
	// 节点信息：C05欠费取消
	private String workflowRole;
	
	// 核赔意见：最终结论
	private String settlementOpinion;
	
	// 影像张数
	private String attachmentCount;

	/**
	 * Stored as a String like every other field; nothing in this class limits it to a set of flag
	 * values.
	 */
	private String questionnaireFlag;
	
	public String getApplySeq() {
		return applySeq;
	}

	public void setApplySeq(String applySeq) {
		this.applySeq = applySeq;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getAcceptDate() {
		return acceptDate;
	}

	public void setAcceptDate(String acceptDate) {
		this.acceptDate = acceptDate;
	}

	public String getEndoitemName() {
		return endoitemName;
	}

	public void setEndoitemName(String endoitemName) {
		this.endoitemName = endoitemName;
	}

	public String getAmtIncured() {
		return amtIncured;
	}

	public void setAmtIncured(String amtIncured) {
		this.amtIncured = amtIncured;
	}

	public String getEndoStatus() {
		return endoStatus;
	}

	public void setEndoStatus(String endoStatus) {
		this.endoStatus = endoStatus;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getCorporationName() {
		return corporationName;
	}

	public void setCorporationName(String corporationName) {
		this.corporationName = corporationName;
	}

	public String getWorkMode() {
		return workMode;
	}

	public void setWorkMode(String workMode) {
		this.workMode = workMode;
	}

	public String getTaskSource() {
		return taskSource;
	}

	public void setTaskSource(String taskSource) {
		this.taskSource = taskSource;
	}

	public String getPolNo() {
		return polNo;
	}

	public void setPolNo(String polNo) {
		this.polNo = polNo;
	}


	public String getWorkflowRole() {
		return workflowRole;
	}

	public void setWorkflowRole(String workflowRole) {
		this.workflowRole = workflowRole;
	}

	public String getSettlementOpinion() {
		return settlementOpinion;
	}

	public void setSettlementOpinion(String settlementOpinion) {
		this.settlementOpinion = settlementOpinion;
	}

	public String getAttachmentCount() {
		return attachmentCount;
	}

	public void setAttachmentCount(String attachmentCount) {
		this.attachmentCount = attachmentCount;
	}

	public String getQuestionnaireFlag() {
		return questionnaireFlag;
	}

	public void setQuestionnaireFlag(String questionnaireFlag) {
		this.questionnaireFlag = questionnaireFlag;
	}
}
