/*
 * Holds the single return code that XStream reads from an rtnResultDTO element. Callers compare
 * getRtnCode() to decide success.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * 认领处理的返回结果，rtnCode 为 "Y" 表示成功。
 */
@XStreamAlias("rtnResultDTO")
public class ReturnResult implements Serializable {

	private static final long serialVersionUID = 7268724689662091096L;

	private String rtnCode;// 返回码

	public String getRtnCode() {
		return rtnCode;
	}
}
