/*
 * Holds DepartmentBean entries from a Data response.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.DepartmentBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QueryJGResponse extends BaseResponse {
	/**
	 * The element name is financeDeptList, taken from this field; the accessors call it
	 * department, which XStream does not use.
	 */
	private ArrayList<DepartmentBean> financeDeptList;

	public ArrayList<DepartmentBean> getDepartment() {
		return financeDeptList;
	}

	public void setDepartment(ArrayList<DepartmentBean> department) {
		financeDeptList = department;
	}
}
