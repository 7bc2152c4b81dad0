/*
 * Mutable holder for one risk report with no alias annotation and no toString; each of its fields
 * is set through its own setter.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

/**
 * 风险报告详情（由QueryRiskDetailResponse的字段组装）
 */
public class RiskDetail {
	private String articleId;// 风险文章id
	private String riskTitle;// 文章标题
	private String publishBy;// 发布人
	private String publishDate;// 发布日期
	private String content;// 正文(html)

	/**
	 * articleId can be set but has no getter, and the class has no toString, so the value cannot
	 * be read back through this class.
	 */
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getRiskTitle() {
		return riskTitle;
	}

	public void setRiskTitle(String riskTitle) {
		this.riskTitle = riskTitle;
	}

	public String getPublishBy() {
		return publishBy;
	}

	public void setPublishBy(String publishBy) {
		this.publishBy = publishBy;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
