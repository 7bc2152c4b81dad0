/*
 * Holds one risk report article's details as strings for XStream. XStream maps the class to a
 * riskReport element and, since no field has an alias, maps each field to an element of the same
 * upper-case name.
 */
package com.pingan.paecss.domain.model.base.knowlegeinfo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 类RiskInfo.java的实现描述：风险报告信息
 */
@XStreamAlias("riskReport")
public class RiskInfo {
	private String ARTICLE_ID ;//风险文章id
	private String RISKTITLE;//文章的标题
	private String AUTHOR ;//文章作者
	private String PUBLISH_DATE ;//发布日期
	private String CREATE_DATE;//创建日期
	private String HITS;//点击率
	/**
	 * View count, kept as text like HITS. No parsing or range check is done, so callers must
	 * convert it themselves.
	 */
	private String VIEWCOUNT;
	
	public String getVIEWCOUNT() {
		return VIEWCOUNT;
	}
	/**
	 * Each setter's parameter is the field name with its first letter lowered, and the value is
	 * stored unchanged.
	 */
	public void setVIEWCOUNT(String vIEWCOUNT) {
		this.VIEWCOUNT = vIEWCOUNT;
	}
	public String getARTICLE_ID() {
		return ARTICLE_ID;
	}
	public void setARTICLE_ID(String aRTICLE_ID) {
		this.ARTICLE_ID = aRTICLE_ID;
	}
	public String getRISKTITLE() {
		return RISKTITLE;
	}
	public void setRISKTITLE(String rISKTITLE) {
		this.RISKTITLE = rISKTITLE;
	}
	public String getAUTHOR() {
		return AUTHOR;
	}
	public void setAUTHOR(String aUTHOR) {
		this.AUTHOR = aUTHOR;
	}
	public String getPUBLISH_DATE() {
		return PUBLISH_DATE;
	}
	public void setPUBLISH_DATE(String pUBLISH_DATE) {
		this.PUBLISH_DATE = pUBLISH_DATE;
	}
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String cREATE_DATE) {
		this.CREATE_DATE = cREATE_DATE;
	}
	public String getHITS() {
		return HITS;
	}
	public void setHITS(String hITS) {
		this.HITS = hITS;
	}
	/**
	 * Lists every field with its raw string value, printing null for any field never set.
	 */
	@Override
	public String toString() {
		return "RiskInfo [ARTICLE_ID=" + ARTICLE_ID + ", RISKTITLE="
				+ RISKTITLE + ", AUTHOR=" + AUTHOR + ", PUBLISH_DATE="
				+ PUBLISH_DATE + ", CREATE_DATE=" + CREATE_DATE + ", HITS="
				+ HITS + ", VIEWCOUNT=" + VIEWCOUNT + "]";
	}
	
	
	
}
