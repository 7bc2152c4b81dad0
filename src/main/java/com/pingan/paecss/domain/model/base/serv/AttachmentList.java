/*
 * Despite its name, holds a single attachment entry decoded from an attachment element and exposes
 * its record id and file id read-only.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 问题件详情中的一个附件（attachmentList 的一项）。
 */
@XStreamAlias("attachment")
public class AttachmentList implements Serializable {

	private static final long serialVersionUID = 5169452754643211893L;

	private String idSalesQuestionAttachment;// 附件记录ID
	private String fileId;// 文件ID

	public String getIdSalesQuestionAttachment() {
		return idSalesQuestionAttachment;
	}

	public String getFileId() {
		return fileId;
	}
}
