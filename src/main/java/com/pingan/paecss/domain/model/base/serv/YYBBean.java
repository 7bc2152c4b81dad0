/*
 * Quotation row that XStream maps from an element aliased Element. Its fields are quotation and
 * batch numbers, organization, agent id and name, status name, and created and updated dates, each
 * exposed only through getters.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 预约通报价单（quotationManagerQutMainsInfo 的一项）。
 */
@XStreamAlias("Element")
public class YYBBean implements Serializable {

	/**
	 * Stable id for Java serialization of this row.
	 */
	private static final long serialVersionUID = 8931351687602725010L;

	private String quotationNo;// 询价单号
	private String batchNo;// 批次号
	private String organizationName;// 机构名称
	private String agentUserID;// 代理人工号
	private String agentUserName;// 代理人姓名
	private String quotationStatusName;// 状态
	/**
	 * Both dates are kept as the received text. Sorting or comparing them needs parsing, or a text
	 * format that sorts correctly.
	 */
	private String createdDate;// 创建日期
	private String updateDate;// 更新日期

	public String getQuotationNo() {
		return quotationNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public String getAgentUserID() {
		return agentUserID;
	}

	public String getAgentUserName() {
		return agentUserName;
	}

	public String getQuotationStatusName() {
		return quotationStatusName;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}
}
