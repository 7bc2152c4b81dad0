/*
 * Holds only the message body of a reminder, which XStream reads from a notify element and the
 * class exposes read-only.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 续保跟进等提醒消息
 */
@XStreamAlias("notify")
public class RemindContent {

	private String msgBody;// 提醒内容

	public String getMsgBody() {
		return msgBody;
	}

	@Override
	public String toString() {
		return "RemindContent [msgBody=" + msgBody + "]";
	}

}
