/*
 * Holds three free-text strings for handling a problem item, each with an XStream field alias and
 * plain accessors.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("")
public class POSProHandleBean implements Serializable {
	

	private static final long serialVersionUID = 8404762769100188539L;
	// 问题描述
	@XStreamAlias("questionnaireDescription")
	private String  questionnaireDescription;
	//业务员处理意见
	@XStreamAlias("agentDealOpinion")
	private String  agentDealOpinion;
	//客服处理建议方案
	@XStreamAlias("suggestSolution")
	private String  suggestSolution;
	/**
	 * Each field alias equals its field name, so the XML element names match the Java names.
	 * Renaming a field while keeping its alias leaves the XML unchanged.
	 */
	public String getQuestionnaireDescription() {
		return questionnaireDescription;
	}
	public void setQuestionnaireDescription(String questionnaireDescription) {
		this.questionnaireDescription = questionnaireDescription;
	}
	public String getAgentDealOpinion() {
		return agentDealOpinion;
	}
	public void setAgentDealOpinion(String agentDealOpinion) {
		this.agentDealOpinion = agentDealOpinion;
	}
	public String getSuggestSolution() {
		return suggestSolution;
	}
	public void setSuggestSolution(String suggestSolution) {
		this.suggestSolution = suggestSolution;
	}
	
}
