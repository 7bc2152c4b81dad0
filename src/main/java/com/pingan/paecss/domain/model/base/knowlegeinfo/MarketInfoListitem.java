/*
 * One row of the market information list, decoded by XStream from a marketInfoItem element and
 * fully mutable through setters.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 市场信息列表项
 */
@XStreamAlias("marketInfoItem")
public class MarketInfoListitem {
	private String infoId;// 市场信息id
	private String title;// 标题
	/**
	 * Kept as text, so any comparison on it is a string comparison unless a caller converts it
	 * first.
	 */
	private String infoDate;// 发布日期

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfoDate() {
		return infoDate;
	}

	public void setInfoDate(String infoDate) {
		this.infoDate = infoDate;
	}

	@Override
	public String toString() {
		return "MarketInfoListitem [infoId=" + infoId + ", title=" + title
				+ ", infoDate=" + infoDate + "]";
	}
}
