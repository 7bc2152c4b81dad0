/*
 * One person who can join an opportunity team, decoded from a teamMember element with read-only
 * fields. The public isSelected flag is transient, so XStream skips it and it is false on every
 * decoded member until code sets it.
 */
package com.pingan.paecss.domain.model.base.oppty;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 可加入商机团队的人员
 */
@XStreamAlias("teamMember")
public class TeamMember {
	private String postnId;// 职位id
	private String empName;// 姓名
	private String respName;// 职责
	private String deptName;// 部门
	/** 界面勾选状态，不来自服务器 */
	public transient boolean isSelected;

	public String getPostnId() {
		return postnId;
	}

	public String getEmpName() {
		return empName;
	}

	public String getRespName() {
		return respName;
	}

	public String getDeptName() {
		return deptName;
	}

	@Override
	public String toString() {
		return "TeamMember [postnId=" + postnId + ", empName=" + empName
				+ ", respName=" + respName + ", deptName=" + deptName + "]";
	}
}
