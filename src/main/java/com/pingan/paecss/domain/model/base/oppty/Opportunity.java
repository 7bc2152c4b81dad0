/*
 * Models a sales opportunity that XStream maps to an opportunity element. It has mostly string
 * fields, a nested account, and lists of revenues, contacts, activities, sales team positions and
 * notes. Almost every accessor reads or stores its field unchanged. The summary amount is the
 * exception: it is stored in yuan but set and read in ten-thousand-yuan units, so only that pair
 * converts values. toString prints the stored yuan figure, and the lists and account stay null
 * until set.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.Position;
import com.pingan.paecss.domain.model.base.Revenue;
import com.pingan.paecss.domain.model.base.act.Activity;
import com.pingan.paecss.utils.StringUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <b>描述: </b>机会<br>
 */
@XStreamAlias("opportunity")
public class Opportunity {
	private String opptyId;
	private String opptyName;
	private String isClosed;
	/**
	 * Amount in yuan as a decimal string, produced by setSummaryRevnAmt. XStream's field access
	 * bypasses the setter and sees this raw value.
	 */
	private String summaryRevnAmt;
	private String description;
	private String salesStage;
	private String created;
	private String preClosedDate;
	private String type;
	private String summary;
	private String primaryPostnId;
	private String primaryAgentPostnId;
	private String primaryBuName;
	private String assetNum;
	private String isFavor;
	private String renewal;
	private OpptyAccount account;
	/**
	 * Each list is returned and stored as the same instance, never copied, so edits made through a
	 * getter's result change this object.
	 */
	private ArrayList<Revenue> revenues;
	private ArrayList<Contact> contacts;
	private ArrayList<Activity> activities;
	private ArrayList<Position> salesTeams;
	private ArrayList<Note> notes;
	// 一共有多条记录
	private String totalRecordNum;
	//客户号和姓名
	private String accountId;
	private String accountName;
	//预录单编号
	private String precontractId;

	public String getOpptyId() {
		return opptyId;
	}

