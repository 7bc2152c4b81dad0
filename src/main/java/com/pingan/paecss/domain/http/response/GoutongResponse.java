package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.GoutongObj;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取通用待办类型信息返回数据
 */
@XStreamAlias("Data")
public class GoutongResponse extends BaseResponse {

	private ArrayList<GoutongObj> todoTypeList;

	public ArrayList<GoutongObj> getTodoTypeList() {
		return todoTypeList;
	}

	public void setTodoTypeList(ArrayList<GoutongObj> todoTypeList) {
		this.todoTypeList = todoTypeList;
	}

	@Override
	public String toString() {
		return "GoutongResponse [mList=" + todoTypeList + "]";
	}

}
