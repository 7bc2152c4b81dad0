/*
 * Holds a risk report's detail as five plain strings read straight from the Data element, each
 * with a getter and no setter.
 */
package com.pingan.paecss.domain.http.response;

import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 风险报告详情，字段直接位于Data下
 */
@XStreamAlias("Data")
public class QueryRiskDetailResponse extends BaseResponse {

	private String articleId;// 风险文章id
	private String riskTitle;// 文章标题
	private String publishBy;// 发布人
	private String publishDate;// 发布日期
	private String content;// 正文(html)

	public String getArticleId() {
		return articleId;
	}

	public String getRiskTitle() {
		return riskTitle;
	}

	public String getPublishBy() {
		return publishBy;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The content field is left out of this text, so printing the object never includes the
	 * article body or the inherited status fields.
	 */
	@Override
	public String toString() {
		return "QueryRiskDetailResponse [articleId=" + articleId
				+ ", riskTitle=" + riskTitle + ", publishBy=" + publishBy
				+ ", publishDate=" + publishDate + "]";
	}
}
