/*
 * One sales unit of the current user, decoded from a department element with a read-only code and
 * name; DepartmentBean has the same two fields but a different alias.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 当前人员的销售单位（departmentList 的一项）。
 */
@XStreamAlias("department")
public class Department implements Serializable {

	private static final long serialVersionUID = 8041527230358353962L;

	private String departmentCode;// 机构代码
	private String departmentName;// 机构名称

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}
}
