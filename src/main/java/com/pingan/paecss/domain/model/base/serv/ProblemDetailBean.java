/*
 * Holds two opinion texts that XStream reads from or writes to XML, where the class maps to the
 * element NBSQuestionDetail and each field maps to an element of its own name.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("NBSQuestionDetail")
public class ProblemDetailBean implements Serializable{

	/**
	 * Fixed so Java serialization keeps matching after compatible edits to the fields.
	 */
	private static final long serialVersionUID = 2411003417310406434L;
	
	@XStreamAlias("firstTrialOpinion")
	private String firstTrialOpinion;
	@XStreamAlias("agentDealOpinion")
	private String agentDealOpinion;
	public String getFirstTrialOpinion() {
		return firstTrialOpinion;
	}
	public void setFirstTrialOpinion(String firstTrialOpinion) {
		this.firstTrialOpinion = firstTrialOpinion;
	}
	public String getAgentDealOpinion() {
		return agentDealOpinion;
	}
	public void setAgentDealOpinion(String agentDealOpinion) {
		this.agentDealOpinion = agentDealOpinion;
	}	
	
}
