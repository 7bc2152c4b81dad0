/*
 * Stores each performance and salary figure as a string with a plain getter and setter. Unlike
 * most beans in this package, it neither implements Serializable nor carries an XStream alias, so
 * it takes part in neither mechanism on its own.
 */
package com.pingan.paecss.domain.model.base.serv;

//请求业绩明细接口返回的业线工资数据
public class  Performance{

	private String performanceDate;//业绩时间
	
	private String monthSalary;//月均底薪
	
	/**
	 * The figures remain strings, so summing or comparing them requires parsing first.
	 */
	private String performanceOne;//业绩1
	
	private String performanceTwo;//业绩2，累积业绩
	
	private String quarterBonus;//季度奖金
	
	private String allowance;//津贴
	
	private String  ztSalary;//增投工资
	
	/**
	 * sumSalary is stored exactly as received. Nothing here computes it from monthSalary,
	 * quarterBonus, allowance or ztSalary, so it can disagree with their sum.
	 */
	private String  sumSalary;//工资总额
	
	
	
	
	public String getPerformanceDate() {
		return performanceDate;
	}
	public void setPerformanceDate(String performanceDate) {
		this.performanceDate = performanceDate;
	}
	public String getMonthSalary() {
		return monthSalary;
	}
	public void setMonthSalary(String monthSalary) {
		this.monthSalary = monthSalary;
	}
	public String getPerformanceOne() {
		return performanceOne;
	}
	public void setPerformanceOne(String performanceOne) {
		this.performanceOne = performanceOne;
	}
	public String getPerformanceTwo() {
		return performanceTwo;
	}
	public void setPerformanceTwo(String performanceTwo) {
		this.performanceTwo = performanceTwo;
	}
	public String getQuarterBonus() {
		return quarterBonus;
	}
	public void setQuarterBonus(String quarterBonus) {
		this.quarterBonus = quarterBonus;
	}
	public String getAllowance() {
		return allowance;
	}
	public void setAllowance(String allowance) {
		this.allowance = allowance;
	}
	public String getZtSalary() {
		return ztSalary;
	}
	public void setZtSalary(String ztSalary) {
		this.ztSalary = ztSalary;
	}
	public String getSumSalary() {
		return sumSalary;
	}
	public void setSumSalary(String sumSalary) {
		this.sumSalary = sumSalary;
	}
	
}
