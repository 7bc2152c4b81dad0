/*
 * Models one calendar activity that XStream decodes from an activity element, with its customer,
 * opportunity, contact list and accompanying staff as nested objects. Dates, times, flags and the
 * record count are all raw strings, so any formatting or checking is left to the code that reads
 * them. Only seven fields have setters (id, subject, type, status, planned start, remind flag and
 * remind time); the rest are filled from the XML alone. Java serialization of an activity also
 * serializes account, opportunity and both lists, so those element types must be serializable as
 * well.
 */
package com.pingan.paecss.domain.model.base.act;

import com.pingan.paecss.domain.model.base.Account;
import com.pingan.paecss.domain.model.base.Contact;
import com.pingan.paecss.domain.model.base.oppty.Opportunity;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动(行动历)详情
 */
@XStreamAlias("activity")
public class Activity implements Serializable {

	/**
	 * Pins the serialized form; changing it makes previously serialized activities fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = -6016788532447014235L;

	private String activityId;// 活动ID
	private String name;// 主题
	private String type;// 活动类型
	private String status;// 状态: 未完成/已完成
	private String planStartDate;// 预计开始日期 yyyy-MM-dd
	private String actlEndDate;// 实际完成日期
	private String description;// 描述
	private String summary;// 总结
	private String nextStepPlan;// 下一步计划
	private String managersComment;// 上级反馈
	/**
	 * Stored as given; this class does not restrict it to Y or N.
	 */
	private String remindFlag;// 是否提醒 Y/N
	/**
	 * Time of day only, such as 09:30; the day it applies to is not part of this field.
	 */
	private String remindTime;// 提醒时间 HH:mm
	private String ownerPersonId;// 负责人ID
	private String ownerPerson;// 负责人
	private String visitLevelType;// 沟通层级
	private String visitType;// 沟通方式
	private String isFirstVisit;// 是否首次拜访 Y/N
	/**
	 * Comes with each activity record rather than with a list wrapper, and is kept as a string, so
	 * it must be parsed before any numeric use.
	 */
	private String totalRecordNum;// 总记录数
	/**
	 * Nested objects are decoded from child elements; each of these four fields stays null when
	 * its element is absent from the XML.
	 */
	private Account account;// 客户
	private Opportunity opportunity;// 商机
	/**
	 * Declared as ArrayList rather than List, so the concrete collection type is fixed for both
	 * XStream and Java serialization.
	 */
	private ArrayList<Contact> contacts;// 联系人
	private ArrayList<Accompany> accompanyList;// 陪同人员

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPlanStartDate() {
		return planStartDate;
	}

	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}

	public String getActlEndDate() {
		return actlEndDate;
	}

	public String getDescription() {
		return description;
	}

	public String getSummary() {
		return summary;
	}

	public String getNextStepPlan() {
		return nextStepPlan;
	}

	public String getManagersComment() {
		return managersComment;
	}

	public String getRemindFlag() {
		return remindFlag;
	}

	public void setRemindFlag(String remindFlag) {
		this.remindFlag = remindFlag;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public String getOwnerPersonId() {
		return ownerPersonId;
	}

	public String getOwnerPerson() {
		return ownerPerson;
	}

	public String getVisitLevelType() {
		return visitLevelType;
	}

	public String getVisitType() {
		return visitType;
	}

	public String getIsFirstVisit() {
		return isFirstVisit;
	}

	public String getTotalRecordNum() {
		return totalRecordNum;
	}

	public Account getAccount() {
		return account;
	}

	public Opportunity getOpportunity() {
		return opportunity;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes show up in this activity; it may
	 * be null, as noted on the field.
	 */
	public ArrayList<Contact> getContacts() {
		return contacts;
	}

	public ArrayList<Accompany> getAccompanyList() {
		return accompanyList;
	}

	/**
	 * Expands the nested account, opportunity and both lists through their own toString, so the
	 * output grows with the number of contacts and companions.
	 */
	@Override
	public String toString() {
		return "Activity [activityId=" + activityId + ", name=" + name + ", type=" + type + ", status=" + status
				+ ", planStartDate=" + planStartDate + ", actlEndDate=" + actlEndDate + ", description="
				+ description + ", summary=" + summary + ", nextStepPlan=" + nextStepPlan + ", managersComment="
				+ managersComment + ", remindFlag=" + remindFlag + ", remindTime=" + remindTime
				+ ", ownerPersonId=" + ownerPersonId + ", ownerPerson=" + ownerPerson + ", visitLevelType="
				+ visitLevelType + ", visitType=" + visitType + ", isFirstVisit=" + isFirstVisit
				+ ", totalRecordNum=" + totalRecordNum + ", account=" + account + ", opportunity=" + opportunity
				+ ", contacts=" + contacts + ", accompanyList=" + accompanyList + "]";
	}

}
