/*
 * Plain holder for one knowledge article with getters only and no alias annotation of its own;
 * infoId has no getter at all.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

/**
 * 知识详情（市场信息、产品知识共用）
 */
public class Info {
	private String infoId;// 知识id
	private String title;// 标题
	private String author;// 作者
	private String publishDate;// 发布日期
	private String content;// 正文(html)

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Omits content, so the HTML body never appears in this string.
	 */
	@Override
	public String toString() {
		return "Info [infoId=" + infoId + ", title=" + title + ", author="
				+ author + ", publishDate=" + publishDate + "]";
	}
}