	public void setOpptyId(String opptyId) {
		this.opptyId = opptyId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getOpptyName() {
		return opptyName;
	}

	public void setOpptyName(String opptyName) {
		this.opptyName = opptyName;
	}

	public String getIsClosed() {
		return isClosed;
	}

	public void setIsClosed(String isClosed) {
		this.isClosed = isClosed;
	}


	/**
	 * 获取金额，由元转换为万元
	 */
	public String getSummaryRevnAmt() {
		// A missing value becomes 0. The stored string goes through double into BigDecimal, is
		// divided by 10000, and is printed with exactly two decimals. Example: stored "12345"
		// gives 1.2345, shown as "1.23", and a missing value gives "0.00". Division by 10000
		// always ends in a finite decimal, so divide without a rounding mode cannot throw here. A
		// non-numeric stored string throws NumberFormatException.
		BigDecimal bg = new BigDecimal(
				Double.parseDouble(StringUtils.isNull(summaryRevnAmt) ? "0" : summaryRevnAmt));
		// The pattern has no grouping separator, so 1234.5 prints as "1234.50". The decimal
		// separator follows the default locale.
		DecimalFormat df = new DecimalFormat("###0.00");
		return df.format(bg.divide(new BigDecimal(10000)));
	}

	/**
	 * 存入金额，由万元转换为元
	 */
	public void setSummaryRevnAmt(String summaryRevnAmt) {
		// The input is in ten-thousand-yuan units. It is read as an exact decimal, so a decimal
		// input is multiplied without a binary tail.
		BigDecimal bg = new BigDecimal(
				(StringUtils.isNull(summaryRevnAmt) ? "0" : summaryRevnAmt).trim());
		// The product keeps the input's scale: "1.5" stores "15000.0" and "1.23" stores
		// "12300.00". Feeding a getter result back in therefore loses digits past two decimals:
		// stored "12345" reads as "1.23" and comes back as "12300.00". A non-numeric input throws
		// NumberFormatException before the field changes.
		this.summaryRevnAmt = bg.multiply(new BigDecimal(10000)).toString();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSalesStage() {
		return salesStage;
	}

	public void setSalesStage(String salesStage) {
		this.salesStage = salesStage;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getPreClosedDate() {
		return preClosedDate;
	}

	public void setPreClosedDate(String preClosedDate) {
		this.preClosedDate = preClosedDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPrimaryPostnId() {
		return primaryPostnId;
	}

	public void setPrimaryPostnId(String primaryPostnId) {
		this.primaryPostnId = primaryPostnId;
	}

	public String getPrimaryAgentPostnId() {
		return primaryAgentPostnId;
	}

	public void setPrimaryAgentPostnId(String primaryAgentPostnId) {
		this.primaryAgentPostnId = primaryAgentPostnId;
	}

	public String getPrimaryBuName() {
		return primaryBuName;
	}

	public void setPrimaryBuName(String primaryBuName) {
		this.primaryBuName = primaryBuName;
	}

	public String getAssetNum() {
		return assetNum;
	}

	public void setAssetNum(String assetNum) {
		this.assetNum = assetNum;
	}

	public String getIsFavor() {
		return isFavor;
	}

	public void setIsFavor(String isFavor) {
		this.isFavor = isFavor;
	}

	public String getRenewal() {
		return renewal;
	}

	public void setRenewal(String renewal) {
		this.renewal = renewal;
	}

	public OpptyAccount getAccount() {
		return account;
	}

	public void setAccount(OpptyAccount account) {
		this.account = account;
	}

	public ArrayList<Revenue> getRevenues() {
		return revenues;
	}

	public void setRevenues(ArrayList<Revenue> revenues) {
		this.revenues = revenues;
	}

	public ArrayList<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(ArrayList<Contact> contacts) {
		this.contacts = contacts;
	}

	public ArrayList<Activity> getActivities() {
		return activities;
	}

	public void setActivities(ArrayList<Activity> activities) {
		this.activities = activities;
	}

	public ArrayList<Position> getSalesTeams() {
		return salesTeams;
	}

	public void setSalesTeams(ArrayList<Position> salesTeams) {
		this.salesTeams = salesTeams;
	}

	public ArrayList<Note> getNotes() {
		return notes;
	}

	public void setNotes(ArrayList<Note> notes) {
		this.notes = notes;
	}

	public String getTotalRecordNum() {
		return totalRecordNum;
	}

	public void setTotalRecordNum(String totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}

	public String getPrecontractId() {
		return precontractId;
	}

	public void setPrecontractId(String precontractId) {
		this.precontractId = precontractId;
	}

	/**
	 * Prints summaryRevnAmt as stored in yuan, unlike the getter, and expands the account and
	 * every list through their own toString.
	 */
	@Override
	public String toString() {
		return "Opportunity [opptyId=" + opptyId + ", opptyName=" + opptyName
				+ ", isClosed=" + isClosed + ", summaryRevnAmt="
				+ summaryRevnAmt + ", description=" + description
				+ ", salesStage=" + salesStage + ", created=" + created
				+ ", preClosedDate=" + preClosedDate + ", type=" + type
				+ ", summary=" + summary + ", primaryPostnId="
				+ primaryPostnId + ", primaryAgentPostnId="
				+ primaryAgentPostnId + ", primaryBuName=" + primaryBuName
				+ ", assetNum=" + assetNum + ", isFavor=" + isFavor
				+ ", renewal=" + renewal + ", account=" + account
				+ ", revenues=" + revenues + ", contacts=" + contacts
				+ ", activities=" + activities + ", salesTeams=" + salesTeams
				+ ", notes=" + notes + ", totalRecordNum=" + totalRecordNum
				+ ", accountId=" + accountId + ", accountName=" + accountName
				+ ", precontractId=" + precontractId + "]";
	}

}
