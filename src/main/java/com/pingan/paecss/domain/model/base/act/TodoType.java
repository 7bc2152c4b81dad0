package com.pingan.paecss.domain.model.base.act;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 类TodoType.java的实现描述：待办的类型
 */
@XStreamAlias("todoType")
public class TodoType {
	private String todoType;

	public String getTodoType() {
		return todoType;
	}

	public void setTodoType(String todoType) {
		this.todoType = todoType;
	}

	@Override
	public String toString() {
		return "TodoType [todoType=" + todoType + "]";
	}
	
}
