package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.domain.model.base.act.TodoType;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.ArrayList;

/**
 * 获取行动类型列表
 * 
 */
@XStreamAlias("Data")
public class TodoTypeListResponse extends BaseResponse {
	
	@XStreamAlias("todoTypeList")
	private ArrayList<TodoType> todoTypeList;

	public ArrayList<TodoType> getTodoTypeList() {
		return todoTypeList;
	}

	public void setTodoTypeList(ArrayList<TodoType> todoTypeList) {
		this.todoTypeList = todoTypeList;
	}

	@Override
	public String toString() {
		// ActivityService logs the response with String.valueOf, so this text is what shows the
		// list contents in that log line.
		return "TodoTypeListResponse [todoTypeList=" + todoTypeList + "]";
	}
	
	
	
}
