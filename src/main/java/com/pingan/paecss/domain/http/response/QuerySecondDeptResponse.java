/*
 * XStream maps a Data element onto this class, where secondDeptList receives SecondDeptBean
 * entries alongside the BaseResponse fields.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.serv.SecondDeptBean;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

@XStreamAlias("Data")
public class QuerySecondDeptResponse extends BaseResponse{
	private ArrayList<SecondDeptBean> secondDeptList;
	
	/**
	 * The accessor names drop the List suffix, but the XML element still follows the field name
	 * secondDeptList.
	 */
	public ArrayList<SecondDeptBean> getSecondDept() {
		return secondDeptList;
	}

	public void setSecondDept(ArrayList<SecondDeptBean> secondDept) {
		this.secondDeptList = secondDept;
	}
}
