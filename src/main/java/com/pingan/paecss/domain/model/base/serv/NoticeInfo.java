/*
 * Carries one notice, as the sample XML kept in the class shows, together with a result code and
 * message. All values are strings with plain accessors, so XStream can map them and Java
 * serialization can pass the object as a whole.
 */
package com.pingan.paecss.domain.model.base.serv;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * XStream maps this class to the noticeInfo element. In the sample, result_code and resule_message
 * appear as attributes of the outer result element, not as children of noticeInfo.
 */
@XStreamAlias("noticeInfo")
public class NoticeInfo implements Serializable{
	
	private static final long serialVersionUID = -6667455578339317556L;
	/*
	 * --<result result_code="" resule_message="">-
- <noticeInfo>
  <notice_out>0003300154</notice_out>
  <collect_pay_flag>1</collect_pay_flag>
  <amount>5.00</amount>
  <collect_pay_approach>B</collect_pay_approach>
  <notice_status>04</notice_status>
  </noticeInfo>
</result>
	 */
	
	private String notice_out;
	private String collect_pay_flag;
	/**
	 * The amount stays text, such as 5.00 in the sample, so callers must parse it before any
	 * arithmetic.
	 */
	private String amount;
	private String collect_pay_approach;
	private String notice_status;
	private String result_code;
	private String resule_message;
	
	public String getNotice_out() {
		return notice_out;
	}
	public void setNotice_out(String notice_out) {
		this.notice_out = notice_out;
	}
	public String getCollect_pay_flag() {
		return collect_pay_flag;
	}
	public void setCollect_pay_flag(String collect_pay_flag) {
		this.collect_pay_flag = collect_pay_flag;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCollect_pay_approach() {
		return collect_pay_approach;
	}
	public void setCollect_pay_approach(String collect_pay_approach) {
		this.collect_pay_approach = collect_pay_approach;
	}
	public String getNotice_status() {
		return notice_status;
	}
	public void setNotice_status(String notice_status) {
		this.notice_status = notice_status;
	}
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public String getResule_message() {
		return resule_message;
	}
	public void setResule_message(String resule_message) {
		this.resule_message = resule_message;
	}
	
	
	

}
