/*
 * Carries the filter values for an advice-note query: a date window, minimum and maximum case
 * counts, agent and department codes, and minimum and maximum payment amounts. Callers can fill it
 * in one step through the eight-argument constructor or field by field after the no-argument one;
 * either way values are kept as raw Strings. It has no XStream alias, so it travels only through
 * Java serialization or direct calls.
 */
package com.pingan.paecss.domain.model.base.serv;

import java.io.Serializable;

public class AdviceNoteParams implements Serializable{

	private static final long serialVersionUID = -5289617643545934695L;
	
	private String handleTimeBeginCalimInfo;//立案起始日期

	private String handleTimeEndCalimInfo;//立案终止日期
		
	private String adviceNoteMinNum;//案件数量最小值
	
	private String adviceNoteMaxNum;//案件数量最大值
	
	private String agentCode;//业务员代码
	

	private String departmentCode;//部门代码
	
	private String payMoneyMin;//赔付金额最小值
	
	private String payMoneyMax;//赔付金额最大值
	
	/**
	 * Stores each argument as given, with no check that the begin date precedes the end date or
	 * that a minimum does not exceed its maximum; all eight parameters are Strings, so swapping
	 * two arguments still compiles.
	 */
	public AdviceNoteParams(String handleTimeBeginCalimInfo,
			String handleTimeEndCalimInfo, String adviceNoteMinNum,
			String adviceNoteMaxNum, String agentCode, String departmentCode,
			String payMoneyMin, String payMoneyMax) {
		super();
		this.handleTimeBeginCalimInfo = handleTimeBeginCalimInfo;
		this.handleTimeEndCalimInfo = handleTimeEndCalimInfo;
		this.adviceNoteMinNum = adviceNoteMinNum;
		this.adviceNoteMaxNum = adviceNoteMaxNum;
		this.agentCode = agentCode;
		this.departmentCode = departmentCode;
		this.payMoneyMin = payMoneyMin;
		this.payMoneyMax = payMoneyMax;
	}

	/**
	 * Leaves every field null until the matching setter is called.
	 */
	public AdviceNoteParams() {
		super();
	}

	public String getHandleTimeBeginCalimInfo() {
		return handleTimeBeginCalimInfo;
	}

	public String getHandleTimeEndCalimInfo() {
		return handleTimeEndCalimInfo;
	}

	public String getAdviceNoteMinNum() {
		return adviceNoteMinNum;
	}

	public String getAdviceNoteMaxNum() {
		return adviceNoteMaxNum;
	}

	public String getAgentCode() {
		return agentCode;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getPayMoneyMin() {
		return payMoneyMin;
	}

	public String getPayMoneyMax() {
		return payMoneyMax;
	}

	public void setHandleTimeBeginCalimInfo(String handleTimeBeginCalimInfo) {
		this.handleTimeBeginCalimInfo = handleTimeBeginCalimInfo;
	}

	public void setHandleTimeEndCalimInfo(String handleTimeEndCalimInfo) {
		this.handleTimeEndCalimInfo = handleTimeEndCalimInfo;
	}

	public void setAdviceNoteMinNum(String adviceNoteMinNum) {
		this.adviceNoteMinNum = adviceNoteMinNum;
	}

	public void setAdviceNoteMaxNum(String adviceNoteMaxNum) {
		this.adviceNoteMaxNum = adviceNoteMaxNum;
	}

	public void setAgentCode(String agentCode) {
		this.agentCode = agentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public void setPayMoneyMin(String payMoneyMin) {
		this.payMoneyMin = payMoneyMin;
	}

	public void setPayMoneyMax(String payMoneyMax) {
		this.payMoneyMax = payMoneyMax;
	}

}
