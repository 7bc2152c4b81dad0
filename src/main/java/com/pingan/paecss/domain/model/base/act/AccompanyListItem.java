/*
 * Describes one selectable companion, decoded from the same accompany element name as Accompany.
 * Setters on most fields let items also be built or edited in code.
 */
package com.pingan.paecss.domain.model.base.act;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 可选的陪同人员
 */
@XStreamAlias("accompany")
public class AccompanyListItem {

	private String userId;// 用户ID
	private String userName;// 姓名
	private String department;// 部门
	private String role;// 角色
	/**
	 * Stored as given; nothing in this class acts on the text.
	 */
	private String alert;// 选中时的提示

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	/**
	 * role has a setter but no getter, so once set it can be read back only through toString.
	 */
	public void setRole(String role) {
		this.role = role;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	@Override
	public String toString() {
		return "AccompanyListItem [userId=" + userId + ", userName=" + userName + ", department=" + department
				+ ", role=" + role + ", alert=" + alert + "]";
	}

}
