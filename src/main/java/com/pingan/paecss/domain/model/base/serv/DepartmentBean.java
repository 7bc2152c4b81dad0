/*
 * One finance department decoded from a financeDept element, with code and name filled only from
 * the XML; it has the same shape as Department but maps from another element name.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 财务机构（financeDeptList 的一项）。
 */
@XStreamAlias("financeDept")
public class DepartmentBean implements Serializable {

	private static final long serialVersionUID = 2239102909026978885L;

	private String departmentCode;// 机构代码
	private String departmentName;// 机构名称

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}
}
