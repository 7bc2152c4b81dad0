/*
 * Holds one contact, read from a contact element or built locally, with setters for every field
 * except benchTime. getNamePinyin fills the uppercase pinyin name lazily, and XStream skips the
 * selected flag. Equality and hash use only the name and the mobile number, so records with
 * different contactId values can count as one contact in sets and maps.
 */
package com.pingan.paecss.domain.model.base;

import com.pingan.paecss.utils.PingYinUtil;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;

/**
 * 联系人
 */
@XStreamAlias("contact")
public class Contact implements Serializable {

	private static final long serialVersionUID = -4745092611839245916L;

	private String contactId;// 联系人ID
	private String lastName;// 姓名
	private String gender;// 性别(男/女)
	private String mobilePhone;// 手机
	private String workPhone;// 办公电话
	private String emailAddress;// 邮箱
	private String jobTitle;// 职务
	private String companyId;// 所属公司ID
	private String companyName;// 所属公司
	private String benchTime;// 同步基准时间 yyyy-MM-dd HH:mm:ss
	private String namePinyin;// 姓名拼音(大写)

	/** 列表中是否选中, 只在本地使用 */
	@XStreamOmitField
	private boolean selected;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getWorkPhone() {
		return workPhone;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBenchTime() {
		return benchTime;
	}

	/**
	 * 未设置拼音时(服务器或通讯录来的联系人), 由姓名生成大写拼音, 与ContactDAO.update的规则相同.
	 */
	public String getNamePinyin() {
		// Once set, the field is returned without recomputing, so a later setLastName leaves it
		// unchanged unless setNamePinyin(null) is called first. With lastName null, the method
		// returns null.
		if (namePinyin == null && lastName != null) {
			namePinyin = PingYinUtil.getPingYin(lastName).toUpperCase();
		}
		return namePinyin;
	}

	public void setNamePinyin(String namePinyin) {
		this.namePinyin = namePinyin;
	}

	/**
	 * The omit annotation keeps this flag out of XML in both directions. The field is not
	 * transient, so Java serialization still carries it.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 姓名和手机号都相同即为同一联系人(重复联系人校验只返回这两项).
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Contact)) {
			return false;
		}
		Contact c = (Contact) obj;
		// Both fields are compared null-safely, and contactId and every other field are ignored.
		// For example, two contacts with the same name and a null mobilePhone on both sides are
		// equal.
		return (lastName == null ? c.lastName == null : lastName.equals(c.lastName))
				&& (mobilePhone == null ? c.mobilePhone == null : mobilePhone.equals(c.mobilePhone));
	}

	@Override
	public int hashCode() {
		// The hash uses the same two fields as equals, so equal contacts hash alike. With both
		// fields null the hash is 0.
		return (lastName == null ? 0 : lastName.hashCode()) * 31 + (mobilePhone == null ? 0 : mobilePhone.hashCode());
	}

	@Override
	public String toString() {
		// This reads the namePinyin field rather than calling its getter, so it may show null
		// where getNamePinyin would return a value.
		return "Contact [contactId=" + contactId + ", lastName=" + lastName + ", gender=" + gender
				+ ", mobilePhone=" + mobilePhone + ", workPhone=" + workPhone + ", emailAddress=" + emailAddress
				+ ", jobTitle=" + jobTitle + ", companyId=" + companyId + ", companyName=" + companyName
				+ ", benchTime=" + benchTime + ", namePinyin=" + namePinyin + "]";
	}

}
