/*
 * Holds a reply whose Data element carries a departmentList of Department items. It has no
 * toString of its own, so printing it shows only the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.Department;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 当前人员的销售单位列表
 */
@XStreamAlias("Data")
public class DepartmentListResponse extends BaseResponse {

	private ArrayList<Department> departmentList;

	public ArrayList<Department> getDepartmentList() {
		return departmentList;
	}
}
