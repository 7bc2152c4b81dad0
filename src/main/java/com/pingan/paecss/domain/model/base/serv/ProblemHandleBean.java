/*
 * Carries three free-text fields with XStream field aliases equal to the field names, and plain
 * accessors that store and return values unchanged, null included.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("")
public class ProblemHandleBean implements Serializable{

	/**
	 * Fixed serialization id, so instances serialized before compatible field edits still
	 * deserialize.
	 */
	private static final long serialVersionUID = 8404762769100188539L;
	
	@XStreamAlias("questionnaireDescription")
	private String questionnaireDescription;
	/**
	 * ProblemDetailBean uses the same agentDealOpinion element name.
	 */
	@XStreamAlias("agentDealOpinion")
	private String agentDealOpinion;
	@XStreamAlias("suggestSolution")
	private String suggestSolution;
	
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
