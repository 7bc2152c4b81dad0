/*
 * Second-level department entry from a secondDept element, exposing only its department code
 * through a getter.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 二级机构（secondDeptList 的一项）。
 */
@XStreamAlias("secondDept")
public class SecondDeptBean implements Serializable {

	private static final long serialVersionUID = 1570204903839522129L;

	private String departmentCode;// 机构代码

	public String getDepartmentCode() {
		return departmentCode;
	}
}
