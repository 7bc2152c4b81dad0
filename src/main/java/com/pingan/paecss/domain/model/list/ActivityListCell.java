/*
 * Serializable row of an activity list, mapped to the XML element activity through an XStream
 * alias. All eight data fields are Strings with plain accessors, so dates, counts and ids arrive
 * unparsed. Callers convert them before comparing or computing.
 */
package com.pingan.paecss.domain.model.list;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("activity")
public class ActivityListCell implements Serializable {
	private static final long serialVersionUID = 1785284330465596467L;
	
	private String activityId;
	private String name;
	private String type;
	private String planStartDate;
	/**
	 * The owner id and the owner's display name are stored separately and never cross-checked.
	 */
	private String ownerPersonId;
	private String ownerPerson;
	private String status;
	/**
	 * Stored as a String, so a caller needing a number must parse it and handle non-numeric text.
	 */
	private String totalRecordNum;
	
	/**
	 * Static accessor for the serialization id; because it is static, it is not a bean property of
	 * the row.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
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
	public String getPlanStartDate() {
		return planStartDate;
	}
	public void setPlanStartDate(String planStartDate) {
		this.planStartDate = planStartDate;
	}
	public String getOwnerPersonId() {
		return ownerPersonId;
	}
	public void setOwnerPersonId(String ownerPersonId) {
		this.ownerPersonId = ownerPersonId;
	}
	public String getOwnerPerson() {
		return ownerPerson;
	}
	public void setOwnerPerson(String ownerPerson) {
		this.ownerPerson = ownerPerson;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTotalRecordNum() {
		return totalRecordNum;
	}
	public void setTotalRecordNum(String totalRecordNum) {
		this.totalRecordNum = totalRecordNum;
	}
	
	@Override
	public String toString() {
		// Lists every field and shows null for unset ones.
		return "ActivityListCell [activityId=" + activityId + ", name="
				+ name + ", type=" + type + ", planStartDate=" + planStartDate
				+ ", ownerPersonId=" + ownerPersonId + ", ownerPerson="
				+ ownerPerson + ", status=" + status + ", totalRecordNum="
				+ totalRecordNum + "]";
	}
	
}
