/*
 * Models one questionnaire detail under the POSQuestionDetail element: a description, image upload
 * and download URLs, an agent opinion, a suggested solution and a list of AttachmentList entries.
 * Each field carries an explicit XStream alias equal to its own name, so renaming a Java field
 * leaves the XML element name unchanged.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

@XStreamAlias("POSQuestionDetail")
public class BQProblemDetailBean implements Serializable {
	
	private static final long serialVersionUID = -5643179791850712638L;

	@XStreamAlias("questionnaireDescription")
	private String questionnaireDescription;
	
	@XStreamAlias("imageUploadUrl")
	private String imageUploadUrl;
	
	@XStreamAlias("imageDownloadUrl")
	private String imageDownloadUrl;
	
	@XStreamAlias("agentDealOpinion")
	private String agentDealOpinion;
	
	@XStreamAlias("suggestSolution")
	private String suggestSolution;
	
	/**
	 * Declared as the concrete ArrayList type, so the setter accepts only ArrayList instances; a
	 * null list is stored as is and handed back by the getter.
	 */
	@XStreamAlias("attachmentList")
	private ArrayList<AttachmentList> attachmentList;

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

	public String getImageDownloadUrl() {
		return imageDownloadUrl;
	}

	public String getImageUploadUrl() {
		return imageUploadUrl;
	}

	public void setImageDownloadUrl(String imageDownloadUrl) {
		this.imageDownloadUrl = imageDownloadUrl;
	}

	public ArrayList<AttachmentList> getAttachmentList() {
		return attachmentList;
	}

	public void setAttachmentList(ArrayList<AttachmentList> attachmentList) {
		this.attachmentList = attachmentList;
	}

	/**
	 * Lists the opinion, solution, description, download URL and the attachment list, whose
	 * entries are rendered through their own toString by ArrayList.
	 */
	@Override
	public String toString() {
		return "BQProblemDetailBean [agentDealOpinion=" + agentDealOpinion
				+ ", suggestSolution=" + suggestSolution
				+ ", questionnaireDescription=" + questionnaireDescription
				+ ", imageDownloadUrl=" + imageDownloadUrl + ", attachmentList="
				+ attachmentList + "]";
	}
	
}
