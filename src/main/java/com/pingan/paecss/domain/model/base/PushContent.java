/*
 * Carries one push notification that XStream decodes from a notify element, where type selects
 * which kind of ID id holds. The class has getters only, so XStream fills every field by
 * reflection and the object is read-only to the rest of the code.
 */
package com.pingan.paecss.domain.model.base;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 推送消息. type决定消息种类(activityFeedBack, opptyNote, newReport, activityRemind, cancelRemind),
 * id随种类为活动ID或商机ID.
 */
@XStreamAlias("notify")
public class PushContent {

	private String id;// 活动ID或商机ID
	private String type;// 消息类型
	private String content;// 通知栏显示内容
	private String msgBody;// 消息正文
	private String msgId;// 消息ID
	private String opptyName;// 商机名称
	private String summaryRevnAmt;// 商机总保费
	private String activityTitle;// 活动主题(日历事件标题)
	/**
	 * Kept as raw text; nothing here parses it or checks it against the yyyy-MM-dd HH:mm:ss
	 * pattern.
	 */
	private String remindTime;// 提醒时间 yyyy-MM-dd HH:mm:ss

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getMsgBody() {
		return msgBody;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getOpptyName() {
		return opptyName;
	}

	public String getSummaryRevnAmt() {
		return summaryRevnAmt;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getRemindTime() {
		return remindTime;
	}

	@Override
	public String toString() {
		return "PushContent [id=" + id + ", type=" + type + ", content=" + content + ", msgBody=" + msgBody
				+ ", msgId=" + msgId + ", opptyName=" + opptyName + ", summaryRevnAmt=" + summaryRevnAmt
				+ ", activityTitle=" + activityTitle + ", remindTime=" + remindTime + "]";
	}

}
